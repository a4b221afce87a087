// Stand-in for the app's backend server: the mine area.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile with month figures, avatar, phone, deposit refund, violations, score, housekeeper,
 * rankings and feedback. Month figures and rankings come from "rankings" (one record a driver
 * and month: orderNumber, kmNumber, commission); records of drivers outside "drivers" carry
 * their own name, phone and headImage.
 */
public class MineApi implements Api {

    @Override
    public void routes(StubServer s) {
        s.on("driver/userinfo", req -> {
            JsonObject driver = req.driver();
            JsonObject user = driver.deepCopy();
            String id = driver.get("id").getAsString();
            String month = month(System.currentTimeMillis());
            // The month's orders and income as the home tab counts them.
            JsonObject figures = new JsonObject();
            HomeApi.month(s, id, YearMonth.now(), "current", figures);
            user.addProperty("monthOrderNumber", figures.get("currentOrderNumber").getAsInt());
            user.addProperty("monthCommission", figures.get("currentMoney").getAsDouble());
            int violations = 0;
            for (JsonObject v : mine(s, "violations", id)) {
                violations += month.equals(month(v.get("createTime").getAsLong())) ? 1 : 0;
            }
            user.addProperty("violationNumber", violations);
            int score = 0;
            for (JsonObject e : mine(s, "scores", id)) {
                score += month.equals(month(e.get("createTime").getAsLong())) ? e.get("score").getAsInt() : 0;
            }
            user.addProperty("monthScore", score);
            return user;
        });

        s.on("driver/head_image", req -> {
            JsonObject driver = req.driver();
            String url = req.str("headImage");
            if (url == null || url.isEmpty()) {
                return Reply.fail("请上传头像");
            }
            driver.addProperty("headImage", url);
            return url;
        });

        s.on("driver/bind_phone", req -> {
            JsonObject driver = req.driver();
            String phone = req.str("phone");
            if (!s.checkCode(phone, 3, req.str("validCode"))) {
                return Reply.fail("验证码错误");
            }
            if (s.find("drivers", "phone", phone) != null) {
                return Reply.fail("该手机号已被绑定");
            }
            driver.addProperty("phone", phone);
            return null;
        });

        s.on("driver/return_deposit", req -> {
            JsonObject driver = req.driver();
            int deposit = driver.get("deposit").getAsInt();
            if (deposit <= 0) {
                return Reply.fail("暂无可退押金");
            }
            driver.addProperty("deposit", 0);
            JsonObject refund = new JsonObject();
            refund.addProperty("driverId", driver.get("id").getAsString());
            refund.addProperty("amount", deposit);
            refund.addProperty("createTime", System.currentTimeMillis());
            s.list("refunds").add(refund);
            return deposit;
        });

        s.on("driver/weigui_detail", req -> {
            List<JsonObject> list = mine(s, "violations", req.driver().get("id").getAsString());
            list.sort(Comparator.comparingLong((JsonObject v) -> v.get("createTime").getAsLong()).reversed());
            return req.page(list, 10);
        });

        s.on("driver/score", req -> {
            List<JsonObject> list = mine(s, "scores", req.driver().get("id").getAsString());
            list.sort(Comparator.comparingLong((JsonObject e) -> e.get("createTime").getAsLong()).reversed());
            String year = req.str("year");
            int score = 0;
            Map<String, JsonArray> months = new LinkedHashMap<>();
            for (JsonObject e : list) {
                score += e.get("score").getAsInt();
                String month = month(e.get("createTime").getAsLong());
                if (month.startsWith(String.valueOf(year))) {
                    months.computeIfAbsent(month, m -> new JsonArray()).add(e);
                }
            }
            JsonArray monthDetailList = new JsonArray();
            for (Map.Entry<String, JsonArray> m : months.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("month", m.getKey());
                o.add("detailList", m.getValue());
                monthDetailList.add(o);
            }
            JsonObject result = new JsonObject();
            result.addProperty("score", score);
            result.add("monthDetailList", monthDetailList);
            return result;
        });

        s.on("driver/housekeeper", req -> {
            JsonObject driver = req.driver();
            JsonObject result = new JsonObject();
            result.add("enterprise", s.find("enterprises", "name", driver.get("enterpriseName").getAsString()));
            result.add("centralEnterprise", s.find("enterprises", "central", "true"));
            return result;
        });

        s.on("driver/ranking", req -> {
            JsonObject result = new JsonObject();
            List<JsonObject> orders = ranking(s, "orderNumber");
            List<JsonObject> miles = ranking(s, "kmNumber");
            result.add("orderRankingList", StubServer.GSON.toJsonTree(orders.subList(0, Math.min(3, orders.size()))));
            result.add("mileageRankingList", StubServer.GSON.toJsonTree(miles.subList(0, Math.min(3, miles.size()))));
            return result;
        });
        s.on("driver/ranking_order", req -> own(req.driver(), ranking(s, "orderNumber"), "orderNumber", "orderRankingList"));
        s.on("driver/ranking_mile", req -> own(req.driver(), ranking(s, "kmNumber"), "kmNumber", "mileageRankingList"));

        s.on("driver/suggesttion", req -> {
            JsonObject driver = req.driver();
            String content = req.str("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail("请输入需要反馈的意见");
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("driverId", driver.get("id").getAsString());
            suggestion.addProperty("content", content);
            suggestion.add("accessoryList", req.params().has("accessoryList") ? req.params().get("accessoryList") : new JsonArray());
            suggestion.addProperty("createTime", System.currentTimeMillis());
            s.list("suggestions").add(suggestion);
            return null;
        });
    }

    private static String month(long millis) {
        return new SimpleDateFormat("yyyyMM").format(new Date(millis));
    }

    /** The records under key that belong to the driver. */
    private static List<JsonObject> mine(StubServer s, String key, String driverId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list(key)) {
            if (driverId.equals(e.getAsJsonObject().get("driverId").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Drivers with a positive total of field over all months, highest first. */
    private static List<JsonObject> ranking(StubServer s, String field) {
        Map<String, JsonObject> totals = new LinkedHashMap<>();
        for (JsonElement e : s.list("rankings")) {
            JsonObject r = e.getAsJsonObject();
            String id = r.get("driverId").getAsString();
            JsonObject who = s.find("drivers", "id", id);
            if (who == null) {
                who = r;
            }
            JsonObject row = totals.computeIfAbsent(id, k -> new JsonObject());
            row.addProperty("driverId", id);
            row.addProperty("chauffeurName", who.get("name").getAsString());
            row.addProperty("chauffeurPhone", who.get("phone").getAsString());
            row.addProperty("chauffeurHeadImg", who.get("headImage").getAsString());
            double sum = (row.has(field) ? row.get(field).getAsDouble() : 0) + r.get(field).getAsDouble();
            row.addProperty(field, field.equals("orderNumber") ? (Number) (int) sum : (Number) sum);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : totals.values()) {
            if (row.get(field).getAsDouble() > 0) {
                list.add(row);
            }
        }
        list.sort(Comparator.comparingDouble((JsonObject r) -> r.get(field).getAsDouble()).reversed());
        return list;
    }

    /** The whole list with the driver's own place (null when not ranked) and total. */
    private static JsonObject own(JsonObject driver, List<JsonObject> list, String field, String listKey) {
        JsonObject result = new JsonObject();
        result.addProperty("chauffeurName", driver.get("name").getAsString());
        result.addProperty("chauffeurPhone", driver.get("phone").getAsString());
        result.addProperty("chauffeurHeadImg", driver.get("headImage").getAsString());
        result.add("ranking", null);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("driverId").getAsString().equals(driver.get("id").getAsString())) {
                result.addProperty("ranking", i + 1);
                result.add(field, list.get(i).get(field));
            }
        }
        result.add(listKey, StubServer.GSON.toJsonTree(list));
        return result;
    }
}
