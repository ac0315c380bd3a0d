/*
 * List adapter whose rows are StoreConnectionViewHolder instances over ShareConnection items, with
 * clicks going to the OnItemClickListener given to BaseListAdapter. Every view type gets the same
 * row layout and holder.
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.shareLocation.ShareConnection;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.list.viewholder.StoreConnectionViewHolder;

public class ShareConnectionAdapter extends BaseListAdapter {

    public ShareConnectionAdapter(OnItemClickListener listener) {
        super(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed along but not used by createConnectionViewHolder, so all rows look
        // the same.
        return createConnectionViewHolder(parent, viewType);
    }

    public BaseViewHolder<ShareConnection> createConnectionViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_share_location, parent, false);
        // The holder receives this adapter along with the context and the inflated view.
        return new StoreConnectionViewHolder(context, this, view);
    }
}
