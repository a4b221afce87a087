// Stand-in for the app's backend server: the driver's evaluation of a completed order.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/**
 * The driver's evaluation of the enterprise for a completed order.
 */
public class MyOrderApi implements Api {

    @Override
    public void routes(StubServer s) {
        s.on("driver/qiyepingjia", req -> {
            JsonObject order = own(s, req, req.str("orderId"));
            int score = req.num("outcomeSatisfactionScore", 0);
            if (order.get("status").getAsInt() != 5) {
                return Reply.fail("订单未完成，不能评价");
            }
            int evaluated = num(order, "evaluationStatus");
            if (evaluated != 0) {
                return Reply.fail("该订单已评价");
            }
            if (score < 2 || score > 10) {
                return Reply.fail("请选择评分");
            }
            JsonObject e = new JsonObject();
            e.addProperty("orderId", order.get("id").getAsString());
            e.addProperty("driverId", req.driver().get("id").getAsString());
            e.addProperty("score", score);
            e.addProperty("remark", req.str("remark"));
            e.add("accessoryList", req.params().has("accessoryList") ? req.params().get("accessoryList") : new JsonArray());
            e.addProperty("createTime", System.currentTimeMillis());
            s.list("enterpriseEvaluations").add(e);
            order.addProperty("evaluationStatus", 1);
            return null;
        });
    }

    private static JsonObject own(StubServer s, Req req, String id) {
        JsonObject order = s.find("orders", "id", id);
        if (order == null || !req.driver().get("id").getAsString().equals(str(order, "chauffeurId"))) {
            throw Reply.fail("订单不存在");
        }
        return order;
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static int num(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }
}
