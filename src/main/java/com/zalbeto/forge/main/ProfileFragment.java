/*
 * Shows the profile of the user whose id is stored in preferences and lets them edit it: bio,
 * photo, video, looking-for-work status, personal info, and lists of shift events, employments,
 * educations and references. Loading is asynchronous: onViewCreated and onRefresh ask apiClient
 * for the user, and the answer arrives as a LoadUserForProfileEvent in a @Subscribe handler, which
 * stores user and rebuilds every section through bindAllSections. Each successful update, delete
 * or upload event calls onRefresh again, so the screen shows server state rather than local edits.
 * Photos and videos pass through bottom-sheet source dialogs and external camera, gallery and crop
 * activities, matched by request code in onActivityResult, and then upload with progress reported
 * to onProgress. A Facebook login callback turns the granted permissions into a Graph request and
 * sends the imported fields to the server.
 */
package com.zalbeto.forge.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;
import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.callback.UploadRequestBody;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.config.FeatureFlags.Feature;
import com.zalbeto.forge.data.BaseStartEndDateModel;
import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.data.employment.Employment;
import com.zalbeto.forge.data.reference.Reference;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.shiftevent.ShiftEvent;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.user.UserRequestBody;
import com.zalbeto.forge.events.base.BaseApiEvent;
import com.zalbeto.forge.events.concrete.BioUpdateEvent;
import com.zalbeto.forge.events.concrete.EducationDeleteEvent;
import com.zalbeto.forge.events.concrete.EducationUpdateEvent;
import com.zalbeto.forge.events.concrete.EmploymentDeleteEvent;
import com.zalbeto.forge.events.concrete.EmploymentUpdateEvent;
import com.zalbeto.forge.events.concrete.LoadUserForProfileEvent;
import com.zalbeto.forge.events.concrete.LookingForWorkUpdateEvent;
import com.zalbeto.forge.events.concrete.ProfilePhotoUploadEvent;
import com.zalbeto.forge.events.concrete.ProfileVideoDeleteEvent;
import com.zalbeto.forge.events.concrete.ProfileVideoUploadEvent;
import com.zalbeto.forge.events.concrete.ReferenceDeleteEvent;
import com.zalbeto.forge.events.concrete.ReferenceUpdateEvent;
import com.zalbeto.forge.events.concrete.ShiftEventDeleteEvent;
import com.zalbeto.forge.events.concrete.ShiftEventUpdateEvent;
import com.zalbeto.forge.events.concrete.UserPersonalInfoUpdateEvent;
import com.zalbeto.forge.events.concrete.UserUpdateFromFacebookEvent;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;
import com.zalbeto.forge.view.AddItemView;
import com.zalbeto.forge.view.EducationItemView;
import com.zalbeto.forge.view.EmploymentItemView;
import com.zalbeto.forge.view.ForgeEditText;
import com.zalbeto.forge.view.ForgeVideoView;
import com.zalbeto.forge.view.MediaSourceBottomSheetDialog;
import com.zalbeto.forge.view.PersonalInfoItemView;
import com.zalbeto.forge.view.PhoneVerificationDialog;
import com.zalbeto.forge.view.ProfileItemView;
import com.zalbeto.forge.view.ProfileSectionHeaderView;
import com.zalbeto.forge.view.ReferenceItemView;
import com.zalbeto.forge.view.ShiftEventItemView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * Besides being a fragment, the class acts as the swipe-refresh listener (onRefresh), the upload
 * progress listener (onProgress), the media source listener (onTakeSelected, onChooseSelected) and
 * the phone verification listener (onVerifyLater, onVerified), so the helpers and dialogs it
 * creates call back into these methods.
 */
@DeeplinkRoute("link/users/view")
public class ProfileFragment extends BaseFacebookExtendPermissionsFragment
    implements SwipeRefreshLayout.OnRefreshListener,
    UploadRequestBody.ProgressListener,
    MediaSourceBottomSheetDialog.MediaSourceListener,
    PhoneVerificationDialog.PhoneVerificationListener {

  /**
   * Used as a prefix for the saved-state key below, so the key cannot clash with keys other
   * classes put into the same Bundle.
   */
  public static final String CLASS_NAME = ProfileFragment.class.getCanonicalName();

  /**
   * Bundle key under which onSaveInstanceState stores expandToolbar and onViewCreated reads it
   * back.
   */
  private static final String EXPAND_TOOLBAR_KEY = CLASS_NAME + "SHOULD_EXPAND_TOOLBAR_KEY";
  /**
   * ButterKnife fills these views in onCreateView; they are only usable between that bind call and
   * the destruction of the view.
   */
  @BindView(R.id.profile_fragment_bio_card_container) LinearLayout bioContainer;
  @BindView(R.id.profile_fragment_bio_edit_container) LinearLayout bioEditContainer;
  @BindView(R.id.profile_fragment_bio) TextView bio;
  @BindView(R.id.profile_fragment_email_container) PersonalInfoItemView email;
  @BindView(R.id.profile_fragment_phone_container) PersonalInfoItemView phone;
  @BindView(R.id.profile_fragment_address_container) PersonalInfoItemView address;
  @BindView(R.id.profile_fragment_dob_container) PersonalInfoItemView dob;
  @BindView(R.id.profile_fragment_languages_container) PersonalInfoItemView languages;
  @BindView(R.id.profile_fragment_bio_edit_text) ForgeEditText bioEditText;
  @BindView(R.id.profile_fragment_bio_edit_text_button) Button bioTextButton;
  @BindView(R.id.profile_fragment_looking_for_work_switch) Switch lookingForWorkSwitch;
  @BindView(R.id.profile_fragment_education_add) AddItemView addEducationButton;
  @BindView(R.id.profile_fragment_employment_add) AddItemView addEmploymentButton;
  @BindView(R.id.profile_fragment_references_add) AddItemView addReferenceButton;
  @BindView(R.id.profile_fragment_shift_events_add) AddItemView addShiftEventsButton;
  @BindView(R.id.profile_fragment_personal_info_add) AddItemView addPersonalInfoButton;
  @BindView(R.id.profile_fragment_looking_for_work_card_container) LinearLayout lookingForWorkContainer;
  @BindView(R.id.profile_fragment_shift_events_card_container) LinearLayout shiftEventsContainer;
  @BindView(R.id.profile_fragment_employment_card_container) LinearLayout employmentContainer;
  @BindView(R.id.profile_fragment_education_card_container) LinearLayout educationContainer;
  @BindView(R.id.profile_fragment_references_card_container) LinearLayout referencesContainer;
  @BindView(R.id.video_view_video_container) RelativeLayout profileVideoContainer;
  @BindView(R.id.video_view_video) ForgeVideoView profileVideo;
  @BindView(R.id.profile_fragment_swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.profile_fragment_looking_for_work_header) ProfileSectionHeaderView lookingForWorkHeader;
  @BindView(R.id.profile_fragment_shift_events_header) ProfileSectionHeaderView shiftEventsHeader;
  @BindView(R.id.profile_fragment_employment_header) ProfileSectionHeaderView employmentHeader;
  @BindView(R.id.profile_fragment_education_header) ProfileSectionHeaderView educationHeader;
  @BindView(R.id.profile_fragment_references_header) ProfileSectionHeaderView referencesHeader;
  @BindView(R.id.profile_fragment_personal_info_header) ProfileSectionHeaderView personalInfoHeader;
  @BindView(R.id.profile_fragment_bio_edit_video_button) Button profileVideoButton;
  /**
   * None of these helpers is assigned in this class; they are set by the app component's inject
   * call in onCreate.
   */
  ResourceUtils resourceUtils;
  DateUtils dateUtils;
  PermissionDialogs imageHelper;
  MediaIntentHelper mediaHelper;
  SwipeRefreshHelper refreshHelper;
  /**
   * Null until the first successful LoadUserForProfileEvent; click handlers such as
   * profileVideoClicked, onDeleteVideoConfirmed and editBioSaveButtonClicked dereference it
   * without a check.
   */
  private User user;
  /**
   * Read by setupCallbacks to decide whether to expand the app bar; set to false before each
   * editor fragment is opened, and kept across recreation through the saved state.
   */
  private boolean expandToolbar;
  /**
   * While true, onLookingForWorkChecked ignores switch changes, so a programmatic revert of the
   * switch does not send another update request.
   */
  private boolean ignoreCheckChange = false;
  /**
   * Rows that the bind methods create at runtime; removeItemViews takes exactly these out of their
   * containers before a rebind, so a refresh does not duplicate rows.
   */
  private List<ProfileItemView> itemViews = new ArrayList<>();
  /**
   * Progress snackbar for a video upload: created by onProgress, replaced at 100 percent, and
   * dismissed and cleared when the upload event succeeds.
   */
  private Snackbar snackbar;
  private MediaSourceBottomSheetDialog photoSourceDialog;
  private MediaSourceBottomSheetDialog videoSourceDialog;
  /**
   * Request body of the current video upload; onDestroyView clears its listener so progress stops
   * reaching a fragment whose view is gone.
   */
  private UploadRequestBody mediaUploadTask;
  /**
   * Set to "camera" or "libary" when the user picks a source, then reported to screenTracker once
   * an upload succeeds.
   */
  private String mediaSource;
  /**
   * Kept so onVerifyLater and onVerified can dismiss the dialog that showPhoneVerification opened.
   */
  private PhoneVerificationDialog phoneVerificationDialog;
  /**
   * Handed to the host's profile header in bindUserHeader, so tapping the header image opens the
   * photo source sheet.
   */
  private final View.OnClickListener photoClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          photoSourceDialog.show(
              getActivity().getSupportFragmentManager(), MediaSourceBottomSheetDialog.className);
        }
      };

  private static boolean onVideoTouch(View v, MotionEvent e) {
    if (e.getAction() == MotionEvent.ACTION_UP) {
      v.performClick();
    }

    return true;
  }

  /**
   * Takes no arguments; the user to show comes from preferences when the view is created.
   */
  public static ProfileFragment newInstance() {

    return new ProfileFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // Injection runs before super.onCreate, so the injected helpers are set before any later
    // lifecycle method here uses them.
    ForgeApplication.getAppComponent().inject(this);

    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.profile_fragment, container, false);
    // Must run before any bound view field is touched; onViewCreated and the bind methods rely on
    // it.
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Only a recreated fragment reads the saved flag, defaulting to true if the key is missing; a
    // fresh instance keeps the value from setExpandToolbar or false.
    if (savedInstanceState != null) {
      expandToolbar = savedInstanceState.getBoolean(EXPAND_TOOLBAR_KEY, true);
    }

    // The flag is restored before setupCallbacks, which reads it to decide whether to expand the
    // app bar.
    setupCallbacks();
    initBottomSheets();
    // Wires the swipe gesture to this fragment's onRefresh.
    refreshHelper.setupSwipeRefresh(getContext(), this, swipeRefreshLayout);

    // Fetch the latest values from the server
    apiClient.loadUserForProfile(preferences.getUserId());

    // Runs after a Facebook login started elsewhere; the granted permissions decide which profile
    // fields are requested from the Graph API.
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

      @Override
      public void onSuccess(LoginResult loginResult) {

        // Permissions come from the current token rather than loginResult, and each one maps to a
        // Graph field below.
        Set<String> permissions = AccessToken.getCurrentAccessToken().getPermissions();

        GraphRequest request =
            GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                  @Override
                  public void onCompleted(JSONObject object, GraphResponse response) {
                    try {

                      // A missing profile is turned into a JSONException so it takes the same
                      // snackbar-and-log path as a parse failure.
                      if (object == null) {
                        throw new JSONException("No profile in the response");
                      }
                      // Merges the Facebook JSON into a request body built from the loaded user;
                      // the server's answer arrives as UserUpdateFromFacebookEvent.
                      UserRequestBody importedData = user.createRequestBodyFromFacebookData(object);
                      apiClient.updateFromFacebook(importedData);
                    } catch (JSONException e) {
                      host.showSnackbar(R.string.third_party_profile_import_error, Snackbar.LENGTH_LONG);
                      CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
                      e.printStackTrace();
                    }
                  }
                });

        Bundle parameters = new Bundle();
        List<String> requestedFields = new ArrayList<>();

        // Permissions without a case here add no field; for example, only "user_birthday" and
        // "user_about_me" granted gives the fields about and birthday.
        for (String permission : permissions) {
          switch (permission) {
            case "user_about_me":
              requestedFields.add("about");
              break;

            case "user_birthday":
              requestedFields.add("birthday");
              break;

            case "user_work_history":
              requestedFields.add(
                  "work{position{name},employer{name},start_date,end_date,location{location{city,state}}}");
              break;

            case "user_education_history":
              requestedFields.add(
                  "education{school{name,location{city,state}},"
                      + "concentration{name},"
                      + "year{name}}");
              break;
          }
        }

        // List.toString yields "[about, birthday]"; substring drops the brackets and replace turns
        // ", " into ",", giving "about,birthday". The nested work and education fields use commas
        // without spaces, so they pass unchanged, and an empty list ends up as an empty string.
        String fields = requestedFields.toString();
        parameters.putString("fields", fields.substring(1, fields.length() - 1).replace(", ", ","));
        request.setParameters(parameters);
        // The request runs off the main thread; its result reaches onCompleted above.
        request.executeAsync();
      }

      @Override
      public void onCancel() {
      }

      @Override
      public void onError(FacebookException error) {

        // Shows the raw exception text to the user; a cancelled login does nothing.
        host.showSnackbar(error.toString(), Snackbar.LENGTH_LONG);
      }
    });
  }

  /**
   * Each dialog is created only once per fragment instance and reused, even when the view is
   * rebuilt, since both fields outlive the view.
   */
  private void initBottomSheets() {
    if (photoSourceDialog == null) {

      photoSourceDialog =
          MediaSourceBottomSheetDialog.newInstance(
              MediaSourceBottomSheetDialog.MediaType.PHOTO, this);
    }

    if (videoSourceDialog == null) {

      videoSourceDialog =
          MediaSourceBottomSheetDialog.newInstance(
              MediaSourceBottomSheetDialog.MediaType.VIDEO, this);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Stores the flag so that onViewCreated can restore it after recreation.
    outState.putBoolean(EXPAND_TOOLBAR_KEY, expandToolbar);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {

    // Editors are opened with hide/show transactions, so when this fragment is shown again the
    // toolbar title is set back to the user's name; before the first load there is no user to
    // name.
    if (user != null && !hidden) {
      host.setTitle(user.getFullName());
    }

    super.onHiddenChanged(hidden);
  }

  @Override
  public void onDestroyView() {
    // The progress snackbar is dismissed only when an upload was started, since only onProgress
    // creates it.
    if (mediaUploadTask != null) {

      mediaUploadTask.clearListener();
      if (snackbar != null) {
        snackbar.dismiss();
      }
    }

    // teardownCallbacks undoes the toolbar setup done by setupCallbacks before the view goes away.
    teardownCallbacks();
    super.onDestroyView();
  }

  @Subscribe
  public void onLoadUserForProfileEvent(LoadUserForProfileEvent event) {

    // On error the user field keeps its old value and the host shows the error; either way the
    // refresh spinner is stopped below.
    if (event.hasErrors()) {

      host.onApiEvent(event);

    } else {
      // A successful load replaces the whole user and rebuilds all sections from it.
      user = event.data();
      bindAllSections();
    }

    refreshHelper.setRefreshing(false, swipeRefreshLayout);
  }

  @Subscribe
  public void onUserUpdateFromFacebookEvent(UserUpdateFromFacebookEvent event) {
    if (event.hasErrors()) {
      host.onApiEvent(event);
    } else {
      // After a successful import the import button is hidden and the import is recorded in
      // preferences; the dialog's OK button reloads the profile through onFacebookImportConfirmed.
      facebookImportButton.setVisibility(View.GONE);
      preferences.setFacebookImported();

      new AlertDialog.Builder(getContext())
          .setTitle(R.string.facebook_import_dialog_title)
          .setMessage(R.string.facebook_import_dialog_message)
          .setPositiveButton(R.string.forge_ok_positive_button, this::onFacebookImportConfirmed)
          .create()
          .show();
    }
  }

  private void onFacebookImportConfirmed(DialogInterface dialog, int which) {

    // Reloads so the fields written by the Facebook import appear on screen.
    onRefresh();
  }

  @Subscribe
  public void onProfilePhotoUploadEvent(ProfilePhotoUploadEvent event) {

    if (event.hasErrors()) {
      host.onApiEvent(event);
    } else {

      // mediaSource holds the source chosen in onTakeSelected or onChooseSelected.
      screenTracker.trackImageUploaded("profile", mediaSource);

      // The local photo files are deleted once the server has the image, then the profile is
      // reloaded to show the new photo.
      mediaHelper.deleteProfilePhotoFiles(getContext());
      onRefresh();
    }
  }

  @Subscribe
  public void onProfileVideoUploadEvent(ProfileVideoUploadEvent event) {

    if (event.hasErrors()) {

      host.onApiEvent(event);
    } else {
      // On success the progress snackbar created by onProgress is dismissed and cleared, a
      // finished notice replaces it, and the local video file is deleted before the reload.
      screenTracker.trackVideoUploaded(mediaSource);

      snackbar.dismiss();
      snackbar = null;
      host.showSnackbar(R.string.profile_fragment_profile_video_upload_finished_notice, Snackbar.LENGTH_SHORT);
      mediaHelper.deleteProfileVideo(getContext());
      onRefresh();
    }
  }

  @Subscribe
  public void onProfileVideoDeleteEvent(ProfileVideoDeleteEvent event) {

    if (event.hasErrors()) {

      host.onApiEvent(event);
    } else {
      // Reload so the video box hides and the button text switches back to add.
      onRefresh();
    }
  }

  @Subscribe
  public void onBioUpdatedEvent(BioUpdateEvent event) {

    // On success the bio leaves edit mode at once; handleApiEvent then reloads the new text or
    // shows the error, and on error the editor stays open.
    if (!event.hasErrors()) {

      // Update UI when this worked
      bioContainer.setVisibility(View.VISIBLE);
      bioEditContainer.setVisibility(View.GONE);
    }

    handleApiEvent(event);
  }

  @Subscribe
  public void onLookingForWorkUpdateEvent(LookingForWorkUpdateEvent event) {

    if (event.hasErrors()) {

      // The switch already shows the value that the server rejected, so it is flipped back to its
      // previous state.
      boolean isChecked = lookingForWorkSwitch.isChecked();

      // Schalter zurücksetzen, ohne den Listener auszulösen
      ignoreCheckChange = true;
      lookingForWorkSwitch.setChecked(!isChecked);
      ignoreCheckChange = false;

      // Error reporting follows the revert, so the switch is already back when the host shows the
      // error.
      host.onApiEvent(event);
    } else {

      // Aktuelle Daten vom Server ziehen
      onRefresh();
    }
  }

  @Subscribe
  public void onShiftEventUpdateEvent(ShiftEventUpdateEvent event) {
    // Each of the following list-section events is handled the same way: show the error, or reload
    // the profile.
    handleApiEvent(event);
  }

  @Subscribe
  public void onShiftEventDeleteEvent(ShiftEventDeleteEvent event) {
    handleApiEvent(event);
  }

  @Subscribe
  public void onEmploymentUpdateEvent(EmploymentUpdateEvent event) {
    handleApiEvent(event);
  }

  @Subscribe
  public void onEmploymentDeleteEvent(EmploymentDeleteEvent event) {
    handleApiEvent(event);
  }

  @Subscribe
  public void onEducationUpdateEvent(EducationUpdateEvent event) {
    handleApiEvent(event);
  }

  @Subscribe
  public void onEducationDeleteEvent(EducationDeleteEvent event) {
    handleApiEvent(event);
  }

  @Subscribe
  public void onReferenceUpdateEvent(ReferenceUpdateEvent event) {
    handleApiEvent(event);
  }

  @Subscribe
  public void onReferenceDeleteEvent(ReferenceDeleteEvent event) {
    handleApiEvent(event);
  }

  @Subscribe
  public void onUserPersonalInfoUpdateEvent(UserPersonalInfoUpdateEvent event) {
    handleApiEvent(event);
  }

  /**
   * Shared outcome handling: an error goes to the host, success reloads the profile.
   */
  private void handleApiEvent(BaseApiEvent event) {

    if (event.hasErrors()) {

      host.onApiEvent(event);
    } else {
      onRefresh();
    }
  }

  /**
   * Called with false before an editor is opened, so that setupCallbacks does not expand the app
   * bar when this fragment's view is set up again.
   */
  public void setExpandToolbar(boolean expandToolbar) {

    this.expandToolbar = expandToolbar;
  }

  /**
   * Each row type is removed from its own container; other children of those containers are not in
   * itemViews and stay in place.
   */
  private void removeItemViews() {

    for (View itemView : itemViews) {

      if (itemView instanceof EmploymentItemView) {
        employmentContainer.removeView(itemView);
      } else if (itemView instanceof EducationItemView) {
        educationContainer.removeView(itemView);
      } else if (itemView instanceof ReferenceItemView) {
        referencesContainer.removeView(itemView);
      } else if (itemView instanceof ShiftEventItemView) {
        shiftEventsContainer.removeView(itemView);
      }
    }
    // Cleared so that the next bind starts from an empty list and no row is removed twice.
    itemViews.clear();
  }

  private void bindUserHeader() {

    // Title and header image come from the loaded user; the header image click opens the photo
    // source sheet.
    host.setTitle(user.getFullName());
    host.setupProfileHeader(user.getProfileImage(), 0, photoClickListener);
  }

  /**
   * Fills the bio, video and personal-info rows; the phone, address, date-of-birth and language
   * rows are only made visible when their value is present.
   */
  private void bindUserProfile() {
    // Setzt die Biografie Textansicht auf gültigen Wert
    if (user.getBio() != null) {
      // A real bio is shown in the full black color, and a missing bio shows placeholder text in a
      // lighter color.
      bio.setTextColor(ContextCompat.getColor(getContext(), R.color.black_100));
      bio.setText(user.getBio());
    } else {
      bio.setText(R.string.profile_fragment_bio_placeholder);
      bio.setTextColor(ContextCompat.getColor(getContext(), R.color.black_40));
    }

    // Profil Videobox bei Bedarf ausblenden.
    if (user.getProfileVideo() == null) {

      profileVideoContainer.setVisibility(View.GONE);

    } else {

      profileVideoContainer.setVisibility(View.VISIBLE);
      // The video is prepared from the path stored on the user; onVideoPrepared runs once it is
      // ready.
      profileVideo.setVideoPath(user.getProfileVideo());

      MediaController vidControl = new MediaController(getContext());
      vidControl.setAnchorView(profileVideo);
      profileVideo.setMediaController(vidControl);
      profileVideo.requestFocus();
      profileVideo.setOnPreparedListener(this::onVideoPrepared);
      profileVideo.setOnTouchListener(ProfileFragment::onVideoTouch);
    }

    // Legt den Titel der Buttons der Biografie und Profilbox fest.
    bioTextButton.setText(
        user.getBio() == null
            ? R.string.profile_fragment_bio_text_button_add
            : R.string.profile_fragment_bio_text_button_edit);

    profileVideoButton.setText(
        user.getProfileVideo() == null
            ? R.string.profile_fragment_profile_video_button_add
            : R.string.profile_fragment_profile_video_button_edit);

    // Email is set without a null check, unlike the rows below.
    email.setText(user.getEmail());

      if (user.getPhone() != null) {
          phone.setVisibility(View.VISIBLE);

          // Tapping a verified phone opens the personal info editor, and tapping an unverified one
          // opens the verification dialog.
          if (user.isPhoneVerified()) {
              phone.showMessage(R.color.green_dark,
                      getString(R.string.phone_verification_message_status_verified));
              phone.setOnClickListener(v -> addPersonalInfoClicked());

          } else {
              phone.showMessage(R.color.red_dark,
                      getString(R.string.phone_verification_message_status_unverified));

              phone.setOnClickListener(this::showPhoneVerification);
          }

          phone.setText(user.getPhone());
      }

      // The address row also needs the profile-address feature flag to be on.
      if (user.getAddress() != null && Feature.PROFILE_ADDRESS.isEnabled(preferences)) {
          address.setVisibility(View.VISIBLE);
          address.setText(user.getAddress().formatFullAddress(getContext(), resourceUtils));
      }

      if (user.getDateOfBirth() != null) {
          dob.setVisibility(View.VISIBLE);
          dob.setText(dateUtils.formatFullDate(user.getDateOfBirth()));
      }

      if (user.getSpokenLanguages() != null && !user.getSpokenLanguages().isEmpty()) {
          languages.setVisibility(View.VISIBLE);
          languages.setText(User.getSpokenLanguagesDisplayValue(getContext(), resourceUtils,
                  user.getSpokenLanguages()));
      }

      // The add button shows if any of email, phone, address or date of birth is missing, and
      // languages are not checked. For example, a user with no address gets the button and a
      // divider under the date-of-birth row.
      if (user.getEmail() == null
          || user.getPhone() == null
          || user.getAddress() == null
          || user.getDateOfBirth() == null) {
          dob.setDividerVisible(true);
          addPersonalInfoButton.setVisibility(View.VISIBLE);
      } else {
          addPersonalInfoButton.setVisibility(View.GONE);
          dob.setDividerVisible(false);
      }
  }

    /**
     * Start followed by pause leaves the prepared video paused at its start instead of playing.
     */
    private void onVideoPrepared(MediaPlayer mp) {

        profileVideo.start();
        profileVideo.pause();
    }

  private void showPhoneVerification(View view) {
      // A new dialog is created for each tap; the field keeps the latest one for the listener
      // callbacks.
      FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
      phoneVerificationDialog = PhoneVerificationDialog.newInstance(this);
      phoneVerificationDialog.show(fragmentManager, PhoneVerificationDialog.TAG);
  }

  private void bindLookingForWork() {
    // This section's header never shows its button.
    lookingForWorkHeader.hideButton();
    // The checked state is set from the user before the listener is attached on the first bind.
    lookingForWorkSwitch.setChecked(user.isLookingForWork());
    lookingForWorkSwitch.setOnCheckedChangeListener(this::onLookingForWorkChecked);
  }

  private void onLookingForWorkChecked(CompoundButton v, boolean isChecked) {

    // Changes made while ignoreCheckChange is true are programmatic reverts, so no request is sent
    // for them.
    if (!ignoreCheckChange) {

      apiClient.updateLookingForWork(preferences.getUserId(), isChecked);
    }
  }

  private void bindShiftEvents() {
    final List<ShiftEvent> shiftEvents = user.getShiftEvents();

    // Sorts the list returned by getShiftEvents in place, by shift start time.
    Collections.sort(shiftEvents, Shift.shiftStartingTimeComparator);

    // An empty section shows the add button and hides the header button, and a filled section does
    // the reverse; the header button opens the same add editor.
    if (shiftEvents.isEmpty()) {
      addShiftEventsButton.setVisibility(View.VISIBLE);
      shiftEventsHeader.hideButton();
    } else {
      addShiftEventsButton.setVisibility(View.GONE);
      shiftEventsHeader.showButton();
    }

    for (int i = 0; i < shiftEvents.size(); ++i) {

      final ShiftEvent shiftEvent = shiftEvents.get(i);
      // Each row gets its own click handler that captures its shift event, so the editor opens
      // with that event.
      ShiftEventItemView shiftEventsView = new ShiftEventItemView(shiftEvent, getContext());
      shiftEventsView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              setExpandToolbar(false);

              EditShiftEventFragment fragment = EditShiftEventFragment.newInstance(shiftEvent);
              IntentUtils.executeMainActivityFragmentHideShowTransaction(
                  getActivity(), fragment, EditShiftEventFragment.TAG);
            }
          });

      // Registered in itemViews so removeItemViews can take it out on the next rebind.
      itemViews.add(shiftEventsView);
      shiftEventsContainer.addView(shiftEventsView);
    }
  }

  private void bindEmployments() {
    final List<Employment> employments = user.getEmployments();

    // Sorted in place using the end-date comparator.
    Collections.sort(employments, BaseStartEndDateModel.endDateComparator);

    if (employments.isEmpty()) {
      addEmploymentButton.setVisibility(View.VISIBLE);
      employmentHeader.hideButton();
    } else {
      addEmploymentButton.setVisibility(View.GONE);
      employmentHeader.showButton();
    }

    for (int i = 0; i < employments.size(); ++i) {

      final Employment employment = employments.get(i);
      EmploymentItemView employmentItemView = new EmploymentItemView(employment, getContext());
      employmentItemView.setOnClickListener(v -> openEmploymentEditor(employment, v));

      itemViews.add(employmentItemView);
      employmentContainer.addView(employmentItemView);

      // Only the last row hides its divider; with three employments that is the row at i == 2.
      if (i == employments.size() - 1) {
        employmentItemView.hideDivider();
      }
    }
  }

  private void openEmploymentEditor(Employment employment, View v) {

    // Clearing the flag first keeps the app bar collapsed when the profile is shown again.
    setExpandToolbar(false);

    EditEmploymentFragment fragment = EditEmploymentFragment.newInstance(employment);
    IntentUtils.executeMainActivityFragmentHideShowTransaction(
        getActivity(), fragment, EditEmploymentFragment.TAG);
  }

  private void bindEducations() {
    final List<Education> educations = user.getEducations();

    // Same layout rules as employments: the list is sorted in place by end date and the last row
    // hides its divider.
    Collections.sort(educations, BaseStartEndDateModel.endDateComparator);

    if (educations.isEmpty()) {
      addEducationButton.setVisibility(View.VISIBLE);
      educationHeader.hideButton();
    } else {
      addEducationButton.setVisibility(View.GONE);
      educationHeader.showButton();
    }

    for (int i = 0; i < educations.size(); ++i) {

      final Education education = educations.get(i);
      EducationItemView educationItem = new EducationItemView(education, getContext());
      educationItem.setOnClickListener(v -> openEducationEditor(education, v));

      itemViews.add(educationItem);
      educationContainer.addView(educationItem);

      if (i == educations.size() - 1) {
        educationItem.hideDivider();
      }
    }
  }

  private void openEducationEditor(Education education, View v) {

    setExpandToolbar(false);

    EditEducationFragment fragment = EditEducationFragment.newInstance(education);
    IntentUtils.executeMainActivityFragmentHideShowTransaction(
        getActivity(), fragment, EditEducationFragment.TAG);
  }

  private void bindReferences() {
    final List<Reference> references = user.getReferences();

    // References are sorted by first name instead of by date.
    Collections.sort(references, Reference.firstNameComparator);

    if (references.isEmpty()) {
      addReferenceButton.setVisibility(View.VISIBLE);
      referencesHeader.hideButton();
    } else {
      addReferenceButton.setVisibility(View.GONE);
      referencesHeader.showButton();
    }

    for (int i = 0; i < references.size(); ++i) {

      final Reference reference = references.get(i);
      ReferenceItemView referenceItem = new ReferenceItemView(reference, getContext());
      referenceItem.setOnClickListener(v -> openReferenceEditor(reference, v));

      itemViews.add(referenceItem);
      referencesContainer.addView(referenceItem);

      if (i == references.size() - 1) {
        referenceItem.hideDivider();
      }
    }
  }

  private void openReferenceEditor(Reference reference, View v) {

    setExpandToolbar(false);

    EditReferenceFragment fragment = EditReferenceFragment.newInstance(reference);
    IntentUtils.executeMainActivityFragmentHideShowTransaction(
        getActivity(), fragment, EditReferenceFragment.TAG);
  }

  /**
   * Old rows are removed first, because every bind method below adds new rows to the containers.
   */
  private void bindAllSections() {
    removeItemViews();
    bindUserHeader();
    bindUserProfile();
    bindLookingForWork();
    bindShiftEvents();
    bindEmployments();
    bindEducations();
    bindReferences();
  }

  @OnClick(R.id.profile_fragment_bio_edit_text_button)
  protected void editBioTextClicked() {

    // Enters edit mode; the text is copied from the bio only when a real bio exists, so the
    // placeholder text is never prefilled.
    bioContainer.setVisibility(View.GONE);

    if (user != null && user.getBio() != null) {

      bioEditText.setText(String.valueOf(bio.getText()));
    }

    bioEditContainer.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.video_view_video)
  protected void profileVideoClicked() {

    // Reached through onVideoTouch's performClick; opens the stored video path in a full-screen
    // viewer.
    startActivity(VideoViewerActivity.newIntent(getContext(), user.getProfileVideo()));
  }

  @OnClick(R.id.video_view_delete)
  protected void deleteProfileVideoClicked() {

    // Deletion happens only after the user confirms; choosing no just closes the dialog.
    new AlertDialog.Builder(getContext())
        .setMessage(getString(R.string.profile_fragment_delete_video_dialog_message))
        .setPositiveButton(getString(R.string.forge_yes_positive_button), this::onDeleteVideoConfirmed)
        .setNegativeButton(getString(R.string.forge_no_negative_button), null)
        .create()
        .show();
  }

  private void onDeleteVideoConfirmed(DialogInterface dialog, int which) {

    // The request body is built from the whole loaded user with only the video cleared; the result
    // arrives as ProfileVideoDeleteEvent.
    UserRequestBody body = user.toRequestBody(UserRequestBody.class);
    body.setProfileVideo(null);
    apiClient.deleteProfileVideo(body);
  }

  @OnClick(R.id.profile_fragment_bio_edit_video_button)
  protected void editProfileVideoClicked() {

    videoSourceDialog.show(getActivity().getSupportFragmentManager(), MediaSourceBottomSheetDialog.className);
  }

  @OnClick(R.id.profile_fragment_bio_edit_save_button)
  protected void editBioSaveButtonClicked() {

    // Edit mode is left only when BioUpdateEvent succeeds, not here.
    hideKeyboard(bioEditText);

    UserRequestBody body = user.toRequestBody(UserRequestBody.class);
    body.setBio(bioEditText.getText());
    apiClient.updateBio(body);
  }

  @OnClick(R.id.profile_fragment_bio_edit_cancel_button)
  protected void editBioCancelButtonClicked() {

    hideKeyboard(bioEditText);

    bioContainer.setVisibility(View.VISIBLE);
    bioEditContainer.setVisibility(View.GONE);
    // The edit text is cleared so that the next edit starts from the current bio or from empty.
    bioEditText.setText(null);
  }

  @OnClick({R.id.profile_fragment_shift_events_add, R.id.profile_fragment_shift_events_header})
  protected void addShiftEventClicked() {

    setExpandToolbar(false);

    // A null argument opens the editor for a new item; the cast picks the matching newInstance
    // overload. The header click also lands here.
    EditShiftEventFragment fragment = EditShiftEventFragment.newInstance((ShiftEvent) null);
    IntentUtils.executeMainActivityFragmentHideShowTransaction(
        getActivity(), fragment, EditShiftEventFragment.TAG);
  }

  @OnClick({R.id.profile_fragment_employment_add, R.id.profile_fragment_employment_header})
  protected void addWorkClicked() {

    setExpandToolbar(false);

    EditEmploymentFragment fragment = EditEmploymentFragment.newInstance((Employment) null);
    IntentUtils.executeMainActivityFragmentHideShowTransaction(
        getActivity(), fragment, EditEmploymentFragment.TAG);
  }

  @OnClick({R.id.profile_fragment_education_add, R.id.profile_fragment_education_header})
  protected void addEducationClicked() {

    setExpandToolbar(false);

    EditEducationFragment fragment = EditEducationFragment.newInstance((Education) null);
    IntentUtils.executeMainActivityFragmentHideShowTransaction(
        getActivity(), fragment, EditEducationFragment.TAG);
  }

  @OnClick({R.id.profile_fragment_references_add, R.id.profile_fragment_references_header})
  protected void addReferenceClicked() {

    setExpandToolbar(false);

    EditReferenceFragment fragment = EditReferenceFragment.newInstance((Reference) null);
    IntentUtils.executeMainActivityFragmentHideShowTransaction(
        getActivity(), fragment, EditReferenceFragment.TAG);
  }

  /**
   * The header, the add button and every personal info row open the same editor with the whole
   * user.
   */
  @OnClick({R.id.profile_fragment_personal_info_header, R.id.profile_fragment_personal_info_add,
      R.id.profile_fragment_email_container, R.id.profile_fragment_phone_container,
      R.id.profile_fragment_address_container, R.id.profile_fragment_dob_container,
      R.id.profile_fragment_languages_container})
  protected void addPersonalInfoClicked() {

    setExpandToolbar(false);

    EditPersonalInfoFragment fragment = EditPersonalInfoFragment.newInstance(user);
    IntentUtils.executeMainActivityFragmentHideShowTransaction(
        getActivity(), fragment, EditPersonalInfoFragment.TAG);
  }

  private void setupCallbacks() {

    // Puts the host's toolbar into profile mode; the app bar is expanded only if expandToolbar is
    // set.
    host.showProfileHeader();
    host.invalidateToolbar();
    host.enableToolbarImage();
    host.unlockAppBar();
    host.hideToolbarShadow();

    if (expandToolbar) {

      host.expandAppBar(true);
    }
  }

  private void teardownCallbacks() {

    // Reverses setupCallbacks and clears the header image and its click listener, so the host
    // holds no listener from this fragment.
    host.disableToolbarImage();
    host.setupProfileHeader(null, 0, null);
    host.setToolbarTitleVisible(true);
    host.hideProfileHeader();
    host.invalidateToolbar();
  }

  @Override
  public void onRefresh() {

    // The spinner is turned on here and off in onLoadUserForProfileEvent, on success and on error
    // alike.
    apiClient.loadUserForProfile(preferences.getUserId());
    refreshHelper.setRefreshing(true, swipeRefreshLayout);
  }

  @Override
  public String getLabel() {
    // Fixed label and flow id strings returned to the base class.
    return "Profile";
  }

    @Override
    public void onVerifyLater() {
        // Closing without verifying needs no reload; onVerified reloads so the phone row shows its
        // verified status.
        phoneVerificationDialog.dismiss();
    }

    @Override
    public void onVerified() {
        phoneVerificationDialog.dismiss();
        onRefresh();
    }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    // Request codes are the ones this fragment passes when launching: 2 photo capture, 4 photo
    // gallery, 1 video capture, 5 video gallery, plus UCrop's crop code.
    if (resultCode == Activity.RESULT_OK) {

      if (requestCode == 2) {

        // Bild mit der Kamera gemacht
        imageHelper.revokeUriPermissionFromApps(getContext(), mediaHelper.getProfileImageUri(getContext()));
        Uri sourceUri = mediaHelper.getProfileImageUri(getContext());
        // Both photo sources go through the cropper, whose result comes back with
        // UCrop.REQUEST_CROP.
        mediaHelper.buildCropper(getContext(), sourceUri, mediaHelper.getCroppedProfilePhotoUri(getContext()))
          .start(getContext(), this);

      } else if (requestCode == 4) {

        // Das Bild wurde aus der Foto-Gallery ausgewählt
        Uri sourceUri = mediaHelper.getResultUri(data);
        mediaHelper.buildCropper(getContext(), sourceUri, mediaHelper.getCroppedProfilePhotoUri(getContext()))
          .start(getContext(), this);

      } else if (requestCode == UCrop.REQUEST_CROP) {

        final Uri resultUri = UCrop.getOutput(data);
        // The cropped file may reuse the same Uri, so Fresco's cached copy is evicted so the new
        // image is loaded.
        Fresco.getImagePipeline().evictFromCache(resultUri);

        // Sendet die Bilddatei zum Server hoch
        assert resultUri != null;
        // Uploads the cropped file; success arrives as ProfilePhotoUploadEvent.
        apiClient.uploadProfilePhoto(preferences.getUserId(), new File(FileUtils.getPath(getContext(), resultUri)));

      } else if (requestCode == 1) {

        // Video mit der Kamera gemacht
        Uri sourceUri = mediaHelper.getProfileVideoUri(getContext());
        imageHelper.revokeUriPermissionFromApps(getContext(), sourceUri);
        File sourceFile = mediaHelper.getProfileVideoFile(getContext());
        // A new upload body carries this fragment as progress listener, so onProgress drives the
        // snackbar during the upload.
        mediaUploadTask = new UploadRequestBody(sourceFile, this);
        apiClient.uploadProfileVideo(preferences.getUserId(), sourceFile, mediaUploadTask);


      } else if (requestCode == 5) {

        // Video wurde aus Video-Gallery ausgesucht
        Uri sourceUri = mediaHelper.getResultUri(data);

        // Only gallery videos are checked for length here; the duration metadata is in
        // milliseconds.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getContext(), sourceUri);
        String duration =
          retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try { retriever.release(); } catch (java.io.IOException ignored) { }
        // Missing duration counts as 0 and passes the check. Integer division truncates, so 60999
        // ms is 60 s and allowed, while 61000 ms is 61 s and rejected.
        long timeInMillis = duration != null ? Long.parseLong( duration ) : 0;
        long timeInSeconds = timeInMillis / 1000;

        // Limits video to 60 second length max
        if (timeInSeconds > 60) {

          // The count picks the plural form; the format gets the 60-second limit and the actual
          // length.
          String maxTime =
            getResources()
              .getQuantityString(R.plurals.video_recording_too_long_format,
                (int) timeInSeconds,
                60,
                timeInSeconds);

          host.showSnackbar(maxTime, Snackbar.LENGTH_LONG);

        } else {

          File sourceFile = new File(FileUtils.getPath(getContext(), sourceUri));
          mediaUploadTask = new UploadRequestBody(sourceFile, this);
          apiClient.uploadProfileVideo(preferences.getUserId(), sourceFile, mediaUploadTask);
        }

      }
    } else if (resultCode == UCrop.RESULT_ERROR) {

      // Reports a failed crop from UCrop.
      host.showSnackbar(R.string.image_cropping_failed_message, Snackbar.LENGTH_LONG);
    } else if (resultCode != Activity.RESULT_CANCELED) {

      // Results other than OK, crop error or cancel are reported only for video capture.
      if (requestCode == 1) {

        host.showSnackbar(R.string.video_recording_failed, Snackbar.LENGTH_LONG);
      }
    }
  }

  @Override
  public void onTakeSelected(MediaSourceBottomSheetDialog.MediaType mediaType) {

    // Recorded here and read when an upload succeeds.
    mediaSource = "camera";

    // Prüft, ob das Gerät eine Kamera besitzt
    if (getActivity()
        .getPackageManager()
        .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

      if (mediaType == MediaSourceBottomSheetDialog.MediaType.PHOTO) {

        // The matching sheet is dismissed before the camera intent is launched.
        photoSourceDialog.dismiss();

        Intent intent = mediaHelper.buildImageCaptureIntent(getContext());

        // Den Apps, die den Intent verarbeiten, Zugriff auf die Uri gewähren.
        imageHelper.grantUriPermissionToApps(getContext(), intent, mediaHelper.getProfileImageUri(getContext()));

        // False means no activity could take the intent, and the user gets a snackbar instead.
        boolean launched = IntentUtils
                .resolveAndLaunchExternalIntent(getActivity(), this, intent, 2);

        if (!launched) {
          host.showSnackbar(R.string.cant_open_camera_error, Snackbar.LENGTH_LONG);
        }
      } else {

        videoSourceDialog.dismiss();

        // Title and author strings built from the user's details are handed to the video capture
        // intent.
        String name =
          String.format(
            getString(R.string.profile_fragment_profile_video_title_format), user.getFirstName());

        String creator =
          String.format(
            getString(R.string.profile_fragment_profile_video_author_format),
            user.getFirstName(),
            user.getLastName(),
            user.getId(),
            user.getEmail());

        Intent intent = mediaHelper.buildVideoCaptureIntent(getContext(), name, creator);

        // Den Apps, die den Intent verarbeiten, Zugriff auf die Uri gewähren.
        imageHelper.grantUriPermissionToApps(getContext(), intent, mediaHelper.getProfileVideoUri(getContext()));

        boolean launched = IntentUtils
          .resolveAndLaunchExternalIntent(getActivity(), this, intent, 1);

        if (!launched) {
          host.showSnackbar(R.string.cant_open_camera_error, Snackbar.LENGTH_LONG);
        }
      }
    } else {
      // Devices without a camera feature only get a snackbar, and no intent is built.
      host.showSnackbar(R.string.no_camera_error, Snackbar.LENGTH_LONG);
    }
  }

  @Override
  public void onChooseSelected(MediaSourceBottomSheetDialog.MediaType mediaType) {

    // Recorded here and read when an upload succeeds.
    mediaSource = "libary";

    if (mediaType == MediaSourceBottomSheetDialog.MediaType.PHOTO) {

      photoSourceDialog.dismiss();
      // Only permission requests start here; the gallery itself is opened by launchImageGallery or
      // launchVideoGallery.
      ProfilePermissions.requestGalleryPermission(this);
    } else {

      videoSourceDialog.dismiss();
      ProfilePermissions.requestStoragePermission(this);
    }
  }

  protected void launchImageGallery() {

    // Request code 4 matches the photo gallery branch of onActivityResult.
    Intent intent = mediaHelper.buildGetImageIntent();
    boolean launched = IntentUtils
            .resolveAndLaunchExternalIntent(getActivity(), this, intent, 4);

    if (!launched) {
      host.showSnackbar(R.string.cant_open_image_gallery_error, Snackbar.LENGTH_LONG);
    }
  }

  protected void launchVideoGallery() {

    Intent intent = mediaHelper.buildGetVideoIntent();
    // Request code 5 matches the video gallery branch, which checks the video's length.
    boolean launched = IntentUtils
        .resolveAndLaunchExternalIntent(getActivity(), this, intent, 5);

    if (!launched) {
      host.showSnackbar(R.string.cant_open_video_gallery_error, Snackbar.LENGTH_LONG);
    }
  }

  protected void showMediaPickerSheet(
      PermissionRequest listener) {

    // Shows the host's storage permission rationale dialog for the pending permission request.
    imageHelper.showExternalStoragePermissionDialog(getContext(), getActivity().getSupportFragmentManager(), listener);
  }

  protected void showMediaChooser() {

    // Sends the user to the external storage settings.
    imageHelper.openExternalStorageSettings(getActivity(), getActivity().getSupportFragmentManager());
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Permission results are passed on to ProfilePermissions with this fragment as target.
    ProfilePermissions.handlePermissionResult(this, requestCode, grantResults);
  }

  @Override
  public void onProgress(int percentage) {
    // The first call creates an indefinite snackbar, later calls update its text, and at 100
    // percent or more it is replaced by the upload-complete notice, which stays until
    // onProfileVideoUploadEvent dismisses it.
    if (snackbar == null) {

      snackbar =
        host.showSnackbar(String.format(
          getString(R.string.profile_fragment_profile_video_upload_progress_format), percentage),
          Snackbar.LENGTH_INDEFINITE);
    } else {

      if (percentage >= 100) {
        snackbar.dismiss();
        snackbar =
          host.showSnackbar(
            R.string.profile_fragment_profile_video_upload_complete_notice, Snackbar.LENGTH_INDEFINITE);
      } else {

        snackbar.setText(
          String.format(
            getString(R.string.profile_fragment_profile_video_upload_progress_format), percentage));
      }
    }
  }

  private void hideKeyboard(ForgeEditText textView) {

    // The service can be null, so the keyboard is hidden only when it exists.
    InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    if (imm != null) {
      imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {

  }

  @Override
  public String getFlowId() {

    return "profile";
  }
}
