/*
 * Shows one Employment entry as a profile row: job title, employer, a month-year date range and
 * responsibilities. bindViews injects DateUtils before the superclass binds its views.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.view.View;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.employment.Employment;
import com.zalbeto.forge.util.DateUtils;

import javax.inject.Inject;

public class EmploymentItemView  extends ProfileItemView<Employment> {

    public static final String TAG = "com.zalbeto.forge.view.i";

    @Inject
    DateUtils dateUtils;

    public EmploymentItemView(Employment employment, Context context) {
        super(employment, context);
    }

    @Override
    protected void updateDividerVisibility() {
        super.updateDividerVisibility();

        this.icon.setImageResource(R.drawable.employment_icon);
        this.icon.setContentDescription(this.getContext().getString(R.string.employment_icon_content_description));

        this.title.setText(this.item.getTitle());

        this.lineOne.setText(this.item.getEmployer());

        // A null range from formatMonthYearRange hides the second line. Any other result shows it,
        // so the line's visibility is reset on every call.
        String dateRange = dateUtils.formatMonthYearRange(this.getResources(), this.item.getStartDate(), this.item.getEndDate());
        this.lineTwo.setText(dateRange);
        if(dateRange == null) {
            this.lineTwo.setVisibility(View.GONE);
        } else {
            this.lineTwo.setVisibility(View.VISIBLE);
        }

        // The third line is always made visible here, even when getResponsibilities returns
        // nothing.
        this.lineThree.setVisibility(View.VISIBLE);
        this.lineThree.setText(this.item.getResponsibilities());
    }

    @Override
    protected void bindViews() {

        // Runs ahead of super.bindViews() so dateUtils is set before the row is filled.
        ForgeApplication.getAppComponent().inject(this);

        super.bindViews();
    }
}
