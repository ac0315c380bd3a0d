/*
 * Drives the app's onboarding screens end to end under Robolectric and checks both what each
 * screen shows and what the test server received, read through its request log ("METHOD path"
 * strings) and its printed messages. Each test either starts from the launcher or first seeds
 * server and preference state through the HTTP helpers near the bottom, so the app opens on a
 * later registration step. The fragment helper waits until a tagged fragment is resumed, so a bare
 * call to it also acts as the check that navigation reached that screen. Screens that return
 * results are started and finished by hand, and their results are delivered back explicitly.
 */
package com.zalbeto.forge.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookActivity;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.yalantis.ucrop.UCropActivity;
import com.zalbeto.forge.R;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.main.FindWorkListFragment;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.main.PositionDetailsFragment;
import com.zalbeto.forge.main.UrlWebViewFragment;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.testing.AppObjects;
import com.zalbeto.forge.testing.ForgeAppTest;
import com.zalbeto.forge.view.MediaSourceBottomSheetDialog;
import com.zalbeto.forge.view.PhoneVerificationDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The onboarding jobs (J1-J10 of JOBS.md), each from the app's start against the stand-in server,
 * then the refusals and error paths they rest on.
 */
public class OnboardingJobsTest extends ForgeAppTest {

    /**
     * Used both when registering through the form and when registering directly on the server, so
     * later logins can use the same password.
     */
    private static final String NEW_PASSWORD = "newpass123";
    /** Not a decodable image: the crop stand-in then hands the bytes on as they are. */
    private static final byte[] IMAGE_BYTES = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    // J1
    @Test
    public void landingShowsItsSlidesAndLeadsToRegisterAndLogin() {
        // The test starts with nothing stored in preferences, so the launcher opens the landing
        // screen.
        Activity landing = launchApp();
        LandingFragment fragment = fragment(landing, LandingFragment.TAG);
        View view = fragment.getView();
        ViewPager slides = view.findViewById(R.id.viewpager);

        waitFor("the first slide", () -> shows(slides, landing.getString(R.string.landing_view_pager_slide_one_title)));
        InkPageIndicator indicator = view.findViewById(R.id.landing_fragment_indicator);
        // The indicator must report three slides, matching the pager's pages.
        assertEquals(3, indicator.getPageCount());
        // The main looper runs paused, so the slides advance only when its clock moves; 15 seconds
        // of posted work is expected to move the pager exactly one page, from 0 to 1.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(1, slides.getCurrentItem());
        assertEquals(1, indicator.getCurrentPage());

        click(view, R.id.landing_fragment_signup_button);
        assertNotNull(fragment(landing, RegisterFragment.CLASS_NAME));
        // The landing fragment gets an exit transition when it hands over to the register screen.
        assertNotNull(fragment.getExitTransition());
        landing.onBackPressed();
        // Waits until landing is resumed again after back, so the login click below lands on a
        // live screen.
        fragment(landing, LandingFragment.TAG);

        // Reuses the view captured above; it is the same landing fragment, now shown again.
        click(view, R.id.landing_fragment_login_button);
        assertNotNull(fragment(landing, LoginFragment.TAG));
    }

    // J2
    @Test
    public void facebookSignInOfAKnownAccountOpensTheMainScreen() throws Exception {
        JsonObject known = new JsonObject();
        known.addProperty("email", "fb@example.com");
        known.addProperty("third_party_name", "FACEBOOK");
        known.addProperty("third_party_token", "fb-token-1");
        // Seeds the server with a Facebook-linked account for this token and email first, so the
        // app's sign-in finds a known user rather than a new one; the returned id is compared with
        // the stored one at the end.
        long userId = json(call("POST", "/third_party_accounts/authenticate", known, null)).get("id").getAsLong();

        Activity landing = launchApp();
        signInWithFacebook(landing, "fb-token-1", "fb@example.com");

        // The login answer arrives on another thread, so the test polls until the landing activity
        // has started something.
        waitFor("the main screen", () -> shadowOf(landing).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertEquals(userId, preferences().getUserId());
    }

    // J4
    @Test
    public void registerCreatesTheUserAndMovesToAddPhoto() {
        Activity landing = launchApp();
        click(fragment(landing, LandingFragment.TAG).getView(), R.id.landing_fragment_signup_button);
        RegisterFragment register = fragment(landing, RegisterFragment.CLASS_NAME);

        TextView notice = register.getView().findViewById(R.id.register_fragment_tos_and_pp);
        // The notice text carries its two links as clickable spans, ToS first and privacy policy
        // second; the loop below relies on that order.
        ClickableSpan[] links = ((Spanned) notice.getText()).getSpans(0, notice.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(notice);
            WebView page = findView(fragment(landing, UrlWebViewFragment.CLASS_NAME).getView(), WebView.class);
            // For i = 0 the web view must have loaded tos_url, and for i = 1 pp_url.
            assertEquals(landing.getString(i == 0 ? R.string.tos_url : R.string.pp_url), shadowOf(page).getLastLoadedUrl());
            landing.onBackPressed();
            // Fetching the register fragment again waits until it is resumed after back, before
            // the next link is tapped.
            register = fragment(landing, RegisterFragment.CLASS_NAME);
        }

        // An empty phone takes the path without the phone verification dialog, unlike the next
        // test.
        fillRegistration(register.getView(), "nora@example.com", "");
        click(register.getView(), R.id.register_fragment_signup_button);

        fragment(landing, AddPhotoFragment.TAG);
        assertTrue(server.requests().contains("POST /users/register"));
        // The app keeps the session from the register answer without a separate login.
        assertTrue(preferences().isLoggedIn());
    }

    // J5
    @Test
    public void registeringWithAPhoneVerifiesItWithTheTextedCode() {
        Activity landing = launchApp();
        click(fragment(landing, LandingFragment.TAG).getView(), R.id.landing_fragment_signup_button);
        View register = fragment(landing, RegisterFragment.CLASS_NAME).getView();
        // A phone number in this format passes the form check and leads to the verification
        // dialog.
        fillRegistration(register, "paul@example.com", "(503) 555-0199");
        click(register, R.id.register_fragment_signup_button);

        PhoneVerificationDialog dialog = fragment(landing, PhoneVerificationDialog.TAG);
        View codeStep = dialog.getView().findViewById(R.id.phone_verification_dialog_end_section);
        click(dialog.getView(), R.id.phone_verification_dialog_text_me_button);
        // The code section exists before the text request, so the wait checks that it is attached
        // and visible, not just present.
        waitFor("the code step", () -> codeStep.getParent() != null && codeStep.getVisibility() == View.VISIBLE);

        // Sends a code that differs from the one texted: if the last printed code is "000000" it
        // sends "111111", otherwise "000000".
        type(dialog.getView(), R.id.phone_verification_dialog_otm_field, "000000".equals(lastCode()) ? "111111" : "000000");
        click(dialog.getView(), R.id.phone_verification_dialog_verify_button);
        // The error appears in the dialog's own window, so the search starts from that window's
        // decor view rather than the fragment's.
        waitFor("the wrong code's error", () -> shows(dialog.getDialog().getWindow().getDecorView(), "Otp is not the code that was sent"));

        // The correct code is the last word of the most recent message the server printed.
        type(dialog.getView(), R.id.phone_verification_dialog_otm_field, lastCode());
        click(dialog.getView(), R.id.phone_verification_dialog_verify_button);

        fragment(landing, AddPhotoFragment.TAG);
        // A successful check dismisses the dialog and moves registration on to the add-photo
        // screen.
        assertFalse(dialog.isAdded());
    }

    // J6
    @Test
    public void addPhotoUploadsTheCroppedGalleryImage() throws Exception {
        // With a stored session at this step, launching the app opens the add-photo screen
        // directly.
        long userId = registeredSession("ada@example.com", User.RegistrationFlowStatus.PASSED_REGISTRATION_FRAGMENT);
        // The gallery pick needs read access to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Without a resolvable app for the gallery intent the fragment would have nothing to
        // start; this fake entry makes the intent resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, externalApp("Gallery"));

        Activity landing = launchApp();
        AddPhotoFragment addPhoto = fragment(landing, AddPhotoFragment.TAG);
        SimpleDraweeView photo = addPhoto.getView().findViewById(R.id.add_photo_fragment_photo_image);
        // Before any pick, the photo view is expected to show the fixed resource image with this
        // id.
        assertTrue(showsImage(photo, UriUtil.getUriForResourceId(0x7f0800ed)));

        ShadowActivity.IntentForResult pick = chooseMediaSource(landing, addPhoto, R.id.bottom_sheet_media_source_picker_option);
        // The picked image is a file in the cache directory, returned as a file Uri as a gallery
        // app would.
        File picked = new File(landing.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(IMAGE_BYTES);
        }
        // Hands the gallery's result straight to the landing activity, which passes it to the
        // fragment and starts the crop screen.
        shadowOf(landing).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(showsImage(photo, cropAndReturn(landing)));
        // Saving uploads the cropped image and patches the user before moving on to the account
        // type screen.
        click(addPhoto.getView(), R.id.add_photo_fragment_save_button);

        fragment(landing, AccountTypeFragment.TAG);
        assertTrue(server.requests().contains("PATCH /users/" + userId));
        // The server's stored profile image path is expected to contain "/media/".
        assertTrue(user(userId).get("profile_image").getAsString().contains("/media/"));
    }

    // J6: the camera writes through the app's file provider and the crop reads it back
    @Test
    public void aCameraPhotoIsCroppedFromTheFileTheCameraWrote() throws Exception {
        // Storage permission is not granted here; the camera path needs only the resolvable camera
        // app.
        registeredSession("cam@example.com", User.RegistrationFlowStatus.PASSED_REGISTRATION_FRAGMENT);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(camera, externalApp("Camera"));

        Activity landing = launchApp();
        AddPhotoFragment addPhoto = fragment(landing, AddPhotoFragment.TAG);
        ShadowActivity.IntentForResult capture = chooseMediaSource(landing, addPhoto, R.id.bottom_sheet_media_source_camera_option);
        // The fragment puts the output Uri into the capture intent; the test writes the image
        // through the content resolver to that Uri, as the camera app would.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = landing.getContentResolver().openOutputStream(output)) {
            out.write(IMAGE_BYTES);
        }
        // A camera returns no data intent when it writes to EXTRA_OUTPUT, so null is passed and
        // the fragment must read the file it named.
        shadowOf(landing).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertTrue(showsImage(addPhoto.getView().findViewById(R.id.add_photo_fragment_photo_image), cropAndReturn(landing)));
    }

    // J7
    @Test
    public void accountTypeAndLookingForWorkUpdateTheUserAndReachTheMainScreen() throws Exception {
        // This step makes the app open on the account type screen.
        long userId = registeredSession("max@example.com", User.RegistrationFlowStatus.PASSED_ADD_PHOTO_FRAGMENT);

        Activity landing = launchApp();
        // The manager card goes to the web splash screen and patches the user with
        // is_looking_for_work false.
        click(fragment(landing, AccountTypeFragment.TAG).getView(), R.id.select_account_type_fragment_manager_card);
        fragment(landing, WebSplashFragment.CLASS_NAME);
        assertFalse(user(userId).get("is_looking_for_work").getAsBoolean());
        // Back returns to the account type screen so the other card can be tried on the same user.
        landing.onBackPressed();

        click(fragment(landing, AccountTypeFragment.TAG).getView(), R.id.select_account_type_fragment_team_member_card);
        View lookingForWork = fragment(landing, LookingForWorkFragment.TAG).getView();
        assertTrue(user(userId).get("is_looking_for_work").getAsBoolean());
        // Toggling the switch sends its own PATCH, separate from the continue button.
        lookingForWork.findViewById(R.id.looking_for_work_fragment_looking_for_work_switch).performClick();
        // Three PATCHes of this user are expected by now: one from each card tap and one from the
        // switch.
        waitFor("the switch's update", () -> server.requests().stream().filter(r -> r.equals("PATCH /users/" + userId)).count() == 3);
        click(lookingForWork, R.id.looking_for_work_fragment_continue_button);

        // Continue finishes onboarding by starting the main screen and storing COMPLETED.
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertEquals(User.RegistrationFlowStatus.COMPLETED, preferences().getRegistrationFlowStatus());
    }

    // J8
    @Test
    public void forgotPasswordSendsTheEmailAndConfirms() throws Exception {
        // The address must exist on the server for the reset request to lead to the confirmation.
        registerOnServer("rita@example.com");

        Activity landing = launchApp();
        click(fragment(landing, LandingFragment.TAG).getView(), R.id.landing_fragment_login_button);
        click(fragment(landing, LoginFragment.TAG).getView(), R.id.login_fragment_forgot_password_button);
        View submit = fragment(landing, ForgotPasswordSubmitFragment.TAG).getView();
        type(submit, R.id.forgot_password_submit_fragment_email, "rita@example.com");
        click(submit, R.id.forgot_password_submit_fragment_button);

        View confirmation = fragment(landing, ForgotPasswordConfirmationFragment.TAG).getView();
        assertTrue(server.requests().contains("POST /users/reset-password"));
        // The server prints the reset message, and it is the first printed line in this test.
        assertTrue(server.printed().get(0).contains("rita@example.com"));
        // Going back from the confirmation returns to the login screen.
        click(confirmation, R.id.forgot_password_confirmation_fragment_go_back_button);
        assertNotNull(fragment(landing, LoginFragment.TAG));
    }

    // J9
    @Test
    public void theResetLinkSetsThePasswordThenLoginWorks() throws Exception {
        registerOnServer("rita@example.com");
        JsonObject email = new JsonObject();
        email.addProperty("email", "rita@example.com");
        // Reading the response code makes the request complete, so the reset message is printed
        // before the next line reads it.
        call("POST", "/users/reset-password", email, null).getResponseCode();
        String link = server.printed().get(0);

        // The link is the last space-separated word of the printed message.
        openLink(link.substring(link.lastIndexOf(' ') + 1));
        // The activity opened for the link starts another activity through the application
        // context, and that one is started here.
        Activity landing = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View setPassword = fragment(landing, SetPasswordFragment.CLASS_NAME).getView();
        type(setPassword, R.id.set_password_fragment_new_password, "another123");
        type(setPassword, R.id.set_password_fragment_confirm_new_password, "another123");
        click(setPassword, R.id.set_password_submit_button);

        LoginFragment login = fragment(landing, LoginFragment.TAG);
        // The login screen comes up with the reset account's email already filled in.
        assertEquals("rita@example.com", login.emailEditText.getText());
        type(login.getView(), R.id.login_fragment_password, "another123");
        click(login.getView(), R.id.login_fragment_login_button);
        waitFor("the main screen", () -> shadowOf(landing).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    // J10
    @Test
    public void browsingLoggedOutThenLoggingInAppliesForThePosition() {
        ActivityController<? extends Activity> landing = launchLanding();
        // Position 21 must be listed by the server; the button leaves browsing for the login
        // screen.
        browseAndOpenPosition(landing, 21, R.id.position_details_fragment_already_have_an_account_button);

        View login = fragment(landing.get(), LoginFragment.TAG).getView();
        type(login, R.id.login_fragment_email, WORKER_EMAIL);
        type(login, R.id.login_fragment_password, WORKER_PASSWORD);
        click(login, R.id.login_fragment_login_button);
        waitFor("the main screen", () -> shadowOf(landing.get()).peekNextStartedActivity() != null);
        // Login leads to the main screen, which reopens the chosen position's details.
        Activity main = next(landing.get());
        PositionDetailsFragment details = fragment(main, PositionDetailsFragment.CANONICAL_CLASS_NAME);
        waitFor("the position", () -> shows(details.getView(), "Shift Lead"));
        click(details.getView(), R.id.position_details_fragment_apply_button);

        // Applying is sent only after login, once the details have loaded in the main screen.
        waitFor("the application", () -> server.requests().contains("POST /position_applications"));
    }

    // J10 -> J4: applying as a new user registers with the application
    @Test
    public void applyingLoggedOutAsANewUserRegistersWithTheApplication() throws Exception {
        ActivityController<? extends Activity> landing = launchLanding();
        // Applying while logged out sends the user to registration instead.
        browseAndOpenPosition(landing, 21, R.id.position_details_fragment_apply_button);

        View register = fragment(landing.get(), RegisterFragment.CLASS_NAME).getView();
        fillRegistration(register, "ivy@example.com", "");
        click(register, R.id.register_fragment_signup_button);
        fragment(landing.get(), AddPhotoFragment.TAG);

        // The embed query asks the server to include the user's applications in the answer.
        JsonObject user = user(preferences().getUserId(), "embed=position_applications");
        // Registration carried the pending application for position 21 with it.
        assertEquals(21, user.getAsJsonArray("position_applications").get(0).getAsJsonObject().get("position_id").getAsLong());
    }

    // J3, J4, J8: the form rules refuse bad input before anything is sent
    @Test
    public void badInputShowsTheValidationMessageAndSendsNothing() {
        Activity landing = launchApp();
        click(fragment(landing, LandingFragment.TAG).getView(), R.id.landing_fragment_login_button);
        View login = fragment(landing, LoginFragment.TAG).getView();
        // Only the password is filled, so the empty email must be refused.
        type(login, R.id.login_fragment_password, WORKER_PASSWORD);
        click(login, R.id.login_fragment_login_button);
        assertTrue(shows(login, "This field is required"));

        click(login, R.id.login_fragment_forgot_password_button);
        View forgot = fragment(landing, ForgotPasswordSubmitFragment.TAG).getView();
        // An empty email field fails the forgot-password form's email check.
        click(forgot, R.id.forgot_password_submit_fragment_button);
        assertTrue(shows(forgot, "Invalid email"));

        // Two backs go from forgot-password to login and then to landing.
        landing.onBackPressed();
        landing.onBackPressed();
        click(fragment(landing, LandingFragment.TAG).getView(), R.id.landing_fragment_signup_button);
        View register = fragment(landing, RegisterFragment.CLASS_NAME).getView();
        // Both the email and the phone are malformed here, so both field errors must show at once.
        fillRegistration(register, "nora@", "503-555-0199");
        click(register, R.id.register_fragment_signup_button);
        assertTrue(shows(register, "Invalid email"));
        assertTrue(shows(register, landing.getString(R.string.validation_utils_phone_message)));

        // None of the refused forms may have reached the server.
        assertEquals(0, server.requests().size());
    }

    // J3: a wrong password shows the server's error; a Facebook email with an account merges on login
    @Test
    public void aWrongPasswordShowsTheServersErrorAndFacebookMergesOnLogin() {
        Activity landing = launchApp();
        // The worker email already has an account, so the app asks whether to merge the Facebook
        // login into it.
        signInWithFacebook(landing, "fb-token-2", WORKER_EMAIL);
        waitFor("the merge question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive answer leads to the login screen, and idle lets that move happen.
        idle();

        LoginFragment login = fragment(landing, LoginFragment.TAG);
        assertEquals(WORKER_EMAIL, login.emailEditText.getText());
        type(login.getView(), R.id.login_fragment_password, "not-the-password");
        click(login.getView(), R.id.login_fragment_login_button);
        // The server's error text is searched across the whole activity window, wherever it is
        // shown.
        waitFor("the server's error", () -> shows(landing.getWindow().getDecorView(), "The email or password is not correct"));

        type(login.getView(), R.id.login_fragment_password, WORKER_PASSWORD);
        click(login.getView(), R.id.login_fragment_login_button);
        // After a correct login the app patches the account, expected to be user 1, to link the
        // Facebook login.
        waitFor("the link", () -> server.requests().contains("PATCH /users/1"));
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Calls the fragment's activity-result handler directly with the Facebook login request code,
     * as if the Facebook login screen had returned; the profile JSON carries only the email.
     */
    private static void signInWithFacebook(Activity landing, String token, String email) {
        LandingFragment fragment = fragment(landing, LandingFragment.TAG);
        fragment.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, FacebookActivity.newAccountIntent(
                token, "10001", Arrays.asList("email", "public_profile"), "{\"email\":\"" + email + "\"}"));
    }

    /**
     * Fills every registration field; the name, postal code and password are fixed, and an empty
     * phone leaves that field blank.
     */
    private void fillRegistration(View form, String email, String phone) {
        type(form, R.id.register_fragment_name_one, "Nora");
        type(form, R.id.register_fragment_name_two, "Newman");
        type(form, R.id.register_fragment_email, email);
        type(form, R.id.register_fragment_phone, phone);
        type(form, R.id.register_fragment_postal_code, "97214");
        type(form, R.id.register_fragment_password, NEW_PASSWORD);
    }

    /** The launcher's landing screen, kept under its controller to move it through the lifecycle as another screen covers it. */
    private ActivityController<? extends Activity> launchLanding() {
        // The same launcher intent that launchApp uses, but the controller is kept so the activity
        // can be paused and resumed by hand.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class, launcher).setup();
        idle();
        return controller;
    }

    /**
     * From the landing screen's find-work button to the logged-out list, opens the position and taps
     * the button, which ends that screen; its result goes back to the landing screen as it returns.
     */
    private static void browseAndOpenPosition(ActivityController<? extends Activity> landing, long positionId, int button) {
        // The logged-out list is granted location access so it can load positions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(fragment(landing.get(), LandingFragment.TAG).getView(), R.id.landing_fragment_positions_button);
        ShadowActivity.IntentForResult findWork = shadowOf(landing.get()).getNextStartedActivityForResult();
        // The find-work screen is started for a result with request code 8.
        assertEquals(8, findWork.requestCode);
        // The same start is also queued among the plain started activities; popping it here keeps
        // later checks with peekNextStartedActivity from seeing it.
        shadowOf(landing.get()).getNextStartedActivity();
        ActivityController<LoggedOutFindWorkActivity> browse = Robolectric.buildActivity(LoggedOutFindWorkActivity.class, findWork.intent).setup();
        // The landing activity is stopped while the browse screen covers it, as it would be on a
        // device.
        landing.pause().stop();
        idle();
        openPosition(browse.get(), positionId);
        PositionDetailsFragment details = fragment(browse.get(), PositionDetailsFragment.CANONICAL_CLASS_NAME);
        waitFor("the position", () -> shows(details.getView(), "Shift Lead"));
        click(details.getView(), button);
        // The tapped button finishes the browse screen with a result instead of opening the next
        // screen itself.
        assertTrue(browse.get().isFinishing());
        // These steps follow the platform's order for a finishing screen: pause it, deliver its
        // result, bring back the one below, then stop and destroy it.
        browse.pause();
        shadowOf(landing.get()).receiveResult(findWork.intent, shadowOf(browse.get()).getResultCode(), shadowOf(browse.get()).getResultIntent());
        landing.restart().resume();
        browse.stop().destroy();
        idle();
    }

    /**
     * Opens the position by tapping its row in the logged-out list; fails if no row holds that id.
     */
    private static void openPosition(Activity browse, long positionId) {
        FindWorkListFragment list = fragment(browse, FindWorkListFragment.TAG);
        RecyclerView positions = findView(list.getView(), RecyclerView.class);
        // Waits until at least three items are listed, so the search below sees the loaded list.
        waitFor("the positions", () -> positions.getAdapter() != null && positions.getAdapter().getItemCount() >= 3);
        for (int i = 0; i < positions.getAdapter().getItemCount(); i++) {
            // The adapter may hold items that are not positions, hence the type check before
            // comparing ids.
            Object item = ((com.zalbeto.forge.list.adapter.BaseListAdapter<?>) positions.getAdapter()).getItem(i);
            if (item instanceof Position && ((Position) item).getId() == positionId) {
                // A row off screen has no view holder, so the list is scrolled to it and laid out
                // by idle before the click.
                positions.scrollToPosition(i);
                idle();
                positions.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("position " + positionId + " is not listed");
    }

    /** Crops in the crop screen the fragment started and hands its result back; the cropped image's Uri. */
    private static Uri cropAndReturn(Activity host) {
        // The fragment starts the crop screen for a result after an image arrives.
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The crop screen finishes itself once it has written the output.
        waitFor("the crop", cropper::isFinishing);
        shadowOf(host).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        // The output Uri is read from the crop screen's result intent, the same one delivered to
        // the host.
        return com.yalantis.ucrop.UCrop.getOutput(shadowOf(cropper).getResultIntent());
    }

    /** Opens the media source sheet with Add and picks the option; the external screen it starts. */
    private static ShadowActivity.IntentForResult chooseMediaSource(Activity landing, AddPhotoFragment addPhoto, int option) {
        click(addPhoto.getView(), R.id.add_photo_fragment_add_button);
        MediaSourceBottomSheetDialog sheet = fragment(landing, MediaSourceBottomSheetDialog.className);
        click(sheet.getView(), option);
        ShadowActivity.IntentForResult started = shadowOf(landing).getNextStartedActivityForResult();
        // Pops the same start from the plain started queue, as in browseAndOpenPosition, so the
        // queue stays clean for later checks.
        shadowOf(landing).getNextStartedActivity();
        return started;
    }

    /**
     * A minimal resolve entry for a fake external app; only its package and activity names are
     * set.
     */
    private static ResolveInfo externalApp(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name.toLowerCase();
        info.activityInfo.name = info.activityInfo.packageName + "." + name;
        return info;
    }

    /**
     * Matches the controller's text against the request Uri; the trailing comma keeps res:/12 from
     * matching a request for res:/123.
     */
    private static boolean showsImage(SimpleDraweeView view, Uri uri) {
        // the controller names the request it was built for: ...request=ImageRequest{uri=res:/2131230957, ...
        return String.valueOf(view.getController()).contains("ImageRequest{uri=" + uri + ",");
    }

    /**
     * The last word of the most recent printed line; throws if nothing has been printed, since
     * get(-1) fails.
     */
    private String lastCode() {
        List<String> printed = server.printed();
        String line = printed.get(printed.size() - 1);
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /** Registers a user on the server and stores its session as the app keeps it, at the given registration step. */
    private long registeredSession(String email, User.RegistrationFlowStatus status) throws Exception {
        HttpURLConnection registered = registerOnServer(email);
        PreferenceStore preferences = preferences();
        preferences.setAuthToken(registered.getHeaderField("X-Authorization-Token"));
        preferences.setActorToken(registered.getHeaderField("X-Actor-Token"));
        preferences.setRegistrationFlowStatus(status);
        return preferences.getUserId();
    }

    private HttpURLConnection registerOnServer(String email) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", NEW_PASSWORD);
        HttpURLConnection registered = call("POST", "/users/register", body, null);
        // 201 is expected for a new account; reading the code also completes the request.
        assertEquals(201, registered.getResponseCode());
        return registered;
    }

    /**
     * Reads the user as the app's stored session; only the first query string is used, and any
     * others are ignored.
     */
    private JsonObject user(long userId, String... query) throws Exception {
        String path = "/users/" + userId + (query.length > 0 ? "?" + query[0] : "");
        return json(call("GET", path, null, preferences().getAuthToken()));
    }

    private static PreferenceStore preferences() {
        return AppObjects.get(PreferenceStore.class);
    }

    /**
     * Depth-first search for a shown TextView with exactly this text, or a TextInputLayout whose
     * error equals it.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        // The error check does not require the layout to be shown.
        if (root instanceof com.google.android.material.textfield.TextInputLayout
                && text.equals(String.valueOf(((com.google.android.material.textfield.TextInputLayout) root).getError()))) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first, first match in child order, or null if none is found.
     */
    private static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Writes any body before returning, but the response is read only when the caller asks for it;
     * a null token sends no Authorization header.
     */
    private HttpURLConnection call(String method, String path, JsonObject body, String authToken) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (authToken != null) {
            connection.setRequestProperty("Authorization", "JWT " + authToken);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    /**
     * An error status makes getInputStream throw, so this is used only for answers expected to
     * succeed.
     */
    private static JsonObject json(HttpURLConnection connection) throws Exception {
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
