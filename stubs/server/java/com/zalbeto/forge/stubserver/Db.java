/*
 * Holds each table as an insertion-ordered map from id to JsonObject, with one id counter shared
 * by all tables. render copies the fields not starting with "_", runs the computed hook, then
 * embeds relations recursively, taken from RELATIONS or from the two hand-coded shift and user
 * cases. query renders rows with every path named in embed, filter_by and order_by, adds distances
 * when latitude and longitude both parse, and keeps rows where each filter matches one of its
 * paths unless keepUnmatched is set. It then sorts by the first order_by path and prunes the
 * relations that were not requested.
 */
package com.zalbeto.forge.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * The stand-in API's in-memory tables (JSON objects keyed by id, with field names as on the wire)
 * and what the list endpoints do with them: embedding related records, filters, ordering and
 * distances. Relations are kept as "*_id" fields; keys starting with "_" are internal and never
 * sent.
 */
final class Db {

    /** A relation that ?embed= can follow: the record holds the key (one) or the targets do (many). */
    private static final class Relation {
        final String target;
        final String key;
        final boolean many;

        Relation(String target, String key, boolean many) {
            this.target = target;
            this.key = key;
            this.many = many;
        }
    }

    private static final Map<String, Relation> RELATIONS = new HashMap<>();

    static {
        one("stores", "positions", "positions", "store_id", true);
        one("positions", "store", "stores", "store_id", false);
        one("positions", "applications", "position_applications", "position_id", true);
        one("position_applications", "position", "positions", "position_id", false);
        one("shifts", "position", "positions", "position_id", false);
        one("shifts", "manager", "users", "manager_id", false);
        one("shifts", "bookings", "bookings", "shift_id", true);
        one("shifts", "ratings", "ratings", "shift_id", true);
        one("ratings", "creator", "users", "creator_id", false);
        one("bookings", "shift", "shifts", "shift_id", false);
        one("bookings", "team_member", "users", "team_member_id", false);
        one("bookings", "breaks", "breaks", "booking_id", true);
        one("users", "educations", "educations", "user_id", true);
        one("users", "employments", "employments", "user_id", true);
        one("users", "references", "references", "user_id", true);
        one("users", "position_applications", "position_applications", "user_id", true);
        one("users", "bookings", "bookings", "team_member_id", true);
        one("users", "shift_events", "shift_events", "user_id", true);
        one("shift_events", "shift", "event_shifts", "shift_id", false);
        one("shift_events", "shift_template", "shift_templates", "shift_template_id", false);
    }

    private static void one(String type, String name, String target, String key, boolean many) {
        RELATIONS.put(type + "." + name, new Relation(target, key, many));
    }

    /** Booking states that hold a place on the shift. */
    static final List<String> ACTIVE_BOOKING = Arrays.asList("CREATED", "STARTED", "WORKED", "RATIFIED", "COMPENSATED");

    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private long lastId;

    JsonObject get(String table, long id) {
        return table(table).get(id);
    }

    JsonObject require(String table, long id, String what) {
        JsonObject row = get(table, id);
        if (row == null) {
            throw ApiError.notFound(what, id);
        }
        return row;
    }

    List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    List<JsonObject> where(String table, String field, long value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsLong() == value) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Stores a new record (or a seeded one that has its id) and stamps its times. */
    JsonObject insert(String table, JsonObject row) {
        long id = row.has("id") && !row.get("id").isJsonNull() && row.get("id").getAsLong() > 0 ? row.get("id").getAsLong() : ++lastId;
        lastId = Math.max(lastId, id);
        row.addProperty("id", id);
        String now = Dates.format(Instant.now());
        if (!row.has("createdAt")) {
            row.addProperty("createdAt", now);
        }
        row.addProperty("updateAt", now);
        table(table).put(id, row);
        return row;
    }

    long nextId() {
        return ++lastId;
    }

    void touch(JsonObject row) {
        row.addProperty("updateAt", Dates.format(Instant.now()));
    }

    boolean delete(String table, long id) {
        return table(table).remove(id) != null;
    }

    private Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    // ---- rendering

    /** A tree of dotted paths, e.g. "position.store.brand,bookings" (see the app's joinFilterPaths). */
    static final class Paths {
        final Map<String, Paths> children = new LinkedHashMap<>();

        static Paths parse(String... lists) {
            Paths root = new Paths();
            for (String list : lists) {
                if (list == null) continue;
                for (String path : list.split(",")) {
                    root.add(path.trim());
                }
            }
            return root;
        }

        void add(String path) {
            Paths node = this;
            for (String segment : path.split("\\.")) {
                if (!segment.isEmpty()) {
                    node = node.children.computeIfAbsent(segment, k -> new Paths());
                }
            }
        }

        boolean isEmpty() {
            return children.isEmpty();
        }
    }

    /** Computes fields that depend on the viewer (a shift's availability) while rendering. */
    interface Computed {
        void apply(String type, JsonObject row, JsonObject out);
    }

    Computed computed = (type, row, out) -> { };

    /** A copy of the record without internal keys, with the relations named in embed. */
    JsonObject render(String type, JsonObject row, Paths embed) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : row.entrySet()) {
            if (!field.getKey().startsWith("_")) {
                out.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        computed.apply(type, row, out);
        for (Map.Entry<String, Paths> child : embed.children.entrySet()) {
            String name = child.getKey();
            Relation relation = RELATIONS.get(type + "." + name);
            if (relation != null) {
                if (relation.many) {
                    JsonArray related = new JsonArray();
                    for (JsonObject target : where(relation.target, relation.key, row.get("id").getAsLong())) {
                        related.add(render(relation.target, target, child.getValue()));
                    }
                    out.add(name, related);
                } else {
                    JsonElement key = row.get(relation.key);
                    JsonObject target = key == null || key.isJsonNull() ? null : get(relation.target, key.getAsLong());
                    out.add(name, target == null ? JsonNull.INSTANCE : render(relation.target, target, child.getValue()));
                }
            } else if ("shifts".equals(type) && "team_members".equals(name)) {
                JsonArray members = new JsonArray();
                for (JsonObject booking : where("bookings", "shift_id", row.get("id").getAsLong())) {
                    JsonObject user = get("users", booking.get("team_member_id").getAsLong());
                    if (user != null && ACTIVE_BOOKING.contains(booking.get("status").getAsString())) {
                        members.add(render("users", user, child.getValue()));
                    }
                }
                out.add(name, members);
            } else if ("users".equals(type) && "managed_stores".equals(name)) {
                JsonArray stores = new JsonArray();
                for (JsonObject store : all("stores")) {
                    if (manages(row.get("id").getAsLong(), store)) {
                        stores.add(render("stores", store, child.getValue()));
                    }
                }
                out.add(name, stores);
            }
        }
        return out;
    }

    static boolean manages(long userId, JsonObject store) {
        JsonElement managers = store.get("_manager_ids");
        if (managers != null && managers.isJsonArray()) {
            for (JsonElement manager : managers.getAsJsonArray()) {
                if (manager.getAsLong() == userId) return true;
            }
        }
        return false;
    }

    // ---- list queries: filter_by/filter_operator/filter_value, order/order_by, latitude/longitude

    /** One filter; several paths are alternatives (extra paths given without their own operator). */
    private static final class Filter {
        final List<String[]> paths = new ArrayList<>();
        final String operator;
        final String value;

        Filter(String path, String operator, String value) {
            this.paths.add(path.split("\\."));
            this.operator = operator;
            this.value = value;
        }
    }

    private static List<Filter> filters(Map<String, String> query) {
        List<Filter> filters = new ArrayList<>();
        String by = query.get("filter_by");
        if (by == null || by.isEmpty()) {
            return filters;
        }
        String[] paths = by.split(",");
        String[] operators = query.getOrDefault("filter_operator", "eq").split(",", -1);
        String[] values = query.getOrDefault("filter_value", "").split(",", -1);
        for (int i = 0; i < paths.length; i++) {
            if (i < operators.length || filters.isEmpty()) {
                filters.add(new Filter(paths[i].trim(), operators[Math.min(i, operators.length - 1)].trim(),
                        values[Math.min(i, values.length - 1)]));
            } else {
                filters.get(filters.size() - 1).paths.add(paths[i].trim().split("\\."));
            }
        }
        return filters;
    }

    /** The relations a query needs to have embedded to evaluate its filters and ordering. */
    static Paths queryPaths(Map<String, String> query) {
        return Paths.parse(query.get("embed"), query.get("filter_by"), query.get("order_by"));
    }

    /**
     * Renders the rows with everything the query refers to, keeps those that pass its filters
     * (to-many relations on a filter path keep only their matching records), adds distances,
     * sorts, then drops the relations the client did not ask to embed.
     */
    List<JsonObject> query(String type, List<JsonObject> rows, Map<String, String> query, boolean keepUnmatched) {
        Paths needed = queryPaths(query);
        Paths requested = Paths.parse(query.get("embed"));
        List<Filter> filters = filters(query);
        Double latitude = number(query.get("latitude"));
        Double longitude = number(query.get("longitude"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject out = render(type, row, needed);
            if (latitude != null && longitude != null) {
                addDistances(out, latitude, longitude);
            }
            boolean keep = true;
            for (Filter filter : filters) {
                boolean any = false;
                for (String[] path : filter.paths) {
                    any |= matches(type, out, path, 0, filter.operator, filter.value);
                }
                keep &= any;
            }
            if (keep || keepUnmatched) {
                result.add(out);
            }
        }
        String orderBy = query.get("order_by");
        if (orderBy != null && !orderBy.isEmpty()) {
            String[] path = orderBy.split(",")[0].split("\\.");
            Comparator<JsonObject> comparator = Comparator.comparing(
                    (Function<JsonObject, JsonPrimitive>) row -> first(row, path, 0), Db::compareNullsLast);
            if ("desc".equalsIgnoreCase(query.get("order"))) {
                comparator = comparator.reversed();
            }
            result.sort(comparator);
        }
        for (JsonObject out : result) {
            prune(type, out, requested);
        }
        return result;
    }

    /** Removes relations that were rendered only for filtering or ordering. */
    private void prune(String type, JsonObject out, Paths requested) {
        for (Iterator<Map.Entry<String, JsonElement>> it = out.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JsonElement> field = it.next();
            Relation relation = RELATIONS.get(type + "." + field.getKey());
            boolean special = ("shifts".equals(type) && "team_members".equals(field.getKey()))
                    || ("users".equals(type) && "managed_stores".equals(field.getKey()));
            if (relation == null && !special) {
                continue;
            }
            Paths child = requested.children.get(field.getKey());
            if (child == null) {
                it.remove();
            } else if (relation != null) {
                JsonElement value = field.getValue();
                if (value.isJsonArray()) {
                    for (JsonElement element : value.getAsJsonArray()) {
                        prune(relation.target, element.getAsJsonObject(), child);
                    }
                } else if (value.isJsonObject()) {
                    prune(relation.target, value.getAsJsonObject(), child);
                }
            }
        }
    }

    private boolean matches(String type, JsonObject row, String[] path, int index, String operator, String value) {
        JsonElement element = row.get(path[index]);
        Relation relation = type == null ? null : RELATIONS.get(type + "." + path[index]);
        String target = relation == null ? null : relation.target;
        if (index == path.length - 1) {
            if (element != null && element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    if (compare(item, operator, value)) return true;
                }
                return false;
            }
            return compare(element, operator, value);
        }
        if (element == null || element.isJsonNull()) {
            return compare(null, operator, value);
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            boolean any = false;
            for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
                JsonElement item = it.next();
                boolean match = item.isJsonObject() && matches(target, item.getAsJsonObject(), path, index + 1, operator, value);
                if (!match && relation != null && relation.many) {
                    it.remove();
                }
                any |= match;
            }
            return any;
        }
        return element.isJsonObject() && matches(target, element.getAsJsonObject(), path, index + 1, operator, value);
    }

    private static boolean compare(JsonElement element, String operator, String value) {
        String actual = element == null || element.isJsonNull() ? "NULL"
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
        if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
            actual = element.getAsBoolean() ? "1" : "0";
            value = "true".equalsIgnoreCase(value) ? "1" : "false".equalsIgnoreCase(value) ? "0" : value;
        }
        Double left = number(actual);
        Double right = number(value);
        int order;
        if (left != null && right != null) {
            order = Double.compare(left, right);
        } else {
            Instant leftDate = Dates.parseOrNull(actual);
            Instant rightDate = Dates.parseOrNull(value);
            order = leftDate != null && rightDate != null ? leftDate.compareTo(rightDate) : actual.compareToIgnoreCase(value);
        }
        switch (operator) {
            case "eq": return order == 0;
            case "neq": return order != 0;
            case "gt": return order > 0;
            case "gteq": return order >= 0;
            case "lt": return order < 0;
            case "lteq": return order <= 0;
            case "matches": return actual.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            default: throw ApiError.validation("filter_operator", "unknown operator " + operator);
        }
    }

    private static JsonPrimitive first(JsonElement element, String[] path, int index) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            return array.size() == 0 ? null : first(array.get(0), path, index);
        }
        if (index == path.length) {
            return element.isJsonPrimitive() ? element.getAsJsonPrimitive() : null;
        }
        return element.isJsonObject() ? first(element.getAsJsonObject().get(path[index]), path, index + 1) : null;
    }

    private static int compareNullsLast(JsonPrimitive a, JsonPrimitive b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? 1 : -1;
        if (a.isNumber() && b.isNumber()) return Double.compare(a.getAsDouble(), b.getAsDouble());
        return a.getAsString().compareToIgnoreCase(b.getAsString());
    }

    /** Sets "distance" (miles, as the app reads it) on every coordinate in the tree. */
    static void addDistances(JsonElement element, double latitude, double longitude) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) addDistances(item, latitude, longitude);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("latitude") && object.has("longitude") && object.get("latitude").isJsonPrimitive()) {
                object.addProperty("distance", metres(latitude, longitude,
                        object.get("latitude").getAsDouble(), object.get("longitude").getAsDouble()) / 1609.344);
            }
            for (Map.Entry<String, JsonElement> field : object.entrySet()) {
                addDistances(field.getValue(), latitude, longitude);
            }
        }
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Double number(String value) {
        if (value == null) return null;
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Dates as the app's Gson writes and reads them ("yyyy-MM-dd'T'HH:mm:ssZZZZZ"). */
    static final class Dates {
        private static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
        private static final DateTimeFormatter READ = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX][X]");

        static String format(Instant instant) {
            return WIRE.format(instant.atZone(ZoneId.systemDefault()));
        }

        static Instant parse(String text, String field) {
            Instant instant = parseOrNull(text);
            if (instant == null) {
                throw ApiError.validation(field, "is not a date: " + text);
            }
            return instant;
        }

        /** Reads the wire format, ISO dates, or java.util.Date#toString() (how Retrofit sends a Date query). */
        static Instant parseOrNull(String text) {
            if (text == null || text.length() < 10 || !Character.isLetterOrDigit(text.charAt(0))) return null;
            try {
                return OffsetDateTime.parse(text, READ).toInstant();
            } catch (DateTimeParseException ignored) {
                // next format
            }
            try {
                return LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant();
            } catch (DateTimeParseException ignored) {
                // next format
            }
            try {
                return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text).toInstant();
            } catch (ParseException e) {
                return null;
            }
        }

        /** Today plus dayOffset days at the local time "HH:mm", for seed data relative to now. */
        static Instant relative(int dayOffset, String localTime) {
            return LocalDate.now().plusDays(dayOffset).atTime(LocalTime.parse(localTime))
                    .atZone(ZoneId.systemDefault()).toInstant();
        }

        private Dates() {
        }
    }

    static String string(JsonObject object, String field) {
        JsonElement element = object == null ? null : object.get(field);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    static long id(JsonObject object, String field) {
        JsonElement element = object == null ? null : object.get(field);
        if (element == null || element.isJsonNull()) return -1;
        if (element.isJsonObject()) return id(element.getAsJsonObject(), "id");
        try {
            return element.getAsLong();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
