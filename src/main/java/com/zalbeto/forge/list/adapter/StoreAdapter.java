/*
 * Lists ManagedStores rows with a single layout: every holder, whatever its view type, is a
 * StoreViewHolder on an inflated fragment_store view. Binding, diffing and the click listener come
 * from BaseListAdapter.
 */
package com.zalbeto.forge.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.store.ManagedStores;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.list.viewholder.StoreViewHolder;

public class StoreAdapter extends BaseListAdapter {
    public static final String TAG = "com.zalbeto.forge.list.adapter.e";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public StoreAdapter(OnItemClickListener clickListener) {
        super(clickListener);
    }

    /**
     * Called per new holder, not per row; the holder gets this adapter, through which it can reach
     * the click listener.
     */
    public BaseViewHolder<ManagedStores> createHolder(ViewGroup parent, final int viewType) {
        BaseViewHolder<ManagedStores> viewHolder = null;
        LayoutInflater inflater;
        View itemView;
        Context context;

        context = parent.getContext();
        inflater = LayoutInflater.from(context);

        itemView = inflater.inflate(R.layout.fragment_store, parent, false);
        viewHolder = new StoreViewHolder(context, this, itemView);

        return viewHolder;
    }

}
