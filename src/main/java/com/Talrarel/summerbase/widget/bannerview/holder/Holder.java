/*
 * Typed page contract: createView returns the page's View, and UpdateUI binds one item of type T
 * at its index.
 */
package com.Talrarel.summerbase.widget.bannerview.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView runs once, then UpdateUI with the page's data.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
