/*
 * Rates a finished order from the enterprise-evaluation screen. The order is read from the test
 * server's record 3705 and handed over as an OrderBean extra. The stars, the remark and one
 * uploaded photo must all reach the server as a new enterprise evaluation, and the order must then
 * be marked as evaluated.
 */
package com.talrarel.redsea.UI.Home;

import static com.talrarel.redsea.UI.Home.MyOrderFragmentTest.item;
import static com.talrarel.redsea.UI.Home.MyOrderFragmentTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.bean.OrderBean;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QiYePingJiaActivityTest extends AppTestBase {

    @Test
    public void starsRemarkAndPhotoAreUploadedAndSent() throws Exception {
        login("13800000001");
        OrderBean order = new Gson().fromJson(server.find("orders", "id", "3705"), OrderBean.class);
        QiYePingJiaActivity activity = Robolectric.buildActivity(QiYePingJiaActivity.class,
                new Intent().putExtra("orderBean", order)).setup().get();
        // The third star is recorded as score 6, as asserted below.
        activity.findViewById(R.id.iv_star3).performClick();
        ((EditText) activity.findViewById(R.id.et_remarks)).setText("准时送达");
        pickPhoto(activity, item(activity.rv_gridview2, 0, R.id.rl_itemview));
        // imgurllist2 reaches two entries only after the single picked photo has been uploaded, so
        // confirm waits for that.
        idleUntil(() -> activity.imgurllist2.size() == 2);
        activity.findViewById(R.id.tv_confirm).performClick();
        idleUntil(activity::isFinishing);

        // 102 is the result code the screen hands back on success.
        assertEquals(102, shadowOf(activity).getResultCode());
        JsonObject evaluation = server.list("enterpriseEvaluations").get(0).getAsJsonObject();
        assertEquals(6, evaluation.get("score").getAsInt());
        assertEquals("准时送达", evaluation.get("remark").getAsString());
        assertTrue(evaluation.getAsJsonArray("accessoryList").get(0).getAsString().startsWith(server.url("files/")));
        assertEquals(1, server.find("orders", "id", "3705").get("evaluationStatus").getAsInt());
    }
}
