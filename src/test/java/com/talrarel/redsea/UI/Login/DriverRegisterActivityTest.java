/*
 * Holds shared Robolectric helpers for the login-flow tests, plus tests of the driver registration
 * screen. ForgetPwdActivityTest and DriverDataActivityTest import type, click and sendCode
 * statically, so these three must stay static and package-visible. sendCode waits until the server
 * holds a new code and the "sent" toast has appeared, then returns that code. fill builds the
 * registration screen, fills every field with a real code and ticks the agreement box. The tests
 * cover the full round trip back to the login form, local and server rejections, and the title
 * buttons that swap the two registration screens.
 */
package com.talrarel.redsea.UI.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.Talrarel.summerbase.Utils.CommonUtils;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class DriverRegisterActivityTest extends AppTestBase {

    /**
     * Casts to EditText, so id must name an EditText or the test fails with a ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, then runs the looper (ButterKnife takes no second tap before that). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the code button and returns the code the server sent to phone. */
    static String sendCode(Activity activity, String phone) {
        // The code from before the tap is recorded so that an older code for the same phone cannot
        // end the wait. A repeat of the very same code would also leave the wait running.
        String last = server.lastCode(phone);
        click(activity, R.id.tv_getvercode);
        idleUntil(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(last)
                && activity.getString(R.string.the_verification_code_has_been_sent).equals(ShadowToast.getTextOfLatestToast()));
        return server.lastCode(phone);
    }

    private DriverRegisterActivity fill(Intent intent, String phone) {
        DriverRegisterActivity activity = Robolectric.buildActivity(DriverRegisterActivity.class, intent).setup().get();
        type(activity, R.id.et_name, "王强");
        type(activity, R.id.et_phonenumber, phone);
        type(activity, R.id.et_pwd, "abc123");
        // The phone is typed before sendCode because the activity reads that field when the code
        // button is tapped.
        type(activity, R.id.et_verify, sendCode(activity, phone));
        ((CheckBox) activity.findViewById(R.id.check)).setChecked(true);
        return activity;
    }

    @Test
    public void registeredDriverReturnsToTheLoginFormAndLogsInBySms() {
        LoginActivitybackup login = Robolectric.buildActivity(LoginActivitybackup.class).setup().get();
        click(login, R.id.tv_register);
        Intent form = shadowOf(login).getNextStartedActivityForResult().intent;
        DriverRegisterActivity activity = fill(form, "13800000009");
        click(activity, R.id.tv_login);
        idleUntil(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(11, shadow.getResultCode());
        // The server is expected to store the value CommonUtils.shaEnc512 returns for the typed
        // password, not the password itself.
        assertEquals(CommonUtils.shaEnc512("abc123"), server.find("drivers", "phone", "13800000009").get("pwd").getAsString());
        // Robolectric does not pass results between activities on its own, so the test hands the
        // result over using the same intent the form started.
        shadowOf(login).receiveResult(form, 11, shadow.getResultIntent());
        assertEquals("13800000009", ((EditText) login.findViewById(R.id.et_phonenumber)).getText().toString());

        type(login, R.id.et_verify, sendCode(login, "13800000009"));
        click(login, R.id.tv_login);
        idleUntil(login::isFinishing);
        Intent next;
        // Skips other started activities until MainActivity appears. If the queue runs out, next
        // is null and getComponent throws, which fails the test.
        do {
            next = shadowOf(login).getNextStartedActivity();
        } while (!MainActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void shortPasswordOrTakenPhoneToastsAndStays() {
        DriverRegisterActivity activity = fill(new Intent(), "13800000001");
        type(activity, R.id.et_pwd, "abc12");
        click(activity, R.id.tv_login);
        assertEquals("密码请输入6－20位字符", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_pwd, "abc123");
        click(activity, R.id.tv_login);
        idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(server.find("drivers", "phone", "13800000001").get("pwd"));
    }

    @Test
    public void titleButtonsSwapTheTwoRegisterScreens() {
        DriverRegisterActivity register = Robolectric.buildActivity(DriverRegisterActivity.class).setup().get();
        ((CommonTitleView) register.findViewById(R.id.id_title)).getTvRight().performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(AllTimeDriverRegisterActivity.class.getName(), next.getComponent().getClassName());

        AllTimeDriverRegisterActivity fullTime = Robolectric.buildActivity(AllTimeDriverRegisterActivity.class, next).setup().get();
        type(fullTime, R.id.et_phonenumber, "13800000003");
        click(fullTime, R.id.tv_login);
        assertEquals(DriverDataActivity.class.getName(), shadowOf(fullTime).getNextStartedActivity().getComponent().getClassName());
        ((CommonTitleView) fullTime.findViewById(R.id.id_title)).getTvRight().performClick();
        assertEquals(DriverRegisterActivity.class.getName(), shadowOf(fullTime).getNextStartedActivity().getComponent().getClassName());
    }
}
