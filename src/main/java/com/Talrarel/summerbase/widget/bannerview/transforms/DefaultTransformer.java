/*
 * Page transformer that ignores position and resets alpha, scale and translation to identity on
 * every call, so a view reused after another transformer shows flat.
 */
package com.Talrarel.summerbase.widget.bannerview.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Plain sliding: every page is shown untransformed.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setTranslationX(0f);
    }
}
