/*
 * Hosts the app's navigation in one activity. A side drawer swaps fragments into
 * forge_fragment_container, collapsing profile and position headers sit in the toolbar, and a
 * bottom sheet shows the user's ongoing shift; fragments reach all of these through the MainHost
 * methods. On create it takes a Hoko deep link or else opens a start fragment, and on every resume
 * it asks apiClient for the user, the ongoing shifts and a shift to rate. The answers come back
 * through the @Subscribe handlers. These fill the drawer header, geocode a user address that lacks
 * coordinates, show the ongoing-shift notification and sheet, or open a rating dialog. The sheet's
 * behaviour is created only when the first own ongoing booking arrives, so methods that use it
 * without a null check depend on that event.
 */
package com.zalbeto.forge.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.hokolinks.Hoko;
import com.hokolinks.deeplinking.annotations.DeeplinkFragmentActivity;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.CollapsingToolbarActivity;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.ChatDetailsFragment;
import com.zalbeto.forge.chat.ChatMessagesFragment;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.dashboard.DashboardFragment;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.address.AddressRequestBody;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.coordinate.CoordinateRequestBody;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.user.UserRequestBody;
import com.zalbeto.forge.events.concrete.ClockInEvent;
import com.zalbeto.forge.events.concrete.ClockOutEvent;
import com.zalbeto.forge.events.concrete.LoadChatRecipientsEvent;
import com.zalbeto.forge.events.concrete.LoadOngoingShiftEvent;
import com.zalbeto.forge.events.concrete.LoadShiftToPotentiallyRateEvent;
import com.zalbeto.forge.events.concrete.LoadUserEvent;
import com.zalbeto.forge.events.concrete.UserPersonalInfoUpdateEvent;
import com.zalbeto.forge.config.FeatureFlags;
import com.zalbeto.forge.main.interview.InterviewFragment;
import com.zalbeto.forge.main.pastshifts.PastShiftListFragment;
import com.zalbeto.forge.main.recurits.RecruitFragment;
import com.zalbeto.forge.persistence.SettingsFragment;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.view.OnGoingShiftBottomSheet;
import com.zalbeto.forge.view.RateDialog;
import com.zalbeto.forge.view.TintableRatingBar;

import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the fragments Hoko deep links may place into forge_fragment_container; a routed link makes
 * onCreate skip openInitialFragment.
 */
@DeeplinkFragmentActivity(id = R.id.forge_fragment_container, fragments = {ProfileFragment.class,
    ScheduleFragment.class, ShiftDetailsFragment.class, ChatDetailsFragment.class,
    SettingsFragment.class, ScheduleShiftDetailFragment.class, ShiftsScheduleFragment.class,
    AddShiftFragment.class, StoreListFragment.class, InterviewFragment.class})
public class MainActivity extends CollapsingToolbarActivity implements
    GoogleApiClient.OnConnectionFailedListener, MainHost {

  private static final String logTag = MainActivity.class.getCanonicalName();


  // Formats shift start and end times for the ongoing-shift notification text.
  DateUtils dateUtils;

  // Gets the user id as its uuid and then the loaded chat recipients in onLoadChatRecipientsEvent.
  PubNubChatService chatService;

  // Passed to Address.formatFullAddress, both for geocoding and for the notification's address
  // line.
  ResourceUtils resourceUtils;

  // Records each drawer opening and the tab name chosen for each drawer item.
  AnalyticsTracker analytics;

  // Shows the ongoing-shift notification when an own booking loads, and cancels it after a
  // successful clock-out.
  NotificationHelper shiftNotifier;

  // Its bottom margin is moved by the sheet's peek height so fragment content is not covered by
  // the shift sheet.
  @BindView(R.id.forge_fragment_container)
  FrameLayout fragmentContainer;
  @BindView(R.id.floating_action_button)
  FloatingActionButton floatingActionButton;
  @BindView(R.id.shift_status_bottom_sheet)
  OnGoingShiftBottomSheet shiftBottomSheet;
  @BindView(R.id.collapsing_position_header)
  LinearLayout positionHeader;
  @BindView(R.id.collapsing_position_header_image)
  SimpleDraweeView positionHeaderImage;
  @BindView(R.id.collapsing_profile_header)
  LinearLayout profileHeader;
  @BindView(R.id.collapsing_profile_header_image)
  SimpleDraweeView profileHeaderImage;
  @BindView(R.id.collapsing_profile_header_rating)
  TintableRatingBar profileHeaderRating;
  // True when Hoko routed a deep link during onCreate; then no start fragment is opened.
  private boolean deepLinked;
  private DrawerLayout drawerLayout;
  private NavigationView navigationView;
  private GoogleApiClient googleApiClient;
  // Null until the first own ongoing booking arrives and setupShiftBottomSheet runs;
  // collapseShiftBottomSheet and animateShiftBottomSheet use it without a null check.
  private BottomSheetBehavior shiftBottomSheetBehavior;

  // Builds an intent that clears the current task and starts this activity as the root of a new
  // one, so no earlier activities stay beneath it.
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.main_activity);
    super.onCreate(savedInstanceState);
    // inject returns whether an incoming deep link was routed to a fragment; the flag gates
    // openInitialFragment below.
    deepLinked = Hoko.deeplinking().inject(this);

    Log.d(logTag, "on create  called");

    ForgeApplication.getAppComponent().inject(this);

    // Chat recipients are requested once per creation, unlike the user and shift data, which are
    // requested again on each resume.
    apiClient.loadChatRecipients();
    googleApiClient = LocationHelper.connectGoogleApi(this, googleApiClient, this);
    floatingActionButton.hide();

    this.drawerLayout = findViewById(R.id.main_activity_drawer_layout);
    this.navigationView = findViewById(R.id.main_activity_navigation_view);

    setupNavigation();
    setupDrawerToggle();

    // When the activity is recreated, the fragment manager restores the earlier fragments, so the
    // start fragment is opened only on a fresh launch.
    if (savedInstanceState == null) {
      openInitialFragment();
    }
  }

  // Resets the navigation, profile and position headers, and resetting the navigation header also
  // requests the user again.
  private void refreshHeaders() {
    resetNavigationHeader();
    setupProfileHeader(null, 0, null);
    setPositionHeaderImage(null);
  }

  // Each resume sends three requests: the user (through the header reset), the ongoing shifts and
  // a shift to rate. Their results arrive in onLoadUserEvent, onLoadOngoingShiftEvent and
  // onLoadShiftToPotentiallyRateEvent.
  @Override public void onResume() {
    super.onResume();
    refreshHeaders();
    refreshOngoingShift();
    refreshUserData();
  }

  @Override protected void onDestroy() {
    // Releases the client that connectGoogleApi returned in onCreate before the activity is torn
    // down.
    googleApiClient = LocationHelper.disconnectGoogleApi(this, googleApiClient);
    super.onDestroy();
  }

  private void resetNavigationHeader() {
    updateNavigationHeader((User) null);
  }

  // With a user, fills the last header view of the drawer (index getHeaderCount() - 1) with
  // picture, email and full name. With null it sends a request for the user instead, so passing
  // null never clears the header.
  private void updateNavigationHeader(User user) {
    if (user != null) {
      View header = navigationView.getHeaderView(navigationView.getHeaderCount() - 1);
      SimpleDraweeView profileImage =
          header.findViewById(R.id.forge_nav_header_profile_picture);
      TextView name = header.findViewById(R.id.forge_nav_header_name);
      TextView email = header.findViewById(R.id.forge_nav_header_email);
      profileImage.setImageURI(user.getProfileImage());
      email.setText(user.getEmail());
      name.setText(user.getFullName());
    } else {
      // No user yet: request it; the header is filled in onLoadUserEvent
      apiClient.loadUser(preferences.getUserId());
    }
  }

  private void setupNavigation() {
    // Every drawer selection goes to navigateToMenuItem, and the listener returns true so the item
    // is shown as selected.
    navigationView.setNavigationItemSelectedListener(item -> onMenuItemSelected(item));
  }

  private boolean onMenuItemSelected(MenuItem menuItem) {
    navigateToMenuItem(menuItem);
    return true;
  }

  private void setupDrawerToggle() {
    final ActionBarDrawerToggle drawerToggle =
        new ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);
    // With the indicator disabled, the toggle draws no hamburger and does not handle the
    // navigation icon itself; icon clicks go to the listener set next.
    drawerToggle.setDrawerIndicatorEnabled(false);
    drawerToggle.setToolbarNavigationClickListener(view -> onOpenAboutScreen(view));
    this.drawerLayout.addDrawerListener(drawerToggle);
  }

  // Hides the soft keyboard of the focused view first, then acts as the toolbar navigation icon.
  // With at most one back stack entry it opens the drawer; otherwise it goes back one step.
  // Example: an entry count of 0 or 1 opens the drawer, and 2 calls onBackPressed.
  private void onOpenAboutScreen(View viewFlipper) {
    if (getCurrentFocus() != null) {
      final InputMethodManager inputMethodManager =
          (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        inputMethodManager.hideSoftInputFromWindow(
            getCurrentFocus().getWindowToken(), 0);
      }
    }
    if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
      analytics.trackSideNavigationOpened();
      drawerLayout.openDrawer(Gravity.START);
    } else {
      onBackPressed();
    }
  }

  // Makes the sheet visible and attaches a BottomSheetBehavior that forwards each state change to
  // the sheet view. It then waits for the peek container's first layout pass and uses the measured
  // height as the peek height.
  private void setupShiftBottomSheet() {
    int previousVisibility = shiftBottomSheet.getVisibility();
    shiftBottomSheet.setVisibility(View.VISIBLE);
    shiftBottomSheetBehavior = BottomSheetBehavior.from(shiftBottomSheet);
    shiftBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        shiftBottomSheet.onSheetStateChanged(newState);
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
      }
    });
    // The listener removes itself first, so the peek height and the margin change are applied on
    // one layout pass only.
    shiftBottomSheet.getPeekContainer().getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            shiftBottomSheet.getPeekContainer().getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
            int height = shiftBottomSheet.getPeekContainer().getHeight();
            shiftBottomSheetBehavior.setPeekHeight(height);
            CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) fragmentContainer.getLayoutParams();
            // previousVisibility is compared with 0, the value of View.VISIBLE, so a sheet that
            // was already visible leaves the margin alone. Otherwise the margin grows by the peek
            // height while the sheet is visible, or shrinks by it if the sheet is no longer
            // visible by then. Example: margin 0, a peek container 160 px tall and a sheet
            // previously GONE give a margin of 160.
            if (previousVisibility != 0) {
              layoutParams.bottomMargin =
                  shiftBottomSheet.getVisibility() == View.VISIBLE
                      ? layoutParams.bottomMargin + height
                      : layoutParams.bottomMargin - height;
            }
            fragmentContainer.setLayoutParams(layoutParams);
            fragmentContainer.requestLayout();
          }
        }
    );
  }

  // Called on resume and after a successful clock-in; onLoadOngoingShiftEvent handles the answer.
  private void refreshOngoingShift() {
    apiClient.loadOngoingShifts();
  }

  // Only requests a shift the user may rate; onLoadShiftToPotentiallyRateEvent handles the answer.
  private void refreshUserData() {
    apiClient.loadShiftToRate();
  }

  // Does nothing after a deep link. A stored applying position id (anything but -1) replaces the
  // container with the find-work list and then with that position's details. The id is then
  // cleared, so this happens once. Otherwise the back stack is emptied and the start fragment is
  // the dashboard, or the share-location screen for a manage-account user.
  private void openInitialFragment() {
    if (!deepLinked) {
      if (-1 != preferences.getApplyingPositionId()) {
        IntentUtils.executeMainActivityFragmentReplaceTransaction(
            this,
            FindWorkListFragment.newInstance(),
            FindWorkListFragment.TAG
        );
        IntentUtils.executeMainActivityFragmentReplaceTransaction(
            this,
            PositionDetailsFragment.newInstance(preferences.getApplyingPositionId()),
            PositionDetailsFragment.CANONICAL_CLASS_NAME
        );
        preferences.clearApplyingPositionId();
      } else {
        navigationView.getMenu()
            .findItem(R.id.forge_drawer_menu_dashboard_item)
            .setChecked(true);
        String TAG = DashboardFragment.TAG;
        BaseFragment fragment = DashboardFragment.newInstance();
        boolean isOngoing = preferences.isManageAccount();
        // Drawer item visibility is set only on this path, not after a deep link or on the
        // applying-position path.
        updateMenuVisibility(isOngoing);
        if (isOngoing) {
          TAG = ShareLocationFragment.TAG;
          fragment = ShareLocationFragment.newInstance();
        }
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        IntentUtils.executeMainActivityFragmentReplaceTransaction(this, fragment, TAG);
        // The navigation tap target appears on each such start until the user dismisses it once;
        // dismissal stores the NAVIGATION education status.
        if (!preferences.hasAppEducationStatus(User.AppEducationStatus.NAVIGATION)) {
          TapTargetView.showFor(requireHostActivity(),
              TapTarget.forToolbarNavigationIcon(toolbar,
                  getString(R.string.tap_target_view_navigation_title),
                  getString(R.string.tap_target_view_navigation_description))
                  .targetCircleColor(R.color.white)
                  .dimColor(R.color.black_10)
                  .outerCircleColor(R.color.purple)
              , new TapTargetView.Listener() {
                @Override
                public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                  super.onTargetDismissed(view, userInitiated);
                  preferences.addAppEducationStatus(User.AppEducationStatus.NAVIGATION);
                }
              });
        }
      }
    }
  }

  // Switches between two drawer layouts. Manage-account users see share, interview and recruit,
  // and other users see schedule, dashboard, profile and explore. Schedule 2, past shifts and team
  // member are hidden in both cases, and settings, chat and help are not touched here.
  private void updateMenuVisibility(boolean isOngoing) {
    Log.d(logTag, "manage ac " + String.valueOf(isOngoing));
    if (isOngoing) {
      navigationView.getMenu().findItem(R.id.forge_drawer_menu_share).setVisible(true);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_interview)
          .setVisible(true);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_recruit)
          .setVisible(true);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_schedule_2_item)
          .setVisible(false);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_past_shifts_item)
          .setVisible(false);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_team_member_item)
          .setVisible(false);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_dashboard_item)
          .setVisible(false);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_schedule_item)
          .setVisible(false);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_profile_item)
          .setVisible(false);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_explore_item)
          .setVisible(false);
    } else {
      navigationView.getMenu().findItem(R.id.forge_drawer_menu_share).setVisible(false);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_interview)
          .setVisible(false);
      navigationView.getMenu()
          .findItem(R.id.forge_drawer_menu_recruit)
          .setVisible(false);
      navigationView.getMenu().findItem(R.id.forge_drawer_menu_schedule_2_item).setVisible(false);
      navigationView.getMenu().findItem(R.id.forge_drawer_menu_past_shifts_item).setVisible(false);
      navigationView.getMenu().findItem(R.id.forge_drawer_menu_team_member_item).setVisible(false);
      navigationView.getMenu().findItem(R.id.forge_drawer_menu_schedule_item).setVisible(true);
      navigationView.getMenu().findItem(R.id.forge_drawer_menu_dashboard_item).setVisible(true);
      navigationView.getMenu().findItem(R.id.forge_drawer_menu_profile_item).setVisible(true);
      navigationView.getMenu().findItem(R.id.forge_drawer_menu_explore_item).setVisible(true);
    }
  }

  // Maps a drawer item to a new fragment and tag and logs the choice. It then empties the back
  // stack, swaps the fragment in, checks the item, uses the item's title as the screen title and
  // closes the drawer. Ids not listed fall back to the dashboard.
  private void navigateToMenuItem(final MenuItem menuItem) {
    String TAG;
    Fragment fragment;
    switch (menuItem.getItemId()) {
      case R.id.forge_drawer_menu_interview:
        TAG = InterviewFragment.TAG;
        fragment = InterviewFragment.newInstance();
        analytics.trackSideNavigationTabSelected("interview");
        break;
      case R.id.forge_drawer_menu_recruit:
        TAG = RecruitFragment.TAG;
        fragment = RecruitFragment.newInstance();
        analytics.trackSideNavigationTabSelected("recurits");
        break;
      case R.id.forge_drawer_menu_schedule_item:
        TAG = ScheduleFragment.TAG;
        fragment = ScheduleFragment.newInstance();
        analytics.trackSideNavigationTabSelected("schedule");
        break;
      case R.id.forge_drawer_menu_share:
        TAG = ShareLocationFragment.TAG;
        fragment = ShareLocationFragment.newInstance();
        analytics.trackSideNavigationTabSelected("share-location");
        break;
      case R.id.forge_drawer_menu_explore_item:
        TAG = FindWorkListFragment.TAG;
        fragment = FindWorkListFragment.newInstance();
        analytics.trackSideNavigationTabSelected("find_work");
        break;
      case R.id.forge_drawer_menu_profile_item:
        TAG = ProfileFragment.CLASS_NAME;
        fragment = ProfileFragment.newInstance();
        ((ProfileFragment) fragment).setExpandToolbar(true);
        analytics.trackSideNavigationTabSelected("profile");
        break;
      case R.id.forge_drawer_menu_past_shifts_item:
        TAG = PastShiftListFragment.TAG;
        fragment = PastShiftListFragment.newInstance();
        analytics.trackSideNavigationTabSelected("past-shift");
        break;
      case R.id.forge_drawer_menu_settings_item:
        TAG = SettingsFragment.TAG;
        fragment = SettingsFragment.newInstance();
        analytics.trackSideNavigationTabSelected("settings");
        break;
      case R.id.forge_drawer_menu_chat_item:
        TAG = ChatMessagesFragment.FRAGMENT_CLASS_NAME;
        fragment = ChatMessagesFragment.newInstance();
        analytics.trackSideNavigationTabSelected("chat");
        break;
      case R.id.forge_drawer_menu_schedule_2_item:
        TAG = ShiftsScheduleFragment.TAG;
        fragment = ShiftsScheduleFragment.newInstance();
        analytics.trackSideNavigationTabSelected("shifts_schedule");
        break;
      case R.id.forge_drawer_menu_team_member_item:
        TAG = TeamMemberFragment.TAG;
        fragment = TeamMemberFragment.newInstance();
        analytics.trackSideNavigationTabSelected("team_member");
        break;
      case R.id.forge_drawer_menu_help_item:
        // Help opens the sc_url string in another app and returns before any back stack, menu or
        // title change.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.sc_url)));
        analytics.trackSideNavigationTabSelected("help");
        startActivity(intent);
        return;
      default:
        TAG = DashboardFragment.TAG;
        fragment = DashboardFragment.newInstance();
        analytics.trackSideNavigationTabSelected("dashboard");
        break;
    }
    // Clears every back stack entry before the new fragment is placed, so the drawer screen starts
    // from an empty stack whichever screen was open.
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    IntentUtils.executeMainActivityFragmentReplaceTransaction(this, fragment, TAG);
    menuItem.setChecked(true);
    setTitle(String.valueOf(menuItem.getTitle()));
    drawerLayout.closeDrawers();
  }

  // A failed load is ignored, and the header stays as it was. A loaded user first has a missing
  // address coordinate repaired and then fills the drawer header.
  @Subscribe public void onLoadUserEvent(LoadUserEvent event) {
    if (!event.hasErrors()) {
      fixUserAddress(event.data());
      updateNavigationHeader(event.data());
    }
  }

  // Only logs the outcome of a personal-info update, such as the one fixUserAddress sends; nothing
  // in the UI changes.
  @Subscribe public void onUserPersonalInfoUpdateEvent(UserPersonalInfoUpdateEvent event) {
    if (event.hasErrors()) {
      Log.d(logTag, "Update Personal Info Failed; User = " + event.data());
    } else {
      Log.d(logTag, "Update Personal Info Succeeded" + event.data());
    }
  }

  // Geocodes the user's address when it has no coordinate, or one with id -1. It takes the first
  // of at most one match and sends the user back with that latitude and longitude through
  // updatePersonalInfo. Nothing is sent when the user has no address, the address formats to null
  // or no match is found. An IOException from the geocoder is printed and reported to Crashlytics.
  private void fixUserAddress(User data) {
    Address userAddress = data.getAddress();

    if (userAddress != null) {
      Coordinate addressCoordinate = userAddress.getCoordinate();

      if (addressCoordinate == null || addressCoordinate.getId() == -1) {
        Geocoder geocoder = new Geocoder(this);

        try {
          List<android.location.Address> addresses = userAddress.formatFullAddress(this, resourceUtils) != null
              ? geocoder.getFromLocationName(userAddress.formatFullAddress(this, resourceUtils), 1)
              : new ArrayList<>();

          if (addresses != null && !addresses.isEmpty()) {
            android.location.Address returnedAddress = addresses.get(0);

            UserRequestBody userRequestBody = data.toRequestBody(UserRequestBody.class);
            AddressRequestBody addressRequestBody =
                userAddress.toRequestBody(AddressRequestBody.class);

            addressRequestBody.setCoordinate(new CoordinateRequestBody(returnedAddress.getLatitude(),
                returnedAddress.getLongitude()));
            userRequestBody.setAddress(addressRequestBody);

            apiClient.updatePersonalInfo(userRequestBody);

            CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.INFO, logTag,
                "User Address Fixed");
          }
        } catch (IOException e) {
          e.printStackTrace();
          CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
        }
      }
    }
  }

  // Keeps only bookings whose team member is the current user and sorts them with
  // bookingClockInTimeComparator. The first one feeds the notification and the sheet. Example:
  // bookings for users 4, 9 and 4, with current user 4, keep the two for user 4. A failed load, or
  // no own booking, leaves the sheet and the notification untouched.
  @Subscribe public void onLoadOngoingShiftEvent(LoadOngoingShiftEvent event) {
    if (!event.hasErrors()) {
      List<Booking> bookings = event.data();
      List<Booking> teamMemberBookings = new ArrayList<>();
      for (Booking booking : bookings) {
        User teamMember = booking.getTeamMember();
        assert teamMember != null;
        if (preferences.getUserId() == teamMember.getId()) {
          teamMemberBookings.add(booking);
        }
      }
      if (!teamMemberBookings.isEmpty()) {
        Collections.sort(teamMemberBookings, Booking.bookingClockInTimeComparator);
        Booking nextBooking = teamMemberBookings.get(0);
        Shift shift = nextBooking.getShift();
        assert shift != null;
        Position position = shift.getPosition();
        assert position != null;
        Address address = shift.getWorkAddress();
        assert address != null;
        shiftNotifier.showOngoingShiftNotification(position.getTitle(),
            dateUtils.formatTime(shift.getStartsAt()), dateUtils.formatTime(shift.getEndsAt()),
            address.formatFullAddress(this, resourceUtils));
        shiftBottomSheet.setBooking(nextBooking);
        // The sheet is set up from scratch on the first booking, or when the behaviour's
        // getPeekHeight() reports -1. Otherwise a hidden sheet is animated in, and a visible one is
        // only expanded.
        if (shiftBottomSheetBehavior == null
            || -1 == shiftBottomSheetBehavior.getPeekHeight()) {
          setupShiftBottomSheet();
        } else if (!isShiftBottomSheetVisible()) {
          animateShiftBottomSheet();
        }
        expandShiftBottomSheet();
      }
    }
  }

  // A successful clock-in reloads the ongoing shifts, so the sheet appears through
  // onLoadOngoingShiftEvent.
  @Subscribe public void onClockInEvent(ClockInEvent event) {
    if (!event.hasErrors()) {
      refreshOngoingShift();
    }
  }

  // A successful clock-out fades out a visible sheet, removes the ongoing-shift notification and
  // confirms with a snackbar.
  @Subscribe public void onClockOutEvent(ClockOutEvent event) {
    if (!event.hasErrors()) {
      if (isShiftBottomSheetVisible()) {
        animateShiftBottomSheet();
      }
      shiftNotifier.cancelOngoingShiftNotification();
      showSnackbar(R.string.clock_out_success_message, 0);
    }
  }

  // Only the first returned shift is considered, and the dialog opens only when that shift is
  // rateable for the current user.
  @Subscribe public void onLoadShiftToPotentiallyRateEvent(LoadShiftToPotentiallyRateEvent event) {
    if (!event.hasErrors() && !event.data().isEmpty()) {
      Shift shift = event.data().get(0);
      if (shift.isRateable(preferences.getUserId())) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        RateDialog.newInstance(shift.getId()).show(fragmentManager, RateDialog.TAG);
      }
    }
  }

  // A failure only logs. On success the uuid is set to the current user id before the loaded
  // recipients are subscribed.
  @Subscribe public void onLoadChatRecipientsEvent(LoadChatRecipientsEvent event) {
    if (event.hasErrors()) {
      Log.d(logTag, "onLoadChatRecipientsEvent: Failed to Load Chat Recipients");
    } else {
      chatService.setUuid(preferences.getUserId());
      chatService.subscribeToRecipients(event.data());
    }
  }

  // Hands failed Google API connections to LocationHelper.
  @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    LocationHelper.onConnectionFailed(this, connectionResult);
  }

  // Called by fragments; unlike onOpenAboutScreen, it opens the drawer whatever the back stack
  // depth.
  @Override public void openDrawer() {
    analytics.trackSideNavigationOpened();
    drawerLayout.openDrawer(Gravity.START);
  }

  // Requires shiftBottomSheetBehavior to exist. The sheet view is told the new state directly
  // here; the behaviour callback also forwards real state changes, so the view can see the same
  // state twice.
  public void collapseShiftBottomSheet() {
    shiftBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    shiftBottomSheet.onSheetStateChanged(BottomSheetBehavior.STATE_COLLAPSED);
  }

  @Override public void hideProfileHeader() {

    profileHeader.setVisibility(View.GONE);
  }

  @Override public void showProfileHeader() {

    profileHeader.setVisibility(View.VISIBLE);
  }

  @Override public void hidePositionHeader() {

    positionHeader.setVisibility(View.GONE);
  }

  @Override public void showPositionHeader() {

    positionHeader.setVisibility(View.VISIBLE);
  }

  // Does nothing before setupShiftBottomSheet has run, and otherwise informs the sheet view
  // directly as collapse does.
  public void expandShiftBottomSheet() {
    if (shiftBottomSheetBehavior != null) {
      shiftBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      shiftBottomSheet.onSheetStateChanged(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  // Any state other than collapsed, such as expanded or settling, collapses the sheet. Here the
  // view learns of the change only through the behaviour callback.
  @Override public void toggleShiftBottomSheet() {
    if (shiftBottomSheetBehavior != null) {
      if (BottomSheetBehavior.STATE_COLLAPSED == shiftBottomSheetBehavior.getState()) {
        shiftBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      } else {
        shiftBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      }
    }
  }

  // Counts as visible only while the sheet view exists and is VISIBLE.
  @Override public boolean isShiftBottomSheetVisible() {
    return shiftBottomSheet != null && shiftBottomSheet.getVisibility() == View.VISIBLE;
  }

  // Toggles the sheet. When it is visible, the container margin shrinks to 0 and then the sheet
  // fades out and becomes GONE. When it is hidden, it fades in and then the margin grows to the
  // value shiftBottomSheetBehavior.getPeekHeight() returns. Each animator takes 300 ms and they run
  // one after the other, so a toggle takes 600 ms.
  public void animateShiftBottomSheet() {
    // Requires the behaviour to be set up, because both this collapse and the target peek height
    // come from it.
    collapseShiftBottomSheet();
    CoordinatorLayout.LayoutParams coordinatorLayoutParams =
        (CoordinatorLayout.LayoutParams) fragmentContainer.getLayoutParams();
    ValueAnimator animator;

    if (shiftBottomSheet.getVisibility() == View.VISIBLE) {
      // Starts from the current margin, which may differ from the peek height if the sheet was set
      // up while already visible.
      animator = ValueAnimator.ofInt(coordinatorLayoutParams.bottomMargin, 0);
    } else {
      animator = ValueAnimator.ofInt(0, shiftBottomSheetBehavior.getPeekHeight());
    }

    animator.addUpdateListener(valueAnimator -> onBottomMarginAnimated(valueAnimator));
    animator.setDuration(300);

    ValueAnimator alphaAnimator;

    if (shiftBottomSheet.getVisibility() == View.VISIBLE) {
      alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
    } else {
      alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    }

    alphaAnimator.addUpdateListener(valueAnimator -> onAlphaAnimated(valueAnimator));
    alphaAnimator.setDuration(300);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.addListener(new Animator.AnimatorListener() {

      // The visibility at the start decides the end step. Only a GONE sheet is made visible at
      // start, and only a sheet that started VISIBLE is made GONE at the end; INVISIBLE is left as
      // it is.
      private int startVisibility;

      @Override public void onAnimationStart(Animator animator) {
        startVisibility = shiftBottomSheet.getVisibility();
        if (startVisibility == View.GONE) {
          shiftBottomSheet.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onAnimationEnd(Animator animator) {
        if (startVisibility == View.VISIBLE) {
          shiftBottomSheet.setVisibility(View.GONE);
        }
      }

      @Override public void onAnimationCancel(Animator animator) {
      }

      @Override public void onAnimationRepeat(Animator animator) {
      }
    });

    // Example: a hidden sheet with a peek height of 160 fades from alpha 0 to 1 over 300 ms, then
    // the margin goes from 0 to 160 over the next 300 ms.
    if (shiftBottomSheet.getVisibility() == View.VISIBLE) {
      animatorSet.play(animator).before(alphaAnimator);
    } else {
      animatorSet.play(alphaAnimator).before(animator);
    }

    animatorSet.start();
  }

  // Writes each animated integer into the container's bottom margin and lays it out again, so the
  // content follows the sheet frame by frame.
  private void onBottomMarginAnimated(ValueAnimator valueAnimator) {
    CoordinatorLayout.LayoutParams layoutParams =
        (CoordinatorLayout.LayoutParams) fragmentContainer.getLayoutParams();
    layoutParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
    fragmentContainer.setLayoutParams(layoutParams);
    fragmentContainer.requestLayout();
  }

  // Applied to the whole sheet view on each frame of the fade.
  private void onAlphaAnimated(ValueAnimator valueAnimator) {
    shiftBottomSheet.setAlpha((Float) valueAnimator.getAnimatedValue());
  }

  // The rating bar is shown only while the RATINGS feature flag is enabled. refreshHeaders calls
  // this with a null image, rating 0 and no click listener to reset the header.
  @Override public void setupProfileHeader(String url, int rate, View.OnClickListener listener) {
    profileHeaderImage.setImageURI(url);
    profileHeaderImage.setOnClickListener(listener);
    int ratingVisibility =
        FeatureFlags.FeatureTooltip.RATINGS.isEnabled(preferences) ? View.VISIBLE : View.GONE;
    profileHeaderRating.setVisibility(ratingVisibility);
    profileHeaderRating.setRating(rate);
  }

  @Override public void setPositionHeaderImage(String url) {
    positionHeaderImage.setImageURI(url);
  }

  // Any preference change resets all headers, which also sends a new request for the user.
  @Override public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    refreshHeaders();
  }

  // Returns this activity; openInitialFragment uses it as the host for the tap target.
  @Override public FragmentActivity requireHostActivity() {
    return this;
  }

  // A locked drawer stays closed and cannot be swiped open.
  @Override public void setDrawerEnabled(boolean enabled) {
    drawerLayout.setDrawerLockMode(
        enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  // Shows the hamburger; the back arrow otherwise follows the back stack depth.
  @Override public void showNavigationIcon() {
    animateBackArrow(0f);
  }

  // Rebuilds the options menu, the same as invalidateToolbar does.
  @Override public void showToolbarActions() {
    invalidateOptionsMenu();
  }

  // The ongoing shift sheet is shown only while the user is clocked in.
  @Override public boolean isClockedIn() {
    return isShiftBottomSheetVisible();
  }

  // Opens the schedule, where shifts are booked, as if it was picked from the drawer.
  @Override public void openBooking() {
    navigateToMenuItem(navigationView.getMenu().findItem(R.id.forge_drawer_menu_schedule_item));
  }

  @Override public void showClockedInError() {
    showSnackbar(R.string.main_activity_clocked_in_error_message, Snackbar.LENGTH_LONG);
  }

  @Override public void invalidateToolbar() {
    invalidateOptionsMenu();
  }

  // Only the profile header image changes; the rating bar and the header container keep their
  // visibility.
  @Override public void enableToolbarImage() {
    profileHeaderImage.setVisibility(View.VISIBLE);
  }

  @Override public void disableToolbarImage() {
    profileHeaderImage.setVisibility(View.GONE);
  }

  // Sets the app bar elevation to zero; nothing in this activity restores it.
  @Override public void hideToolbarShadow() {
    findViewById(R.id.appbar_layout).setElevation(0);
  }

  // Needs a support action bar; the assert is checked only when assertions are enabled.
  @Override public void setToolbarTitleVisible(boolean visible) {
    assert getSupportActionBar() != null;
    getSupportActionBar().setDisplayShowTitleEnabled(visible);
  }
}
