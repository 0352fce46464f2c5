/*
 * The backend replacement (not the real server): one request as RequestBodyBuilder wrote it, with
 * its sign checked and its params decrypted.
 */
package com.dorletec.server;

import com.dorletec.server.BackendServer.ApiError;
import com.dorletec.utils.Encrypt;
import com.dorletec.utils.JsonUtil;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

final class Call {

    final Data data;
    final String path;
    /** "http://host:port" as the caller addressed this server. */
    final String base;
    private JSONObject body = new JSONObject();
    private JSONObject params = new JSONObject();
    /** The caller's session id; login and check/verify replace it with the one they issue. */
    String session;
    /** The logged-in user, once {@code requireUser} or a login set it. */
    JsonObject user;
    /** A success message other than the data file's "ok" text. */
    String message;

    Call(Data data, String path, String base) {
        this.data = data;
        this.path = path;
        this.base = base;
    }

    /** Reads the body, checks its sign and decrypts its params. */
    void open(String text) throws ApiError {
        try {
            body = JsonUtil.INSTANCE.decodeObject(text);
        } catch (RuntimeException e) {
            throw error(BackendServer.MISSING_PARAMETER, "badRequest");
        }
        session = body.optString("session", "");
        String ciphertext = body.optString("ciphertext", "");
        String signed = ciphertext + body.opt("timestamp") + data.string("sign_salt");
        if (ciphertext.isEmpty() || !Encrypt.INSTANCE.encrypt2Md5String(signed).equalsIgnoreCase(body.optString("sign"))) {
            throw error(BackendServer.MISSING_PARAMETER, "badSign");
        }
        try {
            params = JsonUtil.INSTANCE.decodeObject(Encrypt.INSTANCE.decrypt(ciphertext.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw error(BackendServer.MISSING_PARAMETER, "badRequest");
        }
    }

    /** NOT_LOGGED without a session, LOGIN_EXPIRED with one that is unknown or ended. */
    void requireUser() throws ApiError {
        if (session.isEmpty()) {
            throw error(BackendServer.NOT_LOGGED, "notLogged");
        }
        user = data.sessionUser(session);
        if (user == null) {
            throw error(BackendServer.LOGIN_EXPIRED, "loginExpired");
        }
    }

    String deviceId() {
        return body.optString("deviceId", "");
    }

    /** The app version the body carries ("verson"). */
    String appVersion() {
        return body.optString("verson", "");
    }

    /** A param that must be there and not be blank. */
    String param(String name) throws ApiError {
        String value = optParam(name);
        if (value == null || value.isBlank()) {
            throw error(BackendServer.MISSING_PARAMETER, "missingParameter", name);
        }
        return value;
    }

    String optParam(String name) {
        return params.has(name) && !params.isNull(name) ? params.optString(name) : null;
    }

    int intParam(String name) throws ApiError {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            throw error(BackendServer.MISSING_PARAMETER, "missingParameter", name);
        }
    }

    long userId() {
        return user.getAsJsonObject("profile").get("id").getAsLong();
    }

    /** An error whose message is the data file's text {@code key}, formatted with {@code args}. */
    ApiError error(int code, String key, Object... args) {
        return new ApiError(code, data.text(key, args), null);
    }
}
