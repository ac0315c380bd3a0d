/*
 * Wraps one SharedPreferences instance that holds session and app state: auth and actor tokens,
 * registration and education status, a pending position id, store-management values and the API
 * base URL choice. Most values use fixed keys, with defaults such as -1 or
 * DEFAULT_AND_INVALID_TOKEN marking absence. The user id is not stored but read from the auth
 * token's payload; a token that cannot be parsed logs the user out, opens the landing screen and
 * posts a CorruptTokenErrorEvent. logout signs out of the notification, Facebook login and chat
 * services and then clears every key in this store.
 */
package com.zalbeto.forge.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.data.token.TokenPayload;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.CorruptTokenErrorEvent;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.pubnub.api.callbacks.PNCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PreferenceStore {
  private static final String unusedKey = null;
  public static final String TAG = "com.zalbeto.forge.persistence.f";
  protected Gson gson;
  private EventBus eventBus;
  private SharedPreferences preferences;
  private PubNubChatService pubNubClient;
  private NotificationHelper sessionHelper;

  public PreferenceStore(SharedPreferences preferences, NotificationHelper sessionHelper, PubNubChatService pubNubClient, Gson gson, EventBus eventBus) {
    this.gson = gson;
    this.eventBus = eventBus;
    this.pubNubClient = pubNubClient;
    this.sessionHelper = sessionHelper;
    this.preferences = preferences;

  }

  /**
   * -1 means no position id is stored.
   */
  public long getApplyingPositionId() {
    return preferences.getLong(
        "FORGE_SHARED_PREFERENCE_APPLYING_POSITION_ID_KEY",
        -1);
  }

  public void setApplyingPositionId(long applyingPositionId) {
    preferences.edit().putLong(
        "FORGE_SHARED_PREFERENCE_APPLYING_POSITION_ID_KEY",
        applyingPositionId).apply();
  }

  public void clearApplyingPositionId() {
    preferences.edit().remove(
        "FORGE_SHARED_PREFERENCE_APPLYING_POSITION_ID_KEY")
        .apply();
  }

  @NonNull
  public User.RegistrationFlowStatus getRegistrationFlowStatus() {
    // Falls back to NOT_STARTED's code when nothing is stored, then maps the code through
    // lookupByCode.
    return User.RegistrationFlowStatus.lookupByCode(
        preferences.getString(
            "FORGE_SHARED_PREFERENCE_USER_REGISTRATION_FLOW_STATUS_KEY",
            User.RegistrationFlowStatus.NOT_STARTED.getCode()));
  }

  public void setRegistrationFlowStatus(@NonNull User.RegistrationFlowStatus registrationFlowStatus) {
    preferences.edit().putString(
        "FORGE_SHARED_PREFERENCE_USER_REGISTRATION_FLOW_STATUS_KEY",
        registrationFlowStatus.getCode()).apply();
  }

  /**
   * With nothing stored, the default set holds only UNEDUCATED's code, so this returns true for
   * UNEDUCATED and false for any other status.
   */
  public boolean hasAppEducationStatus(@NonNull User.AppEducationStatus appEducationStatus) {
    return getAppEducationStatuses().contains(appEducationStatus.getCode());
  }

  private Set<String> getAppEducationStatuses() {
    return preferences.getStringSet(
        "FORGE_SHARED_PREFERENCE_APP_EDUCATION_STATUS_KEY",
        new HashSet<>(Collections.singletonList(User.AppEducationStatus.UNEDUCATED.getCode())));
  }

  public void addAppEducationStatus(@NonNull User.AppEducationStatus appEducationStatus) {
    // Copy the stored set; SharedPreferences does not persist changes made to its own instance
    Set<String> existingStatuses = new HashSet<>(getAppEducationStatuses());
    // When nothing was stored, the copy starts from the default set, so adding status X saves both
    // UNEDUCATED's code and X's code.
    existingStatuses.add(appEducationStatus.getCode());
    preferences.edit().putStringSet(
        "FORGE_SHARED_PREFERENCE_APP_EDUCATION_STATUS_KEY",
        existingStatuses).apply();
  }

  public boolean isFacebookImported() {
    return preferences.getBoolean(
        "FORGE_SHARED_PREFERENCE_FACEBOOK_IMPORT_KEY",
        false);
  }

  public void setFacebookImported() {
    preferences.edit().putBoolean(
        "FORGE_SHARED_PREFERENCE_FACEBOOK_IMPORT_KEY",
        true).apply();
  }

  /**
   * Returns DEFAULT_AND_INVALID_TOKEN when no token is stored; isLoggedIn and parseTokenPayload
   * both depend on that value.
   */
  public String getAuthToken() {
    return preferences.getString(
        "FORGE_SHARED_PREFERENCE_AUTH_TOKEN_KEY",
        "DEFAULT_AND_INVALID_TOKEN");
  }

  public void setAuthToken(@NonNull String authToken) {
    preferences.edit().putString(
        "FORGE_SHARED_PREFERENCE_AUTH_TOKEN_KEY",
        authToken).apply();
  }

  public String getActorToken() {
    return preferences.getString(
        "FORGE_SHARED_PREFERENCE_ACTOR_TOKEN_KEY",
        "DEFAULT_AND_INVALID_TOKEN");
  }

  public void setActorToken(@NonNull String actorToken) {
    preferences.edit().putString(
        "FORGE_SHARED_PREFERENCE_ACTOR_TOKEN_KEY",
        actorToken).apply();
  }

  /**
   * Package-private, so only code in this package can drop the actor token, which makes isLoggedIn
   * return false.
   */
  void clearActorToken() {
    preferences.edit().remove(
        "FORGE_SHARED_PREFERENCE_ACTOR_TOKEN_KEY")
        .apply();
  }



  public boolean isManageAccount() {
    return preferences.getBoolean(
            "is_manage_account", false);
  }

  public void setManageAccount(boolean manageAccount) {
    preferences.edit()
            .putBoolean("is_manage_account", manageAccount)
            .apply();
  }

  /**
   * Returns null when no store has been set.
   */
  public String getManageStore() {
    return preferences.getString(
            "FORGE_SHARED_PREFERENCE_APP_MANAGE_STORE", null);
  }

  public void setManageStore(@NonNull String storeName) {
    Log.d(TAG, " manage store " + storeName);
    preferences.edit().putString(
            "FORGE_SHARED_PREFERENCE_APP_MANAGE_STORE",
            storeName).apply();
  }



  /**
   * Returns -1 when the payload cannot be parsed, by which time parseTokenPayload has already
   * logged the user out.
   */
  public long getUserId() {
    TokenPayload tokenPayload = parseTokenPayload();
    return tokenPayload == null ? -1 : tokenPayload.getUserId();
  }

  private TokenPayload parseTokenPayload() {
    try {
      // Takes the second dot-separated segment: for a token a.b.c this is b. A token with no dot,
      // including the default value, throws here and goes to the catch.
      String base64Payload = getAuthToken().split("\\.")[1];
      // Maps the URL-safe characters '-' and '_' back to '+' and '/' so that Base64.DEFAULT can
      // decode them; the bytes become a String in the platform charset.
      String payload = new String(Base64.decode(base64Payload.replace('-', '+').replace('_', '/').getBytes(), Base64.DEFAULT));
      return gson.fromJson(payload, TokenPayload.class);
    } catch (Exception e) {
      CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
      logout();
      ForgeApplication.getInstance().startActivity(LandingActivity.newIntent(ForgeApplication.getInstance()));
      CorruptTokenErrorEvent event = new CorruptTokenErrorEvent();
      eventBus.post(event);
      return null;
    }
  }

  /**
   * The preset decides the result: if it is absent the method returns null; if it is Custom it
   * returns the custom URL, which is its own invalid default if none was stored; any other value
   * is returned as the URL.
   */
  public String getApiUrl(Context context) {
    String presetUrl = preferences.getString(context.getString(R.string.forge_settings_api_preset_preference_key), "DEFAULT_AND_INVALID_BASE_API_URL_PRESET");
    String customUrl = preferences.getString(context.getString(R.string.forge_settings_api_custom_preference_key), "DEFAULT_AND_INVALID_BASE_API_URL_CUSTOM");
    if (presetUrl.equals("DEFAULT_AND_INVALID_BASE_API_URL_PRESET")) {
      // No API preset has been stored
      return null;
    } else if (presetUrl.equals("Custom")) {
      return customUrl;
    } else {
      return presetUrl;
    }
  }

  /**
   * A stored auth token alone does not mean that an actor token is stored too; see isLoggedIn().
   *
   * @return true if an auth token is stored
   */
  public boolean hasAuthToken() {
    return preferences.contains(
        "FORGE_SHARED_PREFERENCE_AUTH_TOKEN_KEY");
  }

  /**
   * @return true if an auth token is stored and the actor token is not the invalid default, otherwise false
   */
  public boolean isLoggedIn() {
    return hasAuthToken() && !"DEFAULT_AND_INVALID_TOKEN".equals(getActorToken());
  }

  /**
   * Clearing runs last and removes every key here, including the API URL choice read by getApiUrl
   * and the education statuses.
   */
  public void logout() {
    NotificationHelper.clearOneSignalUser();
    LoginManager.getInstance().logOut();
    pubNubClient.logout((PNCallback) null);
    preferences.edit().clear().apply();
  }

  /**
   * The listener sees changes from every setter here, because they all write through this same
   * instance.
   */
  public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener preferenceListener) {
    preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
  }

  public void unregisterPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener preferenceListener) {
    preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
  }

  public boolean getBooleanPreference(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  public boolean hasPreference(String key) {
    return preferences.contains(key);
  }
}
