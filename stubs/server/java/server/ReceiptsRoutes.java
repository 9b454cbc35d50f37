/* Stand-in server (see StandInServer): receipts of the Luxottica and UMW programmes, their lists and the benefits portal page. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReceiptsRoutes {

    private ReceiptsRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("/seed-receipts.json");
        // Luxottica: the brands and product categories a receipt names
        server.route("GET", "/profiles/api/brands/", true, request ->
                StandInServer.ok(StandInServer.page(list(server.table("brands")), request)));
        server.route("GET", "/profiles/api/frame_categories/", true, request -> StandInServer.ok(server.table("frame_categories")));
        // a receipt with its picture, kept as processing (status 0)
        server.route("POST", "/profiles/api/receipts/", true, request -> uploadReceipt(server, request));
        server.route("GET", "/profiles/api/receipts/", true, request -> StandInServer.ok(StandInServer.page(
                mine(server, "receipts", request.query.getOrDefault("user", request.user.get("pk").getAsString())), request)));
        server.route("GET", "/profiles/api/receipts/(\\d+)/", true, request -> {
            JsonObject receipt = own(server, "receipts", request);
            return receipt == null ? StandInServer.error(404, "detail", "Not found.") : StandInServer.ok(receipt);
        });

        // UMW: benefit categories, and the types a category offers on a date with each plan's cap
        server.route("GET", "/profiles/api/benefit_categories/", true, request -> StandInServer.ok(server.table("benefit_categories")));
        server.route("GET", "/profiles/api/benefit_types/", true, request -> {
            String category = request.query.getOrDefault("benefit_category", "");
            String date = request.query.getOrDefault("date", "");
            List<JsonElement> types = new ArrayList<>();
            for (JsonElement type : server.table("benefit_types")) {
                JsonObject row = type.getAsJsonObject();
                if (row.get("benefit_category").getAsString().equals(category)
                        && row.get("valid_from").getAsString().compareTo(date) <= 0
                        && row.get("valid_to").getAsString().compareTo(date) >= 0) {
                    types.add(row);
                }
            }
            return StandInServer.ok(StandInServer.page(types, request));
        });
        server.route("POST", "/profiles/api/benefit_receipts/", true, request -> {
            JsonObject receipt = new JsonObject();
            receipt.addProperty("pk", server.nextPk("benefit_receipts"));
            receipt.addProperty("user", request.user.get("pk").getAsInt());
            receipt.addProperty("user_name", request.user.get("first_name").getAsString() + " " + request.user.get("last_name").getAsString());
            receipt.addProperty("status", 0);
            receipt.addProperty("created", now());
            receipt.add("attachments", new JsonArray());
            StandInServer.Reply refused = updateBenefitReceipt(server, receipt, request);
            if (refused != null) {
                return refused;
            }
            server.table("benefit_receipts").add(receipt);
            return StandInServer.created(receipt);
        });
        // an update sends the receipt back to processing (status 0)
        server.route("PATCH", "/profiles/api/benefit_receipts/(\\d+)/", true, request -> {
            JsonObject receipt = own(server, "benefit_receipts", request);
            if (receipt == null) {
                return StandInServer.error(404, "detail", "Not found.");
            }
            JsonObject changed = receipt.deepCopy();
            StandInServer.Reply refused = updateBenefitReceipt(server, changed, request);
            if (refused != null) {
                return refused;
            }
            changed.addProperty("status", 0);
            changed.entrySet().forEach(field -> receipt.add(field.getKey(), field.getValue()));
            return StandInServer.ok(receipt);
        });
        server.route("GET", "/profiles/api/benefit_receipts/", true, request ->
                StandInServer.ok(StandInServer.page(mine(server, "benefit_receipts", request.user.get("pk").getAsString()), request)));
        server.route("GET", "/profiles/api/benefit_receipts/(\\d+)/", true, request -> {
            JsonObject receipt = own(server, "benefit_receipts", request);
            return receipt == null ? StandInServer.error(404, "detail", "Not found.") : StandInServer.ok(receipt);
        });

        // the flexi-benefits portal's first page
        server.route("GET", "/benefits/welcome", false, request -> new StandInServer.Reply(200, null,
                ("<html><head><title>Flexi benefits</title></head><body><h1>Flexi benefits</h1>"
                        + "<p>Your benefit categories: Medical, Wellness.</p></body></html>").getBytes(StandardCharsets.UTF_8),
                "text/html; charset=utf-8"));
    }

    private static StandInServer.Reply uploadReceipt(StandInServer server, StandInServer.Request request) {
        Map<String, String> form = request.form;
        for (String field : new String[]{"receipt_number", "brand", "brand_model", "brand_category", "date_of_receipt", "units"}) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return StandInServer.error(400, field, "This field is required.");
            }
        }
        JsonObject category = server.find("frame_categories", "pk", form.get("brand_category"));
        if (category == null) {
            return StandInServer.error(400, "brand_category", "Unknown category.");
        }
        StandInServer.Upload picture = picture(request);
        if (picture == null) {
            return StandInServer.error(400, "img", "This field is required.");
        }
        JsonObject receipt = new JsonObject();
        receipt.addProperty("pk", server.nextPk("receipts"));
        receipt.addProperty("user", request.user.get("pk").getAsInt());
        receipt.addProperty("programme", "lux");
        receipt.addProperty("user_name", request.user.get("first_name").getAsString() + " " + request.user.get("last_name").getAsString());
        receipt.addProperty("status", 0);
        receipt.addProperty("updated", now());
        for (String field : new String[]{"receipt_number", "brand", "brand_model", "date_of_receipt"}) {
            receipt.addProperty(field, form.get(field));
        }
        receipt.addProperty("brand_category", category.get("pk").getAsInt());
        receipt.addProperty("brand_category_name", category.get("name").getAsString());
        receipt.addProperty("amount", form.getOrDefault("amount", "").isEmpty() ? 0 : Double.parseDouble(form.get("amount")));
        receipt.addProperty("units", Integer.parseInt(form.get("units")));
        keepPicture(server, receipt, picture);
        server.table("receipts").add(receipt);
        return StandInServer.created(receipt);
    }

    /** Sets a UMW receipt's fields from a create or an update; null when it was taken, else the refusal. */
    private static StandInServer.Reply updateBenefitReceipt(StandInServer server, JsonObject receipt, StandInServer.Request request) {
        Map<String, String> form = request.form;
        for (String field : new String[]{"receipt_number", "benefit_description", "amount", "date_of_receipt", "benefit_category", "benefit_type"}) {
            if (!form.containsKey(field) && !receipt.has(field)) {
                return StandInServer.error(400, field, "This field is required.");
            }
        }
        JsonObject category = form.containsKey("benefit_category")
                ? server.find("benefit_categories", "id", form.get("benefit_category")) : receipt;
        JsonObject type = form.containsKey("benefit_type")
                ? server.find("benefit_types", "id", form.get("benefit_type")) : receipt.getAsJsonObject("benefit_type");
        if (category == null || type == null) {
            return StandInServer.error(400, "benefit_type", "Unknown benefit category or type.");
        }
        double amount = form.containsKey("amount") ? Double.parseDouble(form.get("amount")) : receipt.get("amount").getAsDouble();
        if (amount > type.get("plan_amount").getAsDouble()) {
            return StandInServer.error(400, "amount", "The amount is more than the plan's amount.");
        }
        for (String field : new String[]{"receipt_number", "benefit_description", "date_of_receipt", "remarks"}) {
            if (form.containsKey(field)) {
                receipt.addProperty(field, form.get(field));
            }
        }
        receipt.addProperty("amount", amount);
        receipt.addProperty("units", Integer.parseInt(form.getOrDefault("units", "1")));
        if (form.containsKey("benefit_category")) {
            receipt.addProperty("benefit_category", category.get("name").getAsString());
            receipt.addProperty("benefit_category_id", category.get("id").getAsInt());
        }
        receipt.add("benefit_type", type);
        receipt.addProperty("updated", now());
        JsonArray attachments = receipt.getAsJsonArray("attachments");
        if (form.containsKey("attachments_to_delete")) {
            for (JsonElement id : new JsonParser().parse(form.get("attachments_to_delete")).getAsJsonArray()) {
                for (int i = attachments.size() - 1; i >= 0; i--) {
                    if (attachments.get(i).getAsJsonObject().get("id").getAsInt() == id.getAsInt()) {
                        attachments.remove(i);
                    }
                }
            }
        }
        StandInServer.Upload picture = picture(request);
        if (picture == null && !receipt.has("img")) {
            return StandInServer.error(400, "img", "This field is required.");
        }
        // the receipt's picture is its first attachment, its documents follow
        if (picture != null) {
            keepPicture(server, receipt, picture);
            if (attachments.size() == 0) {
                attachments.add(attachment(server, attachments, receipt.get("img").getAsString()));
            } else {
                attachments.get(0).getAsJsonObject().add("attachment", receipt.get("img"));
            }
        }
        for (StandInServer.Upload upload : request.files) {
            if (upload.field.startsWith("attachments")) {
                attachments.add(attachment(server, attachments, server.store(upload)));
            }
        }
        return null;
    }

    /** A new attachment row, its id above every attachment id of the table and of this receipt. */
    private static JsonObject attachment(StandInServer server, JsonArray attachments, String address) {
        int id = 0;
        for (JsonElement receiptRow : server.table("benefit_receipts")) {
            for (JsonElement attachment : receiptRow.getAsJsonObject().getAsJsonArray("attachments")) {
                id = Math.max(id, attachment.getAsJsonObject().get("id").getAsInt());
            }
        }
        for (JsonElement attachment : attachments) {
            id = Math.max(id, attachment.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject attachment = new JsonObject();
        attachment.addProperty("id", id + 1);
        attachment.addProperty("attachment", address);
        return attachment;
    }

    private static StandInServer.Upload picture(StandInServer.Request request) {
        for (StandInServer.Upload upload : request.files) {
            if (upload.field.equals("img")) {
                return upload;
            }
        }
        return null;
    }

    /** The picture's address (img), and the same address below the base URL, as the lists read it (display, thumbnail). */
    private static void keepPicture(StandInServer server, JsonObject receipt, StandInServer.Upload picture) {
        String address = server.store(picture);
        String path = address.substring(address.indexOf("/media/") + 1);
        receipt.addProperty("img", address);
        receipt.addProperty("display", path);
        receipt.addProperty("thumbnail", path);
    }

    /** A user's rows of a table, newest first. */
    private static List<JsonElement> mine(StandInServer server, String table, String user) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().get("user").getAsString().equals(user)) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    private static JsonObject own(StandInServer server, String table, StandInServer.Request request) {
        JsonObject row = server.find(table, "pk", request.path.group(1));
        return row != null && row.get("user").getAsInt() == request.user.get("pk").getAsInt() ? row : null;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> rows = new ArrayList<>();
        array.forEach(rows::add);
        return rows;
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString();
    }
}
