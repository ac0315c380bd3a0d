/*
 * Hosts the signed-out job search: the deeplinking library is first asked to inject one of the two
 * annotated fragments into the container, and only when that fails is the back stack cleared and
 * the work list shown, with position details stacked on top when the intent carries a position id.
 * A Google API client is connected in onCreate and disconnected in onDestroy through
 * LocationHelper, and connection failures are passed to the same helper. As the ProfileActions
 * host it lets fragments show or hide the collapsing position header and set its image.
 */
package com.zalbeto.forge.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.CollapsingToolbarActivity;
import com.zalbeto.forge.main.FindWorkListFragment;
import com.zalbeto.forge.main.PositionDetailsFragment;
import com.zalbeto.forge.main.ProfileActions;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.LocationHelper;

@com.hokolinks.deeplinking.annotations.DeeplinkFragmentActivity(id = R.id.forge_fragment_container, fragments = {
        FindWorkListFragment.class,
        PositionDetailsFragment.class,
})
public class LoggedOutFindWorkActivity extends CollapsingToolbarActivity
        implements GoogleApiClient.OnConnectionFailedListener, ProfileActions {

    public static final String CLASS_NAME = LoggedOutFindWorkActivity.class.getCanonicalName();

    @BindView(R.id.collapsing_position_header)
    LinearLayout positionHeader;

    @BindView(R.id.collapsing_position_header_image)
    SimpleDraweeView positionHeaderImage;

    private GoogleApiClient googleApiClient;

    // Builds the launch intent, storing the id under the same "APPLYING_POSITION_ID" key that
    // onCreate reads, where -1 means there is no position to open.
    public static Intent newIntent(final Context context, final long applyingPositionId) {
        Intent intent = new Intent(context, LoggedOutFindWorkActivity.class);
        intent.putExtra("APPLYING_POSITION_ID", applyingPositionId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before super.onCreate, and the inherited toolbar is touched only after
        // that call returns.
        setContentView(R.layout.logged_out_find_work_activity);
        super.onCreate(bundle);
        toolbar.setNavigationIcon(null);

        // The result decides the rest of onCreate: true means the library already placed a
        // fragment from the annotation list, so the default list and details are not added.
        boolean deeplinkSuccess = com.hokolinks.Hoko.deeplinking().inject(this);

        // The helper returns the client to keep, and the field is handed back to it again in
        // onDestroy.
        googleApiClient = LocationHelper.connectGoogleApi(this, googleApiClient, this);

        if (!deeplinkSuccess) {
            // If the Back Stack has any fragments, we need to pop it before adding the search fragment
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            IntentUtils.executeMainActivityFragmentReplaceTransaction(LoggedOutFindWorkActivity.this,
                    FindWorkListFragment.newInstance(),
                    FindWorkListFragment.TAG);
            // Details replace the list as a second transaction, so newIntent(context, 42) adds the
            // list first and then shows the details for position 42 over it, while
            // newIntent(context, -1) stops at the list.
            if (getIntent() != null && getIntent().getExtras() != null
                    && getIntent().getExtras().getLong("APPLYING_POSITION_ID") != -1) {
                IntentUtils.executeMainActivityFragmentReplaceTransaction(LoggedOutFindWorkActivity.this,
                        PositionDetailsFragment.newInstance(getIntent().getExtras().getLong("APPLYING_POSITION_ID")),
                        PositionDetailsFragment.CANONICAL_CLASS_NAME);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The client is disconnected before super.onDestroy, and the value the helper returns
        // replaces the field.
        googleApiClient = LocationHelper.disconnectGoogleApi(this, googleApiClient);
        super.onDestroy();
    }

    @Override
    public void hidePositionHeader() {
        // The header stays hidden while loading and is shown again in showPositionHeader.
        positionHeader.setVisibility(View.GONE);
    }

    @Override
    public void showPositionHeader() {
        positionHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionFailed(@androidx.annotation.NonNull ConnectionResult connectionResult) {
        LocationHelper.onConnectionFailed(this, connectionResult);
    }

    @Override
    public void setPositionHeaderImage(String url) {
        // The url goes straight to the Fresco view, which loads the image into the header.
        positionHeaderImage.setImageURI(url);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }
}
