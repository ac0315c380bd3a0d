/*
 * Supplies rows for a list of User items. Every row, whatever the view type, is inflated from
 * fragment_interview and wrapped in a RecruitViewHolder that is given this adapter. The click
 * listener is handed to BaseListAdapter.
 */
package com.zalbeto.forge.main.recurits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;

public class RecruitAdapter extends BaseListAdapter {

  public RecruitAdapter(OnItemClickListener listener) {
    super(listener);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createRecruitViewHolder(parent, viewType);
  }

  public BaseViewHolder<User> createRecruitViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    // The parent supplies layout params, but attachToRoot is false because RecyclerView adds the
    // row view itself.
    View root = LayoutInflater.from(context)
        .inflate(R.layout.fragment_interview, parent, false /* attachToRoot */);
    return new RecruitViewHolder(context, this, root);
  }
}
