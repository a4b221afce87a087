/*
 * Checks the withdrawal record screen month by month. It opens with a 0.0 total under the monthly
 * label, and picking a month through the year view reloads both the total and the rows. The second
 * test adds a rejected copy of a seeded withdrawal, so a reused row view must drop the status text
 * it showed for the earlier month.
 */
package com.talrarel.redsea.UI.Home;

import static com.talrarel.redsea.Popups.click;
import static com.talrarel.redsea.Popups.pickMonth;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TiXianJiLuActivityTest extends AppTestBase {

    @Test
    public void aPickedMonthShowsItsWithdrawals() {
        login("13800000001");
        TiXianJiLuActivity a = Robolectric.buildActivity(TiXianJiLuActivity.class).setup().get();
        TextView total = a.findViewById(R.id.tv_allmoney);
        idleUntil(() -> total.length() > 0);
        assertEquals("0.0", total.getText().toString());
        assertEquals("当月提现", ((TextView) a.findViewById(R.id.tv_monthincome)).getText().toString());

        click(a.findViewById(R.id.tv_year));
        pickMonth(2025, 6);
        idleUntil(() -> !"0.0".equals(total.getText().toString()));
        assertEquals("150.0", total.getText().toString());
        RecyclerView list = a.findViewById(R.id.rv_tixianrecord);
        // measure(0, 0) passes UNSPECIFIED specs, and the layout call then creates the rows that
        // getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The picked month holds two withdrawals, 150.0 in total, read here in layout order.
        assertEquals(2, list.getChildCount());
        assertEquals("支付宝提现", text(list, 0, R.id.tv_typename));
        assertEquals("审核中", text(list, 0, R.id.tv_status));
        assertEquals("银行账号提现", text(list, 1, R.id.tv_typename));
        assertEquals("100.0", text(list, 1, R.id.tv_status));
    }

    @Test
    public void aRowReusedForAnotherStatusShowsNoOldStatus() {
        JsonObject rejected = server.list("withdrawals").get(0).getAsJsonObject().deepCopy();
        // Status 2, with a createTime in the month picked second, so that month's first row
        // carries a different status than the first month's first row.
        rejected.addProperty("status", 2);
        rejected.addProperty("createTime", 1747742400000L);
        server.list("withdrawals").add(rejected);
        login("13800000001");
        TiXianJiLuActivity a = Robolectric.buildActivity(TiXianJiLuActivity.class).setup().get();
        TextView total = a.findViewById(R.id.tv_allmoney);
        RecyclerView list = a.findViewById(R.id.rv_tixianrecord);
        click(a.findViewById(R.id.tv_year));
        pickMonth(2025, 6);
        idleUntil(() -> "150.0".equals(total.getText().toString()));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("审核中", text(list, 0, R.id.tv_status));
        click(a.findViewById(R.id.tv_year));
        pickMonth(2025, 5);
        idleUntil(() -> "100.0".equals(total.getText().toString()));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The rejected row shows an empty status, not the pending text left over from the earlier
        // binding.
        assertEquals("", text(list, 0, R.id.tv_status));
    }

    /**
     * Reads a text from the laid-out child at row, so callers must lay out the list first.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
