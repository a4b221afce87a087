// Stand-in for GlideImageView: an ImageView whose load calls hand on to Glide.
package com.sunfusheng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageView extends ImageView {

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        Glide.with(this).load(url).into(this);
    }

    public void load(String url, int placeholderResId) {
        Glide.with(this).load(url).placeholder(placeholderResId).error(placeholderResId).into(this);
    }

    public void loadCircle(String url, int placeholderResId) {
        Glide.with(this).load(url).placeholder(placeholderResId).error(placeholderResId).circleCrop().into(this);
    }
}
