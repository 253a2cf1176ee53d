/* Part of the backend stand-in (see BackendServer): the app's smart locks (YUNDING) and lock rooms. */
package cn.bramevik.suiyu.server;

final class LockApi {

    private LockApi() {
    }

    static void register(BackendServer s) {
    }
}
