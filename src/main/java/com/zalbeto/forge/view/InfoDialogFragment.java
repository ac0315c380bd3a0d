/*
 * Shows a modal info dialog with a title, body text and two buttons, and reports which button was
 * pressed together with a request code chosen by the caller. newInstance packs the texts and
 * numbers into the fragment arguments and sets the listener directly on the instance.
 * onCreateDialog reads the arguments back to fill the inflated layout. Each button click passes
 * the stored request code to the listener, if one is set, and then dismisses the dialog.
 */
package com.zalbeto.forge.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalbeto.forge.R;

public class InfoDialogFragment extends DialogFragment {

    /**
     * Prefix for every argument key below, so the keys stay distinct from other entries in the
     * same Bundle.
     */
    public static final String CLASS_NAME = "com.zalbeto.forge.view.k";
    private static final String IMAGE_KEY = CLASS_NAME + "IMAGE_KEY";
    private static final String TITLE_KEY = CLASS_NAME + "TITLE_KEY";
    private static final String BODY_KEY = CLASS_NAME + "BODY_KEY";
    private static final String POSITIVE_KEY = CLASS_NAME + "POSITIVE_KEY";
    private static final String NEGATIVE_KEY = CLASS_NAME + "NEGATIVE_KEY";
    private static final String REQUEST_CODE_KEY = CLASS_NAME + "REQUEST_CODE_KEY";
    private static final String IMAGE_CONTENT_DESCRIPTION_KEY =
        CLASS_NAME + "IMAGE_CONTENT_DESCRIPTION_KEY";
    /**
     * Kept only in this field and not in the arguments, so a fragment rebuilt by the system starts
     * with it null and button clicks then just dismiss.
     */
    InfoDialogListener listener;

    /**
     * The request code comes back unchanged in either callback, so one listener can serve several
     * dialogs and tell them apart.
     */
    public static InfoDialogFragment newInstance(int imageRes, String title, String bodyText,
        String positiveButtonText, String negativeButtonText, int requestCode,
        String imageContentDescription, InfoDialogListener listener) {

        InfoDialogFragment dialogFragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(IMAGE_KEY, imageRes);
        args.putString(TITLE_KEY, title);
        args.putString(BODY_KEY, bodyText);
        args.putString(POSITIVE_KEY, positiveButtonText);
        args.putString(NEGATIVE_KEY, negativeButtonText);
        args.putInt(REQUEST_CODE_KEY, requestCode);
        args.putString(IMAGE_CONTENT_DESCRIPTION_KEY, imageContentDescription);
        dialogFragment.setListener(listener);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without attaching to a parent, because the view becomes the dialog's content
        // view below.
        View dialogView = getActivity().getLayoutInflater()
            .inflate(R.layout.forge_info_dialog, (ViewGroup) getView(), false);
        ImageView image = (ImageView) dialogView
            .findViewById(R.id.forge_info_dialog_image);
        TextView title = (TextView) dialogView
            .findViewById(R.id.forge_info_dialog_title_text);
        title.setText(getArguments().getString(TITLE_KEY));

        TextView body = (TextView) dialogView
            .findViewById(R.id.forge_info_dialog_body_text);
        body.setText(getArguments().getString(BODY_KEY));

        Button positiveButton = (Button) dialogView
            .findViewById(R.id.forge_info_dialog_positive_button);
        positiveButton.setText(getArguments().getString(POSITIVE_KEY));
        positiveButton.setOnClickListener(v -> onPositiveClicked(v));

        Button negativeButton = (Button) dialogView
            .findViewById(R.id.forge_info_dialog_negative_button);
        negativeButton.setText(getArguments().getString(NEGATIVE_KEY));
        negativeButton.setOnClickListener(v -> onNegativeClicked(v));

        Dialog dialog = new Dialog(getContext(), R.style.Base_ForgeDialogStyle);
        // Back presses and outside touches do not close the dialog, so it closes only through one
        // of the two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Reads the request code from the arguments at click time. dismiss runs even when no listener
     * is set.
     */
    private void onPositiveClicked(View view) {
        if (getListener() != null) {
            getListener().onPositiveClicked(getArguments().getInt(REQUEST_CODE_KEY));
        }
        dismiss();
    }

    private void onNegativeClicked(View view) {
        if (getListener() != null) {
            getListener().onNegativeClicked(getArguments().getInt(REQUEST_CODE_KEY));
        }
        dismiss();
    }

    public void setListener(InfoDialogListener listener) {
        this.listener = listener;
    }

    private InfoDialogListener getListener() {
        return listener;
    }

    public interface InfoDialogListener {
        void onPositiveClicked(int requestCode);

        void onNegativeClicked(int requestCode);
    }
}
