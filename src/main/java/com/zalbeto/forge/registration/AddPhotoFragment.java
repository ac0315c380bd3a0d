/*
 * Registration step where the user takes or picks a profile photo, crops it with UCrop, previews
 * it and uploads it. Add, change and the photo itself all open a bottom-sheet media-source dialog.
 * Its camera choice launches capture with request code 2. Its library choice goes through the
 * AddPhotoPermissions storage-permission request, while openGallery launches the pick with request
 * code 4. Both results feed the cropper, and a successful crop shows the save and change buttons.
 * Save uploads the cropped file and waits for a ProfilePhotoUploadEvent. Success and skip both
 * lead to AccountTypeFragment. Permission dialogs requested while the fragment isn't resumed are
 * held in pending fields that onResume replays.
 */
package com.zalbeto.forge.registration;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.config.FeatureFlags.Feature;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.ProfilePhotoUploadEvent;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.view.MediaSourceBottomSheetDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

import org.greenrobot.eventbus.Subscribe;

public class AddPhotoFragment extends BaseFragment implements MediaSourceBottomSheetDialog.MediaSourceListener {

    public static final String TAG = AddPhotoFragment.class.getName();

    /**
     * Bundle key for photoSelected. It is prefixed with the class name so it can't clash with
     * other keys in the saved state.
     */
    private static final String PHOTO_SELECTED_KEY_NAME = TAG + "PHOTO_SELECTED_KEY";

    @BindView(R.id.add_photo_fragment_photo_image)
    SimpleDraweeView profilePicture;

    @BindView(R.id.add_photo_fragment_add_button)
    Button addButton;

    @BindView(R.id.add_photo_fragment_save_button)
    Button saveButton;

    @BindView(R.id.add_photo_fragment_change_button)
    Button changeButton;

    /**
     * Supplies the two file URIs used throughout: the raw camera image and the cropped photo. It
     * also builds the capture intent, the gallery intent and the cropper around them.
     */
    MediaIntentHelper imageFileHelper;

    PermissionDialogs mediaSourceLauncher;

    private MediaSourceBottomSheetDialog mediaSourceDialog;

    /**
     * Set when the storage-settings dialog had to wait for resume. onResume clears it before
     * showing the dialog.
     */
    boolean pendingDialogDisplay;

    /**
     * Permission callback held while the fragment isn't resumed. It is read only when
     * pendingSourceDisplay is true.
     */
    PermissionRequest pendingSource;

    boolean pendingSourceDisplay;

    /**
     * Becomes true after a successful crop. It is saved in onSaveInstanceState so a recreated view
     * restores the selected-state buttons and the cropped preview.
     */
    private boolean photoSelected;

    /**
     * Source label sent with the upload tracking. It is set by whichever media option was chosen
     * last and stays null if none was.
     */
    private String selectedSource;

    public AddPhotoFragment() {
    }

    public static AddPhotoFragment newInstance() {
        return new AddPhotoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The status is written as soon as this step is created, marking the flow as past the
        // registration form.
        preferences.setRegistrationFlowStatus(User.RegistrationFlowStatus.PASSED_REGISTRATION_FRAGMENT);

        if (android.os.Build.VERSION.SDK_INT >= 21 && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {

            Transition trans = TransitionInflater.from(getContext()).inflateTransition(R.transition.add_photo_enter_from_regsiter_fragment_transition).setStartDelay(200);
            setEnterTransition(trans);
        }

        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.add_photo_fragment, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The placeholder is set first so that a restored selection below can replace it with the
        // cropped photo.
        setPlaceholderImage();
        // Creates the dialog only if the field is still null, so one dialog instance is reused
        // across view recreations of the same fragment.
        ensureMediaSourceDialog();

        // Only the flag is saved. The image itself is reloaded from the cropped-photo URI, which
        // depends on that file still being present.
        if (savedInstanceState != null) {

            boolean isPhotoSelected = savedInstanceState.getBoolean(PHOTO_SELECTED_KEY_NAME);
            photoSelected = isPhotoSelected;

            if (isPhotoSelected) {

                showPhotoSelectedState();

                profilePicture.setImageURI(imageFileHelper.getCroppedProfilePhotoUri(getContext()));
            }
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Each flag is cleared before its show method runs. The show method sets it again if the
        // fragment is still not resumed.
        if (pendingSourceDisplay) {
            pendingSourceDisplay = false;
            showSourceWhenResumed(pendingSource);
        }

        if (pendingDialogDisplay) {
            pendingDialogDisplay = false;
            showPendingDialogWhenResumed();
        }
    }

    private void setPlaceholderImage() {

        // drawable resource shown until a photo is chosen
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(2131230957).build();
        profilePicture.setImageURI(request.getSourceUri());
    }

    private void ensureMediaSourceDialog() {

        if (mediaSourceDialog == null) {
            mediaSourceDialog = MediaSourceBottomSheetDialog.newInstance(MediaSourceBottomSheetDialog.MediaType.PHOTO, this);
        }
    }

    /**
     * Add, change and tapping the photo all open the same media-source sheet, under the dialog's
     * own tag.
     */
    @OnClick({R.id.add_photo_fragment_add_button, R.id.add_photo_fragment_change_button, R.id.add_photo_fragment_photo_image})
    protected void addButtonClicked() {
        mediaSourceDialog.show(getActivity().getSupportFragmentManager(), MediaSourceBottomSheetDialog.className);
    }

    @OnClick(R.id.add_photo_fragment_save_button)
    protected void saveButtonClicked() {

        // Resolves the cropped-photo URI to a file path and uploads that file. The outcome returns
        // as a ProfilePhotoUploadEvent.
        apiClient.uploadProfilePhoto(preferences.getUserId(), new File(FileUtils.getPath(getContext(), imageFileHelper.getCroppedProfilePhotoUri(getContext()))));
    }

    /**
     * Exit and reenter use the same transition with no delay. The fragment is then replaced with
     * AccountTypeFragment, whose own enter transition starts 200 ms later.
     */
    private void navigateToAccountType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {

            setExitTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.add_photo_exit_to_account_type_fragment_transition));
            setReenterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.add_photo_exit_to_account_type_fragment_transition));
        }

        IntentUtils.executeLandingActivityFragmentReplaceTransaction(getActivity(), AccountTypeFragment.newInstance(), AccountTypeFragment.TAG);
    }

    @OnClick(R.id.add_photo_fragment_skip_button)
    protected void skipClicked() {

        // Skipping records the event and goes straight on. Any cropped file on disk is left in
        // place.
        screenTracker.trackImageSkipped();
        navigateToAccountType();
    }

    @Subscribe
    public void onProfilePhotoUploadEvent(ProfilePhotoUploadEvent event) {

        // On error the photo files are kept, so save can be retried with the same crop. On
        // success, tracking runs first, then the temporary files are deleted, then the screen
        // navigates.
        if (event.hasErrors()) {

            callbackHost.onApiEvent(event);

        } else {

            screenTracker.trackImageUploaded("signup", selectedSource);
            imageFileHelper.deleteProfilePhotoFiles(getContext());
            navigateToAccountType();
        }
    }

    @Override
    public void onTakeSelected(MediaSourceBottomSheetDialog.MediaType mediaType) {
        selectedSource = "camera";
        mediaSourceDialog.dismiss();

        Intent intent = imageFileHelper.buildImageCaptureIntent(getContext());
        // Grants access to the target file URI to the apps that can handle the capture intent, so
        // the camera app can write into it. The grant is revoked in onActivityResult after a
        // successful capture.
        mediaSourceLauncher.grantUriPermissionToApps(getContext(), intent, imageFileHelper.getProfileImageUri(getContext()));
        // Request code 2 routes the result to the camera branch of onActivityResult. If no app
        // resolves the intent, a snackbar is shown instead.
        if (!IntentUtils.resolveAndLaunchExternalIntent(getActivity(), this, intent, 2)) {
            callbackHost.showSnackbar(R.string.cant_open_camera_error, -1);
        }
    }

    @Override
    public void onChooseSelected(MediaSourceBottomSheetDialog.MediaType mediaType) {
        selectedSource = "libary";
        mediaSourceDialog.dismiss();
        // Gallery access is not launched directly; it goes through the storage-permission request
        // in AddPhotoPermissions.
        AddPhotoPermissions.requestStoragePermission(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are neither OK nor UCrop.RESULT_ERROR, such as a cancelled camera or
        // gallery, are ignored and leave the current state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2: // camera capture
                    // The camera wrote to the profile image URI, and that file is cropped into the
                    // cropped-photo URI. Both sources crop into that same URI, so the preview and
                    // the upload always read one file.
                    mediaSourceLauncher.revokeUriPermissionFromApps(getContext(), imageFileHelper.getProfileImageUri(getContext()));
                    Uri imageUri = imageFileHelper.getProfileImageUri(getContext());
                    imageFileHelper.buildCropper(getContext(), imageUri, imageFileHelper.getCroppedProfilePhotoUri(getContext())).start(getContext(), this);
                    break;
                case 4: // gallery pick
                    Uri getImageUri = imageFileHelper.getResultUri(data);
                    imageFileHelper.buildCropper(getContext(), getImageUri, imageFileHelper.getCroppedProfilePhotoUri(getContext())).start(getContext(), this);
                    break;
                case UCrop.REQUEST_CROP:
                    photoSelected = true;
                    showPhotoSelectedState();
                    final Uri resultUri = UCrop.getOutput(data);
                    // The crop output reuses the same URI every time, so the cached copy is
                    // evicted first. Otherwise, a second crop would show the previous image.
                    com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(resultUri);
                    profilePicture.setImageURI(resultUri);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            callbackHost.showSnackbar(R.string.image_cropping_failed_message, -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is stored. The cropped file stays on disk and is reread by onViewCreated.
        outState.putBoolean(PHOTO_SELECTED_KEY_NAME, photoSelected);
    }

    /**
     * Hides add and shows save and change. Nothing here reverts this state; it holds until the
     * fragment is left.
     */
    private void showPhotoSelectedState() {

        addButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.VISIBLE);
    }

    protected void openGallery() {
        // Request code 4 routes the picked image to the gallery branch of onActivityResult. If no
        // app can handle the intent, a snackbar is shown.
        if (!IntentUtils.resolveAndLaunchExternalIntent(getActivity(), this, imageFileHelper.buildGetImageIntent(), 4)) {
            callbackHost.showSnackbar(R.string.cant_open_image_gallery_error, -1);
        }
    }

    // Dialogs are deferred until onResume when the fragment is not resumed.
    protected void showSourceWhenResumed(PermissionRequest callback) {

        // Only one pending callback is kept. A second deferral before resume replaces the earlier
        // one.
        if (isResumed()) {
            mediaSourceLauncher.showExternalStoragePermissionDialog(getContext(), getActivity().getSupportFragmentManager(), callback);
        } else {
            pendingSourceDisplay = true;
            pendingSource = callback;
        }
    }

    /**
     * Opens the dialog leading to storage settings, deferred in the same way. A repeated deferral
     * just leaves the flag set.
     */
    protected void showPendingDialogWhenResumed() {

        if (isResumed()) {
            mediaSourceLauncher.openExternalStorageSettings(getActivity(), getActivity().getSupportFragmentManager());
        } else {
            pendingDialogDisplay = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded, together with this fragment, to AddPhotoPermissions.
        AddPhotoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public String getLabel() {
        return "Add Profile Photo";
    }

}
