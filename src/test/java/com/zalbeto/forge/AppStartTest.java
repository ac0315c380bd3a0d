/*
 * Launch tests run under Robolectric with native graphics and drive the app through helpers
 * inherited from ForgeAppTest. The first checks that the application object and its component
 * exist. It then expects the launcher to show the landing activity with a three-page slide pager,
 * and saves its image. The second signs in, launches the app again, and expects the launcher to
 * hand over to the main activity and finish.
 */
package com.zalbeto.forge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.registration.LandingFragment;
import com.zalbeto.forge.testing.ForgeAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app starts from its launcher: to the landing screen, or, with a stored logged-in session,
 * into the main screen. The landing screen is saved as target/screens/landing.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ForgeAppTest {

    @Test
    public void startsToTheLandingScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ForgeApplication);
        assertTrue(ForgeApplication.getAppComponent() != null);

        Activity landing = launchApp();

        assertTrue(landing instanceof LandingActivity);
        LandingFragment fragment = fragment(landing, LandingFragment.TAG);
        ViewPager slides = fragment.getView().findViewById(R.id.viewpager);
        assertEquals(3, slides.getAdapter().getCount());
        assertTrue(saveScreen(landing, "landing").length() > 0);
    }

    @Test
    public void aLoggedInWorkerStartsInTheMainScreen() {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        assertTrue(main instanceof MainActivity);

        // The sign-in from the step above is still stored, so this launch finds a session.
        Activity again = launchApp();

        // The shadow records the intent the launcher started without running it, so its target
        // class can be read here; isFinishing shows the launcher closed itself rather than staying
        // under the main screen.
        Intent forwarded = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
