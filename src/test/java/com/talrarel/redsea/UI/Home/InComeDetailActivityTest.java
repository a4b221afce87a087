/*
 * Opens the income detail screen with currentmonth false and picks June 2025 from the month popup.
 * It then checks that month's income, the overall totals, the month label and the rows of the
 * income list.
 */
package com.talrarel.redsea.UI.Home;

import static com.talrarel.redsea.Popups.click;
import static com.talrarel.redsea.Popups.pickMonth;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InComeDetailActivityTest extends AppTestBase {

    @Test
    public void aPickedMonthShowsItsIncome() {
        login("13800000001");
        InComeDetailActivity a = Robolectric.buildActivity(InComeDetailActivity.class,
                new Intent().putExtra("currentmonth", false)).setup().get();
        TextView month = a.findViewById(R.id.tv_monthincome);
        idleUntil(() -> month.length() > 0);
        // Before a month is picked, the monthly income reads zero.
        assertEquals("￥0.0", month.getText().toString());

        click(a.findViewById(R.id.tv_year));
        pickMonth(2025, 6);
        idleUntil(() -> !"￥0.0".equals(month.getText().toString()));
        assertEquals("￥230.5", month.getText().toString());
        assertEquals("430.5", ((TextView) a.findViewById(R.id.tv_allincome)).getText().toString());
        assertEquals("50", ((TextView) a.findViewById(R.id.tv_alldeposit)).getText().toString());
        assertEquals("2025年06月", ((TextView) a.findViewById(R.id.tv_yearandmonth)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rv_incomedetail);
        // A RecyclerView has no size until it is measured and laid out. A 1000 by 2000 area gives
        // both rows room to become children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("奖励", ((TextView) list.getChildAt(0).findViewById(R.id.tv_typename)).getText().toString());
    }
}
