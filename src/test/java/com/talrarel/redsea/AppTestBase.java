/*
 * Base for app tests under Robolectric. Each test class gets one StubServer, published as
 * server.url, the app's requested permissions are granted before every test, and the token is
 * cleared after it. login places a driver's server-issued token and phone in the app, and
 * idleUntil waits until the xUtils request pool is quiet and a condition holds.
 */
package com.talrarel.redsea;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.Talrarel.summerbase.MyBaseApplication;
import com.Talrarel.summerbase.Utils.MMKVUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against a server stand-in of its own, on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 picks a free port, so no fixed port has to be reserved.
        server = StubServer.start(0);
        System.setProperty("server.url", server.url(""));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The driver has granted what the app asks for. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Also lets ButterKnife's click debouncing (a static flag, reset by a posted task) enable again. */
    @After
    public void logout() {
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the token means each test starts logged out unless it calls login itself.
        MyBaseApplication.setToken(null);
    }

    /** Logs the driver in on the server and in the app, as a finished SMS login leaves it. */
    protected static void login(String phone) {
        // The token comes from the server, so requests sent with it are accepted there.
        MyBaseApplication.setToken(server.login(phone));
        MMKVUtil.putString("phone", phone);
    }

    /**
     * Runs the main looper until the condition holds with no request in flight (requests answer on
     * other threads, and a screen's earlier request may answer after a later one).
     */
    protected static void idleUntil(BooleanSupplier condition) {
        ThreadPoolExecutor requests;
        try {
            // HttpTask keeps its pool in a private static field, read here by reflection. If the
            // field cannot be found, the test fails at once with an AssertionError instead of
            // waiting blindly.
            Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            executor.setAccessible(true);
            requests = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A 30 s wall-clock limit, after which the wait fails.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked only when no request is running or queued, and only after
            // one more idle, so callbacks posted by the last response have already run.
            if (requests.getActiveCount() == 0 && requests.getQueue().isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // A short sleep between polls lets the request threads make progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
