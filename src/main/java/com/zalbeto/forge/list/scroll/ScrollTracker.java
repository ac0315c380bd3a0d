/*
 * Remembers the item count between scroll events and clears the loading flag whenever that count
 * changes.
 */
package com.zalbeto.forge.list.scroll;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollTracker extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set true before more items are requested, and cleared by updateTotal once the count changes.
     */
    boolean loading;

    public ScrollTracker() {

    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    /**
     * Resets only the remembered count; loading keeps its value.
     */
    public void reset() {
        previousTotal = 0;
    }


    /**
     * Returns true on a change, e.g. 20 to 40 after a load, which also clears loading so the next
     * load can start.
     */
    boolean updateTotal(int totalItemCount) {
        boolean hasChanged = false;
        if (totalItemCount != previousTotal) {
            setLoading(false);
            previousTotal = totalItemCount;
            hasChanged = true;
        }
        return hasChanged;
    }

}
