/*
 * Callback that fires when a list asks for more items.
 */
package com.alvetor.arsenal.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
