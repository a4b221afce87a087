// Stand-in for the app's backend server: the driver's own orders, their steps and evaluations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders, evaluation of the enterprise, car models. Order steps, grabbing and order info are
 * registered only where no fuller area has them.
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
            if (evaluated >= 2) {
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
            order.addProperty("evaluationStatus", evaluated == 1 ? 3 : 2);
            return null;
        });

        shared(s, "driver/carlist", req -> {
            List<JsonElement> cars = new ArrayList<>();
            for (JsonElement e : s.list("carModels")) {
                if (!e.getAsJsonObject().get("disable").getAsBoolean()) {
                    cars.add(e);
                }
            }
            return page(req, cars);
        });

        // The driver's orders, newest first, by the filters the list sends.
        shared(s, "driver/myorder_list", req -> {
            String driverId = req.driver().get("id").getAsString();
            JsonArray statusList = req.params().has("statusList") ? req.params().getAsJsonArray("statusList") : null;
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : s.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                int status = o.get("status").getAsInt();
                long created = o.get("createTime").getAsLong();
                if (driverId.equals(str(o, "driverId"))
                        && (statusList == null || statusList.contains(o.get("status")))
                        && req.num("status", status) == status
                        && !(req.params().has("haveAppeal") && num(o, "appealStatus") <= 0)
                        && !(req.params().has("haveEvaluation") && num(o, "evaluationStatus") == 0)
                        && (req.str("carModelId") == null || req.str("carModelId").equals(str(o, "carModelId")))
                        && matches(o, req.str("name"), "shipContacts", "name")
                        && matches(o, req.str("address"), "shipAddress", "address")
                        && (req.str("remark") == null || String.valueOf(str(o, "remark")).contains(req.str("remark")))
                        && created >= time(req, "beginCreateTime", 0)
                        && created <= time(req, "endCreateTime", Long.MAX_VALUE)) {
                    found.add(withCanComplete(o));
                }
            }
            found.sort((a, b) -> Long.compare(b.getAsJsonObject().get("createTime").getAsLong(),
                    a.getAsJsonObject().get("createTime").getAsLong()));
            return page(req, found);
        });

        shared(s, "driver/roborder_info", req -> {
            JsonObject order = s.find("orders", "id", req.str("orderId"));
            if (order == null) {
                return Reply.fail("订单不存在");
            }
            return withCanComplete(order);
        });

        shared(s, "driver/deposit", req -> {
            JsonObject r = new JsonObject();
            r.add("deposit", s.data().get("platformDeposit"));
            return r;
        });

        shared(s, "driver/roborder", req -> {
            JsonObject driver = req.driver();
            JsonObject order = s.find("orders", "id", req.str("id"));
            String driverId = driver.get("id").getAsString();
            if (order == null || order.get("status").getAsInt() != 1
                    || str(order, "driverId") != null && !driverId.equals(str(order, "driverId"))) {
                return Reply.fail("订单已被抢");
            }
            if (num(driver, "deposit") == 0) {
                return Reply.fail("请先缴纳押金");
            }
            order.addProperty("driverId", driverId);
            order.addProperty("status", 2);
            return null;
        });

        shared(s, "driver/arrive", req -> {
            JsonObject order = step(s, req, req.str("orderId"), 2);
            order.add("arrivalLatitude", req.params().get("latitude"));
            order.add("arrivalLongitude", req.params().get("longitude"));
            return null;
        });

        shared(s, "driver/pickup", req -> {
            JsonObject order = step(s, req, req.str("orderId"), 3);
            order.add("goodsImageList", req.params().get("goodsImageList"));
            order.addProperty("takeGoodsTime", System.currentTimeMillis());
            return null;
        });

        shared(s, "driver/complete", req -> {
            JsonObject order = own(s, req, req.str("id"));
            if (order.get("status").getAsInt() == 4 && !withCanComplete(order).get("canComplete").getAsBoolean()) {
                return Reply.fail("还有未送达的货物");
            }
            step(s, req, req.str("id"), 4).addProperty("deliveryTime", System.currentTimeMillis());
            return null;
        });

        // Finishes one delivery detail of an order picked up; the site is arrived once all are.
        shared(s, "driver/one_finish", req -> {
            String id = req.str("logisticsSiteDetailId");
            String driverId = req.driver().get("id").getAsString();
            for (JsonElement e : s.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                for (JsonElement site : sites(o)) {
                    JsonArray details = site.getAsJsonObject().getAsJsonArray("detailList");
                    for (JsonElement d : details) {
                        JsonObject detail = d.getAsJsonObject();
                        if (!id.equals(str(detail, "id")) || !driverId.equals(str(o, "driverId"))) {
                            continue;
                        }
                        if (o.get("status").getAsInt() != 4) {
                            return Reply.fail("请先确认取货");
                        }
                        if (detail.get("needReceipt").getAsBoolean() && req.str("receiptImageUrl") == null) {
                            return Reply.fail("请上传回单");
                        }
                        detail.addProperty("status", 2);
                        detail.addProperty("receiptImageUrl", req.str("receiptImageUrl"));
                        if (finished(details)) {
                            site.getAsJsonObject().addProperty("status", 2);
                        }
                        return null;
                    }
                }
            }
            return Reply.fail("货物不存在");
        });
    }

    private static void shared(StubServer s, String path, Handler handler) {
        if (!s.has(path)) {
            s.on(path, handler);
        }
    }

    private static JsonObject own(StubServer s, Req req, String id) {
        JsonObject order = s.find("orders", "id", id);
        if (order == null || !req.driver().get("id").getAsString().equals(str(order, "driverId"))) {
            throw Reply.fail("订单不存在");
        }
        return order;
    }

    /** Moves the driver's order on from status "from" to the next one. */
    private static JsonObject step(StubServer s, Req req, String id, int from) {
        JsonObject order = own(s, req, id);
        if (order.get("status").getAsInt() != from) {
            throw Reply.fail("订单状态已变更，请刷新");
        }
        order.addProperty("status", from + 1);
        return order;
    }

    private static JsonObject withCanComplete(JsonObject order) {
        JsonObject copy = order.deepCopy();
        boolean all = true;
        for (JsonElement site : sites(order)) {
            all &= finished(site.getAsJsonObject().getAsJsonArray("detailList"));
        }
        copy.addProperty("canComplete", all);
        return copy;
    }

    private static boolean finished(JsonArray details) {
        for (JsonElement d : details) {
            if (num(d.getAsJsonObject(), "status") != 2) {
                return false;
            }
        }
        return true;
    }

    private static long time(Req req, String name, long missing) {
        String v = req.str(name);
        return v == null ? missing : (long) Double.parseDouble(v);
    }

    private static JsonArray sites(JsonObject order) {
        JsonElement sites = order.get("logisticsSiteModelList");
        return sites == null || sites.isJsonNull() ? new JsonArray() : sites.getAsJsonArray();
    }

    /** True when text is empty or the order's field, or the field of one of its sites, holds it. */
    private static boolean matches(JsonObject order, String text, String field, String siteField) {
        if (text == null || String.valueOf(str(order, field)).contains(text)) {
            return true;
        }
        for (JsonElement site : sites(order)) {
            if (String.valueOf(str(site.getAsJsonObject(), siteField)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray page(Req req, List<JsonElement> all) {
        int size = req.num("pageNum", 10);
        int from = (req.num("pageNo", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        return page;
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
