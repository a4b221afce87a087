/*
 * Text field that shows a clear icon at its end only while it has focus and holds text, and
 * empties itself when the icon is tapped. Every text change and every focus change recomputes the
 * icon through updateClearButton, which passes the other three compound drawables back unchanged.
 * onTouchEvent treats a release inside the icon's width at the right edge, inside the right
 * padding, as a tap on it.
 */
package com.Talrarel.summerbase.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.Talrarel.summerbase.R;

/**
 * An EditText showing a clear button at its end while focused and not empty; tapping it empties
 * the text.
 */
public class ClearWriteEditText extends AppCompatEditText {
    /**
     * Bounds are set once, to the drawable's intrinsic size, because setCompoundDrawables needs
     * bounds and onTouchEvent reads their width for the hit area.
     */
    private final Drawable clearDrawable;

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clearDrawable = ContextCompat.getDrawable(context, R.drawable.base_ic_clear);
        this.clearDrawable.setBounds(0, 0, this.clearDrawable.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state, so a field created without focus starts with the icon hidden.
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // Slot 2 is the right-hand drawable; slots 0, 1 and 3 are handed back as they were.
        setCompoundDrawables(drawables[0], drawables[1], show ? this.clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, and only while the icon is shown. For example, with width 600,
        // right padding 20 and an icon 48 wide, any x from 532 upward clears the text. setText("")
        // then fires onTextChanged, which hides the icon again.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - this.clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
