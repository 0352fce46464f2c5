/*
 * The backend replacement (not the real server): app and mini-app versions and the privacy
 * agreement, as CheckUpdateRemoteDataSource and PrivacyRemoteResource call them.
 */
package com.dorletec.server;

import com.dorletec.server.BackendServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

final class CommonApi {

    private CommonApi() {
    }

    /**
     * version (else the body's "verson"): {"model": UpdateInfo} against app_versions; update_type 2
     * when a newer version is marked force, 1 when one is newer, else 0, with the newer versions'
     * notes, newest first.
     */
    static JsonElement appVersion(Call c) {
        String current = c.optParam("version");
        if (current == null || current.isBlank()) {
            current = c.appVersion();
        }
        List<JsonObject> versions = newestFirst(c.data.array("app_versions"));
        JsonObject latest = versions.get(0);
        int updateType = 0;
        JsonArray notes = new JsonArray();
        for (JsonObject version : versions) {
            if (compare(version.get("version").getAsString(), current) > 0) {
                updateType = Math.max(updateType, version.get("force").getAsBoolean() ? 2 : 1);
                JsonObject note = new JsonObject();
                note.add("version", version.get("version"));
                note.add("create_date", version.get("create_date"));
                note.add("remark", version.get("remark"));
                notes.add(note);
            }
        }
        JsonObject newVersion = new JsonObject();
        newVersion.add("version", latest.get("version"));
        newVersion.addProperty("app_url", c.base + "/files/" + latest.get("file").getAsString());
        newVersion.add("create_date", latest.get("create_date"));
        JsonObject model = new JsonObject();
        model.addProperty("update_type", updateType);
        model.add("update_version", newVersion);
        model.add("update_content", notes);
        return withModel(model);
    }

    /**
     * version, uni_app_version (optional): {"model": UniUpdateInfo} for the newest of
     * uniapp_versions, with its package's URL and MD5 (computed from the file).
     */
    static JsonElement uniappVersion(Call c) throws ApiError {
        String current = c.optParam("uni_app_version");
        List<JsonObject> versions = newestFirst(c.data.array("uniapp_versions"));
        JsonObject latest = versions.get(0);
        int updateType = 0;
        for (JsonObject version : versions) {
            if (compare(version.get("version").getAsString(), current == null ? "" : current) > 0) {
                updateType = Math.max(updateType, version.get("force").getAsBoolean() ? 2 : 1);
            }
        }
        String file = latest.get("file").getAsString();
        JsonObject model = new JsonObject();
        model.addProperty("update_type", updateType);
        model.add("version", latest.get("version"));
        model.addProperty("download_url", c.base + "/files/" + file);
        model.addProperty("authtoken", md5(c, new File(c.data.filesDir, file)));
        model.add("remark", latest.get("remark"));
        return withModel(model);
    }

    /** id (the app's last known one): the newest agreement, updated 1 while this device has not agreed to it. */
    static JsonElement privacyDetail(Call c) {
        JsonObject newest = null;
        for (JsonElement agreement : c.data.array("privacy_agreements")) {
            if (newest == null || agreement.getAsJsonObject().get("id").getAsInt() > newest.get("id").getAsInt()) {
                newest = agreement.getAsJsonObject();
            }
        }
        boolean agreed = c.data.agreedIds(c.deviceId()).contains(newest.get("id").getAsInt());
        newest.addProperty("updated", agreed ? 0 : 1);
        return newest;
    }

    /** id: records that this device agreed to that agreement. */
    static JsonElement privacyRead(Call c) throws ApiError {
        int id = c.intParam("id");
        for (JsonElement agreement : c.data.array("privacy_agreements")) {
            if (agreement.getAsJsonObject().get("id").getAsInt() == id) {
                c.data.agreedIds(c.deviceId()).add(id);
                return null;
            }
        }
        throw c.error(BackendServer.NOT_FOUND, "notFound");
    }

    private static JsonObject withModel(JsonObject model) {
        JsonObject obj = new JsonObject();
        obj.add("model", model);
        return obj;
    }

    private static List<JsonObject> newestFirst(JsonArray versions) {
        List<JsonObject> list = new ArrayList<>();
        versions.forEach(v -> list.add(v.getAsJsonObject()));
        list.sort((a, b) -> compare(b.get("version").getAsString(), a.get("version").getAsString()));
        return list;
    }

    /** Compares dotted versions part by part as numbers; a missing or blank part counts as 0. */
    static int compare(String a, String b) {
        String[] left = a.split("\\D+");
        String[] right = b.split("\\D+");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Long.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Long.parseLong(parts[i]) : 0;
    }

    /** The MD5 in the form the app's download check computes (BigInteger hex). */
    private static String md5(Call c, File file) throws ApiError {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            return new BigInteger(1, digest).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            throw c.error(BackendServer.NOT_FOUND, "notFound");
        }
    }
}
