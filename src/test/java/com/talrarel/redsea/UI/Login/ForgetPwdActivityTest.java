package com.talrarel.redsea.UI.Login;

import static com.talrarel.redsea.UI.Login.DriverRegisterActivityTest.click;
import static com.talrarel.redsea.UI.Login.DriverRegisterActivityTest.sendCode;
import static com.talrarel.redsea.UI.Login.DriverRegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Talrarel.summerbase.MyBaseApplication;
import com.Talrarel.summerbase.Utils.CommonUtils;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ForgetPwdActivityTest extends AppTestBase {

    private ForgetPwdActivity open(boolean forgetpwd) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class)
                .putExtra("phone", "13800000002").putExtra("forgetpwd", forgetpwd);
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        type(activity, R.id.et_pwd, "newpass1");
        return activity;
    }

    @Test
    public void resetClearsTheSessionAndOpensLogin() {
        login("13800000002");
        ForgetPwdActivity activity = open(false);
        type(activity, R.id.et_verify, sendCode(activity, "13800000002"));
        click(activity, R.id.tv_login);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivitybackup.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyBaseApplication.getToken());
        assertEquals(CommonUtils.shaEnc512("newpass1"), server.find("drivers", "phone", "13800000002").get("pwd").getAsString());
    }

    @Test
    public void forgottenPasswordReturnsThePhoneOnlyWithTheRightCode() {
        ForgetPwdActivity activity = open(true);
        String code = sendCode(activity, "13800000002");
        type(activity, R.id.et_verify, code.equals("000000") ? "000001" : "000000");
        click(activity, R.id.tv_login);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_verify, code);
        click(activity, R.id.tv_login);
        idleUntil(activity::isFinishing);
        assertEquals("13800000002", shadowOf(activity).getResultIntent().getStringExtra("phone"));
    }
}
