/*
 * Checks the evaluation screen. The name comes from MMKV and the phone from the login, the stored
 * score decides how many of the five stars are yellow, and picking a month fills the evaluation
 * list. yellow counts stars by the drawable resource each ImageView was created from, so it works
 * on both the header and a list row.
 */
package com.talrarel.redsea.UI.Home;

import static com.talrarel.redsea.Popups.click;
import static com.talrarel.redsea.Popups.pickMonth;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyEvaluationActivityTest extends AppTestBase {

    private static final int[] STARS = {R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5};

    @Test
    public void showsTheScoreAndAPickedMonthsEvaluations() {
        login("13800000001");
        // A score of 70 must light exactly three of the five stars.
        MMKVUtil.putInt("score", 70);
        MMKVUtil.putString("name", "张建国");
        MyEvaluationActivity a = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        assertEquals("张建国", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(3, yellow(a.getWindow().getDecorView()));

        click(a.findViewById(R.id.tv_year));
        pickMonth(2025, 6);
        RecyclerView list = a.findViewById(R.id.rv_pingjialist);
        // Waits for a single row and for no tv_tip view to remain in the list, so the row shown is
        // June's evaluation.
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewById(R.id.tv_tip) == null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("准时送达", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The June evaluation rates four stars, shows a second picture and hides the third.
        assertEquals(4, yellow(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_picture2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_picture3).getVisibility());

        click(a.findViewById(R.id.tv_year));
        pickMonth(2025, 5);
        // The same row view is checked after switching to May, so this relies on the list
        // rebinding that view with May's evaluation.
        idleUntil(() -> "态度一般".equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString()));
        assertEquals(2, yellow(row));
    }

    private static int yellow(View root) {
        int n = 0;
        for (int id : STARS) {
            // Only stars whose drawable was created from bigstar_yellow count.
            n += shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.bigstar_yellow ? 1 : 0;
        }
        return n;
    }
}
