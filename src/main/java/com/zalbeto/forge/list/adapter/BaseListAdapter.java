/*
 * Keeps a RecyclerView adapter's rows in one list of diff-comparable models and binds each row by
 * passing its model and position to a BaseViewHolder. setItems and addItems compute a DiffUtil
 * diff against the current rows, then swap the contents and dispatch the changes, so only rows
 * that differ are redrawn. Subclasses create the holders, and the listener given to the
 * constructor is exposed through getClickListener.
 */
package com.zalbeto.forge.list.adapter;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.data.DiffUtilCompatibleModel;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T extends DiffUtilCompatibleModel> extends RecyclerView.Adapter implements ClickListenerProvider {
    public static final String TAG = "com.zalbeto.forge.list.adapter.b";

    /**
     * Rows in display order; DiffCallback reads this same list object while a diff runs.
     */
    List<T> items = new ArrayList<T>();

    private OnItemClickListener mOnItemClickListener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Subclass holders must be BaseViewHolders, or this cast throws ClassCastException.
        bindItem((BaseViewHolder)holder, position);

    }


    public BaseListAdapter(OnItemClickListener clickListener) {
        mOnItemClickListener = clickListener;
    }

    public void bindItem(BaseViewHolder<T> holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public OnItemClickListener getClickListener() {
        return mOnItemClickListener;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> list) {

        // The diff must run before clear(): the callback reads this.items directly, so clearing
        // first would diff against an empty old list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback<>(this.items, list));
        this.items.clear();
        items.addAll(list);
        diffResult.dispatchUpdatesTo(this);
    }

    public void addItems(List<T> nuItems) {
        // A separate new list lets old and new rows be compared; e.g. 5 old rows plus 2 added give
        // inserts at positions 5 and 6.
        List<T> next = new ArrayList<>();
        next.addAll(items);
        next.addAll(nuItems);

        DiffUtil.DiffResult r = DiffUtil.calculateDiff(new DiffCallback<>(this.items, next));

        items.clear();
        items.addAll(next);
        r.dispatchUpdatesTo(this);

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
