/*
 * Binds a Position into a PositionView row, which the base holder leaves out of view binding, so
 * every change goes through the view's own setters.
 */
package com.zalbeto.forge.list.viewholder;

import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.view.PositionView;

public class PositionViewHolder extends BaseViewHolder<Position> {
    public final String tag8 = PositionViewHolder.class.getCanonicalName();

    private BaseListAdapter adapter;

    public PositionViewHolder(BaseListAdapter adapter, PositionView itemView) {
        super(adapter, itemView);

        this.adapter = adapter;

        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void bind(int position, Position item) {
        PositionView positionView = (PositionView) itemView;

        // The position, divider and logo settings are all set before updateViews runs last; with 5
        // items, positions 0 to 3 get a divider and position 4 does not.
        positionView.setPosition(item);
        // no divider below the last item
        positionView.setDisplayDivider(position != adapter.getItemCount() - 1);
        positionView.setShowLogo(false);
        positionView.updateViews();
    }
}
