/*
 * Layout that shows a shift's instructions text and a divider, and hides itself when there is
 * nothing to show. When attached to a window it binds its children and runs updateInstructions.
 * Inside this class shift and showDivider are only read, so with their defaults of null and false
 * the view and the divider both end up GONE.
 */
package com.zalbeto.forge.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.shift.Shift;

public class ShiftDetailsView extends RelativeLayout {

    public static final String tag = ShiftDetailsView.class.getName();

    @BindView(R.id.shift_details_view_value)
    TextView instructionsView;

    @BindView(R.id.shift_details_view_divider)
    LinearLayout divider;

    private boolean showDivider;
    private Shift shift;

    /**
     * The only constructor; it is protected, so instances come from subclasses.
     */
    protected ShiftDetailsView() {
        super(null);
    }

    private void initViews() {
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            updateInstructions();
        }
    }

    /**
     * Does nothing while detached; the attach callback runs it again. An empty instructions string
     * is treated the same as null and hides the view.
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

            if (showDivider) {
                divider.setVisibility(VISIBLE);
            } else {
                divider.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViews();
    }
}
