/*
 * Lists shift items as rows, each showing a price, a clock-in time, a clock-out time and a details
 * label that reports taps to the listener given at construction. The list is held by reference and
 * read directly for the count and on each bind.
 */
package com.zalbeto.forge.main.pastshifts;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.main.catalog.OnItemClickListener;
import com.zalbeto.forge.main.pastshifts.model.ShiftCatalog.ShiftItem;

import java.util.List;

public class PastShiftAdapter extends RecyclerView.Adapter<PastShiftAdapter.PastShiftViewHolder> {

    private final List<ShiftItem> items;
    private final OnItemClickListener clickListener;

    public PastShiftAdapter(List<ShiftItem> items, OnItemClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public PastShiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_past_shift, parent, false);
        return new PastShiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PastShiftViewHolder holder, final int position) {
        // The item is kept on the holder, but the three texts below are the same for every row and
        // do not come from the item.
        holder.item = items.get(position);
        // Html.fromHtml renders the cents or AM/PM part as small superscript, so the price shows
        // "80" followed by a raised ".42".
        holder.priceText.setText(Html.fromHtml("80<sup><small>.42<small></sup>"));
        holder.clockInText.setText(Html.fromHtml("10:42<sup><small>AM<small></sup>"));
        holder.clockOutText.setText(Html.fromHtml("06:42<sup><small>PM<small></sup>"));

        holder.detailsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the row's root view, not the label, together with the position
                // this row was bound at.
                clickListener.onItemClick(holder.root, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PastShiftViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public ShiftItem item;
        public TextView priceText;
        private final TextView clockInText;
        private final TextView clockOutText;
        public TextView detailsLabel;

        /**
         * Views are looked up once per holder and reused on each bind.
         */
        public PastShiftViewHolder(View root) {
            super(root);
            this.root = root;
            priceText = root.findViewById(R.id.text_view_price_value);
            clockInText = root.findViewById(R.id.clock_in_value);
            clockOutText = root.findViewById(R.id.clock_out_value);
            detailsLabel = root.findViewById(R.id.details_label);
        }
    }
}
