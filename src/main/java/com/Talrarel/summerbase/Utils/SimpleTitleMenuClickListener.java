/*
 * Concrete listener whose handlers are empty, so callers override only the click they need.
 */
package com.Talrarel.summerbase.Utils;

/**
 * Clicks of a CommonTitleView's left image and right text; both do nothing unless overridden.
 */
public class SimpleTitleMenuClickListener {

    public void onClickImLeftListener() {
    }

    public void onClickTvRightListener() {
    }
}
