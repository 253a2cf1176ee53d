/* Part of the backend stand-in (see BackendServer): repairs. */
package cn.bramevik.suiyu.server;

final class RepairApi {

    private RepairApi() {
    }

    static void register(BackendServer s) {
    }
}
