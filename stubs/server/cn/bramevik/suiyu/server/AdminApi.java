/* Part of the backend stand-in (see BackendServer): what a person reads or does in staff's place. */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;

import com.google.gson.JsonObject;

final class AdminApi {

    private AdminApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // the last code "sent" to a phone: GET /admin/sms?phone=13800000001&channel=USER
        s.raw("GET", "admin/sms", r -> {
            String channel = r.blank("channel") ? "USER" : r.str("channel");
            JsonObject sms = st.lastSms(r.str("phone"), channel);
            return sms == null ? fail(404, "no code") : ok(sms);
        });
        s.raw("POST", "admin/reset", r -> {
            st.reset();
            return ok("reset");
        });
        // moves the server's clock on by ms milliseconds
        s.raw("POST", "admin/clock", r -> {
            st.clockOffset += Long.parseLong(r.str("ms"));
            return ok(st.now());
        });
    }
}
