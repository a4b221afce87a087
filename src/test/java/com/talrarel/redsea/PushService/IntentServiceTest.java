/*
 * Tests the push path against the StubServer. The app start launches MyPushService, which starts
 * IntentService; the client id is sent for the logged-in driver, pushFlag reaches 2, and a message
 * payload becomes a notification on the common channel. Further tests map each message type to the
 * screen its tap opens, and check that a message shows nothing without a login or without a title.
 * The last test checks that logging in sends a push token stored earlier.
 */
package com.talrarel.redsea.PushService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.MyApplication;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Home.AnnouncementActivity;
import com.talrarel.redsea.UI.Home.MyTaskActivity;
import com.talrarel.redsea.UI.Login.LoginActivitybackup;
import com.talrarel.redsea.UI.Mine.WeiGuiJiLuActivity;
import com.talrarel.redsea.Utils.notify.NotifyCompatYc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class IntentServiceTest extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * All notifications the shadow NotificationManager has recorded.
     */
    static List<Notification> shown() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The notification currently held under NotifyId_Common; the tests read the most recent
     * message through this id.
     */
    static Notification last() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(MyApplication.NotifyId_Common);
    }

    static String driverToken(String phone) {
        // The push token the StubServer stored for the driver with this phone.
        return server.find("drivers", "phone", phone).get("pushToken").getAsString();
    }

    @Test
    public void appStartsPushUploadsTheClientIdAndNotifies() {
        // The application start already queued this service start, so it is the first started
        // service on record.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(MyPushService.class.getName(), start.getComponent().getClassName());
        login("13800000001");
        // The payload extra is added to the recorded start intent before MyPushService runs it.
        Robolectric.buildService(MyPushService.class, start.putExtra("payload", "{\"type\":1,\"title\":\"新任务\",\"content\":\"上海市 → 苏州市\"}"))
                .create().startCommand(0, 1);
        IntentService service = Robolectric.buildService(IntentService.class).create().get();
        // Robolectric does not run started services itself, so the two services MyPushService
        // started are delivered by hand, in order.
        service.onStartCommand(shadowOf(app()).getNextStartedService(), 0, 1);
        service.onStartCommand(shadowOf(app()).getNextStartedService(), 0, 2);
        // pushFlag 2 together with exactly one notification means both the client id upload and
        // the payload have been handled.
        idleUntil(() -> MMKVUtil.getInt("pushFlag") == 2 && shown().size() == 1);
        assertEquals(MMKVUtil.getString("pushToken"), driverToken("13800000001"));
        Notification n = shown().get(0);
        assertEquals("新任务", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotifyCompatYc.Common_Channel_Id, n.getChannelId());
        assertEquals(R.drawable.push_small, n.getSmallIcon().getResId());
    }

    @Test
    public void tapOpensTheScreenOfTheType() {
        login("13800000001");
        IntentService service = Robolectric.buildService(IntentService.class).create().get();
        // The two arrays are parallel: types 1, 2 and 6 open MyTaskActivity, type 10 opens
        // AnnouncementActivity, type 3 opens MainActivity, and types 4 and 5 open
        // WeiGuiJiLuActivity.
        int[] types = {1, 2, 6, 10, 3, 4, 5};
        Class<?>[] screens = {MyTaskActivity.class, MyTaskActivity.class, MyTaskActivity.class, AnnouncementActivity.class,
                MainActivity.class, WeiGuiJiLuActivity.class, WeiGuiJiLuActivity.class};
        for (int i = 0; i < types.length; i++) {
            String json = "{\"type\":" + types[i] + ",\"title\":\"t\",\"content\":\"c\",\"orderId\":\"T1\"}";
            service.onReceiveMessageData(service, new GTTransmitMessage(json.getBytes(StandardCharsets.UTF_8)));
            Intent tap = shadowOf(last().contentIntent).getSavedIntent();
            assertEquals(screens[i].getName(), tap.getComponent().getClassName());
            // Only type 3 carries tabposition 1; every other type leaves it at the default 0.
            assertEquals(types[i] == 3 ? 1 : 0, tap.getIntExtra("tabposition", 0));
        }
    }

    @Test
    public void noTitleOrNoLoginShowsNothing() {
        IntentService service = Robolectric.buildService(IntentService.class).create().get();
        // No one is logged in yet, so this message is dropped even though it has a title.
        service.onReceiveMessageData(service, new GTTransmitMessage("{\"type\":1,\"title\":\"t\"}".getBytes(StandardCharsets.UTF_8)));
        login("13800000001");
        // Now logged in, but the message has no title, so it is dropped too.
        service.onReceiveMessageData(service, new GTTransmitMessage("{\"type\":1,\"content\":\"c\"}".getBytes(StandardCharsets.UTF_8)));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void loginSendsTheStoredToken() {
        // The token is stored before any login, as if the push client id had arrived earlier.
        MMKVUtil.putString("pushToken", "cid-stored");
        LoginActivitybackup a = Robolectric.buildActivity(LoginActivitybackup.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phonenumber)).setText("13800000002");
        a.findViewById(R.id.tv_getvercode).performClick();
        // Waits until the StubServer has issued a code for this phone, which the test then types
        // in.
        idleUntil(() -> server.lastCode("13800000002") != null);
        ((EditText) a.findViewById(R.id.et_verify)).setText(server.lastCode("13800000002"));
        a.findViewById(R.id.tv_login).performClick();
        idleUntil(a::isFinishing);
        // The login carried the stored token to the server, and pushFlag ends at 2, as after the
        // upload in the first test.
        assertEquals("cid-stored", driverToken("13800000002"));
        assertEquals(2, MMKVUtil.getInt("pushFlag"));
    }
}
