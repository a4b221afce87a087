/*
 * Keeps a parent ScrollView from taking touches meant for the map inside this layout.
 * setScrollView must be called first; until then touches pass as normal.
 */
package com.talrarel.redsea.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Holds a map inside a ScrollView: while a finger is on the map, the ScrollView does not scroll.
 */
public class MapRelativelayout extends RelativeLayout {
    private ScrollView scrollView;

    public MapRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            int action = ev.getAction();
            // Every event of a gesture except its end asks the ScrollView not to intercept.
            // ACTION_UP and ACTION_CANCEL release it, so later gestures outside the map scroll
            // again.
            scrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        // This layout intercepts no more than its superclass does, so the map child still gets the
        // events.
        return super.onInterceptTouchEvent(ev);
    }
}
