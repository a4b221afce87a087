/*
 * Checks the grab-hall activity's list against the test server's open orders. A grab reported back
 * from the detail screen removes the row it names. A grab answered while a search result is still
 * queued on the main thread removes only the grabbed order.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

public class RobOrderActivityTest extends AppTestBase {

    @Test
    public void rowGrabbedInTheDetailLeavesTheList() {
        login("13800000001");
        RobOrderActivity list = Robolectric.buildActivity(RobOrderActivity.class).setup().get();
        int open = 3; // the seed's hall: 3001-3003; assigned orders and those past their grab time stay out
        idleUntil(() -> list.orderBeanList.size() == open);
        RobOrderFragmentTest.row(list.rv_annolist, 1).findViewById(R.id.tv_detail).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("3002", detail.getStringExtra("orderId"));
        // A cancelled detail screen must leave the list untouched.
        shadowOf(list).receiveResult(detail, Activity.RESULT_CANCELED, null);
        assertEquals(open, list.orderBeanList.size());
        // The reply hands back the row index the list sent as "position", under the "positon" key;
        // removing index 1 (3002) shifts 3003 into its place.
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("positon", detail.getIntExtra("position", -1)));
        assertEquals(open - 1, list.orderBeanList.size());
        assertEquals("3003", list.orderBeanList.get(1).getId());
    }

    @Test
    public void grabAnsweredAfterASearchRemovesOnlyTheGrabbedOrder() throws Exception {
        // Prepends a copy of 3001 as g1 through the live asList view, so four orders are open and
        // g1 is row 0.
        JsonObject first = server.find("orders", "id", "3001").deepCopy();
        first.addProperty("id", "g1");
        server.list("orders").asList().add(0, first);
        login("13800000001");
        MMKVUtil.putInt("deposit", 500);
        RobOrderActivity list = Robolectric.buildActivity(RobOrderActivity.class).setup().get();
        idleUntil(() -> list.orderBeanList.size() == 4);
        View grab = RobOrderFragmentTest.row(list.rv_annolist, 0).findViewById(R.id.tv_roborder);
        // Reads xUtils' private static request executor, so the test can tell when the search
        // response has been received on its worker thread.
        Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
        long answered = requests.getCompletedTaskCount();
        list.et_endcity.setText("东莞");
        list.findViewById(R.id.tv_search).performClick();
        // Robolectric's main looper is paused, so the finished search cannot yet replace the list,
        // and the grab below is clicked on the stale row.
        while (requests.getCompletedTaskCount() == answered) {
            Thread.sleep(10);
        }
        grab.performClick(); // g1, while the search's answer (3002 alone) waits to be shown
        idleUntil(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.orderBeanList.size());
        assertEquals("3002", list.orderBeanList.get(0).getId());
    }
}
