/*
 * Stand-in server (see StandInServer): redeeming a reward, the wallet of redemptions, voucher status, delivery
 * addresses and the profile. Rewards are the catalogue's table ("rewards"); redemptions, addresses and the
 * rewards' flash passwords are this area's tables (stubs/server/seed-redemption.json).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

final class RedemptionRoutes {

    private static final int USE_LATER = 1;
    private static final int USE_NOW = 2;
    private static final int RECEIVED = 3;
    private static final Random RANDOM = new Random();

    private RedemptionRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("/seed-redemption.json");
        server.route("POST", "/redemptions/api/redemptions/", true, request -> redeem(server, request));
        // the user's redemptions of one year (date=YYYY-12-31), newest first, by category and voucher status (one or more)
        server.route("GET", "/redemptions/api/redemptions/yearly/", true, request -> {
            String year = request.query.getOrDefault("date", "").split("-")[0];
            String category = request.query.get("category");
            String status = request.query.get("voucher_status");
            List<JsonElement> items = new ArrayList<>();
            JsonArray redemptions = server.table("redemptions");
            for (int i = redemptions.size() - 1; i >= 0; i--) {
                JsonObject redemption = redemptions.get(i).getAsJsonObject();
                if (ownedBy(redemption, request.user) && redemption.get("created").getAsString().startsWith(year)
                        && (category == null || category.equals(text(redemption, "reward_category")))
                        && (status == null || List.of(status.split(",")).contains(redemption.get("voucher_status").getAsString()))) {
                    JsonObject item = redemption.deepCopy();
                    item.add("user_points", request.user.get("points"));
                    items.add(item);
                }
            }
            return StandInServer.ok(StandInServer.page(items, request));
        });
        server.route("GET", "/redemptions/api/redemptions/(\\d+)/", true, request -> {
            JsonObject redemption = owned(server, request);
            return redemption == null ? StandInServer.error(404, "detail", "Not found.") : StandInServer.ok(redemption);
        });
        // marks a voucher used or a delivery received: {"voucher_status": 2 or 3}
        server.route("PUT", "/redemptions/api/redemptions/(\\d+)/", true, request -> {
            JsonObject redemption = owned(server, request);
            if (redemption == null) {
                return StandInServer.error(404, "detail", "Not found.");
            }
            int status = request.json.getAsJsonObject().get("voucher_status").getAsInt();
            if (status != USE_NOW && status != RECEIVED) {
                return StandInServer.error(400, "voucher_status", "Invalid voucher status.");
            }
            redemption.addProperty("voucher_status", status);
            return StandInServer.ok(redemption);
        });
        server.route("GET", "/redemptions/media/(\\w+)\\.png", false, request -> qrCode(request.path.group(1)));

        server.route("GET", "/profiles/api/physical_address/", true, request -> {
            JsonArray results = new JsonArray();
            for (JsonElement address : server.table("addresses")) {
                if (ownedBy(address.getAsJsonObject(), request.user)) {
                    results.add(address);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", results.size());
            body.add("results", results);
            return StandInServer.ok(body);
        });
        server.route("POST", "/profiles/api/physical_address/", true, request -> {
            JsonObject address = new JsonObject();
            address.addProperty("pk", server.nextPk("addresses"));
            address.addProperty("user", request.user.get("pk").getAsInt());
            address.addProperty("is_default", !hasAddress(server, request.user));
            StandInServer.Reply refused = fill(address, request.form);
            if (refused != null) {
                return refused;
            }
            server.table("addresses").add(address);
            return StandInServer.created(address);
        });
        server.route("PUT", "/profiles/api/physical_address/(\\d+)/", true, request -> {
            JsonObject address = ownedAddress(server, request);
            if (address == null) {
                return StandInServer.error(404, "detail", "Not found.");
            }
            JsonObject edited = address.deepCopy();
            StandInServer.Reply refused = fill(edited, request.form);
            if (refused != null) {
                return refused;
            }
            edited.entrySet().forEach(field -> address.add(field.getKey(), field.getValue()));
            return StandInServer.ok(address);
        });
        server.route("POST", "/profiles/api/physical_address/(\\d+)/mark_default/", true, request -> {
            JsonObject address = ownedAddress(server, request);
            if (address == null) {
                return StandInServer.error(404, "detail", "Not found.");
            }
            for (JsonElement other : server.table("addresses")) {
                if (ownedBy(other.getAsJsonObject(), request.user)) {
                    other.getAsJsonObject().addProperty("is_default", other == address);
                }
            }
            return StandInServer.ok(address);
        });
        server.route("POST", "/profiles/api/physical_address/(\\d+)/delete/", true, request -> {
            JsonObject address = ownedAddress(server, request);
            if (address == null) {
                return StandInServer.error(404, "detail", "Not found.");
            }
            server.table("addresses").remove(address);
            if (address.get("is_default").getAsBoolean()) {
                for (JsonElement other : server.table("addresses")) {
                    if (ownedBy(other.getAsJsonObject(), request.user)) {
                        other.getAsJsonObject().addProperty("is_default", true);
                        break;
                    }
                }
            }
            return StandInServer.ok(new com.google.gson.JsonPrimitive("deleted"));
        });
        // the current user's profile, as kept, less the password and token
        server.route("GET", "/profiles/api/users/current/", true, request -> {
            JsonObject profile = request.user.deepCopy();
            profile.remove("password");
            profile.remove("token");
            return StandInServer.ok(profile);
        });
        // the current user's profile: its phone, or the address a delivery goes to
        server.route("PUT", "/profiles/api/users/current/", true, request -> {
            JsonObject body = request.json == null ? new JsonObject() : request.json.getAsJsonObject();
            JsonElement phone = body.get("phone");
            JsonElement delivery = body.get("delivery_address");
            if (delivery != null && delivery.isJsonObject()) {
                for (String field : new String[]{"address", "contact_number", "pincode"}) {
                    if (text(delivery.getAsJsonObject(), field).trim().isEmpty()) {
                        return StandInServer.error(400, field, "This field is required.");
                    }
                }
                request.user.add("delivery_address", delivery);
            } else if (phone == null || phone.isJsonNull() || phone.getAsString().trim().isEmpty()) {
                return StandInServer.error(400, "phone", "This field may not be blank.");
            } else {
                request.user.addProperty("phone", phone.getAsString().trim());
            }
            JsonObject answer = new JsonObject();
            for (String field : new String[]{"pk", "phone", "delivery_address"}) {
                answer.add(field, request.user.get(field));
            }
            return StandInServer.ok(answer);
        });
    }

    /** Checks the reward, its stock, the flash password and the user's points; then takes them and keeps the redemption. */
    private static StandInServer.Reply redeem(StandInServer server, StandInServer.Request request) {
        JsonObject body = request.json.getAsJsonObject();
        JsonObject reward = server.find("rewards", "pk", text(body, "reward"));
        if (reward == null) {
            return StandInServer.error(400, "reward", "Reward not found.");
        }
        JsonObject userData = body.has("user_data") && body.get("user_data").isJsonObject()
                ? body.getAsJsonObject("user_data") : new JsonObject();
        String type = text(reward, "redemption_type");
        int quantity = body.has("quantity") && !body.get("quantity").isJsonNull() ? body.get("quantity").getAsInt() : 1;
        int points;
        if (type.equals("cash")) {
            if (!userData.has("amount") || userData.get("amount").getAsInt() < 10) {
                return StandInServer.error(400, "amount", "Enter an amount of at least 10.");
            }
            // the organisation's multiplier, the one the app reads from the dashboard
            JsonObject settings = server.find("main_settings", "organization", request.user.get("organization").getAsString());
            double multiplier = settings != null && settings.has("cash_multiplier") ? settings.get("cash_multiplier").getAsDouble() : 1.0;
            points = (int) (userData.get("amount").getAsInt() * multiplier);
            quantity = 1;
        } else {
            points = reward.get("points").getAsInt() * quantity;
        }
        // a delivery to the user's address or to one given takes the reward's delivery fee too, as the app shows
        if ((text(userData, "address").equals("user") || type.equals("physical_product")) && reward.has("delivery_fees")) {
            points += reward.get("delivery_fees").getAsInt();
        }
        if (quantity < 1) {
            return StandInServer.error(400, "quantity", "Quantity must be at least 1.");
        }
        JsonElement stock = reward.get("quantity");
        if (stock != null && !stock.isJsonNull() && stock.getAsInt() < quantity) {
            return StandInServer.error(400, "quantity", "Out of stock.");
        }
        if (type.equals("flash_password")) {
            JsonObject secret = server.find("flash_passwords", "reward", text(reward, "pk"));
            if (secret == null || !secret.get("password").getAsString().equals(text(userData, "password"))) {
                return StandInServer.error(400, "password", "Incorrect password.");
            }
        }
        if (type.equals("mobile_topup") || type.equals("paytm")) {
            if (text(userData, "mobile").isEmpty()) {
                return StandInServer.error(400, "mobile", "A mobile number is required.");
            }
        }
        if (type.equals("physical_product") && (text(userData, "firstName").isEmpty()
                || text(userData, "addressLineOne").isEmpty())) {
            return StandInServer.error(400, "address", "A delivery address is required.");
        }
        JsonElement deliveryTo = JsonNull.INSTANCE;
        if (text(userData, "address").equals("user")) {
            deliveryTo = deliveryAddress(server, request.user);
            if (deliveryTo == null) {
                return StandInServer.error(400, "address", "Add a delivery address first.");
            }
        }
        int balance = request.user.get("points").getAsInt();
        if (balance < points) {
            return StandInServer.error(400, "points", "You do not have enough points.");
        }
        request.user.addProperty("points", balance - points);
        if (stock != null && !stock.isJsonNull()) {
            reward.addProperty("quantity", stock.getAsInt() - quantity);
        }

        int pk = server.nextPk("redemptions");
        JsonObject redemption = new JsonObject();
        redemption.addProperty("pk", pk);
        redemption.addProperty("user", request.user.get("pk").getAsInt());
        redemption.addProperty("reward", reward.get("pk").getAsInt());
        redemption.addProperty("reward_name", text(reward, "name"));
        redemption.addProperty("reward_points", String.valueOf(points));
        redemption.addProperty("reward_display_img_url", text(reward, "display_img_url"));
        redemption.add("reward_validity", reward.has("valid_until") ? reward.get("valid_until") : JsonNull.INSTANCE);
        redemption.addProperty("reward_category", category(reward));
        redemption.addProperty("redemption_type", type);
        redemption.addProperty("voucher_status", body.has("voucher_status") ? body.get("voucher_status").getAsInt() : USE_NOW);
        redemption.addProperty("quantity", quantity);
        redemption.addProperty("created", LocalDateTime.now().withNano(0).toString());
        redemption.addProperty("merchant_description", text(reward, "description"));
        redemption.addProperty("redemption_help_text", "<p>Redeemed " + quantity + " x " + text(reward, "name") + ".</p>");
        redemption.addProperty("website", text(reward, "website"));
        redemption.add("contact_details", reward.has("contact_details") ? reward.get("contact_details") : JsonNull.INSTANCE);
        JsonElement location = body.get("reward_location");
        redemption.add("reward_location", location == null || location.isJsonNull() ? JsonNull.INSTANCE : location);
        redemption.add("reward_location_detail", locationDetail(reward, location));
        redemption.add("selected_reward_location", redemption.get("reward_location_detail"));
        redemption.add("delivery_address", deliveryTo);
        redemption.add("user_data", userData);

        String code = "RW" + pk + String.format("%06d", RANDOM.nextInt(1_000_000));
        redemption.addProperty("code", code);
        if (type.equals("e_voucher") || type.equals("physical_voucher") || type.equals("qwikcilver")) {
            String image = "http://127.0.0.1:" + StandInServer.PORT + "/redemptions/media/" + code + ".png";
            String pin = String.format("%04d", RANDOM.nextInt(10_000));
            redemption.addProperty("barcode", code);
            redemption.addProperty("barcode_url", type.equals("physical_voucher") ? image : "");
            redemption.addProperty("qrcode_url", type.equals("physical_voucher") ? null : image);
            userData.addProperty("pin", pin);
            userData.addProperty("evoucher", code);
        } else {
            redemption.addProperty("barcode_url", "");
            redemption.addProperty("reference", pk * 1000 + RANDOM.nextInt(1000));
        }
        server.table("redemptions").add(redemption);

        JsonObject answer = new JsonObject();
        answer.addProperty("pk", pk);
        answer.addProperty("description", text(redemption, "redemption_help_text"));
        answer.addProperty("points", points);
        answer.add("user_points", request.user.get("points"));
        if (redemption.has("reference")) {
            answer.add("reference", redemption.get("reference"));
        } else {
            answer.addProperty("code", code);
            if (!text(redemption, "barcode_url").isEmpty()) {
                answer.addProperty("barcode", text(redemption, "barcode_url"));
            } else {
                answer.addProperty("qrcode", text(redemption, "qrcode_url"));
            }
            answer.add("pin", userData.get("pin"));
        }
        return StandInServer.created(answer);
    }

    /** Where a delivery to the user goes: the address on the profile, else the user's default saved address. */
    private static JsonObject deliveryAddress(StandInServer server, JsonObject user) {
        if (user.has("delivery_address") && user.get("delivery_address").isJsonObject()) {
            return user.getAsJsonObject("delivery_address");
        }
        for (JsonElement address : server.table("addresses")) {
            if (ownedBy(address.getAsJsonObject(), user) && address.getAsJsonObject().get("is_default").getAsBoolean()) {
                return address.getAsJsonObject();
            }
        }
        return null;
    }

    /** The outlet chosen at redemption, with its contact and coordinates, as the wallet's detail reads it. */
    private static JsonArray locationDetail(JsonObject reward, JsonElement chosen) {
        JsonArray detail = new JsonArray();
        if (chosen == null || chosen.isJsonNull() || !reward.has("locations")) {
            return detail;
        }
        for (JsonElement location : reward.getAsJsonArray("locations")) {
            JsonObject outlet = location.getAsJsonObject();
            if (text(outlet, "pk").equals(chosen.getAsString())) {
                detail.add(outlet);
            }
        }
        return detail;
    }

    private static String category(JsonObject reward) {
        JsonElement category = reward.get("category");
        if (category == null || category.isJsonNull()) {
            return "";
        }
        return category.isJsonObject() ? text(category.getAsJsonObject(), "slug") : category.getAsString();
    }

    /** Copies the address form into the address; a required field left empty refuses it. */
    private static StandInServer.Reply fill(JsonObject address, Map<String, String> form) {
        for (String field : new String[]{"first_name", "last_name", "email", "address_line_1", "address_line_2",
                "contact_number", "pincode", "province", "country"}) {
            if (form.containsKey(field)) {
                address.addProperty(field, form.get(field).trim());
            }
        }
        for (String field : new String[]{"first_name", "address_line_1", "contact_number", "country"}) {
            if (text(address, field).isEmpty()) {
                return StandInServer.error(400, field, "This field is required.");
            }
        }
        return null;
    }

    private static boolean hasAddress(StandInServer server, JsonObject user) {
        for (JsonElement address : server.table("addresses")) {
            if (ownedBy(address.getAsJsonObject(), user)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject owned(StandInServer server, StandInServer.Request request) {
        JsonObject redemption = server.find("redemptions", "pk", request.path.group(1));
        return redemption != null && ownedBy(redemption, request.user) ? redemption : null;
    }

    private static JsonObject ownedAddress(StandInServer server, StandInServer.Request request) {
        JsonObject address = server.find("addresses", "pk", request.path.group(1));
        return address != null && ownedBy(address, request.user) ? address : null;
    }

    private static boolean ownedBy(JsonObject row, JsonObject user) {
        return row.get("user").getAsInt() == user.get("pk").getAsInt();
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A QR code of the voucher code, as a PNG. */
    private static StandInServer.Reply qrCode(String code) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StandInServer.Reply(200, null, png.toByteArray(), "image/png");
        } catch (WriterException e) {
            return StandInServer.error(400, "detail", e.getMessage());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
