/*
 * Single-method callback, so a lambda can handle a banner page click.
 */
package com.Talrarel.summerbase.widget.bannerview.listener;

public interface OnItemClickListener {
    /**
     * position is the index in the banner's data list.
     */
    void onItemClick(int position);
}
