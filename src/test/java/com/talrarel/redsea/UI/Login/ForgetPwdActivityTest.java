/*
 * Tests the password-reset screen from its two entry points. open taps the entry's button, builds
 * ForgetPwdActivity from the intent the entry started, and types the new password. From account
 * settings, the logged-in phone is prefilled, a right code stores the new password, clears the
 * session token and opens the login form. From the login form, a wrong code toasts and stays, and
 * a right code finishes with a result that puts the phone back on the form.
 */
package com.talrarel.redsea.UI.Login;

import static com.talrarel.redsea.UI.Login.DriverRegisterActivityTest.click;
import static com.talrarel.redsea.UI.Login.DriverRegisterActivityTest.sendCode;
import static com.talrarel.redsea.UI.Login.DriverRegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.Talrarel.summerbase.MyBaseApplication;
import com.Talrarel.summerbase.Utils.CommonUtils;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.AccotunSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPwdActivityTest extends AppTestBase {

    /** The reset screen as the entry opens it: the login form's 忘记密码, or 修改密码 in the account settings. */
    private static ForgetPwdActivity open(Activity entry, int id) {
        click(entry, id);
        // peekNextStartedActivity leaves the intent in the queue. The second test later takes it
        // with getNextStartedActivityForResult to pair the result with its request.
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(entry).peekNextStartedActivity()).setup().get();
        type(activity, R.id.et_pwd, "newpass1");
        return activity;
    }

    @Test
    public void changeFromTheAccountSettingsClearsTheSessionAndOpensLogin() {
        login("13800000002");
        ForgetPwdActivity activity = open(Robolectric.buildActivity(AccotunSettingActivity.class).setup().get(), R.id.ll_changepwd);
        assertEquals("13800000002", ((TextView) activity.findViewById(R.id.et_phonenumber)).getText().toString());
        type(activity, R.id.et_verify, sendCode(activity, "13800000002"));
        click(activity, R.id.tv_login);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivitybackup.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An empty token shows that the session was ended.
        assertEquals("", MyBaseApplication.getToken());
        assertEquals(CommonUtils.shaEnc512("newpass1"), server.find("drivers", "phone", "13800000002").get("pwd").getAsString());
    }

    @Test
    public void forgottenPasswordFromTheLoginFormReturnsThePhoneOnlyWithTheRightCode() {
        LoginActivitybackup form = Robolectric.buildActivity(LoginActivitybackup.class).setup().get();
        // The phone field is cleared first, so the phone shown at the end can only have come from
        // the reset screen's result.
        type(form, R.id.et_phonenumber, "");
        ForgetPwdActivity activity = open(form, R.id.tv_forgetpwd);
        type(activity, R.id.et_phonenumber, "13800000002");
        String code = sendCode(activity, "13800000002");
        // Chooses a code that always differs from the one sent: "000001" if the sent code is
        // "000000", otherwise "000000".
        type(activity, R.id.et_verify, code.equals("000000") ? "000001" : "000000");
        click(activity, R.id.tv_login);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_verify, code);
        click(activity, R.id.tv_login);
        idleUntil(activity::isFinishing);
        // Passes the reset screen's result code and intent to the form by hand, matched to the
        // request the form started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("13800000002", ((TextView) form.findViewById(R.id.et_phonenumber)).getText().toString());
    }
}
