/*
 * Fragment dialog for clocking out of one shift fetched by id, with a star rating and a free-text
 * description. Loading, rendering, the permission round trip through ClockOutPermissionHelper and
 * the deferral of permission dialogs until onResume follow the same sequence as in ClockInDialog.
 * onClockTick and onRatingChanged enable the button only when the rating is above zero and the
 * shift has a booking for the stored user. submitClockOut sends the rating, description, time and
 * coordinate, and onClockOutEvent dismisses on success.
 */
package com.zalbeto.forge.view;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.LocationAwareFragment;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.events.concrete.ClockOutEvent;
import com.zalbeto.forge.events.concrete.LoadShiftDetailsEvent;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class ClockOutDialog extends LocationAwareFragment {

    public static final String CLASS_NAME = ClockOutDialog.class.getCanonicalName();

    @BindView(R.id.clock_out_dialog_button) ForgeButton button;
    @BindView(R.id.clock_out_dialog_subtitle) TextView subTitle;
    @BindView(R.id.rating_form_rating_bar) TintableRatingBar ratingBar;
    @BindView(R.id.clock_out_dialog_shift_banner) ShiftBannerView shiftBanner;
    @BindView(R.id.clock_out_dialog_distance_warning) TextView distanceWarning;
    @BindView(R.id.rating_form_description_edit_text) ForgeEditText descriptionEditText;

    public static ClockOutDialog newInstance(long shiftId) {
        ClockOutDialog dialog = new ClockOutDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(SHIFT_ID_KEY, shiftId);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        assert (getArguments() != null);
        long shiftId = getArguments().getLong(SHIFT_ID_KEY, -1);
        apiService.loadShiftForClock(shiftId);
        View view = inflater.inflate(R.layout.clock_out_dialog, container);
        ButterKnife.bind(this, view);
        onClockTick();

        return view;
    }

    @Override
    public String getLabel() {
        return "Clock Out";
    }

    boolean hasPendingDialog;
    boolean hasPendingRefresh;
    PermissionRequest pendingDialogListener;
    @Override
    public void onResume() {
        super.onResume();

        // Dialogs requested while the fragment was not resumed are shown now
        if (hasPendingDialog) {
            hasPendingDialog = false;
            showPermissionRationale(pendingDialogListener);
        }

        if (hasPendingRefresh) {
            hasPendingRefresh = false;
            showSettingsDialog();
        }
    }

    @Override
    protected void onClockTick() {
        if (this.shift != null) {
            shiftBanner.setShift(shift);
            button.setOnClickListener(view -> onButtonClick(view));
            // Unlike clock-in, no distance check is made. The warning shows only when fine
            // location permission is missing.
            if(!PermissionUtils.hasSelfPermissions(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                distanceWarning.setText(getString(R.string.clock_in_out_dialog_distance_warning_permission_needed));
                distanceWarning.setVisibility(View.VISIBLE);
            } else {
                distanceWarning.setVisibility(View.GONE);
                distanceWarning.setText(null);
            }

            // The listener is set again on every render. It applies the same enable rule as the
            // check below.
            ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(ratingBar, rating, fromUser));

            // The rating is checked first, and a missing booking below then disables the button,
            // so both must hold. Example: a rating of 3 with no booking ends disabled.
            if (ratingBar.getRating() > 0) {
                button.enable();
            } else {
                button.disable();
            }

            String subtitleFormat;
            // The before or after format is picked by dateUtils.isBefore(today, shift end). Both
            // formats take the end time and the full date of now.
            if (dateUtils.isBefore(dateUtils.getToday(), shift.getEndsAt())) {
                subtitleFormat = getString(R.string.clock_out_dialog_subtitle_format_before);
            } else {
                subtitleFormat = getString(R.string.clock_out_dialog_subtitle_format_after);
            }

            subTitle.setText(String.format(subtitleFormat,
                    dateUtils.formatTime(shift.getEndsAt()),
                    dateUtils.formatFullDate(now)));

            Booking booking = shift.getBookingForUser(preferenceStore.getUserId());
            if(booking == null) {
                button.disable();
            }
        } else {
            button.disable();
        }
    }

    private void onButtonClick(View view) {
        ClockOutPermissionHelper.requestLocationPermission(this);
    }

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Checks shift before the booking lookup, since this listener can still fire after an
        // empty load has cleared shift.
        if (rating > 0 && shift != null && shift.getBookingForUser(preferenceStore.getUserId()) != null) {
            button.enable();
        } else {
            button.disable();
        }
    }

    /**
     * Stops pending clockTicker runs while the request is out. The rating is cast to int, so 3.5
     * stars is sent as 3, and the description is ForgeEditText's trimmed text.
     */
    protected void submitClockOut() {
        button.showLoading();
        handler.removeCallbacks(clockTicker);
        apiService.clockOut(preferenceStore.getUserId(), shift, (int) ratingBar.getRating(), descriptionEditText.getText(), now, locationTracker.getCoordinate());
    }

    @Subscribe
    public void onLoadShiftDetailsEvent(LoadShiftDetailsEvent event) {
        if (event.hasErrors()) {
            onApiEvent(event);
        } else {
            // An empty result clears shift, and the next render disables the button.
            shift = event.data().isEmpty() ? null : event.data().get(0);
            onClockTick();
            handler.postDelayed(clockTicker, 1000);
        }
    }

    @Subscribe
    public void onClockOutEvent(ClockOutEvent event) {
        // On failure the button is re-enabled, the ticker stopped in submitClockOut is posted
        // again, and the error goes to onApiEvent. The next render reapplies the rating and
        // booking rule.
        if (event.hasErrors()) {
            button.enable();
            handler.postDelayed(clockTicker, 1000);
            onApiEvent(event);
        } else {

            dismiss();
        }
    }

    @Override
    protected void showPermissionRationale(final PermissionRequest listener) {
        // Shown only while resumed. Otherwise the listener is kept for onResume to replay.
        if (isResumed()) {
            dialogManager.showLocationPermissionDialog(getContext(), getActivity().getSupportFragmentManager(), listener);
        } else {
            hasPendingDialog = true;
            pendingDialogListener = listener;
        }
    }

    @Override
    protected void showSettingsDialog() {
        if (isResumed()) {
            dialogManager.openLocationSettings(getActivity(), getActivity().getSupportFragmentManager());
        } else {
            hasPendingRefresh = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ClockOutPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }
}
