/*
 * Adapter whose rows are EducationViewHolders showing Education items. Each row is inflated from
 * item_work_experience, the same row layout the employment and reference adapters use. Item clicks
 * go through BaseListAdapter to the given listener.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;

public class EducationAdapter extends BaseListAdapter {

    public EducationAdapter(@Nullable OnItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEducationViewHolder(parent, viewType);
    }

    public BaseViewHolder<Education> createEducationViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false, so the RecyclerView, not the inflater, attaches the row to the
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_experience, parent, false);
        return new EducationViewHolder(context, this , view);
    }
}
