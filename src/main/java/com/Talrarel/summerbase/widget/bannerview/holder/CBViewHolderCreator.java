/*
 * Factory interface whose createHolder supplies one Holder of type H for banner pages.
 */
package com.Talrarel.summerbase.widget.bannerview.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
