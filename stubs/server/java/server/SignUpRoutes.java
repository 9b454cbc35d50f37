/* Stand-in server (see StandInServer): sign-up with an organisation's registration code. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SignUpRoutes {

    private SignUpRoutes() {
    }

    static void register(StandInServer server) {
        // organisations whose registration code matches (all without a code: the appreciation filter), as a page;
        // the code may come Base64-encoded
        server.route("GET", "/profiles/api/organizations/", false, request -> {
            String code = request.query.getOrDefault("registration_code", "");
            List<JsonElement> matches = new ArrayList<>();
            for (JsonElement org : server.table("organizations")) {
                if (!request.query.containsKey("registration_code") || codeMatches(org.getAsJsonObject(), code)) {
                    matches.add(summary(org.getAsJsonObject()));
                }
            }
            return StandInServer.ok(StandInServer.page(matches, request));
        });
        // one organisation with its departments and teams
        server.route("GET", "/profiles/api/organizations/(\\d+)/", false, request -> {
            JsonObject org = server.find("organizations", "pk", request.path.group(1));
            if (org == null) {
                return StandInServer.error(404, "detail", "Not found.");
            }
            JsonObject body = summary(org);
            body.add("departments", org.get("departments"));
            body.add("teams", org.get("teams"));
            return StandInServer.ok(body);
        });
        server.route("POST", "/profiles/api/register", false, request -> register(server, request.form));
    }

    private static StandInServer.Reply register(StandInServer server, java.util.Map<String, String> form) {
        for (String field : new String[]{"first_name", "last_name", "email", "password", "registration_code",
                "organization_slug", "department_slug"}) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return StandInServer.error(400, field, "This field is required.");
            }
        }
        if (server.find("users", "email", form.get("email")) != null) {
            return StandInServer.error(400, "email", "A user with this email already exists.");
        }
        JsonObject org = server.find("organizations", "slug", form.get("organization_slug"));
        if (org == null || !codeMatches(org, form.get("registration_code"))) {
            return StandInServer.error(400, "registration_code", "Invalid registration code.");
        }
        JsonObject department = null;
        for (JsonElement candidate : org.getAsJsonArray("departments")) {
            if (candidate.getAsJsonObject().get("slug").getAsString().equals(form.get("department_slug"))) {
                department = candidate.getAsJsonObject();
            }
        }
        if (department == null) {
            return StandInServer.error(400, "department_slug", "Unknown department.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("pk", server.nextPk("users"));
        for (String field : new String[]{"email", "first_name", "last_name", "password"}) {
            user.addProperty(field, form.get(field));
        }
        user.addProperty("token", StandInServer.newToken());
        user.addProperty("points", 0);
        user.addProperty("organization", org.get("slug").getAsString());
        user.addProperty("department", department.get("slug").getAsString());
        server.table("users").add(user);
        JsonObject body = new JsonObject();
        for (String field : new String[]{"pk", "email", "first_name", "last_name"}) {
            body.add(field, user.get(field));
        }
        return StandInServer.created(body);
    }

    private static boolean codeMatches(JsonObject org, String code) {
        String expected = org.get("registration_code").getAsString();
        return expected.equalsIgnoreCase(code.trim()) || expected.equalsIgnoreCase(String.valueOf(StandInServer.base64Decoded(code)));
    }

    private static JsonObject summary(JsonObject org) {
        JsonObject summary = new JsonObject();
        for (String field : new String[]{"pk", "name", "slug"}) {
            summary.add(field, org.get(field));
        }
        return summary;
    }
}
