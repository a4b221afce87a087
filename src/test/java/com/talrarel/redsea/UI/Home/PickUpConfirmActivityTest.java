/*
 * Drives the pick-up confirmation screen against the test server: goods photos are picked into
 * grid tiles, uploaded, and sent with the confirm request, after which order 3703 moves from
 * status 3 to 4. The first test enters from the order list and listens on the default EventBus for
 * the JiedanSuccess event. The others build the screen directly with an orderId extra through
 * pickedOne and read the outcome through sentPhotos, covering a confirm or a delete that lands
 * while an upload is still running.
 */
package com.talrarel.redsea.UI.Home;

import static com.talrarel.redsea.UI.Home.MyOrderFragmentTest.item;
import static com.talrarel.redsea.UI.Home.MyOrderFragmentTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PickUpConfirmActivityTest extends AppTestBase {
    /**
     * Set only by onJiedanSuccess, and read only after this object has been registered with
     * EventBus and unregistered again.
     */
    boolean posted;

    @Subscribe
    public void onJiedanSuccess(JiedanSuccess event) {
        posted = true;
    }

    /** Order 3703 waits for pick-up again after each test. */
    @After
    public void waitForPickUpAgain() {
        // Confirming moves 3703 to status 4, so without this reset a later test would open the
        // screen on an order that is no longer waiting.
        server.find("orders", "id", "3703").addProperty("status", 3);
    }

    @Test
    public void goodsPhotosAreUploadedThenSentWithThePickUp() throws Exception {
        MyOrderFragment orders = MyOrderFragmentTest.open("13800000001");
        TextView picked = MyOrderFragmentTest.row(orders, 3, R.id.tv_status);
        assertEquals("已取货", picked.getText().toString());
        picked.performClick();
        // Registered before the pick-up screen is built, so an event posted while it confirms
        // reaches onJiedanSuccess.
        EventBus.getDefault().register(this);
        PickUpConfirmActivity activity = Robolectric.buildActivity(PickUpConfirmActivity.class,
                shadowOf(orders.getActivity()).getNextStartedActivity()).setup().get();
        for (int i = 1; i <= 2; i++) {
            pickPhoto(activity, item(activity.rv_gridview1, i - 1, R.id.rl_itemview));
            // A copy of i, because the lambda needs an effectively final value; each pass waits
            // until the i-th upload has come back before the next photo is picked.
            int photos = i;
            idleUntil(() -> activity.httpimgurllist.size() == photos);
        }
        activity.findViewById(R.id.tv_confirm).performClick();
        idleUntil(activity::isFinishing);
        EventBus.getDefault().unregister(this);

        assertTrue(posted);
        JsonObject order = server.find("orders", "id", "3703");
        assertEquals(4, order.get("status").getAsInt());
        assertEquals(2, order.getAsJsonArray("goodsImageList").size());
        // Uploaded photos are sent as URLs under the test server's files/ path.
        assertTrue(order.getAsJsonArray("goodsImageList").get(1).getAsString().startsWith(server.url("files/")));
        // The order list, still open behind the screen, must end up showing the new status on row
        // 3.
        idleUntil(() -> "配送中".equals(MyOrderFragmentTest.row(orders, 3, R.id.tv_status).getText().toString()));
    }

    /** The screen for order 3703 waiting for pick-up, with a photo picked whose upload has started. */
    private static PickUpConfirmActivity pickedOne() throws Exception {
        login("13800000001");
        PickUpConfirmActivity activity = Robolectric.buildActivity(PickUpConfirmActivity.class,
                new Intent().putExtra("orderId", "3703")).setup().get();
        pickPhoto(activity, item(activity.rv_gridview1, 0, R.id.rl_itemview));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Confirms, waits for the screen to finish, and returns how many photo URLs the server stored
     * for 3703.
     */
    private static int sentPhotos(PickUpConfirmActivity activity) {
        activity.findViewById(R.id.tv_confirm).performClick();
        idleUntil(activity::isFinishing);
        return server.find("orders", "id", "3703").getAsJsonArray("goodsImageList").size();
    }

    @Test
    public void confirmWhileAPhotoUploadsSendsItOnceUploaded() throws Exception {
        assertEquals(1, sentPhotos(pickedOne()));
    }

    @Test
    public void aPhotoDeletedWhileItUploadsIsNotSent() throws Exception {
        PickUpConfirmActivity activity = pickedOne();
        item(activity.rv_gridview1, 0, R.id.ib_delete).performClick();
        idleUntil(() -> true);
        assertEquals(0, sentPhotos(activity));
    }
}
