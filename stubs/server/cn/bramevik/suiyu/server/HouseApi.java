/* Part of the backend stand-in (see BackendServer): find-house: house list and filters, map search, community and house-type details. */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import cn.bramevik.suiyu.server.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Communities are the seed's units (property C apartment, D estate), their house types and houses.
 * Prices are yuan and areas m², except the single-house detail (thousandths, as the app divides).
 * Per user: searchHistory {userId, keywords}, collects and footprints {userId, propertyType,
 * unitId, houseTypeName, at}. Seed part seed-home.json adds unitFacilityExtras {unitId,
 * facilities} and roomItemExtras {unitId, houseTypeName, roomItems} to the core rows, and the map
 * filter's rent ranges (mapRentRanges).
 */
final class HouseApi {

    private HouseApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.cis("POST", "cis/search/v4/search/conditions", r -> houseList(st, r));
        s.cis("GET", "cis/search/v1/areaBusinessCircle/{cityId}", r -> {
            JsonObject city = st.find("cities", "cityId", r.path("cityId"));
            if (city == null) return fail(10000, "暂无数据");
            JsonArray areas = new JsonArray();
            for (JsonElement e : city.getAsJsonArray("areas")) {
                JsonObject area = new JsonObject();
                area.addProperty("areaId", text(e.getAsJsonObject(), "areaId"));
                area.addProperty("areaName", text(e.getAsJsonObject(), "areaName"));
                area.add("businessCircleList", e.getAsJsonObject().get("circles"));
                areas.add(area);
            }
            return ok(areas);
        });
        s.cis("POST", "cis/house/v3/unit", r -> {
            JsonObject unit = st.find("units", "unitId", r.str("unitId"));
            if (unit == null) return fail(10000, "暂无数据");
            JsonObject detail = new JsonObject();
            detail.addProperty("unitName", text(unit, "unitName"));
            detail.add("pictures", unit.get("pictures"));
            JsonArray facilities = unit.getAsJsonArray("facilities").deepCopy();
            for (JsonObject extra : st.where("unitFacilityExtras", "unitId", text(unit, "unitId"))) {
                facilities.addAll(extra.getAsJsonArray("facilities"));
            }
            detail.add("facilitiesTypes", facilities);
            detail.add("resUnitNoteBeanList", unit.get("notes"));
            detail.addProperty("longitude", text(unit, "longitude"));
            detail.addProperty("latitude", text(unit, "latitude"));
            detail.addProperty("address", text(unit, "address"));
            detail.addProperty("unitPhone", text(unit, "unitPhone"));
            return ok(detail);
        });
        s.cis("POST", "cis/house/v1/houseType/list", r -> typeList(st, r.str("zoneId"), "C"));
        s.cis("POST", "cis/house/v1/houseType/list/D", r -> typeList(st, r.str("blockId"), "D"));
        s.cis("POST", "cis/house/v1/houseType/detail", r -> typeDetail(st, r.str("zoneId"), "C", r));
        s.cis("POST", "cis/house/v1/houseType/detail/D", r -> typeDetail(st, r.str("blockId"), "D", r));
        s.cis("POST", "cis/house/v1/list", r -> houseDetail(st, r));
        s.cis("POST", "cis/user/v1/collect/add", r -> collect(st, r, true));
        s.cis("POST", "cis/user/v1/collect/cancel", r -> collect(st, r, false));
        s.cis("GET", "cis/search/v1/map/list/all/filter/{cityId}", r -> mapFilter(st, r.path("cityId")));
        s.cis("POST", "cis/search/v2/search/map/house", r -> mapHouse(st, r));
        s.cis("GET", "cis/house/map/unit/{unitId}/{unitType}", r -> {
            JsonObject unit = st.find("units", "unitId", r.path("unitId"));
            if (unit == null || !text(unit, "property").equals(r.path("unitType"))) return fail(10000, "暂无数据");
            JsonObject block = new JsonObject();
            block.addProperty("name", text(unit, "unitName"));
            block.addProperty("pictureUrl", unit.getAsJsonArray("pictures").get(0).getAsString());
            block.addProperty("houseTypeNum", st.where("houseTypes", "unitId", text(unit, "unitId")).size());
            block.addProperty("minPrice", minRentPrice(st, unit));
            block.addProperty("address", text(unit, "address"));
            return ok(block);
        });
    }

    // ---- house list --------------------------------------------------------------------------

    private static Reply houseList(Store st, Req r) {
        List<JsonObject> units = st.where("units", "cityId", r.str("cityId"));
        if (units.isEmpty()) return fail(10000, "暂无数据");
        String keyword = r.blank("keyword") ? null : r.str("keyword").trim();
        HomeApi.remember(st, r.str("userId"), keyword);
        String circle = r.blank("businessCircle") ? null : r.str("businessCircle");
        String type = r.blank("propertyType") ? null : r.str("propertyType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject unit : units) {
            JsonObject area = area(st, unit);
            String circleName = circleName(area, text(unit, "businessCircleId"));
            if (!r.blank("areaId") && !r.str("areaId").equals(text(unit, "areaId"))) continue;
            if (circle != null && !circle.equals(circleName) && !circle.equals(text(unit, "businessCircleId"))) continue;
            if (keyword != null && !(text(unit, "unitName").contains(keyword) || text(unit, "address").contains(keyword)
                    || circleName.contains(keyword) || text(area, "areaName").contains(keyword))) continue;
            if (type != null && !hasType(st, unit, type)) continue;
            found.add(unit);
        }
        if (found.isEmpty()) return fail(10012, "暂无符合条件的房源");
        double[] here = location(r);
        Comparator<JsonObject> order = Comparator.comparingInt(u -> u.get("hotRank").getAsInt());
        if ("PRICE_HIGHT_TO_LOW".equals(r.str("orderType"))) {
            order = Comparator.comparingInt((JsonObject u) -> minRentPrice(st, u)).reversed();
        } else if ("PRICE_LOW_TO_HIGHT".equals(r.str("orderType"))) {
            order = Comparator.comparingInt((JsonObject u) -> minRentPrice(st, u));
        } else if ("1".equals(r.str("orderByDistance")) && here != null) {
            order = Comparator.comparingDouble(u -> distanceKm(here, u));
        }
        found.sort(order);
        int pageSize = Math.max(1, r.num("pageSize", 10));
        int from = (Math.max(1, r.num("pageNo", 1)) - 1) * pageSize;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + pageSize); i++) list.add(listBean(st, found.get(i), here));
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", found.size());
        page.add("list", list);
        return ok(page);
    }

    /** C / D name the community kind; ENTIRE / SHARED (整租 / 合租) a rent type one of its houses has. */
    private static boolean hasType(Store st, JsonObject unit, String type) {
        if (type.equals("C") || type.equals("D")) return type.equals(text(unit, "property"));
        String rentType = type.equals("整租") ? "ENTIRE" : type.equals("合租") ? "SHARED" : type;
        for (JsonObject house : st.where("houses", "unitId", text(unit, "unitId"))) {
            if (rentType.equals(text(house, "rentType"))) return true;
        }
        return false;
    }

    /** The request's latitude and longitude, or null when absent, not numbers or 0,0 (no fix). */
    static double[] location(Req r) {
        try {
            double lat = Double.parseDouble(r.str("latitude"));
            double lng = Double.parseDouble(r.str("longitude"));
            return lat == 0 && lng == 0 ? null : new double[] {lat, lng};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double distanceKm(double[] here, JsonObject unit) {
        double lat1 = Math.toRadians(here[0]);
        double lat2 = Math.toRadians(unit.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(unit.get("longitude").getAsDouble() - here[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A community as a list row (HouseListBean), with its distance from here when known. */
    static JsonObject listBean(Store st, JsonObject unit, double[] here) {
        JsonObject bean = new JsonObject();
        bean.addProperty("titleId", text(unit, "unitId"));
        bean.addProperty("title", text(unit, "unitName"));
        bean.addProperty("property", text(unit, "property"));
        bean.addProperty("minRentPrice", minRentPrice(st, unit));
        bean.addProperty("address", text(unit, "address"));
        bean.add("pictures", unit.get("pictures"));
        bean.addProperty("leftTile", text(unit, "leftTile"));
        bean.addProperty("leftTopTile", text(unit, "leftTopTile"));
        if (here != null) bean.addProperty("distance", String.format(Locale.ROOT, "%.1f", distanceKm(here, unit)));
        return bean;
    }

    /** The lowest price of the unit's vacant houses, or of all its houses when none is vacant. */
    static int minRentPrice(Store st, JsonObject unit) {
        int vacant = Integer.MAX_VALUE;
        int any = Integer.MAX_VALUE;
        for (JsonObject house : st.where("houses", "unitId", text(unit, "unitId"))) {
            int price = house.get("price").getAsInt();
            any = Math.min(any, price);
            if ("VACANT".equals(text(house, "status"))) vacant = Math.min(vacant, price);
        }
        return vacant != Integer.MAX_VALUE ? vacant : any != Integer.MAX_VALUE ? any : 0;
    }

    private static JsonObject area(Store st, JsonObject unit) {
        JsonObject city = st.find("cities", "cityId", text(unit, "cityId"));
        for (JsonElement e : city.getAsJsonArray("areas")) {
            if (text(e.getAsJsonObject(), "areaId").equals(text(unit, "areaId"))) return e.getAsJsonObject();
        }
        throw new IllegalStateException("unit " + text(unit, "unitId") + " has no area");
    }

    private static String circleName(JsonObject area, String circleId) {
        for (JsonElement e : area.getAsJsonArray("circles")) {
            if (text(e.getAsJsonObject(), "businessCircleId").equals(circleId)) {
                return text(e.getAsJsonObject(), "businessCircleName");
            }
        }
        return "";
    }

    // ---- house types and houses --------------------------------------------------------------

    /** The unit of the id when it is of that kind (C or D), else null. */
    private static JsonObject unitOf(Store st, String unitId, String property) {
        JsonObject unit = st.find("units", "unitId", unitId);
        return unit != null && property.equals(text(unit, "property")) ? unit : null;
    }

    private static Reply typeList(Store st, String unitId, String property) {
        JsonObject unit = unitOf(st, unitId, property);
        if (unit == null) return fail(10000, "暂无数据");
        JsonArray types = new JsonArray();
        for (JsonObject type : st.where("houseTypes", "unitId", unitId)) types.add(typeBean(st, type));
        return types.size() == 0 ? fail(10000, "暂无数据") : ok(types);
    }

    /** A house type (HouseType) with area, price and status taken from its houses. */
    private static JsonObject typeBean(Store st, JsonObject type) {
        List<JsonObject> houses = houses(st, type);
        int minArea = Integer.MAX_VALUE, maxArea = 0, minPrice = Integer.MAX_VALUE, maxPrice = 0;
        boolean vacant = false;
        for (JsonObject house : houses) {
            minArea = Math.min(minArea, house.get("area").getAsInt());
            maxArea = Math.max(maxArea, house.get("area").getAsInt());
            minPrice = Math.min(minPrice, house.get("price").getAsInt());
            maxPrice = Math.max(maxPrice, house.get("price").getAsInt());
            vacant |= "VACANT".equals(text(house, "status"));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("houseTypeName", text(type, "houseTypeName"));
        bean.addProperty("houseTypeStatus", vacant ? "AVAILABLE" : "FULL_RENT");
        bean.addProperty("minHouseSpaceArea", houses.isEmpty() ? 0 : minArea);
        bean.addProperty("maxHouseSpaceArea", maxArea);
        bean.addProperty("minRentalPrice", houses.isEmpty() ? 0 : minPrice);
        bean.addProperty("maxRentalPrice", maxPrice);
        bean.add("fileUrl", type.get("fileUrl"));
        return bean;
    }

    private static List<JsonObject> houses(Store st, JsonObject type) {
        List<JsonObject> houses = new ArrayList<>();
        for (JsonObject house : st.where("houses", "unitId", text(type, "unitId"))) {
            if (text(type, "houseTypeName").equals(text(house, "houseTypeName"))) houses.add(house);
        }
        return houses;
    }

    private static JsonObject typeOf(Store st, String unitId, String houseTypeName) {
        for (JsonObject type : st.where("houseTypes", "unitId", unitId)) {
            if (text(type, "houseTypeName").equals(houseTypeName)) return type;
        }
        return null;
    }

    /** The type's room items with the seed part's extras. */
    private static JsonArray roomItems(Store st, JsonObject type) {
        JsonArray items = type.getAsJsonArray("roomItems").deepCopy();
        for (JsonObject extra : st.where("roomItemExtras", "unitId", text(type, "unitId"))) {
            if (text(type, "houseTypeName").equals(text(extra, "houseTypeName"))) items.addAll(extra.getAsJsonArray("roomItems"));
        }
        return items;
    }

    /** A house type's detail (HouseTypeDetail); a signed-in viewer leaves a footprint. */
    private static Reply typeDetail(Store st, String unitId, String property, Req r) {
        JsonObject unit = unitOf(st, unitId, property);
        JsonObject type = unit == null ? null : typeOf(st, unitId, r.str("houseTypeName"));
        if (type == null) return fail(10000, "暂无数据");
        JsonObject detail = typeBean(st, type);
        detail.remove("houseTypeStatus");
        detail.addProperty("houseTypeNum", houses(st, type).size());
        detail.addProperty("isCollect", userRow(st, "collects", r.str("userId"), property, unitId, text(type, "houseTypeName")) != null ? 1 : 0);
        detail.add("roomItems", roomItems(st, type));
        detail.addProperty("houseTypeInfo", text(type, "houseTypeInfo"));
        JsonArray others = new JsonArray();
        for (JsonObject other : st.where("houseTypes", "unitId", unitId)) {
            if (other != type) others.add(typeBean(st, other));
        }
        detail.add("otherHouseTypeList", others);
        if (!r.blank("userId")) {
            JsonObject footprint = userRow(st, "footprints", r.str("userId"), property, unitId, text(type, "houseTypeName"));
            if (footprint == null) {
                footprint = row(r.str("userId"), property, unitId, text(type, "houseTypeName"));
                st.list("footprints").add(footprint);
            }
            footprint.addProperty("at", st.now());
        }
        return ok(detail);
    }

    /** One house (HouseDetail): price and area in thousandths, rent type as its code. */
    private static Reply houseDetail(Store st, Req r) {
        JsonObject house = st.find("houses", "houseSpaceId", r.str("houseSpaceId"));
        if (house == null) return fail(10000, "暂无数据");
        JsonObject unit = st.find("units", "unitId", text(house, "unitId"));
        JsonObject type = typeOf(st, text(unit, "unitId"), text(house, "houseTypeName"));
        JsonObject detail = new JsonObject();
        for (String key : new String[] {"houseSpaceId", "titleAddress", "realAddress", "mapAddress", "rentType",
                "direction", "contractPhone"}) {
            detail.addProperty(key, text(house, key));
        }
        for (String key : new String[] {"bedroomNumber", "livingRoomNumber", "kitchenNumber", "toiletNumber",
                "currentFloor", "floorHeight"}) {
            detail.add(key, house.get(key));
        }
        detail.addProperty("expectedRentalPrice", house.get("price").getAsInt() * 1000);
        detail.addProperty("houseSpaceArea", house.get("area").getAsInt() * 1000);
        detail.add("houseFeatureList", house.get("features"));
        detail.add("features", house.get("features"));
        detail.add("houseImages", house.get("houseImages"));
        detail.add("roomItems", type == null ? new JsonArray() : roomItems(st, type));
        detail.addProperty("isCollect", userRow(st, "collects", r.str("userId"), text(unit, "property"),
                text(unit, "unitId"), text(house, "houseTypeName")) != null ? 1 : 0);
        detail.addProperty("district", text(area(st, unit), "areaName"));
        detail.addProperty("blockName", text(unit, "unitName"));
        detail.addProperty("longitude", text(unit, "longitude"));
        detail.addProperty("latitude", text(unit, "latitude"));
        return ok(detail);
    }

    // ---- collects --------------------------------------------------------------------------

    /**
     * Adds or cancels a collect: of a house type {houseSpaceId: unitId, propertyType, houseType}
     * or, without houseType, of the type of the house houseSpaceId.
     */
    private static Reply collect(Store st, Req r, boolean add) {
        if (r.blank("userId")) return fail(10013, "请先登录");
        String property;
        String unitId;
        String typeName;
        if (!r.blank("houseType")) {
            property = r.str("propertyType");
            unitId = r.str("houseSpaceId");
            typeName = r.str("houseType");
            if (unitOf(st, unitId, String.valueOf(property)) == null || typeOf(st, unitId, typeName) == null) {
                return fail(10000, "房源不存在");
            }
        } else {
            JsonObject house = st.find("houses", "houseSpaceId", r.str("houseSpaceId"));
            if (house == null) return fail(10000, "房源不存在");
            unitId = text(house, "unitId");
            property = text(st.find("units", "unitId", unitId), "property");
            typeName = text(house, "houseTypeName");
        }
        JsonObject existing = userRow(st, "collects", r.str("userId"), property, unitId, typeName);
        if (add) {
            if (existing != null) return fail(10014, "已收藏");
            JsonObject row = row(r.str("userId"), property, unitId, typeName);
            row.addProperty("at", st.now());
            st.list("collects").add(row);
            return new Reply(200, "收藏成功", null);
        }
        if (existing == null) return fail(10015, "未收藏该房源");
        st.list("collects").remove(existing);
        return new Reply(200, "已取消收藏", null);
    }

    private static JsonObject row(String userId, String property, String unitId, String typeName) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("propertyType", property);
        row.addProperty("unitId", unitId);
        row.addProperty("houseTypeName", typeName);
        return row;
    }

    /** The user's row of collects or footprints for a house type, or null. */
    private static JsonObject userRow(Store st, String collection, String userId, String property, String unitId, String typeName) {
        for (JsonObject row : st.where(collection, "userId", userId)) {
            if (property.equals(text(row, "propertyType")) && unitId.equals(text(row, "unitId"))
                    && typeName.equals(text(row, "houseTypeName"))) {
                return row;
            }
        }
        return null;
    }

    // ---- map search --------------------------------------------------------------------------

    private static Reply mapFilter(Store st, String cityId) {
        JsonObject city = st.find("cities", "cityId", cityId);
        if (city == null) return fail(10000, "暂无数据");
        JsonArray areas = new JsonArray();
        for (JsonElement e : city.getAsJsonArray("areas")) {
            areas.add(choice(text(e.getAsJsonObject(), "areaName"), text(e.getAsJsonObject(), "areaId"), "area"));
        }
        JsonArray kinds = new JsonArray();
        kinds.add(choice("公寓", "C", "properType"));
        kinds.add(choice("小区", "D", "properType"));
        JsonArray ranges = new JsonArray();
        for (JsonElement e : st.list("mapRentRanges")) {
            JsonObject range = e.getAsJsonObject().deepCopy();
            range.addProperty("type", "rentRange");
            ranges.add(range);
        }
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject unit : st.where("units", "cityId", cityId)) {
            for (JsonElement tag : unit.getAsJsonArray("tags")) tags.add(tag.getAsString());
        }
        JsonArray titles = new JsonArray();
        for (String tag : tags) titles.add(choice(tag, tag, "screenTitles"));
        JsonArray groups = new JsonArray();
        groups.add(group("区域", "area", areas));
        groups.add(group("类型", "properType", kinds));
        groups.add(group("租金", "rentRange", ranges));
        groups.add(group("特色", "screenTitles", titles));
        return ok(groups);
    }

    private static JsonObject choice(String name, String value, String type) {
        JsonObject choice = new JsonObject();
        choice.addProperty("name", name);
        choice.addProperty("value", value);
        choice.addProperty("type", type);
        return choice;
    }

    private static JsonObject group(String title, String showType, JsonArray list) {
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.addProperty("showType", showType);
        group.add("list", list);
        return group;
    }

    /**
     * The city's communities grouped by district, narrowed by the screenTitles [{type, value}]:
     * area (district ids), properType (C/D), screenTitles (tags, all of them) and rentRange
     * ("start,end" yuan of the lowest price, end 0 for no limit).
     */
    private static Reply mapHouse(Store st, Req r) {
        JsonObject city = st.find("cities", "cityId", r.str("cityId"));
        if (city == null) return fail(10000, "未筛选到房源");
        Map<String, List<String>> filters = new LinkedHashMap<>();
        JsonElement titles = r.json.get("screenTitles");
        if (titles != null && titles.isJsonArray()) {
            for (JsonElement e : titles.getAsJsonArray()) {
                List<String> values = new ArrayList<>();
                JsonElement value = e.getAsJsonObject().get("value");
                if (value != null && value.isJsonArray()) value.getAsJsonArray().forEach(v -> values.add(v.getAsString()));
                if (!values.isEmpty()) filters.put(text(e.getAsJsonObject(), "type"), values);
            }
        }
        Map<String, List<JsonObject>> byArea = new LinkedHashMap<>();
        for (JsonObject unit : st.where("units", "cityId", r.str("cityId"))) {
            if (matches(st, unit, filters)) byArea.computeIfAbsent(text(unit, "areaId"), k -> new ArrayList<>()).add(unit);
        }
        if (byArea.isEmpty()) return fail(10000, "未筛选到房源");
        JsonArray areas = new JsonArray();
        double areaLat = 0, areaLng = 0;
        for (JsonElement e : city.getAsJsonArray("areas")) {
            JsonObject area = e.getAsJsonObject();
            List<JsonObject> units = byArea.get(text(area, "areaId"));
            if (units == null) continue;
            double lat = 0, lng = 0;
            JsonArray blocks = new JsonArray();
            for (JsonObject unit : units) {
                JsonObject block = new JsonObject();
                block.addProperty("blockId", text(unit, "unitId"));
                block.addProperty("blockName", text(unit, "unitName"));
                block.addProperty("propertyType", text(unit, "property"));
                block.addProperty("minPrice", minRentPrice(st, unit));
                block.addProperty("latitude", text(unit, "latitude"));
                block.addProperty("longitude", text(unit, "longitude"));
                blocks.add(block);
                lat += unit.get("latitude").getAsDouble();
                lng += unit.get("longitude").getAsDouble();
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("areaId", text(area, "areaId"));
            bean.addProperty("area", text(area, "areaName"));
            bean.addProperty("count", units.size());
            bean.addProperty("latitude", text(area, "latitude"));
            bean.addProperty("longitude", text(area, "longitude"));
            bean.addProperty("blockLatitudeAvg", coordinate(lat / units.size()));
            bean.addProperty("blockLongitudeAvg", coordinate(lng / units.size()));
            bean.add("blockBeanList", blocks);
            areas.add(bean);
            areaLat += area.get("latitude").getAsDouble();
            areaLng += area.get("longitude").getAsDouble();
        }
        JsonObject map = new JsonObject();
        map.addProperty("areaLatitudeAvg", coordinate(areaLat / areas.size()));
        map.addProperty("areaLongitudeAvg", coordinate(areaLng / areas.size()));
        map.add("areaBeanList", areas);
        return ok(map);
    }

    private static boolean matches(Store st, JsonObject unit, Map<String, List<String>> filters) {
        for (Map.Entry<String, List<String>> f : filters.entrySet()) {
            List<String> values = f.getValue();
            switch (f.getKey()) {
                case "area":
                    if (!values.contains(text(unit, "areaId"))) return false;
                    break;
                case "properType":
                    if (!values.contains(text(unit, "property"))) return false;
                    break;
                case "screenTitles":
                    List<String> tags = new ArrayList<>();
                    unit.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString()));
                    if (!tags.containsAll(values)) return false;
                    break;
                case "rentRange":
                    String[] range = values.get(0).split(",");
                    int price = minRentPrice(st, unit);
                    int start = Integer.parseInt(range[0].trim());
                    int end = range.length > 1 ? Integer.parseInt(range[1].trim()) : 0;
                    if (price < start || (end != 0 && price > end)) return false;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private static String coordinate(double degrees) {
        return String.format(Locale.ROOT, "%.6f", degrees);
    }
}
