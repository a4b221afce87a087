/*
 * Checks the withdrawal account screen for drivers 13800000001 and 13800000002. Each test fetches
 * an SMS code from the stub server and saves one account type; the stored bankSettings row is then
 * read back. The row is checked for withdrawType 1 for a bank card, 2 for Alipay or 3 for a WeChat
 * QR code, along with its details. A wrong code must be refused, and the earlier code must still
 * save afterwards. A bank card entered on BankSettingActivity must be returned to this screen and
 * shown masked.
 */
package com.talrarel.redsea.UI.Mine;

import static com.talrarel.redsea.Popups.click;
import static com.talrarel.redsea.Popups.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class TiXianSettingActivityTest extends AppTestBase {

    @Test
    public void savesAnAlipayAccount() {
        // Driver 1002 starts with no saved account; the Alipay address is typed into the popup's
        // first EditText.
        TiXianSettingActivity a = open("13800000002");
        click(a.findViewById(R.id.rb_alipay));
        click(a.findViewById(R.id.tv_inputailipay));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // find is given null text, so it matches an EditText by type alone.
        find(popup, EditText.class, null).setText("lm@example.com");
        click(find(popup, TextView.class, "确定"));
        save(a, code(a));
        JsonObject account = account("1002");
        assertEquals(2, account.get("withdrawType").getAsInt());
        assertEquals("lm@example.com", account.get("aliPayAccount").getAsString());
    }

    @Test
    public void savesThePrefilledAccountOnlyWithTheSmsCode() {
        TiXianSettingActivity a = open("13800000001");
        // Driver 1001 arrives with a saved bank card, shown as bank, card number and holder
        // separated by three spaces.
        assertEquals("中国工商银行   6222020200001234567   张建国", ((TextView) a.findViewById(R.id.tv_bank)).getText().toString());
        // The code is requested before the wrong attempt. It must stay valid after "x" is refused,
        // because it is reused in save below.
        String code = code(a);
        ((EditText) a.findViewById(R.id.et_verify)).setText("x");
        click(a.findViewById(R.id.tv_confirm));
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        save(a, code);
        assertEquals("6222020200001234567", account("1001").get("bankCardNumber").getAsString());
    }

    @Test
    public void bankCardSavedAfterARefusedAlipaySaveKeepsItsDetails() {
        TiXianSettingActivity a = open("13800000001");
        click(a.findViewById(R.id.rb_alipay));
        click(a.findViewById(R.id.tv_inputailipay));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(popup, EditText.class, null).setText("zjg@example.com");
        click(find(popup, TextView.class, "确定"));
        String code = code(a);
        ((EditText) a.findViewById(R.id.et_verify)).setText("x");
        click(a.findViewById(R.id.tv_confirm));
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Going back to the bank option after the refused Alipay save must keep the prefilled
        // card. The stored row is therefore type 1 with the original card number.
        click(a.findViewById(R.id.rb_bank));
        save(a, code);
        assertEquals(1, account("1001").get("withdrawType").getAsInt());
        assertEquals("6222020200001234567", account("1001").get("bankCardNumber").getAsString());
    }

    @Test
    public void savesABankCardFromTheBankScreen() {
        TiXianSettingActivity a = open("13800000002");
        ((TextView) a.findViewById(R.id.tv_bank)).setText("");
        click(a.findViewById(R.id.rb_bank));
        Intent bankIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        BankSettingActivity b = Robolectric.buildActivity(BankSettingActivity.class, bankIntent).setup().get();
        ((EditText) b.findViewById(R.id.et_bankname)).setText("中国银行");
        ((EditText) b.findViewById(R.id.et_bankno)).setText("62170000123");
        ((EditText) b.findViewById(R.id.et_name)).setText("李明");
        click(b.findViewById(R.id.tv_confirm));
        // An 11-digit number is refused with a toast. The 12-digit one below is accepted, and the
        // screen finishes with result code 101.
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) b.findViewById(R.id.et_bankno)).setText("621700001234");
        click(b.findViewById(R.id.tv_confirm));
        assertEquals(101, shadowOf(b).getResultCode());
        // The bank screen's result is handed back by hand. The withdrawal screen then shows the
        // bank name with only the last four digits, so 621700001234 shows as ****1234.
        shadowOf(a).receiveResult(bankIntent, 101, shadowOf(b).getResultIntent());
        assertEquals("中国银行(****1234)", ((TextView) a.findViewById(R.id.tv_bank)).getText().toString());
        save(a, code(a));
        JsonObject account = account("1002");
        assertEquals(1, account.get("withdrawType").getAsInt());
        assertEquals("621700001234", account.get("bankCardNumber").getAsString());
        assertEquals("李明", account.get("bankAccount").getAsString());
    }

    @Test
    public void uploadsAPickedWechatCode() throws Exception {
        TiXianSettingActivity a = open("13800000002");
        click(a.findViewById(R.id.rb_weixin));
        click(a.findViewById(R.id.tv_uploadwxpay));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "从相册选择"));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = new File(a.getCacheDir(), "qr.png");
        // The PNG is drawn with javax.imageio because these tests run on the JVM. It is a blank
        // 40×40 RGB image.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TextView upload = a.findViewById(R.id.tv_uploadwxpay);
        // The upload button reads 重新上传 once the QR image has been uploaded, so the wait ends only
        // after the upload answers.
        idleUntil(() -> "重新上传".equals(upload.getText().toString()));
        save(a, code(a));
        JsonObject account = account("1002");
        assertEquals(3, account.get("withdrawType").getAsInt());
        assertTrue(account.get("wxPayQrCodeUrl").getAsString().startsWith(server.url("files/")));
    }

    /**
     * Waits until the latest dialog, the screen's loading dialog, is no longer showing, so the
     * account data has loaded before a test acts.
     */
    private static TiXianSettingActivity open(String phone) {
        login(phone);
        TiXianSettingActivity a = Robolectric.buildActivity(TiXianSettingActivity.class).setup().get();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /**
     * Waits for the sent-code toast and then reads the last code the stub server issued for the
     * phone stored under the MMKV key "phone".
     */
    private static String code(TiXianSettingActivity a) {
        click(a.findViewById(R.id.tv_getvercode));
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return server.lastCode(MMKVUtil.getString("phone"));
    }

    /** Enters the SMS code and saves; the screen closes. */
    private static void save(TiXianSettingActivity a, String code) {
        ((EditText) a.findViewById(R.id.et_verify)).setText(code);
        click(a.findViewById(R.id.tv_confirm));
        idleUntil(a::isFinishing);
    }

    /**
     * Reads the saved withdrawal account by driver id; the tests then read its fields directly.
     */
    private static JsonObject account(String driverId) {
        return server.find("bankSettings", "driverId", driverId);
    }
}
