/*
 * Callback that reports a page position as an int.
 */
package com.mimevo.carmel.interfaces;

public interface pageScroll {
    void pageSCroll(int position);
}
