/*
 * The backend replacement (not the real server): login, logout and the SMS check, as
 * LoginDataSource calls them.
 */
package com.dorletec.server;

import com.dorletec.server.BackendServer.ApiError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class AccountApi {

    private AccountApi() {
    }

    /**
     * user_name, user_pwd (the password's MD5): {"model": LoggedInUser} with a new session; a user
     * marked sms_check gets NEED_MESSAGE_VERIFY with the phone number and an SMS code instead.
     */
    static JsonElement login(Call c) throws ApiError {
        JsonObject user = c.data.userByName(c.param("user_name"));
        if (user == null || !user.get("password_md5").getAsString().equalsIgnoreCase(c.param("user_pwd"))) {
            throw c.error(BackendServer.NOT_FOUND, "wrongPassword");
        }
        if (user.get("sms_check").getAsBoolean()) {
            c.data.sendSmsCode(user);
            throw new ApiError(BackendServer.NEED_MESSAGE_VERIFY, c.data.text("needSmsCheck"), phone(user));
        }
        return loggedIn(c, user);
    }

    /** Ends the caller's session and every session of user_name (the app sends no session here). */
    static JsonElement logout(Call c) {
        c.data.endSession(c.session);
        String name = c.optParam("user_name");
        JsonObject user = name == null ? null : c.data.userByName(name);
        if (user != null) {
            c.data.endSessionsOf(user);
        }
        return null;
    }

    /** user_name: issues a new SMS code (printed on the console); obj is the phone number. */
    static JsonElement sendCode(Call c) throws ApiError {
        JsonObject user = userNamed(c);
        c.data.sendSmsCode(user);
        c.message = c.data.text("smsCodeSent", phone(user).getAsString());
        return phone(user);
    }

    /** user_name, verify_code: {"model": LoggedInUser} with a new session for the code last sent. */
    static JsonElement checkCode(Call c) throws ApiError {
        JsonObject user = userNamed(c);
        if (!c.data.takeSmsCode(c.param("user_name"), c.optParam("verify_code"))) {
            throw c.error(BackendServer.VERIFY_CODE_ERROR, "wrongSmsCode");
        }
        return loggedIn(c, user);
    }

    private static JsonObject userNamed(Call c) throws ApiError {
        JsonObject user = c.data.userByName(c.param("user_name"));
        if (user == null) {
            throw c.error(BackendServer.NOT_FOUND, "unknownUser");
        }
        return user;
    }

    private static JsonElement loggedIn(Call c, JsonObject user) {
        c.session = c.data.openSession(user);
        c.user = user;
        JsonObject obj = new JsonObject();
        obj.add("model", c.data.loggedInUser(user));
        return obj;
    }

    private static JsonPrimitive phone(JsonObject user) {
        return user.getAsJsonObject("profile").getAsJsonPrimitive("contact_phone_number");
    }
}
