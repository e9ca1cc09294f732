/*
 * Argument-free callback that implementers run to load further content.
 */
package com.mimevo.carmel.interfaces;

public interface OnLoadMoreListener
{
    void onLoadMore();
}
