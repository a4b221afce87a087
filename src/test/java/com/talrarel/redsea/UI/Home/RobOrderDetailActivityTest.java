/*
 * Opens the grab detail screen for one seeded order and checks what it shows, how a grab ends, and
 * the jump to the map. open logs in driver 13800000001 with a 500 deposit, so the local deposit
 * check does not stop the grab. It passes row index 2 as "position" and waits until orderDetail
 * has loaded.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.amap.api.maps.model.LatLng;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RobOrderDetailActivityTest extends AppTestBase {

    private RobOrderDetailActivity open(String orderId) {
        login("13800000001");
        MMKVUtil.putInt("deposit", 500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RobOrderDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("position", 2);
        RobOrderDetailActivity detail = Robolectric.buildActivity(RobOrderDetailActivity.class, intent).setup().get();
        idleUntil(() -> detail.orderDetail != null);
        return detail;
    }

    @Test
    public void showsTheOrderAndGrabsItReturningTheRow() {
        RobOrderDetailActivity detail = open("3001");
        assertEquals("订单号：DD3001", ((TextView) detail.findViewById(R.id.tv_ordernumber)).getText().toString());
        assertEquals("广州市", ((TextView) detail.findViewById(R.id.tv_eplace)).getText().toString());
        assertEquals("运输费用：800.0元", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        detail.findViewById(R.id.tv_roborder).performClick();
        idleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The detail screen returns the index it was given, 2, under "positon", the key the grab
        // list reads.
        assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("positon", -1));
        // The grab assigns the order to driver 1001, the driver logged in by open.
        assertEquals("1001", server.find("orders", "id", "3001").get("chauffeurId").getAsString());
    }

    @Test
    public void failedGrabStaysWithoutResult() {
        RobOrderDetailActivity detail = open("3002");
        // The order is taken on the server only after the screen has loaded it, so the refusal
        // comes from the grab request itself.
        server.find("orders", "id", "3002").addProperty("status", 2);
        detail.findViewById(R.id.tv_roborder).performClick();
        idleUntil(() -> "该订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        // No result is set, so nothing is returned for a list to remove.
        assertNull(shadowOf(detail).getResultIntent());
    }

    @Test
    public void shipPointShowsOnTheMap() {
        RobOrderDetailActivity detail = open("3003");
        detail.findViewById(R.id.tv_zhuanghuodi).performClick();
        // The ship point travels in the intent for ShowMapActivity, which places its marker at the
        // seed's coordinates.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ShowMapActivity map = Robolectric.buildActivity(ShowMapActivity.class, intent).setup().get();
        LatLng point = map.mapView.getMap().getMarkers().get(0).getPosition();
        assertEquals(23.13, point.latitude, 1e-9);
        assertEquals(113.32, point.longitude, 1e-9);
        assertTrue(map.findViewById(R.id.mapView).isShown());
    }
}
