/*
 * Adapter whose rows are ReferenceViewHolders showing Reference items. Each row is inflated from
 * item_work_experience, and item clicks are routed through BaseListAdapter to the given listener.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.reference.Reference;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;

public class ReferenceAdapter extends BaseListAdapter {

    public ReferenceAdapter(@Nullable OnItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReferenceViewHolder(parent, viewType);
    }

    public BaseViewHolder<Reference> createReferenceViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false, so the RecyclerView, not the inflater, attaches the row to the
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_experience, parent, false);
        return new ReferenceViewHolder(context, this , view);
    }
}
