package com.talrarel.redsea.UI.Home;

import static com.talrarel.redsea.UI.Home.MyOrderFragmentTest.item;
import static com.talrarel.redsea.UI.Home.MyOrderFragmentTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PickUpConfirmActivityTest extends AppTestBase {
    boolean posted;

    @Subscribe
    public void onJiedanSuccess(JiedanSuccess event) {
        posted = true;
    }

    @Test
    public void goodsPhotosAreUploadedThenSentWithThePickUp() throws Exception {
        MyOrderFragment orders = MyOrderFragmentTest.open("13800000001");
        TextView picked = MyOrderFragmentTest.row(orders, 3, R.id.tv_status);
        assertEquals("已取货", picked.getText().toString());
        picked.performClick();
        EventBus.getDefault().register(this);
        PickUpConfirmActivity activity = Robolectric.buildActivity(PickUpConfirmActivity.class,
                shadowOf(orders.getActivity()).getNextStartedActivity()).setup().get();
        for (int i = 1; i <= 2; i++) {
            pickPhoto(activity, item(activity.rv_gridview1, i - 1, R.id.rl_itemview));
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
        assertTrue(order.getAsJsonArray("goodsImageList").get(1).getAsString().startsWith(server.url("files/")));
        idleUntil(() -> "配送中".equals(MyOrderFragmentTest.row(orders, 3, R.id.tv_status).getText().toString()));
    }
}
