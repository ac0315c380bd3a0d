/*
 * Runs a two-step phone check: step one requests a one-time code by SMS or voice call, and step
 * two takes the code and submits it. Request clicks call the API client and record which button
 * was used. Results come back as event-bus events to the @Subscribe methods, which either move to
 * step two or show a snackbar. Verify runs the Saripaar validator; on success
 * onValidationSucceeded posts the code, and VerifyPhoneOtpEvent then reports to the listener. The
 * listener lives only in a field set by newInstance, so every callback is skipped by its null
 * check when none is set.
 */
package com.zalbeto.forge.view;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.base.BaseDialogFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.user.UserRequestBody;
import com.zalbeto.forge.events.concrete.RequestPhoneOtpSmsEvent;
import com.zalbeto.forge.events.concrete.RequestPhoneOtpVoiceEvent;
import com.zalbeto.forge.events.concrete.VerifyPhoneOtpEvent;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.ValidationUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * PhoneVerificationDialog
 * <p>
 * Dialog that lets the user verify their phone number with a one-time code sent by SMS or
 * voice call. Results are reported through {@link PhoneVerificationListener}.
 */
public class PhoneVerificationDialog extends BaseDialogFragment
        implements Validator.ValidationListener {

  public static final String TAG = PhoneVerificationDialog.class.getName();

  /**
   * This factory is the only way a listener reaches the dialog.
   */
  static public PhoneVerificationDialog newInstance(PhoneVerificationListener listener) {
    PhoneVerificationDialog dialog = new PhoneVerificationDialog();
    dialog.setListener(listener);
    return dialog;
  }

  @BindView(R.id.phone_verification_dialog_subtitle) TextView        subtitle;
  @BindView(R.id.phone_verification_dialog_otm_field) @NotEmpty ForgeEditText   otpField;
  @BindView(R.id.phone_verification_dialog_end_section) LinearLayout    stepTwoSection;
  @BindView(R.id.phone_verification_controls_section) LinearLayout    controlsContainer;
  @BindView(R.id.phone_verification_dialog_start_section) LinearLayout    stepOneSection;

  @Inject ForgeApiClient api;
  @Inject PreferenceStore    userStore;
  @Inject AnalyticsTracker analytics;

  private Validator validator;
  /**
   * Set by codeNotReceivedClicked and cleared by the next successful SMS or voice event. It
   * decides whether analytics logs a re-request or a first request. An error event leaves it set,
   * so the next success still counts as a re-request.
   */
  private boolean resendRequested;
  private PhoneVerificationListener listener;
  /**
   * Stays 0 until text-me or call-me is clicked. Example: a user who goes straight to "already
   * have a code" and then taps "didn't receive" matches neither button and is sent back to step
   * one.
   */
  private int lastClickedButtonId;

  @Override
  public String getLabel() {
    return "Verify Phone Request Code";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ForgeApplication.getAppComponent().inject(this);
    validator = ValidationUtils.createValidator(this);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Back is handled as a step change: from step two it returns to step one, and only from step
    // one does it close the dialog.
    Dialog dialog = new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        if (stepTwoSection.getVisibility() == View.VISIBLE) {
          showStepOne();
        } else {
          dismiss();
        }
      }
    };
    return dialog;
  }

  /**
   * The listener is told about the dismissal before the base fragment handles it.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    if (listener != null) {
      listener.onDismiss(dialog);
    }
    super.onDismiss(dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.phone_verification_dialog, container);
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(R.id.phone_verification_dialog_text_me_button)
  protected void textMeClicked() {
    // This only sends the request; the outcome arrives as a RequestPhoneOtpSmsEvent. The button id
    // is recorded whether or not the request later succeeds.
    api.requestPhoneOtpSms(userStore.getUserId());
    lastClickedButtonId = R.id.phone_verification_dialog_text_me_button;
  }

  @OnClick(R.id.phone_verification_dialog_call_me_button)
  protected void callMeClicked() {
    api.requestPhoneOtpVoice(userStore.getUserId());
    lastClickedButtonId = R.id.phone_verification_dialog_call_me_button;
  }

  @OnClick(R.id.phone_verification_dialog_verify_later_button)
  protected void laterClicked() {
    // The dialog is not dismissed here. Closing it is left to the listener.
    analytics.trackPhoneVerificationSkipped();
    if (listener != null) {
      listener.onVerifyLater();
    }
  }

  @OnClick(R.id.phone_verification_dialog_already_have_code_button)
  protected void haveCodeClicked() {
    showStepTwo();
  }

  @OnClick(R.id.phone_verification_dialog_verify_button)
  protected void verifyClicked() {
    // The validator was created with this dialog as its listener, so the result arrives in
    // onValidationSucceeded or onValidationFailed. @NotEmpty on otpField makes an empty code fail.
    ValidationUtils.validate(validator);
  }

  @OnClick(R.id.phone_verification_dialog_didnt_receive_code_button)
  protected void codeNotReceivedClicked() {
    if (lastClickedButtonId == R.id.phone_verification_dialog_text_me_button) {
      resendRequested = true;
      api.requestPhoneOtpSms(userStore.getUserId());
    } else if (lastClickedButtonId == R.id.phone_verification_dialog_call_me_button) {
      resendRequested = true;
      api.requestPhoneOtpVoice(userStore.getUserId());
    } else {
      showStepOne();
    }
  }

  @Subscribe
  public void onRequestPhoneOtpSmsEvent(RequestPhoneOtpSmsEvent event) {
    // Errors go to the base class's onApiEvent, and neither the step nor resendRequested changes.
    if (event.hasErrors()) {
      onApiEvent(event);
    } else {
      if (resendRequested) {
        resendRequested = false;
        // When there is no listener, the flow id sent to analytics is null.
        analytics.trackPhoneVerificationRerequested("sms", listener != null ? listener.getFlowId() : null);
      } else {
        analytics.trackPhoneVerificationRequested("sms", listener != null ? listener.getFlowId() : null);
      }
      handleCodeSent();
    }
  }

  @Subscribe
  public void onRequestPhoneOtpVoiceEvent(RequestPhoneOtpVoiceEvent event) {
    if (event.hasErrors()) {
      onApiEvent(event);
    } else {
      if (resendRequested) {
        resendRequested = false;
        analytics.trackPhoneVerificationRerequested("voice", listener != null ? listener.getFlowId() : null);
      } else {
        analytics.trackPhoneVerificationRequested("voice", listener != null ? listener.getFlowId() : null);
      }
      handleCodeSent();
    }
  }

  /**
   * If step two is already showing, the code was resent from there, so only a short snackbar
   * appears. Otherwise the dialog moves to step two.
   */
  private void handleCodeSent() {
    if (stepTwoSection.getVisibility() == View.VISIBLE) {
      showSnackbar(R.string.phone_verification_code_sent_again_message, Snackbar.LENGTH_SHORT);
    } else {
      showStepTwo();
    }
  }

  @Subscribe
  public void onVerifyPhoneOtpEvent(VerifyPhoneOtpEvent event) {
    if (event.hasErrors()) {
      onApiEvent(event);
    } else {
      // An error-free response can still report the phone as unverified, meaning the code was
      // wrong. The dialog stays on step two with an error snackbar.
      if (!event.data().isPhoneVerified()) {
        showSnackbar(R.string.phone_verification_error_message, Snackbar.LENGTH_LONG);
      } else {
        analytics.trackPhoneVerificationSubmitted();
        if (listener != null) {
          listener.onVerified();
        }
      }
    }
  }

  private void setListener(PhoneVerificationListener listener) {
    this.listener = listener;
  }

  /**
   * Both sections must have a LayoutTransition, or these calls throw. addView also throws if
   * stepOneSection still has a parent, so it has to be detached first, as showStepTwo leaves it.
   */
  private void showStepOne() {
    analytics.trackScreen(getLabel());
    subtitle.setText(R.string.phone_verification_dialog_step_one_subtitle);
    stepOneSection.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    stepTwoSection.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    stepTwoSection.setVisibility(View.GONE);
    // Step two is hidden and removed from the container here; showStepTwo adds it back.
    controlsContainer.removeView(stepTwoSection);
    controlsContainer.addView(stepOneSection);
  }

  private void showStepTwo() {
    analytics.trackScreen("Verify Phone Submit Code");
    subtitle.setText(R.string.phone_verification_dialog_step_one_subtitle);
    stepOneSection.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    stepTwoSection.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    // Both sections are removed first so the following addView never meets a view that already has
    // a parent. Removing a view that is not a child does nothing.
    controlsContainer.removeView(stepOneSection);
    controlsContainer.removeView(stepTwoSection);
    stepTwoSection.setVisibility(View.VISIBLE);
    controlsContainer.addView(stepTwoSection);
  }

  @Override
  public void onValidationSucceeded() {
    // The request carries the stored user id and the code typed into otpField.
    UserRequestBody user = new UserRequestBody(userStore.getUserId());
    user.setSerializeForId(false);
    user.setOtp(otpField.getText());
    api.verifyPhoneOtp(user);
  }

  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    ValidationUtils.showValidationErrors(getContext(), errors);
  }

  /**
   * Extending OnDismissListener lets onDismiss forward the dialog's dismissal straight to the same
   * listener object.
   */
  public interface PhoneVerificationListener extends DialogInterface.OnDismissListener {
    void onVerifyLater();
    void onVerified();
    String getFlowId();

    @Override
    void onDismiss(DialogInterface dialog);
  }
}
