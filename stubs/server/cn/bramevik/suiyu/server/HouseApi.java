/* Part of the backend stand-in (see BackendServer): find-house: house list and filters, map search, community and house-type details. */
package cn.bramevik.suiyu.server;

final class HouseApi {

    private HouseApi() {
    }

    static void register(BackendServer s) {
    }
}
