/* Part of the backend stand-in (see BackendServer): contracts, cohabitants, clauses, survey and e-signing. */
package cn.bramevik.suiyu.server;

final class ContractApi {

    private ContractApi() {
    }

    static void register(BackendServer s) {
    }
}
