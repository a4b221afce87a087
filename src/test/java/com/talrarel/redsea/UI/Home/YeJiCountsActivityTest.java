/*
 * Checks the earnings summary screen. The logged-in driver's totals load from the server, and
 * three links open the withdrawal, income detail and withdrawal record screens, with the
 * withdrawable amount handed to the withdrawal screen. With nothing withdrawable, that link only
 * shows a toast.
 */
package com.talrarel.redsea.UI.Home;

import static com.talrarel.redsea.Popups.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class YeJiCountsActivityTest extends AppTestBase {

    @Test
    public void showsTheTotalsAndOpensTheMoneyScreens() {
        login("13800000001");
        YeJiCountsActivity a = Robolectric.buildActivity(YeJiCountsActivity.class).setup().get();
        TextView can = a.findViewById(R.id.tv_canwithdrawincome);
        idleUntil(() -> can.length() > 0);
        assertEquals("530.5", ((TextView) a.findViewById(R.id.tv_totalincome)).getText().toString());
        assertEquals("80.0", ((TextView) a.findViewById(R.id.tv_frozenincome)).getText().toString());
        assertEquals("150.0", ((TextView) a.findViewById(R.id.tv_didwithdrawincome)).getText().toString());
        // The seed's figures fit withdrawable = total - frozen - withdrawn: 530.5 - 80.0 - 150.0 =
        // 300.5.
        assertEquals("300.5", can.getText().toString());

        click(a.findViewById(R.id.ll_tixian));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TiXianActivity.class.getName(), next.getComponent().getClassName());
        // The withdrawable total travels as the "money" double extra.
        assertEquals(300.5, next.getDoubleExtra("money", 0), 0);
        click(a.findViewById(R.id.ll_incomedetail));
        assertEquals(InComeDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.ll_tixianjilu));
        assertEquals(TiXianJiLuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAmountWithdrawToasts() {
        // Built without logging in; the wait below lets the screen's start-up work run until some
        // activity has been started.
        YeJiCountsActivity a = Robolectric.buildActivity(YeJiCountsActivity.class).setup().get();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        click(a.findViewById(R.id.ll_tixian));
        assertEquals("暂无可提现收入", ShadowToast.getTextOfLatestToast());
        // Only the toast appears, and no activity is started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
