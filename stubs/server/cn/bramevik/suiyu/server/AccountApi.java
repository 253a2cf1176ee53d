/* Part of the backend stand-in (see BackendServer): accounts, SMS codes, tokens and the app version. */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import cn.bramevik.suiyu.server.BackendServer.Reply;

import com.google.gson.JsonObject;

/**
 * Every handler reads and writes the one shared Store, and BackendServer runs each handler while
 * holding that store's lock, so the lists below are never changed by two requests at once.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.cis("GET", "cis/user/v2/send/message/{phone}", r -> sendSms(st, r.path("phone"), "USER"));
        s.cis("POST", "cis/user/v1/login", r -> login(st, r));
        s.cis("POST", "cis/user/v1/user/registration", r -> {
            String phone = r.str("phone");
            // Failures are answered as a Result inside a 200 response, with the rental API's own
            // code. The SMS code is checked on the "USER" channel, the same one sendSms uses for
            // the send/message route, and this happens before the phone is tested for an existing
            // account.
            if (!st.checkSms(phone, "USER", r.str("captcha"), true)) return fail(10004, "验证码错误");
            if (st.find("users", "phone", phone) != null) return fail(10009, "该手机号已注册");
            if (!goodPassword(r.str("password"))) return fail(10008, "密码需为6-16位");
            JsonObject user = newUser(st, phone, r.str("password"));
            JsonObject data = new JsonObject();
            data.addProperty("userId", text(user, "userId"));
            data.addProperty("phone", phone);
            return ok(data);
        });
        s.cis("POST", "cis/user/v1/add", r -> {
            String phone = r.str("phone");
            JsonObject verified = st.find("verifiedPhones", "phone", phone);
            // The phone passes only if a captcha login left a verifiedPhones entry whose until is
            // not yet past the store clock. For example, verified at now=0 gives until=600000, so
            // a call at 600001 fails with 10007.
            if (verified == null || st.now() > verified.get("until").getAsLong()) return fail(10007, "请先验证手机号");
            if (!goodPassword(r.str("password"))) return fail(10008, "密码需为6-16位");
            // The entry is removed, so one captcha login allows one add. An existing user without
            // a password keeps its userId and only gets the password set.
            st.list("verifiedPhones").remove(verified);
            JsonObject user = st.find("users", "phone", phone);
            if (user == null) user = newUser(st, phone, r.str("password"));
            user.addProperty("password", r.str("password"));
            return ok(token(st, user));
        });
        s.cis("POST", "cis/user/v1/update/password", r -> {
            String phone = r.str("phone");
            if (!st.checkSms(phone, "USER", r.str("captcha"), true)) return fail(10004, "验证码错误");
            JsonObject user = st.find("users", "phone", phone);
            if (user == null) return fail(10002, "账号未注册");
            if (!goodPassword(r.str("password"))) return fail(10008, "密码需为6-16位");
            user.addProperty("password", r.str("password"));
            return ok(null);
        });
        s.cis("GET", "cis/user/v1/refresh/token/{refresh}", r -> {
            // The token row is found by its refresh_token alone and left in the list, so that
            // refresh token also keeps working.
            JsonObject t = st.find("tokens", "refresh_token", r.path("refresh"));
            if (t == null) return fail(10001, "登录已失效，请重新登录");
            // the old access token stays valid beside the new one
            return ok(token(st, st.find("users", "userId", text(t, "userId"))));
        });
        s.cis("GET", "cis/user/v1/logout/{access}", r -> {
            // Removing the whole row ends the refresh token as well.
            JsonObject t = st.find("tokens", "access_token", r.path("access"));
            if (t == null) return fail(10001, "登录已失效");
            st.list("tokens").remove(t);
            return ok(null);
        });
        // staff: the expires_in (seconds) of the tokens later logins get: POST admin/tokens?expiresIn=5
        s.raw("POST", "admin/tokens", r -> {
            // Without expiresIn the value is 7200. It is stored in the root JSON, and token()
            // copies it when a token is issued, so tokens issued earlier keep their old
            // expires_in.
            st.root.addProperty("tokenExpiresIn", r.num("expiresIn", 7200));
            return ok(st.root.get("tokenExpiresIn"));
        });
        s.cis("GET", "cis/version/list/{platform}", r -> {
            JsonObject version = st.find("versions", "platform", r.path("platform"));
            return version == null ? fail(10000, "暂无数据") : ok(version);
        });
    }

    static Reply sendSms(Store st, String phone, String channel) {
        // The phone must be 1 followed by ten digits, such as 13800000001; null fails too. A null
        // from Store.sendSms is answered as too frequent.
        if (phone == null || !phone.matches("1\\d{10}")) return fail(10005, "手机号格式不正确");
        return st.sendSms(phone, channel) == null ? fail(10006, "请勿频繁获取验证码") : ok(null);
    }

    private static Reply login(Store st, Req r) {
        String phone = r.str("loginName");
        JsonObject user = st.find("users", "phone", phone);
        // With loginType "captcha", loginValue is read as the SMS code; with any other loginType
        // it is compared as the password.
        if ("captcha".equals(r.str("loginType"))) {
            if (!st.checkSms(phone, "USER", r.str("loginValue"), true)) return fail(10004, "验证码错误");
            if (user != null && text(user, "password") != null) return ok(token(st, user));
            // a phone without an account or password sets one next (addUser)
            JsonObject verified = new JsonObject();
            verified.addProperty("phone", phone);
            // 10 * 60_000 is 600000 ms, ten minutes by st.now(), which AdminApi's clock route can
            // move forward.
            verified.addProperty("until", st.now() + 10 * 60_000);
            st.list("verifiedPhones").add(verified);
            // 10010 is what leads the app to the add route, where the phone's password is set.
            return fail(10010, "请设置登录密码");
        }
        if (user == null) return fail(10002, "账号未注册");
        if (text(user, "password") == null) return fail(10011, "请使用验证码登录");
        if (!text(user, "password").equals(r.str("loginValue"))) return fail(10003, "密码错误");
        return ok(token(st, user));
    }

    private static boolean goodPassword(String password) {
        // Both bounds are inclusive: lengths 6 and 16 pass, 5 and 17 fail.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    private static JsonObject newUser(Store st, String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", st.nextId("U"));
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("name", "");
        st.list("users").add(user);
        return user;
    }

    /** Issues a new access and refresh token for the user (the Token bean). */
    private static JsonObject token(Store st, JsonObject user) {
        // Each call adds a new row and leaves the user's earlier rows in place, so one user can
        // hold several working token pairs at once.
        JsonObject t = new JsonObject();
        t.addProperty("access_token", st.hex(32));
        t.addProperty("refresh_token", st.hex(32));
        t.addProperty("expires_in", st.root.get("tokenExpiresIn").getAsInt());
        t.addProperty("phone", text(user, "phone"));
        t.addProperty("userId", text(user, "userId"));
        st.list("tokens").add(t);
        return t;
    }
}
