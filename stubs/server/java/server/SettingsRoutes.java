/*
 * Stand-in server (see StandInServer): the settings (privacy settings kept per user, customer support, password), the
 * appreciation feed and its filters (strengths; the organisations come from SignUpRoutes), and the KPIs (a KPI's
 * results by department, the user's department's KPIs per period), computed from stubs/server/seed-settings.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("/seed-settings.json");
        server.route("GET", "/profiles/api/users/current/privacy_settings/", true,
                request -> StandInServer.ok(privacy(server, request.user)));
        // the keys posted (is_dob_public, hide_appreciation) are kept; the others stay
        server.route("POST", "/profiles/api/users/current/privacy_settings/", true, request -> {
            JsonObject settings = privacy(server, request.user);
            for (Map.Entry<String, String> field : request.form.entrySet()) {
                if (!settings.has(field.getKey()) || field.getKey().equals("user")) {
                    return StandInServer.error(400, field.getKey(), "Unknown setting.");
                }
                settings.addProperty(field.getKey(), Boolean.parseBoolean(field.getValue()));
            }
            return StandInServer.ok(settings);
        });
        // the signed-in user's new password, kept once the current one (old_password) is right
        server.route("POST", "/profiles/api/users/current/set_password/", true, request -> {
            if (!request.user.get("password").getAsString().equals(request.form.get("old_password"))) {
                return StandInServer.error(400, "old_password", "The current password is not right.");
            }
            request.user.addProperty("password", request.form.get("new_password"));
            return StandInServer.ok(new JsonObject());
        });
        server.route("GET", "/profiles/api/customersupport/", true, request -> {
            List<JsonElement> support = new ArrayList<>();
            for (JsonElement row : server.table("customer_support")) {
                if (row.getAsJsonObject().get("organization").equals(request.user.get("organization"))) {
                    support.add(row);
                }
            }
            return StandInServer.ok(StandInServer.page(support, request));
        });
        server.route("GET", "/profiles/api/user_strengths/", true, request -> {
            JsonObject body = new JsonObject();
            body.add("strengths", server.table("strengths"));
            return StandInServer.ok(body);
        });
        server.route("GET", "/finance/api/appreciations/", true, request -> appreciations(server, request));
        // one KPI's results by department over the last week, month (4 weeks) and quarter (13 weeks)
        server.route("GET", "/kpis/api/department_details/", true, request -> {
            String pk = request.query.getOrDefault("kpi", "0");
            // kpi 0 (none chosen): the first KPI
            JsonObject kpi = pk.equals("0") ? server.table("kpis").get(0).getAsJsonObject() : server.find("kpis", "pk", pk);
            if (kpi == null) {
                return StandInServer.error(404, "kpi", "No such KPI.");
            }
            JsonObject body = new JsonObject();
            body.add("kpi", kpi.get("pk"));
            body.add("name", kpi.get("name"));
            for (String period : new String[]{"week", "month", "quarter"}) {
                Map<String, Integer> byDepartment = new LinkedHashMap<>();
                for (JsonElement result : server.table("kpi_results")) {
                    JsonObject row = result.getAsJsonObject();
                    if (row.get("kpi").equals(kpi.get("pk")) && within(row, weeks(period))) {
                        byDepartment.merge(row.get("department").getAsString(), row.get("value").getAsInt(), Integer::sum);
                    }
                }
                JsonArray entries = new JsonArray();
                byDepartment.forEach((department, achieved) -> entries.add(
                        entry(departmentName(server, department), kpi.get("weekly_target").getAsInt() * weeks(period), achieved)));
                body.add(period, entries);
            }
            return StandInServer.ok(body);
        });
        // the user's department's KPIs over one tab's period (?tab=week, month or quarter)
        server.route("GET", "/kpis/api/hod_graph/", true, request -> {
            String period = request.query.getOrDefault("tab", "month");
            if (!Arrays.asList("week", "month", "quarter").contains(period)) {
                return StandInServer.error(400, "tab", "Unknown period.");
            }
            JsonArray entries = new JsonArray();
            for (JsonElement kpi : server.table("kpis")) {
                int achieved = 0;
                for (JsonElement result : server.table("kpi_results")) {
                    JsonObject row = result.getAsJsonObject();
                    if (row.get("kpi").equals(kpi.getAsJsonObject().get("pk")) && within(row, weeks(period))
                            && row.get("department").equals(request.user.get("department"))) {
                        achieved += row.get("value").getAsInt();
                    }
                }
                entries.add(entry(kpi.getAsJsonObject().get("name").getAsString(),
                        kpi.getAsJsonObject().get("weekly_target").getAsInt() * weeks(period), achieved));
            }
            return StandInServer.ok(entries);
        });
    }

    private static JsonObject privacy(StandInServer server, JsonObject user) {
        JsonObject settings = server.find("privacy_settings", "user", user.get("pk").getAsString());
        if (settings == null) {
            settings = new JsonObject();
            settings.add("user", user.get("pk"));
            settings.addProperty("is_dob_public", false);
            settings.addProperty("hide_appreciation", false);
            server.table("privacy_settings").add(settings);
        }
        return settings;
    }

    /**
     * The appreciations that pass the filters: strength and organization (comma-separated slugs / pks), range
     * (weekly, monthly, quaterly; overall or none for all) or start_date and end_date (year-month-day), feed_type
     * (received or sent, by the user), mine=1 (sent or received by the user). Newest first.
     */
    private static StandInServer.Reply appreciations(StandInServer server, StandInServer.Request request) {
        Map<String, String> query = request.query;
        int user = request.user.get("pk").getAsInt();
        List<String> strengths = list(query.get("strength"));
        List<String> organizations = list(query.get("organization"));
        int days = Map.of("weekly", 7, "monthly", 30, "quaterly", 90).getOrDefault(query.getOrDefault("range", ""), -1);
        LocalDate from = date(query.get("start_date"));
        LocalDate to = date(query.get("end_date"));
        String type = query.getOrDefault("feed_type", "");
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement element : server.table("appreciations")) {
            JsonObject row = element.getAsJsonObject();
            LocalDate created = LocalDate.now().minusDays(row.get("days_ago").getAsInt());
            boolean sent = row.get("sender_pk").getAsInt() == user;
            boolean received = row.get("receiver_pk").getAsInt() == user;
            if ((strengths.isEmpty() || strengths.contains(row.get("strength").getAsString()))
                    && (organizations.isEmpty() || organizations.contains(row.get("organization").getAsString()))
                    && (days < 0 || row.get("days_ago").getAsInt() < days)
                    && (from == null || !created.isBefore(from)) && (to == null || !created.isAfter(to))
                    && (!type.equalsIgnoreCase("received") || received) && (!type.equalsIgnoreCase("sent") || sent)
                    && (!query.containsKey("mine") || sent || received)) {
                JsonObject item = row.deepCopy();
                item.addProperty("created", created.toString());
                items.add(item);
            }
        }
        items.sort((a, b) -> a.getAsJsonObject().get("days_ago").getAsInt() - b.getAsJsonObject().get("days_ago").getAsInt());
        return StandInServer.ok(StandInServer.page(items, request));
    }

    private static List<String> list(String commaSeparated) {
        return commaSeparated == null || commaSeparated.isEmpty() ? List.of() : Arrays.asList(commaSeparated.split(","));
    }

    private static LocalDate date(String yearMonthDay) {
        if (yearMonthDay == null) {
            return null;
        }
        String[] parts = yearMonthDay.split("-");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static int weeks(String period) {
        return period.equals("week") ? 1 : period.equals("month") ? 4 : 13;
    }

    private static boolean within(JsonObject result, int weeks) {
        return result.get("days_ago").getAsInt() < weeks * 7;
    }

    private static String departmentName(StandInServer server, String slug) {
        for (JsonElement org : server.table("organizations")) {
            for (JsonElement department : org.getAsJsonObject().getAsJsonArray("departments")) {
                if (department.getAsJsonObject().get("slug").getAsString().equals(slug)) {
                    return department.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return slug;
    }

    private static JsonObject entry(String name, int target, int achieved) {
        JsonObject entry = new JsonObject();
        entry.addProperty("name", name);
        entry.addProperty("target", target);
        entry.addProperty("achieved", achieved);
        return entry;
    }
}
