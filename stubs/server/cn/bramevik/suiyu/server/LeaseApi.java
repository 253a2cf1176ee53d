/*
 * Part of the backend stand-in (see BackendServer): move-out (throw lease) and sublet. Each
 * contract has one lease ("leases", by contractId) holding its move-out or sublet state in
 * enumLeaseChildStatus ("" while idle). The tenant applies, cancels, confirms and rates through the
 * app; staff steps are admin paths:
 *   POST admin/lease/advance?contractId=|leaseId=[&to=STATUS]  the next staff step, or the named status
 *   POST admin/lease/sublet?contractId=                         starts a sublet (as "subletExamples" gives)
 * Move-out: WAORDERT → WADOORT → WATHROW → WACT → (tenant Y) WACOT → (tenant Y) WAREVIEWT → ALPAY → WASTA
 * → (survey) ASTHROW, the contract ENDED. Sublet: WASUBLET → WCSIGNT → ALCONSUB → WSETTLEN → WACOT → ...
 */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import cn.bramevik.suiyu.server.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

final class LeaseApi {

    private static final Map<String, String> STATUS = new HashMap<>();
    private static final Map<String, String> NEXT_THROW = Map.of("WAORDERT", "WADOORT", "WADOORT", "WATHROW",
            "WATHROW", "WACT", "WAREORDERT", "WACT", "WAREVIEWT", "ALPAY", "ALPAY", "WASTA");
    private static final Map<String, String> NEXT_SUBLET = Map.of("WASUBLET", "WCSIGNT", "WCSIGNT", "ALCONSUB",
            "ALCONSUB", "WSETTLEN", "WSETTLEN", "WACOT", "WAREORDERT", "WACOT", "WAREVIEWT", "ALPAY", "ALPAY", "WASTA");
    private static final Map<String, String> FINANCE = Map.of("RENT", "房租", "DEPOSIT", "押金", "WATER", "水费",
            "ELE", "电费", "PROPERTY", "物业费");

    static {
        String[] names = {"WAORDERT", "待受理", "WADOORT", "待上门", "WATHROW", "验房中", "WAREORDERT", "待重新处理",
            "WACT", "待确认退租", "WACOT", "待确认账单", "WAREVIEWT", "待审核", "ALPAY", "已打款", "WASTA", "待评价",
            "ASTHROW", "已完成", "WASUBLET", "转租审核中", "WCSIGNT", "待新租客签约", "ALCONSUB", "已确认转租",
            "WSETTLEN", "待结算"};
        for (int i = 0; i < names.length; i += 2) STATUS.put(names[i], names[i + 1]);
    }

    private LeaseApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.cis("GET", "cis/lease/v1/app/getLeaseByContractId/{contractId}", r -> {
            JsonObject c = st.find("contracts", "contractId", r.path("contractId"));
            return c == null ? fail(10000, "暂无数据") : ok(view(st, lease(st, text(c, "contractId")), c));
        });
        s.cis("POST", "cis/lease/v1/app/applyForThrowLease", r -> {
            JsonObject lease = st.find("leases", "leaseId", r.str("leaseId"));
            JsonObject c = lease == null ? null : st.find("contracts", "contractId", text(lease, "contractId"));
            String status = c == null ? null : text(c, "enumContractStatus");
            if (c == null || !text(c, "userId").equals(r.str("userId")) || !"RENTING".equals(status) && !"REND".equals(status)
                    || !"".equals(text(lease, "enumLeaseChildStatus"))) {
                return fail(10024, "仅在租合同可申请退租");
            }
            LocalDate out = day(r.str("expiredOutTime") == null ? 0 : Long.parseLong(r.str("expiredOutTime")));
            if (out.isBefore(today(st).plusDays(3)) || out.isAfter(LocalDate.parse(text(c, "endTime")))) {
                return fail(10025, "退租日期须在3天后至合同结束日之间");
            }
            if (r.blank("enumThrowReason")) return fail(10025, "请选择退租原因");
            lease.addProperty("kind", "THROW");
            lease.addProperty("enumLeaseChildStatus", "WAORDERT");
            lease.addProperty("expiredOutTime", Long.parseLong(r.str("expiredOutTime")));
            lease.addProperty("enumThrowReason", r.str("enumThrowReason"));
            lease.addProperty("throwReason", r.str("throwReasonName"));
            lease.addProperty("throwMemo", r.str("memo"));
            c.addProperty("enumContractStatus", "HANDLET");
            return ContractApi.done("退租申请已提交");
        });
        s.cis("POST", "cis/lease/v1/app/cancelThrow", r -> {
            JsonObject lease = owned(st, r);
            if (lease == null || !"WAORDERT".equals(text(lease, "enumLeaseChildStatus"))) {
                return fail(10026, "当前状态不可取消退租");
            }
            idle(st, lease);
            return ContractApi.done("已取消退租申请");
        });
        s.cis("POST", "cis/lease/v1/app/confirmThrowAndOrder", r -> {
            JsonObject lease = owned(st, r);
            String status = lease == null ? "" : text(lease, "enumLeaseChildStatus");
            boolean yes = "Y".equals(r.str("approval"));
            if (!yes && !"N".equals(r.str("approval")) || !"WACT".equals(status) && !"WACOT".equals(status)) {
                return fail(10027, "当前状态不可操作");
            }
            if ("WACT".equals(status) && yes) {
                enter(st, lease, "WACOT");
            } else if ("WACT".equals(status)) {
                // the tenant withdraws the move-out ("确定取消退租吗？")
                idle(st, lease);
            } else {
                enter(st, lease, yes ? "WAREVIEWT" : "WAREORDERT");
            }
            return ContractApi.done("操作成功");
        });
        s.cis("POST", "cis/lease/completeQuestion", r -> {
            String answer = r.str("question2");
            if (answer == null || !answer.matches("option_2_[1-5]")) return fail(10028, "请选择满意度");
            JsonObject lease = owned(st, r);
            if (lease == null) return fail(10024, "租约不存在");
            JsonObject c = st.find("contracts", "contractId", text(lease, "contractId"));
            String status = text(lease, "enumLeaseChildStatus");
            boolean beforeSigning = "notThrow".equals(r.str("type"));
            if (beforeSigning ? !"WAISIGN".equals(text(c, "enumContractStatus")) : !"WASTA".equals(status) && !"ALCOT".equals(status)) {
                return fail(10027, "当前状态不可评价");
            }
            JsonObject survey = new JsonObject();
            survey.addProperty("leaseId", text(lease, "leaseId"));
            survey.addProperty("userId", r.str("userId"));
            survey.addProperty("question2", answer);
            survey.addProperty("question4", r.str("question4"));
            survey.addProperty("type", beforeSigning ? "notThrow" : text(lease, "kind"));
            survey.addProperty("time", st.now());
            st.list("leaseSurveys").add(survey);
            if (!beforeSigning) end(st, lease, c);
            return ContractApi.done("提交成功");
        });
        s.raw("POST", "admin/lease/advance", r -> {
            JsonObject lease = r.blank("leaseId") ? st.find("leases", "contractId", r.str("contractId"))
                    : st.find("leases", "leaseId", r.str("leaseId"));
            if (lease == null) return problem("no such lease");
            String status = text(lease, "enumLeaseChildStatus");
            String to = r.blank("to") ? ("SUBLET".equals(text(lease, "kind")) ? NEXT_SUBLET : NEXT_THROW).get(status) : r.str("to");
            if (to == null || !STATUS.containsKey(to) || "".equals(status)) {
                return problem("no staff step from '" + status + "'");
            }
            enter(st, lease, to);
            return ok(view(st, lease, st.find("contracts", "contractId", text(lease, "contractId"))));
        });
        s.raw("POST", "admin/lease/sublet", r -> {
            JsonObject c = st.find("contracts", "contractId", r.str("contractId"));
            if (c == null || !"RENTING".equals(text(c, "enumContractStatus"))) return problem("not a renting contract");
            JsonObject example = st.find("subletExamples", "contractId", text(c, "contractId"));
            JsonObject lease = lease(st, text(c, "contractId"));
            int days = example == null ? 15 : example.get("outInDays").getAsInt();
            lease.addProperty("kind", "SUBLET");
            lease.addProperty("expiredOutTime", today(st).plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            lease.addProperty("poundage", example == null ? "转租手续费 0元" : text(example, "poundage"));
            lease.addProperty("poundageAmount", example == null ? "0.00" : text(example, "poundageAmount"));
            enter(st, lease, "WASUBLET");
            c.addProperty("enumContractStatus", "HANDLES");
            return ok(view(st, lease, c));
        });
    }

    /** The contract's lease, made idle on first use. */
    static JsonObject lease(Store st, String contractId) {
        JsonObject lease = st.find("leases", "contractId", contractId);
        if (lease == null) {
            lease = new JsonObject();
            lease.addProperty("leaseId", ContractApi.newId(st, "leases", "leaseId", "L"));
            lease.addProperty("contractId", contractId);
            st.list("leases").add(lease);
            idle(st, lease);
        }
        return lease;
    }

    /** The lease named by leaseId when it is on a contract of userId, else null. */
    private static JsonObject owned(Store st, Req r) {
        JsonObject lease = st.find("leases", "leaseId", r.str("leaseId"));
        JsonObject c = lease == null ? null : st.find("contracts", "contractId", text(lease, "contractId"));
        return c != null && text(c, "userId").equals(r.str("userId")) ? lease : null;
    }

    /** Back to no move-out or sublet, and the contract to renting. */
    private static void idle(Store st, JsonObject lease) {
        for (String key : new String[] {"enumThrowReason", "throwReason", "throwMemo", "leaseChangeLoginUserName",
                "leaseChangeLoginUserPhone", "payeeName", "bankType", "bankBranch", "bankAccount", "totalThrowAmount",
                "poundage", "poundageAmount"}) {
            lease.add(key, null);
        }
        lease.addProperty("kind", "");
        lease.addProperty("enumLeaseChildStatus", "");
        lease.addProperty("expiredOutTime", 0);
        lease.addProperty("actualOutTime", 0);
        lease.add("cisStagingFeeResList", new JsonArray());
        JsonObject c = st.find("contracts", "contractId", text(lease, "contractId"));
        String status = text(c, "enumContractStatus");
        if ("HANDLET".equals(status) || "HANDLES".equals(status)) c.addProperty("enumContractStatus", "RENTING");
    }

    /** Moves the lease to a status with what staff fill in on the way: butler, move-out day, settlement. */
    private static void enter(Store st, JsonObject lease, String status) {
        JsonObject c = st.find("contracts", "contractId", text(lease, "contractId"));
        lease.addProperty("enumLeaseChildStatus", status);
        if (text(lease, "leaseChangeLoginUserName") == null && !"WAORDERT".equals(status)) {
            JsonObject house = st.find("houses", "houseSpaceId", text(c, "houseSpaceId"));
            JsonObject unit = st.find("units", "unitId", text(house, "unitId"));
            lease.addProperty("leaseChangeLoginUserName", text(unit, "housekeeperName"));
            lease.addProperty("leaseChangeLoginUserPhone", text(unit, "housekeeperPhone"));
        }
        if (lease.get("actualOutTime").getAsLong() == 0 && !"WAORDERT".equals(status) && !"WADOORT".equals(status)
                && !"WATHROW".equals(status) && !"WASUBLET".equals(status)) {
            lease.add("actualOutTime", lease.get("expiredOutTime"));
        }
        if ("WACOT".equals(status)) settle(st, lease, c);
    }

    /**
     * The move-out bill: unpaid bills up to the move-out day (the rent of the period holding it
     * pro rata), rent not yet billed up to that day, paid rent after it and the paid deposit back,
     * and a sublet's fee; the total is what the tenant pays (negative: what is refunded).
     */
    private static void settle(Store st, JsonObject lease, JsonObject c) {
        LocalDate out = day(lease.get("actualOutTime").getAsLong());
        JsonArray rows = new JsonArray();
        double total = 0;
        LocalDate billedTo = null;
        for (JsonObject b : st.where("bills", "contractId", text(c, "contractId"))) {
            LocalDate from = LocalDate.parse(text(b, "startTime"));
            LocalDate to = LocalDate.parse(text(b, "endTime"));
            double amount = Double.parseDouble(text(b, "amount"));
            String finance = text(b, "finance");
            boolean paid = "PAID".equals(text(b, "order"));
            boolean rent = "RENT".equals(finance);
            if (rent && (billedTo == null || to.isAfter(billedTo))) billedTo = to;
            double share = rent && to.isAfter(out) && !from.isAfter(out)
                    ? (double) (ChronoUnit.DAYS.between(from, out) + 1) / (ChronoUnit.DAYS.between(from, to) + 1) : 1;
            if (!paid && !from.isAfter(out)) {
                total += row(rows, "未付" + FINANCE.get(finance) + " " + from + "至" + (share < 1 ? out : to), amount * share);
            } else if (paid && rent && to.isAfter(out)) {
                LocalDate back = from.isAfter(out) ? from : out.plusDays(1);
                total += row(rows, "房租退还 " + back + "至" + to, -amount * (from.isAfter(out) ? 1 : 1 - share));
            } else if (paid && "DEPOSIT".equals(finance)) {
                total += row(rows, "押金退还", -amount);
            }
        }
        if (billedTo != null && billedTo.isBefore(out)) {
            long days = ChronoUnit.DAYS.between(billedTo, out);
            total += row(rows, "房租 " + billedTo.plusDays(1) + "至" + out,
                    Double.parseDouble(text(c, "rental")) * 12 / 365 * days);
        }
        if (text(lease, "poundageAmount") != null) total += row(rows, "转租手续费", Double.parseDouble(text(lease, "poundageAmount")));
        lease.add("cisStagingFeeResList", rows);
        lease.addProperty("totalThrowAmount", "￥" + String.format("%.2f", total));
        JsonObject user = st.find("users", "userId", text(c, "userId"));
        lease.addProperty("payeeName", text(user, "name"));
        lease.addProperty("bankType", text(user, "bankName"));
        lease.addProperty("bankBranch", text(user, "bankBranch"));
        lease.addProperty("bankAccount", text(user, "bankAccount"));
    }

    private static double row(JsonArray rows, String type, double amount) {
        double rounded = Math.round(amount * 100) / 100.0;
        JsonObject row = new JsonObject();
        row.addProperty("chargType", type);
        row.addProperty("amount", String.format("%.2f", rounded));
        rows.add(row);
        return rounded;
    }

    /** After the survey: the contract ends, the house is free, bills after the move-out day go. */
    private static void end(Store st, JsonObject lease, JsonObject c) {
        lease.addProperty("enumLeaseChildStatus", "ASTHROW");
        c.addProperty("enumContractStatus", "ENDED");
        JsonObject house = st.find("houses", "houseSpaceId", text(c, "houseSpaceId"));
        if (house != null) house.addProperty("status", "VACANT");
        LocalDate out = day(lease.get("actualOutTime").getAsLong());
        for (JsonObject b : st.where("bills", "contractId", text(c, "contractId"))) {
            if ("NEW".equals(text(b, "order")) && LocalDate.parse(text(b, "startTime")).isAfter(out)) {
                st.list("bills").remove(b);
            }
        }
    }

    private static JsonObject view(Store st, JsonObject lease, JsonObject c) {
        JsonObject v = lease.deepCopy();
        JsonObject house = st.find("houses", "houseSpaceId", text(c, "houseSpaceId"));
        v.addProperty("houseSpaceId", text(c, "houseSpaceId"));
        v.addProperty("unitId", house == null ? null : text(house, "unitId"));
        v.addProperty("throwType", text(lease, "kind"));
        v.addProperty("leaseStatus", ContractApi.statusName(text(c, "enumContractStatus")));
        v.addProperty("leaseChildStatus", STATUS.getOrDefault(text(lease, "enumLeaseChildStatus"), ""));
        return v;
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate today(Store st) {
        return day(st.now());
    }

    private static Reply problem(String message) {
        return ok(Map.of("error", message)).http(400);
    }
}
