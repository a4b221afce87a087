/*
 * Drives the driver-data screen from start to finish under Robolectric. open builds the activity
 * and waits until the province and car-model fields show text. fill then picks list entries, types
 * the ID, age and work-age numbers and feeds a picture into each of the nine photo slots, and each
 * test submits and checks what the test server stored. The test object registers on the default
 * EventBus only around the step that posts OpenMainActivity, so opened records the tab position
 * that was posted.
 */
package com.talrarel.redsea.UI.Login;

import static com.talrarel.redsea.UI.Login.DriverRegisterActivityTest.click;
import static com.talrarel.redsea.UI.Login.DriverRegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.eventBus.OpenMainActivity;
import com.talrarel.redsea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class DriverDataActivityTest extends AppTestBase {
    /**
     * Order matters here: fill walks these slots by index, and index i is also the position in
     * activity.pathlist that must be filled after slot i. Reordering would make the wait check the
     * wrong path.
     */
    private static final int[] SLOTS = {R.id.ll_shenfenzheng1, R.id.ll_shenfenzheng2, R.id.ll_jiashizheng, R.id.ll_xingshizheng,
            R.id.ll_cheliangbaodan, R.id.ll_cheliangwaiguan1, R.id.ll_cheliangwaiguan2, R.id.ll_cheliangwaiguan3, R.id.ll_cheliangwaiguan4};

    /**
     * Stays -1 until an OpenMainActivity event arrives, so a test where no event is posted fails
     * its assertEquals(4, opened) instead of passing on a stale value.
     */
    private int opened = -1;

    @Subscribe
    public void onOpenMainActivity(OpenMainActivity event) {
        opened = event.position;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it clicks that
     * view and returns performClick's result. A match whose click is not handled returns false,
     * and the parent loop then moves on to later siblings. Returns false when nothing matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // the cast is never reached.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opening a list field shows an AlertDialog, and clickOnItem picks by zero-based index, so
     * item 1 is the second entry. If click opened no dialog, getLatestAlertDialog returns an older
     * dialog or null.
     */
    private static void pick(Activity activity, int spinner, int item) {
        click(activity, spinner);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Writes a 40×30 PNG at quality 100, replacing any earlier file. try-with-resources closes the
     * stream before the activity reads the file.
     */
    private static void photo(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Both lists load asynchronously. Picking before their fields show text would open an empty
     * list.
     */
    private static DriverDataActivity open(Intent intent) {
        DriverDataActivity activity = Robolectric.buildActivity(DriverDataActivity.class, intent).setup().get();
        idleUntil(() -> ((TextView) activity.findViewById(R.id.sp_province)).length() > 0
                && ((TextView) activity.findViewById(R.id.sp_drivertypelist)).length() > 0);
        return activity;
    }

    /** Fills the form: the second city and car model, the numbers and nine photos. */
    private static void fill(DriverDataActivity activity) throws Exception {
        pick(activity, R.id.sp_province, 1);
        pick(activity, R.id.sp_city, 1);
        pick(activity, R.id.sp_drivertypelist, 1);
        type(activity, R.id.et_number, "320102199001011234");
        type(activity, R.id.et_age, "35");
        type(activity, R.id.et_workage, "8");
        File gallery = new File(activity.getCacheDir(), "gallery.png");
        photo(gallery);
        for (int i = 0; i < SLOTS.length; i++) {
            click(activity, SLOTS[i]);
            // Slot 0 takes the camera entry and all other slots take the album entry, so both
            // result branches of the activity are exercised.
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), i == 0 ? "拍照" : "从相册选择");
            // getNextStartedActivityForResult removes the request from the queue, so each pass
            // sees only the intent that this slot started.
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            if (i == 0) {
                // On the camera path the activity chooses the file through EXTRA_OUTPUT. The test
                // writes the picture there and answers with null data, as a camera app would.
                photo(new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
                shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
            } else {
                shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
            }
            // Copied into an effectively final local so the lambda can capture it.
            int slot = i;
            // Waits until this slot's path is non-empty before opening the next slot, so the next
            // dialog and request never overlap this slot's processing.
            idleUntil(() -> activity.pathlist.get(slot).length() > 0);
        }
    }

    @Test
    public void submittedDataWithNinePhotosOpensTheMineTab() throws Exception {
        login("13800000002");
        // Registered after login and unregistered once submit has finished, so only this screen's
        // event sets opened.
        EventBus.getDefault().register(this);
        DriverDataActivity activity = open(new Intent());
        fill(activity);
        click(activity, R.id.tv_submit);
        idleUntil(activity::isFinishing);

        assertEquals("提交资料成功,请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject driver = server.find("drivers", "phone", "13800000002");
        // The test server's data is expected to give id 3 to the city picked at index 1 of the
        // province at index 1, and "c2" to the second car model. Status 0 is expected for fresh
        // data.
        assertEquals(3, driver.get("cityId").getAsInt());
        assertEquals("c2", driver.get("carModelId").getAsString());
        assertEquals(0, driver.get("status").getAsInt());
        JsonArray photos = driver.getAsJsonArray("accessoryList");
        assertEquals(9, photos.size());
        // The first photo's URL must point under the server's files path, which shows that the
        // picture was uploaded before the data was sent.
        assertTrue(photos.get(0).getAsJsonObject().get("imageUrl").getAsString().startsWith(server.url("files/")));
        EventBus.getDefault().unregister(this);
        assertEquals(4, opened);
    }

    @Test
    public void citySentAfterAProvinceChangeIsTheOneShown() throws Exception {
        login("13800000002");
        DriverDataActivity activity = open(new Intent());
        fill(activity);
        pick(activity, R.id.sp_province, 0);
        pick(activity, R.id.sp_province, 1);
        assertEquals("南京市", ((TextView) activity.findViewById(R.id.sp_city)).getText().toString());
        click(activity, R.id.tv_submit);
        idleUntil(activity::isFinishing);
        assertEquals(2, server.find("drivers", "phone", "13800000002").get("cityId").getAsInt());
    }

    @Test
    public void cityPickedFirstAndAMissingIdNumberSendNothing() {
        login("13800000001");
        DriverDataActivity activity = open(new Intent());
        pick(activity, R.id.sp_city, 1);
        click(activity, R.id.tv_submit);
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(server.find("drivers", "phone", "13800000001").has("accessoryList"));
        EventBus.getDefault().register(this);
        activity.onBackPressed();
        EventBus.getDefault().unregister(this);
        assertEquals(4, opened);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullTimeEntrySendsTheDataForTheTypedPhone() throws Exception {
        AllTimeDriverRegisterActivity entry = Robolectric.buildActivity(AllTimeDriverRegisterActivity.class).setup().get();
        type(entry, R.id.et_phonenumber, "13800000009");
        click(entry, R.id.tv_login);
        DriverDataActivity activity = open(shadowOf(entry).getNextStartedActivity());
        fill(activity);
        click(activity, R.id.tv_submit);
        // Submitting for an unregistered phone only toasts and does not finish the screen, so the
        // test waits for the toast and then reuses the same entry screen.
        idleUntil(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(entry, R.id.et_phonenumber, "13800000005");
        click(entry, R.id.tv_login);
        DriverDataActivity known = open(shadowOf(entry).getNextStartedActivity());
        fill(known);
        click(known, R.id.tv_submit);
        idleUntil(known::isFinishing);
        JsonObject driver = server.find("drivers", "phone", "13800000005");
        assertEquals("c2", driver.get("carModelId").getAsString());
        assertEquals(9, driver.getAsJsonArray("accessoryList").size());
    }
}
