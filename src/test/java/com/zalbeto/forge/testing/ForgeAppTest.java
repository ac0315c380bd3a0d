package com.zalbeto.forge.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbeto.forge.R;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.registration.LandingFragment;
import com.zalbeto.forge.registration.LoginFragment;
import com.zalbeto.forge.view.ForgeEditText;
import com.zalbeto.forge.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Runs the app under Robolectric against the stand-in server, started in-process on a free local
 * port; the app reaches it through its API URL and chat origin settings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class ForgeAppTest {

    public static final String WORKER_EMAIL = "worker@example.com";
    public static final String WORKER_PASSWORD = "worker-pass-1";
    public static final String MANAGER_EMAIL = "manager@example.com";
    public static final String MANAGER_PASSWORD = "manager-pass-1";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        pointAppAtServer(server);
        restartApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the settings that point the app's API client and chat client at the server. */
    public static void pointAppAtServer(StubServer server) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        preferences.edit()
                .putString(app.getString(R.string.forge_settings_api_preset_preference_key), "Custom")
                .putString(app.getString(R.string.forge_settings_api_custom_preference_key), server.baseUrl() + "/")
                .putString(app.getString(R.string.forge_settings_chat_origin_preference_key), "127.0.0.1:" + server.port())
                .commit();
    }

    /** Starts the server again from its seed as changed, and the app against it. */
    protected void restartServer(Consumer<JsonObject> change) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "server", "seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = StubServer.start(0, file);
        pointAppAtServer(server);
        restartApp();
    }

    /** What the server answers to a GET of the path, asked as the user the app is signed in as. */
    protected JsonElement serverGet(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            connection.setRequestProperty("Authorization", "JWT " + AppObjects.get(PreferenceStore.class).getAuthToken());
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app reads its API URL and chat origin when its process starts, as after a person changes
     * them in the settings: this starts the application again, as a new process would.
     */
    public static void restartApp() {
        FreshProcess.forgetAnalyticsClients();
        RuntimeEnvironment.getApplication().onCreate();
        idle();
    }

    /** Opens the app as its launcher icon does. */
    protected Activity launchApp() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    /**
     * Opens the link as the system does when a person taps it in a browser, mail or text: starts
     * the activity the package manager resolves the VIEW intent to.
     */
    protected void openLink(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo receiver = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertTrue("no activity opens " + url, receiver != null);
        start(view.setClassName(receiver.activityInfo.packageName, receiver.activityInfo.name));
    }

    /** Starts the activity the intent names and takes it to the resumed state. */
    protected Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the given one started last. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        return start(intent);
    }

    /** Runs the main looper until the condition holds; server calls answer on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment shown under the tag, once it is resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(Activity activity, String tag) {
        waitFor("fragment " + tag, () -> {
            Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed();
        });
        return (T) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The main screen's drawer menu. */
    protected static Menu drawer(Activity main) {
        return ((NavigationView) main.findViewById(R.id.main_activity_navigation_view)).getMenu();
    }

    /** Chooses the drawer item as a tap on it does; true when the screen handled it. */
    protected static boolean openDrawerItem(Activity main, int item) {
        boolean handled = drawer(main).performIdentifierAction(item, 0);
        idle();
        return handled;
    }

    protected static void type(View root, int id, String text) {
        View field = root.findViewById(id);
        if (field instanceof ForgeEditText) {
            ((ForgeEditText) field).setText(text);
        } else {
            ((TextView) field).setText(text);
        }
    }

    /** Signs in through the landing and login screens; returns the main screen it opens. */
    protected Activity signIn(String email, String password) {
        Activity landing = launchApp();
        click(fragment(landing, LandingFragment.TAG).getView(), R.id.landing_fragment_login_button);
        View login = fragment(landing, LoginFragment.TAG).getView();
        type(login, R.id.login_fragment_email, email);
        type(login, R.id.login_fragment_password, password);
        click(login, R.id.login_fragment_login_button);
        waitFor("the main screen", () -> shadowOf(landing).peekNextStartedActivity() != null);
        return next(landing);
    }

    /** Draws the activity's window into target/screens/NAME.png (needs native graphics mode). */
    protected static File saveScreen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static void click(View root, int id) {
        assertTrue("click on " + root.getResources().getResourceEntryName(id), root.findViewById(id).performClick());
        idle();
    }
}
