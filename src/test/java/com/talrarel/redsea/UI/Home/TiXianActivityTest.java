/*
 * Walks the withdrawal screen through its checks. The amount passed as the "money" extra caps what
 * can be asked for locally, and the server refuses more than it computes as withdrawable. A valid
 * request is stored and lowers the amount shown by YeJiCountsActivity. Without a saved account,
 * the screen closes and leads to the account setup screens.
 */
package com.talrarel.redsea.UI.Home;

import static com.talrarel.redsea.Popups.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PreBlankSettingActivity;
import com.talrarel.redsea.UI.Mine.TiXianSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TiXianActivityTest extends AppTestBase {

    @Test
    public void withdrawsToTheAccountWithinTheWithdrawableMoney() {
        login("13800000001");
        TiXianActivity a = Robolectric.buildActivity(TiXianActivity.class, new Intent().putExtra("money", 400.0)).setup().get();
        TextView bank = a.findViewById(R.id.tv_bankcontent);
        idleUntil(() -> bank.length() > 0);
        // Bank name, account number and holder are joined by three spaces, and the ll_alipay row
        // stays hidden for a bank account.
        assertEquals("中国工商银行   6222020200001234567   张建国", bank.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_alipay).getVisibility());

        EditText money = a.findViewById(R.id.et_money);
        click(a.findViewById(R.id.tv_confirm));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        money.setText("400.1");
        click(a.findViewById(R.id.tv_confirm));
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        // 350 is under the 400 cap but above the 300.5 the server holds as withdrawable, so only
        // the server refuses it and the screen stays open.
        money.setText("350");
        click(a.findViewById(R.id.tv_confirm));
        idleUntil(() -> "超出可提现金额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        money.setText("100");
        click(a.findViewById(R.id.tv_confirm));
        idleUntil(a::isFinishing);

        // The seed already holds two withdrawals, so index 2 is the new one.
        JsonObject added = server.list("withdrawals").get(2).getAsJsonObject();
        assertEquals(100.0, added.get("money").getAsDouble(), 0);
        assertEquals(1, added.get("type").getAsInt());
        YeJiCountsActivity y = Robolectric.buildActivity(YeJiCountsActivity.class).setup().get();
        TextView can = y.findViewById(R.id.tv_canwithdrawincome);
        idleUntil(() -> can.length() > 0);
        // 300.5 before, minus the 100 just withdrawn.
        assertEquals("200.5", can.getText().toString());
    }

    @Test
    public void withoutAnAccountLeadsToTheAccountSettings() {
        login("13800000002");
        TiXianActivity a = Robolectric.buildActivity(TiXianActivity.class, new Intent().putExtra("money", 10.0)).setup().get();
        // Driver 13800000002 has no account, so the screen closes itself and starts
        // PreBlankSettingActivity.
        idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PreBlankSettingActivity.class.getName(), next.getComponent().getClassName());
        PreBlankSettingActivity p = Robolectric.buildActivity(PreBlankSettingActivity.class, next).setup().get();
        click(p.findViewById(R.id.tv_next));
        assertEquals(TiXianSettingActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }
}
