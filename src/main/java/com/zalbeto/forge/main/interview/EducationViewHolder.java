/*
 * Shows one Education row: the institution, "city, state", a fixed education icon and a month-year
 * date range. The range comes from the optional start and end dates, formatted in UTC; a missing
 * start date clears the range and skips the rest.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class EducationViewHolder extends BaseViewHolder<Education> {

    @BindView(R.id.title_work_experience)
    TextView titleWorkExperience;

    @BindView(R.id.address_work_experience)
    TextView addressWorkExperience;

    @BindView(R.id.time_work_experience)
    TextView timeWorkExperience;

    @BindView(R.id.img_work_experience)
    ImageView imageView;

    ResourceUtils resourceUtils;


    private final Context context;
    private final String tag = EducationViewHolder.class.getSimpleName();


    public EducationViewHolder(Context ctx, final ClickListenerProvider adapter, View
            itemView) {
        super(adapter, itemView);
        ForgeApplication.getAppComponent().inject(this);
        this.context = ctx;

    }

    @Override
    public void bind(final int index, Education education) {
        if (education != null) {

            titleWorkExperience.setText(education.getInstitution());
            addressWorkExperience.setText(education.getCity() + ", " + education.getState());
            imageView.setImageResource(R.drawable.education_icon_blue);
            // The start date is optional when an education is saved; without it no dates show.
            if (education.getStartDate() == null) {
                timeWorkExperience.setText("");
                return;
            }
            Date startDate = education.getStartDate().getTime();

            // A new formatter is built on each bind; the "MMM yyyy" pattern takes its month names
            // from the device's default locale.
            SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyyy");
            // With both dates set the text reads like "Jan 2015 to Jun 2019"; with no end date
            // only the start shows, followed by a single space, as in "Jan 2015 ".
            if (education.getEndDate() != null) {

                Date endDate = education.getEndDate().getTime();
                // Formatting in UTC keeps a date stored as midnight UTC on the first of a month in
                // that month, instead of showing the previous month on devices behind UTC.
                monthYearFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                timeWorkExperience.setText(monthYearFormat.format(startDate) + " to " + monthYearFormat.format(endDate));

            } else {
                monthYearFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                timeWorkExperience.setText(monthYearFormat.format(startDate) + " ");
            }


        }
    }
}
