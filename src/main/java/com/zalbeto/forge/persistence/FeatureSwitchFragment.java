/*
 * In onCreate it takes the USE_REMOTE switch from the inflated XML and adds a checkbox for every
 * other feature, each dependent on that switch. While resumed, it sets every toggle from
 * feature.isEnabled(session) and listens for preference changes, resyncing all toggles when the
 * USE_REMOTE key changes.
 */
package com.zalbeto.forge.persistence;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;

import com.zalbeto.forge.R;
import com.zalbeto.forge.config.FeatureFlags;

/**
 * Lists every FeatureFlags feature as a toggle stored in preferences. USE_REMOTE is the switch
 * the other features depend on.
 */
public class FeatureSwitchFragment extends BaseSettingsFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  public static final String TAG = "com.zalbeto.forge.persistence.e";

  /**
   * Must be set by newInstance before onCreate, because the preference hierarchy is built inside
   * super.onCreate.
   */
  private String screenKey;

  public static FeatureSwitchFragment newInstance(String screenKey) {
    FeatureSwitchFragment fragment = new FeatureSwitchFragment();
    fragment.setScreenKey(screenKey);
    return fragment;
  }

  private void setScreenKey(String screenKey) {
    this.screenKey = screenKey;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // super.onCreate has already called onCreatePreferences, so these lookups search the inflated
    // screen.
    PreferenceScreen featureSwitchScreen =
        (PreferenceScreen)
            findPreference((CharSequence) getResources().getString(R.string.forge_settings_feature_switch_preference_screen_key));

    final SwitchPreference useRemotePreference =
        (SwitchPreference) findPreference((CharSequence) FeatureFlags.Feature.USE_REMOTE.getKey());
    useRemotePreference.setTitle(FeatureFlags.Feature.USE_REMOTE.getTitle());
    useRemotePreference.setSummary(FeatureFlags.Feature.USE_REMOTE.getSummary());
    // With this flag set, dependent checkboxes are disabled while USE_REMOTE is on and enabled
    // while it is off.
    useRemotePreference.setDisableDependentsState(true);

    FeatureFlags.Feature[] features = FeatureFlags.Feature.values();

    // Every other feature gets a checkbox that depends on the remote switch
    for (FeatureFlags.Feature feature : features) {
      if (feature != FeatureFlags.Feature.USE_REMOTE) {
        // Checkboxes are built in code on each onCreate, with the feature's key so that their
        // state is stored under it.
        CheckBoxPreference featurePreference = new CheckBoxPreference(getContext());
        featurePreference.setTitle(feature.getTitle());
        featurePreference.setSummary(feature.getSummary());
        featurePreference.setKey(feature.getKey());
        // Added before setDependency so that it is attached to the hierarchy where the USE_REMOTE
        // key can be resolved.
        featureSwitchScreen.addPreference(featurePreference);
        featurePreference.setDependency(useRemotePreference.getKey());
      }
    }
  }

  /**
   * Sets every feature's toggle, USE_REMOTE included, from feature.isEnabled(session); the cast
   * fits both the XML switch and the added checkboxes, since both are TwoStatePreference.
   */
  private void updateSwitches() {
    for (FeatureFlags.Feature feature : FeatureFlags.Feature.values()) {
      ((TwoStatePreference) findPreference((CharSequence) feature.getKey()))
          .setChecked(feature.isEnabled(session));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    updateSwitches();
    // Refresh first, then listen; onPause undoes the registration, so changes are only watched
    // while resumed.
    session.registerPreferenceListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    session.unregisterPreferenceListener(this);
  }

  @Override
  protected String getTitle() {
    return getString(R.string.forge_settings_feature_switch_title);
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.forge_settings, screenKey);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the USE_REMOTE key triggers a full refresh; changes under other feature keys are
    // ignored.
    if (FeatureFlags.Feature.USE_REMOTE.getKey().equals(key)) {
      updateSwitches();
    }
  }

  @Override
  public String getLabel() {
    return null;
  }
}
