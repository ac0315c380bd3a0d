/*
 * Lists StoreCatalog items as shift rows that alternate colour and icon by position. Each row's
 * forward area reports clicks to the listener with the row's position. Each row also holds a
 * nested two-row horizontal grid of team members. The context captured in createHolder is what
 * bindHolder uses for colours and the nested layout manager.
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.main.catalog.OnItemClickListener;
import com.zalbeto.forge.main.catalog.StoreCatalog;

import java.util.List;

public class ShiftsScheduleAdapter extends RecyclerView.Adapter<ShiftsScheduleAdapter.ShiftViewHolder>{

    private final List<StoreCatalog.Item> items;
    private final OnItemClickListener listener;
    /**
     * Set from the parent in createHolder and read in bindHolder; RecyclerView creates a holder
     * before it binds one, so it is set by the first bind.
     */
    private Context context;

    public ShiftsScheduleAdapter(List<StoreCatalog.Item> items, OnItemClickListener listener){
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ShiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ShiftViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ShiftViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shifts_schedule, parent, false);
        return new ShiftViewHolder(view);
    }

    public void bindHolder(@NonNull final ShiftViewHolder holder, final int position) {
        holder.shift = items.get(position);
        // Even positions get dark blue with a check icon, odd positions black with a blue circle.
        // For example, 3 % 2 = 1, so row 3 is black.
        if ((position % 2) == 0) {
            holder.shiftsLayout.setBackgroundColor(context.getResources().getColor(R.color.blue_dark));
            holder.typeIcon.setImageResource(R.drawable.check_icon);
        } else {
            holder.shiftsLayout.setBackgroundColor(context.getResources().getColor(R.color.black));
            holder.typeIcon.setImageResource(R.drawable.circle_icon_blue);
        }

        // Each bind replaces the previous listener, and the listener reports the position this
        // bind was given.
        holder.forwardLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // With no listener supplied, clicks on the forward area do nothing.
                if (null != listener) {
                    listener.onItemClick(holder.itemView, position);
                }
            }
        });

        // Span count 2 in a HORIZONTAL grid means two rows, with items filling columns of two from
        // left to right.
        GridLayoutManager layoutManager= new GridLayoutManager(context,2,GridLayoutManager.HORIZONTAL,false);
        holder.teamRecycler.setLayoutManager(layoutManager);
        // Builds a new adapter on every bind over the shared StoreCatalog.items rather than this
        // row's item; mode 2 hides both the forward icon and the rating bar.
        holder.teamRecycler.setAdapter(new SubTeamMemberAdapter(StoreCatalog.items, 2));
    }


    public class ShiftViewHolder extends RecyclerView.ViewHolder {
        public StoreCatalog.Item shift;
        /**
         * Hides RecyclerView.ViewHolder.itemView, holding the same root view.
         */
        public final View itemView;
        public LinearLayout shiftsLayout;
        public ImageView typeIcon;
        public LinearLayout forwardLayout;
        public RecyclerView teamRecycler;

        public ShiftViewHolder(View v){
            super(v);
            itemView = v;
            shiftsLayout = v.findViewById(R.id.linear_layout_shifts);
            typeIcon = v.findViewById(R.id.image_view_type);
            forwardLayout = v.findViewById(R.id.forward_layout);
            teamRecycler = v.findViewById(R.id.recycler_view_team_member);

        }
    }
}
