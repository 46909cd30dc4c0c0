package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the swipe-to-load library's load-more callback.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
