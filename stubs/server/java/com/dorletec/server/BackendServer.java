/*
 * The backend replacement (not the real server): a small stand-in for the app's server that speaks
 * the app's request protocol and answers from stubs/server/data.json, serving stubs/server/files/.
 */
package com.dorletec.server;

import com.dorletec.utils.Encrypt;
import com.dorletec.utils.JsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * POST /&lt;path&gt; takes the JSON body RequestBodyBuilder writes and answers the JSON ResponseData
 * reads, with {code, message, state, obj} encrypted in its ciphertext; GET /files/&lt;name&gt;
 * serves a file from the files folder beside the data file.
 */
public final class BackendServer {

    /** One path's work: the obj of a successful answer, or an {@code ApiError}. */
    interface Handler {
        JsonElement handle(Call call) throws ApiError;
    }

    /** Error codes of ErrorMessage.Code that the server answers. */
    static final int MISSING_PARAMETER = 401;
    static final int NOT_LOGGED = 403;
    static final int NOT_FOUND = 404;
    static final int LOGIN_EXPIRED = 405;
    static final int NEED_MESSAGE_VERIFY = 500;
    static final int VERIFY_CODE_ERROR = 501;

    /** Paths that need no live session: the privacy agreement is per device, and agreed to before login too. */
    private static final Set<String> OPEN_PATHS =
            Set.of("login", "logout", "reset/verify", "check/verify", "protocol/detail", "protocol/read");

    private final HttpServer http;
    private final Data data;
    private final int port;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(HttpServer http, Data data, int port) {
        this.http = http;
        this.data = data;
        this.port = port;
        routes.put("login", AccountApi::login);
        routes.put("logout", AccountApi::logout);
        routes.put("reset/verify", AccountApi::sendCode);
        routes.put("check/verify", AccountApi::checkCode);
        routes.put("version", CommonApi::appVersion);
        routes.put("uniapp/version", CommonApi::uniappVersion);
        routes.put("protocol/detail", CommonApi::privacyDetail);
        routes.put("protocol/read", CommonApi::privacyRead);
        routes.put("menu", HomeApi::menu);
        routes.put("workbench/statistics_menu/setting", HomeApi::saveStatisticsMenu);
        routes.put("workbench/statistics_data", HomeApi::statisticsData);
        routes.put("activity/banner", HomeApi::banners);
        routes.put("assistant/mission", HomeApi::missions);
        routes.put("message_center/home/remind", HomeApi::remind);
        routes.put("home/update_message", HomeApi::updateMessage);
        routes.put("message_center/info", MessageApi::info);
        routes.put("message_center/page_list", MessageApi::pageList);
        routes.put("message_center/edit_state", MessageApi::editState);
        routes.put("message_center/detail", MessageApi::detail);
    }

    /**
     * Starts serving on {@code port} (0 picks a free one, see {@code port()}) with the data read
     * from {@code dataFile}; the files it offers are in the "files" folder beside it.
     */
    public static BackendServer start(int port, File dataFile) throws IOException {
        return start(port, Data.load(dataFile));
    }

    /** Serves again on the same port after stop(), keeping the state it had (sessions, reads, ...). */
    public BackendServer restart() throws IOException {
        return start(port, data);
    }

    private static BackendServer start(int port, Data data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        BackendServer server = new BackendServer(http, data, http.getAddress().getPort());
        http.createContext("/", server::exchange);
        http.start();
        return server;
    }

    public int port() {
        return port;
    }

    public void stop() {
        http.stop(0);
    }

    /** The data file when the working directory is the project root or a module of it. */
    public static File defaultDataFile() {
        File fromRoot = new File("stubs/server/data.json");
        return fromRoot.exists() ? fromRoot : new File("../stubs/server/data.json");
    }

    /** Arguments: [port, default 18080] [data file]. Blocks until the process is ended. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dataFile = args.length > 1 ? new File(args[1]) : defaultDataFile();
        BackendServer server = start(port, dataFile);
        System.out.println("Backend replacement on http://localhost:" + server.port() + "/ with " + dataFile.getAbsolutePath());
        Thread.currentThread().join();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring(1);
            String method = ex.getRequestMethod();
            if (path.startsWith("files/") && method.equals("GET")) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null || !method.equals("POST")) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            String answer;
            synchronized (data) {
                answer = answer(path, handler, body, "http://" + (host != null ? host : "localhost:" + port()));
            }
            send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The transport answer: the caller's live session and the encrypted {code, message, state, obj}. */
    private String answer(String path, Handler handler, String body, String base) {
        Call call = new Call(data, path, base);
        JsonObject result = new JsonObject();
        try {
            call.open(body);
            if (!OPEN_PATHS.contains(path)) {
                call.requireUser();
            }
            JsonElement obj = handler.handle(call);
            result.addProperty("code", 200);
            result.addProperty("message", call.message != null ? call.message : data.text("ok"));
            result.addProperty("state", true);
            result.add("obj", obj);
        } catch (ApiError e) {
            System.out.println("[" + path + "] " + e.code + " " + e.getMessage());
            result.addProperty("code", e.code);
            result.addProperty("message", e.getMessage());
            result.addProperty("state", false);
            result.add("obj", e.obj);
        }
        String plain = JsonUtil.INSTANCE.encode(result).replace("{base}", base);
        JsonObject transport = new JsonObject();
        transport.addProperty("code", 200);
        transport.addProperty("message", "");
        transport.addProperty("session", data.isLive(call.session) ? call.session : null);
        transport.addProperty("deviceId", call.deviceId());
        transport.addProperty("timestamp", System.currentTimeMillis());
        transport.addProperty("ciphertext", Encrypt.INSTANCE.encrypt(plain));
        return JsonUtil.INSTANCE.encode(transport);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File file = new File(data.filesDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A failed answer: its code, message and optional obj. */
    static final class ApiError extends Exception {
        final int code;
        final JsonElement obj;

        ApiError(int code, String message, JsonElement obj) {
            super(message);
            this.code = code;
            this.obj = obj;
        }
    }
}
