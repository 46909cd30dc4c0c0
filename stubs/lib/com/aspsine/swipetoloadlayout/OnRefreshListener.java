package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the swipe-to-load library's refresh callback.
 */
public interface OnRefreshListener {
    void onRefresh();
}
