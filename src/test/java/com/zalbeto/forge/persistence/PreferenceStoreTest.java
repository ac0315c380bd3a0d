/*
 * Exercises the PreferenceStore held by AppObjects by writing tokens and checking what it derives
 * from them. The user id comes from the JSON in the middle dot-separated segment of the auth
 * token, and an unreadable auth token clears the session and starts LandingActivity. isLoggedIn
 * turns true only once both the auth and the actor token are stored, and turns false again after
 * logout.
 */
package com.zalbeto.forge.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.testing.AppObjects;
import com.zalbeto.forge.testing.ForgeAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The session kept in the preferences: the signed-in user is read from the auth token's payload,
 * a session needs both tokens, and logging out ends it.
 */
public class PreferenceStoreTest extends ForgeAppTest {

    /**
     * Builds a three-segment token: a fixed header and the given payload, each in standard Base64
     * with padding, joined by dots and followed by a literal last segment; the tests assert only
     * on what the payload carries.
     */
    private static String token(String payloadJson) {
        Base64.Encoder base64 = Base64.getEncoder();
        return base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(payloadJson.getBytes(StandardCharsets.UTF_8))
                + ".signature";
    }

    @Test
    public void theUserIdIsReadFromTheAuthTokensPayload() {
        PreferenceStore store = AppObjects.get(PreferenceStore.class);
        // sub is 42 while actor is 7, so the assertion shows the id is taken from sub and not from
        // actor.
        store.setAuthToken(token("{\"sub\":42,\"actor\":7,\"typ\":\"auth\"}"));

        assertEquals(42, store.getUserId());
    }

    @Test
    public void aUrlSafeTokenPayloadIsReadToo() {
        PreferenceStore store = AppObjects.get(PreferenceStore.class);
        // Unlike token(), this payload uses the URL-safe alphabet without padding, so the store
        // must read that form as well as the standard one.
        store.setAuthToken("eyJhbGciOiJIUzI1NiJ9." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString("{\"sub\":42,\"n\":\"a?>~\"}".getBytes(StandardCharsets.UTF_8)) + ".signature");

        assertEquals(42, store.getUserId());
        assertTrue(store.hasAuthToken());
    }

    @Test
    public void aMalformedTokenLogsOutAndOpensTheLandingScreen() {
        PreferenceStore store = AppObjects.get(PreferenceStore.class);
        // A string with no dot-separated segments has no payload to read. The actor token is
        // stored afterwards to show that it does not keep a session alive next to a broken auth
        // token.
        store.setAuthToken("not-a-token");
        store.setActorToken("actor");

        assertEquals(-1, store.getUserId());
        assertFalse(store.hasAuthToken());
        assertFalse(store.isLoggedIn());
        // The started activity is read from the application's shadow, since this test starts no
        // activity itself.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aSessionNeedsBothTokensAndLogoutEndsIt() {
        PreferenceStore store = AppObjects.get(PreferenceStore.class);
        // The same payload serves both tokens; only whether each token is present matters here.
        store.setAuthToken(token("{\"sub\":1,\"actor\":1}"));
        assertFalse(store.isLoggedIn());

        store.setActorToken(token("{\"sub\":1,\"actor\":1}"));
        assertTrue(store.isLoggedIn());

        // Both checks are false afterwards, so logout removes the auth token as well as ending the
        // session.
        store.logout();
        assertFalse(store.isLoggedIn());
        assertFalse(store.hasAuthToken());
    }
}
