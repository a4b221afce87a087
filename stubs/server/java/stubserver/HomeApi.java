// Stand-in for the app's backend server: the home tab (figures, adverts, announcements, manual).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home figures from the driver's orders; adverts by page; announcements with read marks; the manual. */
public class HomeApi implements Api {

    @Override
    public void routes(StubServer s) {
        s.on("driver/home_data", req -> {
            String driverId = req.driver().get("id").getAsString();
            YearMonth now = YearMonth.now();
            JsonObject home = new JsonObject();
            int assigned = 0;
            for (JsonElement e : s.list("tasks")) {
                JsonObject t = e.getAsJsonObject();
                Long left = TaskApi.left(t);
                if (driverId.equals(text(t, "chauffeurId")) && number(t, "status") == 1 && (left == null || left > 0)) {
                    assigned++;
                }
            }
            home.addProperty("assignOrderNumber", assigned);
            month(s, driverId, now, "currentMonth", home);
            month(s, driverId, now.minusMonths(1), "lastMonth", home);
            return home;
        });

        // Each record holds pageType and pointType; the answer groups them as the app's wrappers.
        s.on("driver/advert", req -> {
            Map<Integer, Map<Integer, JsonArray>> pages = new LinkedHashMap<>();
            for (JsonElement e : s.list("adverts")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject ad = new JsonObject();
                for (String f : new String[] {"picUrl", "clickUrl", "title"}) {
                    ad.add(f, a.get(f));
                }
                pages.computeIfAbsent(number(a, "pageType"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(number(a, "pointType"), k -> new JsonArray()).add(ad);
            }
            JsonArray wrappers = new JsonArray();
            for (Map.Entry<Integer, Map<Integer, JsonArray>> p : pages.entrySet()) {
                JsonArray points = new JsonArray();
                for (JsonArray list : p.getValue().values()) {
                    JsonObject page = new JsonObject();
                    page.add("advertList", list);
                    points.add(page);
                }
                JsonObject wrapper = new JsonObject();
                wrapper.addProperty("pageType", p.getKey());
                wrapper.add("pointTypeList", points);
                wrappers.add(wrapper);
            }
            return wrappers;
        });

        s.on("driver/announcement_list", req -> {
            String driverId = req.driver().get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonObject a : page(s.list("announcements"), req)) {
                out.add(announcement(a, driverId));
            }
            return out;
        });

        s.on("driver/anno_detail", req -> {
            String driverId = req.driver().get("id").getAsString();
            return announcement(entry(s, "announcements", req), driverId);
        });

        s.on("driver/anno_readed", req -> {
            String driverId = req.driver().get("id").getAsString();
            JsonObject a = entry(s, "announcements", req);
            if (!read(a, driverId)) {
                a.getAsJsonArray("readBy").add(driverId);
            }
            return null;
        });

        s.on("driver/manual_list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : page(s.list("manuals"), req)) {
                JsonObject row = m.deepCopy();
                row.remove("content");
                out.add(row);
            }
            return out;
        });

        s.on("driver/manual_detail", req -> withBase64(entry(s, "manuals", req).deepCopy()));
    }

    /** Completed orders (5 to evaluate, 6 settled) created in the month: count, real km, commission. */
    static void month(StubServer s, String driverId, YearMonth month, String prefix, JsonObject home) {
        int count = 0;
        double mileage = 0;
        double money = 0;
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = number(o, "status");
            long created = o.get("createTime").getAsLong();
            if (driverId.equals(text(o, "chauffeurId")) && (status == 5 || status == 6)
                    && YearMonth.from(Instant.ofEpochMilli(created).atZone(ZoneId.systemDefault())).equals(month)) {
                count++;
                mileage += amount(o, "realDistance");
                money += amount(o, "chauffeurCommission");
            }
        }
        home.addProperty(prefix + "OrderNumber", count);
        home.addProperty(prefix + "Mileage", Math.round(mileage * 100) / 100.0);
        home.addProperty(prefix + "Money", Math.round(money * 100) / 100.0);
    }

    /** Newest first, page pageNo (from 1) of pageNum entries. */
    private static List<JsonObject> page(JsonArray all, Req req) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : all) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return req.page(sorted, 10);
    }

    private static JsonObject entry(StubServer s, String key, Req req) {
        JsonObject found = s.find(key, "id", req.str("id"));
        if (found == null) {
            throw Reply.fail("内容不存在或已删除");
        }
        return found;
    }

    /** The announcement as the driver sees it: isRead for him, no read list, content in Base64. */
    private static JsonObject announcement(JsonObject a, String driverId) {
        JsonObject out = withBase64(a.deepCopy());
        out.remove("readBy");
        out.addProperty("isRead", read(a, driverId));
        return out;
    }

    private static boolean read(JsonObject a, String driverId) {
        if (!a.has("readBy")) {
            a.add("readBy", new JsonArray());
        }
        for (JsonElement e : a.getAsJsonArray("readBy")) {
            if (e.getAsString().equals(driverId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject withBase64(JsonObject o) {
        if (o.has("content") && !o.get("content").isJsonNull()) {
            o.addProperty("content", Base64.getEncoder().encodeToString(o.get("content").getAsString().getBytes(StandardCharsets.UTF_8)));
        }
        return o;
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static double amount(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    private static int number(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? -1 : v.getAsInt();
    }
}
