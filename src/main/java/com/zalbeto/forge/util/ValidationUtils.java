package com.zalbeto.forge.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.exception.ConversionException;

import java.util.List;

/**
 * Utility for Validation of Views
 */
public class ValidationUtils {

    public static final String TAG = ValidationUtils.class.getName();

    public static Validator createValidator(Validator.ValidationListener validationListener) {
        // The same listener goes to the constructor and again through setListener. Adapters are
        // registered before the validator is returned so that ForgeEditText values can be read.
        Validator validator = new Validator(validationListener);
        setListener(validator, validationListener);
        registerAdapters(validator);
        return validator;
    }

    public static void addRule(Validator validator, View viewToValidate, QuickRule rule) {
        validator.put(viewToValidate, rule);
    }

    public static void validate(Validator validator) {
        validator.validate();
    }

    public static void showValidationErrors(Context context, List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(context);

            // ForgeEditText errors are shown inline and cleared on the next text change. Each call
            // attaches another TextWatcher to the view, and earlier ones stay attached.
            if (view instanceof ForgeEditText) {
                ForgeEditText editText = (ForgeEditText) view;
                editText.setError(message);
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        ((ForgeEditText) view).setError(null);
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }
                });
            } else {
                // Other view types get a short toast plus an error-level log entry in place of an
                // inline error.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, TAG, "Handle Validation Errors Failed");
            }
        }
    }

    /**
     * Optionally, you can use this util to help with stripping phone number
     * formatting when preparing a phone number for validation.
     *
     * @param phone A formatted phone number
     * @return An unformatted phone number where dashes, parentheses and spaces are removed.
     */
    public static String stripPhoneFormatting(String phone) {
        // A null phone throws NullPointerException. Example: "(555) 123-4567" becomes
        // "5551234567". Other characters, such as + or ., are kept.
        String phoneResult = phone;
        phoneResult = phoneResult.replace("(", "");
        phoneResult = phoneResult.replace(")", "");
        phoneResult = phoneResult.replace("-", "");
        phoneResult = phoneResult.replace(" ", "");
        return phoneResult;
    }

    /**
     * Modify this method if you create new validations with customized views.
     * By default, every ValidationView you create must register an adapter so
     * that the Android Validation library can retrieve it's value.
     *
     * @param validator A reference to the active validator
     */
    private static void registerAdapters(Validator validator) {
        // Register the custom ForgeEditText adapter
        validator.registerAdapter(ForgeEditText.class, new ForgeEditTextStringViewDataAdapter());
    }

    /**
     * A validation rule that considers an empty phone number, or a phone number
     * that is in the format (XXX) XXX-XXXX to be valid.
     */
    public static class PhoneNumberRule extends QuickRule {

        public final String TAG = PhoneNumberRule.class.getCanonicalName();

        @Override
        public boolean isValid(View view) {
            // Any view that is not a ForgeEditText throws ClassCastException here and in the
            // overload below.
            return isValidPhone((ForgeEditText) view);
        }

        @Override
        public boolean isValid(Object view) {
            return isValidPhone((ForgeEditText) view);
        }

        public boolean isValidPhone(ForgeEditText view) {
            String phoneNumber = view.getText();
            // A null or empty value counts as valid, so the field is optional. matches requires
            // the whole string to fit: "(555) 123-4567" passes, while "555-123-4567" and
            // "(555)123-4567" fail. Non-empty output of stripPhoneFormatting never passes, since
            // it has no parentheses, space or dash.
            return ((phoneNumber == null || phoneNumber.isEmpty()) ||
                    phoneNumber.matches("\\([0-9]{3}\\) [0-9]{3}-[0-9]{4}"));
        }

        @Override
        public String getMessage(Context context) {
            return context.getString(R.string.validation_utils_phone_message);
        }
    }

    /**
     * Set the listener that is called for every pass or failure of the validation.
     *
     * @param validationListener Specify the ValidationListener
     */
    private static void setListener(Validator validator,
                                    Validator.ValidationListener validationListener) {
        validator.setValidationListener(validationListener);
    }

    private static class ForgeEditTextStringViewDataAdapter implements
            ViewDataAdapter<ForgeEditText, String> {
        @Override
        public String getData(ForgeEditText editText) throws ConversionException {
            // Supplies the text that rules read from a ForgeEditText. Without this registered
            // adapter the validator cannot read those views.
            return editText.getText();
        }
    }
}
