/*
 * Checks how RequestBean sorts server answers into SimpleCallBack. Status 1 goes to onSuccess with
 * the result as text, and any other status goes to onError with its status and message. After 1003
 * the login is gone, and a connection failure gives onError with status -1 and a non-empty
 * message. Each test points MyBaseApplication.BaseUrl at a local HttpServer that returns one fixed
 * envelope, and call waits for a callback by pumping the Robolectric main looper.
 */
package com.Talrarel.summerbase.Utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Talrarel.summerbase.MyBaseApplication;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyBaseApplication.class)
public class RequestBeanTest {
    private HttpServer server;

    private void serve(String envelope) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build BaseUrl.
        this.server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path gets the same body, so the request path and parameters do not affect the
        // answer here.
        this.server.createContext("/", exchange -> {
            byte[] body = envelope.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        this.server.start();
        MyBaseApplication.BaseUrl = "http://localhost:" + this.server.getAddress().getPort() + "/";
    }

    /**
     * Frees the port after each test. The connection-refused test starts no server, which is why
     * the null check is needed.
     */
    @After
    public void stop() {
        if (this.server != null) {
            this.server.stop(0);
        }
    }

    /** Runs a request and returns "onSuccess" or "onError" with the answer. */
    private Object[] call(int type) throws Exception {
        // Slot 0 gets the name of the callback that ran and slot 1 its ResponseBean. An array is
        // used because the anonymous class can only capture effectively final locals.
        Object[] answer = new Object[2];
        new RequestBean("driver/test", type).addParam("id", "7").setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                answer[0] = "onSuccess";
                answer[1] = responseBean;
            }

            @Override
            public void onError(ResponseBean responseBean) {
                answer[0] = "onError";
                answer[1] = responseBean;
            }
        }).request();
        // Idling the main looper runs whatever the request posted to it. Up to 500 rounds of 20 ms
        // give about 10 s; if no callback runs in that time, answer[0] is still null and the
        // test's assertion fails.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer;
    }

    @Test
    public void statusOneGoesToOnSuccessWithResultText() throws Exception {
        serve("{\"status\":1,\"message\":\"ok\",\"result\":{\"a\":[1,2]}}");
        Object[] answer = call(2000);
        assertEquals("onSuccess", answer[0]);
        // The result object arrives as its JSON text, not as parsed data.
        assertEquals("{\"a\":[1,2]}", ((ResponseBean) answer[1]).getResult());
    }

    @Test
    public void otherStatusGoesToOnErrorWithMessage() throws Exception {
        serve("{\"status\":0,\"message\":\"手机号错误\",\"result\":null}");
        Object[] answer = call(2001);
        assertEquals("onError", answer[0]);
        assertEquals(0, ((ResponseBean) answer[1]).getStatus());
        assertEquals("手机号错误", ((ResponseBean) answer[1]).getMessage());
    }

    @Test
    public void refusedSessionDropsTokenBeforeOnError() throws Exception {
        MyBaseApplication.setToken("t1");
        serve("{\"status\":1003,\"message\":\"expired\"}");
        Object[] answer = call(2001);
        assertEquals("onError", answer[0]);
        assertEquals(1003, ((ResponseBean) answer[1]).getStatus());
        assertFalse(MyBaseApplication.isLogin());
    }

    @Test
    public void refusedConnectionGoesToOnErrorWithReadableMessage() throws Exception {
        // Binding a ServerSocket and then closing it yields a port with nothing listening, so the
        // request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            MyBaseApplication.BaseUrl = "http://localhost:" + socket.getLocalPort() + "/";
        }
        Object[] answer = call(2000);
        assertEquals("onError", answer[0]);
        // The test expects status -1 for a request that never got an HTTP answer.
        assertEquals(-1, ((ResponseBean) answer[1]).getStatus());
        assertTrue(((ResponseBean) answer[1]).getMessage().length() > 0);
    }
}
