/* Part of the backend stand-in (see BackendServer): the lock module's platform APIs (alpub/... and app/v1/...). */
package cn.bramevik.suiyu.server;

final class UidtApi {

    private UidtApi() {
    }

    static void register(BackendServer s) {
    }
}
