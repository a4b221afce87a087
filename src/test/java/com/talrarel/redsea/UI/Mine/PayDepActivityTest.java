/*
 * Checks deposit payment for driver 13800000002, whose deposit is 500. WeChat pay without the
 * WeChat app must record an unpaid payment and keep the screen open. Offline payment goes through
 * UploadPaymentActivity: its bank details load, the uploaded proof image's URL is saved with the
 * payment, and its result closes the payment screen. A camera photo whose upload has not finished
 * must not be submitted in place of the gallery image uploaded before it.
 */
package com.talrarel.redsea.UI.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Home.RobOrderFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class PayDepActivityTest extends AppTestBase {

    /**
     * Every test starts only after the deposit request has answered, shown by the amount reading
     * 500.
     */
    private PayDepActivity open() {
        login("13800000002");
        PayDepActivity pay = Robolectric.buildActivity(PayDepActivity.class).setup().get();
        idleUntil(() -> pay.tv_deposit.getText().toString().equals("500"));
        return pay;
    }

    @Test
    public void weChatPayWithoutTheWeChatAppStaysUnpaid() {
        PayDepActivity pay = open();
        assertEquals("合同约定,司机押金500元", pay.tv_content.getText().toString());
        pay.findViewById(R.id.bt_gopay).performClick();
        idleUntil(() -> server.list("payments").size() == 1);
        // An extra idle of the main looper lets work posted after the payment request run before
        // the screen is checked to still be open.
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject payment = server.list("payments").get(0).getAsJsonObject();
        assertEquals("wechat", payment.get("way").getAsString());
        assertEquals(0, payment.get("state").getAsInt());
        // The driver's deposit stays 0 and the payment keeps state 0, so a WeChat request alone
        // marks nothing paid.
        assertEquals(0, server.find("drivers", "id", "1002").get("deposit").getAsInt());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void offlineProofIsUploadedAndClosesPayment() throws Exception {
        PayDepActivity pay = open();
        pay.cb_offline.performClick();
        // The looper is idled after ticking the offline box so the change takes effect before the
        // pay button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.bt_gopay).performClick();
        Intent upload = shadowOf(pay).getNextStartedActivity();
        // The upload screen is built from the very intent the pay screen started, so it gets the
        // same extras.
        UploadPaymentActivity proof = Robolectric.buildActivity(UploadPaymentActivity.class, upload).setup().get();
        idleUntil(() -> proof.tv_bankname.getText().toString().equals("中国工商银行深圳分行"));
        assertEquals("4000020209200012345", proof.tv_cardnumber.getText().toString());

        pickUploaded(proof);
        proof.findViewById(R.id.bt_uploadimg).performClick();
        idleUntil(proof::isFinishing);
        JsonObject payment = server.find("payments", "way", "offline");
        assertEquals(0, payment.get("state").getAsInt());
        assertEquals(proof.imgurl, payment.get("imageUrl").getAsString());

        // The upload screen's result code and intent are handed back to the pay screen. Receiving
        // them is what closes it.
        shadowOf(pay).receiveResult(upload, shadowOf(proof).getResultCode(), shadowOf(proof).getResultIntent());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void cameraPhotoStillUploadingIsNotSubmittedAsTheEarlierOne() throws Exception {
        login("13800000002");
        UploadPaymentActivity proof = Robolectric.buildActivity(UploadPaymentActivity.class).setup().get();
        pickUploaded(proof);

        proof.findViewById(R.id.iv_imageview).performClick();
        RobOrderFragmentTest.clickText("拍照");
        shadowOf(Looper.getMainLooper()).idle();
        // The camera app would write to the EXTRA_OUTPUT Uri. The test writes a PNG there itself
        // before returning RESULT_OK (-1).
        Intent camera = shadowOf(proof).getNextStartedActivityForResult().intent;
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(proof).receiveResult(camera, -1, null);
        // Submit is pressed right after the camera result with no idle in between. The new photo
        // therefore has no upload URL yet, and the earlier gallery URL must not be sent instead.
        proof.findViewById(R.id.bt_uploadimg).performClick();
        assertEquals("上传图片失败,请重新选择图片", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a picture from the gallery and waits for its upload. */
    private static void pickUploaded(UploadPaymentActivity proof) throws Exception {
        File image = new File(proof.getCacheDir(), "proof.png");
        png(image);
        proof.findViewById(R.id.iv_imageview).performClick();
        RobOrderFragmentTest.clickText("从相册选择");
        // The gallery result is RESULT_OK (-1), with a file Uri for the PNG written above.
        shadowOf(proof).receiveResult(shadowOf(proof).getNextStartedActivity(), -1, new Intent().setData(Uri.fromFile(image)));
        idleUntil(() -> proof.imgurl != null && !proof.imgurl.isEmpty());
    }

    private static void png(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 40×30 ARGB_8888 bitmap as PNG; PNG is lossless, so the quality argument 100
            // has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
