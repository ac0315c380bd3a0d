/*
 * Serves the chat network's REST calls from one in-memory message list guarded by a single lock:
 * publish appends a message with a new timetoken and wakes waiting subscribers, subscribe
 * long-polls that list, history and fetch read windows of it, and push keeps a channel set per
 * device.
 */
package com.zalbeto.forge.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

/**
 * The chat network's REST endpoints as pubnub-gson 4.25.0 calls them (paths and answers read from
 * its com.pubnub.api.services interfaces and models.server classes): time, publish, subscribe (long
 * poll on timetokens), history (v2), fetch messages (v3), push channel registration, leave and
 * heartbeat. A published message reaches the subscribers of its channel and its history.
 */
final class Chat {

    /** How long a subscribe request waits for a message before answering with none. */
    private final long holdMillis;
    private final Object lock = new Object();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Set<String>> pushChannels = new HashMap<>();
    /** Channels a subscriber has listened on with a timetoken (past its first, timetoken-only call). */
    private final Set<String> listened = new LinkedHashSet<>();
    private long lastTimetoken;
    /** What the network does to a message before delivering it (the API fills in the sender). */
    UnaryOperator<JsonElement> senderResolver = UnaryOperator.identity();

    private static final class Message {
        final long timetoken;
        final String channel;
        final String publisher;
        final JsonElement payload;
        final JsonElement meta;

        Message(long timetoken, String channel, String publisher, JsonElement payload, JsonElement meta) {
            this.timetoken = timetoken;
            this.channel = channel;
            this.publisher = publisher;
            this.payload = payload;
            this.meta = meta;
        }

        JsonObject historyItem() {
            JsonObject item = new JsonObject();
            item.add("message", payload.deepCopy());
            item.addProperty("timetoken", timetoken);
            return item;
        }
    }

    Chat(long holdMillis) {
        this.holdMillis = holdMillis;
    }

    static boolean handles(List<String> segments) {
        if (segments.isEmpty()) return false;
        String first = segments.get(0);
        return "time".equals(first) || "publish".equals(first)
                || (segments.size() > 1 && ("v1".equals(first) && "push".equals(segments.get(1))
                || "v2".equals(first) && Arrays.asList("subscribe", "history", "presence").contains(segments.get(1))
                || "v3".equals(first) && "history".equals(segments.get(1))));
    }

    /** A timetoken: 10^-7 s since the epoch, strictly increasing. */
    private long nextTimetoken() {
        synchronized (lock) {
            lastTimetoken = Math.max(System.currentTimeMillis() * 10_000L, lastTimetoken + 1);
            return lastTimetoken;
        }
    }

    StubServer.Reply handle(StubServer.Request request) throws InterruptedException {
        List<String> s = request.segments;
        String first = s.get(0);
        if ("time".equals(first)) {
            JsonArray time = new JsonArray();
            time.add(nextTimetoken());
            return StubServer.Reply.json(200, time);
        }
        if ("publish".equals(first) && s.size() >= 6) {
            String body = s.size() >= 7 ? s.get(6) : request.bodyText();
            // The store query parameter is never read, so every published message enters history,
            // whereas the real publish call keeps a message out of history when store is 0.
            return publish(s.get(4), request.query.get("uuid"), body, request.query.get("meta"));
        }
        if ("subscribe".equals(s.get(1)) && s.size() >= 4) {
            // Channel groups and filter expressions in the query are ignored, and the region in
            // the answer is always 1.
            return subscribe(s.get(2), channels(s.get(3)), request.query.get("tt"));
        }
        if ("v2".equals(first) && "history".equals(s.get(1)) && s.size() >= 6) {
            return history(s.get(5), request.query);
        }
        if ("v3".equals(first) && s.size() >= 6) {
            return fetchMessages(channels(s.get(5)), request.query);
        }
        if ("push".equals(s.get(1)) && s.size() >= 6) {
            return push(s.get(5), s.size() >= 7 && "remove".equals(s.get(6)), request.query);
        }
        // Leave and heartbeat are answered with OK and change nothing, so no presence state exists
        // here, unlike the real service, which tracks who is present on each channel.
        if ("presence".equals(s.get(1)) && s.size() >= 7) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", 200);
            envelope.addProperty("message", "OK");
            if ("leave".equals(s.get(6))) {
                envelope.addProperty("action", "leave");
            }
            envelope.addProperty("service", "Presence");
            return StubServer.Reply.json(200, envelope);
        }
        return error(404, "Invalid path");
    }

    private static List<String> channels(String list) {
        List<String> channels = new ArrayList<>();
        for (String channel : list.split(",")) {
            if (!channel.isEmpty()) channels.add(channel);
        }
        return channels;
    }

    private StubServer.Reply publish(String channel, String uuid, String messageJson, String metaJson) {
        JsonElement payload;
        JsonElement meta = null;
        try {
            payload = JsonParser.parseString(messageJson);
            if (metaJson != null && !metaJson.isEmpty()) {
                meta = JsonParser.parseString(metaJson);
            }
            payload = senderResolver.apply(payload);
        } catch (JsonParseException e) {
            JsonArray answer = new JsonArray();
            answer.add(0);
            answer.add("Invalid JSON");
            answer.add(String.valueOf(nextTimetoken()));
            return StubServer.Reply.json(400, answer);
        }
        long timetoken;
        synchronized (lock) {
            timetoken = nextTimetoken();
            messages.add(new Message(timetoken, channel, uuid, payload, meta));
            lock.notifyAll();
        }
        JsonArray answer = new JsonArray();
        answer.add(1);
        answer.add("Sent");
        answer.add(String.valueOf(timetoken));
        return StubServer.Reply.json(200, answer);
    }

    /**
     * tt=0 (or none) answers at once with the current timetoken; otherwise waits until the
     * channels have messages newer than tt and answers with them and the newest timetoken.
     */
    private StubServer.Reply subscribe(String subscribeKey, List<String> channels, String tt) throws InterruptedException {
        long since = tt == null ? 0 : Long.parseLong(tt);
        JsonArray found = new JsonArray();
        long next;
        synchronized (lock) {
            if (since == 0) {
                next = nextTimetoken();
            } else {
                listened.addAll(channels);
                long deadline = System.currentTimeMillis() + holdMillis;
                while (true) {
                    next = since;
                    for (Message message : messages) {
                        if (message.timetoken > since && channels.contains(message.channel)) {
                            found.add(envelope(subscribeKey, message));
                            next = Math.max(next, message.timetoken);
                        }
                    }
                    long left = deadline - System.currentTimeMillis();
                    if (found.size() > 0 || left <= 0) break;
                    lock.wait(left);
                }
            }
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("t", String.valueOf(next));
        metadata.addProperty("r", 1);
        JsonObject answer = new JsonObject();
        answer.add("t", metadata);
        answer.add("m", found);
        return StubServer.Reply.json(200, answer);
    }

    private static JsonObject envelope(String subscribeKey, Message message) {
        JsonObject publish = new JsonObject();
        publish.addProperty("t", String.valueOf(message.timetoken));
        publish.addProperty("r", 1);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("a", "1");
        envelope.addProperty("f", 0);
        if (message.publisher != null) envelope.addProperty("i", message.publisher);
        envelope.add("p", publish);
        envelope.addProperty("k", subscribeKey);
        envelope.addProperty("c", message.channel);
        envelope.add("d", message.payload.deepCopy());
        envelope.addProperty("b", message.channel);
        if (message.meta != null) envelope.add("u", message.meta.deepCopy());
        return envelope;
    }

    /** Messages of one channel in the (end, start) window, oldest first, as v2 history answers. */
    private List<Message> window(String channel, Map<String, String> query, int count, boolean fromOldest) {
        Long start = query.containsKey("start") ? Long.valueOf(query.get("start")) : null;
        Long end = query.containsKey("end") ? Long.valueOf(query.get("end")) : null;
        List<Message> matching = new ArrayList<>();
        synchronized (lock) {
            for (Message message : messages) {
                if (message.channel.equals(channel) && (start == null || message.timetoken < start)
                        && (end == null || message.timetoken >= end)) {
                    matching.add(message);
                }
            }
        }
        if (matching.size() > count) {
            matching = fromOldest ? matching.subList(0, count) : matching.subList(matching.size() - count, matching.size());
        }
        return new ArrayList<>(matching);
    }

    private StubServer.Reply history(String channel, Map<String, String> query) {
        int count = Math.min(100, Integer.parseInt(query.getOrDefault("count", "100")));
        boolean includeToken = "true".equals(query.get("include_token"));
        List<Message> page = window(channel, query, count, "true".equals(query.get("reverse")));
        JsonArray items = new JsonArray();
        for (Message message : page) {
            items.add(includeToken ? message.historyItem() : message.payload.deepCopy());
        }
        JsonArray answer = new JsonArray();
        answer.add(items);
        answer.add(page.isEmpty() ? 0 : page.get(0).timetoken);
        answer.add(page.isEmpty() ? 0 : page.get(page.size() - 1).timetoken);
        return StubServer.Reply.json(200, answer);
    }

    private StubServer.Reply fetchMessages(List<String> channels, Map<String, String> query) {
        int max = Integer.parseInt(query.getOrDefault("max", channels.size() > 1 ? "1" : "25"));
        JsonObject byChannel = new JsonObject();
        for (String channel : channels) {
            JsonArray items = new JsonArray();
            for (Message message : window(channel, query, max, false)) {
                items.add(message.historyItem());
            }
            if (items.size() > 0) byChannel.add(channel, items);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("error", false);
        answer.addProperty("error_message", "");
        answer.add("channels", byChannel);
        return StubServer.Reply.json(200, answer);
    }

    /** add=/remove= change the device's push channels, no parameter lists them, /remove clears them. */
    private StubServer.Reply push(String device, boolean removeAll, Map<String, String> query) {
        synchronized (lock) {
            // Registrations are keyed by device alone and the push type parameter is ignored,
            // unlike the real service, which keeps separate registrations for each push type.
            Set<String> registered = pushChannels.computeIfAbsent(device, k -> new LinkedHashSet<>());
            JsonArray answer = new JsonArray();
            if (removeAll) {
                registered.clear();
                answer.add(1);
                answer.add("Removed Device");
            } else if (query.containsKey("add") || query.containsKey("remove")) {
                if (query.containsKey("add")) registered.addAll(channels(query.get("add")));
                if (query.containsKey("remove")) channels(query.get("remove")).forEach(registered::remove);
                answer.add(1);
                answer.add("Modified Channels");
            } else {
                registered.forEach(answer::add);
            }
            return StubServer.Reply.json(200, answer);
        }
    }

    /** The channels a device receives pushes for (for tests and logs). */
    Set<String> pushChannels(String device) {
        synchronized (lock) {
            return new LinkedHashSet<>(pushChannels.getOrDefault(device, new LinkedHashSet<>()));
        }
    }

    /** Whether a subscriber listens on the channel, so that a message published now reaches it. */
    boolean isListened(String channel) {
        synchronized (lock) {
            return listened.contains(channel);
        }
    }

    /** Adds a message as if published (seed data). */
    void seed(String channel, String publisher, JsonElement payload) {
        synchronized (lock) {
            messages.add(new Message(nextTimetoken(), channel, publisher, payload, null));
        }
    }

    private static StubServer.Reply error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("error", true);
        answer.add("message", new JsonPrimitive(message));
        return StubServer.Reply.json(status, answer);
    }
}
