/* Part of the backend stand-in (see BackendServer): move-out (throw lease) and sublet. */
package cn.bramevik.suiyu.server;

final class LeaseApi {

    private LeaseApi() {
    }

    static void register(BackendServer s) {
    }
}
