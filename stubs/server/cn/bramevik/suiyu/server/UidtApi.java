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
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lock platform: lock accounts (uidtAccounts) signed in through the host app (validateSign,
 * then loginAppByToken), locks (uidtLocks, keyed by lockid, houseid = the core houseSpaceId) and
 * the keys on them (uidtKeys, AiKeyBean fields; keyholder = the lock's owner account, useraccount =
 * the key's holder; grantedby = who granted it), per-lock limits (uidtLocks config over
 * uidtCustom), co-managers (uidtAssistants), uploaded app logs (uidtLogs) and registered BLE fobs
 * (uidtBleKnots). Every call but the three sign-in ones needs "Authorization: Bearer <token>":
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
                if (activeKey(st, text(key, "keyid")) != null) keys.add(keyBean(st, key));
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
        registerKeys(s);
        registerAssistants(s);
        registerBleKnots(s);
        s.uidt("checkLockConfig", authed(st, (r, phone) -> {
            if (!phone.equals(r.str("account")) || ownKey(st, r.str("lockid"), phone) == null) {
                return fail(1, "您没有该门锁的钥匙");
            }
            return done(config(st, r.str("lockid")));
        }));
        // the app's log file (base64), kept for the staff: the last 50
        s.uidt("uploadLog_App", authed(st, (r, phone) -> {
            if (!phone.equals(r.str("useraccount"))) return fail(1, "账号不一致");
            if (r.blank("base64str")) return fail(1, "日志为空");
            byte[] log;
            try {
                log = Base64.getMimeDecoder().decode(r.str("base64str"));
            } catch (IllegalArgumentException e) {
                return fail(1, "日志格式错误");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("useraccount", phone);
            upload.addProperty("phonetype", r.str("phonetype"));
            upload.addProperty("type", r.blank("type") ? "0" : r.str("type"));
            upload.addProperty("text", new String(log, StandardCharsets.UTF_8));
            upload.addProperty("time", format(st.now()));
            JsonArray logs = st.list("uidtLogs");
            logs.add(upload);
            while (logs.size() > 50) logs.remove(0);
            return done("ok");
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

    /**
     * Granting, changing and taking back keys. The owner (role 255) grants normal and temporary
     * keys; a tenant holding a normal key on the lock grants temporary ones. A key may be changed or
     * revoked by the lock's owner or by whoever granted it (revoked also under the 钥匙回收 menu);
     * a revoked key is frozen (listed by queryFrozenKey), a returned one is gone.
     */
    private static void registerKeys(BackendServer s) {
        Store st = s.store;
        s.uidt("giveKey", authed(st, (r, phone) -> {
            String lockId = r.str("lockid");
            JsonObject mine = ownKey(st, lockId, phone);
            JsonObject owner = owner(st, lockId);
            if (mine == null || owner == null) return fail(1, "您没有该门锁的钥匙");
            int keyType = r.num("keytype", -1);
            boolean isOwner = mine == owner;
            if (keyType == 0 && !isOwner) return fail(1, "没有权限授权普通钥匙");
            if (keyType == 1 && !isOwner && mine.get("keytype").getAsInt() != 0) {
                return fail(1, "没有权限授权临时钥匙");
            }
            if (keyType != 0 && keyType != 1) return fail(1, "钥匙类型错误");
            String user = r.str("useraccount");
            if (user == null || !user.matches("1\\d{10}")) return fail(1, "手机号不正确");
            if (user.equals(phone)) return fail(1, "不能给自己授权");
            if (ownKey(st, lockId, user) != null) return fail(1, "该用户已有此门锁的钥匙");
            if (!text(owner, "useraccount").equals(r.str("authaccount"))) return fail(1, "授权人不正确");
            String now = format(st.now());
            String start = r.blank("startdate") ? now : r.str("startdate");
            Reply wrong = period(st, start, r.str("expireddate"), mine);
            if (wrong != null) return wrong;
            String end = r.str("expireddate");
            if (keyType == 1) {
                int days = config(st, lockId).get("tempkeymaxtime").getAsInt();
                if (end.compareTo(format(st.now() + days * DAY + SLACK)) > 0) return fail(1, "临时钥匙有效期不能超过" + days + "天");
            } else if (end.compareTo(format(st.now() + 3 * DAY - SLACK)) < 0) {
                return fail(1, "普通钥匙有效期不能少于3天");
            }
            return done(text(newKey(st, lockId, user, text(owner, "useraccount"), phone, keyType, start, end), "keyid"));
        }));
        s.uidt("updateKey", authed(st, (r, phone) -> {
            JsonObject key = activeKey(st, r.str("keyid"));
            if (key == null || !text(key, "lockid").equals(r.str("lockid"))) return fail(1, "钥匙不存在");
            if (key.get("userrole").getAsInt() == 255) return fail(1, "管理员钥匙不能修改");
            if (!manages(st, key, phone)) return fail(1, "没有权限");
            Reply wrong = period(st, text(key, "startdate"), r.str("expireddate"), ownKey(st, text(key, "lockid"), phone));
            if (wrong != null) return wrong;
            key.addProperty("expireddate", r.str("expireddate"));
            return done("ok");
        }));
        // freezelabel 1: the owner or granter takes a key back; 2: the holder returns their own
        s.uidt("deleteKey", authed(st, (r, phone) -> {
            JsonObject key = activeKey(st, r.str("keyid"));
            if (key == null) return fail(1, "钥匙不存在");
            boolean ownerKey = key.get("userrole").getAsInt() == 255;
            int label = r.num("freezelabel", 0);
            if (label == 2) {
                if (!phone.equals(text(key, "useraccount"))) return fail(1, "只能退还自己的钥匙");
                if (ownerKey) return fail(1, "管理员钥匙不能退还");
                st.list("uidtKeys").remove(key);
                return done("ok");
            }
            if (label != 1 || !text(key, "authaccount").equals(r.str("authaccount"))) return fail(1, "参数错误");
            if (ownerKey) return fail(1, "不能回收管理员钥匙");
            if (!manages(st, key, phone) && !menus(st, phone, text(key, "lockid")).contains("钥匙回收")) {
                return fail(1, "没有权限");
            }
            key.addProperty("freezelabel", "1");
            key.addProperty("frozentime", format(st.now()));
            return done("ok");
        }));
    }

    /**
     * Co-managers (共管员): an owner lets other phones help manage some of the houses of the locks
     * they own (uidtAssistants: grantaccount, manageraccount, houseid, lockid).
     */
    private static void registerAssistants(BackendServer s) {
        Store st = s.store;
        s.uidt("getAssistantUser", authed(st, (r, phone) -> {
            if (!phone.equals(r.str("grantaccount"))) return fail(1, "无权查看共管员");
            JsonObject owner = owner(st, r.str("lockid"));
            if (owner == null || !phone.equals(text(owner, "useraccount"))) return fail(1, "您不是该门锁的管理员");
            return done(assistantUsers(st, phone, r.str("lockid")));
        }));
        s.uidt("getAssistantUserByAccount", authed(st, (r, phone) -> phone.equals(r.str("grantaccount"))
                ? done(assistantUsers(st, phone, null)) : fail(1, "无权查看共管员")));
        // the houses of the locks the phone owns, address by address
        s.uidt("getAssistantHouse", authed(st, (r, phone) -> {
            if (!phone.equals(r.str("keyholder"))) return fail(1, "无权查看房间");
            JsonArray houses = new JsonArray();
            for (JsonObject lock : ownedLocks(st, phone)) {
                JsonObject house = house(lock);
                house.addProperty("authkeyholder", phone);
                house.addProperty("keyid", text(owner(st, text(lock, "lockid")), "keyid"));
                house.addProperty("customid", text(st.root.getAsJsonObject("uidtCustom"), "customid"));
                houses.add(house);
            }
            return done(houses);
        }));
        // the phone's houses that this co-manager helps with
        s.uidt("getAssistantUserInfo", authed(st, (r, phone) -> {
            JsonArray houses = new JsonArray();
            List<JsonObject> helped = assistants(st, phone, r.str("manageraccount"));
            helped.sort(Comparator.comparing((JsonObject a) -> text(st.find("uidtLocks", "lockid", text(a, "lockid")), "detailaddr")));
            for (JsonObject a : helped) {
                JsonObject house = house(st.find("uidtLocks", "lockid", text(a, "lockid")));
                house.addProperty("manageraccount", text(a, "manageraccount"));
                house.addProperty("managername", name(st, text(a, "manageraccount"), null));
                house.addProperty("phone", phone);
                houses.add(house);
            }
            return done(houses);
        }));
        // from one house, or from all when houseid is blank
        s.uidt("delAssistant", authed(st, (r, phone) -> {
            int n = 0;
            for (JsonObject a : assistants(st, phone, r.str("manageraccount"))) {
                if (r.blank("houseid") || r.str("houseid").equals(text(a, "houseid"))) {
                    st.list("uidtAssistants").remove(a);
                    n++;
                }
            }
            return n == 0 ? fail(1, "共管员不存在") : done("ok");
        }));
        // flag "1" adds the houses to each phone, "0" makes them each phone's houses
        s.uidt("bathInsertOrUpdateAssistant", authed(st, (r, phone) -> {
            String flag = r.str("flag");
            if (!"0".equals(flag) && !"1".equals(flag)) return fail(1, "参数错误");
            Reply wrong = checkAssistants(st, r, phone);
            if (wrong != null) return wrong;
            int added = 0;
            for (String manager : managers(r)) {
                if ("0".equals(flag)) {
                    for (JsonObject a : assistants(st, phone, manager)) st.list("uidtAssistants").remove(a);
                }
                added += addAssistant(st, r, phone, manager);
            }
            return added == 0 && "1".equals(flag) ? fail(1, "该共管员已存在") : done("ok");
        }));
        s.uidt("bathInsertAssistant", authed(st, (r, phone) -> {
            Reply wrong = checkAssistants(st, r, phone);
            if (wrong != null) return wrong;
            for (String manager : managers(r)) addAssistant(st, r, phone, manager);
            return done("ok");
        }));
        s.uidt("bathDelAssistant", authed(st, (r, phone) -> {
            Reply wrong = checkAssistants(st, r, phone);
            if (wrong != null) return wrong;
            int n = 0;
            for (String manager : managers(r)) {
                for (JsonObject a : assistants(st, phone, manager)) {
                    if (houseIds(r).contains(text(a, "houseid"))) {
                        st.list("uidtAssistants").remove(a);
                        n++;
                    }
                }
            }
            return n == 0 ? fail(1, "共管员不存在") : done("ok");
        }));
    }

    /**
     * BLE fobs (蓝扣): the owner applies for a fob's key (user "BLEKEY_" + the fob's id, keytype
     * 2) with the holder's ID number; it is issued once the holder's details are uploaded, after
     * the fob and the lock were written. The holder's real name is then registered (applykeyble).
     */
    private static void registerBleKnots(BackendServer s) {
        Store st = s.store;
        s.uidt("applyKey_ble_billrecord", authed(st, (r, phone) -> {
            String lockId = r.str("lockid");
            JsonObject mine = ownKey(st, lockId, phone);
            if (mine == null || mine != owner(st, lockId) || !phone.equals(r.str("authaccount"))) {
                return fail(1, "只有管理员可以发放蓝扣");
            }
            String user = r.str("useraccount");
            if (user == null || !user.matches("BLEKEY_\\w+") || r.num("keytype", -1) != 2) return fail(1, "蓝扣信息有误");
            if (r.blank("certid") || !r.str("certid").matches("\\d{17}[\\dXx]")) return fail(1, "身份证号码有误");
            String start = r.blank("startdate") ? format(st.now()) : r.str("startdate");
            Reply wrong = period(st, start, r.str("expireddate"), mine);
            if (wrong != null) return wrong;
            for (JsonObject key : st.where("uidtKeys", "useraccount", user)) {
                if (!lockId.equals(text(key, "lockid"))) continue;
                if (key.has("pending")) st.list("uidtKeys").remove(key);
                else if (!"1".equals(text(key, "freezelabel"))) return fail(1, "该蓝扣已发放");
            }
            JsonObject key = newKey(st, lockId, user, phone, phone, 2, start, r.str("expireddate"));
            key.addProperty("enableflag", 2);
            key.addProperty("certid", r.str("certid"));
            key.addProperty("pending", true);
            return done(bleBean(key));
        }));
        s.uidt("applyKey_upPic", authed(st, (r, phone) -> {
            JsonObject key = st.find("uidtKeys", "keyid", r.str("keyid"));
            if (key == null || !key.has("pending") || !text(key, "useraccount").equals(r.str("useraccount"))
                    || !phone.equals(text(key, "authaccount"))) {
                return fail(1, "钥匙不存在");
            }
            if (r.blank("username")) return fail(1, "请填写持有人姓名");
            key.addProperty("username", r.str("username"));
            key.addProperty("country", r.str("country"));
            key.addProperty("contacttel", r.str("contacttel"));
            key.remove("pending");
            return done("ok");
        }));
        s.czt("applykeyble", authed(st, (r, phone) -> {
            JsonObject owner = owner(st, r.str("lockid"));
            if (owner == null || !phone.equals(text(owner, "useraccount")) || !phone.equals(r.str("authaccount"))) {
                return fail(401, "只有管理员可以登记蓝扣");
            }
            if (r.blank("bluekeyaccount") || r.blank("name") || r.blank("idnum")) return fail(400, "蓝扣登记信息不全");
            JsonObject knot = new JsonObject();
            for (String field : Arrays.asList("bluekeyaccount", "authaccount", "lockid", "name", "idnum")) {
                knot.addProperty(field, r.str(field));
            }
            knot.addProperty("time", format(st.now()));
            st.list("uidtBleKnots").add(knot);
            return ok("ok");
        }));
        s.uidt("updateKey_blue_billrecord", authed(st, (r, phone) -> {
            JsonObject key = activeKey(st, r.str("keyid"));
            if (key == null || key.get("keytype").getAsInt() != 2 || !text(key, "lockid").equals(r.str("lockid"))) {
                return fail(1, "钥匙不存在");
            }
            JsonObject auth = activeKey(st, r.str("authKeyid"));
            if (auth == null || auth != owner(st, text(key, "lockid")) || !phone.equals(text(auth, "useraccount"))) {
                return fail(1, "没有权限");
            }
            Reply wrong = period(st, text(key, "startdate"), r.str("expireddate"), auth);
            if (wrong != null) return wrong;
            key.addProperty("expireddate", r.str("expireddate"));
            return done(bleBean(key));
        }));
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

    private static final long DAY = 24 * 3600_000L;
    /** How much later than the app's clock the server may judge a chosen date. */
    private static final long SLACK = 10 * 60_000L;
    private static final String DATE = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

    /** A key's period: ends in the future, after its start, and no later than the granter's own key. */
    private static Reply period(Store st, String start, String end, JsonObject mine) {
        if (mine == null) return fail(1, "您没有该门锁的钥匙");
        if (start == null || end == null || !start.matches(DATE) || !end.matches(DATE)) return fail(1, "日期格式错误");
        if (end.compareTo(format(st.now())) <= 0) return fail(1, "到期时间早于当前时间");
        if (end.compareTo(start) <= 0) return fail(1, "到期时间须晚于开始时间");
        if (end.compareTo(text(mine, "expireddate")) > 0) return fail(1, "到期时间不能超过钥匙有效期");
        return null;
    }

    /** The lock's limits: its own config over the platform's (uidtCustom). */
    private static JsonObject config(Store st, String lockId) {
        JsonObject custom = st.root.getAsJsonObject("uidtCustom");
        JsonObject lock = st.find("uidtLocks", "lockid", lockId);
        JsonObject own = lock == null || !lock.has("config") ? new JsonObject() : lock.getAsJsonObject("config");
        JsonObject config = new JsonObject();
        for (String field : Arrays.asList("pwdcountlimit", "pwduselimit", "tempkeymaxtime")) {
            config.addProperty(field, (own.has(field) ? own : custom).get(field).getAsInt());
        }
        return config;
    }

    /** The lock menus the host app granted the phone for the lock's house (validateSign). */
    private static List<String> menus(Store st, String phone, String lockId) {
        JsonObject account = st.find("uidtAccounts", "phone", phone);
        JsonObject lock = st.find("uidtLocks", "lockid", lockId);
        if (account == null || lock == null || !account.has("menus") || !account.get("menus").isJsonObject()) {
            return new ArrayList<>();
        }
        String menus = text(account.getAsJsonObject("menus"), text(lock, "houseid"));
        return menus == null ? new ArrayList<>() : Arrays.asList(menus.split(","));
    }

    /** A key neither taken back nor waiting to be issued, or null. */
    private static JsonObject activeKey(Store st, String keyId) {
        JsonObject key = st.find("uidtKeys", "keyid", keyId);
        return key == null || "1".equals(text(key, "freezelabel")) || key.has("pending") ? null : key;
    }

    /** Whether the phone may change or take back the key: the lock's owner or the key's granter. */
    private static boolean manages(Store st, JsonObject key, String phone) {
        JsonObject owner = owner(st, text(key, "lockid"));
        return owner != null && phone.equals(text(owner, "useraccount")) || phone.equals(text(key, "grantedby"));
    }

    private static JsonObject newKey(Store st, String lockId, String user, String keyholder, String granter, int keyType,
            String start, String end) {
        JsonObject key = new JsonObject();
        key.addProperty("keyid", st.nextId("K"));
        key.addProperty("lockid", lockId);
        key.addProperty("useraccount", user);
        key.addProperty("keyholder", keyholder);
        key.addProperty("authaccount", keyholder);
        key.addProperty("grantedby", granter);
        key.addProperty("userrole", 0);
        key.addProperty("keytype", keyType);
        key.addProperty("enableflag", 1);
        key.addProperty("holdkeynum", 1);
        key.addProperty("keysign", "0");
        key.addProperty("freezelabel", "0");
        key.addProperty("startdate", start);
        key.addProperty("expireddate", end);
        key.addProperty("authtime", format(st.now()));
        key.addProperty("applytime", format(st.now()));
        st.list("uidtKeys").add(key);
        return key;
    }

    /** The locks the phone owns, address by address. */
    private static List<JsonObject> ownedLocks(Store st, String phone) {
        List<JsonObject> locks = new ArrayList<>();
        for (JsonObject key : st.where("uidtKeys", "useraccount", phone)) {
            if (key == owner(st, text(key, "lockid"))) locks.add(st.find("uidtLocks", "lockid", text(key, "lockid")));
        }
        locks.sort(Comparator.comparing((JsonObject l) -> text(l, "detailaddr")).thenComparing(l -> text(l, "lockname")));
        return locks;
    }

    private static JsonObject house(JsonObject lock) {
        JsonObject house = new JsonObject();
        house.addProperty("lockid", text(lock, "lockid"));
        house.addProperty("houseid", text(lock, "houseid"));
        house.addProperty("detailaddr", text(lock, "detailaddr"));
        house.addProperty("housenumber", text(lock, "lockname"));
        return house;
    }

    /** The co-manager records of the granting phone for one co-manager. */
    private static List<JsonObject> assistants(Store st, String grant, String manager) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : st.where("uidtAssistants", "grantaccount", grant)) {
            if (text(a, "manageraccount").equals(manager)) found.add(a);
        }
        return found;
    }

    /** The granting phone's co-managers, of one lock or of all (lockId null). */
    private static JsonArray assistantUsers(Store st, String grant, String lockId) {
        Set<String> managers = new LinkedHashSet<>();
        for (JsonObject a : st.where("uidtAssistants", "grantaccount", grant)) {
            if (lockId == null || lockId.equals(text(a, "lockid"))) managers.add(text(a, "manageraccount"));
        }
        JsonArray users = new JsonArray();
        for (String manager : managers) {
            JsonObject user = new JsonObject();
            user.addProperty("manageraccount", manager);
            user.addProperty("managername", name(st, manager, null));
            users.add(user);
        }
        return users;
    }

    /** A bath* body: the caller grants, to valid other phones, houses of locks the caller owns. */
    private static Reply checkAssistants(Store st, Req r, String phone) {
        if (!phone.equals(r.str("grantaccount"))) return fail(1, "无权操作");
        if (managers(r).isEmpty()) return fail(1, "请输入共管员手机号");
        for (String manager : managers(r)) {
            if (manager == null || !manager.matches("1\\d{10}")) return fail(1, "请输入正确手机号!");
            if (manager.equals(phone)) return fail(1, "不能添加自己为共管员");
        }
        JsonArray houses = r.json.getAsJsonArray("houses");
        if (houses == null || houses.size() == 0) return fail(1, "请选择房间");
        for (JsonElement h : houses) {
            JsonObject lock = st.find("uidtLocks", "lockid", text(h.getAsJsonObject(), "lockid"));
            JsonObject owner = lock == null ? null : owner(st, text(lock, "lockid"));
            if (owner == null || !phone.equals(text(owner, "useraccount"))
                    || !text(lock, "houseid").equals(text(h.getAsJsonObject(), "houseid"))) {
                return fail(1, "房间不存在或无权管理");
            }
        }
        return null;
    }

    private static List<String> managers(Req r) {
        List<String> phones = new ArrayList<>();
        JsonElement users = r.json.get("userInfo");
        if (users != null && users.isJsonArray()) {
            for (JsonElement u : users.getAsJsonArray()) phones.add(text(u.getAsJsonObject(), "phonenumber"));
        }
        return phones;
    }

    private static List<String> houseIds(Req r) {
        List<String> ids = new ArrayList<>();
        for (JsonElement h : r.json.getAsJsonArray("houses")) ids.add(text(h.getAsJsonObject(), "houseid"));
        return ids;
    }

    /** Gives the co-manager the body's houses not yet theirs; how many were new. */
    private static int addAssistant(Store st, Req r, String grant, String manager) {
        int added = 0;
        for (JsonElement h : r.json.getAsJsonArray("houses")) {
            String houseId = text(h.getAsJsonObject(), "houseid");
            boolean known = false;
            for (JsonObject a : assistants(st, grant, manager)) known |= houseId.equals(text(a, "houseid"));
            if (known) continue;
            JsonObject a = new JsonObject();
            a.addProperty("grantaccount", grant);
            a.addProperty("manageraccount", manager);
            a.addProperty("houseid", houseId);
            a.addProperty("lockid", text(h.getAsJsonObject(), "lockid"));
            st.list("uidtAssistants").add(a);
            added++;
        }
        return added;
    }

    /** A fob's key as BleKnotApplyBean. */
    private static JsonObject bleBean(JsonObject key) {
        JsonObject bean = new JsonObject();
        for (String field : Arrays.asList("lockid", "keyid", "useraccount", "authaccount", "applytime", "authtime",
                "startdate", "expireddate", "holdkeynum", "keytype", "userrole", "keysign")) {
            bean.add(field, key.get(field));
        }
        bean.addProperty("keystate", 0);
        return bean;
    }

    /** A holder's name: their lock account's, else the rental app's, else the key's own (fobs). */
    private static String name(Store st, String phone, JsonObject key) {
        JsonObject account = st.find("uidtAccounts", "phone", phone);
        if (account != null && text(account, "username") != null && !text(account, "username").isEmpty()) return text(account, "username");
        JsonObject user = st.find("users", "phone", phone);
        if (user != null && text(user, "name") != null) return text(user, "name");
        return key == null || text(key, "username") == null ? "" : text(key, "username");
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
            if (!"1".equals(text(key, "freezelabel")) && !key.has("pending")) keys.add(key);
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
        bean.addProperty("username", name(st, text(key, "useraccount"), key));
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
