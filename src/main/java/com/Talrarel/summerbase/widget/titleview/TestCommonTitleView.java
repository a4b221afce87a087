/*
 * Subclass that only forwards both constructors to CommonTitleView and adds no behaviour; the
 * one-argument form passes null attributes.
 */
package com.Talrarel.summerbase.widget.titleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's title bar; same look and attributes as CommonTitleView.
 */
public class TestCommonTitleView extends CommonTitleView {

    public TestCommonTitleView(Context context) {
        super(context);
    }

    public TestCommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
