/*
 * Callback that EndlessScrollListener fires when scrolling nears the list's end.
 */
package com.zalbeto.forge.list.scroll;

interface OnLoadMoreListener {

    void onLoadMore();
}
