/* Part of the backend stand-in (see BackendServer): home tab: banners, hot communities, topics, cities, search history, app version. */
package cn.bramevik.suiyu.server;

import static cn.bramevik.suiyu.server.BackendServer.fail;
import static cn.bramevik.suiyu.server.BackendServer.ok;
import static cn.bramevik.suiyu.server.Store.text;

import cn.bramevik.suiyu.server.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class HomeApi {

    /** The city the app starts with; an unknown or missing city id falls back to it. */
    static final String DEFAULT_CITY = "330100";
    private static final int HOT_UNITS = 5;
    private static final int HISTORY_SIZE = 10;

    private HomeApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.cis("POST", "cis/home/v1/list/city", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : st.list("cities")) {
                JsonObject city = new JsonObject();
                city.addProperty("cityId", text(e.getAsJsonObject(), "cityId"));
                city.addProperty("cityName", text(e.getAsJsonObject(), "cityName"));
                cities.add(city);
            }
            return ok(cities);
        });
        s.cis("GET", "cis/home/v2/list/banner/{cityId}", r -> cityRows(st, "homeBanners", r.path("cityId")));
        s.cis("GET", "cis/home/v2/list/life/{cityId}", r -> cityRows(st, "homeTopics", r.path("cityId")));
        s.cis("POST", "cis/home/v3/list/hot/unit", r -> {
            double[] here = HouseApi.location(r);
            List<JsonObject> units = st.where("units", "cityId", r.str("cityId"));
            units.sort(Comparator.comparingInt(u -> u.get("hotRank").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject unit : units.subList(0, Math.min(HOT_UNITS, units.size()))) {
                list.add(HouseApi.listBean(st, unit, here));
            }
            return list.size() == 0 ? fail(10000, "暂无数据") : ok(list);
        });
        s.cis("POST", "cis/user/v1/search/list/all", r -> ok(history(st, r.str("userId"))));
        s.cis("DELETE", "cis/user/v1/search/delete/{userId}", r -> {
            if (r.path("userId").isEmpty() || "null".equals(r.path("userId"))) return fail(10013, "请先登录");
            JsonObject row = st.find("searchHistory", "userId", r.path("userId"));
            if (row != null) row.add("keywords", new JsonArray());
            return ok(null);
        });
        // the pages behind the banners' and topics' actionUrl
        s.raw("GET", "h5/banner/{id}", r -> page(st.find("homeBanners", "bannerId", r.path("id"))));
        s.raw("GET", "h5/topic/{id}", r -> page(st.find("homeTopics", "topicId", r.path("id"))));
        // staff publish a new app version: POST /admin/home/version versionCode=20807&updateMsg=line1|line2
        s.raw("POST", "admin/home/version", r -> {
            String platform = r.blank("platform") ? "ANDROID" : r.str("platform");
            JsonObject version = st.find("versions", "platform", platform);
            if (version == null) {
                version = new JsonObject();
                version.addProperty("platform", platform);
                version.addProperty("url", st.base + "files/apk/suiyu.apk");
                st.list("versions").add(version);
            }
            version.addProperty("versionCode", r.num("versionCode", version.has("versionCode")
                    ? version.get("versionCode").getAsInt() + 1 : 1));
            if (!r.blank("updateMsg")) {
                JsonArray lines = new JsonArray();
                for (String line : r.str("updateMsg").split("\\|")) lines.add(line);
                version.add("updateMsg", lines);
            }
            return ok(version);
        });
    }

    /** The rows of a per-city collection for the city (unknown city: the default one); none is 10000. */
    private static Reply cityRows(Store st, String collection, String cityId) {
        if (cityId == null || st.find("cities", "cityId", cityId) == null) cityId = DEFAULT_CITY;
        JsonArray rows = new JsonArray();
        for (JsonObject row : st.where(collection, "cityId", cityId)) rows.add(row);
        return rows.size() == 0 ? fail(10000, "暂无数据") : ok(rows);
    }

    private static Reply page(JsonObject row) {
        if (row == null) return ok(BackendServer.html("随寓", "<p>页面不存在</p>")).http(404);
        return ok(BackendServer.html(text(row, "name"), "<h1>" + text(row, "name") + "</h1><p>" + text(row, "viceName")
                + "</p><img src=\"" + text(row, "imgUrl") + "\" width=\"100%\">"));
    }

    /** The user's search keywords, newest first; empty for an anonymous user. */
    static JsonArray history(Store st, String userId) {
        JsonObject row = userId == null ? null : st.find("searchHistory", "userId", userId);
        return row == null ? new JsonArray() : row.getAsJsonArray("keywords");
    }

    /** Puts a searched keyword first in the user's history (once, at most ten kept). */
    static void remember(Store st, String userId, String keyword) {
        if (userId == null || userId.trim().isEmpty() || keyword == null || keyword.trim().isEmpty()) return;
        JsonObject row = st.find("searchHistory", "userId", userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.add("keywords", new JsonArray());
            st.list("searchHistory").add(row);
        }
        JsonArray keywords = new JsonArray();
        keywords.add(keyword.trim());
        for (JsonElement k : row.getAsJsonArray("keywords")) {
            if (!k.getAsString().equals(keyword.trim()) && keywords.size() < HISTORY_SIZE) keywords.add(k);
        }
        row.add("keywords", keywords);
    }
}
