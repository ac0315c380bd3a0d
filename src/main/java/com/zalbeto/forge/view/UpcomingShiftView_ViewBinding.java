/*
 * Connects UpcomingShiftView's view fields and its clock-in click handler to the inflated layout,
 * and undoes both. The constructor assigns each required view to the matching package-private
 * field and keeps the clock-in button so unbind can remove its listener. unbind clears the fields,
 * detaches the listener and may run only once.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;

public class UpcomingShiftView_ViewBinding implements Unbinder {
  private UpcomingShiftView target;

  private View clockInButtonView;

  public UpcomingShiftView_ViewBinding(final UpcomingShiftView target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.upcoming_shift_view_title, "field 'titleText'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.upcoming_shift_view_icon, "field 'icon'", SimpleDraweeView.class);
    target.detailsViewText = Utils.findRequiredViewAsType(source, R.id.view_details_view_label, "field 'detailsViewText'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.upcoming_shift_view_divider, "field 'divider'", LinearLayout.class);
    target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.upcoming_shift_view_date_time, "field 'dateTimeText'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.upcoming_shift_view_container, "field 'container'", LinearLayout.class);
    target.viewDetailsViewIcon = Utils.findRequiredViewAsType(source, R.id.view_details_view_icon, "field 'viewDetailsViewIcon'", ImageView.class);
    // The clock-in button is looked up once and used both as a field and as the click source. The
    // message names both, so a missing id points at each.
    view = Utils.findRequiredView(source, R.id.upcoming_shift_view_clock_in_button, "field 'clockInButton' and method 'clockInClicked'");
    target.clockInButton = Utils.castView(view, R.id.upcoming_shift_view_clock_in_button, "field 'clockInButton'", Button.class);
    clockInButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not reach clockInClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clockInClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingShiftView target = this.target;
    // A second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.icon = null;
    target.detailsViewText = null;
    target.divider = null;
    target.dateTimeText = null;
    target.container = null;
    target.viewDetailsViewIcon = null;
    target.clockInButton = null;

    // Removing the listener drops the anonymous class's reference to target, so the button no
    // longer reaches the unbound view.
    clockInButtonView.setOnClickListener(null);
    clockInButtonView = null;
  }
}
