/*
 * Shows the web splash layout and, on Lollipop or later with fragment transitions enabled, sets
 * its enter and reenter transitions. Both use the same transition resource, and only the enter
 * transition waits 250 ms. No exit or return transition is set here.
 */
package com.zalbeto.forge.registration;

import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.config.FeatureFlags;

public class WebSplashFragment extends BaseFragment {
    public static final String CLASS_NAME = "com.zalbeto.forge.registration.d";

    public static WebSplashFragment newInstance() {
        return new WebSplashFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On older platforms, or with the flag off, no transition is set by this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && FeatureFlags.Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {
            setEnterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.web_splash_enter_from_and_exit_to_account_type_fragment_transition)
                    .setStartDelay(250));
            setReenterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.web_splash_enter_from_and_exit_to_account_type_fragment_transition));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_splash_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public String getLabel() {
        return "Manager Splash";
    }
}
