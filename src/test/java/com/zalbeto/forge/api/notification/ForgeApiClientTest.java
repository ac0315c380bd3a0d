/*
 * Tests ForgeApiClient's login through what it leaves behind: a LoginEvent on the default EventBus
 * and the session state in PreferenceStore. Before each test a Logins collector is registered, and
 * it is unregistered after. Each test calls login, waits until an event has been collected, then
 * inspects the first one together with the stored session.
 */
package com.zalbeto.forge.api.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalbeto.forge.events.concrete.LoginEvent;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.testing.AppObjects;
import com.zalbeto.forge.testing.ForgeAppTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Signing in against the stand-in server: the outcome arrives as a LoginEvent on the app's bus,
 * and a successful sign-in leaves a session in the preference store.
 */
public class ForgeApiClientTest extends ForgeAppTest {

    public static class Logins {
        /**
         * A copy-on-write list lets the bus add events from whatever thread posts them while the
         * test thread polls isEmpty inside waitFor.
         */
        final List<LoginEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onLogin(LoginEvent event) {
            events.add(event);
        }
    }

    private final Logins logins = new Logins();
    private ForgeApiClient apiClient;
    private PreferenceStore preferences;

    @Before
    public void register() {
        apiClient = AppObjects.get(ForgeApiClient.class);
        preferences = AppObjects.get(PreferenceStore.class);
        EventBus.getDefault().register(logins);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(logins);
    }

    /**
     * Returns the first event collected in this test; the list is never cleared, so a second call
     * in the same test would return that same first event again.
     */
    private LoginEvent login(String email, String password) {
        apiClient.login(email, password);
        waitFor("the login event", () -> !logins.events.isEmpty());
        return logins.events.get(0);
    }

    @Test
    public void aLoginPostsTheUserAndStoresTheSession() {
        LoginEvent event = login(WORKER_EMAIL, WORKER_PASSWORD);

        assertFalse(event.hasErrors());
        assertEquals(1, event.data().getId());
        assertEquals(WORKER_EMAIL, event.data().getEmail());
        assertTrue(preferences.isLoggedIn());
        // The stored user id equals the id the event carried, 1 for the seeded worker.
        assertEquals(1, preferences.getUserId());
    }

    @Test
    public void aWrongPasswordPostsTheServersError() {
        LoginEvent event = login(WORKER_EMAIL, "not-the-password");

        assertTrue(event.hasErrors());
        assertNull(event.data());
        assertEquals("InvalidCredentialsError", event.errorContainer().type());
        assertEquals("The email or password is not correct", event.errorContainer().errors().get(0).message());
        // A rejected login stores no session.
        assertFalse(preferences.isLoggedIn());
    }
}
