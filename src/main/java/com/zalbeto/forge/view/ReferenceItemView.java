/*
 * Fills a profile list row with a reference's name, email, phone and relationship, using the base
 * row's icon and text views.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.view.View;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.reference.Reference;

public class ReferenceItemView extends ProfileItemView<Reference> {

    public static final String TAG =
        "com.zalbeto.forge.view.p";

    public ReferenceItemView(Reference employmentEntry, Context context) {
        super(employmentEntry, context);
    }

    @Override
    protected void updateDividerVisibility() {
        super.updateDividerVisibility();
        icon.setImageResource(R.drawable.reference_icon);
        icon.setContentDescription(getContext().getString(R.string.reference_icon_content_description));
        title.setText(item.getFullName());
        lineOne.setText(item.getEmail());
        lineTwo.setText(item.getPhone());

        lineThree.setVisibility(View.VISIBLE);
        lineThree.setText(item.getRelationship());
    }

    @Override
    protected void bindViews() {
        ForgeApplication.getAppComponent().inject(this);
        super.bindViews();
    }

}
