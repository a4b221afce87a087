/*
 * Checks that each status tab of MyOrderActivity shows the expected order ids. It then runs the
 * shared row, arrival and load-more checks from MyOrderFragmentTest on this screen's views. ids
 * joins the loaded orders' ids with spaces, in list order, so a wrong order or filter shows up as
 * a different string.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.bean.OrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyOrderActivityTest extends AppTestBase {

    static String ids(MyOrderActivity activity) {
        StringBuilder ids = new StringBuilder();
        for (OrderBean bean : activity.orderBeanList) {
            ids.append(bean.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void statusTabsSendTheirStatusAppealAndEvaluation() {
        login("13800000001");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        idleUntil(() -> ids(activity).equals("3706 3705 3704 3703 3702 3701"));
        // rows[tab] is the id list expected on each tab. Entry 0 is unused because the initial tab
        // was checked above with all six orders, newest first. Tab 7 shows 3706 and 3705, and tab
        // 8 only 3706.
        String[] rows = {"", "3701", "3702", "3703", "3704", "3705", "3706", "3706 3705", "3706"};
        for (int tab = 1; tab < rows.length; tab++) {
            activity.tb_choose.getTabAt(tab).select();
            String expected = rows[tab];
            idleUntil(() -> ids(activity).equals(expected));
        }
    }

    @Test
    public void aRowWithoutTimesShowsNone() {
        login("13800000001");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        idleUntil(() -> activity.orderBeanList.size() == 6);
        MyOrderFragmentTest.rowWithoutTimes(activity.tb_choose, activity.rv_device, activity.orderBeanList, 5);
    }

    /** The screen with the ten newest of driver 1002's twelve orders. */
    static MyOrderActivity of1002() {
        // Seeds the twelve orders before logging in as driver 1002. The first page shows ten of
        // them, which the arrival and load-more checks need.
        MyOrderFragmentTest.twelveOrdersOf1002();
        login("13800000002");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        idleUntil(() -> activity.orderBeanList.size() == 10);
        return activity;
    }

    @Test
    public void arrivalsSendThePhonesPositionConvertedOnce() {
        MyOrderFragmentTest.located();
        MyOrderActivity activity = of1002();
        MyOrderFragmentTest.arriveTwice(activity.rv_device, activity.orderBeanList);
    }

    @Test
    public void aFailedLoadMoreIsAskedAgain() {
        MyOrderActivity activity = of1002();
        MyOrderFragmentTest.failedLoadMoreIsAskedAgain(activity.refreshLayout, activity.orderBeanList);
    }
}
