/*
 * Builds and sends one HTTP request with xUtils and turns the JSON envelope of the answer into a
 * ResponseBean for a SimpleCallBack. Callers chain addParam, addHead, setBodyContent and
 * setCallback, then call request. request prefixes the path with MyBaseApplication.BaseUrl, sets
 * the global headers before the per-request ones, and sends a POST or a GET depending on type. The
 * raw answer passes through parse and then deliver, which sends status 1 to onSuccess and every
 * other status to onError. Before that, deliver reports status 1003 to the application through
 * onTokenLost.
 */
package com.Talrarel.summerbase.Utils.net.bean;

import android.util.Log;

import com.Talrarel.summerbase.MyBaseApplication;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * type 2000 is a GET (params in the query; a JSON body goes as the query parameter "body"),
 * 2001 a POST (a JSON body, or else the params as form fields, multipart when one is a File).
 */
public class RequestBean {
    /**
     * Static, so it is shared by every request in the process: a header added here goes on all
     * later requests until clearGlobalMap empties the map.
     */
    private static final Map<String, String> globalHeads = new LinkedHashMap<>();
    private final String url;
    private final int type;
    /**
     * LinkedHashMap keeps insertion order, so parameters are sent in the order they were added. A
     * repeated key replaces the earlier value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> heads = new LinkedHashMap<>();
    /**
     * When set, this decides where the params go; see the loop in request.
     */
    private String bodyContent;
    private SimpleCallBack callback;

    public RequestBean(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public static void addGlobalHead(String key, String value) {
        globalHeads.put(key, value);
    }

    public static void clearGlobalMap() {
        globalHeads.clear();
    }

    public RequestBean addParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public RequestBean addHead(String key, String value) {
        this.heads.put(key, value);
        return this;
    }

    public RequestBean setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
        return this;
    }

    public RequestBean setCallback(SimpleCallBack callback) {
        this.callback = callback;
        return this;
    }

    public Callback.Cancelable request() {
        // Global headers are set first and per-request headers second, so a per-request header
        // with the same name takes the global one's place.
        RequestParams requestParams = new RequestParams(MyBaseApplication.BaseUrl + this.url);
        for (Map.Entry<String, String> head : globalHeads.entrySet()) {
            requestParams.setHeader(head.getKey(), head.getValue());
        }
        for (Map.Entry<String, String> head : this.heads.entrySet()) {
            requestParams.setHeader(head.getKey(), head.getValue());
        }
        // Any type other than 2001 is sent as a GET.
        boolean post = this.type == 2001;
        for (Map.Entry<String, Object> param : this.params.entrySet()) {
            // Params become form fields only for a POST without a JSON body. With a body they go
            // into the query string, as they always do for a GET. A single File value switches the
            // whole form to multipart.
            if (post && this.bodyContent == null) {
                requestParams.addBodyParameter(param.getKey(), param.getValue());
                if (param.getValue() instanceof File) {
                    requestParams.setMultipart(true);
                }
            } else {
                requestParams.addQueryStringParameter(param.getKey(), param.getValue());
            }
        }
        if (this.bodyContent != null) {
            if (post) {
                // The JSON body takes the place of form fields entirely. For example, a POST with
                // bodyContent "{}" and the param a=1 sends "{}" as the body and ?a=1 in the URL.
                requestParams.setAsJsonContent(true);
                requestParams.setBodyContent(this.bodyContent);
            } else {
                requestParams.addQueryStringParameter("body", this.bodyContent);
            }
        }
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String text) {
                deliver(parse(text));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isOnCallback) {
                    // thrown by the app's own callback, not a network failure
                    Log.e("RequestBean", RequestBean.this.url, ex);
                    return;
                }
                // HttpException carries the HTTP status code, which is put into the message. Other
                // failures, such as timeouts or no connection, get the generic network message. In
                // both cases onError receives status -1.
                String message = ex instanceof HttpException
                        ? "服务器错误(" + ((HttpException) ex).getCode() + ")" : "网络连接失败，请检查网络";
                deliver(new ResponseBean(-1, message, null));
            }

            // A cancelled request sends nothing to the SimpleCallBack.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        return post ? x.http().post(requestParams, commonCallback) : x.http().get(requestParams, commonCallback);
    }

    private void deliver(ResponseBean responseBean) {
        // setCallback must have been called before request, because deliver invokes the callback
        // for every outcome.
        if (responseBean.getStatus() == 1) {
            this.callback.onSuccess(responseBean);
            return;
        }
        if (responseBean.getStatus() == 1003) {
            // Status 1003 still reaches onError afterwards, so the caller can also react to it.
            MyBaseApplication.getInstance().onTokenLost();
        }
        this.callback.onError(responseBean);
    }

    private static ResponseBean parse(String text) {
        try {
            // Expects a JSON object with an integer status, an optional message and an optional
            // result. Text that is not an object, a missing status, or a message that is an object
            // or array throws, and the catch turns that into status -1.
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            JsonElement message = envelope.get("message");
            JsonElement result = envelope.get("result");
            String resultText = null;
            if (result != null && !result.isJsonNull()) {
                // A string result is unwrapped, so "result":"abc" gives abc without quotes.
                // Objects, arrays, numbers and booleans keep their JSON text, for example
                // {"id":3}.
                resultText = result.isJsonPrimitive() && result.getAsJsonPrimitive().isString()
                        ? result.getAsString() : result.toString();
            }
            return new ResponseBean(envelope.get("status").getAsInt(),
                    message == null || message.isJsonNull() ? "" : message.getAsString(), resultText);
        } catch (RuntimeException e) {
            return new ResponseBean(-1, "数据解析失败", null);
        }
    }
}
