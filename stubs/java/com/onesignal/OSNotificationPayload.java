// Stand-in for OneSignal's OSNotificationPayload (com.onesignal:OneSignal 3.x), whose served build
// cannot be used with androidx; nothing is received from a push service.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public JSONObject additionalData;
}
