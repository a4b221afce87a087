/*
 * Test helpers that handle pickers and views by hand. pickMonth sets the wheels of the latest date
 * dialog, find walks a view tree depth-first, and click lets posted tasks run after the click.
 */
package com.talrarel.redsea;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;

import org.robolectric.shadows.ShadowDialog;

/** Works the stand-ins' popups the way a driver does. */
public final class Popups {

    /** Turns the latest DatePicker to the year and month and confirms. */
    public static void pickMonth(int year, int month) {
        // Assumes the latest dialog shown is a DatePicker; otherwise the cast throws.
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        ViewGroup wheels = picker.getWheelLayout();
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        // The first wheel is taken as the year and the second as the month.
        NumberPicker months = (NumberPicker) wheels.getChildAt(1);
        // NumberPicker clamps values above its maximum, so the month wheel's maximum is raised to
        // 12 first to let setValue accept any month.
        months.setMaxValue(12);
        months.setValue(month);
        picker.getOkView().performClick();
    }

    /** The first view under root of the class (and with the text, if given). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // The root is checked before its children, and children are searched in order. When a text
        // is given, a matching view must be a TextView or the cast throws.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks, then lets the debounced click listeners accept the next click. */
    public static void click(View view) {
        view.performClick();
        // Idling runs the posted task that re-enables clicks, so the next click in a test is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
