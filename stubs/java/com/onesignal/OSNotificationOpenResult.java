// Stand-in for OneSignal's OSNotificationOpenResult (com.onesignal:OneSignal 3.x), whose served
// build cannot be used with androidx; nothing is received from a push service.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
