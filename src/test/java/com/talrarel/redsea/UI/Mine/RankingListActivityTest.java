/*
 * Checks the ranking screens for drivers 13800000001 and 13800000002. The summary must show the
 * top three by orders and by mileage from the stub server. Each "see more" link must open its full
 * list, and RankOrderActivity must report the signed-in driver's rank. A driver on neither list
 * must be told so. A temporary route returning four entries per list must fill all three podium
 * places on both sides.
 */
package com.talrarel.redsea.UI.Mine;

import static com.talrarel.redsea.UI.Mine.MineFragmentTest.tap;
import static com.talrarel.redsea.UI.Mine.MineFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonParser;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.MineApi;

public class RankingListActivityTest extends AppTestBase {

    @Test
    public void topThreeByOrdersAndMileageThenTheWholeLists() {
        login("13800000001");
        RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        idleUntil(() -> text(activity, R.id.tv_nameordertop1).equals("王强"));
        assertEquals("18单", text(activity, R.id.tv_valueordertop2));
        assertEquals("赵磊", text(activity, R.id.tv_namemiletop1));
        assertEquals("950.5km", text(activity, R.id.tv_valuemiletop2));
        tap(activity.findViewById(R.id.tv_seemoreorder));
        assertEquals(RankOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.tv_seemoremile));
        assertEquals(RankMileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RankOrderActivity orders = Robolectric.buildActivity(RankOrderActivity.class).setup().get();
        // The remark repeats the second place and 18 orders shown on the summary podium. This
        // shows the full list ranks driver 1001 second.
        idleUntil(() -> text(orders, R.id.tv_remark).equals("恭喜您,排行第2,\n总共接18单"));
        // All four ranked drivers are in the full order list, not only the podium three.
        assertEquals(4, orders.adapter.getItemCount());
    }

    @Test
    public void unrankedDriverIsToldSo() {
        login("13800000002");
        RankMileActivity miles = Robolectric.buildActivity(RankMileActivity.class).setup().get();
        idleUntil(() -> text(miles, R.id.tv_name).equals("李明"));
        // Driver 1002 appears in no ranking, so the remark is the not-ranked text. The name is
        // still filled from the driver's own data.
        assertEquals("您还未上榜， \n执行任务才能上榜哦", text(miles, R.id.tv_remark));
    }

    @Test
    public void moreThanThreeOnEitherSideFillBothPodiums() throws Exception {
        login("13800000001");
        // The entries carry only a name, so order counts and mileage are missing from the
        // response.
        String four = "[{chauffeurName:'甲'},{chauffeurName:'乙'},{chauffeurName:'丙'},{chauffeurName:'丁'}]";
        // Gson's JsonParser.parseString is lenient, so single quotes and unquoted keys parse. The
        // route overrides the default ranking response.
        server.on("driver/ranking", req -> JsonParser.parseString("{orderRankingList:" + four + ",mileageRankingList:" + four + "}"));
        try {
            RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();
            idleUntil(() -> text(activity, R.id.tv_nameordertop3).equals("丙"));
            assertEquals("丙", text(activity, R.id.tv_namemiletop3));
        } finally {
            // The server object is shared and static. Re-registering the MineApi routes in finally
            // restores the default ranking for later tests, even when an assertion fails.
            new MineApi().routes(server);
        }
    }
}
