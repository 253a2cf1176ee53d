/*
 * Part of the backend stand-in (see BackendServer): contracts, cohabitants, clauses, survey and
 * e-signing. Contracts are the core "contracts"; this part keeps "articles" (handover items),
 * "chargLogs" (other fees) and "cohabitants" by contractId. Signing (SMS or the 爱签 H5 page at
 * GET h5/esign/contract/{contractId}) makes the contract RENTING, the house RENTED and generates
 * the contract's bills (a deposit and one rent bill per pay period, all NEW). Staff draw up new
 * contracts to sign with POST admin/contracts/create (see there).
 */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import cn.bramevik.suiyu.server.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ContractApi {

    private static final Map<String, String> STATUS = Map.of("WAISIGN", "待签约", "NOEFFECT", "未生效",
            "RENTING", "在租中", "HANDLET", "退租中", "HANDLES", "转租中", "HANDLEC", "换房中", "HOLD", "异常",
            "REND", "已到期", "ENDED", "已退租");
    private static final Map<String, String> SIGN_TYPES = Map.of("NEW", "新签", "RENEWAL", "续签", "CHANGE", "换房");
    private static final Map<String, Integer> CYCLE_MONTHS = Map.of("MONTH", 1, "QUARTER", 3, "HALF_YEAR", 6, "YEAR", 12);

    private ContractApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.cis("GET", "cis/contract/v1/getUserContractById/{userId}", r -> {
            List<JsonObject> mine = st.where("contracts", "userId", r.path("userId"));
            if (mine.isEmpty()) return fail(10000, "暂无数据");
            mine.sort(Comparator.comparing((JsonObject c) -> text(c, "startTime")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject c : mine) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"contractId", "startTime", "endTime", "rental", "deposit", "enumContractStatus"}) {
                    row.add(key, c.get(key));
                }
                row.addProperty("houseSpaceName", houseName(st, c));
                row.addProperty("contractStatus", STATUS.get(text(c, "enumContractStatus")));
                list.add(row);
            }
            return ok(list);
        });
        s.cis("GET", "cis/contract/v1/getContractDetailById/{contractId}", r -> {
            JsonObject c = st.find("contracts", "contractId", r.path("contractId"));
            return c == null ? fail(10000, "合同不存在") : ok(detail(st, c));
        });
        s.cis("GET", "cis/contract/v1/getArticlesListByContractId/{contractId}", r -> {
            if (st.find("contracts", "contractId", r.path("contractId")) == null) return fail(10000, "合同不存在");
            JsonArray list = new JsonArray();
            for (JsonObject a : st.where("articles", "contractId", r.path("contractId"))) {
                JsonObject row = new JsonObject();
                row.add("articlesType", a.get("articlesType"));
                row.add("articlesNumber", a.get("articlesNumber"));
                list.add(row);
            }
            return ok(list);
        });
        s.cis("POST", "cis/contract/selectAqContractUrl", r -> {
            String id = r.str("contractId");
            JsonObject c = st.find("contracts", "contractId", id);
            if (c != null && "WAISIGN".equals(text(c, "enumContractStatus"))) {
                return ok(st.base + "h5/esign/contract/" + id);
            }
            // ReservationAgreementActivity sends a reservationId here; its page is the booking part's
            if (c == null && st.find("reservations", "reservationId", id) != null) {
                return ok(st.base + "h5/esign/reservation/" + id);
            }
            return fail(10017, "合同不存在或已签约");
        });
        s.cis("GET", "cis/contract/v1/sendSignMessage/{phone}", r -> AccountApi.sendSms(st, r.path("phone"), "CONTRACT"));
        s.cis("POST", "cis/contract/v1/contractSigning", r -> {
            JsonObject c = st.find("contracts", "contractId", r.str("contractId"));
            if (c == null || !text(c, "userId").equals(r.str("userId"))) return fail(10018, "合同不存在");
            if (!"WAISIGN".equals(text(c, "enumContractStatus"))) return fail(10018, "合同状态不可签约");
            if (r.blank("sealData")) return fail(10018, "请先签名");
            JsonObject user = st.find("users", "userId", r.str("userId"));
            if (!st.checkSms(text(user, "phone"), "CONTRACT", r.str("texting"), true)) {
                return fail(10004, "短信验证码错误或已失效");
            }
            sign(st, c, r.str("sealData"));
            return ok(null);
        });
        // the 爱签 H5 page: the contract and a button that signs it
        s.raw("GET", "h5/esign/contract/{contractId}", r -> {
            JsonObject c = st.find("contracts", "contractId", r.path("contractId"));
            if (c == null) return ok(page("合同不存在"));
            if (!"WAISIGN".equals(text(c, "enumContractStatus"))) return ok(page("合同已签署"));
            return ok(page("电子合同 " + text(c, "contractNumber") + "</p><p>" + houseName(st, c) + "</p><p>租期 "
                    + text(c, "startTime") + " 至 " + text(c, "endTime") + "，月租 " + text(c, "rental") + " 元</p>"
                    + "<form method=\"post\" action=\"" + st.base + "h5/esign/contract/" + text(c, "contractId")
                    + "/sign\"><button type=\"submit\">确认签署</button></form><p>"));
        });
        s.raw("POST", "h5/esign/contract/{contractId}/sign", r -> {
            JsonObject c = st.find("contracts", "contractId", r.path("contractId"));
            if (c == null || !"WAISIGN".equals(text(c, "enumContractStatus"))) return ok(page("合同状态不可签约"));
            sign(st, c, "AQ");
            return ok(page("签约成功，请返回随寓查看合同"));
        });
        // staff draw up a contract for a tenant to sign: POST admin/contracts/create?houseSpaceId=H100102
        // [&userId=U1&enumContractSignType=NEW|RENEWAL|CHANGE&signType=自有|爱签&startInDays=1&months=12]
        s.raw("POST", "admin/contracts/create", r -> {
            JsonObject house = st.find("houses", "houseSpaceId", r.str("houseSpaceId"));
            String userId = r.blank("userId") ? "U1" : r.str("userId");
            String signType = r.blank("enumContractSignType") ? "NEW" : r.str("enumContractSignType");
            if (house == null || st.find("users", "userId", userId) == null || !SIGN_TYPES.containsKey(signType)) {
                return ok(Map.of("error", "houseSpaceId, userId or enumContractSignType unknown")).http(400);
            }
            LocalDate start = Instant.ofEpochMilli(st.now()).atZone(ZoneId.systemDefault()).toLocalDate()
                    .plusDays(r.num("startInDays", 1));
            String id = newId(st, "contracts", "contractId", "CT");
            String price = String.format("%.2f", house.get("price").getAsDouble());
            JsonObject c = new JsonObject();
            c.addProperty("contractId", id);
            c.addProperty("contractNumber", "SY-" + start.getYear() + "-" + id.substring(2));
            c.addProperty("userId", userId);
            c.addProperty("houseSpaceId", text(house, "houseSpaceId"));
            c.addProperty("startTime", start.toString());
            c.addProperty("endTime", start.plusMonths(r.num("months", 12)).toString());
            c.addProperty("rental", price);
            c.addProperty("deposit", price);
            c.addProperty("enumPayCycle", "MONTH");
            c.addProperty("payCycle", "月付");
            c.addProperty("enumContractSignType", signType);
            c.addProperty("contractSignType", SIGN_TYPES.get(signType));
            c.addProperty("enumStorageType", "ELE");
            c.addProperty("storageType", "电子合同");
            c.addProperty("signType", r.blank("signType") ? "自有" : r.str("signType"));
            c.addProperty("firstCreditAmount", "0.0");
            c.addProperty("enumContractStatus", "WAISIGN");
            c.addProperty("dynamicPwd", 1);
            c.addProperty("normalPwd", 1);
            c.addProperty("contractPdf", st.base + "files/pdf/contract-" + id + ".pdf");
            st.list("contracts").add(c);
            for (String[] item : new String[][] {{"房门钥匙", "2"}, {"门禁卡", "1"}}) {
                JsonObject a = new JsonObject();
                a.addProperty("contractId", id);
                a.addProperty("articlesType", item[0]);
                a.addProperty("articlesNumber", item[1]);
                st.list("articles").add(a);
            }
            LeaseApi.lease(st, id);
            return ok(c);
        });
        s.cis("GET", "cis/contract/v1/getContractCohabitantDetail/{contractId}", r -> {
            List<JsonObject> rows = st.where("cohabitants", "contractId", r.path("contractId"));
            rows.sort(Comparator.comparingLong(p -> p.get("startInTime").getAsLong()));
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("followUserList", list);
            return ok(data);
        });
        s.cis("POST", "cis/contract/v1/addCohabitant", r -> addCohabitant(st, r));
        s.cis("POST", "cis/contract/v1/delCohabitant", r -> {
            JsonObject c = st.find("contracts", "contractId", r.str("contractId"));
            if (c == null || !text(c, "userId").equals(r.str("loginId"))) return fail(10023, "合同不存在");
            for (JsonObject p : st.where("cohabitants", "contractId", text(c, "contractId"))) {
                if ("IN".equals(text(p, "inPersonStatus")) && text(p, "certificateNumber").equals(r.str("certificateNumber"))) {
                    p.addProperty("inPersonStatus", "OUT");
                    p.addProperty("outTime", st.now());
                    return done("已迁出");
                }
            }
            return fail(10023, "同住人不存在或已迁出");
        });
    }

    /** The contract's status text the screens show (ContractDetail compares "在租中"). */
    static String statusName(String status) {
        return STATUS.get(status);
    }

    static String houseName(Store st, JsonObject contract) {
        JsonObject house = st.find("houses", "houseSpaceId", text(contract, "houseSpaceId"));
        return house == null ? "" : text(house, "houseSpaceName");
    }

    private static JsonObject detail(Store st, JsonObject c) {
        JsonObject d = new JsonObject();
        for (String key : new String[] {"contractId", "contractNumber", "contractSignType", "deposit", "startTime",
                "endTime", "enumContractSignType", "enumPayCycle", "payCycle", "firstCreditAmount", "rental",
                "storageType", "enumStorageType", "signType", "contractPdf", "enumContractStatus"}) {
            d.add(key, c.get(key));
        }
        d.addProperty("leaseId", text(LeaseApi.lease(st, text(c, "contractId")), "leaseId"));
        d.addProperty("houseSpaceName", houseName(st, c));
        d.addProperty("contractStatus", STATUS.get(text(c, "enumContractStatus")));
        JsonArray fees = new JsonArray();
        for (JsonObject fee : st.where("chargLogs", "contractId", text(c, "contractId"))) {
            JsonObject row = fee.deepCopy();
            row.remove("contractId");
            fees.add(row);
        }
        d.add("chargLogBeanList", fees);
        return d;
    }

    /** Signs: the contract rents, its house is let, and its deposit and rent bills are issued. */
    static void sign(Store st, JsonObject c, String sealData) {
        c.addProperty("enumContractStatus", "RENTING");
        c.addProperty("sealData", sealData);
        c.addProperty("signTime", st.now());
        JsonObject house = st.find("houses", "houseSpaceId", text(c, "houseSpaceId"));
        if (house != null) house.addProperty("status", "RENTED");
        LocalDate start = LocalDate.parse(text(c, "startTime"));
        LocalDate end = LocalDate.parse(text(c, "endTime"));
        bill(st, c, "DEPOSIT", Double.parseDouble(text(c, "deposit")), start, end);
        int months = CYCLE_MONTHS.getOrDefault(text(c, "enumPayCycle"), 1);
        double rent = Double.parseDouble(text(c, "rental")) * months;
        for (LocalDate from = start; from.isBefore(end); from = from.plusMonths(months)) {
            LocalDate next = from.plusMonths(months);
            bill(st, c, "RENT", rent, from, next.isBefore(end) ? next.minusDays(1) : end);
        }
    }

    private static void bill(Store st, JsonObject c, String finance, double amount, LocalDate from, LocalDate to) {
        JsonObject b = new JsonObject();
        b.addProperty("billId", newId(st, "bills", "billId", "B"));
        b.addProperty("contractId", text(c, "contractId"));
        b.addProperty("userId", text(c, "userId"));
        b.addProperty("finance", finance);
        b.addProperty("amount", String.format("%.2f", amount));
        b.addProperty("startTime", from.toString());
        b.addProperty("endTime", to.toString());
        b.addProperty("shouldPayTime", from.toString());
        b.addProperty("order", "NEW");
        b.add("payChannel", null);
        b.add("payTime", null);
        st.list("bills").add(b);
    }

    private static Reply addCohabitant(Store st, Req r) {
        JsonObject c = st.find("contracts", "contractId", r.str("contractId"));
        if (c == null || !text(c, "userId").equals(r.str("loginId")) || !"RENTING".equals(text(c, "enumContractStatus"))) {
            return fail(10019, "仅在租合同可添加同住人");
        }
        if (r.blank("userName") || r.blank("certType") || r.blank("certificateNumber")) {
            return fail(10020, "请填写完整的同住人信息");
        }
        String phone = r.str("userPhone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(10020, "手机号格式不正确");
        JsonObject tenant = st.find("users", "userId", text(c, "userId"));
        if (phone.equals(text(tenant, "phone"))) return fail(10020, "同住人不能是承租人本人");
        String number = r.str("certificateNumber").trim();
        if ("ID".equals(r.str("certType")) && !number.matches("\\d{17}[\\dXx]")) return fail(10021, "身份证号码格式不正确");
        JsonArray photos = r.json.has("addressList") && r.json.get("addressList").isJsonArray()
                ? r.json.getAsJsonArray("addressList") : new JsonArray();
        List<String> urls = new ArrayList<>();
        for (JsonElement e : photos) {
            if (!e.isJsonNull() && e.getAsString().startsWith(st.base + "oss/")
                    && st.uploads.containsKey(e.getAsString().substring((st.base + "oss/").length()))) {
                urls.add(e.getAsString());
            }
        }
        if (urls.size() != 2) return fail(10020, "请上传证件正反面照片");
        for (JsonObject p : st.where("cohabitants", "contractId", text(c, "contractId"))) {
            if ("IN".equals(text(p, "inPersonStatus")) && number.equals(text(p, "certificateNumber"))) {
                return fail(10022, "该同住人已存在");
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("contractId", text(c, "contractId"));
        p.addProperty("userId", newId(st, "cohabitants", "userId", "F"));
        p.addProperty("userName", r.str("userName").trim());
        p.addProperty("userPhone", phone);
        p.addProperty("certType", r.str("certType"));
        p.addProperty("certificateNumber", number);
        p.add("addressList", new JsonParser().parse(BackendServer.GSON.toJson(urls)));
        p.addProperty("inPersonStatus", "IN");
        p.addProperty("startInTime", r.json.has("startInTime") ? r.json.get("startInTime").getAsLong() : st.now());
        p.add("outTime", null);
        st.list("cohabitants").add(p);
        return done("添加成功");
    }

    /** A fresh id of the prefix that no item of the collection has yet. */
    static String newId(Store st, String list, String key, String prefix) {
        String id = st.nextId(prefix);
        while (st.find(list, key, id) != null) id = st.nextId(prefix);
        return id;
    }

    /** A success whose message the app shows. */
    static Reply done(String message) {
        return new Reply(200, message, null);
    }

    static String page(String body) {
        return BackendServer.html("爱签", "<p>" + body + "</p>");
    }
}
