/*
 * Binds a ShareConnection into a store row with a name, an address, a brand logo, a distance label
 * and a share button whose text, colour and enabled state follow the connection's status. A
 * decline button appears only for the ACCEPT status. Both buttons report through the base holder's
 * onButtonClicked, passing the button itself, so one click listener handles either. The context
 * from the constructor supplies strings and backgrounds. A null item leaves the row as it was.
 */
package com.zalbeto.forge.list.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.shareLocation.ShareConnection;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.util.ResourceUtils;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class StoreConnectionViewHolder extends BaseViewHolder<ShareConnection> {
    @BindView(R.id.connection_name)
    TextView storeConnectionName;

    @BindView(R.id.address)
    TextView storeAddress;

    @BindView(R.id.img_location)
    SimpleDraweeView imgLocation;

    @BindView(R.id.distance)
    TextView tv_distance;

    @BindView(R.id.btn_share)
    Button btnShare;

    @BindView(R.id.btn_decline)
    Button btnDecline;

    @Inject
    ResourceUtils resourceUtils;

    /**
     * Log tag for the debug lines written on each bind.
     */
    String tag = StoreConnectionViewHolder.class.getSimpleName();

    /**
     * clickListenerProvider is the same provider handed to super.
     */
    ClickListenerProvider clickListenerProvider;    Context context;


    public StoreConnectionViewHolder(Context context, ClickListenerProvider listener, View itemView) {
        super(listener, itemView);
        // Injection runs after super, so the views are already bound when resourceUtils is set.
        ForgeApplication.getAppComponent().inject(this);
        this.clickListenerProvider = listener;
        this.context = context;
    }

    @Override
    public void bind(int position, ShareConnection shareConnectionData) {
        if (shareConnectionData != null) {
            shareConnectionData.getStoreConnectionStatus();
            Log.d(tag," name "+shareConnectionData.getName());
            Log.d(tag," getStoreConnectionStatus "+shareConnectionData.getStoreConnectionStatus()+ " \n its status"+shareConnectionData.getStatus());
            storeConnectionName.setText(shareConnectionData.getName());
            // The address is formatted only when context, resourceUtils and the address are all
            // present; otherwise storeAddress is not written.
            if (context != null && resourceUtils != null && shareConnectionData.getAddress() != null) {
                storeAddress.setText(shareConnectionData.getAddress().formatFullAddress(context, resourceUtils));
            }
            Brand brand = shareConnectionData.getBrand();
            // A known logo is loaded from its string form; otherwise the placeholder drawable is
            // set, so a recycled row never shows a previous brand's logo.
            if (brand != null && brand.getLogoImage() != null) {
                imgLocation.setImageURI(brand.getLogoImage().toString());

            } else {
                imgLocation.setImageResource(R.drawable.ic_domain_black_24dp);
            }
            // Without an address or a coordinate, the distance stays 0.0.
            double distance = 0.0;
            if (shareConnectionData.getAddress() != null && shareConnectionData.getAddress().getCoordinate() != null) {
                distance = shareConnectionData.getAddress().getCoordinate().getDistance();

            }
            // The pattern keeps at most two decimals and drops trailing zeros: 3.456 gives "3.46
            // mi away" and 12.5 gives "12.5 mi away".
            tv_distance.setText(new DecimalFormat("##.##").format(distance) + " mi away");

            // Both buttons pass themselves and the current adapter position, so the listener can
            // tell share from decline.
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClicked(btnShare);
                }
            });

            btnDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClicked(btnDecline);

                }
            });
            // Hiding decline before the switch resets a recycled row; only the ACCEPT branch shows
            // it again.
            btnDecline.setVisibility(View.GONE);
            // Matching is case-sensitive: the four settled statuses match in all upper or all
            // lower case, ACCEPT only in upper case, and any other string falls to the default
            // share state; a null status throws NullPointerException from the switch.
            switch (shareConnectionData.getStoreConnectionStatus()) {
                case "REQUESTED":
                case "requested":
                    // Each branch sets the share button's enabled state, text and background, so
                    // nothing carries over from a row bound earlier.
                    btnShare.setEnabled(false);
                    btnShare.setText(context.getString(R.string.requested));
                    btnShare.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_gray));
                    break;
                case "ACTIVE":
                case "active":
                    btnShare.setEnabled(false);
                    btnShare.setText(context.getString(R.string.sharing));
                    btnShare.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_green));
                    break;
                case "REJECTED":
                case "rejected":
                    btnShare.setEnabled(false);
                    btnShare.setText(context.getString(R.string.declined));
                    btnShare.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_gray));
                    break;
                case "INACTIVE":
                case "inactive":
                    btnShare.setEnabled(false);
                    btnShare.setText(context.getString(R.string.inactive));
                    btnShare.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_gray));
                    break;
                case "ACCEPT":
                    btnShare.setEnabled(true);
                    btnShare.setText(context.getString(R.string.accept));
                    btnShare.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_green));
                    btnDecline.setEnabled(true);
                    btnDecline.setText(context.getString(R.string.decline));
                    btnDecline.setVisibility(View.VISIBLE);
                    btnDecline.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_red));
                    break;
                // Any unmatched status leaves the row shareable, with an enabled share button on
                // the accent background.
                default:
                    btnShare.setEnabled(true);
                    btnShare.setText(context.getString(R.string.share));
                    btnShare.setBackground(context.getResources().getDrawable(R.drawable.forge_button_background_rounded_accent));
                    break;
            }

        }

    }
}
