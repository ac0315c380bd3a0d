/*
 * Binds the profile screen's views to fields on a ProfileFragment and wires their clicks to the
 * fragment's handler methods. It extends another binding class and calls its constructor first, so
 * those inherited bindings are in place before any profile field is filled in. Each lookup is
 * required, so the layout under source must contain every id used here. Several views share one
 * handler: a section's add button and its header both start the same add flow, and the
 * personal-info header, add button and five info rows all call addPersonalInfoClicked. Each
 * clickable view is also kept in a private field alongside its listener.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.AddItemView;
import com.zalbeto.forge.view.ForgeEditText;
import com.zalbeto.forge.view.ForgeVideoView;
import com.zalbeto.forge.view.PersonalInfoItemView;
import com.zalbeto.forge.view.ProfileSectionHeaderView;

/**
 * Adds profile-specific bindings on top of those done by the superclass constructor for the same
 * target and source.
 */
public class ProfileFragment_ViewBinding extends BaseFacebookExtendPermissionsFragment_ViewBinding {
  /**
   * Holds the fragment this binding filled in; the listeners below call the final constructor
   * parameter, not this field.
   */
  private ProfileFragment target;

  /**
   * From here down, each View field keeps the exact view one listener was attached to. That
   * includes views the fragment has no field for, such as the delete, save and cancel buttons.
   */
  private View profileVideoView;

  private View bioTextButtonView;

  private View profileVideoButtonView;

  private View addShiftEventsButtonView;

  private View shiftEventsHeaderView;

  private View addEmploymentButtonView;

  private View employmentHeaderView;

  private View addEducationButtonView;

  private View educationHeaderView;

  private View addReferenceButtonView;

  private View addPersonalInfoButtonView;

  private View referencesHeaderView;

  private View personalInfoHeaderView;

  private View emailView;

  private View phoneView;

  private View addressView;

  private View dobView;

  private View languagesView;

  private View deleteVideoButtonView;

  private View bioSaveButtonView;

  private View bioCancelButtonView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    // Must come first in a constructor; the superclass binds its own views before any of the
    // lookups below run.
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field if the id is absent or the view is not
    // a SwipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.profile_fragment_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.profile_fragment_bio, "field 'bio'", TextView.class);
    // The video ids use a video_view_ prefix rather than profile_fragment_. The lookup still
    // searches only under source, so these views must sit inside that tree.
    view = Utils.findRequiredView(source, R.id.video_view_video, "field 'profileVideo' and method 'profileVideoClicked'");
    target.profileVideo = Utils.castView(view, R.id.video_view_video, "field 'profileVideo'", ForgeVideoView.class);
    profileVideoView = view;
    // Debouncing drops a repeat tap that lands before the listener resets, so profileVideoClicked
    // is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.profileVideoClicked();
      }
    });
    // Containers and text views bound here carry no listener; the fragment only reads or toggles
    // them.
    target.bioContainer = Utils.findRequiredViewAsType(source, R.id.profile_fragment_bio_card_container, "field 'bioContainer'", LinearLayout.class);
    target.profileVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_view_video_container, "field 'profileVideoContainer'", RelativeLayout.class);
    // Both edit buttons are stored in fields as Button and also get listeners, so the fragment can
    // change their state as well as react to taps.
    view = Utils.findRequiredView(source, R.id.profile_fragment_bio_edit_text_button, "field 'bioTextButton' and method 'editBioTextClicked'");
    target.bioTextButton = Utils.castView(view, R.id.profile_fragment_bio_edit_text_button, "field 'bioTextButton'", Button.class);
    bioTextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editBioTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_bio_edit_video_button, "field 'profileVideoButton' and method 'editProfileVideoClicked'");
    target.profileVideoButton = Utils.castView(view, R.id.profile_fragment_bio_edit_video_button, "field 'profileVideoButton'", Button.class);
    profileVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editProfileVideoClicked();
      }
    });
    // The bio edit field and its container are bound without listeners; saving and cancelling go
    // through the separate buttons bound further down.
    target.bioEditText = Utils.findRequiredViewAsType(source, R.id.profile_fragment_bio_edit_text, "field 'bioEditText'", ForgeEditText.class);
    target.bioEditContainer = Utils.findRequiredViewAsType(source, R.id.profile_fragment_bio_edit_container, "field 'bioEditContainer'", LinearLayout.class);
    // Bound as a plain Switch with no change listener attached here, so this binding reacts to no
    // toggle of it.
    target.lookingForWorkSwitch = Utils.findRequiredViewAsType(source, R.id.profile_fragment_looking_for_work_switch, "field 'lookingForWorkSwitch'", Switch.class);
    target.lookingForWorkContainer = Utils.findRequiredViewAsType(source, R.id.profile_fragment_looking_for_work_card_container, "field 'lookingForWorkContainer'", LinearLayout.class);
    target.lookingForWorkHeader = Utils.findRequiredViewAsType(source, R.id.profile_fragment_looking_for_work_header, "field 'lookingForWorkHeader'", ProfileSectionHeaderView.class);
    // The add button and the section header below both call addShiftEventClicked. Each gets its
    // own listener, but ButterKnife's debounce flag is shared by all DebouncingOnClickListener
    // instances. So tapping the header and then the button in quick succession still runs the
    // handler once.
    view = Utils.findRequiredView(source, R.id.profile_fragment_shift_events_add, "field 'addShiftEventsButton' and method 'addShiftEventClicked'");
    target.addShiftEventsButton = Utils.castView(view, R.id.profile_fragment_shift_events_add, "field 'addShiftEventsButton'", AddItemView.class);
    addShiftEventsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addShiftEventClicked();
      }
    });
    // Cast to ProfileSectionHeaderView, so the header layout element must be that custom view, or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.profile_fragment_shift_events_header, "field 'shiftEventsHeader' and method 'addShiftEventClicked'");
    target.shiftEventsHeader = Utils.castView(view, R.id.profile_fragment_shift_events_header, "field 'shiftEventsHeader'", ProfileSectionHeaderView.class);
    shiftEventsHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addShiftEventClicked();
      }
    });
    target.shiftEventsContainer = Utils.findRequiredViewAsType(source, R.id.profile_fragment_shift_events_card_container, "field 'shiftEventsContainer'", LinearLayout.class);
    // The employment, education and references sections repeat the shift-events pattern: an add
    // button and a header both run one add handler, followed by a container for that section's
    // cards.
    view = Utils.findRequiredView(source, R.id.profile_fragment_employment_add, "field 'addEmploymentButton' and method 'addWorkClicked'");
    target.addEmploymentButton = Utils.castView(view, R.id.profile_fragment_employment_add, "field 'addEmploymentButton'", AddItemView.class);
    addEmploymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addWorkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_employment_header, "field 'employmentHeader' and method 'addWorkClicked'");
    target.employmentHeader = Utils.castView(view, R.id.profile_fragment_employment_header, "field 'employmentHeader'", ProfileSectionHeaderView.class);
    employmentHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addWorkClicked();
      }
    });
    // The card containers are LinearLayouts with no listener; the fragment fills them with
    // entries.
    target.employmentContainer = Utils.findRequiredViewAsType(source, R.id.profile_fragment_employment_card_container, "field 'employmentContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_fragment_education_add, "field 'addEducationButton' and method 'addEducationClicked'");
    target.addEducationButton = Utils.castView(view, R.id.profile_fragment_education_add, "field 'addEducationButton'", AddItemView.class);
    addEducationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addEducationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_education_header, "field 'educationHeader' and method 'addEducationClicked'");
    target.educationHeader = Utils.castView(view, R.id.profile_fragment_education_header, "field 'educationHeader'", ProfileSectionHeaderView.class);
    educationHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addEducationClicked();
      }
    });
    target.educationContainer = Utils.findRequiredViewAsType(source, R.id.profile_fragment_education_card_container, "field 'educationContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_fragment_references_add, "field 'addReferenceButton' and method 'addReferenceClicked'");
    target.addReferenceButton = Utils.castView(view, R.id.profile_fragment_references_add, "field 'addReferenceButton'", AddItemView.class);
    addReferenceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addReferenceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_references_header, "field 'referencesHeader' and method 'addReferenceClicked'");
    target.referencesHeader = Utils.castView(view, R.id.profile_fragment_references_header, "field 'referencesHeader'", ProfileSectionHeaderView.class);
    referencesHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addReferenceClicked();
      }
    });
    target.referencesContainer = Utils.findRequiredViewAsType(source, R.id.profile_fragment_references_card_container, "field 'referencesContainer'", LinearLayout.class);
    // Seven views call addPersonalInfoClicked: this header, the add button, and the email, phone,
    // address, date-of-birth and languages rows. Tapping any of them opens the same flow.
    view = Utils.findRequiredView(source, R.id.profile_fragment_personal_info_header, "field 'personalInfoHeader' and method 'addPersonalInfoClicked'");
    target.personalInfoHeader = Utils.castView(view, R.id.profile_fragment_personal_info_header, "field 'personalInfoHeader'", ProfileSectionHeaderView.class);
    personalInfoHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPersonalInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_personal_info_add, "field 'addPersonalInfoButton' and method 'addPersonalInfoClicked'");
    target.addPersonalInfoButton = Utils.castView(view, R.id.profile_fragment_personal_info_add, "field 'addPersonalInfoButton'", AddItemView.class);
    addPersonalInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPersonalInfoClicked();
      }
    });
    // Each info row is cast to PersonalInfoItemView, so every one of these five ids must be that
    // custom view.
    view = Utils.findRequiredView(source, R.id.profile_fragment_email_container, "field 'email' and method 'addPersonalInfoClicked'");
    target.email = Utils.castView(view, R.id.profile_fragment_email_container, "field 'email'", PersonalInfoItemView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPersonalInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_phone_container, "field 'phone' and method 'addPersonalInfoClicked'");
    target.phone = Utils.castView(view, R.id.profile_fragment_phone_container, "field 'phone'", PersonalInfoItemView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPersonalInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_address_container, "field 'address' and method 'addPersonalInfoClicked'");
    target.address = Utils.castView(view, R.id.profile_fragment_address_container, "field 'address'", PersonalInfoItemView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPersonalInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_dob_container, "field 'dob' and method 'addPersonalInfoClicked'");
    target.dob = Utils.castView(view, R.id.profile_fragment_dob_container, "field 'dob'", PersonalInfoItemView.class);
    dobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPersonalInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_languages_container, "field 'languages' and method 'addPersonalInfoClicked'");
    target.languages = Utils.castView(view, R.id.profile_fragment_languages_container, "field 'languages'", PersonalInfoItemView.class);
    languagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPersonalInfoClicked();
      }
    });
    // Only a listener is attached; the fragment has no field for the delete button, so its view is
    // kept only in deleteVideoButtonView.
    view = Utils.findRequiredView(source, R.id.video_view_delete, "method 'deleteProfileVideoClicked'");
    deleteVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteProfileVideoClicked();
      }
    });
    // The save and cancel buttons for bio editing are likewise listener-only, each retained in its
    // own field and calling a separate handler.
    view = Utils.findRequiredView(source, R.id.profile_fragment_bio_edit_save_button, "method 'editBioSaveButtonClicked'");
    bioSaveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editBioSaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_fragment_bio_edit_cancel_button, "method 'editBioCancelButtonClicked'");
    bioCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editBioCancelButtonClicked();
      }
    });
  }
}
