/*
 * Binds one User row: it shows a display name built from first and last name, and loads the
 * profile image by URI into a Fresco SimpleDraweeView. The adapter passed at construction goes to
 * BaseViewHolder, and the application component injects the holder as it is created.
 */
package com.zalbeto.forge.main.recurits;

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

public class RecruitViewHolder extends BaseViewHolder<User> {
    private final String tag= RecruitViewHolder.class.getSimpleName();
    private final Context context;
    ResourceUtils resourceUtils;
    @BindView(R.id.employee_name)
    TextView employeeName;
    @BindView(R.id.img_employee)
    SimpleDraweeView imageViewEmployee;
    public RecruitViewHolder(Context context, ClickListenerProvider adapter, View itemView) {
        super(adapter, itemView);
        ForgeApplication.getAppComponent().inject(this);
        this.context=context;
    }

    @Override
    public void bind(int index, User data) {

        if (data != null) {
            // Null or empty name parts become "", so the text is always both parts joined by one
            // space. For example, a user with only a last name gets a leading space.
            String firstName=!TextUtils.isEmpty( data.getFirstName()) ? data.getFirstName() :  "";
            String lastName=!TextUtils.isEmpty( data.getLastName()) ? data.getLastName() :  "";
            String fullName=firstName + " " + lastName;
            employeeName.setText(fullName);
            // The image is set only when a URI is present; otherwise the image is cleared.
            if(!TextUtils.isEmpty(data.getProfileImage()))
               imageViewEmployee.setImageURI(data.getProfileImage());
            else
               imageViewEmployee.setImageURI((String) null);
        }
    }
}
