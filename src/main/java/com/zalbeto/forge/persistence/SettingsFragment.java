/*
 * Shows the main settings screen, reachable through a link/settings deep-link route, and wires its
 * rows to actions. onCreatePreferences inflates forge_settings from rootKey, and onViewCreated
 * finds rows by resource key and attaches click listeners held in fields. The manage,
 * change-password and update-email rows replace the main activity's fragment, logout asks for
 * confirmation first, and help only records an analytics event. The employee row is always hidden
 * and the manage row always shown.
 */
package com.zalbeto.forge.persistence;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.main.StoreListFragment;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.IntentUtils;

import javax.inject.Inject;

@com.hokolinks.deeplinking.annotations.DeeplinkRoute("link/settings")
public class SettingsFragment extends BaseSettingsFragment {

  public static final String TAG = "com.zalbeto.forge.persistence.j";

  @Inject
  AnalyticsTracker analyticsTracker;

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injects analyticsTracker, which the logout and help handlers use.
    ForgeApplication.getAppComponent().inject(this);
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.forge_settings, rootKey);
  }

  @Override
  public void onViewCreated(@NonNull final View view,
                            Bundle savedInstanceState) {

    // Every key looked up below must exist in the inflated XML; otherwise findPreference returns
    // null and the next call throws.
    final Resources resources = getResources();

    final Preference manageAccountPreference =
            findPreference(resources.getString(R.string.forge_settings_manage_preference_key));
    manageAccountPreference.setOnPreferenceClickListener(manageClickListener);

    final Preference employeePreference =
            findPreference(resources.getString(R.string.forge_settings_employee_key));
    // Visibility is fixed in code here, whatever state is stored.
    employeePreference.setVisible(false);
    manageAccountPreference.setVisible(true);

    final Preference logoutPreference =
            findPreference(resources.getString(R.string.forge_settings_logout_preference_key));
    logoutPreference.setOnPreferenceClickListener(logoutClickListener);

    final Preference updateEmailPreference =
            findPreference(resources.getString(R.string.forge_settings_update_email_preference_key));
    updateEmailPreference.setOnPreferenceClickListener(updateEmailClickListener);

    final Preference changePasswordPreference =
            findPreference(resources.getString(R.string.forge_settings_change_password_preference_key));
    changePasswordPreference.setOnPreferenceClickListener(changePasswordClickListener);

    final Preference helpPreference =
            findPreference(resources.getString(R.string.forge_settings_help_preference_key));
    helpPreference.setOnPreferenceClickListener(helpClickListener);

    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Listener fields are set during construction, so they already exist when onViewCreated attaches
   * them.
   */
  private final Preference.OnPreferenceClickListener manageClickListener = this::onManageClick;

  /**
   * Opens the store list through a fragment replace transaction on the main activity and returns
   * true to mark the click as handled.
   */
  private boolean onManageClick(Preference preference) {
    StoreListFragment storeListFragment = StoreListFragment.newInstance();
    IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), storeListFragment, StoreListFragment.TAG);
    Log.d(TAG, " manage account on click calledd");
    return true;
  }

  private final Preference.OnPreferenceClickListener employeeClickListener = this::onEmployeeClick;

  private boolean onEmployeeClick(Preference preference) {
    Log.d(TAG, " employee on click called");
    startActivity(MainActivity.createIntent(getActivity()));
    return true;
  }

  /**
   * Logout takes two steps: the click only shows a yes/no dialog, and the No button has no
   * listener, so it just closes the dialog.
   */
  private final Preference.OnPreferenceClickListener logoutClickListener = new Preference.OnPreferenceClickListener() {
    @Override
    public boolean onPreferenceClick(Preference preference) {
      new AlertDialog.Builder(getContext())
              .setMessage(R.string.forge_settings_logout_confirmation_message)
              .setPositiveButton(R.string.forge_yes_positive_button, this::onLogoutConfirmed)
              .setNegativeButton(R.string.forge_no_negative_button, null)
              .create()
              .show();
      return true;
    }

    // The deauthenticated event is tracked before the session is cleared, and the landing screen
    // is started after that.
    private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {
      analyticsTracker.trackDeauthenticated();
      session.logout();
      startActivity(LandingActivity.newIntent(getContext()));
    }
  };

  private final Preference.OnPreferenceClickListener changePasswordClickListener = this::onChangePasswordClick;

  /**
   * Change password and update email follow the same pattern as manage: replace the main
   * activity's fragment, tag it with that fragment's TAG and consume the click.
   */
  private boolean onChangePasswordClick(Preference preference) {
    ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.newInstance();
    IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(),
            changePasswordFragment,
            ChangePasswordFragment.TAG);
    return true;
  }

  private final Preference.OnPreferenceClickListener updateEmailClickListener = this::onUpdateEmailClick;

  private boolean onUpdateEmailClick(Preference preference) {
    UpdateEmailFragment updateEmailFragment = UpdateEmailFragment.newInstance();
    IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(),
            updateEmailFragment,
            UpdateEmailFragment.TAG);
    return true;
  }

  private final Preference.OnPreferenceClickListener helpClickListener = new Preference.OnPreferenceClickListener() {
    @Override
    public boolean onPreferenceClick(Preference preference) {
      // Returning false leaves the click unconsumed, so the Preference library's normal click
      // handling still runs after the event is tracked.
      analyticsTracker.trackHelpClicked();
      return false;
    }
  };

  @Override
  public String getLabel() {
    return "Settings";
  }

  /**
   * Unlike NotificationsFragment, this title is a literal rather than a string resource.
   */
  @Override
  protected String getTitle() {
    return "Settings";
  }
}
