/*
 * Adapter whose rows are EmploymentViewHolders showing Employment items. Each row is inflated from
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
import com.zalbeto.forge.data.employment.Employment;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;

public class EmploymentAdapter extends BaseListAdapter {

    public EmploymentAdapter(@Nullable OnItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmploymentViewHolder(parent, viewType);
    }

    public BaseViewHolder<Employment> createEmploymentViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false, so the RecyclerView, not the inflater, attaches the row to the
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_experience, parent, false);
        return new EmploymentViewHolder(context, this , view);
    }
}
