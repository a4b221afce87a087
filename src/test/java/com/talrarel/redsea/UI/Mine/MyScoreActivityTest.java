/*
 * Checks the score screen against two score records added to the stub server, one dated now and
 * one a year earlier. The first load must list only the current month and show the current score.
 * Picking another year in the year picker must reload the month list with months of that year
 * only, and must show that year in the year label.
 */
package com.talrarel.redsea.UI.Mine;

import static com.talrarel.redsea.UI.Mine.MineFragmentTest.tap;
import static com.talrarel.redsea.UI.Mine.MineFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonParser;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

public class MyScoreActivityTest extends AppTestBase {

    /**
     * Appends a score record for driver 1001 at the given epoch-millisecond time to the server's
     * scores list. It returns that time as a yyyyMM key in the default time zone, the form the
     * activity keeps in monthlistdata.
     */
    private static String entry(long time, int score) {
        server.list("scores").add(JsonParser.parseString("{\"driverId\":\"1001\",\"typeName\":\"t\",\"reason\":\"r\",\"score\":"
                + score + ",\"createTime\":" + time + "}"));
        return new SimpleDateFormat("yyyyMM").format(time);
    }

    @Test
    public void scoreShowsTheYearsMonthsAndThePickedYearReachesTheServer() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String month = entry(System.currentTimeMillis(), 4);
        String earlier = entry(lastYear.getTimeInMillis(), 2);
        login("13800000001");
        MyScoreActivity activity = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
        // The month list must equal the current month alone. This proves the record from last year
        // is left out of the first load.
        idleUntil(() -> activity.monthlistdata.equals(Collections.singletonList(month)));
        assertEquals("101", text(activity, R.id.tv_currentscore));
        idleUntil(() -> activity.rv_monthlist.getChildCount() > 0);
        // The yyyyMM key is split after its fourth character. The heading is the four-digit year,
        // 年, the two-digit month, then 月.
        assertEquals(month.substring(0, 4) + "年" + month.substring(4) + "月", text(activity, R.id.tv_month));

        tap(activity.findViewById(R.id.ll_year));
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) picker.getOkView().getParent().getParent()).getChildAt(1)).setValue(3);
        tap(picker.getOkView());
        // The wait ends once last year's month appears. The loop then proves that no month of the
        // current year is left in the list.
        idleUntil(() -> activity.monthlistdata.contains(earlier));
        for (String m : activity.monthlistdata) {
            assertTrue(m, m.startsWith(earlier.substring(0, 4)));
        }
        assertEquals(earlier.substring(0, 4) + "年", text(activity, R.id.tv_year));
    }
}
