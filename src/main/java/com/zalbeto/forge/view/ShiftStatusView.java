/*
 * Renders one coloured status label for a shift as the current user sees it, or hides the label
 * when no shift is set. The constructors inflate the layout. On attach to a window the label is
 * bound, resourceUtils and preferenceStore are injected and the label is refreshed; later setShift
 * calls refresh it again. updateStatus picks a text and a colour by testing the shift's states in
 * a fixed order, then applies that colour to both the text and the label's background. A booked
 * shift that matches no known state is reported through CrashlyticsUtils.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.ResourceUtils;

import javax.inject.Inject;

public class ShiftStatusView extends RelativeLayout {

    public static final String tag = ShiftStatusView.class.getName();

    @BindView(R.id.shift_status_view_status)
    TextView shiftStatus;

    @Inject PreferenceStore preferenceStore;
    @Inject ResourceUtils resourceUtils;

    /**
     * A null value means there is no shift, and updateStatus then hides the label.
     */
    private Shift shift;

    public ShiftStatusView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ShiftStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ShiftStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public ShiftStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shift_status_view, this);
    }

    private void initViews() {
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            ForgeApplication.getAppComponent().inject(this);
            updateStatus();
        }
    }

    /**
     * Before attachment this only stores the shift; the attach callback renders it later.
     */
    public void setShift(Shift shift) {
        this.shift = shift;
        updateStatus();
    }

    /**
     * Does nothing while detached, which also keeps preferenceStore and resourceUtils from being
     * read before initViews has injected them.
     */
    private void updateStatus() {
        if (ViewCompat.isAttachedToWindow(this)) {
            if (shift == null) {
                shiftStatus.setText(null);
                shiftStatus.setVisibility(GONE);
                // The hidden label is reset to black text.
                shiftStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            } else {
                String ratingText;
                int    ratingColor;
                Context context = getContext();

                if (shift.hasBeenBooked()) {
                    // The stored user id is the value every per-user check below is compared with.
                    long clockId = preferenceStore.getUserId();
                    if (shift.isBooked(clockId)) {
                        ratingText = context.getString(R.string.shift_banner_shift_booked_status);
                        ratingColor = ContextCompat.getColor(context, R.color.green_dark);
                    } else if (shift.isClockInAvailable(clockId)) {
                        ratingText = context.getString(R.string.shift_banner_shift_starting_status);
                        ratingColor = ContextCompat.getColor(context, R.color.purple);
                    } else if (shift.isStarted(clockId)) {
                        ratingText = context.getString(R.string.shift_banner_shift_started_status);
                        ratingColor = ContextCompat.getColor(context, R.color.green_dark);
                    } else if (shift.isWorked(clockId)) {
                        ratingText = context.getString(R.string.shift_banner_shift_worked_status);
                        ratingColor = ContextCompat.getColor(context, R.color.green_dark);
                    } else if (shift.isMissed(clockId)) {
                        ratingText = context.getString(R.string.shift_banner_shift_missed_status);
                        ratingColor = ContextCompat.getColor(context, R.color.red_dark);
                    } else if (shift.isRatified(clockId)) {
                        ratingText = context.getString(R.string.shift_banner_shift_ratified_status);
                        ratingColor = ContextCompat.getColor(context, R.color.green_dark);
                    } else if (shift.isCompensated(clockId)) {
                        ratingText = context.getString(R.string.shift_banner_shift_compensated_status);
                        ratingColor = ContextCompat.getColor(context, R.color.green_dark);
                    } else if (shift.isDropped(clockId)) {
                        ratingText = context.getString(R.string.shift_banner_shift_dropped_status);
                        ratingColor = ContextCompat.getColor(context, R.color.red_dark);
                    } else if (shift.isCanceled()) {
                        ratingText = context.getString(R.string.shift_banner_shift_canceled_status);
                        ratingColor = ContextCompat.getColor(context, R.color.red_dark);
                    } else {
                        ratingText = context.getString(R.string.shift_banner_shift_unknown_status);
                        ratingColor = ContextCompat.getColor(context, R.color.black_30);
                        CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, tag, "Unknown Shift Status Encountered; Shift ID: " + shift.getCompositeId() + " User ID: " + clockId);
                    }
                } else if (shift.isBookable()) {
                    ratingText = context.getString(R.string.shift_banner_shift_available_status);
                    ratingColor = ContextCompat.getColor(context, resourceUtils.getColorResourceInt(context, R.attr.colorAccent));
                } else {
                    ratingText = context.getString(R.string.shift_banner_shift_unavailable_status);
                    ratingColor = ContextCompat.getColor(context, R.color.red_dark);
                }

                shiftStatus.setText(ratingText);
                shiftStatus.setTextColor(ratingColor);
                // SRC_IN tints the label's background drawable with ratingColor while keeping its
                // shape. This assumes the label has a background, because getBackground() is
                // dereferenced directly.
                shiftStatus.getBackground().setColorFilter(ratingColor, PorterDuff.Mode.SRC_IN);
                shiftStatus.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViews();
    }
}
