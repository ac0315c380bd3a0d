/*
 * Adapter whose rows are InterviewViewHolders showing User items, each inflated from the
 * fragment_interview layout. Clicks are reported through BaseListAdapter to the listener.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;

public class InterviewAdapter extends BaseListAdapter {

    public InterviewAdapter(@Nullable OnItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createInterviewViewHolder(parent, viewType);
    }

    public BaseViewHolder<User> createInterviewViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The holder's view binding looks up img_employee and employee_name in this view and
        // throws if either is missing.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_interview, parent, false);
        return new InterviewViewHolder(context, this , view);
    }
}
