/*
 * Material text input field that keeps the keyboard's editor action available on its enter key.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.material.textfield.TextInputEditText;

public class ForgeTextInputEditText extends TextInputEditText {

  public ForgeTextInputEditText(Context context) {
    super(context);
  }

  public ForgeTextInputEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ForgeTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    InputConnection conn = super.onCreateInputConnection(outAttrs);
    // TextView sets IME_FLAG_NO_ENTER_ACTION for multi-line input, which makes enter insert a
    // newline. Clearing the flag after super has filled outAttrs lets the configured IME action
    // appear and fire instead.
    outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
    return conn;
  }
}
