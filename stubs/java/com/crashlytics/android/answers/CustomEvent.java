// Stand-in for Answers' CustomEvent (com.crashlytics.sdk.android:answers), which no registry serves.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {

    private final String eventName;
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Unlike Answers, no limit on attribute count or length is checked here.
     */
    public CustomEvent putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @Override
    public String toString() {
        return eventName + " " + customAttributes;
    }
}
