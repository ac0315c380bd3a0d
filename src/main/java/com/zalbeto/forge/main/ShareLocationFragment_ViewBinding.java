/*
 * Binds ShareLocationFragment's list and swipe-refresh views by id from the inflated view, failing
 * if either is missing or of another type; unbind clears both fields again.
 */
package com.zalbeto.forge.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ShareLocationFragment_ViewBinding implements Unbinder {
    private ShareLocationFragment target;

    public ShareLocationFragment_ViewBinding(ShareLocationFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_share, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    }

    public void unbind() {
        ShareLocationFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

    }
}
