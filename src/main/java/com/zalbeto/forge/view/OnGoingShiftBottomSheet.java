/*
 * Expandable sheet for the booking in progress, with a peek row holding a live counter, shift
 * details, and buttons to start or end a break and to clock out. Constructors inflate the layout,
 * onFinishInflate binds views and injects dependencies, and attaching registers the sheet on the
 * event bus. setBooking seeds the state and starts once-a-second tasks on a Handler. The break
 * buttons call the API, and the sheet changes only when the matching success event arrives and
 * replaces the booking. Detaching drops the host, stops both tasks and unregisters.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.clock.ClockIn;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.wage.Wage;
import com.zalbeto.forge.events.concrete.ClockOutEvent;
import com.zalbeto.forge.events.concrete.EndBreakEvent;
import com.zalbeto.forge.events.concrete.StartBreakEvent;
import com.zalbeto.forge.main.MainHost;
import com.zalbeto.forge.main.ShiftDetailsFragment;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;

import javax.inject.Inject;

public class OnGoingShiftBottomSheet extends NestedScrollView {

  public static final String className = OnGoingShiftBottomSheet.class.getCanonicalName();

  @Inject
  EventBus eventBus;

  @Inject
  ResourceUtils resourceUtils;

  @Inject
  DateUtils dateUtils;

  @Inject
  ForgeApiClient breakApi;

  @Inject
  LocationHelper locationHelper;

  @BindView(R.id.bottom_sheet_ongoing_shift_peek_container_root)
  RelativeLayout peekContainer;
  @BindView(R.id.bottom_sheet_ongoing_shift_expand_arrow)
  ImageView arrowIcon;
  @BindView(R.id.bottom_sheet_ongoing_shift_peek_text)
  TextView peekLabel;
  @BindView(R.id.bottom_sheet_ongoing_shift_brand_logo)
  SimpleDraweeView brandLogo;
  @BindView(R.id.bottom_sheet_ongoing_shift_peek_counter)
  TextView timeCounter;
  @BindView(R.id.bottom_sheet_ongoing_shift_details)
  TextView detailsViewText;
  @BindView(R.id.bottom_sheet_ongoing_shift_title)
  TextView shiftTitle;
  @BindView(R.id.bottom_sheet_ongoing_shift_wage_and_hour)
  TextView wageAndTime;
  @BindView(R.id.bottom_sheet_ongoing_shift_address)
  TextView address;
  @BindView(R.id.bottom_sheet_ongoing_shift_break_time_container)
  LinearLayout breakTimeContainer;
  @BindView(R.id.bottom_sheet_ongoing_shift_break_time_value)
  TextView breakTimeValue;
  @BindView(R.id.bottom_sheet_ongoing_shift_clock_out_button)
  Button clockOutButton;
  @BindView(R.id.bottom_sheet_ongoing_shift_break_end_button)
  Button endBreakButton;
  @BindView(R.id.bottom_sheet_ongoing_shift_break_start_button)
  Button startBreakButton;

  /**
   * Break length counted locally. It is seeded from the break's start time in setBooking, advanced
   * 1000 ms per tick of breakTimerTask and reset to 0 after a break ends. For example, a break
   * that began 90 s before setBooking starts at 90000 and reads 91000 after the first tick.
   */
  private long breakElapsedMillis;

  /**
   * Set by setBooking and replaced by each successful break event. The timer tasks, updateDetails
   * and the details and clock-out handlers dereference it without a null check; only
   * updatePeekView checks.
   */
  private Booking booking;
  /**
   * Taken from the context and null between detach and the next attach, so callbacks that use host
   * rely on the sheet being attached.
   */
  private MainHost host;
  private ViewPropertyAnimator arrowAnimator;

  /**
   * Created on the constructing thread, normally the UI thread, so both tasks run there and may
   * touch views.
   */
  private Handler handler = new Handler();

  /**
   * Reposts itself every second until removed. While the booking has an ongoing break it also
   * writes the peek counter, so the peek row and the break row show the same value.
   */
  private Runnable breakTimerTask = new Runnable() {
    @Override
    public void run() {
      breakElapsedMillis += 1000;
      breakTimeValue.setText(dateUtils.formatDurationMinutesSeconds(breakElapsedMillis));
      if (booking.getOnGoingBreak() != null)
        timeCounter.setText(dateUtils.formatDurationMinutesSeconds(breakElapsedMillis));
      handler.postDelayed(this, 1000);
    }
  };

  /**
   * For a shift, the peek refresh recomputes elapsed time from the clock-in time rather than
   * counting ticks.
   */
  private Runnable shiftTimerTask = new Runnable() {
    @Override
    public void run() {
      updatePeekView();
      handler.postDelayed(this, 1000);
    }
  };

  public OnGoingShiftBottomSheet(Context context) {
    super(context);
    setupView(context);
  }

  public OnGoingShiftBottomSheet(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  public OnGoingShiftBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupView(context);
  }

  private void setupView(Context context) {

    // Clicks and events call back into host, so outside the layout editor a context that is not a
    // MainHost fails construction.
    if (context instanceof MainHost) host = (MainHost) context;
    else if (!isInEditMode()) {
      //throw exception to prevent this view from being used without a proper MainHost
      throw new ClassCastException(
          context.getClass().getCanonicalName() + " must implement " + MainHost.class.getCanonicalName());
    }

    LayoutInflater.from(context)
        .inflate(R.layout.bottom_sheet_ongoing_shift, this);

  }

  /**
   * Runs from onFinishInflate, so views and injected fields exist only for a sheet inflated from a
   * layout; a sheet built in code has a null eventBus when it is attached.
   */
  private void injectDependencies() {
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      ForgeApplication.getAppComponent().inject(this);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restores the host that onDetachedFromWindow cleared, so a reattached sheet can call back
    // again.
    if (getContext() instanceof MainHost) host = (MainHost) getContext();
    eventBus.register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    host = null;
    // Both tasks repost themselves, so they must be removed here or they keep running after the
    // sheet leaves the window.
    handler.removeCallbacks(shiftTimerTask);
    handler.removeCallbacks(breakTimerTask);
    if (eventBus.isRegistered(this)) eventBus.unregister(this);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    injectDependencies();
  }

  public void setBooking(Booking booking) {
    this.booking = booking;

    if (booking.getOnGoingBreak() != null) {
      // Removing a pending tick first keeps a second setBooking during a break from starting two
      // chains that would each add 1000 ms per second.
      handler.removeCallbacks(breakTimerTask);
      final Calendar startedAt = booking.getOnGoingBreak().getStart().getTimeStamp();
      Calendar now = dateUtils.getToday();
      // Elapsed break time is computed from the break start to now only here; after that it
      // advances only by timer ticks.
      breakElapsedMillis = dateUtils.getMillisBetween(startedAt, now);
      handler.postDelayed(breakTimerTask, 1000);
      showBreakView();
    }

    updateDetails();

    // Started whether or not there is a break. setBooking does not call updatePeekView itself, so
    // the peek row first fills about one second later.
    handler.postDelayed(shiftTimerTask, 1000);

  }

  private void updateDetails() {

    detailsViewText.setVisibility(GONE);

    //fetch all the details needed
    Shift shift = booking.getShift();
    // These asserts check only when assertions are enabled; otherwise a null in the chain surfaces
    // as a NullPointerException at the next getter call.
    assert shift != null;
    Position position = shift.getPosition();
    assert position != null;
    Store store = position.getStore();
    assert store != null;
    Brand brand = store.getBrand();
    assert brand != null;
    User teamMember = booking.getTeamMember();
    assert teamMember != null;
    Wage wage = teamMember.getActiveWage();

    brandLogo.setImageURI(brand.getLogoImage());
    shiftTitle.setText(position.getTitle());
    //Some positions do not have wage
    if (wage != null) wageAndTime.setText(String.format(
        getContext().getString(R.string.bottom_sheet_ongoing_shift_format_wage_and_hour_and_minute),
        wage.formatBasePayPerHour(),
        dateUtils.formatTimeRange(getResources(), shift.getStartsAt(), shift.getEndsAt())));
    else wageAndTime.setText(
        dateUtils.formatTimeRange(getResources(), shift.getStartsAt(), shift.getEndsAt()));
    wageAndTime.setVisibility(VISIBLE);
    // With no work address, the address text keeps whatever it showed before.
    if (shift.getWorkAddress() != null)
      address.setText(shift.getWorkAddress().formatFullAddress(getContext(), resourceUtils));
  }

  private void updatePeekView() {

    if (booking != null) {

      final long timePassed;
      // During a break the counter shows the locally counted break time in minutes and seconds.
      // Otherwise it is recomputed from clock-in to now and shown in hours, minutes and seconds.
      if (booking.getOnGoingBreak() != null) {
        peekContainer.setBackgroundColor(
            ContextCompat.getColor(getContext(), R.color.yellow_light));
        peekLabel.setText(R.string.bottom_sheet_ongoing_shift_notice_label_break);
        timeCounter.setText(dateUtils.formatDurationMinutesSeconds(breakElapsedMillis));
      }
      else {
        //fetch all the details needed
        Shift shift = booking.getShift();
        assert shift != null;
        ClockIn clockIn = booking.getClockIn();
        assert clockIn != null;
        final Calendar startedAt = clockIn.getTimeStamp();
        Calendar now = dateUtils.getToday();
        timePassed = dateUtils.getMillisBetween(startedAt, now);
        peekContainer.setBackgroundColor(
            ContextCompat.getColor(getContext(), R.color.green_dark));
        peekLabel.setText(R.string.bottom_sheet_ongoing_shift_notice_label_shift);
        timeCounter.setText(dateUtils.formatDurationHoursMinutesSeconds(timePassed));
      }
    }
  }

  private void showBreakView() {
    breakTimeValue.setText(dateUtils.formatDurationMinutesSeconds(breakElapsedMillis));
    startBreakButton.setVisibility(GONE);
    clockOutButton.setVisibility(GONE);
    endBreakButton.setVisibility(VISIBLE);
    breakTimeContainer.setVisibility(VISIBLE);
  }

  /**
   * Reverse of showBreakView; clearing the break value leaves no stale time in the hidden row.
   */
  private void showShiftView() {
    breakTimeValue.setText(null);
    endBreakButton.setVisibility(GONE);
    breakTimeContainer.setVisibility(GONE);
    startBreakButton.setVisibility(VISIBLE);
    clockOutButton.setVisibility(VISIBLE);
  }

  /**
   * Called by the owner with bottom-sheet states. Settling starts a 500 ms half-turn with
   * overshoot, while collapsed and expanded cancel it and snap the arrow to 180 and 0 degrees. The
   * resting angle therefore never depends on how far the animation got. Other states leave the
   * arrow alone.
   */
  public void onSheetStateChanged(int newState) {
    if (BottomSheetBehavior.STATE_SETTLING == newState) {
      //start animation
      arrowAnimator = arrowIcon.animate()
          .rotationBy(180).setInterpolator(new OvershootInterpolator())
          .setDuration(500);

      arrowAnimator.start();
    } else if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
      //stop animation, and rotate 180 degrees
      if (arrowAnimator != null) arrowAnimator.cancel();
      arrowIcon.setRotation(180);
    } else if (BottomSheetBehavior.STATE_EXPANDED == newState) {
      //stop animation, and rotate 0 degrees
      if (arrowAnimator != null) arrowAnimator.cancel();
      arrowIcon.setRotation(0);
    }
  }

  public RelativeLayout getPeekContainer() {
    return peekContainer;
  }

  @Subscribe
  public void onStartBreakEvent(StartBreakEvent event) {
    // A failed call goes to the host and nothing local changes.
    if (event.hasErrors()) host.onApiEvent(event);
    else {
      // The event's booking replaces the current one, so the peek row reads its ongoing break. The
      // break timer continues from breakElapsedMillis, which onEndBreakEvent sets back to 0.
      this.booking = event.data();
      updatePeekView();
      showBreakView();
      handler.postDelayed(breakTimerTask, 1000);
    }
  }

  @Subscribe
  public void onEndBreakEvent(EndBreakEvent event) {
    if (event.hasErrors()) host.onApiEvent(event);
    else {
      // Formatting before breakElapsedMillis is reset lets the snackbar report the length of the
      // break that just ended.
      final String breakEndedValue =
          dateUtils.formatDurationMinutesSeconds(breakElapsedMillis);
      String message =
          String.format(getContext().getString(R.string.bottom_sheet_ongoing_shift_break_completed_message),
              breakEndedValue);
      host.showSnackbar(message, 0);
      this.booking = event.data();
      // This ends the per-second break updates, while the shift timer keeps running and keeps the
      // peek row on the shift counter.
      handler.removeCallbacks(breakTimerTask);
      updatePeekView();
      showShiftView();
      breakElapsedMillis = 0;
    }
  }

  @Subscribe
  public void onClockOutEvent(ClockOutEvent event) {
    // A failed clock-out is ignored here. A successful one stops both per-second tasks, so the
    // counters stop changing.
    if (!event.hasErrors()) {
      handler.removeCallbacks(shiftTimerTask);
      handler.removeCallbacks(breakTimerTask);
    }
  }

  @OnClick(R.id.bottom_sheet_ongoing_shift_peek_container_root)
  protected void peekContainerClicked() {
    host.toggleShiftBottomSheet();
  }

  @OnClick(R.id.bottom_sheet_ongoing_shift_details)
  protected void shiftDetailsClicked() {

    Shift shift = booking.getShift();
    assert shift != null;

    // Generated shifts open by series and template id, and other shifts open by their own id.
    ShiftDetailsFragment fragment = !shift.isGenerated() ?
        ShiftDetailsFragment.newInstance(shift.getId()) :
        ShiftDetailsFragment.newInstanceForSeries(shift.getSeriesId(), shift.getTemplateId());

    IntentUtils.executeMainActivityFragmentReplaceTransaction(host.requireHostActivity(), fragment,
        ShiftDetailsFragment.TAG);
  }

  @OnClick(R.id.bottom_sheet_ongoing_shift_break_start_button)
  protected void startBreakClicked() {
    // Location updates are started and the coordinate is read at once, then both are sent with the
    // current time. The sheet's views change only when a StartBreakEvent arrives.
    locationHelper.startLocationUpdates(getContext());
    Calendar today = dateUtils.getToday();
    breakApi.startBreak(booking, today, locationHelper.getCoordinate());
  }

  @OnClick(R.id.bottom_sheet_ongoing_shift_break_end_button)
  protected void endBreakClicked() {
    locationHelper.startLocationUpdates(getContext());
    Calendar today = dateUtils.getToday();
    // The sheet switches back to the shift layout only on a successful EndBreakEvent.
    breakApi.endBreak(booking, today, locationHelper.getCoordinate());
  }

  @OnClick(R.id.bottom_sheet_ongoing_shift_clock_out_button)
  protected void clockOutClicked() {
    //show dialog confirmation
    Shift shift = booking.getShift();
    assert shift != null;
    // Clock-out goes through a confirmation dialog, and the timers stop only on a successful
    // ClockOutEvent.
    ClockOutDialog.newInstance(shift.getId())
        .show(host.requireHostActivity().getSupportFragmentManager(), ClockOutDialog.TAG);
  }
}
