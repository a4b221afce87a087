package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        shadowOf(list).receiveResult(detail, Activity.RESULT_CANCELED, null);
        assertEquals(open, list.orderBeanList.size());
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("positon", detail.getIntExtra("position", -1)));
        assertEquals(open - 1, list.orderBeanList.size());
        assertEquals("3003", list.orderBeanList.get(1).getId());
    }
}
