package com.example.util;

public interface OnLoadMoreListener {
    /**
     * Called by the adapter when scrolling reaches the end; PlayListActivity answers by loading
     * the next page.
     */
    void onLoadMore();
}
