// Stand-in for AutoLayout's AutoUtils: scales sizes of a 750x1334 px design to the screen.
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;
    // Not an app resource id (those start with 0x7f), so no caller's tag is overwritten.
    private static final int TAG_SCALED = 0x02000750;

    public static int getPercentWidthSize(int val) {
        return scale(val, Resources.getSystem().getDisplayMetrics().widthPixels, DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int val) {
        return scale(val, Resources.getSystem().getDisplayMetrics().heightPixels, DESIGN_HEIGHT);
    }

    private static int scale(int val, int screen, int design) {
        if (val <= 0) {
            return val;
        }
        return Math.max(1, Math.round(val * (float) screen / design));
    }

    /** Scales sizes, margins and padding of the view and its descendants, each view once. */
    public static void auto(View view) {
        if (view.getTag(TAG_SCALED) == null) {
            view.setTag(TAG_SCALED, Boolean.TRUE);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = getPercentWidthSize(lp.width);
                lp.height = getPercentHeightSize(lp.height);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                    mp.setMargins(getPercentWidthSize(mp.leftMargin), getPercentHeightSize(mp.topMargin),
                            getPercentWidthSize(mp.rightMargin), getPercentHeightSize(mp.bottomMargin));
                }
                view.setLayoutParams(lp);
            }
            view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                    getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                auto(group.getChildAt(i));
            }
        }
    }
}
