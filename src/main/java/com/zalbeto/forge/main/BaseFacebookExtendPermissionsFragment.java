/*
 * Abstract fragment base that offers a Facebook import button and starts a Facebook login asking
 * for four read permissions covering profile, birthday, work and education history. The button is
 * hidden whenever the inherited preferences report Facebook as already imported. A CallbackManager
 * made in onCreate receives the activity results that onActivityResult forwards.
 */
package com.zalbeto.forge.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeButton;

import java.util.Arrays;

/**
 * Base fragment that shows the Facebook import button only while the session has no Facebook
 * connection.
 */
public abstract class BaseFacebookExtendPermissionsFragment extends HostActivityFragment{


  public static final String TAG = BaseFacebookExtendPermissionsFragment.class.getCanonicalName();
  CallbackManager callbackManager;

  @BindView(R.id.import_from_facebook_button) ForgeButton facebookImportButton;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Made in onCreate so it exists before any login result can come back.
    callbackManager = CallbackManager.Factory.create();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Checked each time a view is created, so a new view always matches the current import flag.
    if (preferences.isFacebookImported()) {
      facebookImportButton.setVisibility(View.GONE);
    } else {
      facebookImportButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Passing the fragment itself makes the login result return through this fragment's
   * onActivityResult.
   */
  @OnClick(R.id.import_from_facebook_button) protected void importFromFacebookClicked() {
    LoginManager.getInstance()
        .logInWithReadPermissions(this, Arrays.asList("user_about_me", "user_birthday", "user_work_history", "user_education_history"));
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Hands the result to the Facebook SDK so it can finish the login flow.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }
}
