/*
 * Shows one Reference in the work-experience row layout. The title view gets the full name, the
 * address view the email and the time view the phone number, and the icon is a fixed education
 * drawable. The constructor fills the @Inject fields through the app component.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.reference.Reference;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.util.ResourceUtils;

import javax.inject.Inject;

/**
 * View Holder class to show references views with data bind
 */
public class ReferenceViewHolder extends BaseViewHolder<Reference> {

    private final String tag = ReferenceViewHolder.class.getSimpleName();
    private final Context context;

    @Inject
    ResourceUtils resourceUtils;

    @BindView(R.id.title_work_experience)
    TextView titleWorkExperience;
    @BindView(R.id.address_work_experience)
    TextView addressWorkExperience;
    @BindView(R.id.time_work_experience)
    TextView timeWorkExperience;
    @BindView(R.id.img_work_experience)
    ImageView imageView;

    public ReferenceViewHolder(Context context, ClickListenerProvider clickListenerProvider, View view) {
        super(clickListenerProvider , view);
        ForgeApplication.getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void bind(int position, Reference item) {
        // Logs on every bind before the null check, so null items are logged too.
        Log.d(tag, " ref" + item);
        // A null item leaves the recycled row's previous text in place.
        if (item != null) {
            // First and last names are joined with one space. Empty parts are left out, but the
            // space is always kept, so a reference with no names shows " ".
            String empName = "";
            if (!TextUtils.isEmpty(item.getFirstName())) {
                empName = empName + item.getFirstName();
            }
            empName = empName + " ";
            if (!TextUtils.isEmpty(item.getLastName())) {
                empName = empName + item.getLastName();
            }
            titleWorkExperience.setText(empName);
            // A null or empty email becomes "" before it reaches setText.
            String empEmail = "";
            if (!TextUtils.isEmpty(item.getEmail())) {
                empEmail = item.getEmail();
            }

            addressWorkExperience.setText(empEmail);
            imageView.setImageResource(R.drawable.education_icon_blue);
            // The phone is passed to setText as returned, with no empty check.
            timeWorkExperience.setText(item.getPhone());
        }

    }

}
