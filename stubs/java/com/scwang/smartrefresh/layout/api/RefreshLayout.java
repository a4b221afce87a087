// Stand-in for SmartRefreshLayout 1.x RefreshLayout: the calls made on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setEnableLoadMore(boolean enabled);

    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    void setDragRate(float rate);

    /** Starts a refresh as a pull would, calling the refresh listener; false if busy. */
    boolean autoRefresh();

    /** Starts loading more as a pull-up would, calling the load-more listener; false if busy or disabled. */
    boolean autoLoadMore();

    void finishRefresh();

    void finishLoadMore();

    RefreshState getState();
}
