/*
 * Tests the phone-rebinding screen. fill builds the screen, types the phone, then either requests
 * a real code and waits for the server to hold it or uses the given code, and taps confirm. With a
 * right code, the new phone is saved on the server and appears on an already open mine tab. With a
 * wrong code, there is a toast, the screen stays and the stored phone is unchanged.
 */
package com.talrarel.redsea.UI.Mine;

import static com.talrarel.redsea.UI.Mine.MineFragmentTest.tap;
import static com.talrarel.redsea.UI.Mine.MineFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BindPhoneActivityTest extends AppTestBase {

    private BindPhoneActivity fill(String phone, String code) {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phonenumber)).setText(phone);
        // A null code means a real code is requested for the new phone and typed in.
        if (code == null) {
            tap(activity.findViewById(R.id.tv_getvercode));
            idleUntil(() -> server.lastCode(phone) != null);
            code = server.lastCode(phone);
        }
        ((EditText) activity.findViewById(R.id.et_verify)).setText(code);
        tap(activity.findViewById(R.id.tv_confirm));
        return activity;
    }

    @Test
    public void newPhoneIsSavedAndShownOnTheMineTab() {
        login("13800000002");
        // The mine tab is built before rebinding, so the final check shows that it refreshes by
        // itself without being rebuilt.
        FragmentActivity mine = MineFragmentTest.mineTab();
        idleUntil(() -> text(mine, R.id.tv_phone).equals("13800000002"));
        BindPhoneActivity activity = fill("13900000009", null);
        idleUntil(activity::isFinishing);
        assertEquals("13900000009", server.find("drivers", "id", "1002").get("phone").getAsString());
        assertEquals("13900000009", text(mine, R.id.tv_phone));
    }

    @Test
    public void wrongCodeKeepsThePhone() {
        login("13800000001");
        // No code was requested for this phone, so "123456" is refused and the driver's stored
        // phone stays as it was.
        BindPhoneActivity activity = fill("13900000008", "123456");
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("13800000001", server.find("drivers", "id", "1001").get("phone").getAsString());
    }
}
