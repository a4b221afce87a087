/*
 * Tests OrderIngFragment, the in-progress order tab of MainActivity, and WuLiuDetailActivity,
 * using order 2001 in the shared `server`. A copy of 2001 is taken once per class and put back
 * before each test, so status changes one test makes through order() do not reach the next. open
 * marks the driver's other orders done, so 2001 is the only order in progress, then fixes a GPS
 * position and switches to the tab. Tests check the site list and the AMap route from the fix to
 * the next undelivered stop. They step the order through confirm dialogs, finish a site with a
 * receipt photo and watch the timed position uploads.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.bean.OrderDetail;
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.MapUntils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** A tall screen, so that every row is laid out. */
@Config(qualifiers = "h1200dp")
public class OrderIngFragmentTest extends AppTestBase {
    /**
     * A copy of order 2001 as first loaded, taken before any test can change it.
     */
    private static JsonObject seed;
    private MainActivity main;
    /**
     * Counts JiedanSuccess posts, but only while a test has registered this instance with
     * EventBus.
     */
    private int events;

    @Subscribe
    public void onJiedan(JiedanSuccess event) {
        events++;
    }

    @BeforeClass
    public static void keepOrder() {
        // A deep copy, so later edits made through order() leave the saved state untouched.
        seed = order().deepCopy();
    }

    /** Each test starts from order 2001 as seeded, without a next order 2009. */
    @Before
    public void restoreOrder() {
        // Removes the current 2001 and any 2009 a test added, then appends a fresh copy. Orders
        // then always start with the seeded statuses and details.
        server.list("orders").remove(order());
        server.list("orders").remove(server.find("orders", "id", "2009"));
        server.list("orders").add(seed.deepCopy());
    }

    /** The tab of the driver at 31.2, 121.45; the driver's other orders (any seed's) are completed, 2001 gets status. */
    private OrderIngFragment open(String phone, int status) {
        String driverId = server.find("drivers", "phone", phone).get("id").getAsString();
        for (JsonElement e : server.list("orders")) {
            // Comparing with JsonPrimitive matches only a string chauffeurId equal to the driver's
            // id. Every match is set to status 5, 2001 included, and 2001 is then given `status`.
            if (new JsonPrimitive(driverId).equals(e.getAsJsonObject().get("chauffeurId"))) {
                e.getAsJsonObject().addProperty("status", 5);
            }
        }
        // 2001 gets the wanted status after the loop, so the loop's status 5 never sticks to it.
        order().addProperty("status", status);
        login(phone);
        // The fix is set before MainActivity is built, so the first position the tab reads is
        // 31.2, 121.45.
        MyOrderFragmentTest.located();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_ordering).performClick();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderIngFragment) {
                return (OrderIngFragment) f;
            }
        }
        throw new AssertionError("no tab");
    }

    private static JsonObject order() {
        return server.find("orders", "id", "2001");
    }

    private static JsonObject detail(int site, int i) {
        return order().getAsJsonArray("logisticsSiteModelList").get(site).getAsJsonObject()
                .getAsJsonArray("detailList").get(i).getAsJsonObject();
    }

    private AMap map() {
        // The map sits in a platform MapFragment, so it is found through getFragmentManager, not
        // the support manager.
        return ((MapFragment) main.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private LatLng routeEnd() {
        // The route must start at the simulated fix. Its last point is the target the route leads
        // to.
        List<LatLng> points = map().getPolylines().get(0).getPoints();
        assertEquals(31.2, points.get(0).latitude, 1e-9);
        return points.get(points.size() - 1);
    }

    /** Clicks, then lets ButterKnife's click debouncing (one shared flag) reset. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One step: tap the status button, then press the dialog's confirm text.
     */
    private static void step(OrderIngFragment tab) {
        click(tab.tv_status);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    private static boolean clickText(View view, String text) {
        // contentEquals compares the CharSequence as it is, so styled text also matches the plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void currentOrderShowsItsSitesAndTheRouteToTheNextUndelivered() {
        // With site 0 and both its details delivered, the next undelivered site is the second. The
        // route ends there at 31.229, and the first row shows a status background.
        detail(0, 0).addProperty("status", 2);
        detail(0, 1).addProperty("status", 2);
        order().getAsJsonArray("logisticsSiteModelList").get(0).getAsJsonObject().addProperty("status", 2);
        OrderIngFragment tab = open("13800000005", 4);
        idleUntil(() -> tab.rv_wuliulist.getChildCount() == 2 && !map().getPolylines().isEmpty());
        assertEquals("订单号：DD202511250001", tab.tv_ordernumber.getText().toString());
        assertEquals("上海市 12箱 王海 13900000001 4.2米厢式货车 轻拿轻放 配送中", tab.tv_shipcity.getText() + " " + tab.tv_goodsaccount.getText()
                + " " + tab.tv_contacts.getText() + " " + tab.tv_contactsphone.getText() + " " + tab.tv_cartype.getText()
                + " " + tab.tv_remark.getText() + " " + tab.tv_status.getText());
        View first = tab.rv_wuliulist.getChildAt(0);
        assertEquals("18.2km", ((TextView) first.findViewById(R.id.tv_distance)).getText().toString());
        assertNotNull(first.findViewById(R.id.tv_status).getBackground());
        assertEquals("静安配送点", ((TextView) tab.rv_wuliulist.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(31.229, routeEnd().latitude, 1e-9);
    }

    @Test
    public void stepsArrivePickUpAndCompleteOnlyOnceAllIsDelivered() {
        // At status 2 the route ends at 31.2035, the stop the next tap reports arrival at.
        OrderIngFragment tab = open("13800000005", 2);
        idleUntil(() -> !map().getPolylines().isEmpty());
        assertEquals(31.2035, routeEnd().latitude, 1e-9);
        EventBus.getDefault().register(this);
        try {
            step(tab);
            idleUntil(() -> "待装货".contentEquals(tab.tv_status.getText()));
            assertEquals(3, order().get("status").getAsInt());
            // The stored arrival is the converted fix, which lies within 1e-3 of 31.2060, not the
            // raw 31.2.
            assertEquals(31.2060, order().get("arrivalLatitude").getAsDouble(), 1e-3);
            step(tab);
            // After pick-up the status reads delivering and the route moves on to end at 31.188.
            idleUntil(() -> "配送中".contentEquals(tab.tv_status.getText()) && routeEnd().latitude == 31.188);
            step(tab);
            // Completing with undelivered goods shows a toast, opens the first site's detail
            // (2001-1) and leaves status 4. The wait is for the started activity.
            idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals("还有未送达的货物", ShadowToast.getTextOfLatestToast());
            Intent site = shadowOf(main).getNextStartedActivity();
            assertEquals("2001-1", ((OrderDetail.LogisticsSiteModelListBean) site.getSerializableExtra("data")).getId());
            assertEquals(4, order().get("status").getAsInt());
            for (int i = 0; i < 3; i++) {
                // i/2 and i%2 mark details (0,0), (0,1) and (1,0) delivered, which is every detail
                // of the order.
                detail(i / 2, i % 2).addProperty("status", 2);
            }
            step(tab);
            idleUntil(() -> order().get("status").getAsInt() == 5 && tab.content.getVisibility() == View.GONE);
            assertTrue(ShadowToast.showedToast("订单完成"));
            // Three events arrive over the four steps.
            assertEquals(3, events);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void noOrderInProgressShowsTheEmptyState() {
        // Driver 1002's orders, 2001 included, are all at status 5, so the tab shows its no-order
        // toast and hides the content.
        OrderIngFragment tab = open("13800000002", 5);
        idleUntil(() -> ShadowToast.showedToast("暂无进行中的订单"));
        assertEquals(View.GONE, tab.content.getVisibility());
    }

    @Test
    public void aSiteFinishesItsDetailsWithTheReceiptPhotoAndTheTabShowsIt() throws Exception {
        OrderIngFragment tab = open("13800000005", 4);
        idleUntil(() -> tab.rv_wuliulist.getChildCount() == 2);
        click(tab.rv_wuliulist.getChildAt(0).findViewById(R.id.rootView));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        WuLiuDetailActivity site = Robolectric.buildActivity(WuLiuDetailActivity.class, intent).setup().get();
        idleUntil(() -> site.rv_wuliudetail.getChildCount() == 2);
        assertEquals("徐汇配送点 1 18.2km", site.tv_name.getText() + " " + site.tv_positon.getText() + " " + site.tv_distance.getText());
        // The second detail can be marked without a photo. The first must have a receipt, so
        // tapping it shows a toast and a dialog to choose the photo source.
        site.rv_wuliudetail.getChildAt(1).findViewById(R.id.tv_arrived).performClick();
        idleUntil(() -> detail(0, 1).get("status").getAsInt() == 2);
        site.rv_wuliudetail.getChildAt(0).findViewById(R.id.tv_arrived).performClick();
        assertEquals("请上传回单", ShadowToast.getTextOfLatestToast());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(site).getNextStartedActivityForResult().intent;
        // Robolectric starts no camera, so a PNG is written to the EXTRA_OUTPUT path before
        // RESULT_OK is returned. The upload then has a file to send.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(site).receiveResult(camera, Activity.RESULT_OK, null);
        idleUntil(() -> site.tv_status.getBackground() != null);
        // The uploaded image URL must come from the server's files path. With both details done,
        // site 0 itself turns to status 2.
        assertTrue(detail(0, 0).get("receiptImageUrl").getAsString().startsWith(server.url("files/")));
        assertEquals(2, order().getAsJsonArray("logisticsSiteModelList").get(0).getAsJsonObject().get("status").getAsInt());

        site.onBackPressed();
        // The detail screen's result is handed back to MainActivity, which must mark the row done
        // and move the route end to the next site at 31.229.
        shadowOf(main).receiveResult(intent, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tab.rv_wuliulist.getChildAt(0).findViewById(R.id.tv_status).getBackground());
        assertEquals(31.229, routeEnd().latitude, 1e-9);
    }

    @Test
    public void thePositionGoesUpEvery15sAsTheSameConvertedPoint() {
        open("13800000005", 2);
        idleUntil(() -> !map().getPolylines().isEmpty());
        String sent = MapUntils.gaoDeToBaiDu("121.45,31.2");
        JsonObject driver = server.find("drivers", "phone", "13800000005");
        for (int tick = 0; tick < 2; tick++) {
            // Removing latitude first means the next upload can be seen. Each 15 s of looper time
            // must bring one upload of the fix converted once.
            driver.remove("latitude");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            idleUntil(() -> driver.has("latitude"));
            assertEquals(sent, driver.get("longitude").getAsString() + "," + driver.get("latitude").getAsString());
        }
    }

    @Test
    public void theNextOrderAfterACompletedOneUploadsInOneLoop() {
        // Every detail is already delivered, so the single step below completes 2001.
        for (int i = 0; i < 3; i++) {
            detail(i / 2, i % 2).addProperty("status", 2);
        }
        OrderIngFragment tab = open("13800000005", 4);
        idleUntil(() -> tab.orderDetail != null);
        // The looper is 10 s into the upload period when 2001 completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        JsonObject next = seed.deepCopy();
        next.addProperty("id", "2009");
        next.addProperty("status", 2);
        // 2009 at status 2 becomes the next order in progress after 2001 completes.
        server.list("orders").add(next);
        step(tab);
        idleUntil(() -> "2009".equals(tab.orderDetail.getId()));
        JsonObject driver = server.find("drivers", "phone", "13800000005");
        driver.remove("latitude");
        // If the schedule begun for 2001 were still running, it would upload within these 10 s.
        // Silence here, then an upload in the next 5 s, shows one 15 s schedule that restarted
        // when 2009 loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A condition that is already true lets queued work run once without waiting.
        idleUntil(() -> true);
        assertFalse(driver.has("latitude"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(() -> driver.has("latitude"));
    }

    @Test
    public void navigationAndTheContactLeaveTheApp() {
        OrderIngFragment tab = open("13800000005", 2);
        idleUntil(() -> tab.tv_contactsphone.length() > 0);
        click(tab.getView().findViewById(R.id.tv_gomap));
        // With no map app installed, navigation only shows a toast.
        assertEquals("您尚未安装地图软件", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(main.getPackageManager()).installPackage(amap);
        click(tab.getView().findViewById(R.id.tv_gomap));
        Intent navi = shadowOf(main).getNextStartedActivity();
        // Once the map app's package is installed, navigation opens its URI with this app as
        // source and the 31.2035, 121.5905 target.
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("androidamap://navi?sourceApplication=Test&lat=31.2035&lon=121.5905"));
        click(tab.tv_contactsphone);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // Tapping the contact number opens the dialer with the number filled in. It does not place
        // the call.
        assertEquals(Intent.ACTION_DIAL + " tel:13900000001", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void aDetailWithoutARemarkShowsNoneInAReusedRow() {
        // Builds the detail screen straight from a copied site. Detail 0 gets a remark, and six
        // more copies of detail 1 make eight rows.
        JsonObject json = order().getAsJsonArray("logisticsSiteModelList").get(0).getAsJsonObject().deepCopy();
        JsonArray details = json.getAsJsonArray("detailList");
        details.get(0).getAsJsonObject().addProperty("remark", "放门卫");
        for (int i = 0; i < 6; i++) {
            details.add(details.get(1));
        }
        WuLiuDetailActivity site = Robolectric.buildActivity(WuLiuDetailActivity.class, new Intent()
                .putExtra("data", new Gson().fromJson(json, OrderDetail.LogisticsSiteModelListBean.class))).setup().get();
        RecyclerView list = site.rv_wuliudetail;
        for (int i = 0; i < details.size(); i++) {
            list.scrollToPosition(i);
            // A 1 px tall list lays out only the current row, so scrolling through reuses holders.
            // Every row after the first must show an empty remark, not text left over from detail
            // 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1);
            TextView remark = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_remark);
            assertEquals(i == 0 ? "放门卫" : "", remark.getText().toString());
        }
    }
}
