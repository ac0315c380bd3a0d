package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.interview.Employment;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

import java.text.ParseException;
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
        ForgeApplication.getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void bind(int position, Employment item) {
        if (item != null) {
            titleWorkExperience.setText(item.getTitle());
            addressWorkExperience.setText(item.getEmployer());
            imageView.setImageResource(R.drawable.ic_domain_black_24dp);
            String startDate;
            String endDate;
            String startAndEndDate;

            // Parses the incoming timestamp and reformats it as a month and year, in UTC. Pattern
            // letter Z accepts offsets like +0000 but not a literal "Z", hence the rewrite below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            SimpleDateFormat sdf_new = new SimpleDateFormat("MMM yyyy");
            sdf_new.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                startDate = "";
                if (!TextUtils.isEmpty(item.getStartDate())) {
                    // Only a trailing "Z" is replaced. A value ending "...00.000Z" becomes
                    // "...00.000+0000" before parsing. An empty start date stays "".
                    startDate = sdf_new.format(sdf.parse(item.getStartDate().replaceAll("Z$", "+0000")));
                    startAndEndDate = startDate;
                }else{
                    startAndEndDate = startDate;
                }

                // With no end date, only the start is shown. With both, the text is "start to
                // end". With only an end, the text begins " to ".
                if (!TextUtils.isEmpty(item.getEndDate())) {
                    endDate = sdf_new.format(sdf.parse(item.getEndDate().replaceAll("Z$", "+0000")));
                     startAndEndDate = startDate+" to "+ endDate;

                }
                timeWorkExperience.setText(startAndEndDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

}
