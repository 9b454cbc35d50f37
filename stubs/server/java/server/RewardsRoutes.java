/* Stand-in server (see StandInServer): the rewards catalogue - categories, special deals, the reward list and search, details, nearby. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class RewardsRoutes {

    private RewardsRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("/seed-rewards.json");
        // each category with its rewards, for the browse tab
        server.route("GET", "/rewards/api/browse_reward_categories/", true, request -> {
            JsonArray results = new JsonArray();
            for (JsonElement category : server.table("reward_categories")) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"name", "slug", "point_required"}) {
                    row.add(field, category.getAsJsonObject().get(field));
                }
                JsonArray rewards = new JsonArray();
                for (JsonElement reward : server.table("rewards")) {
                    if (field(reward, "category").equals(field(category, "slug"))) {
                        rewards.add(item(reward.getAsJsonObject()));
                    }
                }
                row.add("reward", rewards);
                results.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("results", results);
            return StandInServer.ok(body);
        });
        // the special deals strip
        server.route("GET", "/rewards/api/specialdeals/", true, request -> {
            JsonArray results = new JsonArray();
            for (JsonElement deal : server.table("special_deals")) {
                JsonObject row = deal.getAsJsonObject().deepCopy();
                row.remove("rewards");
                results.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("results", results);
            return StandInServer.ok(body);
        });
        // one deal's rewards, as a page
        server.route("GET", "/rewards/api/specialdeals/(\\d+)/?", true, request -> {
            JsonObject deal = server.find("special_deals", "pk", request.path.group(1));
            if (deal == null) {
                return StandInServer.error(404, "detail", "Not found.");
            }
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement pk : deal.getAsJsonArray("rewards")) {
                items.add(item(server.find("rewards", "pk", pk.getAsString())));
            }
            return StandInServer.ok(StandInServer.page(items, request));
        });
        // the reward list: by category, sub-categories (any of them), text, sorted; or nearby, by distance
        server.route("GET", "/rewards/api/rewards/", true, request -> {
            JsonObject page = StandInServer.page(list(server, request), request);
            // the older lists read a reward's description, thumbnail and whether the user's points reach it
            int points = request.user.has("points") ? request.user.get("points").getAsInt() : 0;
            for (JsonElement item : page.getAsJsonArray("results")) {
                JsonObject row = item.getAsJsonObject();
                row.add("description", row.get("display_description"));
                row.add("thumbnail_img_url", row.get("display_img_url"));
                row.addProperty("redeemable", row.get("points").getAsInt() <= points);
            }
            return StandInServer.ok(page);
        });
        // one reward in full
        server.route("GET", "/rewards/api/rewards/(\\d+)/", true, request -> {
            JsonObject reward = server.find("rewards", "pk", request.path.group(1));
            return reward == null ? StandInServer.error(404, "detail", "Not found.") : StandInServer.okWithNulls(detail(reward));
        });
        // the categories (one, when ?category= names it) with their sub-categories, for the filter
        server.route("GET", "/rewards/api/categories/", true, request -> {
            String slug = request.query.getOrDefault("category", "");
            JsonArray body = new JsonArray();
            for (JsonElement category : server.table("reward_categories")) {
                if (slug.isEmpty() || slug.equals(field(category, "slug"))) {
                    body.add(category);
                }
            }
            return StandInServer.ok(body);
        });
    }

    private static List<JsonElement> list(StandInServer server, StandInServer.Request request) {
        String category = request.query.getOrDefault("category", "");
        List<String> subCategories = request.query.containsKey("sub_category")
                ? Arrays.asList(request.query.get("sub_category").split(",")) : List.of();
        String text = request.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement reward : server.table("rewards")) {
            JsonObject row = reward.getAsJsonObject();
            boolean matches = (category.isEmpty() || category.equals("all") || category.equals(field(row, "category")))
                    && (subCategories.isEmpty() || subCategories.contains(field(row, "sub_category")))
                    && (text.isEmpty() || field(row, "name").toLowerCase(Locale.ROOT).contains(text)
                    || field(row, "display_description").replaceAll("<[^>]*>", "").toLowerCase(Locale.ROOT).contains(text));
            if (matches) {
                rows.add(row);
            }
        }
        Comparator<JsonObject> byName = Comparator.comparing(row -> field(row, "name").toLowerCase(Locale.ROOT));
        String sort = request.query.getOrDefault("sort", "az");
        if (request.query.containsKey("lat") && request.query.containsKey("lng")) {
            double lat = Double.parseDouble(request.query.get("lat"));
            double lng = Double.parseDouble(request.query.get("lng"));
            rows.removeIf(row -> distance(row, lat, lng) == Double.MAX_VALUE);
            rows.sort(Comparator.comparingDouble(row -> distance(row, lat, lng)));
        } else if (sort.equals("za")) {
            rows.sort(byName.reversed());
        } else if (sort.equals("latest")) {
            rows.sort(Comparator.comparing((JsonObject row) -> field(row, "created")).reversed());
        } else {
            rows.sort(byName);
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject row : rows) {
            items.add(item(row));
        }
        return items;
    }

    /** The nearest outlet's distance in km (haversine), or MAX_VALUE for a reward without outlets. */
    private static double distance(JsonObject reward, double lat, double lng) {
        double nearest = Double.MAX_VALUE;
        JsonElement locations = reward.get("locations");
        if (locations != null && locations.isJsonArray()) {
            for (JsonElement location : locations.getAsJsonArray()) {
                JsonArray coordinates = location.getAsJsonObject().getAsJsonArray("coordinates");
                double dLat = Math.toRadians(coordinates.get(1).getAsDouble() - lat);
                double dLng = Math.toRadians(coordinates.get(0).getAsDouble() - lng);
                double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                        * Math.cos(Math.toRadians(coordinates.get(1).getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
                nearest = Math.min(nearest, 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
            }
        }
        return nearest;
    }

    /** A reward as the lists show it. */
    private static JsonObject item(JsonObject reward) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"pk", "name", "display_description", "display_img_url", "points", "is_featured",
                "category", "sub_category"}) {
            item.add(field, reward.get(field));
        }
        return item;
    }

    /** A reward in full, as the detail screen reads it; a field the seed leaves out is empty. */
    private static JsonObject detail(JsonObject reward) {
        JsonObject detail = reward.deepCopy();
        detail.addProperty("description", field(reward, "display_description"));
        JsonObject contact = new JsonObject();
        contact.addProperty("email", "");
        contact.addProperty("phone", "");
        JsonObject merchant = new JsonObject();
        merchant.addProperty("description", "");
        Object[][] defaults = {{"valid_until", JsonNull.INSTANCE}, {"allow_bulk", false}, {"website", ""},
                {"brochure", JsonNull.INSTANCE}, {"terms_and_conditions", ""}, {"contact_details", contact},
                {"merchant", merchant}, {"locations", new JsonArray()}, {"delivery_fees", 0}, {"qr_enabled", false},
                {"delivery_supported", false}};
        for (Object[] entry : defaults) {
            if (!detail.has((String) entry[0])) {
                Object value = entry[1];
                detail.add((String) entry[0], value instanceof JsonElement ? (JsonElement) value
                        : value instanceof Boolean ? new com.google.gson.JsonPrimitive((Boolean) value)
                        : value instanceof String ? new com.google.gson.JsonPrimitive((String) value)
                        : new com.google.gson.JsonPrimitive((Number) value));
            }
        }
        return detail;
    }

    private static String field(JsonElement row, String name) {
        JsonElement value = row.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
