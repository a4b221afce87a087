/*
 * Checks the paged violation list for driver 13800000001. The list must load 100 records on the
 * first page and 102 after one load-more, and a refresh must fall back to the first 100. A
 * load-more that fails must not advance the page, so the next load-more fetches the same second
 * page.
 */
package com.talrarel.redsea.UI.Mine;

import static com.talrarel.redsea.UI.Mine.MineFragmentTest.text;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WeiGuiJiLuActivityTest extends AppTestBase {

    /** Opens the list on its first page of 100, with two more records on the second page. */
    private static WeiGuiJiLuActivity open() {
        // Adds records only while the list holds fewer than 103, so running open again adds
        // nothing. Each record's createTime is one millisecond later than the last.
        for (int i = server.list("violations").size(); i < 103; i++) {
            server.list("violations").add(JsonParser.parseString("{\"driverId\":\"1001\",\"remark\":\"r\",\"fine\":1,\"createTime\":" + (1600000000000L + i) + "}"));
        }
        login("13800000001");
        WeiGuiJiLuActivity activity = Robolectric.buildActivity(WeiGuiJiLuActivity.class).setup().get();
        idleUntil(() -> activity.allWeiGuiRecordBeanList.size() == 100);
        return activity;
    }

    @Test
    public void violationsPageInAndRefreshToTheFirstPage() {
        WeiGuiJiLuActivity activity = open();
        idleUntil(() -> activity.rv_weiguijilu.getChildCount() > 0);
        // The first row shows a record that was already on the server, not one added above, whose
        // remark is "r" and whose fine is 1.
        assertEquals("原因：超时送达", text(activity, R.id.tv_remarks));
        assertEquals("扣除保证金￥20.0", text(activity, R.id.tv_fine));
        activity.refreshLayout.autoLoadMore();
        idleUntil(() -> activity.allWeiGuiRecordBeanList.size() == 102);
        activity.refreshLayout.autoRefresh();
        // The refresh replaces the list with the first page, dropping the 2 records loaded from
        // the second page.
        idleUntil(() -> activity.allWeiGuiRecordBeanList.size() == 100);
    }

    @Test
    public void loadMoreAfterAFailedOneAsksForThatPageAgain() {
        WeiGuiJiLuActivity activity = open();
        // The next request to the violation list fails once, so the first load-more below gets no
        // data.
        server.failOnce("driver/weigui_detail");
        activity.refreshLayout.autoLoadMore();
        // Nothing is awaited here, since the condition is already true. The call only gives
        // idleUntil a chance to run pending work before the next step.
        idleUntil(() -> true);
        activity.refreshLayout.autoLoadMore();
        idleUntil(() -> true);
        // Exactly 102 proves the retry fetched page two again, with no page skipped and none
        // loaded twice.
        assertEquals(102, activity.allWeiGuiRecordBeanList.size());
    }
}
