/*
 * Tests the order detail screen and the site photo screen, WuLiuDetailActivity2, against orders
 * 3704 and 3705 on the server. open logs in, starts the detail screen for an order id and waits
 * for orderDetail. details and item reach the nested stop list of a site, and detail reads a
 * stop's server JSON so tests can see what an arrival changed. photoSite converts a site from the
 * server JSON into the bean that the photo screen expects.
 */
package com.talrarel.redsea.UI.Home;

import static com.talrarel.redsea.UI.Home.MyOrderFragmentTest.item;
import static com.talrarel.redsea.UI.Home.MyOrderFragmentTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.bean.OrderDetail;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyOrderDetailActivityTest extends AppTestBase {

    static MyOrderDetailActivity open(String orderId) {
        login("13800000001");
        MyOrderDetailActivity activity = Robolectric.buildActivity(MyOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        idleUntil(() -> activity.orderDetail != null);
        return activity;
    }

    static RecyclerView details(MyOrderDetailActivity activity) {
        return item(activity.rv_wuliulist, 0, R.id.rv_addresslist);
    }

    static JsonObject detail(String id) {
        // Reads a stop of order 3704's first site. The index comes from the eighth character of an
        // id such as "3704-1-3": '3' minus '1' gives index 2, so this only handles single-digit
        // stop numbers in that format.
        JsonObject site = server.find("orders", "id", "3704").getAsJsonArray("logisticsSiteModelList").get(0).getAsJsonObject();
        return site.getAsJsonArray("detailList").get(id.charAt(7) - '1').getAsJsonObject();
    }

    @Test
    public void detailsExpandAndAreFinishedWithTheReceiptWhenNeeded() throws Exception {
        MyOrderDetailActivity activity = open("3704");
        assertEquals("订单号：DD3704", activity.tv_ordernumber.getText().toString());
        // Only two stops show until see-more expands the site to all three.
        assertEquals(2, details(activity).getAdapter().getItemCount());
        item(activity.rv_wuliulist, 0, R.id.ll_seemore).performClick();
        assertEquals(3, details(activity).getAdapter().getItemCount());

        // Stop three finishes directly. Stop two needs a receipt, so its first click only shows
        // the upload prompt, and pickPhoto then supplies the image that completes the arrival.
        item(details(activity), 2, R.id.tv_arrived).performClick();
        idleUntil(() -> detail("3704-1-3").get("status").getAsInt() == 2);
        item(details(activity), 1, R.id.tv_arrived).performClick();
        assertEquals("请上传回单", ShadowToast.getTextOfLatestToast());
        pickPhoto(activity, new View(activity));
        idleUntil(() -> "送达成功".equals(ShadowToast.getTextOfLatestToast()) && detail("3704-1-2").get("status").getAsInt() == 2);
        idleUntil(() -> item(activity.rv_wuliulist, 0, R.id.iv_arrived).getVisibility() == View.VISIBLE);
        // The receipt URL held on screen must equal the one the server stored for stop 3704-1-2.
        assertEquals(activity.wuliubean.get(0).getDetailList().get(1).getReceiptImageUrl(), detail("3704-1-2").get("receiptImageUrl").getAsString());
    }

    @Test
    public void aSiteWithoutDetailsIsShownAndTheNextSiteStillFinishes() {
        // Builds order 3794 whose first site has no detailList. The original site object is added
        // second and then trimmed to one unfinished stop; because the same object is already in
        // sites, trimming it still changes the order.
        JsonObject order = server.find("orders", "id", "3704").deepCopy();
        order.addProperty("id", "3794");
        JsonArray sites = order.getAsJsonArray("logisticsSiteModelList");
        JsonObject site = sites.get(0).getAsJsonObject();
        JsonObject bare = site.deepCopy();
        bare.remove("detailList");
        sites.set(0, bare);
        sites.add(site);
        JsonArray details = site.getAsJsonArray("detailList");
        // Index 2 is removed before index 1 so that the second index still points at the intended
        // stop.
        details.remove(2);
        details.remove(1);
        details.get(0).getAsJsonObject().addProperty("id", "3794-1-1");
        details.get(0).getAsJsonObject().addProperty("status", 0);
        server.list("orders").add(order);

        MyOrderDetailActivity activity = open("3794");
        assertEquals(View.GONE, item(activity.rv_wuliulist, 0, R.id.ll_seemore).getVisibility());
        item(item(activity.rv_wuliulist, 1, R.id.rv_addresslist), 0, R.id.tv_arrived).performClick();
        idleUntil(() -> "送达成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, item(activity.rv_wuliulist, 1, R.id.iv_arrived).getVisibility());
        // Removing the order restores the orders list to its fixture content.
        server.list("orders").remove(order);
    }

    @Test
    public void finishedOrderShowsItsReceiptShipPointAndDialsTheContact() {
        // Order 3705 is finished: the finish block shows, the receipt icon opens a dialog, the
        // location icon passes the ship point's latitude, and the contact phone opens the dialer.
        MyOrderDetailActivity activity = open("3705");
        assertEquals(View.VISIBLE, activity.ll_orderfinish.getVisibility());
        item(details(activity), 0, R.id.iv_huidan).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.iv_location).performClick();
        assertEquals(31.23, shadowOf(activity).getNextStartedActivity().getDoubleExtra("phonelat", 0), 0);
        idleUntil(() -> true);
        activity.tv_contactsphone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:13900000071", dial.getDataString());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    static WuLiuDetailActivity2 photoSite(String orderId) {
        // Converts the order's first site from server JSON with Gson into the bean passed as the
        // "data" extra, with position 0.
        OrderDetail.LogisticsSiteModelListBean site = new Gson().fromJson(server.find("orders", "id", orderId)
                .getAsJsonArray("logisticsSiteModelList").get(0), OrderDetail.LogisticsSiteModelListBean.class);
        return Robolectric.buildActivity(WuLiuDetailActivity2.class,
                new Intent().putExtra("data", site).putExtra("position", 0)).setup().get();
    }

    @Test
    public void photoSiteScreenShowsTheSite() {
        WuLiuDetailActivity2 activity = photoSite("3705");
        // Position 0 is shown as 1.
        assertEquals("1", activity.tv_positon.getText().toString());
        assertEquals("苏州吴中仓", activity.tv_name.getText().toString());
        assertEquals(1, activity.rv_wuliudetail.getAdapter().getItemCount());
    }

    @Test
    public void anOnSitePhotoDeletedWhileItUploadsLeavesNoURL() throws Exception {
        WuLiuDetailActivity2 activity = photoSite("3705");
        // Picks a photo into the first grid cell and deletes it while its upload is still pending.
        // After the work finishes, no URL may remain in httpimgurllist.
        pickPhoto(activity, item(activity.rv_gridview1, 0, R.id.rl_itemview));
        shadowOf(Looper.getMainLooper()).idle();
        item(activity.rv_gridview1, 0, R.id.ib_delete).performClick();
        idleUntil(() -> true);
        assertEquals(0, activity.httpimgurllist.size());
    }

    @Test
    public void anOnSitePhotoUploadedAfterAReceiptIsAskedForStaysAnOnSitePhoto() throws Exception {
        WuLiuDetailActivity2 activity = photoSite("3704");
        // The on-site photo is picked before stop 1's arrival asks for a receipt. After the
        // upload, its URL must still be the first on-site photo URL, served under files/.
        pickPhoto(activity, item(activity.rv_gridview1, 0, R.id.rl_itemview));
        shadowOf(Looper.getMainLooper()).idle();
        item(activity.rv_wuliudetail, 1, R.id.tv_arrived).performClick();
        assertEquals("请上传回单", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> true);
        assertTrue(activity.httpimgurllist.get(0).startsWith(server.url("files/")));
    }
}
