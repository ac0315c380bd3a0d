/*
 * Displays one onboarding slide whose image, title, subtitle and image description are given as
 * resource ids. newInstance stores the ids in the arguments bundle, onCreate copies them into
 * fields, and onResume applies them to the bound views. The arguments bundle means the slide keeps
 * its content when the framework recreates the fragment.
 */
package com.zalbeto.forge.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;

public class LandingViewPagerFragment extends BaseFragment {

    public static final String TAG = LandingViewPagerFragment.class.getName();

    @BindView(R.id.landing_view_pager_fragment_image)
    ImageView image;
    @BindView(R.id.landing_view_pager_fragment_title)
    TextView title;
    @BindView(R.id.landing_view_pager_fragment_subtitle)
    TextView subTitle;

    /**
     * The keys are prefixed with the class name so they can't clash with other argument keys.
     */
    private static final String ARG_IMAGE_RES_ID = TAG + "IMAGE_RES_ID";
    private static final String ARG_TITLE_RES_ID = TAG + "TITLE_RES_ID";
    private static final String ARG_SUB_TITLE_RES_ID = TAG + "SUB_TITLE_RES_ID";
    private static final String ARG_CONTENT_DESCRIPTION_RES_ID = TAG + "CONTENT_DESCRIPTION_RES_ID";

    private int imageRes;
    private int titleRes;
    private int subTitleRes;
    private int contentDescriptionRes;


    public static LandingViewPagerFragment newInstance(@DrawableRes int image,
                                                       @StringRes int title,
                                                       @StringRes int subTitle,
                                                       @StringRes int contentDescription) {

        Bundle bundle = new Bundle();

        bundle.putInt(ARG_IMAGE_RES_ID, image);
        bundle.putInt(ARG_TITLE_RES_ID, title);
        bundle.putInt(ARG_SUB_TITLE_RES_ID, subTitle);
        bundle.putInt(ARG_CONTENT_DESCRIPTION_RES_ID, contentDescription);

        LandingViewPagerFragment returnFragment = new LandingViewPagerFragment();
        returnFragment.setArguments(bundle);

        return returnFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the fragment was created through newInstance; otherwise getArguments()
        // returns null here.
        imageRes = getArguments().getInt(ARG_IMAGE_RES_ID);
        titleRes = getArguments().getInt(ARG_TITLE_RES_ID);
        subTitleRes = getArguments().getInt(ARG_SUB_TITLE_RES_ID);
        contentDescriptionRes = getArguments().getInt(ARG_CONTENT_DESCRIPTION_RES_ID);
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landing_view_pager_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        // The values are applied on every resume, so the views show them again after being
        // recreated.
        title.setText(titleRes);
        subTitle.setText(subTitleRes);

        image.setImageResource(imageRes);
        // The description is resolved from its string id and given to the image for accessibility
        // services.
        image.setContentDescription(getString(contentDescriptionRes));

        super.onResume();
    }
}
