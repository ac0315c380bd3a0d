/*
 * Shows one User row with a full name and a profile picture. The constructor fills the @Inject
 * fields through the app component. bind() joins the first and last names with a space, leaving
 * out empty parts, and passes the profile image URI to the SimpleDraweeView.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.list.viewholder.BaseViewHolder;
import com.zalbeto.forge.util.ResourceUtils;

import javax.inject.Inject;

/**
 * View Holder class to show interview views with data bind
 */
public class InterviewViewHolder extends BaseViewHolder<User> {

    private final String tag = InterviewViewHolder.class.getSimpleName();
    private final Context context;

    @Inject
    ResourceUtils resourceUtils;

    @BindView(R.id.img_employee)
    SimpleDraweeView imageViewEmployee;
    @BindView(R.id.employee_name)
    TextView employeeName;

    public InterviewViewHolder(Context context, ClickListenerProvider clickListenerProvider, View view) {
        super(clickListenerProvider , view);
        // Done in the constructor, so injection is finished before bind() can run.
        ForgeApplication.getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void bind(int position, User item) {
        // A null item changes nothing, so a recycled row keeps the previous user's name and image.
        if (item != null) {

            // The middle space is always added, so a user with no names shows a single space.
            String empName="";
            if(!TextUtils.isEmpty(item.getFirstName())){
                empName= empName+ item.getFirstName();
            }
            empName= empName+ " ";
            if(!TextUtils.isEmpty(item.getLastName())){
                empName= empName+ item.getLastName();
            }
            employeeName.setText(empName);

            // The image is only requested for a non-empty URI. A row with no image clears
            // whatever the drawee showed before.
            if(!TextUtils.isEmpty(item.getProfileImage()))
            imageViewEmployee.setImageURI(item.getProfileImage());
            else
            imageViewEmployee.setImageURI((String) null);

        }
    }

}
