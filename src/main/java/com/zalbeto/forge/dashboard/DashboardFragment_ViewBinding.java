/*
 * ButterKnife binding for DashboardFragment. The constructor looks up each bound id in the
 * inflated view and assigns it to the fragment's matching field; unbind later sets each of those
 * fields back to null. findRequiredViewAsType throws if a view with that id is missing from the
 * layout or has another type. A layout change that drops or retypes one of these ids therefore
 * fails at bind time, not later with a null field. The string passed with each lookup names the
 * field for that error message.
 */
package com.zalbeto.forge.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeButton;

public class DashboardFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null target marks the binding as already released.
     */
    private DashboardFragment target;

    public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils
                .findRequiredViewAsType(source, R.id.dashboard_fragment_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.image = Utils
                .findRequiredViewAsType(source, R.id.dashboard_fragment_image, "field 'image'", ImageView.class);
        target.title = Utils
                .findRequiredViewAsType(source, R.id.dashboard_fragment_title, "field 'title'", TextView.class);
        target.subtitle = Utils
                .findRequiredViewAsType(source, R.id.dashboard_fragment_subtitle, "field 'subtitle'", TextView.class);
        target.actionButton = Utils
                .findRequiredViewAsType(source, R.id.dashboard_fragment_action_button, "field 'actionButton'", ForgeButton.class);
        target.upcomingShiftsTitle = Utils
                .findRequiredViewAsType(source, R.id.dashboard_fragment_upcoming_shifts_title, "field 'upcomingShiftsTitle'", TextView.class);
        target.upcomingShiftsContainer = Utils
                .findRequiredViewAsType(source, R.id.dashboard_fragment_upcoming_shifts_list, "field 'upcomingShiftsContainer'", LinearLayout.class);
        target.applicationsTitle = Utils
                .findRequiredViewAsType(source, R.id.dashboard_fragment_applications_title, "field 'applicationsTitle'", TextView.class);
        target.applicationsContainer = Utils
                .findRequiredViewAsType(source, R.id.dashboard_fragment_applications_list, "field 'applicationsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DashboardFragment target = this.target;
        // A second unbind throws instead of doing nothing, because the target reference is gone
        // after the first one.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        // Nulling the fields drops the references to the released view hierarchy. The fragment's
        // view fields can't be used again until it binds anew.
        target.swipeRefreshLayout = null;
        target.image = null;
        target.title = null;
        target.subtitle = null;
        target.actionButton = null;
        target.upcomingShiftsTitle = null;
        target.upcomingShiftsContainer = null;
        target.applicationsTitle = null;
        target.applicationsContainer = null;
    }
}
