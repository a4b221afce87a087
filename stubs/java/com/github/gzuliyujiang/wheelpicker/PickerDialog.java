// Part of the WheelPicker stand-in: a bottom dialog with cancel, title and confirm above the picker's body.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PickerDialog extends Dialog {
    private final TextView titleView;
    private final TextView okView;
    private final View body;

    protected PickerDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout bar = new LinearLayout(activity);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button(bar, "取消").setOnClickListener(v -> dismiss());
        titleView = button(bar, "");
        okView = button(bar, "确定");
        okView.setOnClickListener(v -> {
            dismiss();
            onOk();
        });
        body = createBody(activity);
        root.addView(body);
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private TextView button(LinearLayout bar, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    protected abstract View createBody(Activity activity);

    protected abstract void onOk();

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** The width of the wheels, in dp. */
    public void setBodyWidth(int widthDp) {
        int width = (int) (widthDp * getContext().getResources().getDisplayMetrics().density);
        body.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The confirm button: a click hands the choice to the listener. */
    public TextView getOkView() {
        return okView;
    }
}
