/*
 * Tests MyOrderFragment, the order list tab inside MainActivity, against the in-memory `server`
 * from AppTestBase. Each test logs in a driver, opens the tab and waits for the first page to
 * arrive. It then switches status tabs, pages, filters or taps row buttons, and checks both the
 * rows shown and the orders the server now holds. The static helpers lay out RecyclerView rows by
 * hand, click views by their text and add extra orders to the server. Other test classes reuse
 * them: OrderIngFragmentTest calls located. Server data is changed in place and kept between
 * tests, so twelveOrdersOf1002 checks whether its orders already exist before adding them.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.bean.OrderBean;
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PayDepActivity;
import com.talrarel.redsea.Utils.MapUntils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyOrderFragmentTest extends AppTestBase {

    /**
     * Logs in, builds MainActivity and selects bottom tab 3, then finds the MyOrderFragment among
     * the support fragments. It blocks until the first page is in orderBeanList, so callers can
     * read rows straight away.
     */
    static MyOrderFragment open(String phone) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationBar.selectTab(3);
        MyOrderFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The loop keeps the last MyOrderFragment it meets, not the first, and leaves the
            // value unchanged for other fragments.
            fragment = f instanceof MyOrderFragment ? (MyOrderFragment) f : fragment;
        }
        // Copied into an effectively final local so the wait lambda can capture it.
        MyOrderFragment found = fragment;
        idleUntil(() -> !found.orderBeanList.isEmpty());
        return found;
    }

    /**
     * Ids in display order. Tests compare the list's toString, e.g. "[3706, 3705]", so both order
     * and count must match.
     */
    static List<String> ids(MyOrderFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (OrderBean bean : fragment.orderBeanList) {
            ids.add(bean.getId());
        }
        return ids;
    }

    /** Clicks the view showing text under root. */
    static boolean click(View root, String text) {
        // Depth-first search that matches the whole text exactly. It stops at the first match and
        // returns performClick's result, which is true only if a click listener ran.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        // The instanceof test in the loop condition also guards the cast, so leaf views end the
        // recursion with false.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The wait needs the exact id sequence, so a tab showing the right rows in another order never
     * satisfies it.
     */
    static void selectTab(MyOrderFragment fragment, int tab, String rows) {
        fragment.tb_choose.getTabAt(tab).select();
        idleUntil(() -> ids(fragment).toString().equals(rows));
    }

    @Test
    public void tabsListTheDriversOrdersByStatusAndReloadOnJiedanSuccess() {
        MyOrderFragment fragment = open("13800000001");
        // The unfiltered tab lists the driver's orders newest first.
        String all = "[3706, 3705, 3704, 3703, 3702, 3701]";
        assertEquals(all, ids(fragment).toString());
        assertEquals(TabLayout.MODE_SCROLLABLE, fragment.tb_choose.getTabMode());
        // Each status tab narrows the list: tab 4 holds only 3705, tab 6 holds 3706 and 3705.
        // Going back to tab 0 between selections checks that the full list comes back.
        selectTab(fragment, 4, "[3705]");
        selectTab(fragment, 5, "[3706]");
        selectTab(fragment, 0, all);
        selectTab(fragment, 6, "[3706, 3705]");
        selectTab(fragment, 0, all);
        selectTab(fragment, 7, "[3706]");

        // The remark is changed only on the server, so it shows up on the device only if posting
        // JiedanSuccess makes the fragment fetch the list again.
        server.find("orders", "id", "3706").addProperty("remark", "已改");
        EventBus.getDefault().post(new JiedanSuccess());
        idleUntil(() -> "已改".equals(fragment.orderBeanList.get(0).getRemark()));
    }

    /** The view id of the row at position of the list, laid out on screen. */
    static <T extends View> T item(RecyclerView rv, int position, int id) {
        // Scrolling alone does not create the holder without a layout pass, so the list is
        // measured and laid out at 480x4000 px by hand. Without this,
        // findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static TextView row(MyOrderFragment fragment, int position, int id) {
        return item(fragment.rv_device, position, id);
    }

    /** Picks the photo file from the gallery through the screen's add tile. */
    static void pickPhoto(Activity activity, View addTile) throws IOException {
        // Writes a 40x30 PNG to the cache dir, then taps the add tile and the gallery option in
        // the dialog. The pending gallery request is answered with RESULT_OK and the file's URI.
        File photo = new File(activity.getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        addTile.performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** 3705, its times dropped, shown alone by tab in a reused row, shows no times. */
    static void rowWithoutTimes(TabLayout tabs, RecyclerView rv, List<OrderBean> rows, int tab) {
        // The times are removed on the server only, so the row at position 0 still shows a start
        // time. That holder is then reused after the tab switch, and any leftover text would make
        // the final check fail.
        JsonObject order = server.find("orders", "id", "3705");
        order.remove("expectedBeginTime");
        order.remove("receivingTime");
        assertTrue(((TextView) item(rv, 0, R.id.tv_stime)).length() > 0);
        tabs.getTabAt(tab).select();
        idleUntil(() -> rows.size() == 1 && "3705".equals(rows.get(0).getId()));
        // Both time views are joined into one string, so it equals "" only if both are empty.
        assertEquals("", ((TextView) item(rv, 0, R.id.tv_stime)).getText() + "" + ((TextView) item(rv, 0, R.id.tv_etime)).getText());
    }

    @Test
    public void aRowWithoutTimesShowsNone() {
        MyOrderFragment fragment = open("13800000001");
        rowWithoutTimes(fragment.tb_choose, fragment.rv_device, fragment.orderBeanList, 4);
    }

    /** Driver 1002 (no deposit) gets twelve orders, the newest one open. */
    static void twelveOrdersOf1002() {
        // Adds orders 3710 to 3721, each a copy of 3702 owned by 1002. The check for 3721 skips
        // the whole loop once a prior call has added them. Only 3721 gets status 1, and its
        // createTime (base + 21) is the largest, so it sorts to row 0.
        for (int i = 10; i < 22 && server.find("orders", "id", "3721") == null; i++) {
            JsonObject copy = server.find("orders", "id", "3702").deepCopy();
            copy.addProperty("id", "37" + i);
            copy.addProperty("status", i == 21 ? 1 : 2);
            copy.addProperty("chauffeurId", "1002");
            copy.addProperty("createTime", 1766000000000L + i);
            server.list("orders").add(copy);
        }
    }

    @Test
    public void pagesOfTenLoadMoreAndRefresh() {
        twelveOrdersOf1002();
        MyOrderFragment fragment = open("13800000002");
        // With pages of ten, the first page is 3721 down to 3712. One load-more adds 3711 and
        // 3710, which puts 3710 at index 11 and confirms the descending createTime order.
        assertEquals(10, fragment.orderBeanList.size());
        fragment.refreshLayout.autoLoadMore();
        idleUntil(() -> fragment.orderBeanList.size() == 12);
        assertEquals("3710", fragment.orderBeanList.get(11).getId());
        fragment.refreshLayout.autoLoadMore();
        // A third page is empty, and that shows the no-more-data toast instead of changing the
        // list.
        idleUntil(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));
        // Refresh replaces the list with page one, and the next load-more again brings it to 12.
        // This shows that refresh resets the page counter.
        fragment.refreshLayout.autoRefresh();
        idleUntil(() -> fragment.orderBeanList.size() == 10);
        fragment.refreshLayout.autoLoadMore();
        idleUntil(() -> fragment.orderBeanList.size() == 12);

        fragment.getView().findViewById(R.id.ll_select).performClick();
        Intent select = shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
        // Result code -1 is RESULT_OK. No order of 1002 has car model c1, so the filtered list is
        // empty.
        shadowOf(fragment.getActivity()).receiveResult(select, -1, new Intent().putExtra("carModelId", "c1"));
        idleUntil(() -> fragment.orderBeanList.isEmpty());
    }

    /** A load-more that fails is asked for again by the next one (1002 has twelve orders). */
    static void failedLoadMoreIsAskedAgain(SmartRefreshLayout layout, List<OrderBean> rows) {
        // Only the next list request fails. If the page counter moved on despite the failure, the
        // second load-more would ask for page 3 and the list would stay at 10 rows.
        server.failOnce("driver/myorder_list");
        for (int i = 0; i < 2; i++) {
            // Each call must really start a load, so the loop waits for the layout to return to
            // RefreshState.None before trying again.
            assertTrue(layout.autoLoadMore());
            idleUntil(() -> layout.getState() == RefreshState.None);
        }
        assertEquals(12, rows.size());
    }

    @Test
    public void aFailedLoadMoreIsAskedAgain() {
        twelveOrdersOf1002();
        MyOrderFragment fragment = open("13800000002");
        failedLoadMoreIsAskedAgain(fragment.refreshLayout, fragment.orderBeanList);
    }

    @Test
    public void grabWithoutDepositAsksToPayIt() {
        twelveOrdersOf1002();
        MyOrderFragment fragment = open("13800000002");
        // Row 0 is 3721, status 1, and no deposit is stored, so tapping the take button opens a
        // popup instead of calling the server. Choosing the pay option opens PayDepActivity, and
        // the order stays at status 1.
        assertEquals("接单", row(fragment, 0, R.id.tv_status).getText().toString());
        row(fragment, 0, R.id.tv_status).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(click(popup, "缴纳押金"));
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(PayDepActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.find("orders", "id", "3721").get("status").getAsInt());
    }

    /** The phone's GPS fix is 31.2, 121.45. */
    static void located() {
        // The fix goes through Robolectric's LocationManager shadow with GPS enabled, so any
        // location request the app makes gets this point.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.45);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
    }

    /** Taps 待装货 on rows 1 and 2 (orders of 1002 in status 2): each arrival is the fix converted once. */
    static void arriveTwice(RecyclerView rv, List<OrderBean> rows) {
        // Rows 1 and 2 are 3720 and 3719. Each tap must store exactly gaoDeToBaiDu("121.45,31.2"),
        // longitude first. If the conversion ran twice, or fed one result into the next tap, the
        // second order's value would differ.
        for (int i = 1; i < 3; i++) {
            item(rv, i, R.id.tv_status).performClick();
            JsonObject order = server.find("orders", "id", rows.get(i).getId());
            idleUntil(() -> order.has("arrivalLatitude"));
            assertEquals(MapUntils.gaoDeToBaiDu("121.45,31.2"), order.get("arrivalLongitude").getAsString() + "," + order.get("arrivalLatitude").getAsString());
        }
    }

    @Test
    public void arrivalsSendThePhonesPositionConvertedOnce() {
        twelveOrdersOf1002();
        located();
        MyOrderFragment fragment = open("13800000002");
        arriveTwice(fragment.rv_device, fragment.orderBeanList);
    }

    @Test
    public void stepButtonsMoveEachOrderOn() {
        // With a deposit stored, the take button calls the server directly instead of asking for
        // payment.
        MMKVUtil.putInt("deposit", 500);
        MyOrderFragment fragment = open("13800000001");
        // Rows 1 to 5 are orders 3705 down to 3701, each in a different status, so every step
        // label shows up once. Row 0 (3706) is not checked.
        String[] labels = {"评价", "配送中", "已取货", "待装货", "接单"};
        for (int i = 1; i < 6; i++) {
            assertEquals(labels[i - 1], row(fragment, i, R.id.tv_status).getText().toString());
        }
        // Taps row 5 (3701, take) and then row 4 (3702, arrive), waiting after each until the
        // label changes. The server checks below confirm each order moved up by one status.
        for (int i = 5; i >= 4; i--) {
            int position = i;
            String before = labels[i - 1];
            row(fragment, i, R.id.tv_status).performClick();
            idleUntil(() -> !before.equals(row(fragment, position, R.id.tv_status).getText().toString()));
        }
        assertEquals(2, server.find("orders", "id", "3701").get("status").getAsInt());
        assertEquals(3, server.find("orders", "id", "3702").get("status").getAsInt());

        MainActivity main = (MainActivity) fragment.getActivity();
        // The pick-up step on 3703 only opens PickUpConfirmActivity with the order id. It does not
        // change the status itself.
        row(fragment, 3, R.id.tv_status).performClick();
        Intent pickUp = shadowOf(main).getNextStartedActivity();
        assertEquals(PickUpConfirmActivity.class.getName(), pickUp.getComponent().getClassName());
        assertEquals("3703", pickUp.getStringExtra("orderId"));
        // Completing 3704 while goods are undelivered shows a toast and switches the main
        // ViewPager to page 2. The order stays at status 4.
        row(fragment, 2, R.id.tv_status).performClick();
        idleUntil(() -> "还有未送达的货物".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(4, server.find("orders", "id", "3704").get("status").getAsInt());

        row(fragment, 1, R.id.tv_status).performClick();
        // The review step passes the whole OrderBean of 3705. Answering with result code 102 hides
        // that row's button.
        ShadowActivity.IntentForResult evaluate = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("3705", ((OrderBean) evaluate.intent.getSerializableExtra("orderBean")).getId());
        shadowOf(main).receiveResult(evaluate.intent, 102, null);
        assertEquals(View.GONE, row(fragment, 1, R.id.tv_status).getVisibility());
    }

    @Test
    public void filterScreenNarrowsTheList() {
        MyOrderFragment fragment = open("13800000001");
        MainActivity main = (MainActivity) fragment.getActivity();
        fragment.getView().findViewById(R.id.ll_select).performClick();
        ShadowActivity.IntentForResult select = shadowOf(main).getNextStartedActivityForResult();
        // SelectOrderActivity is built from the intent the fragment actually sent, so it gets the
        // extras the fragment passed.
        SelectOrderActivity activity = Robolectric.buildActivity(SelectOrderActivity.class, select.intent).setup().get();
        idleUntil(() -> activity.carIdList.size() == 3);
        activity.sp_cartype.performClick();
        // The third car type (index 2) maps to model id c2. With the two dates, only 3703 matches.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        pickDate(activity.tv_begintime, 2025, 12, 8);
        pickDate(activity.tv_endtime, 2025, 12, 10);
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("c2", shadowOf(activity).getResultIntent().getStringExtra("carModelId"));
        shadowOf(main).receiveResult(select.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        idleUntil(() -> ids(fragment).toString().equals("[3703]"));
        fragment.getView().findViewById(R.id.ll_select).performClick();
        ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
        SelectOrderActivity picked = Robolectric.buildActivity(SelectOrderActivity.class, again.intent).setup().get();
        // The fragment passes the current filter back in, so a reopened screen starts with index 2
        // and the begin date shown as 2025-12-08.
        idleUntil(() -> picked.sp_cartype.getSelectedIndex() == 2);
        assertEquals("2025-12-08", picked.tv_begintime.getText().toString());
        picked.findViewById(R.id.tv_reset).performClick();
        // Reset then confirm clears every filter, and all six orders come back.
        picked.findViewById(R.id.tv_confirm).performClick();
        shadowOf(main).receiveResult(again.intent, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        idleUntil(() -> fragment.orderBeanList.size() == 6);
    }

    /**
     * Opens the date field's wheel dialog and sets its first three children as NumberPickers in
     * year, month, day order before pressing OK. It relies on that child layout.
     */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            ((NumberPicker) picker.getWheelLayout().getChildAt(i)).setValue(values[i]);
        }
        picker.getOkView().performClick();
    }
}
