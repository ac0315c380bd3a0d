/*
 * Shared editing flow for form fragments: subclasses supply loadData, saveData and setupListeners,
 * and register text fields through addChangeWatcher so that any edit sets hasChanges. Saving runs
 * the Saripaar validator. On success the save button shows loading and saveData runs; on failure
 * the errors are shown. Back presses go through confirmLeave, which asks before discarding edits,
 * and deletion goes through confirmDelete, which calls the caller's listener only after Yes.
 * onViewCreated sets up the app bar, loads data and wires listeners in that order, and
 * onDestroyView unlocks the app bar again.
 */
package com.zalbeto.forge.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ValidationUtils;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

import javax.inject.Inject;

/**
 * Base class for fragments that edit info, with save validation and unsaved-changes and delete confirmations.
 */
public abstract class BaseEditInfoFragment extends HostActivityFragment
        implements BaseFragment.BackPressHandler, Validator.ValidationListener {

    public static final String FRAGMENT_NAME = "com.zalbeto.forge.main.b";

    static final String MODEL_KEY = FRAGMENT_NAME + "MODEL_KEY";
    @Inject
    DateUtils dateUtils;
    @Inject
    PreferenceStore repository;

    ForgeButton saveButton;
    ForgeButton deleteButton;

    Validator validator;

    /**
     * Set by changeWatcher after any registered field changes, and cleared in this class only by
     * onDiscardConfirmed; while it is true, confirmLeave shows the unsaved-changes dialog instead
     * of leaving.
     */
    protected boolean hasChanges;

    // Marks the form as changed after any edit
    private TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            hasChanges = true;
        }
    };

    protected abstract void saveData();

    protected abstract void loadData();

    protected abstract void setupListeners();

    /**
     * TextWatcher also fires on programmatic setText, so registering a field before loadData fills
     * it would mark the form dirty during loading; fields never registered can change without
     * triggering the dialog.
     */
    protected void addChangeWatcher(ForgeEditText editText) {
        editText.addTextChangedListener(changeWatcher);
    }

    /**
     * Returns true only when nothing is unsaved and save is true, leaving the caller to proceed.
     * With changes it shows the dialog and returns false. With no changes and save false, it
     * triggers the activity's back press itself. Example: handleBackPress passes true, so a clean
     * form returns true; after the user discards, the dialog re-enters with false and hasChanges
     * false, reaching getActivity().onBackPressed().
     */
    protected boolean confirmLeave(boolean save) {
        if (hasChanges) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.base_edit_info_fragment_unsaved_changes_dialog_message))
                    .setPositiveButton(getString(R.string.base_edit_info_fragment_unsaved_changes_dialog_positive_button), null)
                    .setNegativeButton(getString(R.string.base_edit_info_fragment_unsaved_changes_dialog_negative_button),
                            this::onDiscardConfirmed)
                    .create()
                    .show();
            // The positive button has no listener, so it only dismisses and the user stays;
            // leaving happens only through the negative button.
            return false;
        }
        if (save) {
            return true;
        }
        getActivity().onBackPressed();
        return false;
    }

    /**
     * Clears hasChanges first so the re-entered confirmLeave skips the dialog and falls through to
     * the activity's back press.
     */
    private void onDiscardConfirmed(DialogInterface dialogInterface, int i) {
        hasChanges = false;
        confirmLeave(false);
    }

    /**
     * Yes/No dialog; No dismisses without calling the listener.
     */
    protected void confirmDelete(DeleteConfirmListener listener) {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.base_edit_info_fragment_delete_dialog_message))
                .setPositiveButton(R.string.forge_yes_positive_button, (dialog, which) -> onDeleteConfirmed(listener, dialog, which))
                .setNegativeButton(R.string.forge_no_negative_button, null)
                .create()
                .show();
    }

    /**
     * Puts the delete button into its loading state before the listener starts the delete.
     */
    private void onDeleteConfirmed(DeleteConfirmListener listener, DialogInterface dialog, int which) {
        deleteButton.showLoading();
        listener.onConfirm();
    }

    /**
     * Only starts validation with the validator built in onCreate; the outcome is handled by this
     * fragment's ValidationListener callbacks below.
     */
    protected void saveClicked() {
        ValidationUtils.validate(validator);
    }

    protected void showSaveLoading() {
        saveButton.enable();
    }

    protected void showDeleteLoading() {
        deleteButton.enable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects dateUtils and repository before super.onCreate runs; the validator needs this
        // fragment instance and is built afterwards.
        ForgeApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        validator = ValidationUtils.createValidator(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        loadData();
        setupListeners();
        // The buttons are looked up only after setupViews, loadData and setupListeners have run,
        // so those hooks cannot use saveButton or deleteButton.
        saveButton = view.findViewById(R.id.action_buttons_save_button);
        deleteButton = view.findViewById(R.id.action_buttons_delete_button);
    }

    @Override
    public void onDestroyView() {
        // Undoes the app bar lock from setupViews before the base view teardown.
        releaseViews();
        super.onDestroyView();
    }

    @Override
    public void onValidationSucceeded() {
        // Data has been validated
        saveButton.showLoading();
        saveData();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Show any errors
        ValidationUtils.showValidationErrors(getContext(), errors);
    }

    @Override
    public boolean handleBackPress() {
        // Passes save=true, so the result is true only for a clean form; a dirty form returns
        // false with the dialog shown.
        return confirmLeave(true);
    }

    /**
     * Resets the toolbar, then locks and collapses the app bar while editing; releaseViews removes
     * the lock.
     */
    public void setupViews() {
        host.resetToolbar();
        host.lockAppBar();
        host.collapseAppBar(true);
    }

    public void releaseViews() {
        host.unlockAppBar();
    }

    /**
     * Passed to confirmDelete; onConfirm runs only after the user picks Yes.
     */
    interface DeleteConfirmListener {
        void onConfirm();
    }
}
