package com.zalbeto.forge.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.zalbeto.forge.data.DiffUtilCompatibleModel;

import java.util.List;

/**
 * getOldListSize() and getNewListSize() return the old and new list sizes. Items are the same when
 * equal; models also compare their contents, so a changed row is bound again.
 */
public class DiffCallback<T> extends DiffUtil.Callback {

    private List<T> oldItems;
    private List<T> newItems;

    /**
     * Both lists are held by reference, so neither may change until the diff has been computed.
     */
    DiffCallback(List<T> olds, List<T> news){
        super();
        this.oldItems = olds;
        this.newItems = news;
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldItems.get(oldItemPosition).equals(this.newItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = this.oldItems.get(oldItemPosition);
        T newItem = this.newItems.get(newItemPosition);
        if (oldItem instanceof DiffUtilCompatibleModel && newItem instanceof DiffUtilCompatibleModel) {
            return ((DiffUtilCompatibleModel) oldItem).areContentsTheSame((DiffUtilCompatibleModel) newItem);
        }
        return oldItem.equals(newItem);
    }

}
