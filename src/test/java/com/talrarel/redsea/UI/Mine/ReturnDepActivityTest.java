/*
 * Checks that the refund screen shows the deposit passed in its intent and that confirming refunds
 * it. The driver's deposit must drop to 0, one refund of the full amount must be recorded, and the
 * screen must close.
 */
package com.talrarel.redsea.UI.Mine;

import static com.talrarel.redsea.UI.Mine.MineFragmentTest.tap;
import static com.talrarel.redsea.UI.Mine.MineFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReturnDepActivityTest extends AppTestBase {

    @Test
    public void depositIsShownAndRefunded() {
        login("13800000001");
        // The deposit arrives as an int extra of 500 and is shown with 元 appended.
        ReturnDepActivity activity = Robolectric.buildActivity(ReturnDepActivity.class,
                new Intent().putExtra("deposit", 500)).setup().get();
        assertEquals("500元", text(activity, R.id.tv_deposit));
        tap(activity.findViewById(R.id.tv_confirm));
        idleUntil(activity::isFinishing);
        assertEquals(0, server.find("drivers", "id", "1001").get("deposit").getAsInt());
        // Only the first refund entry is read, so this relies on the refunds list starting empty.
        assertEquals(500, server.list("refunds").get(0).getAsJsonObject().get("amount").getAsInt());
    }
}
