/*
 * Supplies the app's shared objects and configures the Gson used for API traffic. Each provide
 * method builds its object from its parameters, apart from the EventBus, which is the library's
 * default bus. The Gson from provideGson stamps a composite id on deserialized models and shifts.
 * It also turns every request body into a minimal payload: serialize renders the body with a
 * second Gson that has no request-body adapter, diffs it against the model it was edited from when
 * there is one, and then prunes internal keys, -1 placeholders and objects that hold only an id.
 */
package com.zalbeto.forge.di;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.push.UrlAllowlistFilter;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

import org.greenrobot.eventbus.EventBus;

import io.gsonfire.GsonFireBuilder;
import io.gsonfire.PostProcessor;

import java.lang.reflect.Type;
import java.util.Map;

public class ForgeModule {
    /**
     * Tag passed to the crash log when a deserialized BaseModel is null.
     */
    private static final String TAG = "com.zalbeto.forge.b.c";

    /**
     * Method reference to serialize; provideGson registers it as the adapter for
     * BaseModelRequestBody and all its subtypes.
     */
    private JsonSerializer<BaseModelRequestBody> serializer = ForgeModule::serialize;

    private ForgeApplication application;

    /**
     * Has the same null, date and naming settings as provideGson but no request-body adapter.
     * serialize renders bodies with it, because a Gson that has the adapter would call serialize
     * again and recurse without end. serializeNulls keeps null fields as JSON nulls, which the
     * diff and prune steps then send.
     */
    private static Gson gson = new GsonFireBuilder()
            .enableExclusionByValue()
            .createGsonBuilder()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public ForgeModule(ForgeApplication application) { this.application = application; }

    ForgeApplication getApplication() { return application; }

    /**
     * Returns the library's process-wide default bus, so every consumer posts to and subscribes on
     * the same bus.
     */
    EventBus provideEventBus() { return EventBus.getDefault(); }

    PermissionDialogs providePermissionDialogs() { return new PermissionDialogs(); }

    DateUtils provideDateUtils() { return new DateUtils(); }

    NotificationHelper provideNotificationHelper(ForgeApplication application) { return new NotificationHelper(application); }

    LocationHelper provideLocationHelper(ForgeApplication application) { return new LocationHelper(application); }

    UrlAllowlistFilter provideUrlAllowlistFilter(PreferenceStore preferenceStore) {
        return new UrlAllowlistFilter(preferenceStore);
    }

    PreferenceStore providePreferenceStore(
            SharedPreferences sharedPrefs,
            NotificationHelper notificationHelper,
            PubNubChatService chatManager,
            Gson gson,
            EventBus eventBus
    ) {
        return new PreferenceStore(sharedPrefs, notificationHelper, chatManager, gson, eventBus);
    }

    ForgeApiClient provideApiClient(
            ForgeApplication application,
            EventBus eventBus,
            AnalyticsTracker analytics,
            PubNubChatService chatManager,
            PreferenceStore preferenceStore,
            Gson gson,
            DateUtils dateUtils
    ) {
        // ForgeApiClient's constructor takes the chat service before the analytics tracker, the
        // reverse of this method's parameter order.
        return new ForgeApiClient(application, eventBus, chatManager, analytics, preferenceStore, gson, dateUtils);
    }

    /**
     * Recursively diffs {@code updated} against {@code original}, returning a JsonObject of only changed keys. The
     * "id" key is always kept. Nested objects are diffed recursively; object items of arrays are matched by their
     * "compositeId" and diffed, unmatched items are kept as they are.
     * @param original The unmodified object
     * @param updated The object of modified data fields
     * @return A JsonObject containing only the changes
     */
    private static JsonObject diffJson(JsonObject original, JsonObject updated) {
        JsonObject diff = new JsonObject();
        // Only keys of updated are visited, so a key that exists only in the original never shows
        // up in the diff.
        for (Map.Entry<String, JsonElement> entry : updated.entrySet()) {
            String key;
            JsonElement value;
            {
                JsonElement temp = entry.getValue();
                key = entry.getKey();

                // Objects and arrays are handled inside this branch and never reach the primitive
                // rules below; JSON null falls through to those rules.
                if (!temp.isJsonNull() && !temp.isJsonPrimitive()) {
                    if (temp.isJsonObject()) {
                        JsonObject updatedValue = (JsonObject) temp;
                        JsonElement originalValue = original.get(key);
                        // When the original holds an object, the nested diff is added even if it
                        // is empty, and pruneJson later drops it. Otherwise the whole updated
                        // object is sent.
                        if (originalValue instanceof JsonObject) {
                            diff.add(key, diffJson((JsonObject) originalValue, updatedValue));
                        } else diff.add(key, updatedValue);
                    } else if (temp instanceof JsonArray) {
                        JsonArray array = new JsonArray();
                        JsonArray clientArray = (JsonArray) temp;
                        JsonElement serverJsonElement = original.get(key);
                        if (serverJsonElement != null && serverJsonElement.isJsonArray()) {
                            // Each client item is compared with every server item, so a client
                            // item that matches two server items with the same compositeId adds
                            // two diffs.
                            for (JsonElement clientArrayItem : clientArray) {
                                boolean found = false;
                                for (JsonElement serverArrayItem : (JsonArray) serverJsonElement) {
                                    // Only object items with a non-null compositeId can match;
                                    // primitives and items without one are sent whole.
                                    if (clientArrayItem.isJsonObject() && serverArrayItem.isJsonObject()) {
                                        JsonObject clientObject = (JsonObject) clientArrayItem;
                                        JsonObject serverObject = (JsonObject) serverArrayItem;

                                        final JsonElement clientId = clientObject.get("compositeId");
                                        if (clientId != null && clientId.equals(serverObject.get("compositeId"))) {
                                            found = true;
                                            array.add(diffJson(serverObject, clientObject));
                                        }
                                    }
                                }

                                if (!found) array.add(clientArrayItem);
                            }
                        } else array.addAll(clientArray);

                        // An array that ends up empty is left out, and this includes an updated
                        // array that was empty to begin with.
                        if (array.size() > 0) diff.add(key, array);
                    }

                    continue;
                }

                // The id is kept even when unchanged, which also lets pruneJson recognise an
                // object that holds nothing but its id.
                if (key.equals("id")) {
                    diff.add(key, temp);
                    continue;
                }

                // Skip primitives that equal the original
                JsonElement serverJsonElement = original.get(key);
                // JSON null equals JSON null, so a field that is null on both sides is skipped,
                // while a null that replaces a value is sent.
                if (serverJsonElement != null && temp.equals(serverJsonElement)) continue;

                // A boolean missing from the original is only sent when true
                boolean isAddition;
                if (temp.isJsonPrimitive() && ((JsonPrimitive) temp).isBoolean()) {
                    if (serverJsonElement != null) {
                        diff.add(key, temp);
                        continue;
                    } else isAddition = temp.getAsBoolean();
                } else isAddition = true;

                // Example: with original {paid:false} and updated {paid:true, late:false,
                // flag:true}, paid changed and is sent, late is absent and false so it is dropped,
                // and flag is absent and true so it is sent.
                if (!isAddition) continue;
                value = temp;
            }

            diff.add(key, value);
        }

        return diff;
    }

    /**
     * Strips a serialized object for sending: drops -1 values and the compositeId and
     * serializeForId keys, turns empty strings into null, and recurses into objects and arrays.
     * Nested objects and items left empty or holding only an id are removed. When serializeForId
     * is true, the object collapses to a reference. Example: {id:-1, serializeForId:true,
     * series_id:7, shift_template_id:3, note:""} returns {series_id:7, shift_template_id:3}.
     */
    private static JsonObject pruneJson(JsonObject obj) {
        JsonObject modifiedObj = new JsonObject();
        boolean serializeForComposite = false;
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            String key = entry.getKey();
            JsonElement temp = entry.getValue();
            if (temp.isJsonNull() || temp.isJsonPrimitive()) {
                JsonElement value;
                if (key.equals("serializeForId")) serializeForComposite = temp.getAsBoolean();

                // Drop -1 values and the internal composite keys
                boolean isAddition = (temp.isJsonNull() || !String.valueOf(-1L).equals(temp.getAsString()))
                        && !key.equals("compositeId") && !key.equals("serializeForId");

                if (temp.isJsonPrimitive()) {
                    JsonPrimitive primitive = (JsonPrimitive) temp;
                    // Empty strings are sent as null
                    value = primitive.isString() && temp.getAsString().isEmpty() ? JsonNull.INSTANCE : primitive;
                } else value = temp;

                if (isAddition) modifiedObj.add(key, value);
            } else if (temp.isJsonObject()) {
                JsonObject prunedTmp = pruneJson((JsonObject) temp);
                // A nested object that prunes to nothing, or to null because only its id was left,
                // is omitted.
                if (prunedTmp != null && !prunedTmp.entrySet().isEmpty()) {
                    modifiedObj.add(key, prunedTmp);
                }
            } else if (temp.isJsonArray()) {
                JsonArray arrayTmp = (JsonArray) temp;
                JsonArray modifiedArray = new JsonArray();

                for (JsonElement item : arrayTmp) {
                    // Object items that prune to null are dropped; primitive and null items are
                    // kept as they are.
                    if (item.isJsonObject())
                        item = pruneJson((JsonObject) item);
                    if (item != null)
                        modifiedArray.add(item);
                }

                if (modifiedArray.size() > 0)
                    modifiedObj.add(key, modifiedArray);
            }
        }

        if (serializeForComposite) {
            JsonObject id = new JsonObject();
            // The -1 ids were already dropped above, so an id of -1 shows up here as a missing id.
            boolean idIsNew = !modifiedObj.has("id") ||
                    modifiedObj.has("id") && String.valueOf(-1L).equals(modifiedObj.get("id").getAsString());
            boolean idExists = modifiedObj.has("series_id") &&
                    !String.valueOf(-1L).equals(modifiedObj.get("series_id").getAsString()) &&
                    modifiedObj.has("shift_template_id") &&
                    !String.valueOf(-1L).equals(modifiedObj.get("shift_template_id").getAsString());
            // The series and template pair is used only when there is no id and both values are
            // present and not -1; otherwise the reference carries just the id.
            if (idIsNew && idExists) {
                id.add("series_id", modifiedObj.get("series_id"));
                id.add("shift_template_id", modifiedObj.get("shift_template_id"));
            } else id.add("id", modifiedObj.get("id"));
            return id;
        }
        // An object left with only its id returns null, and that is what the nested-object and
        // array branches above leave out.
        return modifiedObj.has("id") && modifiedObj.size() == 1 ? null : modifiedObj;
    }

    /**
     * Serializes a request body. An existing resource that has an originator model is first diffed against it; the
     * result is then pruned.
     */
    private static JsonElement serialize(BaseModelRequestBody baseModel, Type type, JsonSerializationContext context) {
        JsonObject serialized = (JsonObject) gson.toJsonTree(baseModel);

        // Only diff against the originator for an existing resource that has one
        if (!baseModel.isNewResource() && baseModel.getOriginatorModel() != null) {
            // The originator is rendered with the same Gson, so both trees use the same key names
            // before they are diffed.
            return pruneJson(diffJson((JsonObject)
                    gson.toJsonTree(baseModel.getOriginatorModel()), serialized));
        }

        // A new resource, or one without an originator, sends every field, subject only to
        // pruning.
        return pruneJson(serialized);
    }

    /**
     * Builds a new Gson on each call, with the same settings as the static one plus two post
     * processors and the request-body adapter.
     */
    Gson provideGson() {
        final GsonFireBuilder gsonBuilder = new GsonFireBuilder();

        gsonBuilder.registerPostProcessor(BaseModel.class, new PostProcessor<BaseModel>() {
            @Override
            public void postDeserialize(BaseModel result, JsonElement src, Gson gson) {
                if (result != null) {
                    // A plain model gets its id as text for its composite id; for example, id 42
                    // gives "42".
                    result.setCompositeId(String.valueOf(result.getId()));
                } else CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, TAG,
                        "BaseModel was null in ForgeGraphModule#provideGson's " +
                                "GsonFireBuilder#registerPostProcessor's postDeserialize");
            }

            @Override
            public void postSerialize(JsonElement src, BaseModel result, Gson gson) {}
        });

        gsonBuilder.registerPostProcessor(Shift.class, new PostProcessor<Shift>() {
            @Override
            public void postDeserialize(Shift result, JsonElement src, Gson gson) {
                if (result != null) {
                    // A generated shift joins id, series id and template id with dots, so id 12,
                    // series 7 and template 3 give "12.7.3"; any other shift uses the id alone.
                    if (result.isGenerated()) {
                        result.setCompositeId(
                                result.getId() + "." + result.getSeriesId() + "." + result.getTemplateId()
                        );
                    } else result.setCompositeId(String.valueOf(result.getId()));
                }
            }

            @Override
            public void postSerialize(JsonElement src, Shift result, Gson gson) {}
        });

        gsonBuilder.enableExclusionByValue();
        final GsonBuilder builder = gsonBuilder.createGsonBuilder()
                .serializeNulls().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        // registerTypeHierarchyAdapter runs serialize for every subtype of BaseModelRequestBody,
        // not only the exact class.
        return builder.registerTypeHierarchyAdapter(BaseModelRequestBody.class, serializer).create();
    }

    SharedPreferences provideSharedPreferences(ForgeApplication application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * new Handler() binds to the Looper of the calling thread, so this must be called on a thread
     * that has one, such as the main thread.
     */
    Handler provideHandler() { return new Handler(); }

    SwipeRefreshHelper provideSwipeRefreshHelper(ResourceUtils resourceUtils) { return new SwipeRefreshHelper(resourceUtils); }

    ResourceUtils provideResourceUtils() { return new ResourceUtils(); }

    MediaIntentHelper provideMediaIntentHelper(ResourceUtils resourceUtils) { return new MediaIntentHelper(resourceUtils); }

    /**
     * Builds its dependencies itself on each call, including a new Gson from provideGson and new
     * DateUtils and LocationHelper objects, instead of taking injected ones.
     */
    AnalyticsTracker provideAnalyticsTracker() { return provideApiRequester(application, provideGson(), provideDateUtils(), provideLocationHelper(application)); }

    AnalyticsTracker provideApiRequester(ForgeApplication application, Gson gson, DateUtils dateUtils, LocationHelper locationHelper) {
        return new AnalyticsTracker(application, gson, dateUtils, locationHelper);
    }

    PubNubChatService provideChatService() { return new PubNubChatService(); }
}
