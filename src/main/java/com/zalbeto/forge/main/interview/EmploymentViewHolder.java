/*
 * Shows one Employment row. bind() puts the title and employer into two text views, sets a fixed
 * domain icon and builds a month-and-year date range from the start and end dates. The constructor
 * fills the @Inject fields through the app component.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.employment.Employment;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * View Holder class to show work experience views with data bind
 */
public class EmploymentViewHolder extends BaseViewHolder<Employment> {

    private final String tag = EmploymentViewHolder.class.getSimpleName();
    private final Context context;

    @Inject
    ResourceUtils resourceUtils;
    @Inject
    DateUtils dateUtils;

    @BindView(R.id.title_work_experience)
    TextView titleWorkExperience;
    @BindView(R.id.address_work_experience)
    TextView addressWorkExperience;
    @BindView(R.id.time_work_experience)
    TextView timeWorkExperience;
    @BindView(R.id.img_work_experience)
    ImageView imageView;

    public EmploymentViewHolder(Context context, ClickListenerProvider clickListenerProvider, View view) {
        super(clickListenerProvider , view);
        // Injection runs in the constructor, so the @Inject fields are set before any bind() call.
        ForgeApplication.getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void bind(int position, Employment item) {
        // A null item changes nothing, so a recycled row keeps the previous item's text.
        if (item != null) {
            titleWorkExperience.setText(item.getTitle());
            addressWorkExperience.setText(item.getEmployer());
            imageView.setImageResource(R.drawable.ic_domain_black_24dp);
            String startDate;
            String endDate;
            String startAndEndDate;

            // Formats the dates as a month and year, in UTC.
            SimpleDateFormat sdf_new = new SimpleDateFormat("MMM yyyy");
            // The format is built without a Locale, so month names follow the device's default
            // locale.
            sdf_new.setTimeZone(TimeZone.getTimeZone("UTC"));
            startDate = "";
            if (item.getStartDate() != null) {
                // A missing start date stays "".
                startDate = sdf_new.format(item.getStartDate().getTime());
                startAndEndDate = startDate;
            }else{
                startAndEndDate = startDate;
            }

            // With both dates the text is the start, then " to ", then the end. With only a start
            // it is the start alone. With only an end it begins with " to " because startDate
            // stays empty. With neither it is empty.
            if (item.getEndDate() != null) {
                endDate = sdf_new.format(item.getEndDate().getTime());
                 startAndEndDate = startDate+" to "+ endDate;

            }
            timeWorkExperience.setText(startAndEndDate);
        }
    }

}
