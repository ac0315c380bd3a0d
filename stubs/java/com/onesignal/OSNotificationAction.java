// Stand-in for OneSignal's OSNotificationAction (com.onesignal:OneSignal 3.x), whose served build
// cannot be used with androidx; nothing is received from a push service.
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
    public String actionID;
}
