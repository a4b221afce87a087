/*
 * Hosts the five tab fragments in a ViewPager driven by the bottom NavigationBar. A tab can be
 * chosen in three ways: the tabposition extra of the starting or a new Intent, a tap on a tab, or
 * an OpenMainActivity event. All three go through selectTab, which marks the tab and moves the
 * pager. The right text of the shared title bar opens the message list.
 */
package com.talrarel.redsea;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;
import com.Talrarel.summerbase.widget.titleview.TestCommonTitleView;
import com.talrarel.redsea.Base.eventBus.OpenMainActivity;
import com.talrarel.redsea.UI.Home.HomeFragment;
import com.talrarel.redsea.UI.Home.MessageListActivity;
import com.talrarel.redsea.UI.Home.MyOrderFragment;
import com.talrarel.redsea.UI.Home.OrderIngFragment;
import com.talrarel.redsea.UI.Home.RobOrderFragment;
import com.talrarel.redsea.UI.Mine.MineFragment;
import com.talrarel.redsea.Utils.BaseMapActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after login: 0 home, 1 grab orders, 2 order in progress, 3 my orders, 4 mine.
 */
public class MainActivity extends BaseMapActivity {
    /**
     * Built once with the activity and handed back by getItem; the order must match the tab
     * children in ll_tabs, because one index drives both.
     */
    private final Fragment[] fragments = {new HomeFragment(), new RobOrderFragment(), new OrderIngFragment(), new MyOrderFragment(), new MineFragment()};
    private TestCommonTitleView titleView;
    private ViewPager viewPager;
    public NavigationBar navigationBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_view);
        titleView.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickTvRightListener() {
                startActivity(MessageListActivity.class);
            }
        });
        viewPager = findViewById(R.id.vp_main);
        // A limit of length - 1, which is 4 for five tabs, keeps every created page attached, so
        // switching tabs never destroys a fragment's view.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        navigationBar = new NavigationBar(findViewById(R.id.ll_tabs));
        initEventBus(true);
        Location();
        // A missing extra means tab 0; for example, tabposition 3 marks the fourth child and shows
        // MyOrderFragment.
        navigationBar.selectTab(getIntent().getIntExtra("tabposition", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity reselects from the new Intent, and one without the extra returns to
        // tab 0 instead of keeping the current tab.
        navigationBar.selectTab(intent.getIntExtra("tabposition", 0));
    }

    public TestCommonTitleView getTitleView() {
        return titleView;
    }

    /**
     * MAIN thread mode runs this on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMainActivity(OpenMainActivity event) {
        navigationBar.selectTab(event.position);
    }

    /**
     * The bottom tab bar: one TextView a tab, the selected one marked.
     */
    public class NavigationBar {
        private final LinearLayout tabs;

        NavigationBar(LinearLayout tabs) {
            this.tabs = tabs;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                final int position = i;
                tabs.getChildAt(i).setOnClickListener(v -> selectTab(position));
            }
        }

        /**
         * Only the child at position ends up selected. For an index outside the children, none is
         * marked and ViewPager clamps the page into range. Passing false jumps to the page without
         * animation.
         */
        public void selectTab(int position) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setSelected(i == position);
            }
            viewPager.setCurrentItem(position, false);
        }
    }
}
