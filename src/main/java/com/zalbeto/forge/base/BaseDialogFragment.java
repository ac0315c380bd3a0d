/*
 * Gives dialog fragments the same services as BaseActivity: dependencies are injected in onAttach,
 * the fragment sits on the event bus between onStart and onStop, and API error events are handled
 * in the same three cases. Snackbars are anchored to the fragment's own view rather than the
 * activity content. fitDialogToWidth lets subclasses stretch the dialog window across the screen.
 */
package com.zalbeto.forge.base;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.data.error.ErrorDescription;
import com.zalbeto.forge.events.base.BaseApiEvent;
import com.zalbeto.forge.main.MainEventHandler;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseDialogFragment extends DialogFragment
        implements MainEventHandler, AnalyticsTracker.LabelProvider {

    public static final String TAG = BaseDialogFragment.class.getCanonicalName();

    EventBus eventBus;

    protected ForgeApiClient apiClient;
    protected DateUtils dateUtils;
    protected ResourceUtils resourceUtils;
    protected PreferenceStore preferences;


    public BaseDialogFragment() {
        // Set in the constructor so the style is in place before the dialog is created; setStyle
        // has no effect once the dialog exists.
        setStyle(STYLE_NORMAL, R.style.ForgeDialogStyle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens on attach, before onCreate, so the fields are ready for every later
        // lifecycle step.
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registration failures are only logged; the isRegistered check in onStop covers that
            // case.
            eventBus.register(this);
        } catch (EventBusException e) {
            Log.d(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    protected void fitDialogToWidth() {
        // getDialog() is only non-null after the dialog has been created, so call this from
        // onStart or later. The assert is checked only when Java assertions are enabled.
        final Window window = this.getDialog().getWindow();
        assert window != null;
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Width fills the parent and height wraps the content; the attributes are written back
        // with setAttributes so the window applies the change.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public Snackbar showSnackbar(int textResId, int duration) {
        assert getView() != null;
        // Needs the fragment's view, so these snackbar methods only work between onCreateView and
        // onDestroyView.
        final Snackbar snackbar = Snackbar.make(getView(), textResId, duration);
        snackbar.show();
        return snackbar;
    }

    @Override
    public Snackbar showSnackbar(String text, int duration) {
        assert getView() != null;
        final Snackbar snackbar = Snackbar.make(getView(), text, duration);
        snackbar.show();
        return snackbar;
    }

    @Override
    public Snackbar showSnackbarWithAction(String text, String actionText, int actionTextColor, int duration, View.OnClickListener actionListener) {
        assert getView() != null;
        final Snackbar snackbar = Snackbar.make(getView(), text, duration)
                .setAction(actionText, actionListener)
                .setActionTextColor(actionTextColor);
        snackbar.show();
        return snackbar;
    }

    @Override
    public void onApiEvent(BaseApiEvent event) {
        // Same handling as BaseActivity.onApiEvent, but the toast and landing intent use the
        // fragment's context, which is null once detached, so events must arrive while the
        // fragment is attached.
        if (event.hasErrors()) {
            if (event.errorContainer().errors() != null && !event.errorContainer().errors().isEmpty()) {
                if ("UnauthorizedError".equals(event.errorContainer().type())) {
                    Toast.makeText(getContext(), R.string.forge_unauthorized_error, Toast.LENGTH_LONG).show();
                    startActivity(LandingActivity.newIntent(getContext()));
                    preferences.logout();
                } else {
                    showSnackbar(String.valueOf(((ErrorDescription) event.errorContainer().errors().get(0)).message()), Snackbar.LENGTH_LONG);
                }
            } else {
                showSnackbar(R.string.base_forge_api_error, Snackbar.LENGTH_LONG);
            }
        }
    }

}
