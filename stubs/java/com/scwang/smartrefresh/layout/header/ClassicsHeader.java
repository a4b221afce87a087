// Stand-in for SmartRefreshLayout 1.x ClassicsHeader: a text line shown while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends TextView implements RefreshHeader {
    private SpinnerStyle spinnerStyle = SpinnerStyle.FixedBehind;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在刷新...");
    }

    /**
     * The style is only stored; the layout here simply shows or hides the header, whereas
     * SmartRefreshLayout moves it by this style.
     */
    public void setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
    }

    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    public void setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setAccentColorId(int colorId) {
        setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public View getView() {
        return this;
    }
}
