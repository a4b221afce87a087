package com.talrarel.redsea.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.Base.bean.OrderBean;
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragmentTest extends AppTestBase {

    static MyOrderFragment open(String phone) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationBar.selectTab(3);
        MyOrderFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            fragment = f instanceof MyOrderFragment ? (MyOrderFragment) f : fragment;
        }
        MyOrderFragment found = fragment;
        idleUntil(() -> !found.orderBeanList.isEmpty());
        return found;
    }

    static List<String> ids(MyOrderFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (OrderBean bean : fragment.orderBeanList) {
            ids.add(bean.getId());
        }
        return ids;
    }

    /** Clicks the view showing text under root. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void selectTab(MyOrderFragment fragment, int tab, int rows) {
        fragment.tb_choose.getTabAt(tab).select();
        idleUntil(() -> fragment.orderBeanList.size() == rows);
    }

    @Test
    public void tabsListTheDriversOrdersByStatusAndReloadOnJiedanSuccess() {
        MyOrderFragment fragment = open("13800000001");
        assertEquals("[3706, 3705, 3704, 3703, 3702, 3701]", ids(fragment).toString());
        selectTab(fragment, 4, 1);
        assertEquals("[3705]", ids(fragment).toString());
        selectTab(fragment, 5, 1);
        assertEquals("[3706]", ids(fragment).toString());
        selectTab(fragment, 7, 1);
        assertEquals("[3706]", ids(fragment).toString());

        server.find("orders", "id", "3706").addProperty("remark", "已改");
        EventBus.getDefault().post(new JiedanSuccess());
        idleUntil(() -> "已改".equals(fragment.orderBeanList.get(0).getRemark()));
    }
}
