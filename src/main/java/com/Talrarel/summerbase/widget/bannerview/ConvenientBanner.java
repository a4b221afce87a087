/*
 * Banner that pages through a list of items in a ViewPager, builds each page from a holder made by
 * the creator, and shows a row of dot indicators, with optional automatic turning. When looping
 * with more than one item, the adapter reports count × LOOP_FACTOR pages and maps each position
 * back to an item by modulo, starting in the middle so the user can swipe either way. setPages,
 * setCanLoop and notifyDataSetChanged all refresh the adapter, the start page and the dots, so
 * setPageIndicator may be called before or after them. The turning Runnable reposts itself on the
 * view's handler until stopTurning removes it.
 */
package com.Talrarel.summerbase.widget.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Talrarel.summerbase.widget.bannerview.holder.CBViewHolderCreator;
import com.Talrarel.summerbase.widget.bannerview.holder.Holder;
import com.Talrarel.summerbase.widget.bannerview.listener.OnItemClickListener;

import java.util.List;

/**
 * A paging banner over a list of data, with page indicators, optional endless looping and
 * automatic turning.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    // pages offered per item when looping, so the user can swipe either way for a long time
    private static final int LOOP_FACTOR = 300;
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final BannerAdapter adapter = new BannerAdapter();
    /**
     * Moves forward one page every turningTime ms while there are at least two items, wrapping to
     * page 0 at the adapter's end. For example, 3 looping items give 900 pages, and after page 899
     * the banner goes to page 0, which shows item 0 as expected. The Runnable reposts itself even
     * with fewer items, so turning resumes once data arrives.
     */
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            int next = ConvenientBanner.this.viewPager.getCurrentItem() + 1;
            if (getCount() > 1) {
                ConvenientBanner.this.viewPager.setCurrentItem(next < ConvenientBanner.this.adapter.getCount() ? next : 0);
            }
            postDelayed(this, ConvenientBanner.this.turningTime);
        }
    };
    private CBViewHolderCreator<? extends Holder<T>> creator;
    private List<T> datas;
    /**
     * Two drawable resource ids. Null until setPageIndicator is called, and no dots are built
     * while it is null.
     */
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    /**
     * True by default, but looping happens only with two or more items; see looping.
     */
    private boolean canLoop = true;
    /**
     * Set by startTurning and read by the Runnable when it reposts itself.
     */
    private long turningTime;

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewPager = new ViewPager(context);
        this.viewPager.setId(View.generateViewId());
        addView(this.viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // 10 dp, converted to pixels using the screen density.
        params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(this.indicatorLayout, params);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both swipes and automatic turns.
                updateIndicator();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> creator, List<T> datas) {
        this.creator = creator;
        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    /**
     * ids[0] draws the other pages' dots, ids[1] the current page's.
     */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        this.indicatorIds = ids;
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) this.indicatorLayout.getLayoutParams();
        // The enum's only value is CENTER_HORIZONTAL, so that rule is added directly.
        params.addRule(CENTER_HORIZONTAL);
        this.indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyDataSetChanged();
        return this;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    public List<T> getDatas() {
        return this.datas;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        // Removing any pending callback first keeps two turning chains from running at once when
        // startTurning is called again.
        stopTurning();
        this.turningTime = turningTime;
        postDelayed(this.turning, turningTime);
        return this;
    }

    public void stopTurning() {
        removeCallbacks(this.turning);
    }

    public void notifyDataSetChanged(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // The adapter is notified first so the ViewPager knows the new count before the jump
        // below. The start page count*300/2 is always a multiple of count, so it always shows item
        // 0; for example, 4 items start at page 600.
        this.adapter.notifyDataSetChanged();
        // start a looping banner in the middle so it can be swiped back as well
        this.viewPager.setCurrentItem(looping() ? getCount() * LOOP_FACTOR / 2 : 0, false);
        buildIndicator();
    }

    private int getCount() {
        return this.datas == null ? 0 : this.datas.size();
    }

    private boolean looping() {
        return this.canLoop && getCount() > 1;
    }

    private void buildIndicator() {
        this.indicatorLayout.removeAllViews();
        // No dots are shown for fewer than two items. Old dots are removed first, so repeated
        // calls do not pile them up.
        if (this.indicatorIds == null || getCount() < 2) {
            return;
        }
        // 4 dp of margin on each side of every dot.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getCount(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            this.indicatorLayout.addView(dot, params);
        }
        this.indicatorLayout.setGravity(Gravity.CENTER);
        updateIndicator();
    }

    private void updateIndicator() {
        // Maps the pager position to an item index; for example, page 601 with 4 items lights dot
        // 1.
        int current = getCount() == 0 ? 0 : this.viewPager.getCurrentItem() % getCount();
        for (int i = 0; i < this.indicatorLayout.getChildCount(); i++) {
            ((ImageView) this.indicatorLayout.getChildAt(i)).setImageResource(this.indicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? ConvenientBanner.this.getCount() * LOOP_FACTOR : ConvenientBanner.this.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page on
            // notifyDataSetChanged, so new data appears even at unchanged positions.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only reached when there is at least one item, since the adapter count is zero
            // otherwise, so the modulo never divides by zero. Without looping, position and index
            // are equal.
            int index = position % ConvenientBanner.this.getCount();
            // Each page gets a new holder and view; nothing is reused, and destroyItem simply
            // removes the view.
            Holder<T> holder = ConvenientBanner.this.creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, ConvenientBanner.this.datas.get(index));
            // The listener receives the item index, not the pager position, so every looping copy
            // of an item reports the same number.
            view.setOnClickListener(v -> {
                if (ConvenientBanner.this.onItemClickListener != null) {
                    ConvenientBanner.this.onItemClickListener.onItemClick(index);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
