/*
 * Exercises the grab-hall tab on its own inside MainActivity against the test server. It covers
 * paging and searching open orders, the per-row countdown to the grab deadline, grabbing with and
 * without a deposit, and the under-review popup. open logs in, stores the local deposit and waits
 * for the first page; search and the layout-driven row helper then act on fragment.rv_annolist.
 * row, clickText and dialogText are also used by other tests to reach rows and dialog text.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PayDepActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class RobOrderFragmentTest extends AppTestBase {

    /**
     * Set by open and read by tests that check started activities or the tab bar.
     */
    MainActivity main;
    RobOrderFragment fragment;

    /** The tab alone inside the main screen (its pager, never laid out, builds no other tab), first page loaded. */
    private RobOrderFragment open(String phone, int deposit) {
        login(phone);
        MMKVUtil.putInt("deposit", deposit);
        main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        fragment = new RobOrderFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the wait below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idleUntil(() -> !fragment.orderBeanList.isEmpty());
        return fragment;
    }

    private void search(String from, String to) {
        ((EditText) fragment.getView().findViewById(R.id.et_startcity)).setText(from);
        ((EditText) fragment.getView().findViewById(R.id.et_endcity)).setText(to);
        fragment.getView().findViewById(R.id.tv_search).performClick();
        // Matching uses contains, so an empty city accepts every order; waiting until every row
        // matches skips the list still shown from before the search.
        idleUntil(() -> fragment.orderBeanList.size() > 0 && fragment.orderBeanList.stream().allMatch(o -> o.getShipCity().contains(from) && o.getDestinationCity().contains(to)));
    }

    /** The laid-out row view of the list at index i. */
    static View row(RecyclerView list, int i) {
        // Exact 1080 by 8000 pixel specs give the list room to bind many rows; a row outside that
        // area has no holder, and the lookup below then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks the view showing text in the latest dialog. */
    public static void clickText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches substrings, so only a view whose whole text equals the
        // label is clicked; if none is found, get throws NoSuchElementException.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> text.equals(((TextView) v).getText().toString())).findFirst().get().performClick();
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void listsOpenOrdersBySearchInPagesWithCountdown() {
        // Sets the grab deadline 3725.5 s ahead (1 h 2 min 5.5 s); once load time is counted, the
        // remaining seconds fall between 3718 and 3725.
        server.find("orders", "id", "3001").addProperty("receivingTime", System.currentTimeMillis() + 3725500);
        // 21 matching copies of 3003 exceed one 20-order page, so the second page holds one order
        // and a third load finds none.
        for (int i = 0; i < 21; i++) {
            JsonObject o = server.find("orders", "id", "3003").deepCopy();
            o.addProperty("id", "h" + i);
            o.addProperty("shipCity", "惠州市");
            o.addProperty("status", 1);
            server.list("orders").add(o);
        }
        open("13800000001", 500);
        assertEquals("3001", fragment.orderBeanList.get(0).getId());
        // Binds the first row and runs the main looper before the countdown value is read.
        row(fragment.rv_annolist, 0);
        shadowOf(Looper.getMainLooper()).idle();
        int left = fragment.orderBeanList.get(0).getReceivingOverTime();
        assertTrue(left > 3718 && left < 3725);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, fragment.orderBeanList.get(0).getReceivingOverTime());
        // For example, left 3724 ticks to 3723, which is shown as 01:02:03.
        assertEquals(String.format("01:02:%02d", (left - 1) % 60), ((TextView) row(fragment.rv_annolist, 0).findViewById(R.id.tv_lefttime)).getText().toString());

        search("惠州", "佛山");
        assertEquals(20, fragment.orderBeanList.size());
        fragment.refreshLayout.autoLoadMore();
        idleUntil(() -> fragment.orderBeanList.size() == 21);
        fragment.refreshLayout.autoLoadMore();
        idleUntil(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));
        fragment.refreshLayout.autoRefresh();
        // Refresh returns to page 1 and replaces the 21 rows with the first 20.
        idleUntil(() -> fragment.page == 1 && fragment.orderBeanList.size() == 20);
    }

    @Test
    public void grabRemovesTheRow() {
        open("13800000001", 500);
        // Only 3002 goes to that city, so the list holds a single row.
        search("", "东莞");
        row(fragment.rv_annolist, 0).findViewById(R.id.tv_roborder).performClick();
        idleUntil(() -> fragment.orderBeanList.isEmpty());
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.find("orders", "id", "3002");
        assertEquals(2, order.get("status").getAsInt());
        assertEquals("1001", order.get("chauffeurId").getAsString());

        MyOrderFragment orders = MyOrderFragmentTest.open("13800000001");
        int at = MyOrderFragmentTest.ids(orders).indexOf("3002");
        assertEquals("待装货", MyOrderFragmentTest.row(orders, at, R.id.tv_status).getText().toString());
    }

    @Test
    public void grabOfATakenOrderToastsAndKeepsTheRow() {
        open("13800000001", 500);
        search("广州", "");
        // The order is taken on the server after the list loaded, so the row still offers the
        // grab.
        server.find("orders", "id", "3003").addProperty("status", 2);
        row(fragment.rv_annolist, 0).findViewById(R.id.tv_roborder).performClick();
        idleUntil(() -> "该订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, fragment.orderBeanList.size());
    }

    @Test
    public void grabWithoutDepositOffersToPayIt() {
        // A local deposit of 0 stops the grab before any request is sent, so 3001 stays open at
        // status 1.
        open("13800000002", 0);
        row(fragment.rv_annolist, 0).findViewById(R.id.tv_roborder).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("根据约定，司机接单前需先在平台缴纳押金500元", dialogText());
        clickText("缴纳押金");
        assertEquals(PayDepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.find("orders", "id", "3001").get("status").getAsInt());
    }

    @Test
    public void serverRefusesADriverWhoOwesTheDeposit() {
        // Here the local deposit check passes, but the server itself refuses driver 13800000002.
        open("13800000002", 500);
        row(fragment.rv_annolist, 0).findViewById(R.id.tv_roborder).performClick();
        idleUntil(() -> "请先缴纳押金".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.find("orders", "id", fragment.orderBeanList.get(0).getId()).get("status").getAsInt());
    }

    @Test
    public void becomingVisibleBeforeAttachShowsNothing() {
        RobOrderFragment early = new RobOrderFragment();
        // The fragment was never added, so turning visibility on must not try to show a popup.
        early.setUserVisibleHint(false);
        early.setUserVisibleHint(true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void underReviewPopupLeadsToTheMineTab() {
        // Driver 1002 under review, with no profile left to complete, makes the visibility change
        // show the review popup.
        server.find("drivers", "id", "1002").addProperty("status", 0);
        MMKVUtil.putBoolean("needPerfect", false);
        MMKVUtil.putInt("needPerfectstatus", 0);
        open("13800000002", 0);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals("您的资料还在审核中,暂时无法进入抢单大厅。请耐心等候", dialogText());
        clickText("确定");
        // Confirming selects the fifth tab, index 4 of ll_tabs.
        assertTrue(((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(4).isSelected());
    }
}
