package com.zalbeto.forge.list.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when scrolling nears the end. The layout manager must be a
 * StaggeredGridLayoutManager or a LinearLayoutManager, because any other type fails the cast
 * below.
 */
public abstract class EndlessScrollListener extends ScrollTracker implements OnLoadMoreListener {
    public static final String TAG = "com.zalbeto.forge.list.a.a";

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (layoutManager != null) {
            int totalItemCount = layoutManager.getItemCount();

            // A changed item count clears loading and skips the check for this scroll event, so a
            // load is only requested once the count holds steady.
            if (!updateTotal(totalItemCount)) {
                loadMoreIfNeeded(totalItemCount);
            }
        }
    }

    void loadMoreIfNeeded(int totalItemCount) {
        int lastVisibleItem = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null);
            if (positions[0] != -1) {
                lastVisibleItem = positions[0];
            }
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.findLastVisibleItemPosition() != -1) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        }

        // request more items once the last visible item is within three of the end
        if (!loading) {
            // With 20 items, a last visible index of 17 triggers, since 17 + 3 >= 20. Setting
            // loading first blocks repeat calls until the count changes.
            if (lastVisibleItem + 3 >= totalItemCount) {
                setLoading(true);
                onLoadMore();
            }
        }

    }
}
