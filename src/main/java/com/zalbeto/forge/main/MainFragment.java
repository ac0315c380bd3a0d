/*
 * Shows the main screen layout and wires its buttons to actions: clock-in, clock-out and rate
 * dialogs, a Hoko deep link followed by a host bottom-sheet toggle, and a replace transaction to
 * the add-photo screen. Views are bound with ButterKnife in onCreateView. onViewCreated resets the
 * host's toolbar and collapses its app bar through the inherited host reference. The fragment also
 * acts as an InfoDialogListener, sending a positive answer to the app's settings screen and
 * showing a toast for a negative one.
 */
package com.zalbeto.forge.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hokolinks.Hoko;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.registration.AddPhotoFragment;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.view.ClockInDialog;
import com.zalbeto.forge.view.ClockOutDialog;
import com.zalbeto.forge.view.InfoDialogFragment;
import com.zalbeto.forge.view.RateDialog;

public class MainFragment extends HostActivityFragment implements InfoDialogFragment.InfoDialogListener {

    // MARK: Statics...
    public static final String TAG = "com.zalbeto.forge.main.MainFragment";

    // MARK: Injectables...
    NotificationHelper userSession;

    // MARK: Lifecycle...
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass runs first; dependency injection follows and finishes before any view is
        // created.
        super.onCreate(savedInstanceState);

        // Do dependency injection...
        ForgeApplication.getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.main_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The host chrome is reset every time this fragment's view is created, including when it
        // is recreated after coming back from the back stack.
        refreshShiftStatus();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    @OnClick(R.id.clockin_button)
    protected void clockClockIn() {
        // getActivity() is non-null only while the fragment is attached; the dialog gets the fixed
        // id 1 and is shown on the activity's fragment manager under a fixed tag.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ClockInDialog dialog = ClockInDialog.newInstance(1L);
        dialog.show(fragmentManager, "bleh");
    }

    @OnClick(R.id.clockout_button)
    protected void clockClockOut() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ClockOutDialog dialog = ClockOutDialog.newInstance(1L);
        dialog.show(fragmentManager, "blehg");
    }

    @OnClick(R.id.rate_button)
    protected void clickRate() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Unlike the clock dialogs, the rate dialog is created with -1 as its id.
        RateDialog dialog = RateDialog.newInstance(-1L);
        dialog.show(fragmentManager, "blehg");
    }

    @OnClick(R.id.shift_status_bottom_sheet)
    protected void bottomSheetClick() {
        // Each tap first hands a fixed URL to Hoko's deep-link router and then asks the host to
        // toggle the shift bottom sheet.
        Hoko.deeplinking().openURL("https://links.jobs-app.example/link/users/view");

        host.toggleShiftBottomSheet();

    }

    @OnClick(R.id.shift_status_bottom_sheet_two)
    protected void bottomSheetTwoClick() {
        // Replaces the main activity's content with a new AddPhotoFragment, registered under that
        // fragment's TAG.
        IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), AddPhotoFragment.newInstance(), AddPhotoFragment.TAG);
    }

    // MARK: InfoDialogListener...
    @Override
    public void onPositiveClicked(int identifier) {
        // Open the app's settings screen
        startActivity(IntentUtils.createIntentForAppSettings(getActivity()));
    }

    /**
     * Runs when the user declines the dialog; it shows only a long toast about location services
     * and does not open settings.
     */
    @Override
    public void onNegativeClicked(int identifier) {
        Toast.makeText(getActivity(), "Fuck, they actually denied Location Services", Toast.LENGTH_LONG).show();
    }

    // MARK: Utils
    public void refreshShiftStatus() {
        host.resetToolbar();
        host.collapseAppBar(true);
    }

    public void releaseViews() {
    }

    @Override
    public String getLabel() {
        // Fixed display label this screen reports through getLabel.
        return "Main Fragment";
    }
}
