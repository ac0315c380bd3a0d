package com.zalbeto.forge.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server and for the chat network, which cannot be reached from here.
 * One local HTTP server answers both: the REST API that ForgeApiClient calls (see {@link Api}) and
 * the PubNub REST endpoints the pubnub-gson SDK calls for PubNubChatService (see {@link Chat}).
 * Data lives in memory, seeded from seed.json at start.
 *
 * <p>Start it with {@code java ... com.zalbeto.forge.stubserver.StubServer [port] [seed.json]}, or in
 * a test with {@code StubServer s = StubServer.start(0); s.baseUrl(); ... s.stop();}.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Api api;
    private final Chat chat;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StubServer(HttpServer http, ExecutorService executor, Api api, Chat chat) {
        this.http = http;
        this.executor = executor;
        this.api = api;
        this.chat = chat;
    }

    /** Starts on the loopback address with the bundled seed; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts with the given seed file (null: seed.json beside the sources, or on the class path). */
    public static StubServer start(int port, Path seedFile) throws IOException {
        JsonObject seed = readSeed(seedFile);
        Chat chat = new Chat(seed.has("subscribe_hold_seconds") ? seed.get("subscribe_hold_seconds").getAsLong() * 1000 : 20_000);
        Api api = new Api(seed, chat);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        StubServer server = new StubServer(http, executor, api, chat);
        http.createContext("/", server::serve);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    private static JsonObject readSeed(Path seedFile) throws IOException {
        if (seedFile == null) {
            Path beside = Paths.get("stubs", "server", "seed.json");
            if (Files.exists(beside)) {
                seedFile = beside;
            } else {
                try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
                    if (in == null) {
                        throw new IOException("seed.json not found (give its path as the second argument)");
                    }
                    return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
        }
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The address to point the app's API base URL (and PubNub origin, without the scheme) at. */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    /** Every request answered so far, as "METHOD /path", oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The lines printed for what a real server would mail or send by phone (reset links, codes), oldest first. */
    public List<String> printed() {
        return new ArrayList<>(api.printed);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Whether the app's chat client listens on the channel (a message published now reaches it). */
    public boolean hasChatSubscriber(String channel) {
        return chat.isListened(channel);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("Forge stand-in server on " + server.baseUrl()
                + " (REST API and chat network; seeded users in seed.json). Ctrl-C stops it.");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            requests.add(request.method + " " + request.path);
            reply = Chat.handles(request.segments) ? chat.handle(request) : api.handle(request);
        } catch (ApiError e) {
            reply = Reply.json(e.status, e.toJson());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            reply = Reply.json(503, new ApiError(503, "ServiceUnavailable", null, "stopping").toJson());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, new ApiError(500, "InternalServerError", null, String.valueOf(e)).toJson());
        }
        try {
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().add(header.getKey(), header.getValue());
            }
            if (reply.body == null) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
                exchange.sendResponseHeaders(reply.status, reply.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** A request: method, decoded path segments, decoded query, headers and body. */
    static final class Request {
        final String method;
        final List<String> segments = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Headers headers;
        final byte[] body;
        final String baseUrl;
        final String path;
        final String rawQuery;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod().toUpperCase();
            path = exchange.getRequestURI().getRawPath();
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) segments.add(decode(segment, false));
            }
            rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq), true), eq < 0 ? "" : decode(pair.substring(eq + 1), true));
                }
            }
            headers = exchange.getRequestHeaders();
            try (InputStream in = exchange.getRequestBody()) {
                body = readAll(in);
            }
            String host = headers.getFirst("Host");
            baseUrl = "http://" + (host != null ? host : exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort());
        }

        List<String> headers(String name) {
            List<String> values = headers.get(name);
            return values == null ? Collections.emptyList() : values;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            if (body.length == 0) return new JsonObject();
            try {
                return JsonParser.parseString(bodyText());
            } catch (RuntimeException e) {
                throw ApiError.validation(null, "The body is not JSON");
            }
        }

        JsonObject jsonObject() {
            JsonElement json = json();
            if (!json.isJsonObject()) throw ApiError.validation(null, "The body must be a JSON object");
            return json.getAsJsonObject();
        }

        /** Percent-decoding; '+' is a space only in the query. */
        static String decode(String text, boolean plusIsSpace) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '%' && i + 2 < text.length()) {
                    bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                    i += 2;
                } else if (c == '+' && plusIsSpace) {
                    bytes.write(' ');
                } else {
                    byte[] encoded = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                    bytes.write(encoded, 0, encoded.length);
                }
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** An answer: status, headers and a body (null for none). */
    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Reply bytes(byte[] body, String contentType) {
            return new Reply(200, body, contentType);
        }

        static Reply empty(int status) {
            return new Reply(status, null, null);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
