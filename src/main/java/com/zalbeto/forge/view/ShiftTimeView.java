/*
 * Shows a shift's time range and its full date, both formatted by the injected DateUtils from the
 * shift's start and end times. The layout is inflated in the constructors. On attach the two text
 * views are bound, dateUtils is injected and the text is refreshed; setShift refreshes it again
 * later.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.util.DateUtils;

import javax.inject.Inject;

public class ShiftTimeView extends RelativeLayout {

    public static final String tag = ShiftTimeView.class.getName();

    @BindView(R.id.shift_time_view_time_value)
    TextView shiftTime;

    @BindView(R.id.shift_time_view_date_value)
    TextView shiftDate;

    @Inject DateUtils dateUtils;

    private Shift shift;

    /**
     * Only attribute-taking constructors exist, so the view is meant to be created from XML.
     */
    public ShiftTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ShiftTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shift_time_view, this);
    }

    /**
     * Injection has to happen before updateText, because updateText uses dateUtils.
     */
    private void initViews() {
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            ForgeApplication.getAppComponent().inject(this);
            updateText();
        }
    }

    /**
     * Before attachment this only stores the shift; the attach callback renders it later.
     */
    public void setShift(Shift shift) {
        this.shift = shift;
        updateText();
    }

    /**
     * A null shift leaves the earlier texts unchanged. The date comes only from getStartsAt, so a
     * shift that ends on the next day shows its start date.
     */
    private void updateText() {
        if (ViewCompat.isAttachedToWindow(this) && shift != null) {
            shiftTime.setText(dateUtils.formatTimeRange(getResources(), shift.getStartsAt(), shift.getEndsAt()));
            shiftDate.setText(dateUtils.formatFullDate(shift.getStartsAt()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViews();
    }
}
