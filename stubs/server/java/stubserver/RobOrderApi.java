// Stand-in for the app's backend server: the grab-order hall and the driver's deposit.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Open orders (status 1, no driver) are grabbed by one driver (status 2, chauffeurId). The time
 * left to grab runs until the order's receivingTime; the hall lists them until then. A driver's
 * deposit is paid when it reaches platformDeposit; payments are kept in "payments" (state 0 unpaid
 * or under review, 1 paid).
 */
public class RobOrderApi implements Api {

    @Override
    public void routes(StubServer s) {
        s.on("driver/roborder_list", req -> {
            req.driver();
            String from = req.str("originAddress"), to = req.str("destination");
            List<JsonObject> open = new ArrayList<>();
            for (JsonElement e : s.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                long left = o.has("receivingTime") ? (o.get("receivingTime").getAsLong() - System.currentTimeMillis()) / 1000 : 0;
                if (o.get("status").getAsInt() == 1 && (!o.has("chauffeurId") || o.get("chauffeurId").isJsonNull()) && left > 0
                        && has(o, "shipCity", from) && has(o, "destinationCity", to)) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("receivingOverTime", left);
                    open.add(row);
                }
            }
            return req.page(open, 20);
        });

        s.on("driver/roborder_info", req -> {
            req.driver();
            JsonObject order = s.find("orders", "id", req.str("orderId"));
            return order != null ? order : Reply.fail("订单不存在");
        });

        s.on("driver/roborder", req -> {
            JsonObject driver = req.driver();
            Reply task = TaskApi.take(s, driver, req.str("id"), due(s, driver));
            if (task != null) {
                return task;
            }
            JsonObject order = s.find("orders", "id", req.str("id"));
            if (order == null || order.get("status").getAsInt() != 1) {
                return Reply.fail("该订单已被抢");
            }
            if (due(s, driver) > 0) {
                return Reply.fail("请先缴纳押金");
            }
            grab(order, driver);
            return null;
        });

        s.on("driver/deposit", req -> {
            JsonObject driver = req.driver();
            JsonObject result = new JsonObject();
            result.addProperty("deposit", due(s, driver));
            result.addProperty("paid", driver.get("deposit").getAsInt());
            return result;
        });

        s.on("driver/wechatpay", req -> {
            JsonObject pay = payment(s, req.driver(), "wechat");
            JsonObject wechat = s.data().getAsJsonObject("wechatMerchant");
            JsonObject bean = new JsonObject();
            bean.addProperty("mchId", wechat.get("mchId").getAsString());
            bean.addProperty("orderId", pay.get("id").getAsString());
            bean.addProperty("orderAmount", pay.get("amount").getAsString());
            bean.addProperty("prePayId", "wx" + pay.get("id").getAsString());
            bean.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            bean.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            bean.addProperty("paySign", LoginApi.md5("noncestr=" + bean.get("nonceStr").getAsString() + "&package=Sign=WXPay&partnerid="
                    + bean.get("mchId").getAsString() + "&prepayid=" + bean.get("prePayId").getAsString() + "&timestamp="
                    + bean.get("timeStamp").getAsString() + "&key=" + wechat.get("key").getAsString()).toUpperCase());
            return bean;
        });

        s.on("driver/pay_offline", req -> {
            if (req.str("imageUrl") == null || req.str("imageUrl").isEmpty()) {
                return Reply.fail("请上传支付凭证");
            }
            JsonObject pay = payment(s, req.driver(), "offline");
            pay.addProperty("imageUrl", req.str("imageUrl"));
            return null;
        });

        s.on("driver/bank_info", req -> {
            req.driver();
            return s.data().get("platformBank");
        });
    }

    /** The order is the driver's, waiting to be loaded. */
    static void grab(JsonObject order, JsonObject driver) {
        order.addProperty("status", 2);
        order.addProperty("chauffeurId", driver.get("id").getAsString());
        order.addProperty("acceptTime", new SimpleDateFormat("M月d日 HH:mm").format(new Date()));
    }

    private static boolean has(JsonObject order, String field, String city) {
        return city == null || city.isEmpty() || order.get(field).getAsString().contains(city);
    }

    /** What the driver still owes of the platform's deposit. */
    private static int due(StubServer s, JsonObject driver) {
        return Math.max(0, s.data().get("platformDeposit").getAsInt() - driver.get("deposit").getAsInt());
    }

    /** A new unpaid payment of what the driver owes; fails when nothing is owed. */
    private static JsonObject payment(StubServer s, JsonObject driver, String way) {
        int due = due(s, driver);
        if (due == 0) {
            throw Reply.fail("押金已缴纳");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("id", String.valueOf(System.currentTimeMillis()) + s.list("payments").size());
        pay.addProperty("driverId", driver.get("id").getAsString());
        pay.addProperty("way", way);
        pay.addProperty("amount", due);
        pay.addProperty("state", 0);
        s.list("payments").add(pay);
        return pay;
    }
}
