/* Part of the backend stand-in (see BackendServer): bills, payments and the electricity fee. */
package cn.bramevik.suiyu.server;

final class BillApi {

    private BillApi() {
    }

    static void register(BackendServer s) {
    }
}
