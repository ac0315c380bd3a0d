/*
 * Shows one Education entry as a profile row, filling the inherited icon, title and lines from the
 * item. bindViews injects the DateUtils and ResourceUtils fields before the superclass binding
 * runs, so dateUtils is set by the time updateDividerVisibility formats the date range.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.view.View;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

import javax.inject.Inject;

public class EducationItemView extends ProfileItemView<Education> {

    public static final String TAG = "com.zalbeto.forge.view.g";

    @Inject
    DateUtils dateUtils;
    @Inject
    ResourceUtils resourceUtils;

    public EducationItemView(Education education, Context context) {
        super(education, context);
    }

    /**
     * Besides the superclass handling, fills in the icon, institution, city and state, and date
     * range. The date line is hidden when formatMonthYearRange returns null.
     */
    @Override
    protected void updateDividerVisibility() {
        super.updateDividerVisibility();

        this.icon.setImageResource(R.drawable.education_icon);
        this.icon.setContentDescription(this.getContext().getString(R.string.education_icon_content_description));

        this.title.setText(this.item.getInstitution());

        String city = this.item.getCity();
        String state = this.item.getState();
        // City and state are passed on as read, with no null checks here.
        lineOne.setText(Address.formatCityState(city, state));

        String dateRange = dateUtils.formatMonthYearRange(this.getResources(), this.item.getStartDate(), this.item.getEndDate());
        this.lineTwo.setText(dateRange);
        if(dateRange == null) {
            this.lineTwo.setVisibility(View.GONE);
        } else {
            // Shown again explicitly, so a line hidden by an earlier call comes back when a range
            // exists.
            this.lineTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindViews() {

        // Must run before super.bindViews() so the injected fields are set before anything the
        // superclass binding triggers.
        ForgeApplication.getAppComponent().inject(this);

        super.bindViews();
    }
}
