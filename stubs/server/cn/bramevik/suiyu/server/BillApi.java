/*
 * Part of the backend stand-in (see BackendServer): bills, payments and the electricity fee.
 * An order id is a bill's billId or a reservation's orderId. Alipay's SDK never completes here, so
 * a payment is settled by staff (POST admin/pay/notify {orderId, channel}) or by the WeChat H5
 * page's confirm link (GET h5/pay/confirm?orderId=), which a person opens.
 * Electricity comes from the meters of seed-bills.json: each metered house repeats its dailyKwh
 * list, one entry a day.
 */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BillApi {

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final Map<String, String> FINANCE = Map.of("RENT", "房租", "DEPOSIT", "押金", "WATER", "水费",
            "ELE", "电费", "PROPERTY", "物业费");
    private static final Map<String, String> CHANNEL = Map.of("ALIPAY", "支付宝", "WECHAT", "微信");

    private BillApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.cis("POST", "cis/bill/list/bills", r -> billList(st, r));
        s.cis("POST", "cis/bill/getBillDetail", r -> {
            JsonObject bill = st.find("bills", "billId", r.str("billId"));
            if (bill == null) return fail(10000, "账单不存在");
            JsonObject d = new JsonObject();
            String order = text(bill, "order");
            d.addProperty("billOrder", order);
            d.addProperty("billOrderToString", "NEW".equals(order) ? "未支付" : "已支付");
            d.addProperty("billFinanceToString", label(FINANCE, text(bill, "finance")));
            d.addProperty("amount", text(bill, "amount"));
            d.addProperty("billShouldPayTime", text(bill, "shouldPayTime"));
            d.addProperty("houseInfo", houseInfo(st, bill));
            JsonObject user = st.find("users", "userId", text(bill, "userId"));
            d.addProperty("renter", user == null ? "" : text(user, "name"));
            d.addProperty("billStartTime", text(bill, "startTime"));
            d.addProperty("billEndTime", text(bill, "endTime"));
            d.addProperty("payChannelToString", label(CHANNEL, text(bill, "payChannel")));
            d.addProperty("billPayTime", text(bill, "payTime"));
            return ok(d);
        });

        s.cis("GET", "cis/pay/v1/app/aliPay/{orderId}", r -> {
            String orderId = r.path("orderId");
            JsonObject order = payable(st, orderId);
            if (order == null) return fail(10029, "订单不存在或已支付");
            // The order string carries a fixed "stub" app_id and signature, where an order string
            // the Alipay app-payment SDK accepts must hold a real app_id and be signed with the
            // merchant's RSA2 private key.
            return ok("app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\""
                    + orderId + "\",\"total_amount\":\"" + amount(order) + "\",\"subject\":\"" + subject(order)
                    + "\"}&sign_type=RSA2&sign=stub");
        });
        s.cis("POST", "cis/pay/v1/h5/weChat", r -> {
            String orderId = r.str("orderId");
            if (payable(st, orderId) == null) return fail(10029, "订单不存在或已支付");
            return ok(st.base + "h5/pay?orderId=" + orderId);
        });
        // the WeChat H5 cashier the app loads in its web view, and its confirm link
        s.raw("GET", "h5/pay", r -> {
            String orderId = r.str("orderId");
            JsonObject order = payable(st, orderId);
            if (order == null) return ok(page("订单不存在或已支付"));
            return ok(page(subject(order) + " ￥" + amount(order)
                    + "</p><p><a href=\"" + st.base + "h5/pay/confirm?orderId=" + orderId + "\">确认支付</a>"));
        });
        s.raw("GET", "h5/pay/confirm", r -> ok(page(settle(st, r.str("orderId"), "WECHAT") ? "支付成功" : "订单不存在或已支付")));
        // staff: the payment service reported the order paid: POST admin/pay/notify {orderId, channel ALIPAY|WECHAT}
        s.raw("POST", "admin/pay/notify", r -> {
            String channel = r.blank("channel") ? "ALIPAY" : r.str("channel");
            if (!CHANNEL.containsKey(channel)) return said(10029, "未知的支付渠道");
            return settle(st, r.str("orderId"), channel) ? said(200, "已支付") : said(10029, "订单不存在或已支付");
        });

        s.cis("POST", "cis/ele/selectEleAcountHouseInfo", r -> {
            JsonArray rooms = new JsonArray();
            for (JsonObject contract : st.where("contracts", "userId", r.str("userId"))) {
                if (!"RENTING".equals(text(contract, "enumContractStatus"))) continue;
                JsonObject house = st.find("houses", "houseSpaceId", text(contract, "houseSpaceId"));
                JsonObject meter = meter(st, text(house, "houseSpaceId"));
                JsonObject room = new JsonObject();
                room.addProperty("houseId", text(house, "houseSpaceId"));
                room.addProperty("houseName", text(house, "houseSpaceName"));
                room.addProperty("keywordAddress", text(house, "titleAddress"));
                room.addProperty("smartEle", text(meter, "smartEle"));
                room.addProperty("elePrice", text(meter, "elePrice"));
                room.addProperty("beginTime", String.valueOf(ms(LocalDate.parse(text(contract, "startTime")))));
                room.addProperty("endTime", String.valueOf(Math.min(st.now(), ms(LocalDate.parse(text(contract, "endTime"))))));
                rooms.add(room);
            }
            return rooms.size() == 0 ? fail(10000, "暂无有效合同") : ok(rooms);
        });
        s.cis("POST", "cis/ele/selectEleAcount", r -> eleBill(st, r));
    }

    /** The display text of a code, "" for none. */
    private static String label(Map<String, String> labels, String code) {
        return code == null ? "" : labels.getOrDefault(code, code);
    }

    /** A staff route's answer: {code, message} as JSON (200 is done). */
    static BackendServer.Reply said(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return ok(o);
    }

    private static BackendServer.Reply billList(Store st, Req r) {
        List<JsonObject> bills = st.where("bills", "userId", r.str("userId"));
        if (bills.isEmpty()) return fail(10000, "暂无账单");
        // unpaid first, then the latest period first
        bills.sort(Comparator.comparing((JsonObject b) -> !"NEW".equals(text(b, "order")))
                .thenComparing(b -> text(b, "startTime"), Comparator.reverseOrder()));
        int size = Math.max(1, r.num("pageSize", 10));
        int page = Math.max(1, r.num("pageNo", 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(bills.size(), page * size); i++) {
            JsonObject b = bills.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("billId", text(b, "billId"));
            row.addProperty("billStartTime", text(b, "startTime"));
            row.addProperty("billEndTime", text(b, "endTime"));
            row.addProperty("houseInfo", houseInfo(st, b));
            row.addProperty("amount", text(b, "amount"));
            row.addProperty("billFinanceToString", label(FINANCE, text(b, "finance")));
            row.addProperty("billOrderToString", "NEW".equals(text(b, "order")) ? "未支付" : "已支付");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", (bills.size() + size - 1) / size);
        data.add("billBeanResList", rows);
        return ok(data);
    }

    private static String houseInfo(Store st, JsonObject bill) {
        JsonObject contract = st.find("contracts", "contractId", text(bill, "contractId"));
        JsonObject house = contract == null ? null : st.find("houses", "houseSpaceId", text(contract, "houseSpaceId"));
        return house == null ? "" : text(house, "titleAddress");
    }

    /** The unpaid bill (NEW) or waiting reservation (WAITPAY) the order id names, else null. */
    private static JsonObject payable(Store st, String orderId) {
        JsonObject bill = st.find("bills", "billId", orderId);
        if (bill != null) return "NEW".equals(text(bill, "order")) ? bill : null;
        for (JsonObject reservation : st.where("reservations", "orderId", orderId)) {
            if ("WAITPAY".equals(text(reservation, "reservationStatus"))) return reservation;
        }
        return null;
    }

    private static boolean settle(Store st, String orderId, String channel) {
        JsonObject order = payable(st, orderId);
        if (order == null) return false;
        if (order.has("billId")) {
            order.addProperty("order", "PAID");
            order.addProperty("payChannel", channel);
            order.addProperty("payTime", Instant.ofEpochMilli(st.now()).atZone(ZONE)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        } else {
            order.addProperty("reservationStatus", "ALPAY");
        }
        System.out.println("[backend] order " + orderId + " paid by " + channel);
        return true;
    }

    private static String amount(JsonObject order) {
        if (order.has("billId")) return text(order, "amount");
        return new BigDecimal(order.get("earnest").getAsLong()).movePointLeft(3).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String subject(JsonObject order) {
        return order.has("billId") ? label(FINANCE, text(order, "finance")) : "定金";
    }

    private static String page(String body) {
        return BackendServer.html("微信支付", "<p>" + body + "</p>");
    }

    /** The house's meter settings; a house the seed names no meter for has none (smartEle "0"). */
    private static JsonObject meter(Store st, String houseId) {
        JsonObject meter = st.find("meters", "houseSpaceId", houseId);
        if (meter != null) return meter;
        JsonObject none = new JsonObject();
        none.addProperty("houseSpaceId", houseId);
        none.addProperty("smartEle", "0");
        none.addProperty("elePrice", "0.00");
        return none;
    }

    private static BackendServer.Reply eleBill(Store st, Req r) {
        JsonObject meter = meter(st, r.str("houseId"));
        if (!"1".equals(text(meter, "smartEle"))) return fail(10032, "该房间未安装智能电表");
        if (r.blank("monthTime")) return fail(10000, "暂无电费账单");
        LocalDate month = day(Long.parseLong(r.str("monthTime"))).withDayOfMonth(1);
        LocalDate from = month;
        if (!r.blank("beginTime")) {
            LocalDate begin = day(Long.parseLong(r.str("beginTime")));
            if (begin.isAfter(from)) from = begin;
        }
        LocalDate today = day(st.now());
        LocalDate to = month.plusMonths(1).minusDays(1);
        if (today.isBefore(to)) to = today;
        if (from.isAfter(to)) return fail(10000, "暂无电费账单");
        JsonArray pattern = meter.getAsJsonArray("dailyKwh");
        BigDecimal people = BigDecimal.valueOf(1 + residents(st, r.str("houseId")));
        BigDecimal total = BigDecimal.ZERO;
        JsonArray days = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            BigDecimal kwh = new BigDecimal(pattern.get((int) Math.floorMod(d.toEpochDay(), (long) pattern.size())).getAsString());
            total = total.add(kwh);
            JsonObject row = new JsonObject();
            row.addProperty("billDate", d.toString());
            row.addProperty("amountDay", kwh.setScale(2, RoundingMode.HALF_UP).toPlainString());
            row.addProperty("amountAverage", kwh.divide(people, 2, RoundingMode.HALF_UP).toPlainString());
            days.add(row);
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("monthAmount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        bill.addProperty("monthBill", total.multiply(new BigDecimal(text(meter, "elePrice"))).setScale(2, RoundingMode.HALF_UP).toPlainString());
        bill.add("eleInfoList", days);
        return ok(bill);
    }

    /** Cohabitants living in (IN) under the house's renting contract, when the contracts' cohabitants are kept. */
    private static int residents(Store st, String houseId) {
        if (!st.root.has("cohabitants")) return 0;
        List<String> contracts = new ArrayList<>();
        for (JsonObject c : st.where("contracts", "houseSpaceId", houseId)) {
            if ("RENTING".equals(text(c, "enumContractStatus"))) contracts.add(text(c, "contractId"));
        }
        int n = 0;
        for (JsonElement e : st.list("cohabitants")) {
            JsonObject c = e.getAsJsonObject();
            if (contracts.contains(text(c, "contractId")) && "IN".equals(text(c, "inPersonStatus"))) n++;
        }
        return n;
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    private static long ms(LocalDate day) {
        return day.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }
}
