package com.zalbeto.forge.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.data.wage.Wage;
import com.zalbeto.forge.persistence.PreferenceStore;

/** A basic Position view */
public class PositionView extends LinearLayout {
    public static final String TAG = PositionView.class.getCanonicalName();

    @BindView(R.id.position_application_view_icon)
    SimpleDraweeView icon;

    @BindView(R.id.position_application_view_title)
    TextView positionTitle;
    @BindView(R.id.position_application_view_wage)
    WageTextView wageTextView;
    @BindView(R.id.position_application_view_status)
    PositionApplicationStatusView status;

    @BindView(R.id.view_details_view_label)
    TextView detailsViewText;

    @BindView(R.id.position_application_view_divider)
    LinearLayout divider;

    @Inject
    PreferenceStore session;

    // the position being displayed
    private Position position;
    // if the logo should be shown. default is false
    private boolean showLogo = false;
    // if the divider should be shown
    private boolean displayDivider = false;

    public PositionView(Context context) {
        super(context);
        inflateLayout(context);
    }

    /**
     * Only stores the settings before inflating. The views are filled once the view is attached.
     */
    public PositionView(
            Context context,
            Position position,
            boolean showLogo,
            boolean displayDivider) {
        super(context);

        this.position = position;
        this.showLogo = showLogo;
        this.displayDivider = displayDivider;

        inflateLayout(context);
    }


    /** Sets the position to display */
    public void setPosition(Position position) {
        // Setters only store the value. Call updateViews afterwards to show it.
        this.position = position;
    }

    /** Set to true if the brand logo is desired. Default is false */
    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    /** Set to true if the divider should be visible at the bottom of the view */
    public void setDisplayDivider(boolean displayDivider){
        this.displayDivider = displayDivider;
    }

    /** Inflate this layout into this view */
    private void inflateLayout(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.position_view, this);
    }

    /** Binds views, injects dependencies outside edit mode and updates views */
    private void injectAndBind() {
        // Must come before updateViews, which reads the bound fields.
        ButterKnife.bind(this);

        if(! isInEditMode()){
            // Injection supplies session, which updateViews reads whenever a position is set.
            ForgeApplication.getAppComponent().inject(this);
        }

        updateViews();
    }

    /** Updates views using position */
    public void updateViews(){
        // Nothing changes unless the ViewCompat check passes and a position is set.
        if(! ViewCompat.isAttachedToWindow(this)){
            return;
        }

        if(position == null) {
            return;
        }

        // The details label is always hidden in this view.
        detailsViewText.setVisibility(GONE);

        // The store and brand are dereferenced below, so a position here must have both.
        Store store = position.getStore();
        assert (store != null);

        Brand brand = store.getBrand();
        assert (brand != null);


        // show the appropriate image
        if(showLogo){
            icon.setVisibility(VISIBLE);
            icon.setImageURI(brand.getLogoImage());
        }else{
            icon.setVisibility(GONE);
            // Clearing the URI drops a logo shown earlier when the view is reused with showLogo
            // false.
            icon.setImageURI((String) null);
        }

        positionTitle.setText(position.getTitle());

        // decide whether to show wage
        Wage activeWage = position.getActiveWage();

        if(activeWage != null){
            wageTextView.setWage(activeWage);
            wageTextView.setVisibility(VISIBLE);
        }else{
            // The wage is cleared as well as hidden, so a reused view shows no old wage.
            wageTextView.setWage(null);
            wageTextView.setVisibility(GONE);
        }

        // if the user is logged in, show their application status
        if(session.hasAuthToken()) {
            // Updated only when logged in. Otherwise status is cleared.
            status.setApplication(position.getApplicationForUser(session.getUserId()));
        } else {
            status.setApplication(null);
        }

        // decide whether to show divider
        if(displayDivider){
            divider.setVisibility(VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the divider's space, so the view's height is the
            // same either way.
            divider.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        injectAndBind();
    }
}
