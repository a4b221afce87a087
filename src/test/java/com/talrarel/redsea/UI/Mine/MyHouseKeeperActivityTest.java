/*
 * Checks the housekeeper screen for driver 13800000001 under Robolectric. The screen must show the
 * branch and head-office details from the stub server and put one marker on each of its two maps.
 * Tapping the first call icon must start a dial intent with the branch number.
 */
package com.talrarel.redsea.UI.Mine;

import static com.talrarel.redsea.UI.Mine.MineFragmentTest.tap;
import static com.talrarel.redsea.UI.Mine.MineFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyHouseKeeperActivityTest extends AppTestBase {

    @Test
    public void branchAndHeadOfficeShowWithMapsAndDial() {
        login("13800000001");
        MyHouseKeeperActivity activity = Robolectric.buildActivity(MyHouseKeeperActivity.class).setup().get();
        // Only the branch name is awaited. The head-office name, email and address are then read
        // without another wait, so they must be filled by the time the branch name is.
        idleUntil(() -> text(activity, R.id.tv_fgsname).equals("示例运输有限公司"));
        assertEquals("示例物流集团总部", text(activity, R.id.tv_name));
        assertEquals("hq@logistics.example", text(activity, R.id.tv_email));
        assertEquals("示例市中心大道100号", text(activity, R.id.tv_address));
        // Only the first marker of each map is read. Coordinates are doubles, so they are compared
        // within 1e-9.
        assertEquals(23.129, activity.mmapView1.getMap().getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(116.397, activity.mmapView2.getMap().getMarkers().get(0).getPosition().longitude, 1e-9);
        tap(activity.findViewById(R.id.iv_call1));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so the test needs no call
        // permission and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-00000001", dial.getDataString());
    }
}
