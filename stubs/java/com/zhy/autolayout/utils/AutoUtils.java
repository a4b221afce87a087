// Stand-in for AutoLayout's AutoUtils: scales sizes of a 750x1334 px design (375 dp wide) to the screen.
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    /**
     * These values are fixed here, whereas AutoLayout reads the design size from the manifest's
     * meta-data.
     */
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

    private static int scale(int val, float screen, float design) {
        if (val <= 0) {
            return val;
        }
        return Math.max(1, Math.round(val * screen / design));
    }

    /** Layouts are written in dp: scaled by the screen's width in dp against the design's 375 dp. */
    private static int scaleDp(int val) {
        android.util.DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return scale(val, m.widthPixels, DESIGN_WIDTH / 2f * m.density);
    }

    /** Scales sizes, margins and padding of the view and its descendants, each view once. */
    public static void auto(View view) {
        if (view.getTag(TAG_SCALED) == null) {
            view.setTag(TAG_SCALED, Boolean.TRUE);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = scaleDp(lp.width);
                lp.height = scaleDp(lp.height);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                    mp.setMargins(scaleDp(mp.leftMargin), scaleDp(mp.topMargin),
                            scaleDp(mp.rightMargin), scaleDp(mp.bottomMargin));
                }
                view.setLayoutParams(lp);
            }
            view.setPadding(scaleDp(view.getPaddingLeft()), scaleDp(view.getPaddingTop()),
                    scaleDp(view.getPaddingRight()), scaleDp(view.getPaddingBottom()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                auto(group.getChildAt(i));
            }
        }
    }
}
