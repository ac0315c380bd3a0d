/*
 * Shows Position rows in one of two looks fixed at construction: COMPACT builds each row from a
 * PositionView made in code, FULL inflates a card layout. RecyclerView's holder requests go to
 * createHolder, while binding, diffing and the click listener come from BaseListAdapter.
 */
package com.zalbeto.forge.list.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.list.viewholder.PositionViewHolder;
import com.zalbeto.forge.list.viewholder.PositionViewHolderFull;
import com.zalbeto.forge.view.PositionView;

public class PositionAdapter extends BaseListAdapter {
    public static final String TAG = "com.zalbeto.forge.list.adapter.d";


    public enum ViewMode {
        COMPACT, FULL
    }

    /**
     * Set only in the constructor, so every row in this adapter uses the same look.
     */
    private ViewMode viewMode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public PositionAdapter(ViewMode mode, OnItemClickListener clickListener) {
        super(clickListener);
        Log.d(TAG, "position adapter called");
        this.viewMode = mode;
    }

    /**
     * viewType is unused; neither this class nor BaseListAdapter overrides getItemViewType, so all
     * rows share one type.
     */
    public BaseViewHolder<Position> createHolder(ViewGroup parent, final int viewType) {
        BaseViewHolder<Position> viewHolder = null;
        LayoutInflater inflater;
        View itemView;
        Context context;

        context = parent.getContext();
        inflater = LayoutInflater.from(context);

        // The mode must be non-null: with null, neither branch matches and no holder is built.
        if (ViewMode.COMPACT.equals(viewMode)) {
            PositionView positionView = new PositionView(context);
            viewHolder = new PositionViewHolder(this, positionView);
        } else if (ViewMode.FULL.equals(viewMode)) {
            // attachToRoot false applies the parent's layout params without adding the view;
            // RecyclerView attaches it itself.
            itemView = inflater.inflate(R.layout.position_card_layout, parent, false);
            viewHolder = new PositionViewHolderFull(context, this, itemView);
        }

        return viewHolder;
    }
}
