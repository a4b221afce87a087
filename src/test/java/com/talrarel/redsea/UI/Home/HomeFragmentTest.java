/*
 * Hosts HomeFragment in a bare FragmentActivity and checks its monthly figures, banner, newest
 * announcements and navigation tiles. Every test logs in through open, seeds the server through
 * order or task, and then calls start, so the fragment's first load sees the seeded rows. Data
 * added after start only appears after a refresh or a returned result. click performs a view
 * click, drains the main looper and returns the intent that the click started.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Talrarel.summerbase.widget.bannerview.ConvenientBanner;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.MyApplication;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.Webview.MyWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.YearMonth;
import java.time.ZoneId;

public class HomeFragmentTest extends AppTestBase {
    private FragmentActivity activity;

    @Before
    public void open() {
        login("13800000001");
    }

    private void start() {
        // commitNow attaches the fragment synchronously, so its views exist as soon as start
        // returns.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Adds an order of chauffeur 1001 dated the tenth of the given month at local midnight. In the
     * default zone this keeps createTime inside that month whatever day the test runs.
     */
    private static void order(String id, int status, YearMonth month, double km, double money) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("chauffeurId", "1001");
        o.addProperty("status", status);
        o.addProperty("createTime", month.atDay(10).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.addProperty("realDistance", km);
        o.addProperty("chauffeurCommission", money);
        server.list("orders").add(o);
    }

    /** A newly assigned task of the driver's. */
    private static void task(String id) {
        // Copies task 3701 under a new id, so the driver's assigned-task count rises by exactly
        // one.
        JsonObject t = server.find("tasks", "id", "3701").deepCopy();
        t.addProperty("id", id);
        server.list("tasks").add(t);
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void figuresOfBothMonthsAndRefresh() {
        YearMonth now = YearMonth.now();
        // h1 (status 5, this month) is counted. h2 (status 6) belongs to the previous month. h3 is
        // dated this month, but with status 8 it must not count, so this month shows one order,
        // 12.5km and 100.0元.
        order("h1", 5, now, 12.5, 100);
        order("h2", 6, now.minusMonths(1), 20, 50.5);
        order("h3", 8, now, 99, 99);
        start();
        idleUntil(() -> text(R.id.tv_ordermil).equals("12.5km"));
        // The assigned count depends on the fixture tasks, so it is read here and later checked as
        // a difference.
        int assigned = Integer.parseInt(text(R.id.tv_unread));
        assertEquals("1", text(R.id.tv_ordernumber));
        assertEquals("100.0元", text(R.id.tv_orderincome));

        // tv_now switches the figures to the previous month, where only h2 counts: 20.0km and
        // 50.5元.
        activity.findViewById(R.id.tv_now).performClick();
        assertEquals("20.0km", text(R.id.tv_ordermil));
        assertEquals("50.5元", text(R.id.tv_orderincome));

        task("h4");
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // A pull-to-refresh must reload the assigned count, which now includes h4.
        refresh.autoRefresh();
        idleUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(String.valueOf(assigned + 1), text(R.id.tv_unread));
    }

    @Test
    public void bannerTakesPageTypesZeroAndOneAndOpensTheClickUrl() {
        start();
        ConvenientBanner<?> banner = activity.findViewById(R.id.advert_banner);
        // controlAd and the banner data are filled asynchronously, so the wait covers both: one
        // control ad and three banner pages.
        idleUntil(() -> MyApplication.controlAd.size() == 1 && banner.getDatas() != null && banner.getDatas().size() == 3);
        assertEquals("接单提示", MyApplication.controlAd.get(0).getTitle());

        // The ViewPager keeps neighbouring pages as children; the page on screen is the child
        // whose left edge equals the pager's scrollX.
        View page = null;
        for (int i = 0; i < banner.getViewPager().getChildCount(); i++) {
            View child = banner.getViewPager().getChildAt(i);
            if (child.getLeft() == banner.getViewPager().getScrollX()) {
                page = child;
            }
        }
        page.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url("files/ad-home-1.html"), next.getStringExtra("url"));
    }

    @Test
    public void newestAnnouncementsAndTilesOpenTheirScreens() {
        start();
        idleUntil(() -> text(R.id.tv_title2).equals("保证金规则调整说明"));
        assertEquals("五一假期运输安排通知", text(R.id.tv_title1));

        Intent detail = click(R.id.ll_gonggao1);
        assertEquals(AnnoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("data"));
        assertEquals("102", click(R.id.ll_gonggao2).getStringExtra("data"));
        assertEquals(AnnouncementActivity.class.getName(), click(R.id.ll_gonggao).getComponent().getClassName());
        assertEquals(CaoZuoShouCeActivity.class.getName(), click(R.id.ll_OperationNote).getComponent().getClassName());
        assertEquals(MyTaskActivity.class.getName(), click(R.id.ll_myorder).getComponent().getClassName());
        assertEquals(YeJiCountsActivity.class.getName(), click(R.id.ll_Statistics).getComponent().getClassName());
        assertEquals(MyEvaluationActivity.class.getName(), click(R.id.ll_myevaluation).getComponent().getClassName());
        // Switching to the previous month first makes the income tile pass currentmonth=false.
        click(R.id.tv_now);
        Intent income = click(R.id.ll_income);
        assertEquals(InComeDetailActivity.class.getName(), income.getComponent().getClassName());
        assertTrue(!income.getBooleanExtra("currentmonth", true));
    }

    @Test
    public void backFromTheTasksReloadsTheFigures() {
        start();
        idleUntil(() -> !text(R.id.tv_unread).isEmpty());
        // The expected count is one above the first load, because task h5 is added while the tasks
        // screen is open.
        String more = String.valueOf(Integer.parseInt(text(R.id.tv_unread)) + 1);
        Intent tasks = click(R.id.ll_myorder);
        task("h5");
        // A result with code 101 for the tasks intent must make the fragment reload its figures.
        shadowOf(activity).receiveResult(tasks, 101, null);
        idleUntil(() -> text(R.id.tv_unread).equals(more));
    }
}
