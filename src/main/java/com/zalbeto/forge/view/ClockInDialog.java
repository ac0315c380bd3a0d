/*
 * Fragment dialog for clocking in to one shift fetched by id. newInstance stores the id, and
 * onCreateView asks apiService for the shift, binds the views and renders. onLoadShiftDetailsEvent
 * then stores the loaded shift, renders again and posts clockTicker. The button goes through
 * ClockInPermissionHelper, whose permission results come back via onRequestPermissionsResult.
 * submitClockIn sends the request, and onClockInEvent dismisses on success. Permission dialogs
 * asked for while the fragment is not resumed wait in the pending fields until onResume.
 */
package com.zalbeto.forge.view;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.LocationAwareFragment;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.corporation.Corporation;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.events.concrete.ClockInEvent;
import com.zalbeto.forge.events.concrete.LoadShiftDetailsEvent;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class ClockInDialog extends LocationAwareFragment {
    public static final String CLASS_NAME = ClockInDialog.class.getCanonicalName();

    @BindView(R.id.clock_in_button) ForgeButton button;
    @BindView(R.id.clock_in_dialog_subtitle) TextView subTitle;
    @BindView(R.id.clock_in_dialog_shift_banner) ShiftBannerView shiftBanner;
    @BindView(R.id.clock_in_dialog_distance_warning) TextView distanceWarning;
    @BindView(R.id.clock_in_dialog_shift_instructions_view) ShiftInstructionsView shiftInstructions;

    public static ClockInDialog newInstance(long shiftId) {
        ClockInDialog fragment = new ClockInDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(SHIFT_ID_KEY, shiftId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long shiftId = getArguments().getLong(SHIFT_ID_KEY, -1);

        apiService.loadShiftForClock(shiftId);
        View view = inflater.inflate(R.layout.clock_in_dialog, container);
        ButterKnife.bind(this, view);
        // Renders whatever shift is held now. With none, the button is disabled until
        // onLoadShiftDetailsEvent supplies one.
        onClockTick();

        return view;
    }

    @Override
    public String getLabel() {
        return "Clock In";
    }

    /**
     * Set when showPermissionRationale or showSettingsDialog runs while the fragment is not
     * resumed. onResume clears each flag before replaying the call with the kept listener.
     */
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
            button.enable();
            button.setOnClickListener(view -> onButtonClick(view));

            // Each link is read only if the one before it is non-null, so a missing position
            // yields a null store, brand and corporation.
            Position position = shift.getPosition();
            Store store = position != null ? position.getStore() : null;
            Address workAddress = shift.getWorkAddress();
            Brand brand = store != null ? store.getBrand() : null;
            Corporation corporation = brand != null ? brand.getCorporation() : null;

            shiftBanner.setShift(shift);
            shiftInstructions.setShift(shift);

            // The distance warning and subtitle are updated only when all five values are present.
            // Otherwise both keep their previous content, while the button, banner and
            // instructions are still refreshed.
            if (position != null
                    && store != null
                    && brand != null
                    && corporation != null
                    && workAddress != null) {

                // Checks if the application has location permissions to set distance message
                if (PermissionUtils.hasSelfPermissions(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                    Coordinate currentLocation = locationTracker.getCoordinate();

                    // The distance rule comes from the corporation. When out of range, the warning
                    // shows the corporation's maximum clock-in distance and the current distance
                    // to the work address, each as plain String.valueOf text.
                    if(!shift.isCloseEnoughToClockIn(currentLocation, corporation)) {
                        distanceWarning.setText(String.format(
                                getString(R.string.clock_in_dialog_distance_warning),
                                String.valueOf(corporation.getMaximumClockinDistance()),
                                String.valueOf(Coordinate.distanceBetweenInMeters(currentLocation, workAddress.getCoordinate()))));
                        distanceWarning.setVisibility(View.VISIBLE);
                    } else {
                        distanceWarning.setVisibility(View.GONE);
                        distanceWarning.setText(null);
                    }

                } else {
                    // Without fine location permission no distance is computed, and the warning
                    // asks for the permission instead.
                    distanceWarning.setText(getString(R.string.clock_in_out_dialog_distance_warning_permission_needed));
                    distanceWarning.setVisibility(View.VISIBLE);
                }

                // Subtitle arguments, in order: position title, brand name, first address line,
                // shift start and end times, and the full date of now.
                subTitle.setText(String.format(
                        getString(R.string.clock_in_dialog_subtitle_format),
                        position.getTitle(),
                        brand.getName(),
                        workAddress.formatLineOne(),
                        dateUtils.formatTime(shift.getStartsAt()),
                        dateUtils.formatTime(shift.getEndsAt()),
                        dateUtils.formatFullDate(now)));
            }
        } else {
            button.disable();
        }
    }

    private void onButtonClick(View view) {
        // Clock-in does not start here. The helper requests location permission first, and the
        // grant results are passed back to it by onRequestPermissionsResult.
        ClockInPermissionHelper.requestLocationPermission(this);
    }

    /**
     * Not called inside this class. It shows the loading state and removes pending clockTicker
     * callbacks before sending, so no tick is queued while the request is out. onClockInEvent
     * reposts the ticker only after an error.
     */
    void submitClockIn() {
        button.showLoading();

        handler.removeCallbacks(clockTicker);
        Booking booking = shift.getBookingForUser(preferenceStore.getUserId());
        assert (booking != null);
        apiService.clockIn(booking, now, locationTracker.getCoordinate());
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
    public void onClockInEvent(ClockInEvent event) {
        // On failure the button is re-enabled for another try, the error goes to onApiEvent, and
        // the ticker stopped in submitClockIn is posted again. On success the dialog closes.
        if (event.hasErrors()) {
            button.enable();
            onApiEvent(event);
            handler.postDelayed(clockTicker, 1000);
        } else {
            dismiss();
        }
    }

    @Override
    protected void showPermissionRationale(final PermissionRequest listener) {
        // Shown only while resumed. Otherwise the listener is kept, and onResume calls this again.
        if (isResumed()) {
            dialogManager.showLocationPermissionDialog(getContext() , getActivity().getSupportFragmentManager(), listener);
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
        ClockInPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }
}
