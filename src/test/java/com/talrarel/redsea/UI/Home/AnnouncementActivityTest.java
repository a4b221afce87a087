/*
 * Tests the announcement list, the operations-manual list and the announcement detail screen
 * against the test server's JSON collections. Each test logs a driver in through open, seeds or
 * edits entries in server.list, builds an activity under Robolectric and uses idleUntil to wait
 * for asynchronous loads. It then asserts on adapter counts, toasts and what the server recorded.
 * Both list screens use the same rv_annolist and refreshLayout ids, so the paging-retry helper
 * failedPageIsAskedForAgain serves both.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AnnouncementActivityTest extends AppTestBase {

    @Before
    public void open() {
        login("13800000001");
    }

    /**
     * Reads the tv_title text of a bound row. findViewHolderForAdapterPosition returns null for
     * rows that are not yet laid out, so callers idle the main looper first.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Waits until tv_content has text, so callers only assert after the detail request has
     * completed and filled the screen.
     */
    private static AnnoDetailActivity detail(Intent intent) {
        AnnoDetailActivity detail = Robolectric.buildActivity(AnnoDetailActivity.class, intent).setup().get();
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_content)).length() > 0);
        return detail;
    }

    @Test
    public void pagesOfTenAndAClickMarksItRead() {
        // Adds nine announcements with descending createTime. The assertions below imply twelve
        // announcements in all: page one shows ten, page two adds the other two, and a third
        // load-more finds nothing.
        for (int i = 0; i < 9; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", "9" + i);
            a.addProperty("title", "旧公告" + i);
            a.addProperty("author", "运营中心");
            a.addProperty("createTime", 1600000000000L - i);
            a.addProperty("coverUrl", "");
            a.add("readBy", new JsonArray());
            server.list("announcements").add(a);
        }
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_annolist);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoLoadMore());
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        idleUntil(() -> refresh.getState() == RefreshState.None);
        // The third request returns no entries, so the screen shows the end-of-list toast instead
        // of adding rows.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

        assertFalse(activity.announcementList.get(0).getIsRead());
        // Clicking the first row, which is still unread, must start the detail screen with the
        // announcement id in the "data" extra. Once the detail has loaded, the server must list
        // driver 1001 in that announcement's readBy.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("data"));
        AnnoDetailActivity detail = detail(intent);
        assertEquals("五一假期运输安排通知", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("五一期间请提前规划路线，注意行车安全。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString().trim());
        idleUntil(() -> server.find("announcements", "id", "101").get("readBy").toString().contains("1001"));

        // A refresh reloads only the first page of ten, and now picks up the read mark that the
        // detail screen stored.
        refresh.autoRefresh();
        idleUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(activity.announcementList.get(0).getIsRead());
    }

    @Test
    public void manualListOpensItsDetailWithoutReadMarks() {
        // The manual list serves two entries. Opening one passes caozuoshouceflag, so the detail
        // screen shows a manual, and no readBy field may be written for it.
        CaoZuoShouCeActivity activity = Robolectric.buildActivity(CaoZuoShouCeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_annolist);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The adapter count can reach two before the rows are bound; idling lets the RecyclerView
        // create its holders so that title can find them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("如何申请提现", title(list, 0));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("caozuoshouceflag", false));
        AnnoDetailActivity detail = detail(intent);
        assertEquals("如何接单", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertFalse(server.find("manuals", "id", "201").has("readBy"));
    }

    /** With ten more entries served, the load-more after a failed one asks for the same page again. */
    private static void failedPageIsAskedForAgain(Class<? extends Activity> screen, String key, String path) {
        // Ten copies of the first entry guarantee that a second page exists. For example, with
        // three seeded entries there are thirteen: the retry must ask for page two again and reach
        // min(20, 13) = 13, while asking for page three would leave ten.
        JsonArray all = server.list(key);
        int before = all.size();
        for (int i = 0; i < 10; i++) {
            all.add(all.get(0).deepCopy());
        }
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_annolist);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The next request to this path fails, so the first load-more adds nothing and the second
        // must repeat it.
        server.failOnce(path);
        refresh.autoLoadMore();
        idleUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        idleUntil(() -> refresh.getState() == RefreshState.None);
        int shown = list.getAdapter().getItemCount();
        // The copies are removed before asserting, so the list is back to its original length
        // whatever the assertion decides.
        while (all.size() > before) {
            all.remove(before);
        }
        assertEquals(Math.min(20, before + 10), shown);
    }

    @Test
    public void failedAnnouncementPageIsAskedForAgain() {
        failedPageIsAskedForAgain(AnnouncementActivity.class, "announcements", "driver/announcement_list");
    }

    @Test
    public void failedManualPageIsAskedForAgain() {
        failedPageIsAskedForAgain(CaoZuoShouCeActivity.class, "manuals", "driver/manual_list");
    }

    @Test
    public void unknownAnnouncementShowsTheServerMessage() {
        // The server does not know this id, so the detail screen must show the server's own
        // message as a toast.
        Intent intent = new Intent().putExtra("data", "404");
        Robolectric.buildActivity(AnnoDetailActivity.class, intent).setup();
        idleUntil(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }
}
