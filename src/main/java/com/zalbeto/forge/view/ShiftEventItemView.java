/*
 * Fills a profile list row for a shift event and picks what each text line shows by whether the
 * event recurs.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.view.View;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.shiftevent.ShiftEvent;
import com.zalbeto.forge.util.DateUtils;

import javax.inject.Inject;

public class ShiftEventItemView extends ProfileItemView<ShiftEvent> {

    public static final String TAG =
        "com.zalbeto.forge.view.r";

    /**
     * Set by the app component's inject call in bindViews.
     */
    @Inject
    DateUtils dateUtils;

    public ShiftEventItemView(ShiftEvent employmentEntry, Context context) {
        super(employmentEntry, context);
    }

    @Override
    protected void updateDividerVisibility() {
        super.updateDividerVisibility();
        icon.setImageResource(R.drawable.employment_icon);
        icon.setContentDescription(getContext().getString(R.string.employment_icon_content_description));
        title.setText(item.getReasonDisplayValue(getContext()));
        lineOne.setText(item.getTimeDisplayString(getResources()));
        if (item.isRecurring()) {
            lineTwo.setText(item.getRecurringDisplayString(getContext()));
            lineThree.setVisibility(View.VISIBLE);
            lineThree.setText(item.getDateDisplayString(getResources()));
        } else {
            lineTwo.setText(item.getDateDisplayString(getResources()));
            lineThree.setVisibility(View.GONE);
            lineThree.setText(null);
        }
    }

    @Override
    protected void bindViews() {
        ForgeApplication.getAppComponent().inject(this);
        super.bindViews();
    }

}
