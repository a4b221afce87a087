// Stand-in for the app's backend server: the driver's own orders and their delivery steps.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The driver's orders (list with filters and paging) and the steps 2 grabbed, 3 arrived,
 * 4 picked up, 5 completed; finishing one site detail; the driver's last position.
 */
public class OrderStepApi implements Api {

    @Override
    public void routes(StubServer s) {
        s.on("driver/myorder_list", req -> {
            String driverId = req.driver().get("id").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (driverId.equals(text(o, "chauffeurId")) && matches(o, req)) {
                    found.add(o);
                }
            }
            found.sort(Comparator.comparingLong((JsonObject o) -> num(o, "createTime")).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject o : req.page(found, 10)) {
                JsonObject row = o.deepCopy();
                row.addProperty("canComplete", delivered(o));
                page.add(row);
            }
            return page;
        });

        s.on("driver/arrive", req -> {
            JsonObject o = step(s, req, req.str("orderId"), 2);
            o.add("arrivalLatitude", req.params().get("latitude"));
            o.add("arrivalLongitude", req.params().get("longitude"));
            o.addProperty("arrivalTime", System.currentTimeMillis());
            return null;
        });

        s.on("driver/pickup", req -> {
            JsonObject o = step(s, req, req.str("orderId"), 3);
            if (req.params().has("goodsImageList")) {
                o.add("goodsImageList", req.params().get("goodsImageList"));
            }
            o.addProperty("takeGoodsTime", System.currentTimeMillis());
            return null;
        });

        s.on("driver/complete", req -> {
            JsonObject o = order(s, req.str("id"));
            mine(o, req);
            if (o.get("status").getAsInt() == 4 && !delivered(o)) {
                return Reply.fail("还有未送达的货物");
            }
            step(s, req, req.str("id"), 4).addProperty("deliveryTime", System.currentTimeMillis());
            return null;
        });

        s.on("driver/one_finish", req -> {
            String id = req.str("logisticsSiteDetailId");
            for (JsonElement e : s.list("orders")) {
                for (JsonElement site : sites(e.getAsJsonObject())) {
                    if (!site.getAsJsonObject().has("detailList")) {
                        continue;
                    }
                    for (JsonElement d : site.getAsJsonObject().getAsJsonArray("detailList")) {
                        JsonObject detail = d.getAsJsonObject();
                        if (id != null && id.equals(text(detail, "id"))) {
                            return finish(e.getAsJsonObject(), site.getAsJsonObject(), detail, req);
                        }
                    }
                }
            }
            return Reply.fail("送货明细不存在");
        });

        s.on("driver/latlng", req -> {
            JsonObject driver = req.driver();
            driver.add("latitude", req.params().get("latitude"));
            driver.add("longitude", req.params().get("longitude"));
            driver.addProperty("locationTime", System.currentTimeMillis());
            return null;
        });
    }

    private static boolean matches(JsonObject o, Req req) {
        int status = o.get("status").getAsInt();
        JsonElement statusList = req.params().get("statusList");
        if (statusList != null && statusList.isJsonArray()) {
            boolean in = false;
            for (JsonElement e : statusList.getAsJsonArray()) {
                in |= e.getAsInt() == status;
            }
            if (!in) {
                return false;
            }
        }
        long created = num(o, "createTime");
        return (req.num("status", 0) == 0 || req.num("status", 0) == status)
                && (!"true".equals(req.str("haveAppeal")) || num(o, "appealStatus") > 0)
                && (!"true".equals(req.str("haveEvaluation")) || num(o, "evaluationStatus") != 0)
                && (req.str("carModelId") == null || req.str("carModelId").equals(text(o, "carModelId")))
                && holds(o, text(req.params(), "name"), "shipContacts", "name")
                && holds(o, text(req.params(), "address"), "shipAddress", "address")
                && text(o, "remark").contains(text(req.params(), "remark"))
                && created >= time(req, "beginCreateTime", 0) && created <= time(req, "endCreateTime", Long.MAX_VALUE);
    }

    private static long time(Req req, String name, long missing) {
        String v = req.str(name);
        return v == null || v.isEmpty() ? missing : (long) Double.parseDouble(v);
    }

    private static Object finish(JsonObject o, JsonObject site, JsonObject detail, Req req) {
        mine(o, req);
        if (o.get("status").getAsInt() != 4) {
            return Reply.fail("订单不在配送中");
        }
        String url = req.str("receiptImageUrl");
        if ("true".equals(text(detail, "needReceipt")) && (url == null || url.isEmpty())) {
            return Reply.fail("请上传回单");
        }
        detail.addProperty("receiptImageUrl", url);
        detail.addProperty("status", 2);
        detail.addProperty("updateTime", System.currentTimeMillis());
        boolean all = true;
        for (JsonElement d : site.getAsJsonArray("detailList")) {
            all &= num(d.getAsJsonObject(), "status") == 2;
        }
        site.addProperty("status", all ? 2 : 1);
        return null;
    }

    /** True when every detail of every site of the order is delivered. */
    private static boolean delivered(JsonObject o) {
        for (JsonElement site : sites(o)) {
            for (JsonElement d : site.getAsJsonObject().getAsJsonArray("detailList")) {
                if (num(d.getAsJsonObject(), "status") != 2) {
                    return false;
                }
            }
        }
        return true;
    }

    private static JsonObject order(StubServer s, String id) {
        JsonObject o = s.find("orders", "id", String.valueOf(id));
        if (o == null) {
            throw Reply.fail("订单不存在");
        }
        return o;
    }

    private static void mine(JsonObject o, Req req) {
        if (!req.driver().get("id").getAsString().equals(text(o, "chauffeurId"))) {
            throw Reply.fail("不是您的订单");
        }
    }

    /** Moves the driver's order from status from to from + 1; refused in any other status. */
    private static JsonObject step(StubServer s, Req req, String id, int from) {
        JsonObject o = order(s, id);
        mine(o, req);
        if (o.get("status").getAsInt() != from) {
            throw Reply.fail("订单状态已变更，请刷新");
        }
        o.addProperty("status", from + 1);
        o.addProperty("updateTime", System.currentTimeMillis());
        return o;
    }

    /** True when the order's field, or that of one of its sites, holds the text. */
    private static boolean holds(JsonObject o, String part, String field, String siteField) {
        boolean found = text(o, field).contains(part);
        for (JsonElement site : sites(o)) {
            found |= text(site.getAsJsonObject(), siteField).contains(part);
        }
        return found;
    }

    private static JsonArray sites(JsonObject o) {
        JsonElement v = o.get("logisticsSiteModelList");
        return v == null || v.isJsonNull() ? new JsonArray() : v.getAsJsonArray();
    }

    private static long num(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? 0 : v.getAsLong();
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
