// Stand-in for ChatKit's ViewHolder (com.github.stfalcon:chatkit), which no registry serves.
package com.stfalcon.chatkit.commons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView holder that binds one item of type DATA. */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);

    /**
     * The view named {@code name} in the item: the one with the app resource id of that name,
     * else the one tagged with that name (the stand-in's own code-built layouts are tagged).
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(String name) {
        int id = itemView.getResources().getIdentifier(name, "id", itemView.getContext().getPackageName());
        View view = id != 0 ? itemView.findViewById(id) : null;
        return (T) (view != null ? view : itemView.findViewWithTag(name));
    }
}
