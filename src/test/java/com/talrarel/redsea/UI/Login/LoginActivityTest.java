/*
 * Tests the login form LoginActivitybackup, with state shared through MMKVUtil keys, the
 * MyBaseApplication token and the test server. start builds a fresh form. nextStarted drains the
 * started-activity queue until an intent for the given class turns up. The tests cover the saved
 * phone, skipping the form when a token exists, the version check and update screen, phone checks,
 * the code countdown and SMS login, wrong and unknown phones, a refused token sending the user
 * back to the form with a notice, the privacy link, and the first-start agreement popup.
 */
package com.talrarel.redsea.UI.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.Talrarel.summerbase.MyBaseApplication;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Home.YeJiCountsActivity;
import com.talrarel.redsea.Utils.Webview.MyWebActivity;
import com.talrarel.redsea.Utils.update.UpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginActivityTest extends AppTestBase {

    private LoginActivitybackup start() {
        return Robolectric.buildActivity(LoginActivitybackup.class).setup().get();
    }

    /**
     * Intents that do not match are consumed and dropped, so a later call cannot see them. Returns
     * null once the queue is empty.
     */
    private static Intent nextStarted(LoginActivitybackup activity, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Sets the text without idling the looper, so any work posted by the text change runs only at
     * the next idle.
     */
    private static void type(LoginActivitybackup activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void startShowsTheFormWithTheLastPhone() {
        // The phone saved under "phone" in MMKV fills the field. With no token, the form stays
        // open.
        MMKVUtil.putString("phone", "13800000001");
        LoginActivitybackup activity = start();
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_phonenumber)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startWithATokenOpensMainAndFinishes() {
        login("13800000001");
        LoginActivitybackup activity = start();
        assertNotNull(nextStarted(activity, MainActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerServerVersionOpensTheUpdateScreen() {
        // Raising the server's versionCode to 2 makes start open UpdateActivity with the APK URL
        // and version name as extras. The update button then opens that same URL.
        server.data().getAsJsonObject("version").addProperty("versionCode", 2);
        LoginActivitybackup activity = start();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent update = nextStarted(activity, UpdateActivity.class);
        assertEquals(server.url("files/app-1.0.0.apk"), update.getStringExtra("apk"));
        assertEquals("1.0.0", update.getStringExtra("versionename"));

        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        screen.findViewById(R.id.tv_update).performClick();
        assertEquals(server.url("files/app-1.0.0.apk"), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSameVersionOpensNothing() throws Exception {
        LoginActivitybackup activity = start();
        // The real-time sleep gives the background version request time to answer before the queue
        // is checked for an update screen.
        Thread.sleep(500);
        idleUntil(() -> true);
        assertNull(nextStarted(activity, UpdateActivity.class));
    }

    @Test
    public void aBadPhoneGetsNoCode() {
        LoginActivitybackup activity = start();
        // An empty phone and a malformed phone each get their own toast. No code is recorded for
        // the malformed number.
        type(activity, R.id.et_phonenumber, "");
        activity.findViewById(R.id.tv_getvercode).performClick();
        idleUntil(() -> true);
        assertEquals(activity.getString(R.string.phone_cannot_be_null), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phonenumber, "+86 138");
        activity.findViewById(R.id.tv_getvercode).performClick();
        idleUntil(() -> true);
        assertEquals(activity.getString(R.string.phone_number_format_is_incorrect), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("+86 138"));
    }

    @Test
    public void aSignedCodeRequestCountsDownAndLogsIn() {
        LoginActivitybackup activity = start();
        type(activity, R.id.et_phonenumber, "13800000001");
        activity.findViewById(R.id.tv_getvercode).performClick();
        String sent = activity.getString(R.string.the_verification_code_has_been_sent);
        idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // After two seconds the label must read 50s to 59s, matched by the pattern "5\\ds", and
        // the button must still be disabled.
        SystemClock.sleep(2000);
        idleUntil(() -> true);
        TextView button = activity.findViewById(R.id.tv_getvercode);
        assertTrue(button.getText().toString().matches("5\\ds"));
        assertFalse(button.isEnabled());

        // A right code must open MainActivity, store the server's token in MyBaseApplication, and
        // save the driver's name and phone in MMKV.
        type(activity, R.id.et_verify, server.lastCode("13800000001"));
        activity.findViewById(R.id.tv_login).performClick();
        idleUntil(activity::isFinishing);
        assertNotNull(nextStarted(activity, MainActivity.class));
        assertEquals(server.find("drivers", "phone", "13800000001").get("token").getAsString(), MyBaseApplication.getToken());
        assertEquals(server.find("drivers", "phone", "13800000001").get("name").getAsString(), MMKVUtil.getString("name"));
        assertEquals("13800000001", MMKVUtil.getString("phone"));
    }

    @Test
    public void aWrongCodeStaysWithTheServersMessage() {
        LoginActivitybackup activity = start();
        type(activity, R.id.et_phonenumber, "13800000001");
        // No code was requested for this phone, so "000000" is refused. The form stays open and
        // the token stays empty.
        type(activity, R.id.et_verify, "000000");
        activity.findViewById(R.id.tv_login).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertTrue(MyBaseApplication.getToken().isEmpty());
    }

    @Test
    public void anUnknownPhoneGoesToRegistration() {
        LoginActivitybackup activity = start();
        type(activity, R.id.et_phonenumber, "13900000009");
        activity.findViewById(R.id.tv_getvercode).performClick();
        idleUntil(() -> server.lastCode("13900000009") != null);
        type(activity, R.id.et_verify, server.lastCode("13900000009"));
        activity.findViewById(R.id.tv_login).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent register = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DriverRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13900000009", register.getStringExtra("phone"));
    }

    @Test
    public void aRefusedTokenEndsTheSessionWithANotice() {
        // A second login elsewhere replaces this device's token.
        login("13800000001");
        server.login("13800000001");
        // Opening a screen that sends an authenticated request with the replaced token clears the
        // stored token. It then starts the login form from the application context with
        // "losttoken" as the extra value.
        Robolectric.buildActivity(YeJiCountsActivity.class).setup();
        idleUntil(() -> MyBaseApplication.getToken().isEmpty());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Loops until the login intent appears. If the queue empties first, back is null and the
        // test fails with an exception.
        while (!LoginActivitybackup.class.getName().equals(back.getComponent().getClassName())) {
            back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("losttoken", back.getStringExtra("losttoken"));

        // Given the "losttoken" extra, the login form opens a dialog, which the test takes as the
        // latest dialog.
        Robolectric.buildActivity(LoginActivitybackup.class, back).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
    }

    @Test
    public void thePrivacyLinkOpensTheWebPage() {
        LoginActivitybackup activity = start();
        activity.findViewById(R.id.tv_privace).performClick();
        Intent web = nextStarted(activity, MyWebActivity.class);
        // The title comes from string resources and the URL is fixed, so both can be compared
        // directly.
        assertEquals(activity.getString(R.string.privacy_title), web.getStringExtra("title"));
        assertEquals("http://app.example/privacy_agreement.html", web.getStringExtra("url"));
    }

    @Test
    public void theAgreementCoversTheFirstStartUntilAccepted() {
        LoginActivitybackup activity = start();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        assertTrue(MMKVUtil.getBoolean("ReadPrivacy"));

        start();
        // A short fixed idle is used because this step checks that no popup appears, which a wait
        // for a condition cannot confirm.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The latest popup may still be the one accepted earlier, so the check passes if there is
        // none or if it is not showing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        MMKVUtil.putBoolean("ReadPrivacy", false);
        LoginActivitybackup refused = start();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(refused.isFinishing());
    }
}
