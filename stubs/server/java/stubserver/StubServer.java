// Stand-in for the app's backend server: the HTTP core, data and routes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The driver API over HTTP on localhost, with in-memory data
 * loaded from seed.json ("{base}" in it becomes this server's base URL).
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Api.Handler> routes = new HashMap<>();
    /** SMS codes: "phone/type" to the code, and phone to the last code sent. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final JsonObject data;

    private static Api[] areas() {
        return new Api[] {
                new LoginApi(),
                new FileApi(),
                new RegisterApi(),
                new HomeApi(),
                new MoneyApi(),
                new MineApi(),
                new OrderStepApi(),
                new RobOrderApi(),
                new MyOrderApi(),
                new TaskApi(),
                new MessageApi()
        };
    }

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String seed = new String(resource("seed.json"), StandardCharsets.UTF_8);
        data = JsonParser.parseString(seed.replace("{base}", url(""))).getAsJsonObject();
        for (Api api : areas()) {
            api.routes(this);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0: any free one). */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public String url(String path) {
        return "http://localhost:" + port() + "/" + path;
    }

    public JsonObject data() {
        return data;
    }

    /** The top-level array under key, made empty if missing. */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The first object in list(key) whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public void on(String path, Api.Handler handler) {
        routes.put(path, handler);
    }

    /** Answers the next request to path with a failure, then hands on to its handler again. */
    public void failOnce(String path) {
        Api.Handler handler = routes.get(path);
        on(path, req -> {
            on(path, handler);
            throw Reply.fail("服务器繁忙");
        });
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** True, and the code used up, when it is the one last sent to phone for type. */
    public boolean checkCode(String phone, int type, String code) {
        return code != null && codes.remove(phone + "/" + type, code);
    }

    /** Gives the driver with this phone a new token, replacing the old one, and returns it. */
    public String login(String phone) {
        JsonObject driver = find("drivers", "phone", phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        driver.addProperty("token", token);
        driver.addProperty("lastLoginTime", System.currentTimeMillis());
        return token;
    }

    /** A file of stubs/server, from the class path or else from the working directory. */
    static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            return in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server", name));
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Api.Handler handler = routes.get(path);
        if (handler == null) {
            handler = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
        }
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        Object out;
        try {
            if (handler == null) {
                throw new FileNotFoundException(path);
            }
            out = handler.handle(new Req(this, ex, path));
        } catch (Reply r) {
            out = r;
        } catch (FileNotFoundException | NoSuchFileException e) {
            code = 404;
            out = Reply.fail("not found: " + path);
        } catch (Exception e) {
            e.printStackTrace();
            out = Reply.fail(String.valueOf(e));
        }
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            String guess = URLConnection.guessContentTypeFromName(path);
            type = guess != null ? guess : "application/octet-stream";
        } else {
            Reply r = out instanceof Reply ? (Reply) out : Reply.ok(out);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", r.status);
            envelope.addProperty("message", r.getMessage());
            envelope.add("result", GSON.toJsonTree(r.result));
            bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + r.status + " " + r.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
