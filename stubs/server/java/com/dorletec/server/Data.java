/*
 * The backend replacement (not the real server): the content of data.json and the state the
 * requests change (sessions, SMS codes, read flags, saved settings, agreed privacy ids), kept in
 * memory from the data file on each start.
 */
package com.dorletec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Data {

    private final JsonObject root;
    /** The folder of the files the server offers for download. */
    final File filesDir;
    /** Session id to user id. */
    private final Map<String, Long> sessions = new HashMap<>();
    /** User name to the SMS code last issued to it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Device id to the privacy agreement ids it agreed to. */
    private final Map<String, Set<Integer>> agreed = new HashMap<>();
    /** Merchant id to the statistics menu node ids saved for it, in their order. */
    final Map<String, List<Long>> statisticsSettings = new HashMap<>();
    /** User id to the ids of the messages it has read. */
    private final Map<Long, Set<Integer>> readIds = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Data(JsonObject root, File filesDir) {
        this.root = root;
        this.filesDir = filesDir;
    }

    static Data load(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            File dir = dataFile.getAbsoluteFile().getParentFile();
            return new Data(JsonParser.parseReader(reader).getAsJsonObject(), new File(dir, "files"));
        }
    }

    String string(String key) {
        return root.get(key).getAsString();
    }

    int integer(String key) {
        return root.get(key).getAsInt();
    }

    JsonArray array(String key) {
        return root.getAsJsonArray(key).deepCopy();
    }

    JsonObject object(String key) {
        return root.getAsJsonObject(key).deepCopy();
    }

    String text(String key, Object... args) {
        return String.format(root.getAsJsonObject("texts").get(key).getAsString(), args);
    }

    JsonObject userByName(String name) {
        for (JsonElement user : root.getAsJsonArray("users")) {
            if (name.equals(profileOf(user).get("user_name").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userById(long id) {
        for (JsonElement user : root.getAsJsonArray("users")) {
            if (profileOf(user).get("id").getAsLong() == id) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject profileOf(JsonElement user) {
        return user.getAsJsonObject().getAsJsonObject("profile");
    }

    /** The LoggedInUser the app decodes: the profile with the user's merchants. */
    JsonObject loggedInUser(JsonObject user) {
        JsonObject model = profileOf(user).deepCopy();
        JsonArray merchants = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("merchant_ids")) {
            JsonObject merchant = merchant(id.getAsString());
            JsonObject info = new JsonObject();
            info.add("id", merchant.get("id"));
            info.add("name", merchant.get("name"));
            info.add("ico", merchant.get("ico"));
            merchants.add(info);
        }
        model.add("merchants_type_list", merchants);
        return model;
    }

    JsonObject merchant(String id) {
        for (JsonElement merchant : root.getAsJsonArray("merchants")) {
            if (merchant.getAsJsonObject().get("id").getAsString().equals(id)) {
                return merchant.getAsJsonObject();
            }
        }
        return null;
    }

    String openSession(JsonObject user) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, profileOf(user).get("id").getAsLong());
        return id;
    }

    boolean isLive(String session) {
        return session != null && sessions.containsKey(session);
    }

    JsonObject sessionUser(String session) {
        Long userId = sessions.get(session);
        return userId == null ? null : userById(userId);
    }

    void endSession(String session) {
        sessions.remove(session);
    }

    void endSessionsOf(JsonObject user) {
        long id = profileOf(user).get("id").getAsLong();
        sessions.values().removeIf(userId -> userId == id);
    }

    /** Issues a new 6-digit code for {@code user} and prints it, as the SMS it stands for. */
    void sendSmsCode(JsonObject user) {
        String name = profileOf(user).get("user_name").getAsString();
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(name, code);
        System.out.println("SMS code for " + name + " (" + profileOf(user).get("contact_phone_number").getAsString() + "): " + code);
    }

    /** True and the code used up when {@code code} is the one last issued to {@code name}. */
    boolean takeSmsCode(String name, String code) {
        if (code == null || !code.equals(smsCodes.get(name))) {
            return false;
        }
        smsCodes.remove(name);
        return true;
    }

    Set<Integer> agreedIds(String deviceId) {
        return agreed.computeIfAbsent(deviceId, k -> new HashSet<>());
    }

    /** The user's read message ids, starting from the messages the data file marks with state 1. */
    Set<Integer> readIds(long userId) {
        return readIds.computeIfAbsent(userId, k -> {
            Set<Integer> ids = new HashSet<>();
            for (JsonElement message : root.getAsJsonArray("messages")) {
                if (message.getAsJsonObject().get("state").getAsInt() == 1) {
                    ids.add(message.getAsJsonObject().get("id").getAsInt());
                }
            }
            return ids;
        });
    }
}
