// Stand-in for the app's backend server: orders assigned to a driver.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Assigned orders ("tasks", one record per assignment, its id the order's): status 1 waits to be
 * taken within receivingOverTime minutes of enterHallTime (set at start when missing); 2 taken,
 * 3 handed on, 4 rejected.
 */
public class TaskApi implements Api {

    @Override
    public void routes(StubServer s) {
        for (JsonElement e : s.list("tasks")) {
            if (!e.getAsJsonObject().has("enterHallTime")) {
                e.getAsJsonObject().addProperty("enterHallTime", System.currentTimeMillis());
            }
        }

        s.on("driver/mytask_list", req -> {
            String me = req.driver().get("id").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.list("tasks")) {
                JsonObject t = e.getAsJsonObject();
                Long left = left(t);
                if (t.get("chauffeurId").getAsString().equals(me) && t.get("status").getAsInt() == 1
                        && (left == null || left > 0)) {
                    JsonObject order = s.find("orders", "id", t.get("id").getAsString());
                    JsonObject row = order == null ? new JsonObject() : order.deepCopy();
                    t.entrySet().forEach(f -> row.add(f.getKey(), f.getValue()));
                    row.addProperty("takeOrderOverTime", left);
                    mine.add(row);
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("enterHallTime").getAsLong(), a.get("enterHallTime").getAsLong()));
            return req.page(mine, 20);
        });

        s.on("driver/driver_list", req -> {
            JsonObject me = req.driver();
            String name = req.str("name");
            String phone = req.str("phone");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.list("drivers")) {
                JsonObject d = e.getAsJsonObject();
                if (d != me && d.get("enterpriseName").equals(me.get("enterpriseName"))
                        && (name == null || d.get("name").getAsString().contains(name))
                        && (phone == null || d.get("phone").getAsString().contains(phone))) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[] {"id", "name", "phone", "headImage", "age", "workAge"}) {
                        row.add(k, d.get(k));
                    }
                    int score = 0;
                    for (JsonElement r : s.list("scores")) {
                        score += d.get("id").equals(r.getAsJsonObject().get("driverId")) ? r.getAsJsonObject().get("score").getAsInt() : 0;
                    }
                    row.addProperty("score", score);
                    row.addProperty("orderNumber", count(s, d.get("id").getAsString(), 2));
                    out.add(row);
                }
            }
            return req.page(out, 20);
        });

        s.on("driver/zhuangpai_order", req -> {
            JsonObject me = req.driver();
            JsonObject task = pending(s, me, req.str("assignLogId"));
            JsonObject to = s.find("drivers", "id", String.valueOf(req.str("chauffeurId")));
            if (to == null || to == me || !to.get("enterpriseName").equals(me.get("enterpriseName"))) {
                return Reply.fail("司机不存在");
            }
            JsonObject next = task.deepCopy();
            next.addProperty("assignLogId", UUID.randomUUID().toString());
            next.addProperty("chauffeurId", to.get("id").getAsString());
            next.addProperty("type", 1);
            next.addProperty("sourceStr", me.get("name").getAsString());
            next.addProperty("enterHallTime", System.currentTimeMillis());
            task.addProperty("status", 3);
            s.list("tasks").add(next);
            return null;
        });

        s.on("driver/reject_order", req -> {
            pending(s, req.driver(), req.str("assignLogId")).addProperty("status", 4);
            return null;
        });
    }

    /** Takes the driver's assigned task with that id, and its order; null when the id is no task of the driver's. */
    static Reply take(StubServer s, JsonObject me, String id, int due) {
        for (JsonElement e : s.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(id) && t.get("chauffeurId").equals(me.get("id"))) {
                Long left = left(t);
                if (t.get("status").getAsInt() != 1 || left != null && left == 0) {
                    return Reply.fail("订单已失效");
                }
                if (due > 0) {
                    return Reply.fail("请先缴纳押金");
                }
                t.addProperty("status", 2);
                t.addProperty("jiedantime", System.currentTimeMillis());
                JsonObject order = s.find("orders", "id", id);
                if (order != null) {
                    RobOrderApi.grab(order, me);
                }
                return Reply.ok(null);
            }
        }
        return null;
    }

    /** Seconds left to take the task, or null without a limit. */
    static Long left(JsonObject t) {
        JsonElement minutes = t.get("receivingOverTime");
        if (minutes == null || minutes.isJsonNull()) {
            return null;
        }
        long end = t.get("enterHallTime").getAsLong() + minutes.getAsLong() * 60000;
        return Math.max(0, (end - System.currentTimeMillis()) / 1000);
    }

    private static JsonObject pending(StubServer s, JsonObject me, String assignLogId) {
        JsonObject t = s.find("tasks", "assignLogId", String.valueOf(assignLogId));
        Long left = t == null ? null : left(t);
        if (t == null || !t.get("chauffeurId").equals(me.get("id")) || t.get("status").getAsInt() != 1
                || left != null && left == 0) {
            throw Reply.fail("任务已失效");
        }
        return t;
    }

    private static int count(StubServer s, String driverId, int status) {
        int n = 0;
        for (JsonElement e : s.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            n += t.get("chauffeurId").getAsString().equals(driverId) && t.get("status").getAsInt() == status ? 1 : 0;
        }
        return n;
    }
}
