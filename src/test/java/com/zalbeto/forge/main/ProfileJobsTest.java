/*
 * Drives the profile screen end to end under Robolectric as the seeded worker, with each test
 * checking both what the screen shows and what the test server holds afterwards. Every test begins
 * with openProfile, which signs in, opens the profile from the drawer and stores the activity in
 * main; later helpers read main, so they need that call first. Screen text is compared through
 * texts, which flattens a view tree into newline-separated lines. The server side is read back
 * through serverUser, and the section tests share addEditAndDelete, which adds, edits and deletes
 * an entry while checking the server's list size after each step.
 */
package com.zalbeto.forge.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;
import com.zalbeto.forge.R;
import com.zalbeto.forge.testing.ForgeAppTest;
import com.zalbeto.forge.view.ForgeEditText;
import com.zalbeto.forge.view.MediaSourceBottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.Consumer;

/**
 * The profile jobs (J23-J28), run as the seeded worker from the launcher: the profile screen opened
 * from the drawer, its edits and editors, and what the server holds afterwards.
 */
public class ProfileJobsTest extends ForgeAppTest {

    /**
     * Set by openProfile and replaced by no other code, so after an activity recreate it still
     * refers to the old instance.
     */
    private Activity main;

    /**
     * Returns only once the fragment's view shows a name from the seeded profile data, so callers
     * can read the loaded profile at once.
     */
    private ProfileFragment openProfile() {
        main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        openDrawerItem(main, R.id.forge_drawer_menu_profile_item);
        ProfileFragment profile = fragment(main, ProfileFragment.CLASS_NAME);
        waitFor("the loaded profile", () -> texts(profile.getView()).contains("Rose City Diner"));
        return profile;
    }

    /** All text shown under the view, one line a text view. */
    private static String texts(View view) {
        // A text view's own text is returned even if that view is hidden; visibility is checked
        // only on groups.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        // Children are visited depth first in child order, so the lines keep the layout's order.
        // Expected strings like the education title rely on this, since they join consecutive text
        // views with newlines.
        StringBuilder all = new StringBuilder();
        // A group that is gone or invisible contributes nothing, so hidden sections don't leak
        // their text into assertions.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The user as the server holds it, with its embeds. */
    private JsonObject serverUser() {
        // The embed list asks the server to inline the four related collections, which the tests
        // read as arrays or objects on the same JSON user.
        return serverGet("/users/1?embed=educations,employments,references,address").getAsJsonObject();
    }

    /**
     * The latest dialog must be an AlertDialog or the cast fails. The trailing idle lets the
     * click's handlers run before the caller asserts.
     */
    private static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void theProfileShowsTheUserWithItsEmbeds() {
        View view = openProfile().getView();

        // The toolbar title is a CharSequence, so String.valueOf turns it into text for comparison
        // and also gives "null" rather than throwing when no title is set.
        assertEquals("Wendy Worker", String.valueOf(
                ((CollapsingToolbarLayout) main.findViewById(R.id.collapsing_toolbar_layout)).getTitle()));
        String shown = texts(view);
        assertTrue(shown, shown.contains("Barista and line cook, weekends free."));
        assertTrue(shown, shown.contains("1200 SE Morrison St"));
        assertTrue(shown, shown.contains("Portland Community College"));
        assertTrue(shown, shown.contains("Line Cook"));
        assertTrue(shown, shown.contains("Rita Reference"));
        // The seeded user starts as looking for work; the switch test below relies on this when it
        // flips the switch to off.
        assertTrue(((Switch) view.findViewById(R.id.profile_fragment_looking_for_work_switch)).isChecked());
        // The shift events add control is expected visible for this signed-in worker.
        assertEquals(View.VISIBLE, view.findViewById(R.id.profile_fragment_shift_events_add).getVisibility());
    }

    @Test
    public void theBioAndTheLookingForWorkSwitchPatchTheUser() {
        ProfileFragment profile = openProfile();
        View view = profile.getView();

        // The bio is edited in an inline container that the save button hides again, as checked
        // below.
        click(view, R.id.profile_fragment_bio_edit_text_button);
        type(view, R.id.profile_fragment_bio_edit_text, "Pastry cook, mornings.");
        click(view, R.id.profile_fragment_bio_edit_save_button);
        waitFor("the saved bio", () -> "Pastry cook, mornings.".equals(
                ((TextView) view.findViewById(R.id.profile_fragment_bio)).getText().toString()));
        assertEquals(View.GONE, view.findViewById(R.id.profile_fragment_bio_edit_container).getVisibility());

        ((Switch) view.findViewById(R.id.profile_fragment_looking_for_work_switch)).performClick();
        // One click turns the switch off. The wait ends only when the server reports false, so the
        // following reads see the patched user.
        waitFor("the switch on the server", () -> !serverUser().get("is_looking_for_work").getAsBoolean());
        JsonObject user = serverUser();
        assertEquals("Pastry cook, mornings.", user.get("bio").getAsString());
        // Email and address are checked to show that the patch changed only the bio and switch
        // fields and left the rest of the user as it was.
        assertEquals("worker@example.com", user.get("email").getAsString());
        assertEquals("Portland", user.getAsJsonObject("address").get("city").getAsString());
    }

    @Test
    public void aFailedSwitchUpdateTurnsTheSwitchBack() {
        View view = openProfile().getView();
        Switch lookingForWork = view.findViewById(R.id.profile_fragment_looking_for_work_switch);
        // With the server stopped, the switch update cannot reach it.
        server.stop();

        lookingForWork.performClick();
        // The switch flips off at once, before any reply, and is expected back on only after the
        // failure.
        assertFalse(lookingForWork.isChecked());
        waitFor("the switch turned back", lookingForWork::isChecked);
        // The error is searched in the whole window, since it may appear outside the fragment's
        // view.
        waitFor("the error shown", () -> texts(main.getWindow().getDecorView()).contains("Failed to connect"));
        assertTrue(lookingForWork.isChecked());
    }

    @Test
    public void theFacebookImportFillsTheProfile() {
        ProfileFragment profile = openProfile();
        click(profile.getView(), R.id.import_from_facebook_button);

        // Robolectric records a start both in its for-result list and in its plain started list;
        // the second call drains the plain entry so a later next-activity lookup doesn't find this
        // start.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
        // A Graph-style user with an about text, a month/day/year birthday, one job and one
        // school. The test checks that the job and school arrive, that the about text does not
        // replace the bio already on the profile, and that the birthday reaches the server.
        String graph = "{\"id\":\"fb-1\",\"about\":\"Not imported over a bio\",\"birthday\":\"04/12/1990\","
                + "\"work\":[{\"position\":{\"name\":\"Barista\"},\"employer\":{\"name\":\"Stumptown Coffee\"},"
                + "\"start_date\":\"2016-05-01\",\"location\":{\"location\":{\"city\":\"Portland\",\"state\":\"OR\"}}}],"
                + "\"education\":[{\"school\":{\"name\":\"Lincoln High School\",\"location\":{\"city\":\"Portland\",\"state\":\"OR\"}},"
                + "\"concentration\":[{\"name\":\"Hospitality\"}]}]}";
        // The login result is handed back as if the Facebook SDK's activity had finished, with the
        // token, user id, granted permissions and the graph JSON.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, FacebookActivity.newAccountIntent("fb-token", "fb-1",
                Arrays.asList("user_about_me", "user_birthday", "user_work_history", "user_education_history"), graph));
        waitFor("the import dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The positive button of the import dialog accepts the import.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        waitFor("the imported employment", () -> texts(profile.getView()).contains("Stumptown Coffee"));
        String shown = texts(profile.getView());
        assertTrue(shown, shown.contains("Lincoln High School"));
        assertTrue(shown, shown.contains("Barista and line cook, weekends free."));
        assertFalse(shown, shown.contains("Not imported over a bio"));
        // Once imported, the import button is hidden.
        assertEquals(View.GONE, profile.getView().findViewById(R.id.import_from_facebook_button).getVisibility());
        // The server holds the birthday in year-month-day form; startsWith allows any time part
        // after it.
        assertTrue(serverUser().get("date_of_birth").getAsString().startsWith("1990-04-12"));
    }

    /** A gallery app that answers the pick intent with the file, chosen through the media source sheet. */
    private void pickFromGallery(String mimeType, File file) {
        // The resolve info only makes the GET_CONTENT intent resolvable; no gallery activity runs,
        // and its answer is injected further down.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.PickActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType), gallery);
        // Granting read access up front keeps the pick from stopping at a permission request.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // The media source sheet must already be showing; callers open it first with the header
        // image or the bio video button.
        MediaSourceBottomSheetDialog sheet = fragment(main, MediaSourceBottomSheetDialog.className);
        click(sheet.getView(), R.id.bottom_sheet_media_source_picker_option);
        // The start is taken from the for-result list and drained from the plain list, as with the
        // Facebook start above.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked file comes back as a file URI, which is also the source under which the video
        // tests register metadata.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /**
     * Writes size zero bytes to a file in the cache directory. An IOException becomes an
     * AssertionError, so the test fails at this point and its signature needs no throws clause.
     */
    private File mediaFile(String name, int size) {
        File file = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    @Test
    public void thePhotoSourceSheetStillOffersPhotosOnceTheScreenIsRecreated() {
        openProfile();
        // Tapping the header image opens the media source sheet in photo mode.
        main.findViewById(R.id.collapsing_profile_header_image).performClick();
        idle();
        // A one-slot array lets the anonymous callback below hand back the recreated activity,
        // since main keeps pointing at the instance being destroyed.
        Activity[] recreated = new Activity[1];
        main.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { recreated[0] = activity; }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        // Recreating destroys and rebuilds the activity; the sheet is restored by the fragment
        // manager of the new instance.
        main.recreate();
        idle();

        MediaSourceBottomSheetDialog sheet = fragment(recreated[0], MediaSourceBottomSheetDialog.className);
        // The camera option still says take photo after the restore, rather than a video label.
        assertEquals(main.getString(R.string.bottom_sheet_media_source_take_photo),
                ((TextView) sheet.getView().findViewById(R.id.bottom_sheet_media_source_camera_option)).getText().toString());
    }

    @Test
    public void aChosenPhotoIsCroppedAndUploaded() {
        openProfile();
        // The seeded user has no profile image, either absent or JSON null, so the later non-null
        // check proves the upload.
        assertTrue(serverUser().get("profile_image") == null || serverUser().get("profile_image").isJsonNull());

        main.findViewById(R.id.collapsing_profile_header_image).performClick();
        idle();
        // The picked image goes to the cropper, not straight to the server.
        pickFromGallery("image/*", mediaFile("photo.jpg", 3000));

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper is run for real on the crop intent; the test waits until it finishes and
        // then forwards its result code and data to main as the answer to the crop request.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        waitFor("the crop", cropper::isFinishing);
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        waitFor("the photo on the server", () -> serverUser().get("profile_image") != null
                && !serverUser().get("profile_image").isJsonNull());
        // The stored image URL is expected under the test server's media path.
        assertTrue(serverUser().get("profile_image").getAsString().startsWith(server.baseUrl() + "/media/"));
        // After upload the cropped file in the images directory is deleted.
        waitFor("the cropped file removed", () -> !new File(main.getFilesDir(), "images/cropped_profile_photo").exists());
    }

    @Test
    public void aChosenVideoIsUploadedPlaysAndIsDeleted() {
        ProfileFragment profile = openProfile();
        View view = profile.getView();
        File clip = mediaFile("clip.mp4", 5000);
        // The app reads the clip's length through MediaMetadataRetriever; registering this
        // duration for the clip's data source makes it read 60999 ms. That value is accepted,
        // while the 61000 ms of the last test is refused.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(main, Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60999");

        click(view, R.id.profile_fragment_bio_edit_video_button);
        pickFromGallery("video/*", clip);

        waitFor("the video on the profile", () -> view.findViewById(R.id.video_view_video_container).getVisibility() == View.VISIBLE);
        String url = serverUser().get("profile_video").getAsString();
        assertTrue(url, url.startsWith(server.baseUrl() + "/media/"));
        // The profile's video view plays the server URL, not the local file.
        assertEquals(url, shadowOf((VideoView) view.findViewById(R.id.video_view_video)).getVideoPath());

        click(view, R.id.video_view_video);
        // Tapping the video opens a viewer activity with the same URL.
        Activity viewer = next(main);
        assertTrue(viewer instanceof VideoViewerActivity);
        VideoView player = viewer.findViewById(R.id.video_viewer_activity_video);
        assertEquals(url, shadowOf(player).getVideoPath());
        // Robolectric never prepares media itself, so the prepared callback is fired by hand;
        // playback starting here shows that the viewer starts the video once prepared.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertTrue(player.isPlaying());

        click(view, R.id.video_view_delete);
        // Deleting asks for confirmation first; the positive button confirms.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the video removed", () -> view.findViewById(R.id.video_view_video_container).getVisibility() == View.GONE);
        // After deletion the server holds JSON null for the video.
        assertTrue(serverUser().get("profile_video").isJsonNull());
    }

    /** The row of the section showing the text. */
    private static View row(View profile, int containerId, String text) {
        // Returns the first child whose flattened text contains the given text, or fails with the
        // section's whole text to show what was there.
        ViewGroup section = profile.findViewById(containerId);
        for (int i = 0; i < section.getChildCount(); i++) {
            if (texts(section.getChildAt(i)).contains(text)) {
                return section.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(section));
    }

    /**
     * The arguments alternate id and text, as id, text, id, text. An odd count runs past the end
     * of the array, and a pair in the wrong order fails the casts.
     */
    private static void fill(View form, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(form, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
    }

    /**
     * Adds an entry from the section's header, edits it from its row and deletes it from its row,
     * each time back on the profile, which lists the entry as the server holds it.
     */
    private void addEditAndDelete(int headerId, int containerId, String tag, String table,
                                  Object[] added, String addedTitle, Object[] edited, String editedTitle) {
        // Uses a no-op for the extra form step.
        addEditAndDelete(headerId, containerId, tag, table, added, form -> { }, addedTitle, edited, editedTitle);
    }

    /**
     * Each title is matched against the section's flattened text, so a multi-line title must match
     * consecutive text views joined by newlines.
     */
    private void addEditAndDelete(int headerId, int containerId, String tag, String table, Object[] added,
                                  Consumer<View> alsoOnAdd, String addedTitle, Object[] edited, String editedTitle) {
        // The profile fragment is looked up again, so a test must have called openProfile first.
        View view = fragment(main, ProfileFragment.CLASS_NAME).getView();
        // The size before is the baseline: one more after adding, still one more after editing,
        // since an edit updates the entry in place, and back to the baseline after deleting.
        int before = serverUser().getAsJsonArray(table).size();

        click(view, headerId);
        BaseEditInfoFragment editor = fragment(main, tag);
        fill(editor.getView(), added);
        // The extra step runs after the fields are typed and before saving, for input that typing
        // cannot give, such as a date picker.
        alsoOnAdd.accept(editor.getView());
        click(editor.getView(), R.id.action_buttons_save_button);
        waitFor("the added entry listed", () -> texts(view.findViewById(containerId)).contains(addedTitle));
        assertEquals(before + 1, serverUser().getAsJsonArray(table).size());

        row(view, containerId, addedTitle).performClick();
        BaseEditInfoFragment editing = fragment(main, tag);
        fill(editing.getView(), edited);
        click(editing.getView(), R.id.action_buttons_save_button);
        waitFor("the edited entry listed", () -> texts(view.findViewById(containerId)).contains(editedTitle));
        assertEquals(before + 1, serverUser().getAsJsonArray(table).size());

        row(view, containerId, editedTitle).performClick();
        // Delete is reached from the editor opened on the edited row, and is confirmed through the
        // dialog.
        click(fragment(main, tag).getView(), R.id.action_buttons_delete_button);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the entry gone", () -> !texts(view.findViewById(containerId)).contains(editedTitle));
        assertEquals(before, serverUser().getAsJsonArray(table).size());
    }

    @Test
    public void educationEntriesAreAddedEditedAndDeleted() {
        openProfile();
        addEditAndDelete(R.id.profile_fragment_education_header, R.id.profile_fragment_education_card_container,
                EditEducationFragment.TAG, "educations",
                new Object[]{R.id.edit_education_fragment_institution_name, "Oregon Culinary Institute",
                        R.id.edit_education_fragment_specialization, "Baking", R.id.city_state_form_city, "Portland"},
                form -> {
                    // The start date comes only from the picker dialog; the later title expects a
                    // range ending in Present because no end date is set.
                    click(form, R.id.start_end_date_form_start_date);
                    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                    picker.updateDate(2015, Calendar.SEPTEMBER, 15);
                    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    idle();
                },
                "Oregon Culinary Institute\nPortland\nSep 2015 - Present",
                new Object[]{R.id.edit_education_fragment_institution_name, "Western Culinary Institute"},
                "Western Culinary Institute");
    }

    @Test
    public void employmentEntriesAreAddedEditedAndDeleted() {
        openProfile();
        addEditAndDelete(R.id.profile_fragment_employment_header, R.id.profile_fragment_employment_card_container,
                EditEmploymentFragment.TAG, "employments",
                new Object[]{R.id.edit_employment_fragment_job_title, "Barista",
                        R.id.edit_employment_fragment_employer_name, "Stumptown Coffee",
                        R.id.edit_employment_fragment_responsibilities, "Espresso bar"},
                "Stumptown Coffee",
                new Object[]{R.id.edit_employment_fragment_employer_name, "Heart Coffee"},
                "Heart Coffee");
    }

    @Test
    public void referencesAreAddedEditedAndDeleted() {
        openProfile();
        addEditAndDelete(R.id.profile_fragment_references_header, R.id.profile_fragment_references_card_container,
                EditReferenceFragment.TAG, "references",
                new Object[]{R.id.edit_reference_fragment_first_name, "Sam", R.id.edit_reference_fragment_last_name, "Supervisor",
                        R.id.edit_reference_fragment_email, "sam@example.com", R.id.edit_reference_fragment_phone, "(503) 555-0142",
                        R.id.edit_reference_fragment_relationship, "Shift lead"},
                "Sam Supervisor",
                new Object[]{R.id.edit_reference_fragment_relationship, "Kitchen manager",
                        R.id.edit_reference_fragment_last_name, "Sous"},
                "Sam Sous");
    }

    @Test
    public void personalInfoPatchesTheUser() {
        View view = openProfile().getView();

        click(view, R.id.profile_fragment_address_container);
        View form = fragment(main, EditPersonalInfoFragment.TAG).getView();
        // The form opens with the stored state shown by its full name.
        assertEquals("Oregon", ((ForgeEditText) form.findViewById(R.id.city_state_form_state)).getText());
        fill(form, R.id.edit_personal_info_fragment_address_line_one, "400 NE Broadway",
                R.id.edit_personal_info_fragment_phone, "(503) 555-0177");
        form.findViewById(R.id.city_state_form_state).performClick();
        idle();
        // The state is chosen by its position in the resources array, so the click matches
        // whatever row the dialog's adapter shows at that index.
        int washington = Arrays.asList(main.getResources().getStringArray(R.array.us_states_array)).indexOf("Washington");
        ListView states = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs the row view, so the adapter builds it for that index.
        states.performItemClick(states.getAdapter().getView(washington, null, states), washington, washington);
        idle();
        click(form, R.id.action_buttons_save_button);

        waitFor("the new address listed", () -> texts(view).contains("400 NE Broadway"));
        JsonObject user = serverUser();
        JsonObject address = user.getAsJsonObject("address");
        // The full name picked in the dialog reaches the server as its two-letter code.
        assertEquals("WA", address.get("state").getAsString());
        // City and postal code were not edited and keep their seeded values.
        assertEquals("Portland", address.get("city").getAsString());
        assertEquals("97214", address.get("postal_code").getAsString());
        // The phone typed with parentheses, a space and a dash is stored as digits only.
        assertEquals("5035550177", user.get("phone").getAsString());
        // The bio is unchanged, so saving personal info touches only its own fields.
        assertEquals("Barista and line cook, weekends free.", user.get("bio").getAsString());
    }

    @Test
    public void anEntryMissingARequiredFieldIsRefused() {
        View view = openProfile().getView();
        // Requests are counted from this point, so the loading of the profile is not included.
        int requestsBefore = server.requests().size();

        click(view, R.id.profile_fragment_education_header);
        View education = fragment(main, EditEducationFragment.TAG).getView();
        fill(education, R.id.edit_education_fragment_specialization, "Baking");
        click(education, R.id.action_buttons_save_button);
        // Saving with the institution empty sets an error on that field.
        assertTrue(error(education, R.id.edit_education_fragment_institution_name) != null);
        main.onBackPressed();
        // Leaving an edited form asks first; the negative button leaves without saving, as the
        // next test also shows.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

        click(view, R.id.profile_fragment_employment_header);
        View employment = fragment(main, EditEmploymentFragment.TAG).getView();
        fill(employment, R.id.edit_employment_fragment_job_title, "Barista");
        click(employment, R.id.action_buttons_save_button);
        assertTrue(error(employment, R.id.edit_employment_fragment_employer_name) != null);
        // Only the empty required field is marked; the filled job title has no error.
        assertTrue(error(employment, R.id.edit_employment_fragment_job_title) == null);
        main.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

        click(view, R.id.profile_fragment_references_header);
        View reference = fragment(main, EditReferenceFragment.TAG).getView();
        fill(reference, R.id.edit_reference_fragment_first_name, "Sam", R.id.edit_reference_fragment_last_name, "Supervisor",
                R.id.edit_reference_fragment_email, "sam at example");
        click(reference, R.id.action_buttons_save_button);
        // A malformed email is refused even when the name fields are valid.
        assertTrue(error(reference, R.id.edit_reference_fragment_email) != null);
        assertTrue(error(reference, R.id.edit_reference_fragment_first_name) == null);

        // Idling lets any pending save reach the server before counting, so a late request would
        // still fail the check.
        idle();
        // The message lists any requests made after the baseline; the check passes only if no
        // request was made.
        assertEquals(server.requests().subList(requestsBefore, server.requests().size()).toString(),
                requestsBefore, server.requests().size());
    }

    @Test
    public void leavingAnEditorWithChangesAsksFirst() {
        View view = openProfile().getView();

        row(view, R.id.profile_fragment_references_card_container, "Rita Reference").performClick();
        EditReferenceFragment editor = fragment(main, EditReferenceFragment.TAG);
        fill(editor.getView(), R.id.edit_reference_fragment_relationship, "Mentor");
        click(editor.getView(), R.id.action_buttons_cancel_button);
        // The positive button keeps the editor open with its change.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isResumed());

        click(editor.getView(), R.id.action_buttons_cancel_button);
        // The negative button throws the change away and returns to the profile.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor("the profile shown again", () -> !editor.isAdded() && profileShown());
        // The relationship on the server is still the seeded value, so nothing was saved.
        assertEquals("Former manager", serverUser().getAsJsonArray("references").get(0).getAsJsonObject().get("relationship").getAsString());

        row(view, R.id.profile_fragment_references_card_container, "Rita Reference").performClick();
        EditReferenceFragment unchanged = fragment(main, EditReferenceFragment.TAG);
        click(unchanged.getView(), R.id.action_buttons_cancel_button);
        // With no change made, cancel returns without a dialog.
        waitFor("the profile shown at once", () -> !unchanged.isAdded() && profileShown());
    }

    /**
     * The profile counts as shown when its fragment is still registered under its tag and is not
     * hidden.
     */
    private boolean profileShown() {
        ProfileFragment profile = (ProfileFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(ProfileFragment.CLASS_NAME);
        return profile != null && !profile.isHidden();
    }

    private static CharSequence error(View form, int id) {
        // Each form field is a compound view; its inner TextInputLayout holds the validation
        // error, which is null when there is none.
        return ((TextInputLayout) form.findViewById(id).findViewById(R.id.floating_edit_text_text_input_layout)).getError();
    }

    @Test
    public void aVideoOverSixtySecondsIsNotUploaded() {
        View view = openProfile().getView();
        File clip = mediaFile("long.mp4", 5000);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(main, Uri.fromFile(clip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");

        click(view, R.id.profile_fragment_bio_edit_video_button);
        pickFromGallery("video/*", clip);

        // The plural is picked for quantity 61, with 60 and 61 as format arguments, which is the
        // text the app is expected to show for a 61000 ms clip.
        String tooLong = main.getResources().getQuantityString(R.plurals.video_recording_too_long_format, 61, 60, 61L);
        waitFor("the too-long notice", () -> texts(main.getWindow().getDecorView()).contains(tooLong));
        // Requests are logged as strings starting with their method, so no PATCH at all means the
        // video was never attached to the user.
        assertFalse(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("PATCH")));
    }
}
