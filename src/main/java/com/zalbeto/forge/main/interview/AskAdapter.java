/*
 * Adapter whose rows are AskViewHolders showing Position items, each inflated from
 * item_work_ask_to_apply. Item clicks are passed to the OnItemClickListener handed to
 * BaseListAdapter.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;

public class AskAdapter extends BaseListAdapter {

    public AskAdapter(@Nullable OnItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAskViewHolder(parent, viewType);
    }

    public BaseViewHolder<Position> createAskViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false, so the RecyclerView adds the row itself while the row still gets
        // the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_ask_to_apply, parent, false);
        return new AskViewHolder(context, this , view);
    }
}
