/*
 * Tests the account settings screen: uploading an avatar through the album picker, and the rows
 * that open BindPhoneActivity and TiXianSettingActivity. pickFromGallery is a shared helper. It
 * finds the album entry in the latest dialog by text, taps it, writes a fresh PNG, checks that the
 * picker request used code 1001, and answers with the file's Uri.
 */
package com.talrarel.redsea.UI.Mine;

import static com.talrarel.redsea.UI.Mine.MineFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class AccotunSettingActivityTest extends AppTestBase {

    /** Chooses "from the album" in the open picker popup and answers with a fresh picture. */
    static void pickFromGallery(Activity activity) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the given string, ignoring case. If
        // nothing matches, found.get(0) throws and the test fails.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
        // The file is written after the tap but before the result is sent, because the activity
        // reads the Uri only when the result arrives.
        File file = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The request code must be 1001; receiveResult passes it back with the result, so the
        // answer goes to the album branch.
        assertEquals(1001, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void avatarIsUploadedAndSavedOnTheServer() throws Exception {
        login("13800000001");
        AccotunSettingActivity activity = Robolectric.buildActivity(AccotunSettingActivity.class).setup().get();
        tap(activity.findViewById(R.id.ll_uploadimg));
        pickFromGallery(activity);
        idleUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored headImage of driver 1001 is read, and it must point under the server's files
        // path. The value is given as the assertion message so a failure shows it.
        String head = server.find("drivers", "id", "1001").get("headImage").getAsString();
        assertTrue(head, head.startsWith(server.url("files/")));

        tap(activity.findViewById(R.id.ll_bindphone));
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.ll_blanksetting));
        assertEquals(TiXianSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
