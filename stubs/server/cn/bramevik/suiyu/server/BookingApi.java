/* Part of the backend stand-in (see BackendServer): viewing appointments, collections, footprints and reservations (deposits). */
package cn.bramevik.suiyu.server;

final class BookingApi {

    private BookingApi() {
    }

    static void register(BackendServer s) {
    }
}
