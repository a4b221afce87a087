// Stand-in for the app's backend server: a driver's messages and push token.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Messages (key "messages", each with its chauffeurId) and the driver's pushToken. */
public class MessageApi implements Api {

    @Override
    public void routes(StubServer s) {
        s.on("driver/message_list", req -> {
            List<JsonObject> mine = mine(s, req.driver());
            String type = req.str("type");
            mine.removeIf(m -> type != null && !m.get("type").getAsString().equals(type));
            mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            return req.page(mine, 20);
        });

        s.on("driver/message_detail", req -> one(s, req));

        s.on("driver/message_setread", req -> {
            one(s, req).addProperty("read", true);
            return null;
        });

        s.on("driver/message_setallread", req -> {
            for (JsonObject m : mine(s, req.driver())) {
                m.addProperty("read", true);
            }
            return null;
        });

        s.on("driver/update_push_token", req -> {
            if (req.str("pushToken") == null) {
                return Reply.fail("pushToken不能为空");
            }
            req.driver().addProperty("pushToken", req.str("pushToken"));
            return null;
        });
    }

    private static List<JsonObject> mine(StubServer s, JsonObject driver) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("messages")) {
            if (e.getAsJsonObject().get("chauffeurId").equals(driver.get("id"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject one(StubServer s, Req req) {
        JsonObject m = s.find("messages", "id", String.valueOf(req.str("id")));
        if (m == null || !m.get("chauffeurId").equals(req.driver().get("id"))) {
            throw Reply.fail("消息不存在");
        }
        return m;
    }
}
