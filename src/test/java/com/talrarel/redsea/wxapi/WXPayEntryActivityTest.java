/*
 * Checks how WXPayEntryActivity handles WeChat pay responses. A cancelled payment must close only
 * the entry screen and leave the open deposit payment screen running. A successful response must
 * also close that payment screen.
 */
package com.talrarel.redsea.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.UI.Mine.PayDepActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WXPayEntryActivityTest extends AppTestBase {

    @Test
    public void onlyASuccessfulPaymentClosesThePaymentScreen() {
        login("13800000002");
        PayDepActivity pay = Robolectric.buildActivity(PayDepActivity.class).setup().get();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        assertFalse(pay.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        // A fresh entry activity takes the success response, because the first one is already
        // finishing after the cancel.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        assertTrue(pay.isFinishing());
    }
}
