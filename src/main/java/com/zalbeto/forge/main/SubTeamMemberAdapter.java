/*
 * Shows each item as a row titled "Team Member N", where N counts from 1 by position, whatever the
 * item holds. A mode value fixed at construction decides whether the forward icon and the rating
 * bar are visible. Each holder keeps a reference to the item it is showing.
 */
package com.zalbeto.forge.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.main.catalog.StoreCatalog;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link StoreCatalog.Item}.
 */
public class SubTeamMemberAdapter extends RecyclerView.Adapter<SubTeamMemberAdapter.MemberViewHolder> {

    private final List<StoreCatalog.Item> members;

    /**
     * 0 shows the rating bar only, 2 shows neither view, and any other value shows both.
     * ShiftsScheduleAdapter passes 2 and SubTeamMemberListFragment passes 1.
     */
    int mode;

    public SubTeamMemberAdapter(List<StoreCatalog.Item> items, int mode) {
        members = items;
        this.mode = mode;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MemberViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_sub_teammember, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, final int position) {

        bindHolder(holder, position);
    }

    public void bindHolder(@NonNull final MemberViewHolder holder, final int position) {
        holder.member = members.get(position);
        // The label depends only on the position: position 0 shows "Team Member 1", position 4
        // shows "Team Member 5".
        holder.nameText.setText("Team Member "+(position+1));
        // Every branch sets both views, so a recycled holder never keeps visibility from an
        // earlier bind.
        if(mode == 0){
            holder.forwardIcon.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.VISIBLE);
        } else if(mode==2){
            holder.forwardIcon.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
        } else {


            holder.forwardIcon.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides RecyclerView.ViewHolder.itemView, holding the same root view.
         */
        public final View itemView;
        public final TextView nameText;

        public StoreCatalog.Item member;

        public ImageView forwardIcon;
        public RatingBar ratingBar;

        public MemberViewHolder(View v){

            super(v);
            itemView = v;
            nameText = v.findViewById(R.id.content);
            forwardIcon = v.findViewById(R.id.img_forward_team_member);
            ratingBar = v.findViewById(R.id.rtbProductRating);
        }

        @Override
        public String toString() {
            // Adds the shown name to the default text so that log output tells holders apart.
            return super.toString() + " '" + nameText.getText() + "'";
        }
    }
}
