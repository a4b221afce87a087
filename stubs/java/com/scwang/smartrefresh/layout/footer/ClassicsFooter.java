// Stand-in for SmartRefreshLayout 1.x ClassicsFooter: a text line shown while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView implements RefreshFooter {
    private SpinnerStyle spinnerStyle = SpinnerStyle.Scale;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在加载...");
    }

    /**
     * The style is only stored, and nothing here reads it.
     */
    public void setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
    }

    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public View getView() {
        return this;
    }
}
