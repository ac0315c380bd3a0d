/*
 * Fills the store connection row's six view fields, four for content and two buttons, from the row
 * layout, and nulls all six on unbind; the holder's bind uses these fields directly, so it must
 * not run after unbind.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;

public class StoreConnectionViewHolder_ViewBinding implements Unbinder {
    private StoreConnectionViewHolder target;




    public StoreConnectionViewHolder_ViewBinding(StoreConnectionViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if its id is absent or the view has another class, such as
        // img_location not being a SimpleDraweeView; the quoted name identifies the field in that
        // error.
        target.storeConnectionName = Utils.findRequiredViewAsType(source, R.id.connection_name, "field 'storeConnectionName'", TextView.class);
        target.storeAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'storeAddress'", TextView.class);
        target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", SimpleDraweeView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'tv_distance'", TextView.class);

        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
        target.btnDecline = Utils.findRequiredViewAsType(source, R.id.btn_decline, "field 'btnDecline'", Button.class);
    }

    @Override
    public void unbind() {
        StoreConnectionViewHolder target = this.target;
        // Only the first unbind clears the fields; any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.storeConnectionName = null;
        target.storeAddress = null;
        target.imgLocation = null;
        target.tv_distance = null;

        target.btnShare = null;
        target.btnDecline = null;
    }
}
