/* Part of the backend stand-in (see BackendServer): the lock module's platform APIs (alpub/... and app/v1/...). */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import cn.bramevik.suiyu.server.BackendServer.Handler;
import cn.bramevik.suiyu.server.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lock platform: lock accounts (uidtAccounts) signed in through the host app (validateSign,
 * then loginAppByToken), locks (uidtLocks, keyed by lockid, houseid = the core houseSpaceId) and
 * the keys on them (uidtKeys, AiKeyBean fields; keyholder = the lock's owner account, useraccount =
 * the key's holder). Every call but the three sign-in ones needs "Authorization: Bearer <token>":
 * an unknown token answers HTTP 999, an expired one 998.
 */
final class UidtApi {

    private static final String SOURCE = "CHANGZUTONG";
    private static final String PLATFORM = "daojiala";

    private interface Authed {
        Reply handle(Req req, String phone) throws Exception;
    }

    private UidtApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.czt("validateSign", r -> validateSign(st, r));
        s.czt("accesstoken", r -> {
            JsonObject account = st.find("uidtAccounts", "phone", r.str("phone"));
            if (account == null || r.blank("password") || !r.str("password").equals(text(account, "password"))) {
                return fail(401, "账号或密码错误");
            }
            String sign = md5(r.str("phone") + r.str("timestamp") + SOURCE + r.str("random"));
            if (!sign.equals(r.str("sign"))) return fail(401, "签名错误");
            return ok(tokenBean(st, account));
        });
        s.uidt("loginAppByToken", r -> {
            JsonObject token = st.find("uidtTokens", "token", r.str("token"));
            String account = r.str("account");
            if (token == null || account == null || !account.equals(text(token, "phone"))
                    || st.now() > token.get("expiresAt").getAsLong()) {
                return fail(1, "登录凭证无效");
            }
            String sign = md5(account + r.str("appid") + r.str("timestamp") + r.str("token") + r.str("platformid"));
            if (!SOURCE.equals(r.str("appid")) || !sign.equals(r.str("sign"))) return fail(1, "签名错误");
            JsonObject login = st.root.getAsJsonObject("uidtCustom").deepCopy();
            login.addProperty("account", account);
            login.addProperty("headphoto", text(st.find("uidtAccounts", "phone", account), "headphoto"));
            login.addProperty("timenow", format(st.now()));
            return done(BackendServer.GSON.toJson(login));
        });
        s.uidt("downLoadKey", authed(st, (r, phone) -> {
            if (!phone.equals(r.str("useraccount"))) return fail(1, "无权查询该账号的钥匙");
            JsonArray keys = new JsonArray();
            for (JsonObject key : st.where("uidtKeys", "useraccount", phone)) {
                if (!"1".equals(text(key, "freezelabel"))) keys.add(keyBean(st, key));
            }
            return done(keys);
        }));
        s.uidt("msgForApp", authed(st, (r, phone) -> {
            Map<String, String> para = paraMap(r.str("paraMap"));
            String lockId = para.get("lockid");
            if (ownKey(st, lockId, phone) == null) return fail(1, "您没有该门锁的钥匙");
            JsonArray users = new JsonArray();
            for (JsonObject key : activeKeys(st, lockId)) {
                users.add(lockUser(st, key));
            }
            return done(users);
        }));
        // the lock's taken-back keys, asked after an opening
        s.uidt("queryFrozenKey", authed(st, (r, phone) -> {
            String lockId = r.str("lockid");
            if (!phone.equals(r.str("useraccount")) || ownKey(st, lockId, phone) == null) {
                return fail(1, "您没有该门锁的钥匙");
            }
            JsonArray keys = new JsonArray();
            for (JsonObject key : st.where("uidtKeys", "lockid", lockId)) {
                if ("1".equals(text(key, "freezelabel"))) keys.add(keyBean(st, key));
            }
            return done(keys);
        }));
        s.uidt("createEmergencyPassword", authed(st, (r, phone) -> {
            JsonObject key = st.find("uidtKeys", "keyid", r.str("keyid"));
            if (key == null || !phone.equals(text(key, "useraccount")) || !text(key, "lockid").equals(r.str("lockid"))
                    || "1".equals(text(key, "freezelabel"))) {
                return fail(1, "钥匙无效");
            }
            if (!current(st, key)) return fail(1, "钥匙不在有效期内");
            if (r.blank("random") || !r.str("random").matches("\\d{2}")) return fail(1, "参数错误");
            // kept as issued: the keypad takes the random prefix and the first digits of the decrypted cipher
            JsonObject issued = new JsonObject();
            issued.addProperty("lockid", r.str("lockid"));
            issued.addProperty("keyid", r.str("keyid"));
            issued.addProperty("random", r.str("random"));
            issued.addProperty("cipher", st.hex(32));
            issued.addProperty("issuedAt", format(st.now()));
            st.list("uidtEmergencyPasswords").add(issued);
            return done(text(issued, "cipher"));
        }));
        // the first opening of a key waiting for activation (enableflag 1) activates it
        s.uidt("keyStateReturn", authed(st, (r, phone) -> {
            JsonObject key = st.find("uidtKeys", "keyid", r.str("keyid"));
            if (key == null || !phone.equals(text(key, "useraccount"))) return fail(1, "钥匙不存在");
            if (r.num("cmdtype", 0) == 1) key.addProperty("enableflag", 2);
            return done("ok");
        }));
        // of the locks a scan found, those nobody owns yet
        s.uidt("queryAddNoOfLockidList", authed(st, (r, phone) -> {
            JsonArray free = new JsonArray();
            for (String lockId : (r.blank("lockidlist") ? "" : r.str("lockidlist")).split(",")) {
                JsonObject lock = st.find("uidtLocks", "lockid", lockId.trim());
                if (lock != null && owner(st, text(lock, "lockid")) == null) free.add(lockBean(lock));
            }
            return done(free);
        }));
        s.uidt("receiveLock", authed(st, (r, phone) -> {
            if (!phone.equals(r.str("useraccount"))) return fail(1, "只能为本人领取门锁");
            JsonObject lock = st.find("uidtLocks", "lockid", r.str("lockid"));
            if (lock == null) return fail(1, "门锁不存在");
            if (owner(st, text(lock, "lockid")) != null) return fail(1, "门锁已被领取");
            if (!r.blank("lockname")) lock.addProperty("lockname", r.str("lockname"));
            JsonObject key = new JsonObject();
            key.addProperty("keyid", st.nextId("K"));
            key.addProperty("lockid", text(lock, "lockid"));
            key.addProperty("useraccount", phone);
            key.addProperty("keyholder", phone);
            key.addProperty("authaccount", phone);
            key.addProperty("userrole", 255);
            key.addProperty("keytype", 0);
            key.addProperty("enableflag", 1);
            key.addProperty("holdkeynum", 1);
            key.addProperty("keysign", "1");
            key.addProperty("freezelabel", "0");
            key.addProperty("startdate", format(st.now()));
            key.addProperty("expireddate", format(st.now() + 3650L * 24 * 3600_000));
            key.addProperty("authtime", format(st.now()));
            st.list("uidtKeys").add(key);
            JsonObject result = new JsonObject();
            result.addProperty("lockid", text(lock, "lockid"));
            result.addProperty("keyid", text(key, "keyid"));
            return done(result);
        }));
        // ends the lock sessions of a phone, as the platform's token expiry does: POST /admin/uidt/expire?phone=
        s.raw("POST", "admin/uidt/expire", r -> {
            int n = 0;
            for (JsonObject token : st.where("uidtTokens", "phone", r.str("phone"))) {
                token.addProperty("expiresAt", st.now() - 1);
                n++;
            }
            return ok(n);
        });
    }

    /** Signs the host app's user in: UserInfo {appid, phone, menus}; a new phone gets a lock account. */
    private static Reply validateSign(Store st, Req r) {
        String phone = r.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(400, "手机号不正确");
        if (st.find("uidtApps", "appid", r.str("appid")) == null) return fail(401, "应用未授权");
        JsonObject account = st.find("uidtAccounts", "phone", phone);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("phone", phone);
            JsonObject user = st.find("users", "phone", phone);
            account.addProperty("username", user == null ? "" : text(user, "name"));
            account.addProperty("password", st.hex(12));
            account.addProperty("headphoto", "");
            st.list("uidtAccounts").add(account);
        }
        JsonElement menus = r.json.get("menus");
        account.add("menus", menus == null ? new JsonObject() : menus);
        account.addProperty("appid", r.str("appid"));
        return ok(tokenBean(st, account));
    }

    private static JsonObject tokenBean(Store st, JsonObject account) {
        JsonObject token = new JsonObject();
        token.addProperty("token", st.hex(32));
        token.addProperty("phone", text(account, "phone"));
        token.addProperty("expiresAt", st.now() + st.root.get("uidtTokenTtlMs").getAsLong());
        st.list("uidtTokens").add(token);
        JsonObject user = new JsonObject();
        user.addProperty("userphone", text(account, "phone"));
        user.addProperty("password", text(account, "password"));
        user.addProperty("username", text(account, "username"));
        JsonObject bean = new JsonObject();
        bean.addProperty("token", text(token, "token"));
        bean.add("user", user);
        return bean;
    }

    /** A route that needs a live lock-platform token; the handler gets the token's phone. */
    private static Handler authed(Store st, Authed handler) {
        return r -> {
            String auth = r.header("Authorization");
            JsonObject token = auth == null || !auth.startsWith("Bearer ") ? null
                    : st.find("uidtTokens", "token", auth.substring(7).trim());
            if (token == null) return fail(999, "未登录").http(999);
            if (st.now() > token.get("expiresAt").getAsLong()) return fail(998, "登录已过期").http(998);
            return handler.handle(r, text(token, "phone"));
        };
    }

    /** A BaseResponse success (state 0); data must not be null for the app. */
    private static Reply done(Object data) {
        return new Reply(0, "成功", data);
    }

    /** paraMap comes as a Java Map.toString(): {lockid=QM1, userrole=255, authaccount=138...} */
    private static Map<String, String> paraMap(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.replaceAll("^\\{|\\}$", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return map;
    }

    private static List<JsonObject> activeKeys(Store st, String lockId) {
        List<JsonObject> keys = new ArrayList<>();
        for (JsonObject key : st.where("uidtKeys", "lockid", lockId)) {
            if (!"1".equals(text(key, "freezelabel"))) keys.add(key);
        }
        return keys;
    }

    /** The phone's active key on the lock, or null. */
    private static JsonObject ownKey(Store st, String lockId, String phone) {
        for (JsonObject key : activeKeys(st, lockId)) {
            if (phone.equals(text(key, "useraccount"))) return key;
        }
        return null;
    }

    /** The lock's owner key (role 255 held by the owner account), or null when the lock is free. */
    private static JsonObject owner(Store st, String lockId) {
        for (JsonObject key : activeKeys(st, lockId)) {
            if (key.get("userrole").getAsInt() == 255 && text(key, "useraccount").equals(text(key, "keyholder"))) {
                return key;
            }
        }
        return null;
    }

    private static boolean current(Store st, JsonObject key) {
        String now = format(st.now());
        return now.compareTo(text(key, "startdate")) >= 0 && now.compareTo(text(key, "expireddate")) <= 0;
    }

    /** A stored key with its lock's names joined; an owner's holdkeynum counts the lock's keys. */
    private static JsonObject keyBean(Store st, JsonObject key) {
        JsonObject bean = key.deepCopy();
        JsonObject lock = st.find("uidtLocks", "lockid", text(key, "lockid"));
        for (String field : Arrays.asList("lockname", "houseid", "detailaddr", "regionaddr")) {
            bean.addProperty(field, lock == null ? "" : text(lock, field));
        }
        JsonObject holder = st.find("uidtAccounts", "phone", text(key, "useraccount"));
        bean.addProperty("username", holder == null ? "" : text(holder, "username"));
        if (key.get("userrole").getAsInt() == 255) {
            bean.addProperty("holdkeynum", activeKeys(st, text(key, "lockid")).size());
        }
        bean.addProperty("keystate", 0);
        bean.addProperty("openmode", 0);
        if (!bean.has("applytime")) bean.addProperty("applytime", text(key, "authtime"));
        if (!bean.has("confirmkeytime")) bean.addProperty("confirmkeytime", text(key, "authtime"));
        return bean;
    }

    /** A key as one of the lock's users (LockUserBean, all text); keyholder is the key's holder. */
    private static JsonObject lockUser(Store st, JsonObject key) {
        JsonObject bean = keyBean(st, key);
        JsonObject user = new JsonObject();
        for (String field : Arrays.asList("keystate", "userrole", "useraccount", "username", "keytype", "lockid",
                "detailaddr", "lockname", "startdate", "expireddate", "authaccount", "keyid", "applytime",
                "authtime", "holdkeynum", "keysign")) {
            JsonElement value = bean.get(field);
            user.addProperty(field, value == null || value.isJsonNull() ? "" : value.getAsString());
        }
        user.addProperty("keyholder", text(key, "useraccount"));
        JsonObject holder = st.find("uidtAccounts", "phone", text(key, "useraccount"));
        user.addProperty("headphoto", holder == null ? "" : text(holder, "headphoto"));
        return user;
    }

    private static JsonObject lockBean(JsonObject lock) {
        JsonObject bean = new JsonObject();
        for (String field : Arrays.asList("lockid", "lockname", "houseid", "detailaddr")) {
            bean.addProperty(field, text(lock, field));
        }
        return bean;
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
