// Stand-in for firebase-messaging's RemoteMessage (20.0.1). The served one can't run here: it comes
// with FirebaseMessaging, which needs FirebaseApp initialised by a ContentProvider and Google's push
// server. A message is its data and the time it was sent; Builder makes one, stamped as sent when
// built, to hand to FirebaseMessagingService.onMessageReceived.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;
    private final long sentTime;

    RemoteMessage(Map<String, String> data, long sentTime) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.sentTime = sentTime;
    }

    /** The message's key/value payload. */
    public Map<String, String> getData() {
        return data;
    }

    /** When the message was sent, in milliseconds since the epoch. */
    public long getSentTime() {
        return sentTime;
    }

    public static class Builder {

        private final Map<String, String> data = new HashMap<>();

        /** {@code to}: the address the message is sent to; here it is delivered on this device. */
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data, System.currentTimeMillis());
        }
    }
}
