/*
 * Part of the backend stand-in (see BackendServer): the app's smart locks (YUNDING) and lock rooms,
 * and the real-identity check before the lock module (Czt describeverifytoken/describeverifyresult).
 * Seed (seed-locks.json): yundingLocks {lockId, houseSpaceId, room ("" = front door), electric,
 * online, password, tempPwds}; quanminRooms {houseSpaceId, qmHouseId, tenantOperations}. A house's
 * lock type is the core house's lockType; the rights are the contract's dynamicPwd/normalPwd.
 * The rooms to choose from (getLockAllByPhone, getRole) come from every contract of the user that
 * is not over, one still to be signed too (so U1 has a YUNDING and a QUANMIN room); the YUNDING
 * screens work for the contracts under which the tenant lives in the house (RENTING, HOLD).
 */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import cn.bramevik.suiyu.server.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class LockApi {

    /** Contracts whose tenant lives in the house: the YUNDING lock screens work for these. */
    private static final List<String> IN_HOUSE = Arrays.asList("RENTING", "HOLD");
    /** Contracts that are over: their rooms are no longer the user's. */
    private static final List<String> ENDED = Arrays.asList("REND", "ENDED");
    private static final long TEMP_PWD_MS = 30 * 60_000L;

    private LockApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.cis("POST", "cis/lock/getLockAllByPhone", r -> {
            JsonObject user = st.find("users", "phone", r.str("phone"));
            if (user == null) return fail(10000, "暂无数据");
            JsonArray list = new JsonArray();
            for (JsonObject c : st.where("contracts", "userId", text(user, "userId"))) {
                JsonObject house = st.find("houses", "houseSpaceId", text(c, "houseSpaceId"));
                if (ENDED.contains(text(c, "enumContractStatus")) || house == null || text(house, "lockType") == null) continue;
                JsonObject room = new JsonObject();
                room.addProperty("houseName", text(house, "houseSpaceName"));
                room.addProperty("lockType", text(house, "lockType"));
                list.add(room);
            }
            if (list.size() == 0) return fail(10000, "暂无数据");
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // the lock-platform rooms (QUANMIN) of the user and what the tenant may do there
        s.cis("POST", "cis/lock/getRole", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : st.where("contracts", "userId", r.str("userId"))) {
                JsonObject room = st.find("quanminRooms", "houseSpaceId", text(c, "houseSpaceId"));
                if (ENDED.contains(text(c, "enumContractStatus")) || room == null) continue;
                JsonObject menu = new JsonObject();
                menu.addProperty("qmHouseId", text(room, "qmHouseId"));
                menu.add("enumOperationTypes", room.get("tenantOperations").deepCopy());
                list.add(menu);
            }
            return list.size() == 0 ? fail(10000, "暂无可用的门锁") : ok(list);
        });
        s.cis("POST", "cis/lock/getContractInfoByUserId", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : st.where("contracts", "userId", r.str("userId"))) {
                String houseId = text(c, "houseSpaceId");
                if (!IN_HOUSE.contains(text(c, "enumContractStatus")) || st.where("yundingLocks", "houseSpaceId", houseId).isEmpty()) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("houseSpaceId", houseId);
                info.addProperty("houseSpaceName", text(st.find("houses", "houseSpaceId", houseId), "houseSpaceName"));
                info.addProperty("dynamicPwd", flag(c, "dynamicPwd"));
                info.addProperty("normalPwd", flag(c, "normalPwd"));
                list.add(info);
            }
            return list.size() == 0 ? fail(10000, "暂无数据") : ok(list);
        });
        s.cis("POST", "cis/lock/getLockHouseInfo", r -> {
            String houseId = r.str("houseId");
            if (contract(st, r.str("userId"), houseId) == null) return fail(10033, "无权查看该房间的门锁");
            List<JsonObject> locks = st.where("yundingLocks", "houseSpaceId", houseId);
            if (locks.isEmpty()) return fail(10000, "暂无智能门锁");
            JsonObject data = new JsonObject();
            data.addProperty("houseId", "");
            data.addProperty("houseSpaceName", "");
            JsonArray all = new JsonArray();
            JsonArray rooms = new JsonArray();
            for (JsonObject lock : locks) {
                all.add(text(lock, "lockId"));
                if (text(lock, "room").isEmpty()) {
                    data.addProperty("houseId", text(lock, "lockId"));
                } else {
                    JsonObject room = new JsonObject();
                    room.addProperty("houseId", text(lock, "lockId"));
                    room.addProperty("houseSpaceName", text(lock, "room"));
                    rooms.add(room);
                }
            }
            data.add("houseList", all);
            data.add("roomBeans", rooms);
            return ok(data);
        });
        s.cis("POST", "cis/lock/getLockInfo", r -> {
            JsonObject lock = st.find("yundingLocks", "lockId", r.str("houseId"));
            if (lock == null) return fail(10000, "门锁不存在");
            JsonObject data = new JsonObject();
            data.addProperty("electric", lock.get("electric").getAsInt());
            data.addProperty("houseSpaceName", text(lock, "room"));
            data.addProperty("online", lock.get("online").getAsBoolean());
            return ok(data);
        });
        s.cis("POST", "cis/lock/accessControl", r -> {
            JsonObject lock = st.find("yundingLocks", "lockId", r.str("houseId"));
            JsonObject c = lock == null ? null : contract(st, r.str("userId"), text(lock, "houseSpaceId"));
            if (c == null) return fail(10033, "无权操作该门锁");
            Reply denied = access(st, c);
            return denied != null ? denied : ok(null);
        });
        s.cis("POST", "cis/lock/msgValid", r -> AccountApi.sendSms(st, r.str("phone"), "LOCK"));
        s.cis("POST", "cis/lock/CheckMsgValid", r -> st.checkSms(r.str("phone"), "LOCK", r.str("validCode"), false)
                ? ok(null) : fail(10004, "验证码错误"));
        s.cis("POST", "cis/lock/sendPassword", r -> sendPassword(st, r));
        s.czt("describeverifytoken", r -> {
            if (r.blank("phone")) return fail(400, "手机号不能为空");
            JsonObject token = new JsonObject();
            token.addProperty("phone", r.str("phone"));
            token.addProperty("appid", r.str("appid"));
            token.addProperty("token", st.hex(32));
            st.list("faceVerifyTokens").add(token);
            return ok(text(token, "token"));
        });
        // the face check's outcome, reported by the app: "1" passed, "2" failed
        s.czt("describeverifyresult", r -> {
            JsonObject token = null;
            for (JsonObject t : st.where("faceVerifyTokens", "phone", r.str("phone"))) token = t;
            if (token == null) return fail(400, "请先发起实人认证");
            st.list("faceVerifyTokens").remove(token);
            if (r.blank("name") || !idNumber(r.str("idnum"))) return fail(400, "姓名或身份证号码有误");
            boolean passed = "1".equals(r.str("state"));
            JsonObject result = new JsonObject();
            result.addProperty("phone", r.str("phone"));
            result.addProperty("name", r.str("name"));
            result.addProperty("idnum", r.str("idnum"));
            result.addProperty("passed", passed);
            result.addProperty("time", st.now());
            st.list("faceVerifyResults").add(result);
            return passed ? ok("认证成功") : fail(401, "人脸认证未通过");
        });
    }

    private static Reply sendPassword(Store st, Req r) {
        JsonObject user = st.find("users", "userId", r.str("opUserId"));
        JsonObject lock = st.find("yundingLocks", "lockId", r.str("houseId"));
        JsonObject c = lock == null ? null : contract(st, r.str("opUserId"), text(lock, "houseSpaceId"));
        if (c == null || user == null || !text(user, "phone").equals(r.str("smsPhone"))) return fail(10033, "无权操作该门锁");
        // the chosen lock and the others the user may open in that house
        Set<JsonObject> locks = new LinkedHashSet<>();
        locks.add(lock);
        JsonElement more = r.json.get("houseIdList");
        if (more != null && more.isJsonArray()) {
            for (JsonElement id : more.getAsJsonArray()) {
                JsonObject other = st.find("yundingLocks", "lockId", id.getAsString());
                if (other == null || !text(other, "houseSpaceId").equals(text(lock, "houseSpaceId"))) {
                    return fail(10033, "无权操作该门锁");
                }
                locks.add(other);
            }
        }
        if ("DYNAMIC".equals(r.str("pwdType"))) {
            if (flag(c, "dynamicPwd") != 1) return fail(10034, "当前门锁不支持获取临时密码");
            String pwd = st.digits(6);
            for (JsonObject l : locks) {
                JsonObject temp = new JsonObject();
                temp.addProperty("password", pwd);
                temp.addProperty("until", st.now() + TEMP_PWD_MS);
                l.getAsJsonArray("tempPwds").add(temp);
            }
            System.out.println("[backend] SMS to " + r.str("smsPhone") + " (LOCK): 临时密码 " + pwd);
            return ok(pwd);
        }
        if (!"NORMAL".equals(r.str("pwdType"))) return fail(10036, "密码类型有误");
        if (flag(c, "normalPwd") != 1) return fail(10034, "当前门锁不支持修改密码");
        Reply denied = access(st, c);
        if (denied != null) return denied;
        String pwd = r.str("newPassword");
        if (pwd == null || !pwd.matches("\\d{6}")) return fail(10035, "密码需为6位数字");
        if (!st.checkSms(r.str("smsPhone"), "LOCK", r.str("validCode"), true)) return fail(10004, "验证码错误");
        for (JsonObject l : locks) l.addProperty("password", pwd);
        return new Reply(200, "密码修改成功", null);
    }

    /** The user's contract, in the house, under which the tenant lives there; else null. */
    private static JsonObject contract(Store st, String userId, String houseSpaceId) {
        for (JsonObject c : st.where("contracts", "userId", userId)) {
            if (IN_HOUSE.contains(text(c, "enumContractStatus")) && text(c, "houseSpaceId").equals(houseSpaceId)) return c;
        }
        return null;
    }

    /** 100000 while a bill of the contract is unpaid past its date, 100001 while the contract is on hold. */
    private static Reply access(Store st, JsonObject contract) {
        String today = LocalDate.ofInstant(Instant.ofEpochMilli(st.now()), ZoneId.systemDefault()).toString();
        for (JsonObject bill : st.where("bills", "contractId", text(contract, "contractId"))) {
            String due = text(bill, "shouldPayTime");
            if ("NEW".equals(text(bill, "order")) && due != null && due.compareTo(today) < 0) {
                return fail(100000, "您有未结清的账单，请先结清账单");
            }
        }
        if ("HOLD".equals(text(contract, "enumContractStatus"))) return fail(100001, "账单状态异常，请联系管家");
        return null;
    }

    /** A contract's right (dynamicPwd, normalPwd): 1 when not set. */
    private static int flag(JsonObject contract, String key) {
        JsonElement e = contract.get(key);
        return e == null || e.isJsonNull() ? 1 : e.getAsInt();
    }

    /** An 18-character resident ID number with its check character (GB 11643). */
    private static boolean idNumber(String id) {
        if (id != null) id = id.toUpperCase();
        if (id == null || !id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
