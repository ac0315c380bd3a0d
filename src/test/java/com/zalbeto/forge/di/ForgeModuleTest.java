package com.zalbeto.forge.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbeto.forge.data.shift.ShiftRequestBody;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.user.UserRequestBody;
import com.zalbeto.forge.testing.AppObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request bodies the app sends, as the app's Gson (built by ForgeModule) writes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgeModuleTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** A shift is addressed by its id, or, when generated from a template, by series and template. */
    @Test
    public void aShiftIsSentAsItsIdOrItsSeriesAndTemplate() {
        Gson gson = AppObjects.get(Gson.class);

        assertEquals(json("{\"series_id\":12,\"shift_template_id\":7}"),
                gson.toJsonTree(new ShiftRequestBody(12, 7, true)));
        assertEquals(json("{\"id\":100}"), gson.toJsonTree(new ShiftRequestBody(100, true)));
    }

    /** A nested body left null is not sent, so it can't clear the server's value; other nulls are. */
    @Test
    public void aNullNestedBodyIsLeftOutAndOtherValuesAreSent() {
        Gson gson = AppObjects.get(Gson.class);
        ShiftRequestBody shift = new ShiftRequestBody();
        shift.setHeadcount(2);

        JsonObject sent = gson.toJsonTree(shift).getAsJsonObject();
        assertFalse(sent.has("manager"));
        assertTrue(sent.get("starts_at").isJsonNull());
        assertEquals(2, sent.get("headcount").getAsInt());

        UserRequestBody manager = new UserRequestBody(2);
        manager.setSerializeForId(true);
        shift.setManager(manager);
        assertEquals(json("{\"id\":2}"), gson.toJsonTree(shift).getAsJsonObject().get("manager"));
    }

    /** An edit of a loaded model sends its id and the changed fields only. */
    @Test
    public void anEditedModelSendsItsIdAndOnlyTheChanges() {
        Gson gson = AppObjects.get(Gson.class);
        User user = gson.fromJson(
                "{\"id\":1,\"first_name\":\"Wendy\",\"last_name\":\"Worker\",\"bio\":\"Barista\"}", User.class);
        UserRequestBody body = user.toRequestBody(UserRequestBody.class);
        body.setBio("Barista and line cook");

        JsonObject sent = gson.toJsonTree(body).getAsJsonObject();
        assertEquals(1, sent.get("id").getAsLong());
        assertEquals("Barista and line cook", sent.get("bio").getAsString());
        assertFalse(sent.has("first_name"));
        assertFalse(sent.has("last_name"));
    }
}
