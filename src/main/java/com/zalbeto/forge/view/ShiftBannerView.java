/*
 * Banner for a shift, built on LogoTextBackgroundBannerView. Each constructor inflates a
 * right-hand block holding a status view and a rating bar into the parent's right container.
 * setShift derives the banner image, logo, title and first address line from the shift, hands them
 * to setData, then refreshes. The status view and rating bar are bound and updated only once the
 * view is attached to a window, and not in the layout editor.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.store.Store;

public class ShiftBannerView extends LogoTextBackgroundBannerView {
    public static final String TAG = ShiftBannerView.class.getCanonicalName();

    @BindView(R.id.shift_banner_content_right_status)
    ShiftStatusView statusView;
    @BindView(R.id.shift_banner_content_right_rating_bar)
    TintableRatingBar ratingBar;

    private Shift shift;

    public ShiftBannerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ShiftBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout(context);
    }

    public ShiftBannerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Relies on the parent constructor having already placed the container with this id.
        RelativeLayout contentRight = findViewById(R.id.logo_text_background_banner_view_contents_right);
        LayoutInflater.from(context).inflate(R.layout.shift_banner_content_right, contentRight);
    }

    @Override
    void injectDependencies() {
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            updateViews();
        }
    }

    public void setShift(Shift shift) {
        this.shift = shift;

        // Each step tolerates null: with a position but no store, the banner image and logo become
        // null while the title and the work address line still show.
        Position position = shift != null ? shift.getPosition() : null;
        Store store = position != null ? position.getStore() : null;
        Address address = shift != null ? shift.getWorkAddress() : null;
        Brand brand = store != null ? store.getBrand() : null;

        super.setData(
                store != null ? store.getBannerImage() : null,
                brand != null ? brand.getLogoImage() : null,
                position != null ? position.getTitle() : null,
                address != null ? address.formatLineOne() : null
        );

        updateViews();
    }

    @Override
    void updateViews() {
        super.updateViews();
        // ratingBar and statusView stay null until injectDependencies binds them on attach. During
        // onAttachedToWindow the view already counts as attached, so that call passes this check.
        if (androidx.core.view.ViewCompat.isAttachedToWindow(this)) {
            ratingBar.setRating(5.0f);
            ratingBar.setVisibility(GONE);
            statusView.setShift(shift);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        injectDependencies();
    }
}
