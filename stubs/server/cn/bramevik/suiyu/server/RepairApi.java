/*
 * Part of the backend stand-in (see BackendServer): repairs. A request goes WAIT_ACCEPT (待受理) ->
 * WAIT_SERVICE (待上门) -> ALREADY_COM (已完成, its task waits for the tenant's rating), each step
 * by staff: POST admin/repair/advance {processInstanceId}. Rating it solved closes the task (已评价);
 * rating it unsolved sends it back to WAIT_SERVICE.
 */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class RepairApi {

    private static final Map<String, String> STATUS = Map.of("WAIT_ACCEPT", "待受理", "WAIT_SERVICE", "待上门",
            "ALREADY_COM", "已完成", "ALREADY_CANCEL", "已取消");
    private static final Map<String, String> TIME = Map.of("ALL_DAY", "全天", "MORNING", "上午", "AFTERNOON", "下午");
    private static final List<String> LIVING = List.of("RENTING", "HANDLET", "HANDLES");

    private RepairApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.cis("GET", "cis/repair/v1/getRepair/house/{userId}", r -> {
            JsonArray houses = new JsonArray();
            JsonObject user = st.find("users", "userId", r.path("userId"));
            for (JsonObject contract : st.where("contracts", "userId", r.path("userId"))) {
                if (!LIVING.contains(text(contract, "enumContractStatus"))) continue;
                JsonObject house = st.find("houses", "houseSpaceId", text(contract, "houseSpaceId"));
                JsonObject unit = st.find("units", "unitId", text(house, "unitId"));
                JsonObject h = new JsonObject();
                h.addProperty("houseSpaceId", text(house, "houseSpaceId"));
                h.addProperty("houseSpaceName", text(house, "houseSpaceName"));
                h.addProperty("keywordAddress", text(house, "titleAddress"));
                h.addProperty("housekeeperId", text(unit, "housekeeperId"));
                h.addProperty("houseSpaceManagerId", text(unit, "housekeeperId"));
                h.addProperty("zoneId", text(unit, "unitId"));
                h.addProperty("zone", text(unit, "unitName"));
                h.addProperty("propertyType", text(unit, "property"));
                h.addProperty("tenantId", text(user, "userId"));
                h.addProperty("tenantName", text(user, "name"));
                houses.add(h);
            }
            return ok(houses);
        });
        s.cis("GET", "cis/repair/v1/getRepairTree", r -> ok(st.root.get("repairTree")));
        s.cis("POST", "cis/repair/v1/addRepair", r -> addRepair(st, r));
        s.cis("GET", "cis/repair/v1/renterRepair/{userId}", r -> {
            List<JsonObject> mine = st.where("repairs", "userId", r.path("userId"));
            if (mine.isEmpty()) return fail(10000, "暂无报修记录");
            mine.sort(Comparator.comparing((JsonObject o) -> o.get("startTime").getAsLong()).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject repair : mine) {
                JsonObject row = new JsonObject();
                row.addProperty("processInstanceId", text(repair, "processInstanceId"));
                row.addProperty("processDefinitionId", text(repair, "processDefinitionId"));
                row.add("startTime", repair.get("startTime"));
                row.addProperty("houseName", text(repair, "houseName"));
                row.addProperty("repairThing", text(repair, "thing"));
                row.addProperty("repairMemo", text(repair, "remark"));
                row.addProperty("zoneType", zoneType(repair));
                row.addProperty("repairStatus", statusText(repair));
                row.addProperty("enumRepairStatus", text(repair, "status"));
                rows.add(row);
            }
            return ok(rows);
        });
        s.cis("GET", "cis/repair/v1/renterDetail/{processInstanceId}/{processDefinitionId}", r -> {
            JsonObject repair = st.find("repairs", "processInstanceId", r.path("processInstanceId"));
            if (repair == null || !r.path("processDefinitionId").equals(text(repair, "processDefinitionId"))) {
                return fail(10000, "报修记录不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("enumRepairStatus", text(repair, "status"));
            d.addProperty("repairStatus", statusText(repair));
            d.addProperty("houseName", text(repair, "houseName"));
            d.addProperty("repairThing", text(repair, "thing"));
            d.addProperty("memo", text(repair, "remark"));
            d.addProperty("repairTime", TIME.get(text(repair, "serviceTime")));
            d.add("serviceDate", repair.get("serviceDate"));
            d.addProperty("taskId", text(repair, "taskId"));
            d.addProperty("zoneType", zoneType(repair));
            // the latest step first: the progress list marks its first row as the current one
            JsonArray flows = new JsonArray();
            JsonArray stored = repair.getAsJsonArray("flows");
            for (int i = stored.size() - 1; i >= 0; i--) flows.add(stored.get(i));
            d.add("repairRenterFlowInfos", flows);
            return ok(d);
        });
        s.cis("POST", "cis/repair/v1/examine", r -> examine(st, r));
        // staff: moves a repair one step on: POST admin/repair/advance {processInstanceId}
        s.raw("POST", "admin/repair/advance", r -> {
            JsonObject repair = st.find("repairs", "processInstanceId", r.str("processInstanceId"));
            if (repair == null) return BillApi.said(10000, "报修记录不存在");
            switch (text(repair, "status")) {
                case "WAIT_ACCEPT":
                    step(st, repair, "WAIT_SERVICE", "管家已受理，已安排师傅上门");
                    break;
                case "WAIT_SERVICE":
                    step(st, repair, "ALREADY_COM", "维修完成，请评价");
                    break;
                default:
                    return BillApi.said(10031, "当前状态不可推进");
            }
            return BillApi.said(200, statusText(repair));
        });
    }

    private static BackendServer.Reply addRepair(Store st, Req r) {
        String houseId = r.str("mtHouseId");
        boolean lives = false;
        for (JsonObject contract : st.where("contracts", "userId", r.str("mtLoginId"))) {
            lives |= houseId != null && houseId.equals(text(contract, "houseSpaceId"))
                    && LIVING.contains(text(contract, "enumContractStatus"));
        }
        if (!lives) return fail(10030, "您在该房屋没有有效合同，无法报修");
        if (r.blank("mtThing") || r.blank("mtContacts") || r.blank("mtRemark") || r.blank("mtServiceDate")) {
            return fail(10034, "请完善报修信息");
        }
        JsonObject item = treeItem(st.root.getAsJsonObject("repairTree"), r.str("mtThingId"));
        if (item == null) return fail(10034, "报修项目不存在");
        if (r.blank("mtContactWay") || !r.str("mtContactWay").matches("1\\d{10}")) return fail(10034, "联系电话格式不正确");
        String area = r.str("mtAreaBelong");
        if (!"PRIVATE".equals(area) && !"PUBLIC".equals(area)) return fail(10034, "请选择报修区域");
        String time = r.str("mtServiceTime");
        if (!TIME.containsKey(time)) return fail(10034, "请选择上门时间");
        ZonedDateTime now = Instant.ofEpochMilli(st.now()).atZone(ZoneId.systemDefault());
        LocalDate day = Instant.ofEpochMilli(Long.parseLong(r.str("mtServiceDate"))).atZone(ZoneId.systemDefault()).toLocalDate();
        if (day.isBefore(now.toLocalDate()) || day.isAfter(now.toLocalDate().plusDays(15))) {
            return fail(10034, "上门日期需在15天之内");
        }
        if (day.equals(now.toLocalDate()) && (now.getHour() > 12 || !"AFTERNOON".equals(time))) {
            return fail(10034, "当天报修仅可在12点前预约下午上门");
        }
        JsonArray images = new JsonArray();
        if (!r.blank("mtImages")) {
            for (JsonElement url : new JsonParser().parse(r.str("mtImages")).getAsJsonArray()) {
                String key = url.getAsString().replaceFirst("^.*/oss/", "");
                if (!url.getAsString().startsWith(st.base + "oss/") || !st.uploads.containsKey(key)) {
                    return fail(10034, "图片未上传成功，请重试");
                }
                images.add(url);
            }
        }
        if (images.size() > 3) return fail(10034, "最多上传3张图片");
        JsonObject repair = new JsonObject();
        repair.addProperty("processInstanceId", st.nextId("PI"));
        repair.addProperty("processDefinitionId", "PDREPAIR1");
        repair.addProperty("taskId", st.nextId("TK"));
        repair.addProperty("userId", r.str("mtLoginId"));
        repair.addProperty("houseSpaceId", houseId);
        repair.addProperty("houseName", r.str("mtHouseName"));
        repair.addProperty("housekeeperId", r.str("mtHouseKeeperId"));
        repair.addProperty("zoneId", r.str("mtZoneId"));
        repair.addProperty("zoneName", r.str("mtZoneName"));
        repair.addProperty("areaBelong", area);
        repair.addProperty("thing", r.str("mtThing"));
        repair.addProperty("thingId", r.str("mtThingId"));
        repair.addProperty("isMessage", r.str("mtIsMessage"));
        repair.addProperty("contacts", r.str("mtContacts"));
        repair.addProperty("contactWay", r.str("mtContactWay"));
        repair.addProperty("remark", r.str("mtRemark"));
        repair.add("images", images);
        repair.addProperty("serviceDate", Long.parseLong(r.str("mtServiceDate")));
        repair.addProperty("serviceTime", time);
        repair.addProperty("status", "WAIT_ACCEPT");
        repair.addProperty("rated", false);
        repair.addProperty("startTime", st.now());
        repair.add("flows", new JsonArray());
        flow(st, repair, "提交报修");
        st.list("repairs").add(repair);
        return ok(null);
    }

    private static BackendServer.Reply examine(Store st, Req r) {
        JsonObject repair = st.find("repairs", "taskId", r.str("taskId"));
        if (repair == null || r.blank("taskId") || !text(repair, "userId").equals(r.str("userId"))
                || !"ALREADY_COM".equals(text(repair, "status")) || repair.get("rated").getAsBoolean()) {
            return fail(10031, "该报修当前不可评价");
        }
        String solved = answer(r, "isSolve");
        String upTime = answer(r, "upTime");
        String service = answer(r, "service");
        if (!"Y".equals(solved) && !"N".equals(solved) || upTime == null || !upTime.matches("[1-5]")
                || service == null || !service.matches("[1-5]")) {
            return fail(10034, "请完成评价");
        }
        JsonObject q = new JsonObject();
        q.addProperty("isSolve", solved);
        q.addProperty("upTime", upTime);
        q.addProperty("service", service);
        q.addProperty("memo", r.str("memo"));
        q.addProperty("time", st.now());
        repair.add("questionnaire", q);
        if ("Y".equals(solved)) {
            repair.addProperty("rated", true);
            repair.addProperty("taskId", "");
            flow(st, repair, "用户已评价");
        } else {
            step(st, repair, "WAIT_SERVICE", "用户反馈问题未解决，重新安排师傅上门");
        }
        return ok(null);
    }

    private static String answer(Req r, String key) {
        JsonElement e = r.json.get(key);
        if (e == null || !e.isJsonObject()) return null;
        return text(e.getAsJsonObject(), "id");
    }

    private static void step(Store st, JsonObject repair, String status, String info) {
        repair.addProperty("status", status);
        repair.addProperty("taskId", st.nextId("TK"));
        flow(st, repair, info);
    }

    private static void flow(Store st, JsonObject repair, String info) {
        JsonArray flows = repair.getAsJsonArray("flows");
        JsonObject f = new JsonObject();
        f.addProperty("flowInfo", info);
        f.addProperty("pointNum", flows.size() + 1);
        f.addProperty("startTime", st.now());
        flows.add(f);
    }

    private static String statusText(JsonObject repair) {
        return repair.get("rated").getAsBoolean() ? "已评价" : STATUS.get(text(repair, "status"));
    }

    private static String zoneType(JsonObject repair) {
        return "PUBLIC".equals(text(repair, "areaBelong")) ? "公共区域" : "私人区域";
    }

    /** The third-level item of the tree with that value, or null. */
    private static JsonObject treeItem(JsonObject root, String value) {
        for (JsonElement l1 : root.getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("children")) {
            for (JsonElement l2 : l1.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement l3 : l2.getAsJsonObject().getAsJsonArray("children")) {
                    if (value != null && value.equals(text(l3.getAsJsonObject(), "value"))) return l3.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
