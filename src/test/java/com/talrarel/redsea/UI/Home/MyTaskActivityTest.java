/*
 * Tests MyTaskActivity, the list of tasks assigned to a driver, with its per-row countdown, take,
 * reject and reassign actions, and ChooseDriverActivity. Tasks are added to the shared `server` by
 * copying task 3701 with a new id, driver, time limit and hall-entry time. Countdown tests move
 * time forward by idling the main looper for set durations. Rows are located by task id because
 * removals shift positions.
 */
package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.bean.MyTaskBean;
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PayDepActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MyTaskActivityTest extends AppTestBase {

    public static class Seen {
        int events;

        @Subscribe
        public void on(JiedanSuccess e) {
            events++;
        }
    }

    static MyTaskActivity open(String phone) {
        login(phone);
        MyTaskActivity a = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        idleUntil(() -> !a.myTaskBeanList.isEmpty());
        return a;
    }

    /**
     * Linear search by id that returns -1 when the task is gone. Tests use -1 to check that a row
     * was removed.
     */
    static int pos(MyTaskActivity a, String id) {
        for (int i = 0; i < a.myTaskBeanList.size(); i++) {
            if (a.myTaskBeanList.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    static View row(MyTaskActivity a, String id) {
        a.rv_device.scrollToPosition(pos(a, id));
        // Idling the main looper runs the layout pass after the scroll, so the holder exists when
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return a.rv_device.findViewHolderForAdapterPosition(pos(a, id)).itemView;
    }

    /**
     * The copy gets assignLogId "L"+id, status 1, a limit of `minutes`, and an enterHallTime `ago`
     * ms before now. So minutes=1 with ago=30000 leaves 30 s. The live object is returned so
     * callers can edit the stored task.
     */
    static JsonObject task(String id, String driver, int minutes, long ago) {
        JsonObject t = server.find("tasks", "id", "3701").deepCopy();
        t.addProperty("id", id);
        t.addProperty("assignLogId", "L" + id);
        t.addProperty("chauffeurId", driver);
        t.addProperty("status", 1);
        t.addProperty("receivingOverTime", minutes);
        t.addProperty("enterHallTime", System.currentTimeMillis() - ago);
        server.list("tasks").add(t);
        return t;
    }

    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void listPagesRefreshesAndCountsDown() {
        // Twenty-five open tasks for 1002 give a first page of 20 and leave more to load.
        for (int i = 0; i < 25; i++) {
            task("P" + i, "1002", 30, 0);
        }
        MyTaskActivity a = open("13800000002");
        assertEquals(20, a.myTaskBeanList.size());
        // A 30-minute limit entered just now shows 00:30:00, or 00:29:5x once a second or more has
        // passed before the row is drawn.
        assertTrue(((TextView) row(a, a.myTaskBeanList.get(0).getId()).findViewById(R.id.tv_lefttime)).getText().toString().matches("00:(29:5\\d|30:00)"));
        long left = a.myTaskBeanList.get(0).getTakeOrderOverTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getTakeOrderOverTime counts seconds and drops by one per second of looper time, so two
        // idle seconds take 2 off.
        assertEquals(left - 2, (long) a.myTaskBeanList.get(0).getTakeOrderOverTime());

        a.refreshLayout.autoLoadMore();
        idleUntil(() -> a.myTaskBeanList.size() > 20);
        a.refreshLayout.autoRefresh();
        idleUntil(() -> a.myTaskBeanList.size() == 20);
    }

    @Test
    public void rowsRunningOutInOneTickAreAllRemoved() {
        // A has 30 s left (1 min, entered 30 s ago) and B has 30 s left (2 min, entered 90 s ago).
        // C has far longer, so both other rows expire in the same tick.
        task("A", "1001", 1, 30000);
        task("C", "1001", 30, 60000);
        task("B", "1001", 2, 90000);
        MyTaskActivity a = open("13800000001");
        // At least one row sits between A and B, so removing A shifts B's index. B must still be
        // removed in that same tick.
        assertTrue(pos(a, "B") > pos(a, "A") + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(-1, pos(a, "A"));
        assertEquals(-1, pos(a, "B"));
        assertTrue(pos(a, "C") >= 0);
    }

    @Test
    public void rowWithoutTimeLimitStaysWhileOthersCountDown() {
        // With no time limit at all, the row must survive the ticks that count other rows down.
        task("N", "1001", 30, 0).remove("receivingOverTime");
        MyTaskActivity a = open("13800000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(pos(a, "N") >= 0);
    }

    @Test
    public void countdownGoesOnPastAnHour() {
        task("H", "1003", 120, 0);
        MyTaskActivity a = open("13800000005");
        MyTaskBean h = a.myTaskBeanList.get(pos(a, "H"));
        long left = h.getTakeOrderOverTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        // A 120-minute limit must keep counting past the hour mark. After 61 minutes the remaining
        // time has dropped by more than 3600 s.
        assertTrue(h.getTakeOrderOverTime() < left - 3600);
    }

    @Test
    public void leavingStopsTheCountdown() {
        task("G", "1003", 120, 0);
        login("13800000005");
        ActivityController<MyTaskActivity> c = Robolectric.buildActivity(MyTaskActivity.class).setup();
        idleUntil(() -> pos(c.get(), "G") >= 0);
        MyTaskBean g = c.get().myTaskBeanList.get(pos(c.get(), "G"));
        long left = g.getTakeOrderOverTime();
        // Once the activity is paused, stopped and destroyed, the bean's remaining time must not
        // change, which shows the tick stopped.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, (long) g.getTakeOrderOverTime());
    }

    @Test
    public void takeRemovesTheRowAndTellsMyOrders() {
        MMKVUtil.putInt("deposit", 500);
        Seen seen = new Seen();
        EventBus.getDefault().register(seen);
        MyTaskActivity a = open("13800000001");
        TextView take = row(a, "3701").findViewById(R.id.tv_status);
        assertEquals("接单", take.getText().toString());
        take.performClick();
        idleUntil(() -> pos(a, "3701") < 0);
        EventBus.getDefault().unregister(seen);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, seen.events);
        // The server's assignment record, found by its assignLogId, moves from status 1 to 2 once
        // the task is taken.
        assertEquals(2, server.find("tasks", "assignLogId", "L1").get("status").getAsInt());
    }

    @Test
    public void takeWithoutDepositAsksToPayIt() {
        // Driver 1002 has no deposit stored, so tapping take shows a dialog whose text ends with
        // the required amount. Confirming opens PayDepActivity and finishes this screen.
        MyTaskActivity a = open("13800000002");
        row(a, a.myTaskBeanList.get(0).getId()).findViewById(R.id.tv_status).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().endsWith("押金500元"));
        confirm();
        assertEquals(PayDepActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void reassignHandsTheTaskToTheChosenDriver() {
        MyTaskActivity a = open("13800000001");
        // On task 3802 this button opens ChooseDriverActivity for request 101, carrying the task's
        // assignLogId.
        row(a, "3802").findViewById(R.id.tv_zhuanpai).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, sent.requestCode);
        assertEquals("L3", sent.intent.getStringExtra("assignLogId"));

        ChooseDriverActivity c = Robolectric.buildActivity(ChooseDriverActivity.class, sent.intent).setup().get();
        // The driver list holds one fewer driver than the server.
        idleUntil(() -> c.driverBeanList.size() == server.list("drivers").size() - 1);
        c.et_search.setText("13900");
        c.findViewById(R.id.tv_search).performClick();
        idleUntil(() -> c.driverBeanList.isEmpty());
        c.et_search.setText("李");
        c.findViewById(R.id.tv_search).performClick();
        idleUntil(() -> c.driverBeanList.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View driver = c.rv_driverlist.findViewHolderForAdapterPosition(0).itemView;
        // The phone number is masked in the middle and the age is shown with a suffix.
        assertEquals("138****0002", ((TextView) driver.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("35岁", ((TextView) driver.findViewById(R.id.tv_age)).getText().toString());
        driver.findViewById(R.id.rootView).performClick();
        // Confirming appends a new task for driver 1002 and finishes with result 101. It is read
        // back as the last entry of the server's task list.
        confirm();
        idleUntil(c::isFinishing);
        assertEquals(101, shadowOf(c).getResultCode());
        JsonObject handed = server.list("tasks").get(server.list("tasks").size() - 1).getAsJsonObject();
        assertEquals("1002", handed.get("chauffeurId").getAsString());
        assertEquals("张建国", handed.get("sourceStr").getAsString());

        shadowOf(a).receiveResult(sent.intent, 101, shadowOf(c).getResultIntent());
        // Feeding result 101 back to MyTaskActivity drops task 3802 from its list.
        assertEquals(-1, pos(a, "3802"));
    }

    @Test
    public void chooseDriverWithoutAssignmentCloses() {
        // Started without extras, the picker has no assignment to hand over, so it shows a toast
        // and finishes.
        ChooseDriverActivity c = Robolectric.buildActivity(ChooseDriverActivity.class).setup().get();
        assertEquals("数据异常,请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(c.isFinishing());
    }

    @Test
    public void rejectAfterConfirmRemovesTheRow() {
        MyTaskActivity a = open("13800000001");
        // On task 3801 the same button id opens a confirm dialog instead of the driver picker.
        // Confirming rejects the task and sets its assignment to status 4.
        row(a, "3801").findViewById(R.id.tv_zhuanpai).performClick();
        confirm();
        idleUntil(() -> pos(a, "3801") < 0);
        assertEquals("拒接任务成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.find("tasks", "assignLogId", "L2").get("status").getAsInt());
    }

    @Test
    public void backReturns101() {
        MyTaskActivity a = open("13800000001");
        // Back sets result 101 for the screen that opened this one.
        a.onBackPressed();
        assertEquals(101, shadowOf(a).getResultCode());
    }
}
