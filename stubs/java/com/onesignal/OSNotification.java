// Stand-in for OneSignal's OSNotification (com.onesignal:OneSignal 3.x), whose served build cannot
// be used with androidx; nothing is received from a push service.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotification {
    public OSNotificationPayload payload;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            if (payload != null) {
                JSONObject payloadJson = new JSONObject();
                payloadJson.put("notificationID", payload.notificationID);
                payloadJson.put("title", payload.title);
                payloadJson.put("body", payload.body);
                payloadJson.put("additionalData", payload.additionalData);
                json.put("payload", payloadJson);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
