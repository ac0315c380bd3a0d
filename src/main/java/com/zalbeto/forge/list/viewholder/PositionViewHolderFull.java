/*
 * Binds a Position into a full card: a banner, an address line with distance when one is known,
 * and the signed-in user's application status. Views come from the base holder's view binding and
 * helpers from injection in the constructor, both before any bind. Each lookup from the position
 * down to its address tolerates null, so a null position still gives a card with the banner bound
 * to null and the address area hidden.
 */
package com.zalbeto.forge.list.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.view.PositionApplicationStatusView;
import com.zalbeto.forge.view.PositionBannerView;

import javax.inject.Inject;

public class PositionViewHolderFull  extends BaseViewHolder<Position> {
    public final String tag2 = PositionViewHolderFull.class.getCanonicalName();

    @BindView(R.id.position_card_layout_status)
    PositionApplicationStatusView status;

    @BindView(R.id.position_card_layout_address_and_distance)
    TextView addressAndDistance;

    @BindView(R.id.position_card_layout_position_banner)
    PositionBannerView positionBanner;

    @BindView(R.id.position_card_layout_bottom_half)
    RelativeLayout addressAndDistanceContainer;

    @Inject
    ResourceUtils resourceUtils;

    @Inject
    PreferenceStore userSession;

    private Context context;


    public PositionViewHolderFull(Context context, ClickListenerProvider listener, View itemView) {
        super(listener, itemView);
        this.context = context;

        // Runs after super, so the bound views already exist when the injected fields are set.
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void bind(int position, Position receivedPosition) {
        Store store = receivedPosition != null ? receivedPosition.getStore() : null;
        Address address = store != null ? store.getAddress() : null;
        positionBanner.bindPosition(receivedPosition);

        if (address != null) {
            addressAndDistanceContainer.setVisibility(View.VISIBLE);
            // With a coordinate, the line is line one plus the distance in miles, per the format
            // resource; without one it falls back to the full address, which needs context and
            // resourceUtils.
            if (address.getCoordinate() != null) {
                addressAndDistance.setText(String.format(
                        context.getString(R.string.position_card_layout_address_distance_format),
                        address.formatLineOne(),
                        address.getCoordinate().getDistanceInMiles())
                );
            } else {
                addressAndDistance.setText(address.formatFullAddress(context, resourceUtils));
            }
        } else {
            addressAndDistanceContainer.setVisibility(View.GONE);
        }

        // Status is set only for a signed-in session with a position; otherwise the status view is
        // not touched.
        if (userSession.hasAuthToken() && receivedPosition != null) {
            status.setApplication(receivedPosition.getApplicationForUser(userSession.getUserId()));
        }
    }
}
