/* Stand-in server (see StandInServer): the main screen's dashboard, points summaries, points history and what's on. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything is computed from the seed (seed-main.json) and the users table: a transaction's date is "days_ago"
 * days before now, the user's balance is the users row's "points" (which other areas move), what was earned is
 * the sum of the user's positive transactions, and points expire a year after they were earned.
 */
final class MainRoutes {

    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private MainRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("/seed-main.json");
        server.route("GET", "/profiles/api/users/current/dashboard/", true,
                request -> StandInServer.ok(dashboard(server, request.user)));
        server.route("GET", "/finance/api/transactions/points_summary/", true,
                request -> StandInServer.ok(pointsSummary(server, request.user)));
        server.route("GET", "/finance/api/transactions/point_categories/", true, request -> {
            String period = request.query.getOrDefault("period", "");
            LocalDate today = LocalDate.now();
            LocalDate from = period.equals("month") ? today.withDayOfMonth(1)
                    : period.equals("year") ? today.withDayOfYear(1) : null;
            if (from == null) {
                return StandInServer.error(400, "period", "Choose month or year.");
            }
            return StandInServer.ok(categories(server, request.user, from, today.plusDays(1)));
        });
        // one year's transactions (date = its last day, yyyy-12-31), newest first, of one category or all
        server.route("GET", "/finance/api/transactions/yearly/", true, request -> {
            int year = LocalDate.parse(request.query.getOrDefault("date", "")).getYear();
            String category = request.query.get("category");
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject transaction : transactions(server, request.user)) {
                if (created(transaction).getYear() == year
                        && (category == null || category.equals(transaction.get("category").getAsString()))) {
                    items.add(historyRow(server, transaction));
                }
            }
            items.sort((a, b) -> b.getAsJsonObject().get("created").getAsString()
                    .compareTo(a.getAsJsonObject().get("created").getAsString()));
            // sent with its nulls ("next": null on the last page), which the history reads as the end
            return StandInServer.okWithNulls(StandInServer.page(items, request));
        });
        server.route("GET", "/events/api/whats_on", true, request -> StandInServer.ok(whatsOn(server, request.user)));
        // the quick-links web app: the organisation's links, for the user whose token (Base64) the address carries
        server.route("GET", "/quick-links-web-app", false, request -> {
            JsonObject user = server.find("users", "token",
                    StandInServer.base64Decoded(request.query.getOrDefault("token", "").trim()));
            if (user == null) {
                return StandInServer.error(401, "detail", "Invalid token.");
            }
            String color = request.query.getOrDefault("org_color", "#000000").replaceAll("[^#0-9A-Fa-f]", "");
            StringBuilder page = new StringBuilder("<html><body><h1 style=\"color:" + color + "\">Quick links</h1><ul>");
            for (JsonElement link : ofOrganization(server, "quick_links", user)) {
                page.append("<li><a href=\"").append(link.getAsJsonObject().get("url").getAsString()).append("\">")
                        .append(link.getAsJsonObject().get("name").getAsString()).append("</a></li>");
            }
            return new StandInServer.Reply(200, null, page.append("</ul></body></html>").toString()
                    .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    private static JsonObject settings(StandInServer server, JsonObject user) {
        JsonObject settings = server.find("main_settings", "organization", user.get("organization").getAsString());
        return settings != null ? settings : new JsonObject();
    }

    private static List<JsonObject> transactions(StandInServer server, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement transaction : server.table("point_transactions")) {
            if (transaction.getAsJsonObject().get("user").getAsInt() == user.get("pk").getAsInt()) {
                mine.add(transaction.getAsJsonObject());
            }
        }
        return mine;
    }

    private static LocalDateTime created(JsonObject transaction) {
        return LocalDate.now().atTime(9, 0).minusDays(transaction.get("days_ago").getAsLong());
    }

    private static int earned(StandInServer server, JsonObject user) {
        int earned = 0;
        for (JsonObject transaction : transactions(server, user)) {
            earned += Math.max(transaction.get("points").getAsInt(), 0);
        }
        return earned;
    }

    /** The organisation's rows of a table. */
    private static JsonArray ofOrganization(StandInServer server, String table, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().get("organization").getAsString().equals(user.get("organization").getAsString())) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    /** Points earned a year ago this month expire this month. */
    private static int expiringThisMonth(StandInServer server, JsonObject user) {
        LocalDate today = LocalDate.now();
        int expiring = 0;
        for (JsonObject transaction : transactions(server, user)) {
            LocalDate expiry = created(transaction).toLocalDate().plusYears(1);
            if (transaction.get("points").getAsInt() > 0 && expiry.getYear() == today.getYear()
                    && expiry.getMonth() == today.getMonth()) {
                expiring += transaction.get("points").getAsInt();
            }
        }
        return expiring;
    }

    private static JsonObject dashboard(StandInServer server, JsonObject user) {
        JsonObject settings = settings(server, user);
        int remaining = user.get("points").getAsInt();
        int earned = earned(server, user);
        JsonObject body = new JsonObject();
        body.addProperty("remaining_points", String.valueOf(remaining));
        body.addProperty("total_points_earned", String.valueOf(earned));
        body.addProperty("redeemed_points", String.valueOf(Math.max(earned - remaining, 0)));
        int expiring = expiringThisMonth(server, user);
        body.addProperty("points_expiring_this_month", expiring);
        body.addProperty("points_expiring_this_month_decimal", (double) expiring);
        for (String flag : new String[]{"show_greetings", "show_events", "hide_leaderboard", "is_news_feeds_available",
                "allow_user_post_feed", "enable_decimal_support_in_transaction", "cash_multiplier",
                "step_activity_limit", "show_quick_link_integration"}) {
            if (settings.has(flag)) {
                body.add(flag, settings.get(flag));
            }
        }
        body.add("hide_team_leaderboard", settings.get("hide_team_leaderboard"));
        body.addProperty("is_p2p_staff", false);
        body.addProperty("is_user_prod", false);
        body.addProperty("is_user_hod", false);
        body.add("reward_tier_reset_date", settings.get("tier_reset_date"));
        JsonArray tiers = ofOrganization(server, "tiers", user);
        body.add("tier_infos", tiers);
        body.addProperty("current_tier", tierIndex(tiers, earned) + 1);
        body.add("campaigns", ofOrganization(server, "campaigns", user));
        body.add("announcements", ofOrganization(server, "announcements", user));
        body.add("events", ofOrganization(server, "events", user));
        body.add("top_rewards", new JsonArray());
        body.add("featured_rewards", new JsonArray());
        JsonObject greetings = new JsonObject();
        greetings.add("event_anniversary", greetings(server, user, "work anniversary"));
        greetings.add("event_birthday", greetings(server, user, "birthday"));
        body.add("greetings", greetings);
        int unread = 0;
        for (JsonElement notification : server.table("notifications")) {
            JsonObject row = notification.getAsJsonObject();
            if (row.get("user").getAsInt() == user.get("pk").getAsInt() && !row.get("read").getAsBoolean()) {
                unread++;
            }
        }
        body.addProperty("badge_counter", unread);
        JsonObject changed = server.find("password_changes", "user", user.get("pk").getAsString());
        int daysLeft = settings.get("password_expiry_days").getAsInt() - (changed == null ? 0 : changed.get("days_ago").getAsInt());
        body.addProperty("days_for_password_expiry", daysLeft);
        body.addProperty("should_show_password_prompt", daysLeft <= settings.get("password_prompt_days").getAsInt());
        return body;
    }

    private static JsonArray greetings(StandInServer server, JsonObject user, String type) {
        JsonArray matching = new JsonArray();
        for (JsonElement greeting : ofOrganization(server, "greetings", user)) {
            if (greeting.getAsJsonObject().get("type").getAsString().equals(type)) {
                matching.add(greeting);
            }
        }
        return matching;
    }

    /** The highest tier whose threshold the earned points reach. */
    private static int tierIndex(JsonArray tiers, int earned) {
        int index = 0;
        for (int i = 0; i < tiers.size(); i++) {
            if (earned >= tiers.get(i).getAsJsonObject().get("points").getAsInt()) {
                index = i;
            }
        }
        return index;
    }

    /** The tier details and the overall points by category, with the balance. */
    private static JsonObject pointsSummary(StandInServer server, JsonObject user) {
        int earned = earned(server, user);
        JsonArray tiers = ofOrganization(server, "tiers", user);
        int index = tierIndex(tiers, earned);
        JsonObject body = new JsonObject();
        JsonArray names = new JsonArray();
        for (JsonElement tier : tiers) {
            names.add(tier.getAsJsonObject().get("name"));
        }
        body.add("org_tiers_name", names);
        body.add("current_tier", tiers.get(index).getAsJsonObject().get("name"));
        boolean top = index == tiers.size() - 1;
        body.add("next_tier", top ? null : tiers.get(index + 1).getAsJsonObject().get("name"));
        body.addProperty("points_to_next_tier",
                top ? 0 : tiers.get(index + 1).getAsJsonObject().get("points").getAsInt() - earned);
        body.addProperty("remaining_points", user.get("points").getAsInt());
        body.addProperty("remaining_points_decimal", user.get("points").getAsDouble());
        body.add("point_categories", categories(server, user, LocalDate.MIN, LocalDate.MAX));
        return body;
    }

    /** Points by category for transactions created in [from, to), in the shape of the app's PointsModel. */
    private static JsonArray categories(StandInServer server, JsonObject user, LocalDate from, LocalDate to) {
        JsonArray result = new JsonArray();
        for (JsonElement element : server.table("point_categories")) {
            JsonObject category = element.getAsJsonObject();
            int points = 0;
            for (JsonObject transaction : transactions(server, user)) {
                LocalDate day = created(transaction).toLocalDate();
                if (transaction.get("category").getAsString().equals(category.get("slug").getAsString())
                        && !day.isBefore(from) && day.isBefore(to)) {
                    points += transaction.get("points").getAsInt();
                }
            }
            JsonObject row = category.deepCopy();
            row.addProperty("points", points);
            row.addProperty("points_decimal", (double) points);
            row.addProperty("value", points);
            result.add(row);
        }
        return result;
    }

    private static JsonObject historyRow(StandInServer server, JsonObject transaction) {
        JsonObject category = server.find("point_categories", "slug", transaction.get("category").getAsString());
        JsonObject row = new JsonObject();
        row.add("pk", transaction.get("pk"));
        row.addProperty("created", CREATED.format(created(transaction)));
        row.add("icon", category.get("icon"));
        row.add("points", transaction.get("points"));
        row.addProperty("points_decimal", transaction.get("points").getAsDouble());
        JsonObject reason = new JsonObject();
        reason.add("name", transaction.get("name"));
        reason.add("category_name", category.get("name"));
        row.add("reason", reason);
        row.add("context", transaction.get("context"));
        row.add("reward_category", category.get("name"));
        row.addProperty("reward_image_url", "");
        return row;
    }

    /** What's on: each list under its key, the greetings, the steps settings and the organisation's logo. */
    private static JsonObject whatsOn(StandInServer server, JsonObject user) {
        JsonObject settings = settings(server, user);
        JsonObject body = new JsonObject();
        body.add("show_greetings", settings.get("show_greetings"));
        body.add("step_activity_limit", settings.get("step_activity_limit"));
        JsonObject organization = new JsonObject();
        organization.add("logo", settings.get("logo"));
        body.add("organization_details", organization);
        JsonArray events = new JsonArray();
        for (JsonElement element : ofOrganization(server, "events", user)) {
            JsonObject event = element.getAsJsonObject();
            LocalDateTime start = LocalDate.now().atTime(18, 0).plusDays(event.get("days_ahead").getAsLong());
            event.addProperty("id", event.get("pk").getAsString());
            event.addProperty("start", CREATED.format(start));
            event.addProperty("end", CREATED.format(start.plusHours(3)));
            event.add("address", event.get("location"));
            event.addProperty("type", "General Event");
            event.addProperty("thumbnail", "");
            events.add(event);
        }
        body.add("events", events);
        JsonArray announcements = new JsonArray();
        for (JsonElement element : ofOrganization(server, "announcements", user)) {
            JsonObject announcement = element.getAsJsonObject();
            LocalDateTime posted = LocalDate.now().atTime(9, 0).minusDays(announcement.get("days_ago").getAsLong());
            announcement.addProperty("start", CREATED.format(posted));
            announcement.addProperty("end", CREATED.format(posted));
            announcement.addProperty("thumbnail", "");
            announcements.add(announcement);
        }
        body.add("announcements", announcements);
        JsonObject greetings = new JsonObject();
        greetings.add("event_anniversary", greetings(server, user, "work anniversary"));
        greetings.add("event_birthday", greetings(server, user, "birthday"));
        body.add("greetings", greetings);
        // the steps come from the phone's fitness service, which has recorded none
        body.addProperty("daily_steps", "0");
        body.addProperty("average_steps", "0");
        body.addProperty("step_tracker", "Mobile");
        return body;
    }
}
