/* Part of the backend stand-in (see BackendServer): home tab: banners, hot communities, topics, cities, search history, app version. */
package cn.bramevik.suiyu.server;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer s) {
    }
}
