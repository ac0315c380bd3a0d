/*
 * Builds a notification settings screen whose switches mirror and update the user's notification
 * preferences through the API. onCreate adds a header plus push and email switches for each
 * NotificationType under the shift or schedule category, with switch keys built from
 * NotificationType and ChannelType string resources. onResume asks the API for the current
 * settings, and a LoadUserNotificationsEvent without errors sets the switches through
 * updatePreferences. Toggling a switch sends both channel states for that type in one request, and
 * a failed UserNotificationUpdateEvent flips the switch back.
 */
package com.zalbeto.forge.persistence;

import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.zalbeto.forge.R;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.notification.NotificationPreference;
import com.zalbeto.forge.data.notification.NotificationPreferenceRequestBody;
import com.zalbeto.forge.events.concrete.LoadUserNotificationsEvent;
import com.zalbeto.forge.events.concrete.UserNotificationUpdateEvent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class NotificationsFragment extends BaseNotificationFragment {

  public static final String TAG = "com.zalbeto.forge.persistence.g";
  @Inject
  ForgeApiClient notificationApi;

  /**
   * Root key of the preference subtree to show; it is set only through newInstance and read in
   * onCreatePreferences.
   */
  private String key;

  public static NotificationsFragment newInstance(String key) {
    NotificationsFragment notificationFragment = new NotificationsFragment();
    notificationFragment.setKey(key);
    return notificationFragment;
  }

  private void setKey(String key) {
    this.key = key;
  }

  /**
   * Matches each loaded preference to a NotificationType by comparing its type string with the
   * type's key. Entries with no matching type are skipped, and if two entries share a type the
   * later one wins. setChecked does not call the change listeners, so applying loaded state sends
   * nothing back to the API.
   */
  private void updatePreferences(List<NotificationPreference> notificaitonPreferences) {
    for(NotificationPreference notificationPreference : notificaitonPreferences) {
      for (NotificationType notificationType : NotificationType.values()) {
        if (notificationType.getKey().equals(notificationPreference.getType())) {
          ((SwitchPreference) findPreference((CharSequence) notificationType.getPushPreferenceKey())).setChecked(notificationPreference.getPushEnabled());
          ((SwitchPreference) findPreference((CharSequence) notificationType.getEmailPreferenceKey())).setChecked(notificationPreference.getEmailEnabled());
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    // super.onCreate runs onCreatePreferences, so the categories looked up below exist only after
    // this call.
    super.onCreate(bundle);

    // Injection must happen before onResume and the switch listeners, which both use
    // notificationApi.
    ForgeApplication.getAppComponent().inject(this);

    // The category keys must match categories in forge_settings under the chosen root; a missing
    // one yields null and setTitle throws.
    PreferenceCategory shiftPreferenceCategory = (PreferenceCategory) findPreference((CharSequence) NotificationCategory.SHIFT.getKey());
    shiftPreferenceCategory.setTitle(NotificationCategory.SHIFT.getTitle());

    PreferenceCategory schedulePreferenceCategory = (PreferenceCategory) findPreference((CharSequence) NotificationCategory.SCHEDULE.getKey());
    schedulePreferenceCategory.setTitle(NotificationCategory.SCHEDULE.getTitle());

    // Each type gets three entries in this order: a plain header with title and subtitle, then its
    // push switch, then its email switch. For example, SHIFT_ASSIGNED's three entries go into the
    // shift category and SHIFTS_AVAILABLE's into the schedule category.
    for (NotificationType notificationType : NotificationType.values()) {
      Preference notificationHeader = new Preference(getContext());
      notificationHeader.setTitle(notificationType.getTitle());
      notificationHeader.setSummary(notificationType.getSubtitle());

      SwitchPreference pushPreference = new SwitchPreference(getContext());
      pushPreference.setTitle(getString(R.string.forge_settings_notifications_push_title));
      pushPreference.setKey(notificationType.getPushPreferenceKey());
      // The lambda captures notificationType, so the shared handler knows which type the switch
      // belongs to.
      pushPreference.setOnPreferenceChangeListener((preference, o) -> onPushChanged(notificationType, preference, o));

      SwitchPreference emailPreference = new SwitchPreference(getContext());
      emailPreference.setTitle(getString(R.string.forge_settings_notifications_email_title));
      emailPreference.setKey(notificationType.getEmailPreferenceKey());
      emailPreference.setOnPreferenceChangeListener((preference, o) -> onEmailChanged(notificationType, preference, o));

      if (notificationType.getCategory().equals(NotificationCategory.SHIFT)) {
        shiftPreferenceCategory.addPreference(notificationHeader);
        shiftPreferenceCategory.addPreference(pushPreference);
        shiftPreferenceCategory.addPreference(emailPreference);
      } else if (notificationType.getCategory().equals(NotificationCategory.SCHEDULE)) {
        schedulePreferenceCategory.addPreference(notificationHeader);
        schedulePreferenceCategory.addPreference(pushPreference);
        schedulePreferenceCategory.addPreference(emailPreference);
      } else {
        // NotificationCategory has only SHIFT and SCHEDULE, so this branch runs only if another
        // category is added without a matching branch here.
        Log.d(TAG, "Attempted to add NotificationSharedPreferenceSetting (" +
                notificationType.getTitle() +
                ") with unknown NotificationPreferenceCategory (" +
                notificationType.getCategory().getTitle() +
                ")");
      }

    }
  }

  /**
   * Runs before the push switch changes state, so pushValue is the new Boolean value while the
   * email switch still shows its current value; both go into one request. Returning true accepts
   * the change at once, before the API answers, and a failed update is undone in
   * onUserNotificationUpdateEvent.
   */
  private boolean onPushChanged(NotificationType notificationType, Preference preference, Object pushValue) {
    SwitchPreference emailPreference = (SwitchPreference) findPreference((CharSequence) notificationType.getEmailPreferenceKey());
    NotificationPreferenceRequestBody request = new NotificationPreferenceRequestBody();
    request.setPushEnabled((Boolean) pushValue);
    request.setEmailEnabled(emailPreference.isChecked());

    // The third argument is the push switch's own key, passed along with the user id and the
    // type's key.
    notificationApi.updateNotificationPreference(session.getUserId(), notificationType.getKey(), notificationType.getPushPreferenceKey(), request);

    return true;
  }

  /**
   * Mirror of onPushChanged: it sends the new email value plus the push switch's current state,
   * together with the email switch's key.
   */
  private boolean onEmailChanged(NotificationType notificationType, Preference preference, Object emailValue) {
    SwitchPreference pushPreference = (SwitchPreference) findPreference((CharSequence) notificationType.getPushPreferenceKey());
    NotificationPreferenceRequestBody request = new NotificationPreferenceRequestBody();
    request.setEmailEnabled((Boolean) emailValue);
    request.setPushEnabled(pushPreference.isChecked());

    notificationApi.updateNotificationPreference(session.getUserId(), notificationType.getKey(), notificationType.getEmailPreferenceKey(), request);

    return true;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.forge_settings_notifications_title);
  }

  @Subscribe
  public void onLoadUserNotificationsEvent(LoadUserNotificationsEvent loadUserNotificationsEvent) {
    // Errors go to the parent's API-event handling and leave the switches as they are.
    if (loadUserNotificationsEvent.hasErrors()) {
      parentCallbacks.onApiEvent(loadUserNotificationsEvent);
    } else {
      updatePreferences(loadUserNotificationsEvent.data());
    }
  }

  @Subscribe
  public void onUserNotificationUpdateEvent(UserNotificationUpdateEvent userNotificationUpdateEvent) {
    // Looks up the switch by the key the event carries. On success nothing changes, because the
    // switch already shows the value that was sent.
    SwitchPreference preference = (SwitchPreference) findPreference((CharSequence) userNotificationUpdateEvent.getSharedPreferencesKey());
    if (userNotificationUpdateEvent.hasErrors()) {
      // Reporting happens before the revert. Flipping with !isChecked assumes the switch still
      // holds the value that was sent, and setChecked does not re-run the change listener, so the
      // revert sends no new request.
      parentCallbacks.onApiEvent(userNotificationUpdateEvent);
      // Revert the switch because the update failed
      preference.setChecked(!preference.isChecked());
    }
  }

  @Override
  public void onResume() {

    // Requests the settings on every resume, before the base class's onResume runs; the switches
    // are set when a matching LoadUserNotificationsEvent arrives.
    notificationApi.loadUserNotifications(session.getUserId());

    super.onResume();
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Uses the key given to newInstance instead of rootKey, so the screen shows that subtree of
    // forge_settings.
    setPreferencesFromResource(R.xml.forge_settings, key);
  }

  @Override
  public String getLabel() {
    return "Notifications";
  }

  /**
   * Category keys and titles are string resources read through the application on each call, so
   * they follow the current resources.
   */
  private enum NotificationCategory {
    SHIFT(R.string.forge_settings_notifications_shifts_preference_category_key,
            R.string.forge_settings_notifications_shift_category),
    SCHEDULE(R.string.forge_settings_notifications_schedule_preference_category_key,
            R.string.forge_settings_notifications_schedule_category);

    private int keyRes;
    private int titleRes;

    NotificationCategory(int keyRes, int titleRes) {
      this.keyRes = keyRes;
      this.titleRes = titleRes;
    }

    /**
     * Must equal the key of a PreferenceCategory in the inflated XML, because onCreate casts the
     * lookup result.
     */
    public String getKey() {
      return ForgeApplication.getInstance().getString(keyRes);
    }

    public String getTitle() {
      return ForgeApplication.getInstance().getString(titleRes);
    }
  }

  /**
   * Each type pairs a type key with a category and display texts; SHIFTS_AVAILABLE sits under
   * SCHEDULE and the other three under SHIFT.
   */
  public enum NotificationType {
    SHIFTS_AVAILABLE(R.string.shifts_available,
            NotificationCategory.SCHEDULE,
            R.string.forge_settings_notifications_schedule_preference_screen_title,
            R.string.forge_settings_notifications_schedule_preference_screen_subtitle),
    SHIFT_ASSIGNED(R.string.shift_assigned_key,
            NotificationCategory.SHIFT,
            R.string.forge_settings_notifications_shift_assigned_preference_screen_title,
            R.string.forge_settings_notifications_shift_assigned_preference_screen_subtitle),
    SHIFT_CHANGED(R.string.shift_changed_key,
            NotificationCategory.SHIFT,
            R.string.forge_settings_notifications_shift_updates_preference_screen_title,
            R.string.forge_settings_notifications_shift_updates_preference_screen_subtitle),
    SHIFT_CANCELED(R.string.shift_canceled_key,
            NotificationCategory.SHIFT,
            R.string.forge_settings_notifications_shift_cancellation_preference_screen_title,
            R.string.forge_settings_notifications_shift_cancellation_preference_screen_subtitle);

    private final int keyRes;
    private final int titleRes;
    private final int subtitleRes;
    private NotificationCategory category;

    NotificationType(int keyRes, NotificationCategory category,
                     int titleRes, int subtitleRes) {
      this.keyRes = keyRes;
      this.titleRes = titleRes;
      this.subtitleRes = subtitleRes;
      this.category = category;
    }

    /**
     * updatePreferences compares this with NotificationPreference.getType(), so it must equal the
     * type string in the loaded preferences.
     */
    public String getKey() {
      return ForgeApplication.getInstance().getString(keyRes);
    }

    /**
     * Prefix resource followed by the type key; for a prefix P and a key K this gives PK.
     */
    public String getPreferenceKeyPrefix() {
      return ForgeApplication.getInstance().getString(R.string.notification_preference_key_prefix) + getKey();
    }

    /**
     * Appends the channel key, so the push and email keys of one type differ only in their last
     * part: PK plus the push key, or PK plus the email key.
     */
    public String getPushPreferenceKey() {
      return getPreferenceKeyPrefix() + ChannelType.PUSH.getKey();
    }

    public String getEmailPreferenceKey() {
      return getPreferenceKeyPrefix() + ChannelType.EMAIL.getKey();
    }

    public String getTitle() {
      return ForgeApplication.getInstance().getString(titleRes);
    }

    public String getSubtitle() {
      return ForgeApplication.getInstance().getString(subtitleRes);
    }

    /**
     * Decides which PreferenceCategory onCreate puts the type's three entries into.
     */
    public NotificationCategory getCategory() {
      return category;
    }
  }

  /**
   * Channel suffixes that keep the push and email preference keys of one type distinct.
   */
  private enum ChannelType {
    PUSH(R.string.push_channel_key),
    EMAIL(R.string.email_channel_key);

    private int keyRes;

    ChannelType(int keyRes) {
      this.keyRes = keyRes;
    }

    public String getKey() {
      return ForgeApplication.getInstance().getString(keyRes);
    }
  }
}
