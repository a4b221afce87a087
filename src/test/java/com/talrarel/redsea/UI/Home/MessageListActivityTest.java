/*
 * Tests the message list and the message detail screen against the server's messages collection,
 * and the link from the main title bar to the list. The list tests seed copies of message M3 and
 * wait on allMessageBeans for paging, refresh, tab filtering, per-message read marks and
 * mark-all-read. The detail tests pass a messageId extra, or leave it out, and check the title,
 * the time and the WebView content.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.Talrarel.summerbase.Utils.DateUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MessageListActivityTest extends AppTestBase {

    @Test
    public void listFiltersPagesAndMarksRead() {
        // Twenty copies of M3 with createTime from 1000 to 1019 sort after the seeded messages, so
        // M1 still comes first. Page one holds 20, load-more brings the count to 23, and a refresh
        // drops back to one page of 20.
        for (int i = 0; i < 20; i++) {
            JsonObject m = server.find("messages", "id", "M3").deepCopy();
            m.addProperty("id", "X" + i);
            m.addProperty("createTime", 1000 + i);
            server.list("messages").add(m);
        }
        login("13800000001");
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        idleUntil(() -> a.allMessageBeans.size() == 20);
        assertEquals("M1", a.allMessageBeans.get(0).getId());
        a.refreshLayout.autoLoadMore();
        idleUntil(() -> a.allMessageBeans.size() == 23);
        a.refreshLayout.autoRefresh();
        idleUntil(() -> a.allMessageBeans.size() == 20);

        // Tab index 2 filters the list to type-2 messages, and only M2 qualifies.
        a.tb_choose.getTabAt(2).select();
        idleUntil(() -> a.allMessageBeans.size() == 1);
        assertEquals(2, a.allMessageBeans.get(0).getType());
        assertEquals("M2", a.allMessageBeans.get(0).getId());

        // Lets the list bind its holder before the row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.rv_device.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_rootview).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M2", detail.getStringExtra("messageId"));
        idleUntil(() -> server.find("messages", "id", "M2").get("read").getAsBoolean());

        // The title's right button marks all messages read. The loop checks that every message of
        // driver 1001 became read and that other drivers' messages stayed unread.
        a.id_title.getTvRight().performClick();
        idleUntil(() -> "已设置全部已读".equals(ShadowToast.getTextOfLatestToast()));
        for (JsonElement m : server.list("messages")) {
            JsonObject o = m.getAsJsonObject();
            assertEquals(o.get("chauffeurId").getAsString().equals("1001"), o.get("read").getAsBoolean());
        }
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() {
        // before records the list length so the copies can be removed later. mine counts driver
        // 1001's messages after the twenty copies are added, so the copies count only if M3 is
        // that driver's.
        int before = server.list("messages").size(), mine = 0;
        for (int i = 0; i < 20; i++) {
            server.list("messages").add(server.find("messages", "id", "M3").deepCopy());
        }
        for (JsonElement m : server.list("messages")) {
            mine += m.getAsJsonObject().get("chauffeurId").getAsString().equals("1001") ? 1 : 0;
        }
        login("13800000001");
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        idleUntil(() -> a.allMessageBeans.size() == 20);
        // The first load-more fails, so the second must request page two again. The total is then
        // mine capped at two pages of 20.
        server.failOnce("driver/message_list");
        a.refreshLayout.autoLoadMore();
        idleUntil(() -> a.refreshLayout.getState() == RefreshState.None);
        a.refreshLayout.autoLoadMore();
        idleUntil(() -> a.refreshLayout.getState() == RefreshState.None);
        while (server.list("messages").size() > before) {
            server.list("messages").remove(before);
        }
        assertEquals(Math.min(40, mine), a.allMessageBeans.size());
    }

    @Test
    public void detailShowsTitleTimeAndContent() {
        login("13800000001");
        Intent intent = new Intent().putExtra("messageId", "M1");
        MessageDetailActivity a = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.notify);
        idleUntil(() -> title.getText().length() > 0);
        assertEquals("企业指派", title.getText().toString());
        // The expected time comes from DateUtil's own formatting of the seeded createTime, so the
        // check does not depend on the time zone.
        assertEquals(DateUtil.getDateTime2(1765000000000L), ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        WebView web = a.findViewById(R.id.tvdesc);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("示例运输有限公司指派给您"));
    }

    @Test
    public void detailWithoutIdLoadsNothing() {
        login("13800000001");
        // Without a messageId extra, the screen must load no HTML into its WebView.
        MessageDetailActivity a = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf((WebView) a.findViewById(R.id.tvdesc)).getLastLoadData());
    }

    @Test
    public void mainTitleLeadsToMessages() {
        login("13800000001");
        // Only create runs, so the title's right button must already lead to the message list at
        // that point.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().get();
        a.getTitleView().getTvRight().performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
