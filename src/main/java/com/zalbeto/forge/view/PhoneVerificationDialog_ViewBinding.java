/*
 * Binds the phone verification dialog's five view fields and six buttons. Each button is bound
 * only through its click handler, so none of them appears as a field on the dialog. The
 * constructor finds every view by id in source and throws if one is missing or has the wrong type.
 * Each button gets a debouncing listener that calls the matching dialog method. unbind nulls the
 * fields, detaches all six listeners and may run only once.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class PhoneVerificationDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind. A null value makes any later unbind throw.
   */
  private PhoneVerificationDialog target;

  /**
   * The six button references below are kept only so unbind can remove their listeners. The dialog
   * itself holds no field for these buttons.
   */
  private View textMeView;

  private View callMeView;

  private View laterView;

  private View haveCodeView;

  private View verifyView;

  private View codeNotReceivedView;

  /**
   * source must contain every id bound here, including both step sections. The dialog later moves
   * those sections in and out of the controls container.
   */
  public PhoneVerificationDialog_ViewBinding(final PhoneVerificationDialog target,
      View source) {
    this.target = target;

    View view;
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.phone_verification_dialog_subtitle, "field 'subtitle'", TextView.class);
    target.otpField = Utils.findRequiredViewAsType(source, R.id.phone_verification_dialog_otm_field, "field 'otpField'", ForgeEditText.class);
    target.stepTwoSection = Utils.findRequiredViewAsType(source, R.id.phone_verification_dialog_end_section, "field 'stepTwoSection'", LinearLayout.class);
    target.controlsContainer = Utils.findRequiredViewAsType(source, R.id.phone_verification_controls_section, "field 'controlsContainer'", LinearLayout.class);
    target.stepOneSection = Utils.findRequiredViewAsType(source, R.id.phone_verification_dialog_start_section, "field 'stepOneSection'", LinearLayout.class);
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not send two SMS
    // requests.
    view = Utils.findRequiredView(source, R.id.phone_verification_dialog_text_me_button, "method 'textMeClicked'");
    textMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textMeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_verification_dialog_call_me_button, "method 'callMeClicked'");
    callMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callMeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_verification_dialog_verify_later_button, "method 'laterClicked'");
    laterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.laterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_verification_dialog_already_have_code_button, "method 'haveCodeClicked'");
    haveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.haveCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_verification_dialog_verify_button, "method 'verifyClicked'");
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyClicked();
      }
    });
    // This button repeats the last request or returns to step one. That choice is made by the
    // dialog's codeNotReceivedClicked, not here.
    view = Utils.findRequiredView(source, R.id.phone_verification_dialog_didnt_receive_code_button, "method 'codeNotReceivedClicked'");
    codeNotReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeNotReceivedClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the binding can mark itself cleared before the fields are
    // nulled.
    PhoneVerificationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitle = null;
    target.otpField = null;
    target.stepTwoSection = null;
    target.controlsContainer = null;
    target.stepOneSection = null;

    // Removing each listener also drops the anonymous class's reference to the dialog, since each
    // listener captures it.
    textMeView.setOnClickListener(null);
    textMeView = null;
    callMeView.setOnClickListener(null);
    callMeView = null;
    laterView.setOnClickListener(null);
    laterView = null;
    haveCodeView.setOnClickListener(null);
    haveCodeView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    codeNotReceivedView.setOnClickListener(null);
    codeNotReceivedView = null;
  }
}
