package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.interview.Education;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.util.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Row for one education entry: institution, "city, state" and a month-year date range.
 */
public class EducationViewHolder extends BaseViewHolder<Education> {

    @BindView
    TextView titleWorkExperience;

    @BindView
    TextView addressWorkExperience;

    @BindView
    TextView timeWorkExperience;

    @BindView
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
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                // A trailing "Z" becomes "+0000" because the Z pattern letter in SimpleDateFormat
                // parses a numeric offset, not the letter.
                Date date1 = sdf1.parse(education.getStartDate().replaceAll("Z$", "+0000"));

                SimpleDateFormat sdf2 = new SimpleDateFormat("MMM yyyy");
                if (education.getEndDate() != null) {

                    Date date2 = sdf1.parse(education.getEndDate().replaceAll("Z$", "+0000"));
                    // Formatting in UTC keeps the shown month the same on every device time zone.
                    sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                    timeWorkExperience.setText(sdf2.format(date1) + " to " + sdf2.format(date2));

                } else {
                    sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // With no end date, only the start month is shown, followed by a space.
                    timeWorkExperience.setText(sdf2.format(date1) + " ");
                }

            } catch (ParseException e) {
                // On a parse failure the date text keeps whatever the row showed before.
                e.printStackTrace();
            }


        }
    }
}
