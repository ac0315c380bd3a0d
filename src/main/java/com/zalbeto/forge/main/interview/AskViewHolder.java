/*
 * Shows one Position row: its title and a status button whose label, colour and enabled state come
 * from the position's application status. Only the "Ask To Apply" status leaves the button
 * clickable, and its clicks go to onButtonClicked. Every other status disables the button, and
 * known status codes are relabelled and sometimes recoloured. The holder is reused across rows, so
 * each bind resets the background before applying the new status.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class AskViewHolder extends BaseViewHolder<Position> {

    ClickListenerProvider adapter;

    @BindView(R.id.title_poistions)
    TextView titlePoistion;

    @BindView(R.id.btn_status)
    Button btnStatus;

    ResourceUtils resourceUtils;


    private final Context context;
    private final String tag = AskViewHolder.class.getSimpleName();

    private Drawable defaultStatusBackground;
    private boolean statusBackgroundSaved;


    public AskViewHolder(Context ctx, final ClickListenerProvider adapter, View
            itemView) {
        super(adapter, itemView);
        ForgeApplication.getAppComponent().inject(this);
        this.context = ctx;
        this.adapter = adapter;

    }

    @Override
    public void bind(final int index, Position position) {
        if (position != null) {
            titlePoistion.setText(position.getTitle());
            btnStatus.setText(position.getApplicationStatus());
            // The layout's own background is captured on the first bind only, before any status
            // colour has replaced it. It is restored on every bind so that a recycled holder that
            // last showed a purple, green or gray status does not carry that colour onto the next
            // row.
            if (!statusBackgroundSaved) {
                defaultStatusBackground = btnStatus.getBackground();
                statusBackgroundSaved = true;
            }
            btnStatus.setBackground(defaultStatusBackground);

            // This match ignores case, while the switch below matches only exact upper-case codes.
            if (position.getApplicationStatus().equalsIgnoreCase("Ask To Apply")) {
                btnStatus.setEnabled(true);
                btnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClicked(btnStatus);
                    }
                });
            } else {
                btnStatus.setEnabled(false);
                // A status not listed here keeps the raw text set above and the default
                // background, and stays disabled. For example "ACTIVE" becomes "Active" on green,
                // while "APPLIED" becomes "Applied" on the default background.
                switch (position.getApplicationStatus()) {
                    case "INVITED":
                        btnStatus.setText("Invited");
                        btnStatus.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_purple));
                        break;
                    case "ACTIVE":
                        btnStatus.setText("Active");
                        btnStatus.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_green));
                        break;
                    case "SUSPENDED":
                        btnStatus.setText("Suspended");
                        btnStatus.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_gray));
                        break;
                    case "APPLIED":
                        btnStatus.setText("Applied");
                        break;
                    case "PREAPPROVED":
                        btnStatus.setText("Pre-Approved");
                        break;
                    case "INTERVIEW":
                        btnStatus.setText("Interview");
                        break;
                    case "IGNORED":
                        btnStatus.setText("Ignored");
                        break;
                    case "DISMISSED":
                        btnStatus.setText("Dismissed");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
