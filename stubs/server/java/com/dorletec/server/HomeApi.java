/*
 * The backend replacement (not the real server): the home board's menus, business figures,
 * banners, assistant missions, notices and system message, as HomeRemoteDataSource and
 * BusinessParamsManageRemoteDataSource call them.
 */
package com.dorletec.server;

import com.dorletec.server.BackendServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class HomeApi {

    private HomeApi() {
    }

    /**
     * menu_type, merchants_type, parent_id and node_type (both optional filters): {"list": nodes};
     * the statistics menu's nodes carry checked as saved for that merchant, the checked ones first
     * in their saved order.
     */
    static JsonElement menu(Call c) throws ApiError {
        String menuType = c.param("menu_type");
        String merchantId = merchantOf(c).get("id").getAsString();
        List<JsonObject> nodes = menuType.equals(c.data.string("statistics_menu_type"))
                ? statisticsNodes(c, merchantId) : nodes(c.data.object("menus").getAsJsonArray(menuType));
        String parentId = c.optParam("parent_id");
        String nodeType = c.optParam("node_type");
        JsonArray list = new JsonArray();
        for (JsonObject node : nodes) {
            if ((parentId == null || parentId.equals(node.get("parent_id").getAsString()))
                    && (nodeType == null || nodeType.equals(node.get("node_type").getAsString()))) {
                list.add(node);
            }
        }
        return withList(list);
    }

    /** node_id ("3,7"), merchants_type: saves which statistics nodes that merchant shows, in order. */
    static JsonElement saveStatisticsMenu(Call c) throws ApiError {
        String merchantId = merchantOf(c).get("id").getAsString();
        List<Long> ids = new ArrayList<>();
        List<JsonObject> known = nodes(c.data.object("menus").getAsJsonArray(c.data.string("statistics_menu_type")));
        for (String part : c.param("node_id").split(",")) {
            long id;
            try {
                id = Long.parseLong(part.trim());
            } catch (NumberFormatException e) {
                throw c.error(BackendServer.MISSING_PARAMETER, "missingParameter", "node_id");
            }
            if (known.stream().noneMatch(node -> node.get("id").getAsLong() == id)) {
                throw c.error(BackendServer.NOT_FOUND, "notFound");
            }
            ids.add(id);
        }
        c.data.statisticsSettings.put(merchantId, ids);
        return null;
    }

    /**
     * start_date, end_date (yyyy-MM-dd), merchants_type: {"model": BusinessDataModel}, each shown
     * statistics node's figure summed over the days in range, with the merchant's stock and
     * capital figures.
     */
    static JsonElement statisticsData(Call c) throws ApiError {
        JsonObject merchant = merchantOf(c);
        LocalDate start = date(c, "start_date");
        LocalDate end = date(c, "end_date");
        LocalDate today = LocalDate.now();
        JsonArray businessData = new JsonArray();
        for (JsonObject node : statisticsNodes(c, merchant.get("id").getAsString())) {
            if (node.get("checked").getAsInt() == 0) {
                continue;
            }
            String key = node.get("key_name").getAsString();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement day : merchant.getAsJsonArray("figures")) {
                LocalDate date = today.minusDays(day.getAsJsonObject().get("days_ago").getAsLong());
                JsonElement figure = day.getAsJsonObject().get(key);
                if (figure != null && !date.isBefore(start) && !date.isAfter(end)) {
                    sum = sum.add(figure.getAsBigDecimal());
                }
            }
            JsonObject item = new JsonObject();
            item.add("title", node.get("node_name"));
            item.addProperty("data", sum.setScale(node.get("decimals").getAsInt(), RoundingMode.HALF_UP).toPlainString());
            item.add("tip", node.get("tip"));
            businessData.add(item);
        }
        JsonObject model = new JsonObject();
        model.add("business_data", businessData);
        model.add("stock_detail", merchant.get("stock"));
        model.add("capital_data", merchant.get("capital"));
        JsonObject obj = new JsonObject();
        obj.add("model", model);
        return obj;
    }

    /** merchants_type: {"list": banners}. */
    static JsonElement banners(Call c) {
        return withList(c.data.array("banners"));
    }

    /** merchants_type: {"list": assistant missions}. */
    static JsonElement missions(Call c) {
        return withList(c.data.array("assistant_missions"));
    }

    /** merchants_type: {"list": the newest messages of the home_remind type}, the notices. */
    static JsonElement remind(Call c) {
        JsonObject remind = c.data.object("home_remind");
        List<JsonObject> messages = MessageApi.messagesOf(c, remind.get("type").getAsInt());
        JsonArray list = new JsonArray();
        messages.stream().limit(remind.get("count").getAsInt()).forEach(list::add);
        return withList(list);
    }

    /** merchants_type, version, system: {"model": {"system_message": ...}}. */
    static JsonElement updateMessage(Call c) {
        JsonObject model = new JsonObject();
        model.addProperty("system_message", c.data.string("system_update_message"));
        JsonObject obj = new JsonObject();
        obj.add("model", model);
        return obj;
    }

    /** The statistics menu for a merchant: its saved nodes first and checked, then the others unchecked. */
    private static List<JsonObject> statisticsNodes(Call c, String merchantId) {
        List<JsonObject> nodes = nodes(c.data.object("menus").getAsJsonArray(c.data.string("statistics_menu_type")));
        List<Long> saved = c.data.statisticsSettings.get(merchantId);
        if (saved == null) {
            return nodes;
        }
        List<JsonObject> ordered = new ArrayList<>();
        for (long id : saved) {
            nodes.stream().filter(node -> node.get("id").getAsLong() == id).findFirst().ifPresent(ordered::add);
        }
        for (JsonObject node : nodes) {
            boolean shown = saved.contains(node.get("id").getAsLong());
            node.addProperty("checked", shown ? 1 : 0);
            if (!shown) {
                ordered.add(node);
            }
        }
        return ordered;
    }

    private static List<JsonObject> nodes(JsonArray array) {
        List<JsonObject> nodes = new ArrayList<>();
        if (array != null) {
            array.forEach(node -> nodes.add(node.getAsJsonObject()));
        }
        return nodes;
    }

    /** merchants_type: one of the logged-in user's merchants. */
    private static JsonObject merchantOf(Call c) throws ApiError {
        String id = c.param("merchants_type");
        for (JsonElement own : c.user.getAsJsonArray("merchant_ids")) {
            if (own.getAsString().equals(id)) {
                return c.data.merchant(id);
            }
        }
        throw c.error(BackendServer.NOT_FOUND, "unknownMerchant");
    }

    private static LocalDate date(Call c, String name) throws ApiError {
        try {
            return LocalDate.parse(c.param(name));
        } catch (DateTimeParseException e) {
            throw c.error(BackendServer.MISSING_PARAMETER, "missingParameter", name);
        }
    }

    private static JsonObject withList(JsonArray list) {
        JsonObject obj = new JsonObject();
        obj.add("list", list);
        return obj;
    }
}
