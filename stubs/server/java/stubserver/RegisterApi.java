// Stand-in for the app's backend server: registration, password reset and the driver's qualification data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Registration, password reset, city tree, car models, the driver's qualification data. */
public class RegisterApi implements Api {

    @Override
    public void routes(StubServer s) {
        s.on("driver/register", req -> {
            String phone = req.str("phone");
            String pwd = pwd(req);
            if (!s.checkCode(phone, 1, req.str("validCode"))) {
                return Reply.fail("验证码错误");
            }
            if (s.find("drivers", "phone", phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            int id = 1000;
            for (JsonElement e : s.list("drivers")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject driver = new JsonObject();
            driver.addProperty("id", String.valueOf(id + 1));
            driver.addProperty("phone", phone);
            driver.addProperty("name", req.str("name"));
            driver.addProperty("pwd", pwd);
            driver.addProperty("headImage", "");
            driver.addProperty("nationCode", "86");
            driver.addProperty("status", 0);
            driver.addProperty("auditRemark", "");
            driver.addProperty("needPerfect", true);
            driver.addProperty("disable", false);
            driver.addProperty("deposit", 0);
            driver.addProperty("createTime", System.currentTimeMillis());
            s.list("drivers").add(driver);
            return null;
        });

        s.on("driver/resetpwd", req -> {
            String phone = req.str("phone");
            String pwd = pwd(req);
            if (!s.checkCode(phone, 2, req.str("validCode"))) {
                return Reply.fail("验证码错误");
            }
            JsonObject driver = s.find("drivers", "phone", phone);
            if (driver == null) {
                return Reply.fail("该手机号尚未注册");
            }
            driver.addProperty("pwd", pwd);
            return null;
        });

        s.on("driver/citylist", req -> s.list("cities"));

        // Enabled models, pageNum a page, pageNo from 1.
        s.on("driver/carlist", req -> {
            List<JsonElement> enabled = new ArrayList<>();
            for (JsonElement e : s.list("carModels")) {
                if (!e.getAsJsonObject().get("disable").getAsBoolean()) {
                    enabled.add(e);
                }
            }
            return req.page(enabled, 10);
        });

        // A city of the tree, an enabled model, the nine photos (types 0-8) in the image store; then under review.
        // The full-time entry sends the driver's phone instead of a token.
        s.on("driver/driver_data", req -> {
            JsonObject driver = req.str("phone") == null ? req.driver() : s.find("drivers", "phone", req.str("phone"));
            if (driver == null) {
                return Reply.fail("该手机号尚未注册");
            }
            if (!isCity(s.list("cities"), req.num("cityId", -1))) {
                return Reply.fail("请选择城市");
            }
            JsonObject car = s.find("carModels", "id", req.str("carModelId"));
            if (car == null || car.get("disable").getAsBoolean()) {
                return Reply.fail("请选择车型");
            }
            boolean[] types = new boolean[9];
            for (JsonElement e : req.params().getAsJsonArray("accessoryList")) {
                JsonObject photo = e.getAsJsonObject();
                if (!photo.get("imageUrl").getAsString().startsWith(s.url("files/"))) {
                    return Reply.fail("照片未上传");
                }
                types[photo.get("type").getAsInt()] = true;
            }
            for (boolean type : types) {
                if (!type) {
                    return Reply.fail("请上传全部照片");
                }
            }
            for (String key : new String[] {"cityId", "carModelId", "idNumber", "age", "workAge", "accessoryList"}) {
                driver.add(key, req.params().get(key));
            }
            driver.addProperty("needPerfect", false);
            driver.addProperty("status", 0);
            driver.addProperty("auditRemark", "");
            return null;
        });
    }

    /** The password as SHA-512 hex. */
    private static String pwd(Req req) {
        String pwd = req.str("pwd");
        if (pwd == null || !pwd.matches("[0-9a-f]{128}")) {
            throw Reply.fail("密码格式错误");
        }
        return pwd;
    }

    /** True when id is a leaf (a city) of the tree. */
    private static boolean isCity(JsonArray nodes, int id) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            JsonArray children = node.getAsJsonArray("children");
            if (children == null ? node.get("id").getAsInt() == id : isCity(children, id)) {
                return true;
            }
        }
        return false;
    }
}
