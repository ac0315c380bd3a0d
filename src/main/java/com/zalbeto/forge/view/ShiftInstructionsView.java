/*
 * Displays a shift's instructions, hiding the whole view when the shift or its instructions are
 * null or empty. It also shows or hides a divider according to a styled attribute that defaults to
 * true. The constructors inflate the layout and read the attribute, while binding waits until the
 * view is attached. Both setShift and the attach callback call updateInstructions, so a shift set
 * before attachment is rendered once the view is attached.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.shift.Shift;

public class ShiftInstructionsView extends RelativeLayout {

    public static final String tag = ShiftInstructionsView.class.getName();

    @BindView(R.id.shift_instructions_view_value)
    TextView instructionsView;

    /**
     * The divider uses the same id as ShiftDetailsView's divider, so the shift_instructions_view
     * layout must declare it under that name.
     */
    @BindView(R.id.shift_details_view_divider)
    LinearLayout divider;

    private boolean showDivider;
    private Shift shift;

    public ShiftInstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        readAttributes(context, attrs);
    }

    public ShiftInstructionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        readAttributes(context, attrs);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shift_instructions_view, this);
    }

    /**
     * The TypedArray is recycled in finally, so it is returned even when reading it throws.
     */
    private void readAttributes(@NonNull Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShiftInstructionsView, 0, 0);
        try {
            // first attribute of the ShiftInstructionsView styleable
            showDivider = attributes.getBoolean(0, true);
        } finally {
            attributes.recycle();
        }
    }

    private void initViews() {
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            updateInstructions();
        }
    }

    /**
     * Before attachment this only stores the shift; the attach callback renders it later.
     */
    public void setShift(Shift shift) {
        this.shift = shift;
        updateInstructions();
    }

    /**
     * On the empty path the text is set to null so that no text from an earlier shift stays
     * behind. For example, instructions of "" leave the view GONE with empty text.
     */
    private void updateInstructions() {
        if (ViewCompat.isAttachedToWindow(this)) {
            if (shift != null && shift.getInstructions() != null && !shift.getInstructions().isEmpty()) {
                setVisibility(VISIBLE);
                instructionsView.setText(shift.getInstructions());
            } else {
                instructionsView.setText(null);
                setVisibility(GONE);
            }

            // The divider follows the attribute on both paths, even when the whole view is GONE.
            if (showDivider) {
                divider.setVisibility(VISIBLE);
            } else {
                divider.setVisibility(GONE);
            }
        }
    }

    /**
     * Runs on every attach, so binding and the refresh repeat if the view is detached and then
     * attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViews();
    }
}
