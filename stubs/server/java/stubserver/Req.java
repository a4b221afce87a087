// Stand-in for the app's backend server: one parsed request.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request. params() holds the query, form and multipart fields and the fields
 * of a JSON body (a POST body, or the "body" query parameter of a GET).
 */
public class Req {

    private final StubServer server;
    private final HttpExchange ex;
    private final String path;
    private final JsonObject params = new JsonObject();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private JsonElement body;

    Req(StubServer server, HttpExchange ex, String path) throws IOException {
        this.server = server;
        this.ex = ex;
        this.path = path;
        form(ex.getRequestURI().getRawQuery());
        if (params.has("body")) {
            merge(body = JsonParser.parseString(str("body")));
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (type.contains("json")) {
            merge(body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)));
        } else if (type.contains("urlencoded")) {
            form(new String(raw, StandardCharsets.UTF_8));
        } else if (type.contains("multipart")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    public String path() {
        return path;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public JsonObject params() {
        return params;
    }

    /** The JSON body as sent (object or array), or null. */
    public JsonElement body() {
        return body;
    }

    public String str(String name) {
        JsonElement v = params.get(name);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public int num(String name, int missing) {
        String v = str(name);
        return v == null || v.isEmpty() ? missing : (int) Double.parseDouble(v);
    }

    /** Page pageNo (from 1) of pageNum items; pageNum defaults to size. */
    public <T> List<T> page(List<T> all, int size) {
        int n = num("pageNum", size);
        int from = Math.min(Math.max((num("pageNo", 1) - 1) * n, 0), all.size());
        return all.subList(from, Math.min(from + n, all.size()));
    }

    /** The parameter parsed as a JSON object (form fields that carry JSON text), or null. */
    public JsonObject json(String name) {
        JsonElement v = params.get(name);
        return v == null || v.isJsonNull() ? null : v.isJsonObject() ? v.getAsJsonObject()
                : JsonParser.parseString(v.getAsString()).getAsJsonObject();
    }

    public byte[] file(String field) {
        return files.get(field);
    }

    public String fileName(String field) {
        return fileNames.get(field);
    }

    /** The driver whose current token the request carries; else answers 1003. */
    public JsonObject driver() {
        JsonObject driver = server.find("drivers", "token", header("token"));
        if (driver == null) {
            throw Reply.status(1003, "登录已失效，请重新登录");
        }
        return driver;
    }

    private void merge(JsonElement json) {
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        }
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            params.addProperty(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void multipart(byte[] raw, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, mark, 0);
        int next;
        while (at >= 0 && (next = indexOf(raw, mark, at + mark.length)) >= 0) {
            int start = at + mark.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else {
                params.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
