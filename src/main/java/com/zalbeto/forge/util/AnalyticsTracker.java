/*
 * Turns app actions into named analytics events and sends each one to two places: Crashlytics
 * Answers as a custom event with string attributes, and Segment as a track call named by joining
 * category and label. Each public track method builds a new property map and passes it to
 * sendEvent. Some maps are first filled by helpers that record which request fields were set, or
 * how far away a destination is. Plain events go through trackEvent with an empty map.
 * identifyUser and identifyUserById register the user with Segment, and identifyUser also sets
 * Taplytics attributes. Location-based events ask the shared location helper for updates before
 * they read its coordinate.
 */
package com.zalbeto.forge.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.corporation.Corporation;
import com.zalbeto.forge.data.education.EducationRequestBody;
import com.zalbeto.forge.data.employment.EmploymentRequestBody;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.reference.ReferenceRequestBody;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.data.thirdparty.ThirdPartyAccount;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.view.PositionsBottomSheetDialog;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.taplytics.sdk.Taplytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * Used as the Crashlytics log tag when a chat channel id cannot be parsed.
     */
    public static final String TAG = AnalyticsTracker.class.getCanonicalName();

    /**
     * Holds the ForgeApplication given to the constructor and is passed to Analytics.with on every
     * Segment call.
     */
    private Application application;
    /**
     * Supplies today's time and the millisecond gap used for minutes_to_start on shift events.
     */
    private DateUtils dateUtils;
    /**
     * Serialises the whole property map into the Segment label property.
     */
    private Gson gson;
    /**
     * Shared source of the user's current coordinate for distance_in_miles on the directions and
     * shift events.
     */
    private LocationHelper locationProvider;

    public interface LabelProvider {
        String getLabel();
    }

    public AnalyticsTracker(ForgeApplication forgeApplication,
            Gson gson,
            DateUtils dateUtils,
            LocationHelper locationProvider) {

        this.gson = gson;
        this.dateUtils = dateUtils;
        this.application = forgeApplication;
        this.locationProvider = locationProvider;
    }

    // USER

    public void identifyUserById(long userId) {
        // Identifies by id alone, with null traits and options, so no profile fields are sent.
        Analytics.with(application).identify(String.valueOf(userId), null, null);
    }

    public void identifyUser(User user) {
        // createdAt is sent as its toString text, or null when absent. The birthday below is added
        // only when a date of birth exists, as its getTime millisecond value.
        Traits traits = new Traits()
                .putPhone(user.getPhone())
                .putEmail(user.getEmail())
                .putLastName(user.getLastName())
                .putAvatar(user.getProfileImage())
                .putFirstName(user.getFirstName())
                .putCreatedAt(user.getCreatedAt() != null ? user.getCreatedAt().toString() : null);

        if (user.getDateOfBirth() != null) {
            traits.putBirthday(user.getDateOfBirth().getTime());
        }

        Analytics.with(application).identify(String.valueOf(user.getId()), traits, null);

        // Taplytics gets only email and user id. A JSONException while building them is printed
        // and reported to Crashlytics, and whatever attributes were already put are still sent.
        JSONObject attributes = new JSONObject();
        try {
            attributes.put("email", user.getEmail());
            attributes.put("user_id", user.getId());
        } catch (JSONException e) {
            e.printStackTrace();
            CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
        }
        Taplytics.setUserAttributes(attributes);
    }

    public void trackUserRegistered(User user, ThirdPartyAccount.ThirdParty thirdParty) {
        Map<String, Object> eventMap = newEventMap();
        // Only the first position application's id is recorded, and with no applications the key
        // is left out. getPositionApplications must not return null, because isEmpty is called on
        // it directly.
        if (!user.getPositionApplications().isEmpty()) {
            eventMap.put(
                    "position_id",
                    user.getPositionApplications().get(0).getPositionId());
        }
        // third_party and phone appear only when non-null, so a missing key means no third party
        // or no phone.
        if (thirdParty != null) {
            eventMap.put("third_party", thirdParty.analyticsValue());
        }

        if (user.getPhone() != null) {
            eventMap.put("phone", user.getPhone());
        }

        sendEvent("User", "Registered", eventMap);
    }

    public void trackUserAuthenticated(User user, ThirdPartyAccount.ThirdParty thirdParty) {
        Map<String, Object> eventMap = newEventMap();
        // Same first-application rule as registration, but no phone is recorded here.
        if (!user.getPositionApplications().isEmpty()) {
            eventMap.put(
                    "position_id",
                    user.getPositionApplications().get(0).getPositionId());
        }
        if (thirdParty != null) {
            eventMap.put("third_party", thirdParty.analyticsValue());
        }

        sendEvent("User", "Authenticated", eventMap);
    }

    public void trackDeauthenticated() {
        trackEvent("User", "Deauthenticated");
    }

    public void trackForgotPassword() {
        trackEvent("User", "Forgot Password");
    }

    public void trackResetPassword() {
        trackEvent("User", "Reset Password");
    }

    public void trackAccountTypeSelected(boolean isTeamMember) {
        Map<String, Object> eventMap = newEventMap();
        // false maps to manager, so any choice that is not team member is reported as manager.
        eventMap.put("type", isTeamMember ? "team_member" : "manager");

        sendEvent("User", "Selected Account Type", eventMap);
    }

    public void trackBioCreated() {
        trackEvent("User", "Bio Created");
    }

    public void trackBioUpdated() {
        trackEvent("User", "Bio Updated");
    }

    public void trackBioDeleted() {
        trackEvent("User", "Bio Deleted");
    }

    public void trackImageUploaded(String location, String source) {
        Map<String, Object> eventMap = newEventMap();
        eventMap.put("location", location);
        eventMap.put("source", source);

        sendEvent("User", "Image Uploaded", eventMap);
    }

    public void trackImageSkipped() {
        trackEvent("User", "Image Skipped");
    }

    public void trackVideoUploaded(String source) {
        Map<String, Object> eventMap = newEventMap();
        // location is fixed to profile here, unlike trackImageUploaded, where the caller passes
        // it.
        eventMap.put("location", "profile");
        eventMap.put("source", source);

        sendEvent("User", "Video Uploaded", eventMap);
    }

    public void trackVideoDeleted() {
        trackEvent("User", "Video Deleted");
    }

    public void trackEmploymentCreated(EmploymentRequestBody employmentRequestBody) {
        sendEvent(
                "User",
                "Employment Created",
                addEmploymentFlags(newEventMap(), employmentRequestBody));
    }

    public void trackEmploymentUpdated(EmploymentRequestBody employmentRequestBody) {
        sendEvent(
                "User",
                "Employment Updated",
                addEmploymentFlags(newEventMap(), employmentRequestBody));
    }

    /**
     * Records only whether each field is non-null, never its content, so an empty string still
     * counts as present. The same map is changed and returned, so the call can sit directly inside
     * sendEvent.
     */
    private Map<String, Object> addEmploymentFlags(Map<String, Object> eventMap, EmploymentRequestBody employmentRequestBody) {
        eventMap.put("has_city", employmentRequestBody.getCity() != null);
        eventMap.put("has_state", employmentRequestBody.getState() != null);
        eventMap.put("has_title", employmentRequestBody.getTitle() != null);
        eventMap.put("has_end_date", employmentRequestBody.getEndDate() != null);
        eventMap.put("has_employer", employmentRequestBody.getEmployer() != null);
        eventMap.put("has_start_date", employmentRequestBody.getStartDate() != null);
        eventMap.put("has_responsibilities", employmentRequestBody.getResponsibilities() != null);
        return eventMap;
    }

    public void trackEmploymentDeleted() {
        trackEvent("User", "Employment Deleted");
    }

    public void trackEducationCreated(EducationRequestBody educationRequestBody) {
        sendEvent(
                "User",
                "Education Created",
                addEducationFlags(newEventMap(), educationRequestBody));
    }

    public void trackEducationUpdated(EducationRequestBody educationRequestBody) {
        sendEvent(
                "User",
                "Education Updated",
                addEducationFlags(newEventMap(), educationRequestBody));
    }

    /**
     * Same presence-only flags as addEmploymentFlags, for the education fields.
     */
    private Map<String, Object> addEducationFlags(Map<String, Object> eventMap, EducationRequestBody educationRequestBody) {
        eventMap.put("has_city", educationRequestBody.getCity() != null);
        eventMap.put("has_state", educationRequestBody.getState() != null);
        eventMap.put("has_end_date", educationRequestBody.getEndDate() != null);
        eventMap.put("has_start_date", educationRequestBody.getStartDate() != null);
        eventMap.put("has_institution", educationRequestBody.getInstitution() != null);
        eventMap.put("has_specialization", educationRequestBody.getSpecialization() != null);
        return eventMap;
    }

    public void trackEducationDeleted() {
        trackEvent("User", "Education Deleted");
    }

    public void trackReferenceCreated(ReferenceRequestBody referenceRequestBody) {
        sendEvent(
                "User",
                "Reference Created",
                addReferenceFlags(newEventMap(), referenceRequestBody));
    }

    public void trackReferenceUpdated(ReferenceRequestBody referenceRequestBody) {
        sendEvent(
                "User",
                "Reference Updated",
                addReferenceFlags(newEventMap(), referenceRequestBody));
    }

    /**
     * Presence-only flags for the reference fields, following the same rule as the employment and
     * education helpers.
     */
    private Map<String, Object> addReferenceFlags(Map<String, Object> eventMap, ReferenceRequestBody referenceRequestBody) {
        eventMap.put("has_email", referenceRequestBody.getEmail() != null);
        eventMap.put("has_phone", referenceRequestBody.getPhone() != null);
        eventMap.put("has_last_name", referenceRequestBody.getLastName() != null);
        eventMap.put("has_first_name", referenceRequestBody.getFirstName() != null);
        eventMap.put("has_relationship", referenceRequestBody.getRelationship() != null);
        return eventMap;
    }

    public void trackReferenceDeleted() {
        trackEvent("User", "Reference Deleted");
    }

    public void trackPersonalInfoUpdated() {
        trackEvent("User", "Personal Info Updated");
    }

    public void trackShiftEventCreated() {
        trackEvent("User", "Shift Event Created");
    }

    public void trackShiftEventUpdated() {
        trackEvent("User", "Shift Event Updated");
    }

    public void trackShiftEventDeleted() {
        trackEvent("User", "Shift Event Deleted");
    }

    public void trackNotificationToggled(String name, boolean pushEnabled, boolean emailEnabled) {
        Map<String, Object> eventMap = newEventMap();
        eventMap.put("name", name);
        eventMap.put("push_enabled", pushEnabled);
        eventMap.put("email_enabled", emailEnabled);

        sendEvent("User", "Notification Toggled", eventMap);
    }

    // MAP

    public void trackMapPanned() {
        trackEvent("Find Work Map", "Panned");
    }

    public void trackMapZoomedIn() {
        trackEvent("Find Work Map", "Zoomed In");
    }

    public void trackMapZoomedOut() {
        trackEvent("Find Work Map", "Zoomed Out");
    }

    public void trackWorkMapSearched(String location) {
        Map<String, Object> eventMap = newEventMap();
        // The search text goes under value, and type is always location.
        eventMap.put("value", location);
        eventMap.put("type", "location");

        sendEvent("Find Work Map", "Searched", eventMap);
    }

    public void trackPinViewed(long storeId) {
        Map<String, Object> eventMap = newEventMap();
        eventMap.put("store_id", storeId);

        sendEvent("Find Work Map", "Pin Viewed", eventMap);
    }

    // STORE

    public void trackStoreLoaded() {
        trackEvent("Store", "Loaded");
    }

    public void trackStoreGetDirections(Context context, Store store) {
        Map<String, Object> eventMap = newEventMap();
        // Updates are requested before the coordinate is read. If no coordinate is available, the
        // event is still sent, just without distance_in_miles.
        locationProvider.startLocationUpdates(context);
        Coordinate source = locationProvider.getCoordinate();
        if (source != null) {
            Address address = store.getAddress();
            assert address != null;
            Coordinate target = address.getCoordinate();
            assert target != null;
            // addDistanceInMiles writes into the map it returns, so the reassignment keeps the
            // same object.
            eventMap = addDistanceInMiles(source, target, eventMap);
        }
        sendEvent("Store Detail", "Get Directions", eventMap);
    }

    // POSITION

    public void trackPositionApplied(Position position, User user) {
        // Goes from position to store to brand to corporation, and each link is expected to be
        // non-null. application_count is the size of the user's list at the moment of the call.
        Map<String, Object> eventMap = newEventMap();
        Store store = position.getStore();
        assert store != null;
        Brand brand = store.getBrand();
        assert brand != null;
        Corporation corporation = brand.getCorporation();
        assert corporation != null;
        eventMap.put("corporation_claimed", corporation.isClaimed());
        eventMap.put("position_id", position.getId());
        eventMap.put("user_profile_complete", user.hasCompleteEnoughProfile());
        eventMap.put("application_count", user.getPositionApplications().size());

        sendEvent("Position", "Applied", eventMap);
    }

    public void trackPositionsLoaded(List<List<String>> positionOrderPathSelected, String searchValue, List<List<String>> positionSearchPathSelected) {
        Map<String, Object> eventMap = newEventMap();
        // Each comparison uses equals against the dialog's static path lists, so only an exact
        // match sets order_by. An ordering that matches none of them leaves the key out.
        if (PositionsBottomSheetDialog.distancePath.equals(positionOrderPathSelected)) {
            eventMap.put("order_by", "distance");
        } else if (PositionsBottomSheetDialog.storeBrandNamePath.equals(positionOrderPathSelected)) {
            eventMap.put("order_by", "brand_name");
        } else if (PositionsBottomSheetDialog.titleOrderPath.equals(positionOrderPathSelected)) {
            eventMap.put("order_by", "position_title");
        }

        // search_type is set only together with a non-null search value, and is left out when the
        // search path matches neither the brand-name path nor the title path. The brand-name path
        // list is the same one used for ordering.
        if (searchValue != null) {
            eventMap.put("search_value", searchValue);
            if (PositionsBottomSheetDialog.storeBrandNamePath.equals(positionSearchPathSelected)) {
                eventMap.put("search_type", "brand_name");
            } else if (PositionsBottomSheetDialog.titlePath.equals(positionSearchPathSelected)) {
                eventMap.put("search_type", "position_title");
            }
        }

        sendEvent("Position", "Loaded", eventMap);
    }

    public void trackPositionGetDirections(Context context, Position position) {
        Map<String, Object> eventMap = newEventMap();
        locationProvider.startLocationUpdates(context);
        Coordinate source = locationProvider.getCoordinate();
        if (source != null) {
            Store store = position.getStore();
            assert store != null;
            Address address = store.getAddress();
            assert address != null;
            Coordinate target = address.getCoordinate();
            assert target != null;
            eventMap = addDistanceInMiles(source, target, eventMap);
        }

        sendEvent("Position Detail", "Get Directions", eventMap);
    }

    public void trackImproveProfilePromptAccepted() {
        trackEvent("Position Detail", "Improve Your Profile Prompt Accepted");
    }

    public void trackImproveProfilePromptDeclined() {
        trackEvent("Position Detail", "Improve Your Profile Prompt Declined");
    }

    // VERIFY PHONE

    public void trackPhoneVerificationRequested(String type, String origin) {
        Map<String, Object> eventMap = newEventMap();
        eventMap.put("type", type);
        eventMap.put("location", origin);

        sendEvent("Phone Verification", "Requested", eventMap);
    }

    public void trackPhoneVerificationSubmitted() {
        trackEvent("Phone Verification", "Submitted");
    }

    public void trackPhoneVerificationRerequested(String type, String origin) {
        Map<String, Object> eventMap = newEventMap();
        eventMap.put("type", type);
        eventMap.put("location", origin);

        sendEvent("Phone Verification", "Rerequested", eventMap);
    }

    public void trackPhoneVerificationSkipped() {
        trackEvent("Phone Verification", "Skipped");
    }

    // NAVIGATION

    public void trackSideNavigationOpened() {
        trackEvent("Side Navigation", "Opened");
    }

    public void trackSideNavigationTabSelected(String title) {
        Map<String, Object> eventMap = newEventMap();
        eventMap.put("tab", title);

        sendEvent("Side Navigation", "Selected", eventMap);
    }

    // DASHBOARD

    public void trackAskManagerInviteStateViewed() {
        trackEvent("Dashboard", "Ask Manager For Invite State Viewed");
    }

    public void trackManageScheduleStateViewed() {
        trackEvent("Dashboard", "Manage Schedule State Viewed");
    }

    // SHIFT

    public void trackTodayButtonClicked() {
        trackEvent("Scheduling", "Today Button Clicked");
    }

    public void trackPickDateButtonClicked() {
        trackEvent("Scheduling", "Pick Date Button Clicked");
    }

    public void trackFilterButtonClicked() {
        trackEvent("Scheduling", "Filter Button Clicked");
    }

    public void trackShiftsLoaded(boolean ascending, List<Shift.Availability> availabilitiesFilter) {
        Map<String, Object> eventMap = newEventMap();
        eventMap.put("direction", ascending ? "ascending" : "descending");

        // More than one availability filter is reported as all_shifts, whichever filters they are.
        // A single BOOKED or AVAILABLE maps to its own value. A null or empty list, or a single
        // other value, leaves availability out. For example, [BOOKED, AVAILABLE] gives all_shifts
        // and [BOOKED] gives booked.
        if (availabilitiesFilter != null && !availabilitiesFilter.isEmpty()) {
            if (availabilitiesFilter.size() > 1) {
                eventMap.put("availability", "all_shifts");
            } else {
                Shift.Availability availability = availabilitiesFilter.get(0);
                if (Shift.Availability.BOOKED.equals(availability)) {
                    eventMap.put("availability", "booked");
                } else if (Shift.Availability.AVAILABLE.equals(availability)) {
                    eventMap.put("availability", "available");
                }
            }
        }

        sendEvent("Shift", "Loaded", eventMap);
    }

    public void trackShiftBooked(Context context, Shift shift) {
        // Location updates are requested before the coordinate is read further down.
        locationProvider.startLocationUpdates(context);

        Map<String, Object> eventMap = newEventMap();
        eventMap.put("shift_id", shift.getId());
        // toMinutes truncates, so a gap of 90,000 ms is reported as 1 minute. The sign is whatever
        // getMillisBetween returns for today against the shift start.
        eventMap.put("minutes_to_start", TimeUnit.MILLISECONDS.toMinutes(dateUtils.getMillisBetween(dateUtils.getToday(), shift.getStartsAt())));
        Coordinate source = locationProvider.getCoordinate();
        if (source != null) {
            Address workAddress = shift.getWorkAddress();
            Coordinate target = workAddress == null ? null : workAddress.getCoordinate();
            // The returned map is ignored, because the helper writes into eventMap itself.
            addDistanceInMiles(source, target, eventMap);
        }

        sendEvent("Shift", "Booked", eventMap);
    }

    public void trackShiftDropped(Context context, Shift shift) {
        locationProvider.startLocationUpdates(context);

        Map<String, Object> eventMap = newEventMap();
        eventMap.put("shift_id", shift.getId());
        // Same properties as trackShiftBooked, sent under the Dropped label.
        eventMap.put("minutes_to_start", TimeUnit.MILLISECONDS.toMinutes(dateUtils.getMillisBetween(dateUtils.getToday(), shift.getStartsAt())));
        Coordinate source = locationProvider.getCoordinate();
        if (source != null) {
            Address workAddress = shift.getWorkAddress();
            Coordinate target = workAddress == null ? null : workAddress.getCoordinate();
            addDistanceInMiles(source, target, eventMap);
        }

        sendEvent("Shift", "Dropped", eventMap);
    }

    public void trackShiftGetDirections(Context context, Shift shift) {
        Map<String, Object> eventMap = newEventMap();
        locationProvider.startLocationUpdates(context);
        Coordinate source = locationProvider.getCoordinate();
        if (source != null) {
            Address workAddress = shift.getWorkAddress();
            Coordinate target = workAddress == null ? null : workAddress.getCoordinate();
            addDistanceInMiles(source, target, eventMap);
        }

        sendEvent("Shift Detail", "Get Directions", eventMap);
    }

    // CHAT

    public void trackChatConversationSelected(String channelId) {
        Map<String, Object> eventMap = newEventMap();

        // The regex escapes the dot so the id splits on literal dots, and it must give exactly
        // three parts; the first part is not recorded. For example, a.direct.42 gives channel_type
        // direct and channel_resource_id 42. A malformed id only logs an error and sends no event.
        // split drops trailing empty parts, so an id ending in a dot fails the check.
        String[] channelIdParts = channelId.split("\\.");
        if (channelIdParts.length != 3) {
            CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, TAG, "ChannelId was not of expected format when logging Chat Message Selected Analytics event");
        } else {
            String channelType = channelIdParts[1];
            String channelResourceId = channelIdParts[2];

            eventMap.put("channel_id", channelId);
            eventMap.put("channel_type", channelType);
            eventMap.put("channel_resource_id", channelResourceId);

            sendEvent("Chat", "Conversation Selected", eventMap);
        }
    }

    public void trackChatMessageSent(String channelId, int textLength) {
        Map<String, Object> eventMap = newEventMap();

        // Same three-part parsing as trackChatConversationSelected, plus message_length. A
        // malformed id again produces only an error log and no event.
        String[] channelIdParts = channelId.split("\\.");
        if (channelIdParts.length != 3) {
            CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, TAG, "ChannelId was not of expected format when logging Chat Analytics");
        } else {
            String channelType = channelIdParts[1];
            String channelResourceId = channelIdParts[2];

            eventMap.put("channel_id", channelId);
            eventMap.put("channel_type", channelType);
            eventMap.put("channel_resource_id", channelResourceId);
            eventMap.put("message_length", textLength);

            sendEvent("Chat", "Message Sent", eventMap);
        }
    }

    // SETTINGS
    public void trackHelpClicked() {
        trackEvent("Settings", "Help Clicked");
    }

    /**
     * Sends an event with no properties, so Segment still receives the category and a label of {}.
     */
    private void trackEvent(String category, String label) {
        Map<String, Object> eventMap = newEventMap();

        sendEvent(category, label, eventMap);
    }

    private void sendEvent(String category, String label, Map<String, Object> eventMap) {
        // Answers sees only the label, not the category, so the same label under two categories
        // (such as Loaded) becomes one Answers event name.
        CustomEvent eventBuilder = new CustomEvent(label);

        for (Map.Entry<String, Object> entry : eventMap.entrySet()) {
            String key = entry.getKey();
            // Answers attributes are strings, so booleans and numbers become text, and a null
            // value becomes the text null.
            String value = String.valueOf(entry.getValue());
            eventBuilder.putCustomAttribute(key, value);
        }

        Answers.getInstance().logCustom(eventBuilder);

        // Segment gets the joined name, for example User Registered, with the values keeping their
        // original types.
        Analytics.with(application).track(this.formatEventName(category, label), this.toSegmentProperties(category, eventMap));
    }

    public void trackScreen(String screenName) {
        // Screen views go only to Segment, not to Answers.
        Analytics.with(application).screen(screenName);
    }

    private String formatEventName(String category, String label) {
        return String.format("%1$s %2$s", category, label);
    }

    /**
     * Each event gets its own mutable HashMap, so no properties carry over between calls and key
     * order is not fixed.
     */
    private Map<String, Object> newEventMap() {
        return new HashMap<>();
    }

    private Map<String, Object> addDistanceInMiles(Coordinate source, Coordinate target, Map<String, Object> eventMap) {
        // The distance comes from Coordinate.distanceBetweenInMiles and is stored under one fixed
        // key. The map is changed in place and returned for chaining.
        eventMap.put("distance_in_miles", Coordinate.distanceBetweenInMiles(source, target));
        return eventMap;
    }

    /**
     * Copies every entry with its original type, then adds label (the whole map serialised by
     * Gson) and category. Those two keys are written last, so they replace any entry with the same
     * name. For example, {store_id=7} becomes store_id 7, label {"store_id":7} and category Find
     * Work Map.
     */
    private Properties toSegmentProperties(String category, Map<String, Object> eventMap) {
        Properties rtn = new Properties();
        for (Map.Entry<String, Object> entry : eventMap.entrySet()) {
            rtn.put(entry.getKey(), entry.getValue());
        }
        rtn.put("label", gson.toJson(eventMap));
        rtn.put("category", category);

        return rtn;
    }

    public void noOp1() {
    }

    public void noOp2() {
    }

    public void noOp3() {
    }
}
