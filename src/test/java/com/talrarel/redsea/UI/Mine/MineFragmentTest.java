/*
 * Tests MineFragment hosted alone in a bare FragmentActivity, so no other tabs load. mineTab adds
 * it and commits at once. text reads a TextView. tap idles the main looper before and after each
 * click so that repeated taps are not dropped. Server lists are seeded before login so the month
 * figures include them. The tests check that rows open their screens, that the view stays bound
 * after detach and attach, the review-rejection dialog, the deposit refresh after PaySuccessEvent,
 * and the About screen text.
 */
package com.talrarel.redsea.UI.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.eventBus.PaySuccessEvent;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Login.DriverDataActivity;
import com.talrarel.redsea.Utils.Webview.MyWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class MineFragmentTest extends AppTestBase {

    /** The mine tab on its own, without MainActivity's other tabs. */
    static FragmentActivity mineTab() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's views exist when mineTab
        // returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        return main;
    }

    /**
     * Casts to TextView, so id must name a TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, with the looper idled so ButterKnife's one-tap-per-frame guard lets the next one through. */
    static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes only the next started activity. An unread earlier start would make the class check
     * fail, so each row's start must be consumed in turn.
     */
    private void click(FragmentActivity main, int id, Class<?> opened) {
        tap(main.findViewById(id));
        assertEquals(opened.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheMonthFiguresAndRowsOpenTheirScreens() {
        // Entries are stamped with the current time so they fall in the period the month figures
        // count.
        long now = System.currentTimeMillis();
        // One order for driver 1001 with status 5 and commission 1250.5, one violation and one
        // score of 3 lead to the expected income "1250.5", order count 1, violation count 1 and
        // score "3分".
        server.list("orders").add(JsonParser.parseString("{\"id\":\"m1\",\"chauffeurId\":\"1001\",\"status\":5,\"createTime\":" + now
                + ",\"realDistance\":300,\"chauffeurCommission\":1250.5}"));
        server.list("violations").add(JsonParser.parseString("{\"driverId\":\"1001\",\"remark\":\"x\",\"fine\":5,\"createTime\":" + now + "}"));
        server.list("scores").add(JsonParser.parseString("{\"driverId\":\"1001\",\"typeName\":\"t\",\"reason\":\"r\",\"score\":3,\"createTime\":" + now + "}"));
        login("13800000001");
        FragmentActivity main = mineTab();
        idleUntil(() -> text(main, R.id.tv_name).equals("张建国"));
        assertEquals("1250.5", text(main, R.id.tv_monthincome));
        assertEquals("1", text(main, R.id.tv_monthorder));
        assertEquals("1", text(main, R.id.tv_monthweigui));
        assertEquals("3分", text(main, R.id.tv_myscore));
        assertEquals("500元", text(main, R.id.tv_deposit));
        assertEquals("示例运输有限公司", text(main, R.id.tv_enterpriseName));

        tap(main.findViewById(R.id.ll_mydeposit));
        // For this driver the deposit row opens ReturnDepActivity with the deposit of 500 as an
        // int extra. For the rejected driver below, the same row opens PayDepActivity instead.
        Intent deposit = shadowOf(main).getNextStartedActivity();
        assertEquals(ReturnDepActivity.class.getName(), deposit.getComponent().getClassName());
        assertEquals(500, deposit.getIntExtra("deposit", 0));
        click(main, R.id.rl_personalinfo, AccotunSettingActivity.class);
        click(main, R.id.ll_weiguijilu, WeiGuiJiLuActivity.class);
        click(main, R.id.ll_myscore, MyScoreActivity.class);
        click(main, R.id.ll_myhousekeeper, MyHouseKeeperActivity.class);
        click(main, R.id.ll_rankinglist, RankingListActivity.class);
        click(main, R.id.ll_contactus, OnlineServiceActivity.class);
        click(main, R.id.ll_aboutus, AboutUsActivity.class);
        click(main, R.id.ll_tuiguang, MyWebActivity.class);
        // The customer-service row starts no activity.
        tap(main.findViewById(R.id.ll_customerservice));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tabWhoseViewCameBackIsBoundAgain() {
        login("13800000001");
        FragmentActivity main = mineTab();
        idleUntil(() -> text(main, R.id.tv_name).equals("张建国"));
        Fragment mine = main.getSupportFragmentManager().getFragments().get(0);
        // Detaching destroys the fragment's view and attaching creates a new one. The row must
        // still open its screen, which checks that the click listeners are bound to the new view.
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        idleUntil(() -> true);
        click(main, R.id.rl_personalinfo, AccotunSettingActivity.class);
    }

    @Test
    public void rejectedDriverSeesTheReasonThenDriverData() {
        login("13800000002");
        FragmentActivity main = mineTab();
        idleUntil(() -> text(main, R.id.tv_shenhestatus).equals("审核驳回"));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_head)).getDrawable());
        tap(main.findViewById(R.id.ll_mydeposit));
        assertEquals(PayDepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The driver-register row shows a dialog with the server's rejection reason, and its
        // confirm button opens DriverDataActivity.
        tap(main.findViewById(R.id.ll_driverregister));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("驾驶证照片不清晰，请重新上传", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        tap(popup.findViewById(R.id.tv_confirm));
        assertEquals(DriverDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Changes the stored deposit and then posts PaySuccessEvent. The tab must fetch again and
        // show "300元".
        server.find("drivers", "id", "1002").addProperty("deposit", 300);
        EventBus.getDefault().post(new PaySuccessEvent());
        idleUntil(() -> text(main, R.id.tv_deposit).equals("300元"));
    }

    @Test
    public void aboutUsShowsTheAppNameAndVersion() {
        // The About screen shows the app name and version text without a login.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("司机端", text(about, R.id.tv_appname));
        assertEquals("版本号 V1.0.0", text(about, R.id.tv_version));
    }
}
