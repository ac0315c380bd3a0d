/*
 * Fills the fragment's three view fields from the inflated layout and clears them on unbind. Each
 * lookup requires a view with that id and type, and the error message names the field. unbind can
 * run only once, because a second call throws.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class FindWorkListFragment_ViewBinding implements Unbinder {
  private FindWorkListFragment target;

  public FindWorkListFragment_ViewBinding(FindWorkListFragment target, View source) {
    this.target = target;

    target.emptyState = Utils.findRequiredViewAsType(source, R.id.find_work_list_fragment_empty_state, "field 'emptyState'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_work_list_fragment_positions_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.find_work_list_fragment_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FindWorkListFragment target = this.target;
    // A null target shows that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyState = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
