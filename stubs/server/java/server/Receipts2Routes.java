/* Stand-in server (see StandInServer): receipts and claims of the Ledvance, Pru and Trend Setter programmes. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Receipts2Routes {

    private Receipts2Routes() {
    }

    static void register(StandInServer server) {
        server.seed("/seed-receipts2.json");
        // (the user's receipts of every programme are listed by ReceiptsRoutes' GET /profiles/api/receipts/)
        server.route("GET", "/profiles/api/trend/user_types/", true, request -> StandInServer.ok(server.table("trend_user_types")));
        server.route("GET", "/profiles/api/trend/categories/", true,
                request -> StandInServer.ok(StandInServer.page(list(server.table("trend_categories")), request)));
        server.route("GET", "/profiles/api/trend/customers/", true,
                request -> StandInServer.ok(StandInServer.page(list(server.table("trend_customers")), request)));
        // one claim, as a one-row page
        server.route("GET", "/profiles/api/trend/receipts/(\\d+)/", true, request -> {
            JsonObject receipt = receiptOf(server, request.user, request.path.group(1), "trend");
            List<JsonElement> rows = new ArrayList<>();
            if (receipt != null) rows.add(receipt);
            return StandInServer.ok(StandInServer.page(rows, request));
        });
        server.route("POST", "/profiles/api/trend/receipts/", true, request -> {
            JsonObject receipt = newReceipt(server, request.user, "trend");
            StandInServer.Reply refused = trendFields(server, request, receipt);
            if (refused != null) return refused;
            addAttachments(server, request, receipt);
            server.table("receipts").add(receipt);
            return StandInServer.created(pkOf(receipt));
        });
        // an update (the app posts it with _method=PATCH): fields, attachments removed and added; back to processing
        server.route("POST", "/profiles/api/trend/receipts/(\\d+)/", true, request -> {
            JsonObject receipt = receiptOf(server, request.user, request.path.group(1), "trend");
            if (receipt == null) return StandInServer.error(404, "detail", "Not found.");
            JsonObject changed = receipt.deepCopy();
            StandInServer.Reply refused = trendFields(server, request, changed);
            if (refused != null) return refused;
            changed.entrySet().forEach(field -> receipt.add(field.getKey(), field.getValue()));
            updated(server, request, receipt);
            return StandInServer.ok(pkOf(receipt));
        });

        // Ledvance: one receipt as one result per product line, each with the receipt's fields
        server.route("GET", "/profiles/api/led/receipts/(\\d+)/", true, request -> {
            JsonObject receipt = receiptOf(server, request.user, request.path.group(1), "led");
            List<JsonElement> rows = new ArrayList<>();
            if (receipt != null) {
                for (JsonElement line : receipt.getAsJsonArray("items")) {
                    JsonObject row = line.getAsJsonObject().deepCopy();
                    for (String field : new String[]{"img", "remarks", "receipt_number", "date_of_receipt", "approver_remarks", "status"}) {
                        row.add(field, receipt.get(field));
                    }
                    row.add("attachments", rows.isEmpty() ? receipt.get("attachments") : new JsonArray());
                    rows.add(row);
                }
            }
            return StandInServer.ok(StandInServer.page(rows, request));
        });
        server.route("POST", "/profiles/api/led/receipts/", true, request -> {
            JsonObject receipt = newReceipt(server, request.user, "led");
            receipt.add("items", new JsonArray());
            StandInServer.Reply refused = ledFields(server, request, receipt);
            if (refused != null) return refused;
            if (!receipt.has("img")) return StandInServer.error(400, "img", "The receipt's picture is required.");
            addAttachments(server, request, receipt);
            server.table("receipts").add(receipt);
            return StandInServer.created(pkOf(receipt));
        });
        server.route("POST", "/profiles/api/led/receipts/(\\d+)/", true, request -> {
            JsonObject receipt = receiptOf(server, request.user, request.path.group(1), "led");
            if (receipt == null) return StandInServer.error(404, "detail", "Not found.");
            JsonObject changed = receipt.deepCopy();
            StandInServer.Reply refused = ledFields(server, request, changed);
            if (refused != null) return refused;
            changed.entrySet().forEach(field -> receipt.add(field.getKey(), field.getValue()));
            updated(server, request, receipt);
            return StandInServer.ok(pkOf(receipt));
        });

        // Pru: benefit categories, their plans, the user's dependents and the credit a category has left
        server.route("GET", "/profiles/api/pru/benefit_categories/", true,
                request -> StandInServer.ok(StandInServer.page(list(server.table("pru_benefit_categories")), request)));
        server.route("GET", "/profiles/api/pru/benefit_types/", true, request -> {
            List<JsonElement> types = new ArrayList<>();
            for (JsonElement type : server.table("pru_benefit_types")) {
                JsonObject plan = type.getAsJsonObject().deepCopy();
                if (!plan.getAsJsonObject("benefit_category_new").get("id").getAsString().equals(request.query.get("benefit_category"))) continue;
                plan.addProperty("available_plan_amount", plan.get("plan_amount").getAsDouble() - claimed(server, request.user, "benefit_type", plan.get("id")));
                types.add(plan);
            }
            return StandInServer.ok(StandInServer.page(types, request));
        });
        server.route("GET", "/profiles/api/pru/dependents/", true, request -> {
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement dependent : server.table("pru_dependents")) {
                if (dependent.getAsJsonObject().get("user").equals(request.user.get("pk"))) mine.add(dependent);
            }
            return StandInServer.ok(StandInServer.page(mine, request));
        });
        server.route("GET", "/profiles/api/pru/available_credit/(\\d+)/", true, request -> {
            JsonObject category = server.find("pru_benefit_categories", "id", request.path.group(1));
            if (category == null) return StandInServer.error(404, "detail", "Not found.");
            JsonObject credit = new JsonObject();
            credit.addProperty("msa-credit", availableCredit(server, request.user, category, -1));
            return StandInServer.ok(credit);
        });
        // a Pru claim: kept in the benefit_receipts table (listed by ReceiptsRoutes) as processing
        server.route("GET", "/profiles/api/pru/benefit_receipts/(\\d+)/", true, request -> {
            JsonObject claim = claimOf(server, request);
            return claim == null ? StandInServer.error(404, "detail", "Not found.") : StandInServer.ok(claim);
        });
        server.route("POST", "/profiles/api/pru/benefit_receipts/", true, request -> {
            JsonObject claim = newReceipt(server, request.user, "pru");
            claim.addProperty("pk", server.nextPk("benefit_receipts"));
            StandInServer.Reply refused = pruFields(server, request, claim);
            if (refused != null) return refused;
            addAttachments(server, request, claim);
            server.table("benefit_receipts").add(claim);
            return StandInServer.created(pkOf(claim));
        });
        server.route("POST", "/profiles/api/pru/benefit_receipts/(\\d+)/", true, request -> {
            JsonObject claim = claimOf(server, request);
            if (claim == null) return StandInServer.error(404, "detail", "Not found.");
            JsonObject changed = claim.deepCopy();
            StandInServer.Reply refused = pruFields(server, request, changed);
            if (refused != null) return refused;
            changed.entrySet().forEach(field -> claim.add(field.getKey(), field.getValue()));
            updated(server, request, claim);
            return StandInServer.ok(pkOf(claim));
        });
    }

    // ---- Ledvance

    /** The receipt's fields and its product lines: lines with pk -1 join, the others change, items_to_delete go. */
    private static StandInServer.Reply ledFields(StandInServer server, StandInServer.Request request, JsonObject receipt) {
        String number = request.form.getOrDefault("receipt_number", "").trim();
        if (number.isEmpty()) return StandInServer.error(400, "receipt_number", "This field is required.");
        String date = request.form.getOrDefault("date_of_receipt", "");
        if (date.isEmpty() || afterToday(date)) return StandInServer.error(400, "date_of_receipt", "Enter a date not after today.");
        receipt.addProperty("receipt_number", number);
        receipt.addProperty("date_of_receipt", date);
        receipt.addProperty("remarks", request.form.getOrDefault("remarks", ""));
        String deleted = "," + request.form.getOrDefault("items_to_delete", "[]").replaceAll("[\\[\\]\\s]", "") + ",";
        JsonArray items = new JsonArray();
        for (JsonElement line : receipt.getAsJsonArray("items")) {
            if (!deleted.contains("," + line.getAsJsonObject().get("pk").getAsString() + ",")) items.add(line);
        }
        int nextLine = 1;
        for (JsonElement row : server.table("receipts")) {
            if (!row.getAsJsonObject().has("items")) continue;
            for (JsonElement line : row.getAsJsonObject().getAsJsonArray("items")) {
                nextLine = Math.max(nextLine, line.getAsJsonObject().get("pk").getAsInt() + 1);
            }
        }
        for (JsonElement sent : new JsonParser().parse(request.form.getOrDefault("items", "[]")).getAsJsonArray()) {
            JsonObject line = sent.getAsJsonObject();
            if (line.get("units").getAsInt() < 1) return StandInServer.error(400, "units", "Enter at least one unit.");
            JsonObject kept = null;
            for (JsonElement old : items) {
                if (old.getAsJsonObject().get("pk").equals(line.get("pk"))) kept = old.getAsJsonObject();
            }
            if (kept == null) {
                line.addProperty("pk", nextLine++);
                items.add(line);
            } else {
                for (java.util.Map.Entry<String, JsonElement> field : line.entrySet()) kept.add(field.getKey(), field.getValue());
            }
        }
        if (items.size() == 0) return StandInServer.error(400, "items", "Add at least one item.");
        int units = 0;
        for (JsonElement line : items) units += line.getAsJsonObject().get("units").getAsInt();
        receipt.add("items", items);
        receipt.addProperty("items_count", items.size());
        receipt.addProperty("total_units", units);
        receipt.add("brand", items.get(0).getAsJsonObject().get("brand"));
        receipt.add("brand_model", items.get(0).getAsJsonObject().get("brand_model"));
        for (StandInServer.Upload upload : request.files) {
            if (!upload.field.equals("img")) continue;
            String address = server.store(upload);
            receipt.addProperty("img", address);
            String path = address.substring(("http://127.0.0.1:" + StandInServer.PORT + "/").length());
            receipt.addProperty("display", path);
            receipt.addProperty("thumbnail", path);
        }
        return null;
    }

    // ---- Pru

    private static JsonObject claimOf(StandInServer server, StandInServer.Request request) {
        JsonObject claim = server.find("benefit_receipts", "pk", request.path.group(1));
        return claim != null && claim.get("user").equals(request.user.get("pk")) && "pru".equals(text(claim, "programme")) ? claim : null;
    }

    /** The sum of the user's Pru claims whose field (benefit_category_new, benefit_type) is value, less the claim being changed. */
    private static double claimed(StandInServer server, JsonObject user, String field, JsonElement value) {
        return claimed(server, user, field, value, -1);
    }

    private static double claimed(StandInServer server, JsonObject user, String field, JsonElement value, int except) {
        double sum = 0;
        for (JsonElement row : server.table("benefit_receipts")) {
            JsonObject claim = row.getAsJsonObject();
            if (!"pru".equals(text(claim, "programme")) || !claim.get("user").equals(user.get("pk")) || claim.get("pk").getAsInt() == except) continue;
            JsonElement claimedValue = field.equals("benefit_type") ? claim.getAsJsonObject("benefit_type").get("id") : claim.get(field);
            if (claimedValue.getAsString().equals(value.getAsString())) sum += claim.get("amount").getAsDouble();
        }
        return sum;
    }

    private static double availableCredit(StandInServer server, JsonObject user, JsonObject category, int except) {
        return category.get("benefit_credit").getAsDouble() - claimed(server, user, "benefit_category_new", category.get("id"), except);
    }

    private static StandInServer.Reply pruFields(StandInServer server, StandInServer.Request request, JsonObject claim) {
        for (String field : new String[]{"benefit_category", "benefit_type", "receipt_number", "date_of_receipt", "amount"}) {
            if (request.form.getOrDefault(field, "").trim().isEmpty()) return StandInServer.error(400, field, "This field is required.");
        }
        JsonObject category = server.find("pru_benefit_categories", "id", request.form.get("benefit_category"));
        JsonObject type = server.find("pru_benefit_types", "id", request.form.get("benefit_type"));
        if (category == null || type == null || !type.getAsJsonObject("benefit_category_new").get("id").equals(category.get("id"))) {
            return StandInServer.error(400, "benefit_type", "Select a valid benefit type.");
        }
        if (afterToday(request.form.get("date_of_receipt"))) return StandInServer.error(400, "date_of_receipt", "Enter a date not after today.");
        double amount = Double.parseDouble(request.form.get("amount"));
        int pk = claim.has("pk") && server.find("benefit_receipts", "pk", claim.get("pk").getAsString()) != null ? claim.get("pk").getAsInt() : -1;
        double available = availableCredit(server, request.user, category, pk);
        if (category.get("benefit_credit").getAsDouble() != 0 && amount > available) {
            return StandInServer.error(400, "amount", "The amount is more than the available credit of " + available + ".");
        }
        JsonObject dependent = null;
        if (request.form.containsKey("dependent")) {
            dependent = server.find("pru_dependents", "id", request.form.get("dependent"));
            if (dependent == null || !dependent.get("user").equals(request.user.get("pk"))) {
                return StandInServer.error(400, "dependent", "Select a valid dependent.");
            }
        }
        claim.add("dependent", dependent == null ? JsonNull.INSTANCE : dependent);
        claim.add("benefit_type", type);
        claim.add("benefit_category", category.get("name"));
        claim.add("benefit_category_new", category.get("id"));
        claim.addProperty("benefit_description", request.form.getOrDefault("benefit_description", ""));
        claim.addProperty("receipt_number", request.form.get("receipt_number"));
        claim.addProperty("date_of_receipt", request.form.get("date_of_receipt"));
        claim.addProperty("amount", amount);
        claim.addProperty("remarks", request.form.getOrDefault("remarks", ""));
        for (StandInServer.Upload upload : request.files) {
            if (!upload.field.equals("img")) continue;
            String address = server.store(upload);
            claim.addProperty("img", address);
            String path = address.substring(("http://127.0.0.1:" + StandInServer.PORT + "/").length());
            claim.addProperty("display", path);
            claim.addProperty("thumbnail", path);
        }
        if (!claim.has("img")) return StandInServer.error(400, "img", "The receipt's picture is required.");
        return null;
    }

    // ---- Trend Setter

    private static StandInServer.Reply trendFields(StandInServer server, StandInServer.Request request, JsonObject receipt) {
        JsonObject item = new JsonParser().parse(request.form.getOrDefault("items", "[{}]")).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject userType = server.find("trend_user_types", "pk", text(item, "brand_category"));
        if (userType == null) return StandInServer.error(400, "brand_category", "Select a valid user type.");
        JsonObject category = server.find("trend_categories", "pk", text(item, "brand_id"));
        if (category == null || !category.get("brand_category").equals(userType.get("pk"))) {
            return StandInServer.error(400, "brand", "Select a valid category.");
        }
        for (String field : new String[]{"challenge_id", "challenge_date"}) {
            if (request.form.getOrDefault(field, "").trim().isEmpty()) {
                return StandInServer.error(400, field, "This field is required.");
            }
        }
        JsonObject info = category.getAsJsonObject("additional_info");
        receipt.add("brand_category", userType.get("pk"));
        receipt.add("brand_category_name", userType.get("name"));
        receipt.add("brand", category.get("name"));
        receipt.addProperty("units", Integer.parseInt(text(item, "units")));
        receipt.addProperty("challenge_id", request.form.get("challenge_id"));
        receipt.addProperty("challenge_date", request.form.get("challenge_date"));
        receipt.addProperty("date_of_receipt", shown(info, "show_activity_date") ? request.form.get("date_of_receipt") : null);
        JsonObject customer = server.find("trend_customers", "id", request.form.getOrDefault("customer", ""));
        if (shown(info, "show_customer_name") && customer == null) {
            return StandInServer.error(400, "customer", "Select a valid customer.");
        }
        receipt.add("customer", customer == null ? JsonNull.INSTANCE : customer.get("id"));
        receipt.add("customer_name", customer == null ? JsonNull.INSTANCE : customer.get("name"));
        String portfolio = request.form.getOrDefault("solution_portfolio", "");
        receipt.add("solution_portfolio", portfolio.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(portfolio));
        if (request.form.containsKey("remarks")) receipt.addProperty("remarks", request.form.get("remarks"));
        return null;
    }

    private static boolean shown(JsonObject info, String flag) {
        return info.has(flag) && !info.get(flag).isJsonNull() && info.get(flag).getAsBoolean();
    }

    // ---- shared

    static List<JsonElement> receiptsOf(StandInServer server, JsonObject user, String programme) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement row : server.table("receipts")) {
            JsonObject receipt = row.getAsJsonObject();
            if (receipt.get("user").equals(user.get("pk"))
                    && (programme == null || programme.equals(receipt.get("programme").getAsString()))) {
                rows.add(0, receipt);
            }
        }
        return rows;
    }

    static JsonObject receiptOf(StandInServer server, JsonObject user, String pk, String programme) {
        for (JsonElement row : receiptsOf(server, user, programme)) {
            if (row.getAsJsonObject().get("pk").getAsString().equals(pk)) return row.getAsJsonObject();
        }
        return null;
    }

    static JsonObject newReceipt(StandInServer server, JsonObject user, String programme) {
        JsonObject receipt = new JsonObject();
        receipt.addProperty("pk", server.nextPk("receipts"));
        receipt.add("user", user.get("pk"));
        receipt.addProperty("user_name", user.get("first_name").getAsString() + " " + user.get("last_name").getAsString());
        receipt.addProperty("programme", programme);
        receipt.addProperty("status", 0);
        receipt.add("attachments", new JsonArray());
        receipt.add("claim_flow", new JsonArray());
        receipt.add("duplicates", new JsonArray());
        String now = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        receipt.addProperty("created", now);
        receipt.addProperty("updated", now);
        return receipt;
    }

    /** Keeps each file sent as "attachments" and lists its address under the receipt. */
    static void addAttachments(StandInServer server, StandInServer.Request request, JsonObject receipt) {
        for (StandInServer.Upload upload : request.files) {
            if (!upload.field.startsWith("attachments")) continue;
            int id = 1;
            for (JsonElement row : server.table("receipts")) {
                for (JsonElement attachment : row.getAsJsonObject().getAsJsonArray("attachments")) {
                    id = Math.max(id, attachment.getAsJsonObject().get("id").getAsInt() + 1);
                }
            }
            for (JsonElement attachment : receipt.getAsJsonArray("attachments")) {
                id = Math.max(id, attachment.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject attachment = new JsonObject();
            attachment.addProperty("id", id);
            attachment.addProperty("attachment", server.store(upload));
            receipt.getAsJsonArray("attachments").add(attachment);
        }
    }

    /** An update: the attachments named in attachments_to_delete ("[3, 4]") go, the files sent join, and it is processed again. */
    static void updated(StandInServer server, StandInServer.Request request, JsonObject receipt) {
        String delete = request.form.getOrDefault("attachments_to_delete", "[]").replaceAll("[\\[\\]\\s]", "");
        for (String id : delete.split(",")) {
            if (id.isEmpty()) continue;
            JsonArray kept = new JsonArray();
            for (JsonElement attachment : receipt.getAsJsonArray("attachments")) {
                if (!attachment.getAsJsonObject().get("id").getAsString().equals(id)) kept.add(attachment);
            }
            receipt.add("attachments", kept);
        }
        addAttachments(server, request, receipt);
        receipt.addProperty("status", 0);
        receipt.addProperty("updated", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
    }

    static JsonObject pkOf(JsonObject receipt) {
        JsonObject body = new JsonObject();
        body.add("pk", receipt.get("pk"));
        return body;
    }

    static List<JsonElement> list(JsonArray table) {
        List<JsonElement> rows = new ArrayList<>();
        table.forEach(rows::add);
        return rows;
    }

    static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    static boolean afterToday(String date) {
        return LocalDate.parse(date).isAfter(LocalDate.now());
    }
}
