/*
 * Contract for a pager indicator that is itself a page-change listener. It is bound to a
 * ViewPager, optionally starting at a given page, and can forward events to another listener.
 */
package com.mimevo.carmel.interfaces;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void notifyDataSetChanged();
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
