/*
 * The backend replacement (not the real server): the message centre, as MessageRemoteDataSource
 * calls it, with each user's read flags.
 */
package com.dorletec.server;

import com.dorletec.server.BackendServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class MessageApi {

    private MessageApi() {
    }

    /** No params: {"list": MessageSection} per message type, with its unread count and newest messages. */
    static JsonElement info(Call c) {
        JsonArray sections = new JsonArray();
        for (JsonElement element : c.data.array("message_types")) {
            JsonObject section = element.getAsJsonObject();
            List<JsonObject> messages = messagesOf(c, section.get("type").getAsInt());
            JsonArray latest = new JsonArray();
            messages.stream().limit(c.data.integer("section_latest_count")).forEach(latest::add);
            section.addProperty("unread_count", messages.stream().filter(m -> m.get("state").getAsInt() == 0).count());
            section.add("message_list", latest);
            sections.add(section);
        }
        return withList(sections);
    }

    /** type, pageIndex (from 1), pageSize: {"list": that page of the type's messages, newest first}. */
    static JsonElement pageList(Call c) throws ApiError {
        List<JsonObject> messages = messagesOf(c, c.intParam("type"));
        int pageIndex = c.intParam("pageIndex");
        int pageSize = c.intParam("pageSize");
        if (pageIndex < 1 || pageSize < 1) {
            throw c.error(BackendServer.MISSING_PARAMETER, "missingParameter", "pageIndex/pageSize");
        }
        JsonArray page = new JsonArray();
        messages.stream().skip((long) (pageIndex - 1) * pageSize).limit(pageSize).forEach(page::add);
        return withList(page);
    }

    /** type, operation_type (1: the message remind_id, 2: every message of the type): marks them read. */
    static JsonElement editState(Call c) throws ApiError {
        int type = c.intParam("type");
        Set<Integer> read = c.data.readIds(c.userId());
        int operation = c.intParam("operation_type");
        if (operation == 1) {
            read.add(message(c).get("id").getAsInt());
        } else if (operation == 2) {
            messagesOf(c, type).forEach(m -> read.add(m.get("id").getAsInt()));
        } else {
            throw c.error(BackendServer.MISSING_PARAMETER, "missingParameter", "operation_type");
        }
        return null;
    }

    /** remind_id: {"model": MessageItem}. */
    static JsonElement detail(Call c) throws ApiError {
        JsonObject obj = new JsonObject();
        obj.add("model", message(c));
        return obj;
    }

    /** The user's messages of {@code type}, newest first, state 1 where read. */
    static List<JsonObject> messagesOf(Call c, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : messages(c)) {
            if (message.get("type").getAsInt() == type) {
                list.add(message);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> m.get("create_date").getAsString())
                .thenComparingInt(m -> m.get("id").getAsInt()).reversed());
        return list;
    }

    private static JsonObject message(Call c) throws ApiError {
        int id = c.intParam("remind_id");
        for (JsonObject message : messages(c)) {
            if (message.get("id").getAsInt() == id) {
                return message;
            }
        }
        throw c.error(BackendServer.NOT_FOUND, "notFound");
    }

    private static List<JsonObject> messages(Call c) {
        Set<Integer> read = c.data.readIds(c.userId());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : c.data.array("messages")) {
            JsonObject message = element.getAsJsonObject();
            message.addProperty("state", read.contains(message.get("id").getAsInt()) ? 1 : 0);
            list.add(message);
        }
        return list;
    }

    private static JsonObject withList(JsonArray list) {
        JsonObject obj = new JsonObject();
        obj.add("list", list);
        return obj;
    }
}
