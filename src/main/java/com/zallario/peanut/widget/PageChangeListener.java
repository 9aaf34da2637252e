/*
 * Callbacks that ViewPagerLayoutManager fires when a page detaches, when scrolling settles on a
 * page, or when the first child attaches.
 */
package com.zallario.peanut.widget;

public interface PageChangeListener {
    void onPageDetached(boolean next, int position);

    void onPageSettled(int position, boolean isBottom);

    void onFirstChildAttached();
}
