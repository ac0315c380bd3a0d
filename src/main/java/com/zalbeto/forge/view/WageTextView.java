/*
 * Text view that shows a wage or a plain hourly value, and hides itself when there is nothing to
 * show. setWage and onAttachedToWindow both call updateText, which does nothing while the view is
 * detached. A wage set before attach therefore appears once the view is attached, while setValue
 * only stores the number for the next update.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.wage.Wage;

public class WageTextView extends AppCompatTextView {

    public static final String TAG = "com.zalbeto.forge.view.WageTextView";

    private Wage wage;
    /**
     * -1 means no value. The same sentinel is checked for each pay field of Wage.
     */
    private double value = -1;
    /**
     * Read from the first WageTextView styleable attribute. When true, amounts use Wage.formatWage
     * instead of formatWagePerHour.
     */
    private boolean formatAsTotal;
    private ColorStateList defaultTextColors;

    public WageTextView(Context context) {
        super(context);
    }

    public WageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs);
    }

    public WageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WageTextView, 0, 0);
        try {
            this.formatAsTotal = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setWage(Wage wage) {

        this.wage = wage;

        this.updateText();
    }

    private void updateText() {
        if(!ViewCompat.isAttachedToWindow(this)) {
            return;
        }

        // The starting colours are captured once and restored on each update, so the green bonus
        // colour does not linger after the wage changes.
        if(this.defaultTextColors == null) {
            this.defaultTextColors = this.getTextColors();
        }
        this.setTextColor(this.defaultTextColors);
        this.setVisibility(VISIBLE);

        // With no wage, value is always shown per hour, whatever formatAsTotal says.
        if(this.wage == null) {
            if(this.value != -1) {
                this.setText(Wage.formatWagePerHour(this.value));
            } else {
                this.setVisibility(GONE);
            }
            return;
        }

        // Precedence is current bonus pay (in green_dark), then a minimum-maximum bonus range,
        // then base pay, and otherwise the view is hidden. For example, a wage with no current
        // bonus, minimum 15 and maximum 18 shows the two amounts joined by " - ". If only one of
        // those two is set, base pay is shown instead.
        if(this.wage.getCurrentBonusPay() != -1) {
            if(this.formatAsTotal) {
                this.setText(Wage.formatWage(this.wage.getCurrentBonusPay()));
            } else {
                this.setText(Wage.formatWagePerHour(this.wage.getCurrentBonusPay()));
            }
            this.setTextColor(ContextCompat.getColor(this.getContext(), R.color.green_dark));
        } else if(this.wage.getMinimumBonusPay() != -1 && this.wage.getMaximumBonusPay() != -1) {
            if(this.formatAsTotal) {
                this.setText(String.format("%1$s - %2$s", Wage.formatWage(this.wage.getMinimumBonusPay()), Wage.formatWage(this.wage.getMaximumBonusPay())));
            } else {
                this.setText(String.format("%1$s - %2$s", Wage.formatWagePerHour(this.wage.getMinimumBonusPay()), Wage.formatWagePerHour(this.wage.getMaximumBonusPay())));
            }
        } else if(this.wage.getBasePay() != -1) {
            if(this.formatAsTotal) {
                this.setText(Wage.formatWage(this.wage.getBasePay()));
            } else {
                this.setText(Wage.formatWagePerHour(this.wage.getBasePay()));
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.updateText();
    }
}
