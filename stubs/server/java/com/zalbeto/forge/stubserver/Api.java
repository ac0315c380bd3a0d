package com.zalbeto.forge.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The REST API that ForgeApiClient calls (api/notification/ApiService), over the records in
 * {@link Db}. Tokens come back in X-Authorization-Token / X-Actor-Token, calls that need a user
 * check "Authorization: JWT token", lists page with Link (rel="next") and X-Total-Count, and errors
 * are ErrorContainer JSON ({@link ApiError}).
 */
final class Api {

    private static final List<String> USER_FIELDS = Arrays.asList("email", "first_name", "last_name", "phone", "bio",
            "date_of_birth", "is_looking_for_work", "address", "spoken_languages", "profile_video", "profile_image");
    private static final Map<String, List<String>> ENTRY_FIELDS = new LinkedHashMap<>();

    static {
        ENTRY_FIELDS.put("educations", Arrays.asList("city", "state", "institution", "specialization", "start_date", "end_date"));
        ENTRY_FIELDS.put("employments", Arrays.asList("city", "state", "title", "employer", "responsibilities", "start_date", "end_date"));
        ENTRY_FIELDS.put("references", Arrays.asList("email", "phone", "first_name", "last_name", "relationship"));
    }
    private static final List<String> APPLICATION_STATUS = Arrays.asList("INTERVIEW", "INVITED", "APPLIED", "ACTIVE", "SUSPENDED", "DISMISSED");
    private static final List<String> CONNECTION_STATUS = Arrays.asList("REQUESTED", "ACTIVE", "REJECTED");

    private final Db db = new Db();
    private final Tokens tokens;
    private final List<String> notificationTypes = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, String> mediaTypes = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** The lines printed for what a real server would mail or send by phone (reset links, codes), oldest first. */
    final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    /** The user whose view is being rendered (a shift's availability depends on it). */
    private long viewer = -1;

    private interface Handler {
        StubServer.Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.handler = handler;
        }

        Map<String, String> match(List<String> segments) {
            if (segments.size() != parts.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), segments.get(i));
                } else if (!parts[i].equals(segments.get(i))) {
                    return null;
                }
            }
            return params;
        }
    }

    /** One request being answered: its path parameters, body and (once asked for) its user. */
    private final class Call {
        final StubServer.Request request;
        final Map<String, String> params;
        final Map<String, String> query;
        private JsonObject body;

        Call(StubServer.Request request, Map<String, String> params) {
            this.request = request;
            this.params = params;
            this.query = request.query;
        }

        long id(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw ApiError.notFound("Record", params.get(name));
            }
        }

        JsonObject body() {
            if (body == null) body = request.jsonObject();
            return body;
        }

        Db.Paths embed() {
            return Db.Paths.parse(query.get("embed"));
        }

        /** The user the call acts for: the token's user, or the one it acts as (X-Actor-Token). */
        long user() {
            long real = realUser();
            JsonObject actor = tokens.verify(request.headers.getFirst("X-Actor-Token"), Tokens.ACTOR);
            if (actor != null && actor.get("actor").getAsLong() == real && db.get("users", actor.get("sub").getAsLong()) != null) {
                viewer = actor.get("sub").getAsLong();
                return viewer;
            }
            viewer = real;
            return real;
        }

        /** The user of the Authorization JWT token; 401 when there is none or it is not valid. */
        long realUser() {
            Long user = jwtUser(request);
            if (user == null) {
                boolean sent = request.headers("Authorization").stream().anyMatch(v -> v.startsWith("JWT "));
                throw ApiError.unauthorized(sent ? "The token is not valid or has expired" : "Sign in to do this");
            }
            return user;
        }

        StubServer.Reply one(String type, JsonObject row, int status) {
            List<JsonObject> rendered = db.query(type, Arrays.asList(row), query, true);
            return StubServer.Reply.json(status, rendered.get(0));
        }

        StubServer.Reply list(String type, List<JsonObject> rows) {
            return page(db.query(type, rows, query, false));
        }

        /** page (from 1) and page_size (default 25) of the rows, with X-Total-Count and Link. */
        StubServer.Reply page(List<JsonObject> rows) {
            int size = Math.max(1, Math.min(200, integer(query.get("page_size"), 25)));
            int page = Math.max(1, integer(query.get("page"), 1));
            int last = Math.max(1, (rows.size() + size - 1) / size);
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                items.add(rows.get(i));
            }
            StubServer.Reply reply = StubServer.Reply.json(200, items).header("X-Total-Count", String.valueOf(rows.size()));
            List<String> links = new ArrayList<>();
            if (page < last) links.add("<" + pageUrl(page + 1) + ">; rel=\"next\"");
            links.add("<" + pageUrl(last) + ">; rel=\"last\"");
            return reply.header("Link", String.join(", ", links));
        }

        private String pageUrl(int page) {
            Map<String, String> next = new LinkedHashMap<>(query);
            next.put("page", String.valueOf(page));
            StringBuilder url = new StringBuilder(request.baseUrl).append(request.path).append('?');
            for (Map.Entry<String, String> entry : next.entrySet()) {
                if (url.charAt(url.length() - 1) != '?') url.append('&');
                url.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
            return url.toString();
        }
    }

    Api(JsonObject seed, Chat chat) {
        String secret = seed.has("token_secret") ? seed.get("token_secret").getAsString()
                : Base64.getEncoder().encodeToString(random.generateSeed(32));
        tokens = new Tokens(secret);
        db.computed = this::compute;
        seed(seed, chat);
        chat.senderResolver = this::sender;
        routes();
    }

    StubServer.Reply handle(StubServer.Request request) {
        synchronized (db) {
            viewer = -1;
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> params = route.match(request.segments);
                if (params == null) continue;
                pathKnown = true;
                if (route.method.equals(request.method)) {
                    return route.handler.handle(new Call(request, params));
                }
            }
            if (pathKnown) {
                throw new ApiError(405, "MethodNotAllowedError", null, request.method + " is not allowed on " + request.path);
            }
            throw new ApiError(404, ApiError.NOT_FOUND, null, "No endpoint " + request.method + " " + request.path);
        }
    }

    private void routes() {
        // account
        route("POST", "/users/register", this::register);
        route("POST", "/users/login", this::login);
        route("POST", "/third_party_accounts/authenticate", this::authenticateThirdParty);
        route("POST", "/users/reset-password", this::resetPassword);
        route("POST", "/users/start_acting", this::startActing);
        route("POST", "/users/stop_acting", this::stopActing);
        route("POST", "/users/{id}/phone/request-sms-otp", this::requestOtp);
        route("POST", "/users/{id}/phone/request-voice-otp", this::requestOtp);
        route("POST", "/users/{id}/phone/verify", this::verifyPhone);
        // users
        route("GET", "/users", this::listUsers);
        route("GET", "/users/{id}", c -> {
            c.user();
            return c.one("users", db.require("users", c.id("id"), "User"), 200);
        });
        route("PATCH", "/users/{id}", this::updateUser);
        route("GET", "/users/{id}/notifications", this::notifications);
        route("PUT", "/users/{id}/notifications/{type}", this::updateNotification);
        // profile entries
        for (String table : ENTRY_FIELDS.keySet()) {
            route("POST", "/" + table, c -> createEntry(c, table));
            route("PATCH", "/" + table + "/{id}", c -> updateEntry(c, table));
            route("DELETE", "/" + table + "/{id}", c -> {
                ownEntry(c, table);
                db.delete(table, c.id("id"));
                return StubServer.Reply.empty(204);
            });
        }
        // stores and positions
        route("GET", "/stores", c -> c.list("stores", db.all("stores")));
        route("GET", "/stores/nearby", this::nearbyStores);
        route("GET", "/stores/{id}", c -> c.one("stores", db.require("stores", c.id("id"), "Store"), 200));
        route("GET", "/store_connections", this::storeConnections);
        route("POST", "/store_connections", this::createStoreConnection);
        route("PATCH", "/store_connections/{id}", this::updateStoreConnection);
        route("GET", "/positions", c -> c.list("positions", db.all("positions")));
        route("GET", "/positions/{id}", c -> c.one("positions", db.require("positions", c.id("id"), "Position"), 200));
        route("POST", "/position_applications", this::createApplication);
        route("PATCH", "/position_applications/{id}", this::updateApplication);
        // shifts and bookings
        route("GET", "/shifts", this::listShifts);
        route("PATCH", "/shifts/{id}", this::updateShift);
        route("DELETE", "/shifts/{id}", this::deleteShift);
        route("GET", "/bookings", c -> c.list("bookings", db.where("bookings", "team_member_id", c.user())));
        route("POST", "/bookings", this::createBooking);
        route("PATCH", "/bookings/{id}", this::updateBookingRoute);
        // availability
        route("POST", "/shift_events", this::createShiftEvent);
        route("PATCH", "/shift_events/{id}", this::updateShiftEvent);
        route("DELETE", "/shift_events/{id}", this::deleteShiftEvent);
        route("DELETE", "/shift_templates/{id}", this::deleteShiftTemplate);
        route("DELETE", "/shift_template_weekdays", this::deleteWeekdays);
        // chat and uploaded media
        route("GET", "/recipients", this::recipients);
        route("GET", "/media/{name}", c -> {
            byte[] bytes = media.get(c.params.get("name"));
            if (bytes == null) throw ApiError.notFound("File", c.params.get("name"));
            return StubServer.Reply.bytes(bytes, mediaTypes.get(c.params.get("name")));
        });
    }

    private void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    // ---- account

    private StubServer.Reply register(Call c) {
        JsonObject body = c.body();
        String email = Db.string(body, "email");
        String password = Db.string(body, "password");
        if (email == null || !email.contains("@")) throw ApiError.validation("email", "must be an email address");
        if (password == null || password.length() < 8) throw ApiError.validation("password", "must have at least 8 characters");
        if (userByEmail(email) != null) throw new ApiError(409, ApiError.DUPLICATE_VALUE, "email", "is already registered");
        JsonObject user = newUser(email);
        copy(body, user, USER_FIELDS);
        user.addProperty("_password", password);
        for (JsonElement item : array(body, "position_applications")) {
            newApplication(item.getAsJsonObject(), user.get("id").getAsLong());
        }
        return withTokens(c, c.one("users", user, 201), user.get("id").getAsLong());
    }

    private JsonObject newUser(String email) {
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("status", "REGISTERED");
        user.addProperty("is_looking_for_work", false);
        user.addProperty("is_phone_verified", false);
        db.insert("users", user);
        for (String type : notificationTypes) {
            notificationPreference(user.get("id").getAsLong(), type);
        }
        return user;
    }

    private StubServer.Reply login(Call c) {
        for (String value : c.request.headers("Authorization")) {
            if (!value.startsWith("Basic ")) continue;
            String credentials;
            try {
                credentials = new String(Base64.getMimeDecoder().decode(value.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                break;
            }
            int colon = credentials.indexOf(':');
            JsonObject user = colon < 0 ? null : userByLogin(credentials.substring(0, colon));
            if (user != null && credentials.substring(colon + 1).equals(Db.string(user, "_password"))) {
                return withTokens(c, c.one("users", user, 200), user.get("id").getAsLong());
            }
        }
        throw new ApiError(401, ApiError.INVALID_CREDENTIALS, null, "The email or password is not correct");
    }

    private StubServer.Reply authenticateThirdParty(Call c) {
        JsonObject body = c.body();
        String name = Db.string(body, "third_party_name");
        String token = Db.string(body, "third_party_token");
        String email = Db.string(body, "email");
        if (name == null || token == null) throw ApiError.validation("third_party_token", "is required");
        for (JsonObject user : db.all("users")) {
            for (JsonElement account : array(user, "third_party_accounts")) {
                JsonObject a = account.getAsJsonObject();
                if (name.equals(Db.string(a, "third_party_name")) && token.equals(Db.string(a, "_token"))) {
                    return withTokens(c, c.one("users", user, 200), user.get("id").getAsLong());
                }
            }
        }
        if (email == null) throw ApiError.validation("email", "is required to create an account");
        if (userByEmail(email) != null) throw new ApiError(409, ApiError.DUPLICATE_VALUE, "email", "already has an account");
        JsonObject user = newUser(email);
        JsonArray accounts = new JsonArray();
        accounts.add(thirdPartyAccount(name, token, email));
        user.add("third_party_accounts", accounts);
        return withTokens(c, c.one("users", user, 201), user.get("id").getAsLong());
    }

    private JsonObject thirdPartyAccount(String name, String token, String alias) {
        JsonObject account = new JsonObject();
        account.addProperty("id", db.nextId());
        account.addProperty("third_party_name", name);
        account.addProperty("third_party_alias", alias);
        account.addProperty("third_party_id", token.matches("\\d{1,18}") ? Long.parseLong(token) : 0);
        account.addProperty("_token", token);
        return account;
    }

    /** Answers 204 for any address; a known one gets a reset token, printed as the link a mail would carry. */
    private StubServer.Reply resetPassword(Call c) {
        JsonObject user = userByEmail(Db.string(c.body(), "email"));
        if (user != null) {
            long id = user.get("id").getAsLong();
            String token = tokens.issue(id, id, Tokens.RESET, Duration.ofDays(1).getSeconds());
            user.addProperty("_reset_until", Instant.now().plus(Duration.ofDays(1)).toEpochMilli());
            print("[stub-server] password reset for " + Db.string(user, "email")
                    + ": https://links.jobs-app.example/link/users/reset-password?token=" + token);
        }
        return StubServer.Reply.empty(204);
    }

    private void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    private StubServer.Reply startActing(Call c) {
        long real = c.realUser();
        JsonObject caller = db.require("users", real, "User");
        if (!"PRIVILEGED".equals(Db.string(caller, "status"))) throw ApiError.forbidden("Only privileged users may act as another user");
        long pawnId = Db.number(c.query.get("pawn_id")) == null ? -1 : Db.number(c.query.get("pawn_id")).longValue();
        JsonObject pawn = db.require("users", pawnId, "User");
        viewer = pawnId;
        // The app reads its user id from the auth token, so acting hands it the pawn's, naming the real user as actor.
        return c.one("users", pawn, 200).header("X-Authorization-Token", tokens.issue(pawnId, real, Tokens.AUTH, 0))
                .header("X-Actor-Token", tokens.issue(pawnId, real, Tokens.ACTOR, 0));
    }

    private StubServer.Reply stopActing(Call c) {
        long real = c.realUser();
        for (String value : c.request.headers("Authorization")) {
            JsonObject payload = value.startsWith("JWT ") ? tokens.verify(value.substring(4), Tokens.AUTH) : null;
            if (payload != null && payload.has("actor")) real = payload.get("actor").getAsLong();
        }
        viewer = real;
        return c.one("users", db.require("users", real, "User"), 200).header("X-Authorization-Token", tokens.issue(real, real, Tokens.AUTH, 0))
                .header("X-Actor-Token", tokens.issue(real, real, Tokens.ACTOR, 0));
    }

    private StubServer.Reply requestOtp(Call c) {
        JsonObject user = self(c);
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        user.addProperty("_otp", otp);
        String via = c.request.path.endsWith("voice-otp") ? "voice call" : "SMS";
        print("[stub-server] " + via + " code for " + Db.string(user, "phone") + ": " + otp);
        return StubServer.Reply.empty(204);
    }

    private StubServer.Reply verifyPhone(Call c) {
        JsonObject user = self(c);
        String otp = Db.string(c.body(), "otp");
        if (otp == null || !otp.equals(Db.string(user, "_otp"))) throw ApiError.validation("otp", "is not the code that was sent");
        user.remove("_otp");
        if (Db.string(c.body(), "phone") != null) user.addProperty("phone", Db.string(c.body(), "phone"));
        user.addProperty("is_phone_verified", true);
        db.touch(user);
        return c.one("users", user, 200);
    }

    private StubServer.Reply withTokens(Call c, StubServer.Reply reply, long userId) {
        String ttlHeader = c.request.headers.getFirst("X-Authorization-TTL");
        long ttl = ttlHeader == null ? Duration.ofDays(30).getSeconds() : Long.parseLong(ttlHeader.trim());
        return reply.header("X-Authorization-Token", tokens.issue(userId, userId, Tokens.AUTH, ttl))
                .header("X-Actor-Token", tokens.issue(userId, userId, Tokens.ACTOR, ttl));
    }

    private Long jwtUser(StubServer.Request request) {
        for (String value : request.headers("Authorization")) {
            if (value.startsWith("JWT ")) {
                JsonObject payload = tokens.verify(value.substring(4), Tokens.AUTH);
                if (payload != null && db.get("users", payload.get("sub").getAsLong()) != null) {
                    return payload.get("sub").getAsLong();
                }
            }
        }
        return null;
    }

    private JsonObject self(Call c) {
        long user = c.user();
        if (user != c.id("id")) throw ApiError.forbidden("You may only change your own account");
        return db.require("users", user, "User");
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : db.all("users")) {
            if (email != null && email.equalsIgnoreCase(Db.string(user, "email"))) return user;
        }
        return null;
    }

    private JsonObject userByLogin(String identifier) {
        JsonObject user = userByEmail(identifier);
        if (user != null) return user;
        for (JsonObject candidate : db.all("users")) {
            if (identifier.equals(Db.string(candidate, "phone"))) return candidate;
        }
        return null;
    }

    // ---- users

    private StubServer.Reply updateUser(Call c) {
        long id = c.id("id");
        JsonObject user = db.require("users", id, "User");
        boolean resetFlow = false;
        Long caller = jwtUser(c.request);
        if (caller != null) {
            if (c.user() != id) throw ApiError.forbidden("You may only change your own account");
        } else {
            // Setting the password after a reset request carries no token: the pending request allows it once.
            boolean setsPassword = c.request.body.length > 0 && !isMultipart(c) && c.body().has("password");
            resetFlow = setsPassword && user.has("_reset_until") && user.get("_reset_until").getAsLong() > System.currentTimeMillis();
            if (!resetFlow) c.realUser();
        }
        if (isMultipart(c)) {
            for (Map.Entry<String, Part> part : multipart(c).entrySet()) {
                if (part.getKey().equals("profile_image") || part.getKey().equals("profile_video")) {
                    String name = UUID.randomUUID() + extension(part.getValue().fileName);
                    media.put(name, part.getValue().bytes);
                    mediaTypes.put(name, part.getValue().contentType);
                    user.addProperty(part.getKey(), c.request.baseUrl + "/media/" + name);
                }
            }
            db.touch(user);
            return c.one("users", user, 200);
        }
        JsonObject body = c.body();
        if (body.has("password") && !body.get("password").isJsonNull()) {
            checkBasicCredentials(c, user);
            String password = body.get("password").getAsString();
            if (password.length() < 8) throw ApiError.validation("password", "must have at least 8 characters");
            user.addProperty("_password", password);
            user.remove("_reset_until");
        }
        String email = Db.string(body, "email");
        if (email != null && !email.equalsIgnoreCase(Db.string(user, "email"))) {
            if (userByEmail(email) != null) throw new ApiError(409, ApiError.DUPLICATE_VALUE, "email", "is already registered");
        }
        copy(body, user, USER_FIELDS);
        for (JsonElement item : array(body, "third_party_accounts")) {
            JsonObject account = item.getAsJsonObject();
            String token = Db.string(account, "third_party_id");
            if (token != null) {
                JsonArray accounts = user.has("third_party_accounts") ? user.getAsJsonArray("third_party_accounts") : new JsonArray();
                accounts.add(thirdPartyAccount(Db.string(account, "third_party_name"), token, Db.string(account, "third_party_alias")));
                user.add("third_party_accounts", accounts);
            }
        }
        for (String table : ENTRY_FIELDS.keySet()) {
            for (JsonElement item : array(body, table)) {
                upsertEntry(table, item.getAsJsonObject(), id);
            }
        }
        for (JsonElement item : array(body, "position_applications")) {
            JsonObject application = item.getAsJsonObject();
            application.addProperty("user_id", id);
            long existing = Db.id(application, "id");
            if (existing > 0) patchApplication(db.require("position_applications", existing, "Position application"), application);
            else newApplication(application, id);
        }
        db.touch(user);
        StubServer.Reply reply = c.one("users", user, 200);
        return resetFlow ? withTokens(c, reply, id) : reply;
    }

    /** A Basic Authorization sent with a password change must carry the current credentials. */
    private void checkBasicCredentials(Call c, JsonObject user) {
        for (String value : c.request.headers("Authorization")) {
            if (value.startsWith("Basic ")) {
                String credentials = new String(Base64.getMimeDecoder().decode(value.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = credentials.indexOf(':');
                if (colon < 0 || userByLogin(credentials.substring(0, colon)) != user
                        || !credentials.substring(colon + 1).equals(Db.string(user, "_password"))) {
                    throw new ApiError(401, ApiError.INVALID_CREDENTIALS, "password", "is not the current password");
                }
            }
        }
    }

    private StubServer.Reply listUsers(Call c) {
        c.user();
        List<JsonObject> users = db.all("users");
        String storeParam = c.query.get("in_network_store_id");
        if (storeParam != null) {
            Set<Long> stores = new LinkedHashSet<>();
            long store = Long.parseLong(storeParam);
            stores.add(store);
            for (JsonObject connection : db.all("store_connections")) {
                if ("ACTIVE".equals(Db.string(connection, "status"))) {
                    if (Db.id(connection, "source_store_id") == store) stores.add(Db.id(connection, "target_store_id"));
                    if (Db.id(connection, "target_store_id") == store) stores.add(Db.id(connection, "source_store_id"));
                }
            }
            List<JsonObject> inNetwork = new ArrayList<>();
            for (JsonObject user : users) {
                if (workedOrAppliedAt(user.get("id").getAsLong(), stores)) inNetwork.add(user);
            }
            users = inNetwork;
        }
        return c.list("users", users);
    }

    private boolean workedOrAppliedAt(long userId, Set<Long> stores) {
        for (JsonObject application : db.where("position_applications", "user_id", userId)) {
            JsonObject position = db.get("positions", Db.id(application, "position_id"));
            if (position != null && stores.contains(Db.id(position, "store_id"))) return true;
        }
        for (JsonObject booking : db.where("bookings", "team_member_id", userId)) {
            JsonObject shift = db.get("shifts", Db.id(booking, "shift_id"));
            JsonObject position = shift == null ? null : db.get("positions", Db.id(shift, "position_id"));
            if (position != null && stores.contains(Db.id(position, "store_id"))) return true;
        }
        return false;
    }

    private StubServer.Reply notifications(Call c) {
        JsonObject user = self(c);
        return c.page(db.query("notifications", db.where("notifications", "_user", user.get("id").getAsLong()), c.query, false));
    }

    private StubServer.Reply updateNotification(Call c) {
        long user = self(c).get("id").getAsLong();
        String type = c.params.get("type");
        JsonObject preference = null;
        for (JsonObject candidate : db.where("notifications", "_user", user)) {
            if (type.equals(Db.string(candidate, "type")) || type.equals(Db.string(candidate, "id"))) preference = candidate;
        }
        if (preference == null) preference = notificationPreference(user, type);
        copy(c.body(), preference, Arrays.asList("email_enabled", "push_enabled"));
        db.touch(preference);
        return c.one("notifications", preference, 200);
    }

    private JsonObject notificationPreference(long user, String type) {
        JsonObject preference = new JsonObject();
        preference.addProperty("_user", user);
        preference.addProperty("user_id", String.valueOf(user));
        preference.addProperty("type", type);
        preference.addProperty("email_enabled", true);
        preference.addProperty("push_enabled", true);
        return db.insert("notifications", preference);
    }

    // ---- educations, employments, references

    private StubServer.Reply createEntry(Call c, String table) {
        long user = c.user();
        JsonObject body = c.body();
        long owner = Db.id(body, "user_id") > 0 ? Db.id(body, "user_id") : user;
        if (owner != user) throw ApiError.forbidden("You may only add to your own profile");
        return c.one(table, upsertEntry(table, body, user), 201);
    }

    private StubServer.Reply updateEntry(Call c, String table) {
        JsonObject entry = ownEntry(c, table);
        copy(c.body(), entry, ENTRY_FIELDS.get(table));
        db.touch(entry);
        return c.one(table, entry, 200);
    }

    private JsonObject ownEntry(Call c, String table) {
        long user = c.user();
        JsonObject entry = db.require(table, c.id("id"), "Entry");
        if (Db.id(entry, "user_id") != user) throw ApiError.forbidden("This entry belongs to another user");
        return entry;
    }

    private JsonObject upsertEntry(String table, JsonObject fields, long user) {
        long id = Db.id(fields, "id");
        JsonObject entry = id > 0 ? db.get(table, id) : null;
        if (entry != null && Db.id(entry, "user_id") != user) throw ApiError.forbidden("This entry belongs to another user");
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("user_id", user);
            copy(fields, entry, ENTRY_FIELDS.get(table));
            return db.insert(table, entry);
        }
        copy(fields, entry, ENTRY_FIELDS.get(table));
        db.touch(entry);
        return entry;
    }

    // ---- stores, store connections, positions, applications

    private StubServer.Reply nearbyStores(Call c) {
        long user = c.user();
        Double latitude = Db.number(c.query.get("latitude"));
        Double longitude = Db.number(c.query.get("longitude"));
        if (latitude == null || longitude == null) {
            throw ApiError.validation("latitude", "latitude and longitude are required");
        }
        // The connections are those of the manager's store at (or nearest to) the sent coordinates.
        JsonObject source = managedStore(user, latitude, longitude);
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject store : db.all("stores")) {
            if (source != null && store == source) continue;
            JsonObject row = store.deepCopy();
            JsonObject connection = source == null ? null : connection(Db.id(source, "id"), Db.id(store, "id"));
            // A store without a connection has an empty status and id 0, as the app's share rows expect.
            row.add("store_connection_status", connection == null ? new JsonPrimitive("") : connection.get("status"));
            row.add("store_connection_id", connection == null ? new JsonPrimitive(0) : connection.get("id"));
            stores.add(row);
        }
        return c.list("stores", stores);
    }

    /** The store the user manages nearest to the coordinates; null when the user manages none. */
    private JsonObject managedStore(long user, double latitude, double longitude) {
        JsonObject nearest = null;
        double nearestMetres = Double.MAX_VALUE;
        for (JsonObject store : db.all("stores")) {
            if (!Db.manages(user, store)) continue;
            JsonObject place = path(store, "address", "coordinate");
            double metres = place == null ? Double.MAX_VALUE : Db.metres(latitude, longitude,
                    place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
            if (nearest == null || metres < nearestMetres) {
                nearest = store;
                nearestMetres = metres;
            }
        }
        return nearest;
    }

    private JsonObject connection(long a, long b) {
        for (JsonObject connection : db.all("store_connections")) {
            long source = Db.id(connection, "source_store_id");
            long target = Db.id(connection, "target_store_id");
            if ((source == a && target == b) || (source == b && target == a)) return connection;
        }
        return null;
    }

    private StubServer.Reply storeConnections(Call c) {
        c.user();
        long store = Db.number(c.query.get("store_id")) == null ? -1 : Db.number(c.query.get("store_id")).longValue();
        List<JsonObject> connections = new ArrayList<>();
        for (JsonObject connection : db.all("store_connections")) {
            if (store < 0 || Db.id(connection, "source_store_id") == store || Db.id(connection, "target_store_id") == store) {
                connections.add(connection);
            }
        }
        return c.list("store_connections", connections);
    }

    private StubServer.Reply createStoreConnection(Call c) {
        long user = c.user();
        JsonObject body = c.body();
        JsonObject source = db.require("stores", Db.id(body, "source_store_id"), "Store");
        JsonObject target = db.require("stores", Db.id(body, "target_store_id"), "Store");
        if (!Db.manages(user, source)) throw ApiError.forbidden("You do not manage the source store");
        if (source == target) throw ApiError.validation("target_store_id", "must be another store");
        if (connection(Db.id(source, "id"), Db.id(target, "id")) != null) {
            throw new ApiError(409, ApiError.DUPLICATE_VALUE, "target_store_id", "is already connected");
        }
        String status = Db.string(body, "status") == null ? "REQUESTED" : Db.string(body, "status");
        if (!CONNECTION_STATUS.contains(status)) throw ApiError.validation("status", "must be one of " + CONNECTION_STATUS);
        JsonObject connection = new JsonObject();
        connection.add("source_store_id", source.get("id"));
        connection.add("target_store_id", target.get("id"));
        connection.addProperty("status", status);
        return c.one("store_connections", db.insert("store_connections", connection), 201);
    }

    private StubServer.Reply updateStoreConnection(Call c) {
        long user = c.user();
        JsonObject connection = db.require("store_connections", c.id("id"), "Store connection");
        JsonObject source = db.get("stores", Db.id(connection, "source_store_id"));
        JsonObject target = db.get("stores", Db.id(connection, "target_store_id"));
        if (!(source != null && Db.manages(user, source)) && !(target != null && Db.manages(user, target))) {
            throw ApiError.forbidden("You do not manage either store");
        }
        String status = Db.string(c.body(), "status");
        if (status != null) {
            if (!CONNECTION_STATUS.contains(status)) throw ApiError.validation("status", "must be one of " + CONNECTION_STATUS);
            connection.addProperty("status", status);
        }
        db.touch(connection);
        return c.one("store_connections", connection, 200);
    }

    private StubServer.Reply createApplication(Call c) {
        long user = c.user();
        JsonObject body = c.body();
        long applicant = Db.id(body, "user_id") > 0 ? Db.id(body, "user_id") : user;
        JsonObject position = db.require("positions", Db.id(body, "position_id"), "Position");
        JsonObject store = db.get("stores", Db.id(position, "store_id"));
        if (applicant != user && !(store != null && Db.manages(user, store))) {
            throw ApiError.forbidden("You may only apply for yourself or invite to your own store");
        }
        db.require("users", applicant, "User");
        return c.one("position_applications", newApplication(body, applicant), 201);
    }

    private JsonObject newApplication(JsonObject body, long applicant) {
        long positionId = Db.id(body, "position_id");
        JsonObject position = db.require("positions", positionId, "Position");
        if (!"PUBLISHED".equals(Db.string(position, "status"))) throw ApiError.validation("position_id", "is closed");
        for (JsonObject existing : db.where("position_applications", "user_id", applicant)) {
            if (Db.id(existing, "position_id") == positionId) {
                throw new ApiError(409, ApiError.DUPLICATE_VALUE, "position_id", "already has an application from this user");
            }
        }
        JsonObject application = new JsonObject();
        application.addProperty("position_id", positionId);
        application.addProperty("user_id", applicant);
        application.addProperty("status", "APPLIED");
        patchApplication(application, body);
        return db.insert("position_applications", application);
    }

    private void patchApplication(JsonObject application, JsonObject body) {
        String status = Db.string(body, "status");
        if (status != null) {
            if (!APPLICATION_STATUS.contains(status)) throw ApiError.validation("status", "must be one of " + APPLICATION_STATUS);
            application.addProperty("status", status);
        }
        db.touch(application);
    }

    private StubServer.Reply updateApplication(Call c) {
        long user = c.user();
        JsonObject application = db.require("position_applications", c.id("id"), "Position application");
        JsonObject position = db.get("positions", Db.id(application, "position_id"));
        JsonObject store = position == null ? null : db.get("stores", Db.id(position, "store_id"));
        if (Db.id(application, "user_id") != user && !(store != null && Db.manages(user, store))) {
            throw ApiError.forbidden("This application is not yours or your store's");
        }
        patchApplication(application, c.body());
        return c.one("position_applications", application, 200);
    }

    // ---- shifts

    /** Adds what depends on the viewer or on other records while rendering. */
    private void compute(String type, JsonObject row, JsonObject out) {
        if ("shifts".equals(type)) {
            out.addProperty("availability", availability(row, viewer));
            // When clocking in opens (the app offers clock-in from then until the shift ends):
            // 15 minutes before the start, until the first clock-in records its time.
            if (!row.has("clockin_at") || row.get("clockin_at").isJsonNull()) {
                out.addProperty("clockin_at", Db.Dates.format(
                        Db.Dates.parse(Db.string(row, "starts_at"), "starts_at").minus(Duration.ofMinutes(15))));
            }
        }
    }

    private List<JsonObject> activeBookings(JsonObject shift) {
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject booking : db.where("bookings", "shift_id", shift.get("id").getAsLong())) {
            if (Db.ACTIVE_BOOKING.contains(Db.string(booking, "status"))) active.add(booking);
        }
        return active;
    }

    /** BOOKED by the user; AVAILABLE when published, in the future and not full; else UNAVAILABLE. */
    private String availability(JsonObject shift, long user) {
        List<JsonObject> active = activeBookings(shift);
        for (JsonObject booking : active) {
            if (Db.id(booking, "team_member_id") == user) return "BOOKED";
        }
        boolean open = "PUBLISHED".equals(Db.string(shift, "status"))
                && Db.Dates.parse(Db.string(shift, "starts_at"), "starts_at").isAfter(Instant.now())
                && active.size() < shift.get("headcount").getAsInt();
        return open ? "AVAILABLE" : "UNAVAILABLE";
    }

    private StubServer.Reply listShifts(Call c) {
        long user = c.user();
        Map<String, String> q = c.query;
        Instant min = q.get("date_min") == null ? null : Db.Dates.parse(q.get("date_min"), "date_min");
        Instant max = q.get("date_max") == null ? null : Db.Dates.parse(q.get("date_max"), "date_max");
        boolean overlapping = "true".equalsIgnoreCase(q.get("overlapping"));
        Set<String> availability = new LinkedHashSet<>();
        if (q.get("availability") != null && !q.get("availability").isEmpty()) {
            for (String value : q.get("availability").split(",")) availability.add(value.trim().toUpperCase(Locale.ROOT));
        }
        double minWage = Db.number(q.get("min_wage")) == null ? 0 : Db.number(q.get("min_wage"));
        long id = Db.number(q.get("id")) == null ? -1 : Db.number(q.get("id")).longValue();
        long series = Db.number(q.get("series_id")) == null ? -1 : Db.number(q.get("series_id")).longValue();
        long template = Db.number(q.get("shift_template_id")) == null ? -1 : Db.number(q.get("shift_template_id")).longValue();
        List<JsonObject> shifts = new ArrayList<>();
        for (JsonObject shift : db.all("shifts")) {
            Instant starts = Db.Dates.parse(Db.string(shift, "starts_at"), "starts_at");
            Instant ends = Db.Dates.parse(Db.string(shift, "ends_at"), "ends_at");
            if (id >= 0 && shift.get("id").getAsLong() != id) continue;
            if (series >= 0 && Db.id(shift, "series_id") != series) continue;
            if (template >= 0 && Db.id(shift, "shift_template_id") != template) continue;
            if (overlapping) {
                if (min != null && !ends.isAfter(min)) continue;
                if (max != null && !starts.isBefore(max)) continue;
            } else {
                if (min != null && starts.isBefore(min)) continue;
                if (max != null && starts.isAfter(max)) continue;
            }
            if (!availability.isEmpty() && !availability.contains(availability(shift, user))) continue;
            if (minWage > 0 && basePay(shift) < minWage) continue;
            shifts.add(shift);
        }
        shifts.sort(Comparator.comparing(shift -> Db.Dates.parse(Db.string(shift, "starts_at"), "starts_at")));
        if ("desc".equalsIgnoreCase(q.get("order")) && q.get("order_by") == null) {
            Collections.reverse(shifts);
        }
        return c.list("shifts", shifts);
    }

    private double basePay(JsonObject shift) {
        JsonObject position = db.get("positions", Db.id(shift, "position_id"));
        double best = -1;
        for (JsonElement wage : array(position, "wages")) {
            JsonElement pay = wage.getAsJsonObject().get("base_pay");
            if (pay != null && !pay.isJsonNull()) best = Math.max(best, pay.getAsDouble());
        }
        return best;
    }

    private StubServer.Reply updateShift(Call c) {
        long user = c.user();
        JsonObject shift = db.require("shifts", c.id("id"), "Shift");
        JsonObject body = c.body();
        boolean manager = Db.id(shift, "manager_id") == user;
        List<JsonObject> ratings = new ArrayList<>();
        for (JsonElement item : array(body, "ratings")) {
            JsonObject rating = item.getAsJsonObject();
            long creator = Db.id(rating, "creator") > 0 ? Db.id(rating, "creator") : user;
            if (creator != user) throw ApiError.forbidden("Ratings are made in your own name");
            if (!manager && !hasBooking(shift, user)) throw ApiError.forbidden("Only the shift's team and manager rate it");
            int value = rating.has("rating") ? rating.get("rating").getAsInt() : 0;
            if (value < 1 || value > 5) throw ApiError.validation("rating", "must be from 1 to 5");
            JsonObject stored = new JsonObject();
            stored.add("shift_id", shift.get("id"));
            stored.addProperty("creator_id", creator);
            stored.addProperty("rating", value);
            stored.add("description", rating.has("description") ? rating.get("description") : JsonNull.INSTANCE);
            ratings.add(stored);
        }
        List<String> managed = Arrays.asList("starts_at", "ends_at", "headcount", "instructions", "drop_by");
        for (String field : managed) {
            if (body.has(field) && !manager) throw ApiError.forbidden("Only the shift's manager changes " + field);
        }
        for (JsonElement item : array(body, "bookings")) {
            JsonObject changes = item.getAsJsonObject();
            JsonObject booking = db.require("bookings", Db.id(changes, "id"), "Booking");
            if (Db.id(booking, "shift_id") != shift.get("id").getAsLong()) throw ApiError.validation("bookings", "booking is of another shift");
            updateBooking(booking, changes, user);
        }
        for (JsonObject rating : ratings) {
            db.insert("ratings", rating);
        }
        for (String field : managed) {
            if (body.has(field)) shift.add(field, body.get(field));
        }
        db.touch(shift);
        return c.one("shifts", shift, 200);
    }

    private boolean hasBooking(JsonObject shift, long user) {
        for (JsonObject booking : db.where("bookings", "shift_id", shift.get("id").getAsLong())) {
            if (Db.id(booking, "team_member_id") == user) return true;
        }
        return false;
    }

    /** A worker's own availability shift is deleted; a store shift is canceled by its manager. */
    private StubServer.Reply deleteShift(Call c) {
        long user = c.user();
        long id = c.id("id");
        JsonObject eventShift = db.get("event_shifts", id);
        if (eventShift != null) {
            for (JsonObject event : db.where("shift_events", "shift_id", id)) {
                if (Db.id(event, "user_id") != user) throw ApiError.forbidden("This is another user's availability");
                event.add("shift_id", JsonNull.INSTANCE);
            }
            db.delete("event_shifts", id);
            return StubServer.Reply.empty(204);
        }
        JsonObject shift = db.require("shifts", id, "Shift");
        if (Db.id(shift, "manager_id") != user) throw ApiError.forbidden("Only the shift's manager cancels it");
        shift.addProperty("status", "CANCELED");
        db.touch(shift);
        return StubServer.Reply.empty(204);
    }

    // ---- bookings

    private StubServer.Reply createBooking(Call c) {
        long user = c.user();
        JsonObject body = c.body();
        long member = Db.id(body, "team_member") > 0 ? Db.id(body, "team_member") : user;
        if (member != user) throw ApiError.forbidden("You may only book shifts for yourself");
        JsonObject shiftRef = body.has("shift") && body.get("shift").isJsonObject() ? body.getAsJsonObject("shift") : new JsonObject();
        JsonObject shift = null;
        if (Db.id(shiftRef, "id") > 0) {
            shift = db.require("shifts", Db.id(shiftRef, "id"), "Shift");
        } else {
            for (JsonObject candidate : db.all("shifts")) {
                if (Db.id(candidate, "series_id") == Db.id(shiftRef, "series_id") && Db.id(candidate, "series_id") > 0
                        && Db.id(candidate, "shift_template_id") == Db.id(shiftRef, "shift_template_id")) {
                    shift = candidate;
                }
            }
            if (shift == null) throw ApiError.notFound("Shift", shiftRef);
        }
        String availability = availability(shift, user);
        if ("BOOKED".equals(availability)) throw new ApiError(409, ApiError.DUPLICATE_VALUE, "shift", "is already booked by you");
        if (!"AVAILABLE".equals(availability)) throw new ApiError(409, ApiError.CONFLICT, "shift", "is no longer available");
        JsonObject booking = new JsonObject();
        booking.add("shift_id", shift.get("id"));
        booking.addProperty("team_member_id", user);
        booking.addProperty("status", "CREATED");
        db.insert("bookings", booking);
        db.touch(shift);
        return c.one("bookings", booking, 201);
    }

    private StubServer.Reply updateBookingRoute(Call c) {
        long user = c.user();
        JsonObject booking = db.require("bookings", c.id("id"), "Booking");
        updateBooking(booking, c.body(), user);
        return c.one("bookings", booking, 200);
    }

    /**
     * Applies a booking change: status moves (CREATED -> STARTED -> WORKED, CREATED -> DROPPED,
     * DROPPED -> CREATED), clock-in/out times and coordinates, and breaks started or ended.
     */
    private void updateBooking(JsonObject booking, JsonObject changes, long user) {
        JsonObject shift = db.require("shifts", Db.id(booking, "shift_id"), "Shift");
        boolean member = Db.id(booking, "team_member_id") == user;
        boolean manager = Db.id(shift, "manager_id") == user;
        if (!member && !manager) throw ApiError.forbidden("This booking is not yours");
        String from = Db.string(booking, "status");
        JsonObject clockIn = object(changes, "clock_in");
        JsonObject clockOut = object(changes, "clock_out");
        String to = Db.string(changes, "status");
        if (to == null) to = clockOut != null ? "WORKED" : clockIn != null ? "STARTED" : from;
        // Everything is checked before anything changes.
        if (!to.equals(from)) {
            boolean allowed = ("CREATED".equals(from) && ("DROPPED".equals(to) || "STARTED".equals(to)))
                    || ("STARTED".equals(from) && "WORKED".equals(to))
                    || ("DROPPED".equals(from) && "CREATED".equals(to))
                    || (manager && Arrays.asList("RATIFIED", "MISSED", "COMPENSATED").contains(to));
            if (!allowed) throw ApiError.validation("status", "a booking cannot go from " + from + " to " + to);
            if ("STARTED".equals(to) && clockIn == null) throw ApiError.validation("clock_in", "is required to start");
            if ("CREATED".equals(to) && activeBookings(shift).size() >= shift.get("headcount").getAsInt()) {
                throw new ApiError(409, ApiError.CONFLICT, "shift", "is full");
            }
        }
        if (clockIn != null && !"CREATED".equals(from)) throw ApiError.validation("clock_in", "the booking is " + from);
        if (clockOut != null && !"STARTED".equals(from)) throw ApiError.validation("clock_out", "the booking is " + from);
        JsonObject clockInEvent = clockIn == null ? null : clockEvent(clockIn, shift);
        JsonObject clockOutEvent = clockOut == null && "WORKED".equals(to) && !to.equals(from) ? clockEvent(new JsonObject(), null)
                : clockOut == null ? null : clockEvent(clockOut, null);
        JsonArray breaks = array(changes, "breaks");
        JsonObject ongoing = ongoingBreak(booking);
        for (JsonElement item : breaks) {
            JsonObject change = item.getAsJsonObject();
            if (!"STARTED".equals(from) && !"STARTED".equals(to)) throw ApiError.validation("breaks", "breaks are taken while clocked in");
            long breakId = Db.id(change, "id");
            if (breakId > 0) {
                JsonObject pause = db.require("breaks", breakId, "Break");
                if (Db.id(pause, "booking_id") != booking.get("id").getAsLong()) throw ApiError.validation("breaks", "break of another booking");
                if (object(change, "end") != null) {
                    if (pause != ongoing) throw ApiError.validation("breaks", "the break has ended");
                }
            } else if (object(change, "start") != null && ongoing != null) {
                throw ApiError.validation("breaks", "a break is already going on");
            }
        }
        // Then the changes are made.
        for (JsonElement item : breaks) {
            JsonObject change = item.getAsJsonObject();
            if (Db.id(change, "id") > 0 && object(change, "end") != null) {
                JsonObject pause = db.get("breaks", Db.id(change, "id"));
                pause.add("end", clockEvent(object(change, "end"), null));
                db.touch(pause);
            } else if (Db.id(change, "id") <= 0 && object(change, "start") != null) {
                JsonObject pause = new JsonObject();
                pause.add("booking_id", booking.get("id"));
                pause.add("start", clockEvent(object(change, "start"), null));
                db.insert("breaks", pause);
            }
        }
        if (clockInEvent != null) {
            booking.add("clock_in", clockInEvent);
            if (!shift.has("clockin_at") || shift.get("clockin_at").isJsonNull()) shift.add("clockin_at", clockInEvent.get("timestamp"));
        }
        if (clockOutEvent != null) {
            JsonObject pause = ongoingBreak(booking);
            if (pause != null) pause.add("end", clockEvent(clockOutEvent, null));
            booking.add("clock_out", clockOutEvent);
        }
        booking.addProperty("status", to);
        db.touch(booking);
        db.touch(shift);
    }

    private static JsonObject object(JsonObject parent, String field) {
        JsonElement element = parent == null ? null : parent.get(field);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private JsonObject ongoingBreak(JsonObject booking) {
        for (JsonObject pause : db.where("breaks", "booking_id", booking.get("id").getAsLong())) {
            if (!pause.has("end") || pause.get("end").isJsonNull()) return pause;
        }
        return null;
    }

    /**
     * A clock event: the given timestamp (or now) and coordinate. With a shift whose corporation
     * restricts the clock-in location, the coordinate must be within its maximum distance.
     */
    private JsonObject clockEvent(JsonObject given, JsonObject shift) {
        JsonObject event = new JsonObject();
        event.addProperty("id", db.nextId());
        String timestamp = Db.string(given, "timestamp");
        event.addProperty("timestamp", Db.Dates.format(timestamp == null ? Instant.now() : Db.Dates.parse(timestamp, "timestamp")));
        JsonObject coordinate = given.has("coordinate") && given.get("coordinate").isJsonObject() ? given.getAsJsonObject("coordinate") : null;
        event.add("coordinate", coordinate == null ? JsonNull.INSTANCE : coordinate.deepCopy());
        if (shift != null) {
            JsonObject position = db.get("positions", Db.id(shift, "position_id"));
            JsonObject store = position == null ? null : db.get("stores", Db.id(position, "store_id"));
            JsonObject corporation = path(store, "brand", "corporation");
            JsonObject place = path(store, "address", "coordinate");
            if (corporation != null && corporation.has("restricts_clockin_location")
                    && corporation.get("restricts_clockin_location").getAsBoolean() && place != null) {
                if (coordinate == null) throw ApiError.validation("coordinate", "is required to clock in here");
                double distance = Db.metres(coordinate.get("latitude").getAsDouble(), coordinate.get("longitude").getAsDouble(),
                        place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
                double allowed = corporation.get("maximum_clockin_distance").getAsDouble();
                if (distance > allowed) {
                    throw ApiError.validation("coordinate", String.format(Locale.ROOT,
                            "is %.0f m from the store; clock in within %.0f m", distance, allowed));
                }
            }
        }
        return event;
    }

    // ---- availability (shift events, their shifts and templates)

    private StubServer.Reply createShiftEvent(Call c) {
        long user = c.user();
        JsonObject body = c.body();
        if (Db.id(body, "user_id") > 0 && Db.id(body, "user_id") != user) throw ApiError.forbidden("Availability is set for yourself");
        JsonObject event = new JsonObject();
        event.addProperty("user_id", user);
        applyShiftEvent(event, body, user);
        if (!event.has("shift_id") && !event.has("shift_template_id")) {
            throw ApiError.validation("shift", "a shift or a shift template is required");
        }
        db.insert("shift_events", event);
        return eventReply(c, event, 201);
    }

    private StubServer.Reply updateShiftEvent(Call c) {
        long user = c.user();
        JsonObject event = ownEvent(c.id("id"), user);
        applyShiftEvent(event, c.body(), user);
        db.touch(event);
        return eventReply(c, event, 200);
    }

    private StubServer.Reply eventReply(Call c, JsonObject event, int status) {
        if (c.query.get("embed") == null) c.query.put("embed", "shift,shift_template");
        return c.one("shift_events", event, status);
    }

    private void applyShiftEvent(JsonObject event, JsonObject body, long user) {
        for (String field : Arrays.asList("reason", "timezone")) {
            if (body.has(field)) event.add(field, body.get(field));
        }
        if (body.has("shift") && body.get("shift").isJsonObject()) {
            JsonObject given = body.getAsJsonObject("shift");
            long id = Db.id(given, "id");
            JsonObject shift = id > 0 ? db.require("event_shifts", id, "Shift") : new JsonObject();
            for (String field : Arrays.asList("starts_at", "ends_at")) {
                if (given.has(field)) shift.addProperty(field, Db.Dates.format(Db.Dates.parse(Db.string(given, field), field)));
            }
            if (!shift.has("starts_at") || !shift.has("ends_at")
                    || !Db.Dates.parse(Db.string(shift, "ends_at"), "ends_at").isAfter(Db.Dates.parse(Db.string(shift, "starts_at"), "starts_at"))) {
                throw ApiError.validation("shift", "needs starts_at before ends_at");
            }
            shift.addProperty("status", "PUBLISHED");
            shift.addProperty("headcount", 1);
            if (id <= 0) db.insert("event_shifts", shift);
            event.add("shift_id", shift.get("id"));
        }
        if (body.has("shift_template") && body.get("shift_template").isJsonObject()) {
            JsonObject given = body.getAsJsonObject("shift_template");
            long id = Db.id(given, "id");
            JsonObject template = id > 0 ? db.require("shift_templates", id, "Shift template") : new JsonObject();
            copy(given, template, Arrays.asList("timespan", "headcount", "local_start_time", "start_date", "end_date"));
            if (given.has("weekdays")) {
                JsonArray weekdays = new JsonArray();
                for (JsonElement day : given.getAsJsonArray("weekdays")) {
                    JsonObject weekday = day.getAsJsonObject().deepCopy();
                    if (Db.id(weekday, "id") <= 0) weekday.addProperty("id", db.nextId());
                    weekdays.add(weekday);
                }
                template.add("weekdays", weekdays);
            }
            template.addProperty("_user", user);
            if (id <= 0) db.insert("shift_templates", template);
            event.add("shift_template_id", template.get("id"));
        }
    }

    private JsonObject ownEvent(long id, long user) {
        JsonObject event = db.require("shift_events", id, "Shift event");
        if (Db.id(event, "user_id") != user) throw ApiError.forbidden("This is another user's availability");
        return event;
    }

    private StubServer.Reply deleteShiftEvent(Call c) {
        JsonObject event = ownEvent(c.id("id"), c.user());
        if (Db.id(event, "shift_id") > 0) db.delete("event_shifts", Db.id(event, "shift_id"));
        if (Db.id(event, "shift_template_id") > 0) db.delete("shift_templates", Db.id(event, "shift_template_id"));
        db.delete("shift_events", c.id("id"));
        return StubServer.Reply.empty(204);
    }

    private StubServer.Reply deleteShiftTemplate(Call c) {
        long user = c.user();
        JsonObject template = db.require("shift_templates", c.id("id"), "Shift template");
        if (Db.id(template, "_user") != user) throw ApiError.forbidden("This is another user's availability");
        for (JsonObject event : db.where("shift_events", "shift_template_id", c.id("id"))) {
            event.add("shift_template_id", JsonNull.INSTANCE);
        }
        db.delete("shift_templates", c.id("id"));
        return StubServer.Reply.empty(204);
    }

    /** The body lists weekday entries ({"id": .., "day_of_week": ..}) to remove from the user's templates. */
    private StubServer.Reply deleteWeekdays(Call c) {
        long user = c.user();
        JsonElement body = c.request.json();
        if (!body.isJsonArray()) throw ApiError.validation(null, "The body must be a list of weekdays");
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonElement day : body.getAsJsonArray()) ids.add(Db.id(day.getAsJsonObject(), "id"));
        for (JsonObject template : db.all("shift_templates")) {
            if (Db.id(template, "_user") != user || !template.has("weekdays")) continue;
            JsonArray kept = new JsonArray();
            for (JsonElement day : template.getAsJsonArray("weekdays")) {
                if (!ids.contains(Db.id(day.getAsJsonObject(), "id"))) kept.add(day);
            }
            template.add("weekdays", kept);
        }
        return StubServer.Reply.empty(204);
    }

    // ---- chat recipients and senders

    /**
     * The people the user can chat with: the managers of the shifts the user booked and the team
     * members booked on the shifts the user manages. Each pair shares the channel "direct-a-b".
     */
    private StubServer.Reply recipients(Call c) {
        long user = c.user();
        Map<Long, JsonObject> others = new LinkedHashMap<>();
        Map<Long, String> context = new HashMap<>();
        for (JsonObject booking : db.all("bookings")) {
            JsonObject shift = db.get("shifts", Db.id(booking, "shift_id"));
            if (shift == null) continue;
            long member = Db.id(booking, "team_member_id");
            long manager = Db.id(shift, "manager_id");
            long other = member == user ? manager : manager == user ? member : -1;
            if (other > 0 && other != user && db.get("users", other) != null) {
                others.put(other, db.get("users", other));
                JsonObject position = db.get("positions", Db.id(shift, "position_id"));
                JsonObject store = position == null ? null : db.get("stores", Db.id(position, "store_id"));
                if (store != null) context.put(other, Db.string(store, "name"));
            }
        }
        List<JsonObject> recipients = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> entry : others.entrySet()) {
            JsonObject other = entry.getValue();
            JsonObject recipient = new JsonObject();
            recipient.addProperty("id", "direct-" + Math.min(user, entry.getKey()) + "-" + Math.max(user, entry.getKey()));
            recipient.addProperty("type", "USER");
            recipient.addProperty("display_name", (Db.string(other, "first_name") + " " + Db.string(other, "last_name")).trim());
            recipient.add("display_image", other.has("profile_image") ? other.get("profile_image") : JsonNull.INSTANCE);
            recipient.addProperty("display_context", context.get(entry.getKey()));
            recipient.addProperty("resource_id", String.valueOf(entry.getKey()));
            recipients.add(recipient);
        }
        return c.page(recipients);
    }

    /**
     * What the chat network does with a published chat message: the sender's token in "authToken"
     * is replaced by the sender's public details in "sender".
     */
    private JsonElement sender(JsonElement payload) {
        if (!payload.isJsonObject() || !payload.getAsJsonObject().has("authToken")) return payload;
        JsonObject message = payload.getAsJsonObject().deepCopy();
        String token = Db.string(message, "authToken");
        message.remove("authToken");
        JsonObject claims = tokens.verify(token, Tokens.ACTOR);
        if (claims == null) claims = tokens.verify(token, Tokens.AUTH);
        synchronized (db) {
            JsonObject user = claims == null ? null : db.get("users", claims.get("sub").getAsLong());
            if (user != null) {
                JsonObject sender = new JsonObject();
                for (String field : Arrays.asList("id", "first_name", "last_name", "profile_image")) {
                    if (user.has(field)) sender.add(field, user.get(field));
                }
                message.add("sender", sender);
            }
        }
        return message;
    }

    // ---- seed data

    private void seed(JsonObject seed, Chat chat) {
        for (JsonElement type : array(seed, "notification_types")) notificationTypes.add(type.getAsString());
        for (String table : Arrays.asList("users", "stores", "positions", "position_applications", "educations",
                "employments", "references", "store_connections", "shifts", "bookings")) {
            for (JsonElement item : array(seed, table)) {
                JsonObject row = item.getAsJsonObject().deepCopy();
                if ("users".equals(table)) {
                    row.add("_password", row.remove("password"));
                }
                if ("stores".equals(table) && row.has("manager_ids")) {
                    row.add("_manager_ids", row.remove("manager_ids"));
                }
                if ("shifts".equals(table)) {
                    int day = row.remove("day").getAsInt();
                    Instant starts = Db.Dates.relative(day, row.remove("start").getAsString());
                    Instant ends = starts.plus(Duration.ofMinutes(Math.round(row.remove("hours").getAsDouble() * 60)));
                    row.addProperty("starts_at", Db.Dates.format(starts));
                    row.addProperty("ends_at", Db.Dates.format(ends));
                    row.addProperty("drop_by", Db.Dates.format(starts.minus(Duration.ofHours(24))));
                    if (!row.has("status")) row.addProperty("status", "PUBLISHED");
                }
                if ("bookings".equals(table) && row.has("clocked") && row.remove("clocked").getAsBoolean()) {
                    JsonObject shift = db.require("shifts", Db.id(row, "shift_id"), "Shift");
                    JsonObject position = db.get("positions", Db.id(shift, "position_id"));
                    JsonObject place = path(db.get("stores", Db.id(position, "store_id")), "address", "coordinate");
                    for (String[] clock : new String[][]{{"clock_in", "starts_at"}, {"clock_out", "ends_at"}}) {
                        JsonObject given = new JsonObject();
                        given.add("timestamp", shift.get(clock[1]));
                        if (place != null) given.add("coordinate", place.deepCopy());
                        row.add(clock[0], clockEvent(given, null));
                    }
                }
                db.insert(table, row);
            }
        }
        for (JsonObject user : db.all("users")) {
            for (String type : notificationTypes) notificationPreference(user.get("id").getAsLong(), type);
        }
        for (JsonElement item : array(seed, "chat_messages")) {
            JsonObject message = item.getAsJsonObject();
            chat.seed(Db.string(message, "channel"), Db.string(message, "publisher"), message.get("message"));
        }
    }

    // ---- helpers

    private static JsonArray array(JsonObject object, String field) {
        JsonElement element = object == null ? null : object.get(field);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject path(JsonObject object, String... fields) {
        JsonObject current = object;
        for (String field : fields) {
            if (current == null || !current.has(field) || !current.get(field).isJsonObject()) return null;
            current = current.getAsJsonObject(field);
        }
        return current;
    }

    private static void copy(JsonObject from, JsonObject to, List<String> fields) {
        for (String field : fields) {
            if (from.has(field)) {
                JsonElement value = from.get(field);
                boolean date = field.endsWith("_date") || field.equals("date_of_birth");
                if (date && value.isJsonPrimitive()) {
                    to.addProperty(field, Db.Dates.format(Db.Dates.parse(value.getAsString(), field)));
                } else if (value.isJsonObject() && to.get(field) instanceof JsonObject && Db.id(value.getAsJsonObject(), "id") > 0
                        && Db.id(value.getAsJsonObject(), "id") == Db.id(to.getAsJsonObject(field), "id")) {
                    // A nested record sent with its id carries only its changed fields.
                    for (Map.Entry<String, JsonElement> change : value.getAsJsonObject().entrySet()) {
                        to.getAsJsonObject(field).add(change.getKey(), change.getValue().deepCopy());
                    }
                } else {
                    to.add(field, value.deepCopy());
                }
            }
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int integer(String value, int fallback) {
        Double number = Db.number(value);
        return number == null ? fallback : number.intValue();
    }

    // ---- multipart uploads

    private static final class Part {
        String fileName;
        String contentType = "application/octet-stream";
        byte[] bytes;
    }

    private static boolean isMultipart(Call c) {
        String type = c.request.headers.getFirst("Content-Type");
        return type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/");
    }

    private static Map<String, Part> multipart(Call c) {
        String type = c.request.headers.getFirst("Content-Type");
        int at = type.indexOf("boundary=");
        if (at < 0) throw ApiError.validation(null, "multipart body without boundary");
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = c.request.body;
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0 || headersStart >= body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2;
            part.bytes = Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            if (name != null) parts.put(name, part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.startsWith(name + "=")) return trimmed.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }
}
