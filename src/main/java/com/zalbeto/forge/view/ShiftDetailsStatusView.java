/*
 * Shows a card with an icon, a title, a message and a background colour describing where a shift
 * stands for the current user. The constructors inflate the layout into the card itself. Once
 * inflation finishes, onFinishInflate binds the child views and injects resourceUtils and
 * preferenceStore, so showStatus can only be used after that point. showStatus reads the stored
 * user id, tests the shift's states in a fixed order and applies the first one that matches. In
 * edit mode, inflation, binding and injection are all skipped.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.ResourceUtils;

import javax.inject.Inject;

public class ShiftDetailsStatusView extends CardView {

    public static final String tag = ShiftDetailsStatusView.class.getName();

    /**
     * Bound from the inflated layout in initViews; null until onFinishInflate has run outside edit
     * mode.
     */
    @BindView(R.id.shift_details_status_view_icon)
    ImageView icon;

    @BindView(R.id.shift_details_status_view_title)
    TextView title;

    @BindView(R.id.shift_details_status_view_message)
    TextView message;

    @BindView(R.id.shift_details_status_view_container)
    RelativeLayout container;

    /**
     * Both injected in initViews, so they stay null until onFinishInflate has run outside edit
     * mode.
     */
    @Inject ResourceUtils resourceUtils;
    @Inject PreferenceStore preferenceStore;

    public ShiftDetailsStatusView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ShiftDetailsStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ShiftDetailsStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * The layout is inflated with this card as its parent, so the bound children sit directly
     * inside it; in the layout editor nothing is inflated.
     */
    private void inflateLayout(Context context) {
        if (!isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.shift_details_status_view, this);
        }
    }

    /**
     * The order of the checks decides the result when more than one holds for the same user: a
     * shift for which both isBooked and isWorked return true shows as booked. When the shift has
     * not been booked but is bookable, no branch runs, and the views keep whatever an earlier call
     * or the layout set.
     */
    public void showStatus(Shift shift) {
        if (shift.hasBeenBooked()) {
            // The stored user id is the value each per-user check below is tested against.
            long clockId = preferenceStore.getUserId();
            if (shift.isBooked(clockId)) {
                icon.setImageResource(R.drawable.booked_status_icon);
                title.setText(R.string.shift_details_status_view_shift_booked_title);
                message.setText(R.string.shift_details_status_view_shift_booked_subtitle);
                // The accent colour comes from the theme: resourceUtils resolves the attribute to
                // a colour resource id, and ContextCompat turns that id into a colour int.
                container.setBackgroundColor(ContextCompat.getColor(getContext(), resourceUtils.getColorResourceInt(getContext(), R.attr.colorAccent)));
            } else if (shift.isStarted(clockId)) {
                icon.setImageResource(R.drawable.clock_icon);
                title.setText(R.string.shift_details_status_view_shift_started_title);
                message.setText(R.string.shift_details_status_view_shift_started_subtitle);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_dark));
            } else if (shift.isWorked(clockId)) {
                icon.setImageResource(R.drawable.booked_status_icon);
                title.setText(R.string.shift_details_status_view_shift_worked_title);
                message.setText(R.string.shift_details_status_view_shift_worked_subtitle);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_dark));
            } else if (shift.isMissed(clockId)) {
                icon.setImageResource(R.drawable.ex_icon);
                title.setText(R.string.shift_details_status_view_shift_missed_title);
                message.setText(R.string.shift_details_status_view_shift_missed_subtitle);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_dark));
            } else if (shift.isRatified(clockId)) {
                icon.setImageResource(R.drawable.booked_status_icon);
                title.setText(R.string.shift_details_status_view_shift_ratified_title);
                message.setText(R.string.shift_details_status_view_shift_ratified_subtitle);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_dark));
            } else if (shift.isCompensated(clockId)) {
                icon.setImageResource(R.drawable.booked_status_icon);
                title.setText(R.string.shift_details_status_view_shift_compensated_title);
                message.setText(R.string.shift_details_status_view_shift_compensated_subtitle);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_dark));
            } else if (shift.isDropped(clockId)) {
                icon.setImageResource(R.drawable.ex_icon);
                title.setText(R.string.shift_details_status_view_shift_dropped_title);
                message.setText(R.string.shift_details_status_view_shift_dropped_subtitle);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_dark));
            } else if (shift.isCanceled()) {
                icon.setImageResource(R.drawable.ex_icon);
                title.setText(R.string.shift_details_status_view_shift_canceled_title);
                message.setText(R.string.shift_details_status_view_shift_canceled_subtitle);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_dark));
            } else {
                icon.setImageResource(R.drawable.ex_icon);
                title.setText(R.string.shift_details_status_view_shift_unknown_title);
                message.setText(R.string.shift_details_status_view_shift_unknown_subtitle);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_dark));
            }
        } else if (!shift.isBookable()) {
            icon.setImageResource(R.drawable.booked_status_icon);
            title.setText(R.string.shift_details_status_view_shift_unavailable_title);
            message.setText(R.string.shift_details_status_view_shift_unavailable_subtitle);
            container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_dark));
        }
    }

    /**
     * Binding needs the inflated children, so this runs from onFinishInflate rather than from the
     * constructors.
     */
    private void initViews() {
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            ForgeApplication.getAppComponent().inject(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
