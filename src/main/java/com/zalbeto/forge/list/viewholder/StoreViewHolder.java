/*
 * Shows a managed store's name in a single text row; the adapter serves as the base holder's click
 * listener provider.
 */
package com.zalbeto.forge.list.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.store.ManagedStores;
import com.zalbeto.forge.list.adapter.BaseListAdapter;

public class StoreViewHolder extends BaseViewHolder<ManagedStores> {
    public final String tag6 = StoreViewHolder.class.getCanonicalName();

    @BindView(R.id.content)
    TextView content;

    private Context context;

    public StoreViewHolder(Context context, BaseListAdapter listener, View itemView) {
        super(listener, itemView);
        ForgeApplication.getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void bind(int position, ManagedStores managedStores) {
        // The item must not be null, as its name is read with no check.
        content.setText(managedStores.getName());
    }
}
