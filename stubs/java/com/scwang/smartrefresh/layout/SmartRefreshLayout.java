// Stand-in for SmartRefreshLayout 1.x: wraps one content view, shows the header while refreshing and the footer while loading more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final View header;
    private final View footer;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean enableLoadMoreWhenContentNotFull;
    private float dragRate = 0.5f;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RefreshHeader h = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        RefreshFooter f = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        header = h.getView();
        footer = f.getView();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    // A pull of 40dp (finger distance times the drag rate) at either end of the content starts a refresh or load.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float pull = (ev.getY() - downY) * dragRate / getResources().getDisplayMetrics().density;
            if (pull > 40 && !content.canScrollVertically(-1)) {
                autoRefresh();
            } else if (pull < -40 && !content.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
        // Always false here, so the content keeps scrolling and never moves with the finger,
        // unlike SmartRefreshLayout, which takes over the drag and pulls the content.
        return false;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Setting a listener here leaves loading more off until setEnableLoadMore(true) is called,
        // whereas SmartRefreshLayout turns it on when a listener is set.
        loadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    @Override
    public void setDragRate(float rate) {
        dragRate = rate;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        state = RefreshState.Refreshing;
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            // The listener runs inside this call, whereas SmartRefreshLayout first animates the
            // header open and calls the listener afterwards.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || !(enableLoadMoreWhenContentNotFull || contentFull())) {
            return false;
        }
        state = RefreshState.Loading;
        footer.setVisibility(VISIBLE);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    // The content fills the layout when it can scroll in either direction.
    private boolean contentFull() {
        View content = getChildAt(0);
        return content != null && (content.canScrollVertically(1) || content.canScrollVertically(-1));
    }

    @Override
    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
            // The header disappears at once, whereas SmartRefreshLayout animates it closed.
            header.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
            footer.setVisibility(GONE);
        }
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
