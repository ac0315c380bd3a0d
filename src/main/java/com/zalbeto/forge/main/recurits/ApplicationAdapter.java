/*
 * Supplies rows for a list of Position items. Every row, whatever the view type, is inflated from
 * item_work_ask_to_apply and wrapped in an ApplicationViewHolder that is given this adapter. The
 * click listener is handed to BaseListAdapter.
 */
package com.zalbeto.forge.main.recurits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;

public class ApplicationAdapter extends BaseListAdapter {

  public ApplicationAdapter(OnItemClickListener listener) {
    super(listener);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createApplicationViewHolder(parent, viewType);
  }

  public BaseViewHolder<Position> createApplicationViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    // The parent supplies layout params, but attachToRoot is false because RecyclerView adds the
    // row view itself.
    View root = LayoutInflater.from(context)
        .inflate(R.layout.item_work_ask_to_apply, parent, false /* attachToRoot */);
    return new ApplicationViewHolder(context, this, root);
  }
}
