/*
 * Card for one upcoming shift, showing the brand logo, a title, the time range and a clock-in
 * button. It is styled dark green once the shift has started for the signed-in user. The
 * constructor only inflates the layout; injection, view binding and filling the data wait until
 * onAttachedToWindow, so the bound fields are null before the view is attached. Tapping clock in
 * opens a ClockInDialog for the shift through the owning fragment's manager.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;

import javax.inject.Inject;

public class UpcomingShiftView extends LinearLayout {

    public static final String TAG = "com.zalbeto.forge.view.UpcomingShiftView";

    @BindView(R.id.upcoming_shift_view_date_time)
    TextView dateTimeText;

    @BindView(R.id.upcoming_shift_view_icon)
    SimpleDraweeView icon;

    @BindView(R.id.upcoming_shift_view_title)
    TextView titleText;

    @BindView(R.id.view_details_view_label)
    TextView detailsViewText;

    @BindView(R.id.view_details_view_icon)
    ImageView viewDetailsViewIcon;

    @BindView(R.id.upcoming_shift_view_divider)
    LinearLayout divider;

    @BindView(R.id.upcoming_shift_view_clock_in_button)
    Button clockInButton;

    @BindView(R.id.upcoming_shift_view_container)
    LinearLayout container;

    @Inject
    DateUtils dateUtils;

    /**
     * Supplies the user id given to the shift's clock-in and started checks.
     */
    @Inject
    PreferenceStore sessionStore;

    private Shift shift;
    /**
     * Used for its context and for the fragment manager that shows the clock-in dialog.
     */
    private Fragment fragment;
    private boolean showDivider;

    /**
     * fragment must already have a context, because that context creates both the LinearLayout and
     * the inflated children.
     */
    public UpcomingShiftView(Fragment fragment, Shift shift, boolean showDivider) {
        super(fragment.getContext());
        this.shift = shift;
        this.fragment = fragment;
        this.showDivider = showDivider;
        inflateLayout(fragment.getContext());
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.upcoming_shift_view, this);
    }

    private void injectAndBind() {
        // Injection comes before bindData because bindData reads dateUtils and sessionStore.
        ForgeApplication.getAppComponent().inject(this);
        ButterKnife.bind(this);

        bindData();
    }

    @OnClick(R.id.upcoming_shift_view_clock_in_button)
    protected void clockInClicked(){
        // getFragmentManager() is the manager the fragment is attached to, so the dialog is shown
        // alongside that fragment rather than inside it.
        ClockInDialog clockInDialog = ClockInDialog.newInstance(shift.getId());
        clockInDialog.show(fragment.getFragmentManager(), ClockInDialog.TAG);
    }

    private void bindData() {
        // Hides View Details from the shift presented
        detailsViewText.setVisibility(View.GONE);

        // The title is the position title alone, or formatted with the brand name when both store
        // and brand exist. With no position the title is hidden. The logo is only set when a brand
        // is found.
        Position position = shift.getPosition();
        if(position != null) {
            Store store = position.getStore();
            String brandName = null;
            if(store != null) {
                Brand brand = store.getBrand();
                if(brand != null) {
                    brandName = brand.getName();
                    icon.setImageURI(brand.getLogoImage());
                }
            }

            titleText.setVisibility(View.VISIBLE);
            if(brandName != null) {
                // The format's first argument is the position title and its second is the brand
                // name.
                String titleBrandText = String.format(getContext().getString(R.string.upcoming_shift_view_title_brand_format), position.getTitle(), brandName);
                titleText.setText(titleBrandText);
            }else{
                titleText.setText(position.getTitle());
            }

        } else {
            titleText.setVisibility(View.GONE);
        }

        String dateTimeRange = dateUtils.formatTimeRange(getResources(), shift.getStartsAt(), shift.getEndsAt());
        dateTimeText.setText(dateTimeRange);
        // Both this check and the started check take the session user id, so visibility depends on
        // who is signed in.
        if(shift.isClockInAvailable(sessionStore.getUserId())) {
            clockInButton.setVisibility(View.VISIBLE);
        }else {
            clockInButton.setVisibility(View.GONE);
        }

        // Started shifts get white text and icon on a green_dark background.
        if(shift.isStarted(sessionStore.getUserId())) {
            // set the view to dark mode
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            viewDetailsViewIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            dateTimeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            detailsViewText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_dark));
        }

        // The divider appears only when the caller asked for it and the shift has not started. For
        // example, showDivider true on a started shift still hides it.
        if(showDivider) {
            if(shift.isStarted(sessionStore.getUserId())) {
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            divider.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is detached and re-attached is injected, bound and
        // filled again.
        injectAndBind();
    }
}
