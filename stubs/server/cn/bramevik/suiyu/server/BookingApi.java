/* Part of the backend stand-in (see BackendServer): viewing appointments, collections, footprints and reservations (deposits). */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import cn.bramevik.suiyu.server.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Collections "collects" and "footprints" (rows {userId, propertyType, unitId, houseTypeName, at};
 * the house-type detail of HouseApi reads collects and adds footprints), "subscribes" (viewing
 * appointments: the same keys plus subscribeId, userName, phone, visitTime, memo) and
 * "reservations" (deposits, with the UserReservation bean's keys plus userId and houseSpaceId;
 * BillApi's payments settle a WAITPAY one by its orderId; signed by SMS or on the 爱签 H5 page at
 * GET h5/esign/reservation/{reservationId}). Staff: POST admin/booking/pay settles a
 * deposit, POST admin/booking/reservation creates one.
 */
final class BookingApi {

    private static final String ANYTIME = "9999-99-99";

    private BookingApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.cis("POST", "cis/user/v2/collect/list/all/c", r -> page(st, r, "collects"));
        s.cis("POST", "cis/user/v2/footprint/list/all/c", r -> page(st, r, "footprints"));
        s.cis("POST", "cis/user/v2/subscribe/list/all/c", r -> page(st, r, "subscribes"));
        s.cis("POST", "cis/user/v1/subscribe/add", r -> subscribe(st, r));

        s.cis("GET", "cis/reservation/v1/app/listReservationByUserId/{userId}", r -> {
            List<JsonObject> mine = st.where("reservations", "userId", r.path("userId"));
            if (mine.isEmpty()) return fail(10000, "暂无数据");
            mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject o : mine) list.add(shown(o));
            return ok(list);
        });
        s.cis("GET", "cis/reservation/v1/app/getReservationDetailById/{reservationId}", r -> {
            JsonObject o = st.find("reservations", "reservationId", r.path("reservationId"));
            return o == null ? fail(10000, "预约不存在") : ok(shown(o));
        });
        s.cis("GET", "cis/reservation/v1/sendSignMessage/{phone}", r -> AccountApi.sendSms(st, r.path("phone"), "RESERVATION"));
        s.cis("POST", "cis/reservation/v1/reservationSigning", r -> {
            JsonObject o = st.find("reservations", "reservationId", r.str("reservationId"));
            if (o == null || !text(o, "userId").equals(r.str("userId"))
                    || !"WSIGN".equals(text(o, "reservationStatus"))) {
                return fail(10018, "当前预约不可签约");
            }
            if (r.blank("sealData")) return fail(10039, "请先签名");
            JsonObject user = st.find("users", "userId", r.str("userId"));
            if (!st.checkSms(text(user, "phone"), "RESERVATION", r.str("texting"), true)) return fail(10004, "验证码错误");
            sign(st, o, r.str("sealData"));
            return new Reply(200, "签约成功", null);
        });
        // the 爱签 H5 page of a deposit (selectAqContractUrl): the agreement and a button that signs it
        s.raw("GET", "h5/esign/reservation/{reservationId}", r -> {
            JsonObject o = st.find("reservations", "reservationId", r.path("reservationId"));
            if (o == null) return ok(ContractApi.page("预约不存在"));
            if (!"WSIGN".equals(text(o, "reservationStatus"))) return ok(ContractApi.page("定金协议已签署"));
            return ok(ContractApi.page("定金协议 " + text(o, "reservationId") + "</p><p>" + text(o, "houseSpaceName")
                    + "</p><p>定金 " + String.format("%.2f", o.get("earnest").getAsLong() / 1000.0) + " 元</p>"
                    + "<form method=\"post\" action=\"" + st.base + "h5/esign/reservation/" + text(o, "reservationId")
                    + "/sign\"><button type=\"submit\">确认签署</button></form><p>"));
        });
        s.raw("POST", "h5/esign/reservation/{reservationId}/sign", r -> {
            JsonObject o = st.find("reservations", "reservationId", r.path("reservationId"));
            if (o == null || !"WSIGN".equals(text(o, "reservationStatus"))) return ok(ContractApi.page("当前预约不可签约"));
            sign(st, o, "AQ");
            return ok(ContractApi.page("签约成功，请返回随寓支付定金"));
        });

        // staff: a deposit paid in their place (by reservationId or orderId), as a payment notice would
        s.raw("POST", "admin/booking/pay", r -> {
            JsonObject o = r.blank("orderId") ? st.find("reservations", "reservationId", r.str("reservationId"))
                    : st.find("reservations", "orderId", r.str("orderId"));
            if (o == null || !"WAITPAY".equals(text(o, "reservationStatus"))) return fail(10029, "订单不存在或已支付").http(404);
            o.addProperty("reservationStatus", "ALPAY");
            o.addProperty("payChannel", r.blank("channel") ? "WECHAT" : r.str("channel"));
            o.addProperty("payTime", st.now());
            return ok(shown(o));
        });
        // staff: a new deposit to sign, {userId, houseSpaceId, signType ONLINE|OFFLINE, earnest (yuan), signFlag}
        s.raw("POST", "admin/booking/reservation", r -> {
            JsonObject user = st.find("users", "userId", r.str("userId"));
            JsonObject house = st.find("houses", "houseSpaceId", r.str("houseSpaceId"));
            if (user == null || house == null) return fail(10000, "用户或房源不存在").http(404);
            JsonObject o = new JsonObject();
            o.addProperty("reservationId", st.nextId("RSV"));
            o.addProperty("userId", text(user, "userId"));
            o.addProperty("houseSpaceId", text(house, "houseSpaceId"));
            o.addProperty("houseSpaceName", text(house, "houseSpaceName"));
            o.addProperty("userName", text(user, "name"));
            o.addProperty("reservationStatus", "WSIGN");
            o.addProperty("reservationSignType", r.blank("signType") ? "ONLINE" : r.str("signType"));
            o.addProperty("signFlag", r.blank("signFlag") ? "自有" : r.str("signFlag"));
            o.addProperty("earnest", r.num("earnest", 1000) * 1000L);
            o.addProperty("createTime", st.now());
            // the time allowed to pay the deposit (支付期限)
            o.addProperty("startTime", st.now());
            o.addProperty("endTime", st.now() + 7 * 86_400_000L);
            o.addProperty("saleName", "赵敏");
            o.addProperty("salePhone", "13900000011");
            o.addProperty("agreementAddress", st.base + "files/pdf/reservation-" + text(o, "reservationId") + ".pdf");
            st.list("reservations").add(o);
            return ok(shown(o));
        });
    }

    /**
     * The house type a request names, as {propertyType, unitId, houseTypeName}: houseSpaceId is the
     * community with houseType, or a single house (no houseType) standing for its own type. Null
     * when there is no such type.
     */
    private static JsonObject target(Store st, Req r) {
        String unitId = r.str("houseSpaceId");
        String type = r.str("houseType");
        if (r.blank("houseType")) {
            JsonObject house = st.find("houses", "houseSpaceId", unitId);
            if (house == null) return null;
            unitId = text(house, "unitId");
            type = text(house, "houseTypeName");
        }
        JsonObject unit = st.find("units", "unitId", unitId);
        if (unit == null || houseType(st, unitId, type) == null) return null;
        JsonObject t = new JsonObject();
        t.addProperty("propertyType", text(unit, "property"));
        t.addProperty("unitId", unitId);
        t.addProperty("houseTypeName", type);
        return t;
    }

    private static JsonObject houseType(Store st, String unitId, String name) {
        for (JsonObject t : st.where("houseTypes", "unitId", unitId)) {
            if (text(t, "houseTypeName").equals(name)) return t;
        }
        return null;
    }

    /** The user's row of the collection for the same house type, or null. */
    private static JsonObject same(Store st, String list, String userId, JsonObject target) {
        for (JsonObject o : st.where(list, "userId", userId)) {
            if (text(o, "unitId").equals(text(target, "unitId"))
                    && text(o, "houseTypeName").equals(text(target, "houseTypeName"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject row(Store st, String userId, JsonObject target) {
        JsonObject row = target.deepCopy();
        row.addProperty("userId", userId);
        row.addProperty("at", st.now());
        return row;
    }

    private static Reply subscribe(Store st, Req r) {
        if (r.blank("userId")) return fail(10013, "请先登录");
        if (r.blank("userName")) return fail(10037, "请输入姓名");
        if (r.blank("phone") || !r.str("phone").matches("1\\d{10}")) return fail(10005, "手机号格式不正确");
        JsonObject target = target(st, r);
        if (target == null) return fail(10000, "房源不存在");
        String visitTime = r.str("visitTime");
        if (!pending(st, visitTime)) return fail(10038, "请选择今天或以后的看房时间");
        JsonObject before = same(st, "subscribes", r.str("userId"), target);
        if (before != null && pending(st, text(before, "visitTime"))) return fail(10016, "您已预约过该户型");
        if (before != null) st.list("subscribes").remove(before);
        JsonObject row = row(st, r.str("userId"), target);
        row.addProperty("subscribeId", st.nextId("SUB"));
        row.addProperty("userName", r.str("userName"));
        row.addProperty("phone", r.str("phone"));
        row.addProperty("visitTime", visitTime);
        row.addProperty("memo", r.str("memo"));
        st.list("subscribes").add(row);
        return new Reply(200, "预约成功，管家将尽快与您联系", null);
    }

    /** True for "any time" or a date from today on. */
    private static boolean pending(Store st, String visitTime) {
        if (ANYTIME.equals(visitTime)) return true;
        try {
            return !LocalDate.parse(visitTime).isBefore(Instant.ofEpochMilli(st.now()).atZone(ZoneId.systemDefault()).toLocalDate());
        } catch (DateTimeParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * One page of the user's rows of a collection with that propertyType, newest first, each as the
     * community and house type it names: {totalPage, totalCount, list}. None: 10000.
     */
    private static Reply page(Store st, Req r, String list) {
        if (r.blank("userId")) return fail(10013, "请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.where(list, "userId", r.str("userId"))) {
            if (text(o, "propertyType").equals(r.str("propertyType"))) rows.add(o);
        }
        if (rows.isEmpty()) return fail(10000, "暂无数据");
        rows.sort((a, b) -> Long.compare(b.get("at").getAsLong(), a.get("at").getAsLong()));
        int size = Math.max(1, r.num("pageSize", 10));
        int from = (Math.max(1, r.num("pageNum", 1)) - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) items.add(item(st, rows.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", (rows.size() + size - 1) / size);
        data.addProperty("totalCount", rows.size());
        data.add("list", items);
        return ok(data);
    }

    /** A row as the list bean: the community, the type's pictures, its lowest rent and whether any room is free. */
    private static JsonObject item(Store st, JsonObject row) {
        String unitId = text(row, "unitId");
        String type = text(row, "houseTypeName");
        JsonObject unit = st.find("units", "unitId", unitId);
        JsonObject item = new JsonObject();
        item.addProperty("unitId", unitId);
        item.addProperty("unitName", text(unit, "unitName"));
        item.addProperty("houseType", type);
        item.addProperty("address", text(unit, "address"));
        item.addProperty("unitPhone", text(unit, "unitPhone"));
        item.add("pictures", houseType(st, unitId, type).get("fileUrl").deepCopy());
        int min = 0;
        boolean free = false;
        for (JsonObject h : st.where("houses", "unitId", unitId)) {
            if (!type.equals(text(h, "houseTypeName"))) continue;
            int price = h.get("price").getAsInt();
            min = min == 0 ? price : Math.min(min, price);
            free |= "VACANT".equals(text(h, "status"));
        }
        item.addProperty("minRentPrice", min);
        item.addProperty("houseTypeStatus", free ? "" : "FULL_RENT");
        if (row.has("subscribeId")) {
            item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(row.get("at").getAsLong())));
        }
        return item;
    }

    /** Signs a deposit: it waits for payment under a new order. */
    private static void sign(Store st, JsonObject o, String sealData) {
        o.addProperty("sealData", sealData);
        o.addProperty("signTime", st.now());
        o.addProperty("reservationStatus", "WAITPAY");
        o.addProperty("orderId", st.nextId("ORD-"));
    }

    /** A reservation as the app gets it: without the stored signature. */
    private static JsonObject shown(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.remove("sealData");
        return out;
    }
}
