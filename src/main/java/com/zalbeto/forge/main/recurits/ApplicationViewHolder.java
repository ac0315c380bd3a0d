/*
 * Binds one Position row in a list: it shows the title and turns the application status into up to
 * two action buttons. Taps on either button go to the inherited onButtonClicked. The holder is
 * injected through the application component when it is built. bind runs again for each row a
 * recycled view shows, so each branch sets the button state that it depends on.
 */
package com.zalbeto.forge.main.recurits;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.util.ResourceUtils;

public class ApplicationViewHolder extends BaseViewHolder<Position> {
    private final String tag= ApplicationViewHolder.class.getSimpleName();
    private final Context context;
    ResourceUtils resourceUtils;
    @BindView(R.id.title_poistions)
    TextView titlePoistion;
    @BindView(R.id.btn_status)
    Button btnStatus;
    @BindView(R.id.btn_status2)
    Button btnStatus2;
    ClickListenerProvider adapter;
    /**
     * The context is kept for loading button drawables in bind, and the adapter goes to the base
     * class and is also kept here.
     */
    public ApplicationViewHolder(Context context,ClickListenerProvider adapter, View itemView) {
        super(adapter, itemView);
        ForgeApplication.getAppComponent().inject(this);
        this.context=context;
       this.adapter=adapter;
    }

    @Override
    public void bind(int index, Position data) {
        if (data != null) {
            titlePoistion.setText(data.getTitle());
            btnStatus.setText(data.getApplicationStatus());
            // This is made visible on every bind because the default branch hides it, and a
            // recycled holder would otherwise keep it hidden for a row with a known status.
            btnStatus.setVisibility(View.VISIBLE);
            // Both listeners pass the tapped button and the current row index, so the click handler can
            // tell the primary action from the secondary one.
            btnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClicked(btnStatus);
                }
            });
            btnStatus2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClicked(btnStatus2);
                }
            });
            // The raw status is shown first as the label and is then replaced for the three known
            // statuses. For example, "APPLIED" gives a purple "Interview" and a red "Reject",
            // "INTERVIEW" gives a green "Hire" and a red "Reject", and "ACTIVE" gives a single red
            // "Revoke". Matching is case-sensitive, so any other value hides both buttons.
            switch (data.getApplicationStatus()){
                case "ACTIVE":
                    btnStatus.setText("Revoke");
                    btnStatus.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_red));
                    btnStatus2.setVisibility(View.GONE);
                    break;
                case "APPLIED":
                    btnStatus2.setVisibility(View.VISIBLE);
                    btnStatus.setText("Interview");
                    btnStatus.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_purple));
                    btnStatus2.setText("Reject");
                    btnStatus2.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_red));
                    break;

                case "INTERVIEW":
                    btnStatus2.setVisibility(View.VISIBLE);
                    btnStatus.setText("Hire");
                    btnStatus.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_green));
                    btnStatus2.setText("Reject");
                    btnStatus2.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_red));
                    break;
                default:
                    btnStatus2.setVisibility(View.GONE);
                    btnStatus.setVisibility(View.GONE);
                    break;

            }
        }
    }
}
