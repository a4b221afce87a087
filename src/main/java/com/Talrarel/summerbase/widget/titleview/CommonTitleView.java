/*
 * Compound title bar: the constructor inflates base_common_title into this layout, looks up the
 * three children, applies the ctv_ attributes and wires both click handlers. The handlers read the
 * listener field when the click happens, so setOnTitleMenuClickListener may be called at any time
 * after construction, and each call replaces the earlier listener. A tap with no listener set does
 * nothing. setTitle and getTvRight let callers change the bar after inflation.
 */
package com.Talrarel.summerbase.widget.titleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Talrarel.summerbase.R;
import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;

/**
 * Title bar: a left image (back by default), a centred title and a right text, set by the
 * attributes ctv_left_image, ctv_title and ctv_right_text. Clicks go to the one listener set.
 */
public class CommonTitleView extends RelativeLayout {
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private SimpleTitleMenuClickListener listener;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views under this RelativeLayout, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.base_common_title, this, true);
        this.ivLeft = findViewById(R.id.base_iv_left);
        this.tvTitle = findViewById(R.id.base_tv_title);
        this.tvRight = findViewById(R.id.base_tv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        // getString gives null when the attribute is absent, and that leaves the TextView empty.
        this.tvTitle.setText(a.getString(R.styleable.CommonTitleView_ctv_title));
        this.tvRight.setText(a.getString(R.styleable.CommonTitleView_ctv_right_text));
        // The image is replaced only when the attribute is set; otherwise the layout's own
        // drawable stays.
        if (a.hasValue(R.styleable.CommonTitleView_ctv_left_image)) {
            this.ivLeft.setImageResource(a.getResourceId(R.styleable.CommonTitleView_ctv_left_image, 0));
        }
        a.recycle();
        this.ivLeft.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onClickImLeftListener();
            }
        });
        this.tvRight.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onClickTvRightListener();
            }
        });
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public TextView getTvRight() {
        return this.tvRight;
    }

    public void setOnTitleMenuClickListener(SimpleTitleMenuClickListener listener) {
        this.listener = listener;
    }
}
