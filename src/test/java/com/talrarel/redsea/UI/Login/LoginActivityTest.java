package com.talrarel.redsea.UI.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void startShowsTheFormWithTheLastPhone() {
        MMKVUtil.putString("phone", "13800000001");
        LoginActivitybackup activity = Robolectric.buildActivity(LoginActivitybackup.class).setup().get();
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_phonenumber)).getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void startWithATokenOpensMain() {
        login("13800000001");
        ActivityController<LoginActivitybackup> controller = Robolectric.buildActivity(LoginActivitybackup.class).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
