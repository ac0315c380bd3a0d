/*
 * Drives a non-cancelable dialog for rating one shift, identified by the id that newInstance
 * stores in the arguments. onCreateView requests the shift through apiClient and draws the empty
 * state. The loaded shift arrives in onLoadShiftDetailsEvent, which fills the banner and subtitle
 * and starts watching the rating bar. A positive rating enables submit; submitRatingClicked sends
 * the rating with the user id and description, and onRateShiftEvent closes the dialog on success
 * or re-enables submit on error.
 */
package com.zalbeto.forge.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseDialogFragment;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.events.concrete.LoadShiftDetailsEvent;
import com.zalbeto.forge.events.concrete.RateShiftEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog for rating a shift. It contains a rating bar, a subtitle with
 * relevant information, and a submit button.
 */
public class RateDialog extends BaseDialogFragment {
    public static final String TAG44 = RateDialog.class.getCanonicalName();

    protected static final String shiftIdKey = TAG44 + "SHIFT_ID_KEY";

    @BindView(R.id.rate_dialog_rate_subtitle)
    TextView subtitle;
    @BindView(R.id.rating_form_rating_bar)
    TintableRatingBar ratingBar;
    @BindView(R.id.rate_dialog_shift_banner)
    ShiftBannerView shiftBanner;
    @BindView(R.id.rate_dialog_rate_button)
    ForgeButton submitRatingButton;
    @BindView(R.id.rating_form_description_edit_text)
    ForgeEditText descriptionEditText;

    private Shift shift;

    public static RateDialog newInstance(long shiftId) {
        RateDialog rateDialog = new RateDialog();

        Bundle args = new Bundle();
        args.putLong(shiftIdKey, shiftId);
        rateDialog.setArguments(args);
        // Starts non-cancelable; updateView makes it cancelable while no shift is loaded.
        rateDialog.setCancelable(false);

        return rateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing argument falls back to -1, which is still passed to loadShift.
        long shiftId = getArguments().getLong(shiftIdKey, -1);
        apiClient.loadShift(shiftId);

        View view = inflater.inflate(R.layout.rate_dialog, container);
        ButterKnife.bind(this, view);
        // shift is still null here, so this draws the empty state: cancelable, with submit
        // disabled.
        updateView();

        return view;
    }

    @Override
    public void onResume() {
        fitDialogToWidth();
        super.onResume();
    }

    /**
     * Caches the Shift object when the data is loaded and updates the view
     * @param event result of loading the shift details
     */
    @Subscribe
    public void onLoadShiftDetailsEvent(LoadShiftDetailsEvent event) {
        // On error the cached shift is kept. A successful but empty result also leaves it
        // unchanged, so a first load that returns nothing keeps submit disabled.
        if (event.hasErrors()) {
            onApiEvent(event);
        } else {
            if (!event.data().isEmpty()) {
                shift = event.data().get(0);
            }
        }
        updateView();
    }

    private void updateView() {
        if (shift != null) {
            // The rating listener is attached only once a shift exists, so ratings given before
            // the load don't enable submit.
            ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(ratingBar, rating, fromUser));
            Position jobPosition = shift.getPosition();
            // Position, store and brand must all be present: store and brand are dereferenced
            // below to build the subtitle.
            assert jobPosition != null;
            Store store = jobPosition.getStore();
            assert store != null;
            Brand brand = store.getBrand();
            assert brand != null;
            shiftBanner.setShift(shift);
            // The subtitle template receives four values in order: brand name, position title, the
            // start–end time range and the weekday and day of the start.
            subtitle.setText(String.format(getString(R.string.rate_dialog_subtitle), brand.getName(), jobPosition.getTitle(), dateUtils.formatTimeRange(getResources(), shift.getStartsAt(), shift.getEndsAt()), dateUtils.formatWeekdayDay(shift.getStartsAt())));
        } else {
            setCancelable(true);
            submitRatingButton.disable();
        }
    }

    /**
     * Enables the submit button once a rating has been set bigger than 0
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > 0 ) {
            submitRatingButton.enable();
        } else {
            submitRatingButton.disable();
        }
    }

    @Subscribe
    public void onRateShiftEvent(RateShiftEvent event) {
        if (event.hasErrors()) {
            onApiEvent(event);
            // Lets the user retry after a failed submit.
            submitRatingButton.enable();
        } else {
            dismiss();
        }
    }

    @Override
    public String getLabel() {
        return "Rate Shift";
    }

    @OnClick(R.id.rate_dialog_rate_button)
    protected void submitRatingClicked() {
        // The float rating is truncated to an int, so 3.5 is sent as 3. This relies on shift being
        // loaded.
        apiClient.rateShift(
                preferences.getUserId(),
                shift.getId(),
                (int) ratingBar.getRating(),
                descriptionEditText.getText()
        );
        submitRatingButton.disable();
    }
}
