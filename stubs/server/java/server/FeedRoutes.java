/* Stand-in server (see StandInServer): the news feed - posts and polls, claps, comments with likes and mentions,
 * votes, reports, pins, the colleagues to mention, and GIFs for the GIF picker. Seeded from seed-feeds.json. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FeedRoutes {

    static final int POST = 1;
    static final int POLL = 2;
    static final int DEPARTMENT_ONLY = 10;
    /** A mention in a post or comment: <user id="5">Name</user> (the app's MentionTag). */
    static final Pattern MENTION = Pattern.compile("<user id=\"(\\d+)\">");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    private static final LocalDateTime STARTED = LocalDateTime.now();

    private FeedRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("/seed-feeds.json");
        server.route("GET", "/feeds/api/posts/", true, request -> {
            List<JsonElement> visible = new ArrayList<>();
            for (JsonElement post : ordered(server)) {
                if (canSee(server, request.user, post.getAsJsonObject())) {
                    visible.add(item(server, request.user, post.getAsJsonObject()));
                }
            }
            return StandInServer.ok(StandInServer.page(visible, request));
        });
        server.route("GET", "/feeds/api/posts/(\\d+)/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null) {
                return error(404, "Not found.");
            }
            JsonObject body = item(server, request.user, post);
            JsonArray clappers = new JsonArray();
            for (JsonElement pk : post.getAsJsonArray("claps")) {
                JsonObject clapper = new JsonObject();
                clapper.add("user_info", person(server, pk.getAsInt()));
                clappers.add(clapper);
            }
            body.add("appreciated_by", clappers);
            return StandInServer.ok(body);
        });
        server.route("POST", "/feeds/api/posts/", true, request -> {
            String title = request.form.getOrDefault("title", "").trim();
            String description = request.form.getOrDefault("description", "").trim();
            if (title.isEmpty() && description.isEmpty() && request.files.isEmpty()) {
                return error(400, "A post needs a title, a text or an image.");
            }
            JsonObject post = newPost(server, request.user, POST, title,
                    Integer.parseInt(request.form.getOrDefault("shared_with", "20")));
            post.addProperty("description", description);
            addImages(server, request, post);
            return StandInServer.created(item(server, request.user, post));
        });
        server.route("PATCH", "/feeds/api/posts/(\\d+)/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null) {
                return error(404, "Not found.");
            }
            if (!isAuthor(request.user, post)) {
                return error(403, "Only the author may edit this post.");
            }
            if (request.form.containsKey("title")) {
                post.addProperty("title", request.form.get("title").trim());
            }
            if (request.form.containsKey("description")) {
                post.addProperty("description", request.form.get("description").trim());
            }
            List<String> deleted = List.of(request.form.getOrDefault("deleted_image_ids", "").split("\\s*,\\s*"));
            JsonArray kept = new JsonArray();
            for (JsonElement image : post.getAsJsonArray("images")) {
                if (!deleted.contains(image.getAsJsonObject().get("id").getAsString())) {
                    kept.add(image);
                }
            }
            post.add("images", kept);
            addImages(server, request, post);
            return StandInServer.ok(item(server, request.user, post));
        });
        server.route("DELETE", "/feeds/api/posts/(\\d+)/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null) {
                return error(404, "Not found.");
            }
            if (!isAuthor(request.user, post)) {
                return error(403, "Only the author may delete this post.");
            }
            server.table("feed_posts").remove(post);
            return new StandInServer.Reply(204, null);
        });
        server.route("POST", "/feeds/api/polls/", true, request -> {
            JsonObject json = request.json.getAsJsonObject();
            String title = json.get("title").getAsString().trim();
            JsonArray answers = json.getAsJsonArray("answers");
            int days = json.get("active_days").getAsInt();
            if (title.isEmpty()) {
                return error(400, "This field may not be blank.");
            }
            if (answers.size() < 2 || answers.size() > 4) {
                return error(400, "A poll has 2 to 4 choices.");
            }
            if (days < 1 || days > 30) {
                return error(400, "A poll runs 1 to 30 days.");
            }
            JsonObject post = newPost(server, request.user, POLL, title, json.get("shared_with").getAsInt());
            JsonArray choices = new JsonArray();
            int id = nextAnswerId(server);
            for (JsonElement answer : answers) {
                JsonObject choice = new JsonObject();
                choice.addProperty("id", id++);
                choice.addProperty("answer_text", answer.getAsString());
                choice.add("votes", new JsonArray());
                choices.add(choice);
            }
            post.add("answers", choices);
            post.addProperty("ends_on", TIME.format(LocalDateTime.now().plusDays(days)));
            return StandInServer.created(item(server, request.user, post));
        });
        server.route("POST", "/feeds/api/posts/(\\d+)/appreciate/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null) {
                return error(404, "Not found.");
            }
            boolean clapped = toggle(post.getAsJsonArray("claps"), pk(request.user));
            JsonObject body = new JsonObject();
            body.addProperty("appreciation_count", post.getAsJsonArray("claps").size());
            body.addProperty("has_appreciated", clapped);
            body.add("user_info", person(server, pk(request.user)));
            return StandInServer.ok(body);
        });
        server.route("POST", "/feeds/api/posts/(\\d+)/vote/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null || post.get("post_type").getAsInt() != POLL) {
                return error(404, "Not found.");
            }
            if (!isActive(post)) {
                return error(400, "This poll has ended.");
            }
            if (votedAnswer(post, pk(request.user)) != null) {
                return error(400, "You have already voted on this poll.");
            }
            int answerId = request.json.getAsJsonObject().get("answer_id").getAsInt();
            for (JsonElement answer : post.getAsJsonArray("answers")) {
                if (answer.getAsJsonObject().get("id").getAsInt() == answerId) {
                    answer.getAsJsonObject().getAsJsonArray("votes").add(pk(request.user));
                    return StandInServer.ok(item(server, request.user, post));
                }
            }
            return error(400, "Unknown choice.");
        });
        server.route("POST", "/feeds/api/posts/(\\d+)/priority/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null) {
                return error(404, "Not found.");
            }
            if (!isAdmin(server, request.user)) {
                return error(403, "Only an administrator may pin a post.");
            }
            post.addProperty("priority", request.json.getAsJsonObject().get("priority").getAsBoolean());
            return StandInServer.ok(item(server, request.user, post));
        });
        server.route("POST", "/feeds/api/posts/(\\d+)/flag/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null) {
                return error(404, "Not found.");
            }
            JsonObject report = new JsonObject();
            report.addProperty("post", post.get("id").getAsInt());
            report.addProperty("user", pk(request.user));
            report.addProperty("notes", request.json.getAsJsonObject().get("notes").getAsString());
            server.table("feed_reports").add(report);
            JsonObject body = new JsonObject();
            body.addProperty("detail", "Reported.");
            return StandInServer.created(body);
        });
        server.route("GET", "/feeds/api/posts/(\\d+)/comments/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null) {
                return error(404, "Not found.");
            }
            List<JsonElement> comments = new ArrayList<>();
            for (JsonElement comment : server.table("feed_comments")) {
                if (comment.getAsJsonObject().get("post").getAsInt() == post.get("id").getAsInt()) {
                    comments.add(comment(server, request.user, comment.getAsJsonObject()));
                }
            }
            return StandInServer.ok(StandInServer.page(comments, request));
        });
        server.route("POST", "/feeds/api/posts/(\\d+)/comments/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null) {
                return error(404, "Not found.");
            }
            String content = request.json.getAsJsonObject().get("content").getAsString().trim();
            if (content.isEmpty()) {
                return error(400, "This field may not be blank.");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextId(server, "feed_comments"));
            comment.addProperty("post", post.get("id").getAsInt());
            comment.addProperty("user", pk(request.user));
            comment.addProperty("content", content);
            comment.addProperty("created_on", TIME.format(LocalDateTime.now()));
            comment.add("likes", new JsonArray());
            JsonArray mentions = new JsonArray();
            Matcher mention = MENTION.matcher(content);
            while (mention.find()) {
                mentions.add(Integer.parseInt(mention.group(1)));
            }
            comment.add("mentions", mentions);
            server.table("feed_comments").add(comment);
            JsonObject body = comment(server, request.user, comment);
            body.addProperty("count", commentCount(server, post));
            return StandInServer.created(body);
        });
        server.route("POST", "/feeds/api/comments/(\\d+)/like/", true, request -> {
            JsonObject comment = server.find("feed_comments", "id", request.path.group(1));
            if (comment == null) {
                return error(404, "Not found.");
            }
            boolean liked = toggle(comment.getAsJsonArray("likes"), pk(request.user));
            JsonObject body = new JsonObject();
            body.addProperty("liked", liked);
            body.addProperty("count", comment.getAsJsonArray("likes").size());
            body.addProperty("message", liked ? "You liked the comment." : "You no longer like the comment.");
            return StandInServer.ok(body);
        });
        server.route("GET", "/feeds/api/posts/(\\d+)/appreciators/", true, request -> {
            JsonObject post = visiblePost(server, request);
            if (post == null) {
                return error(404, "Not found.");
            }
            List<JsonElement> clappers = new ArrayList<>();
            for (JsonElement pk : post.getAsJsonArray("claps")) {
                clappers.add(person(server, pk.getAsInt()));
            }
            return StandInServer.ok(StandInServer.page(clappers, request));
        });
        // colleagues to mention: those of the user's organisation whose name starts with the query
        server.route("GET", "/feeds/api/users/", true, request -> {
            String query = request.query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
            JsonArray matches = new JsonArray();
            for (JsonObject person : people(server)) {
                boolean sameOrganisation = person.get("organization").getAsString()
                        .equals(request.user.get("organization").getAsString());
                String first = person.get("first_name").getAsString().toLowerCase(Locale.ROOT);
                String last = person.get("last_name").getAsString().toLowerCase(Locale.ROOT);
                if (sameOrganisation && pk(person) != pk(request.user) && !query.isEmpty()
                        && (first.startsWith(query) || last.startsWith(query) || (first + " " + last).startsWith(query))) {
                    matches.add(person(server, pk(person)));
                }
            }
            return StandInServer.ok(matches);
        });
        // the GIF picker's service: trending and search, pos/limit paging like the service it stands in for
        server.route("GET", "/gif/(trending|search/?)", false, request -> {
            String query = request.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            int limit = Integer.parseInt(request.query.getOrDefault("limit", "20"));
            int pos = request.query.getOrDefault("pos", "").isEmpty() ? 0 : Integer.parseInt(request.query.get("pos"));
            List<JsonObject> gifs = new ArrayList<>();
            for (JsonElement gif : server.table("feed_gifs")) {
                if (query.isEmpty() || gif.getAsJsonObject().get("tags").getAsString().contains(query)) {
                    gifs.add(gif.getAsJsonObject());
                }
            }
            JsonArray results = new JsonArray();
            for (int i = pos; i < Math.min(gifs.size(), pos + limit); i++) {
                JsonObject media = new JsonObject();
                media.add("url", gifs.get(i).get("url"));
                media.add("preview", gifs.get(i).get("preview"));
                JsonArray formats = new JsonArray();
                formats.add(media);
                JsonObject result = new JsonObject();
                result.add("id", gifs.get(i).get("id"));
                result.add("media", formats);
                results.add(result);
            }
            JsonObject body = new JsonObject();
            body.addProperty("next", pos + limit < gifs.size() ? String.valueOf(pos + limit) : null);
            body.add("results", results);
            return StandInServer.ok(body);
        });
    }

    /** An error as the feed's screens read it: the list of its messages. */
    private static StandInServer.Reply error(int status, String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        return new StandInServer.Reply(status, messages);
    }

    /** Pinned posts first, then the newest. */
    private static List<JsonElement> ordered(StandInServer server) {
        List<JsonElement> posts = new ArrayList<>();
        server.table("feed_posts").forEach(posts::add);
        posts.sort((a, b) -> {
            JsonObject x = a.getAsJsonObject();
            JsonObject y = b.getAsJsonObject();
            int pinned = Boolean.compare(y.get("priority").getAsBoolean(), x.get("priority").getAsBoolean());
            return pinned != 0 ? pinned : Integer.compare(y.get("id").getAsInt(), x.get("id").getAsInt());
        });
        return posts;
    }

    private static JsonObject visiblePost(StandInServer server, StandInServer.Request request) {
        JsonObject post = server.find("feed_posts", "id", request.path.group(1));
        return post != null && canSee(server, request.user, post) ? post : null;
    }

    /** A department-only post is seen by its author's department alone. */
    private static boolean canSee(StandInServer server, JsonObject user, JsonObject post) {
        JsonObject author = personRow(server, post.get("created_by").getAsInt());
        boolean sameOrganisation = author.get("organization").getAsString().equals(user.get("organization").getAsString());
        return sameOrganisation && (post.get("shared_with").getAsInt() != DEPARTMENT_ONLY
                || author.get("department").getAsString().equals(user.get("department").getAsString()));
    }

    private static JsonObject newPost(StandInServer server, JsonObject user, int type, String title, int sharedWith) {
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId(server, "feed_posts"));
        post.addProperty("post_type", type);
        post.addProperty("created_by", pk(user));
        post.addProperty("created_on", TIME.format(LocalDateTime.now()));
        post.addProperty("title", title);
        post.addProperty("description", "");
        post.addProperty("shared_with", sharedWith);
        post.addProperty("priority", false);
        post.add("images", new JsonArray());
        post.add("claps", new JsonArray());
        server.table("feed_posts").add(post);
        return post;
    }

    /** Keeps the uploaded images; a post carries their addresses relative to the server's base address. */
    private static void addImages(StandInServer server, StandInServer.Request request, JsonObject post) {
        int id = 1;
        for (JsonElement image : post.getAsJsonArray("images")) {
            id = Math.max(id, image.getAsJsonObject().get("id").getAsInt() + 1);
        }
        for (StandInServer.Upload upload : request.files) {
            String path = server.store(upload).replace("http://127.0.0.1:" + StandInServer.PORT + "/", "");
            JsonObject image = new JsonObject();
            image.addProperty("id", post.get("id").getAsInt() * 100 + id++);
            image.addProperty("image", path);
            image.addProperty("thumbnailImageUrl", path);
            image.addProperty("displayImageUrl", path);
            post.getAsJsonArray("images").add(image);
        }
    }

    /** A post as the feed shows it to this user. */
    private static JsonObject item(StandInServer server, JsonObject user, JsonObject post) {
        JsonObject item = new JsonObject();
        boolean owner = isAuthor(user, post);
        for (String field : new String[]{"id", "post_type", "title", "description", "created_on", "priority", "images"}) {
            item.add(field, post.get(field));
        }
        item.add("createdBy", post.get("created_by"));
        item.add("created_by_user_info", person(server, post.get("created_by").getAsInt()));
        item.addProperty("is_owner", owner);
        item.addProperty("can_edit", owner && post.get("post_type").getAsInt() == POST);
        item.addProperty("can_delete", owner);
        item.addProperty("is_admin", isAdmin(server, user));
        item.addProperty("appreciation_count", post.getAsJsonArray("claps").size());
        item.addProperty("has_appreciated", post.getAsJsonArray("claps").contains(user.get("pk")));
        item.addProperty("comments_count", commentCount(server, post));
        if (post.get("post_type").getAsInt() == POLL) {
            item.add("poll_info", pollInfo(post, pk(user)));
        }
        return item;
    }

    private static int commentCount(StandInServer server, JsonObject post) {
        int comments = 0;
        for (JsonElement comment : server.table("feed_comments")) {
            if (comment.getAsJsonObject().get("post").getAsInt() == post.get("id").getAsInt()) {
                comments++;
            }
        }
        return comments;
    }

    private static JsonObject pollInfo(JsonObject post, int user) {
        int total = 0;
        int most = 0;
        for (JsonElement answer : post.getAsJsonArray("answers")) {
            int votes = answer.getAsJsonObject().getAsJsonArray("votes").size();
            total += votes;
            most = Math.max(most, votes);
        }
        boolean active = isActive(post);
        JsonArray answers = new JsonArray();
        for (JsonElement element : post.getAsJsonArray("answers")) {
            JsonObject answer = element.getAsJsonObject();
            int votes = answer.getAsJsonArray("votes").size();
            JsonObject shown = new JsonObject();
            shown.add("id", answer.get("id"));
            shown.add("answer_text", answer.get("answer_text"));
            shown.addProperty("percentage", total == 0 ? 0 : Math.round(votes * 100f / total));
            shown.addProperty("is_winner", !active && votes > 0 && votes == most);
            shown.addProperty("has_voted", answer.getAsJsonArray("votes").contains(new com.google.gson.JsonPrimitive(user)));
            answers.add(shown);
        }
        JsonObject info = new JsonObject();
        info.add("answers", answers);
        info.addProperty("is_poll_active", active);
        long hours = Math.max(0, ChronoUnit.HOURS.between(LocalDateTime.now(), endsOn(post)));
        info.addProperty("poll_remaining_time", hours >= 24 ? (hours + 23) / 24 + " days" : hours + " hours");
        info.addProperty("total_votes", total);
        info.addProperty("has_user_voted", votedAnswer(post, user) != null);
        return info;
    }

    private static boolean isActive(JsonObject post) {
        return endsOn(post).isAfter(LocalDateTime.now());
    }

    /** A poll's end: its ends_on, or for a seed poll its active_days from the server's start. */
    private static LocalDateTime endsOn(JsonObject post) {
        return post.has("ends_on") ? LocalDateTime.parse(post.get("ends_on").getAsString(), TIME)
                : STARTED.plusDays(post.get("active_days").getAsLong());
    }

    private static JsonObject votedAnswer(JsonObject post, int user) {
        for (JsonElement answer : post.getAsJsonArray("answers")) {
            if (answer.getAsJsonObject().getAsJsonArray("votes").contains(new com.google.gson.JsonPrimitive(user))) {
                return answer.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject comment(StandInServer server, JsonObject user, JsonObject comment) {
        JsonObject shown = new JsonObject();
        for (String field : new String[]{"id", "content", "created_on"}) {
            shown.add(field, comment.get(field));
        }
        shown.add("commented_by_user_info", person(server, comment.get("user").getAsInt()));
        shown.addProperty("has_liked", comment.getAsJsonArray("likes").contains(user.get("pk")));
        shown.addProperty("liked_count", comment.getAsJsonArray("likes").size());
        return shown;
    }

    /** A person as the feed shows an author, a clapper or a colleague to mention. */
    static JsonObject person(StandInServer server, int pk) {
        JsonObject row = personRow(server, pk);
        JsonObject person = new JsonObject();
        person.addProperty("pk", pk);
        for (String field : new String[]{"first_name", "last_name", "email"}) {
            person.add(field, row.get(field));
        }
        person.addProperty("profile_img", row.has("profile_img") ? row.get("profile_img").getAsString() : "");
        JsonArray departments = new JsonArray();
        for (JsonElement org : server.table("organizations")) {
            if (org.getAsJsonObject().get("slug").getAsString().equals(row.get("organization").getAsString())) {
                for (JsonElement department : org.getAsJsonObject().getAsJsonArray("departments")) {
                    if (department.getAsJsonObject().get("slug").getAsString().equals(row.get("department").getAsString())) {
                        departments.add(department);
                    }
                }
            }
        }
        person.add("departments", departments);
        return person;
    }

    /** The app's users and the colleagues the feed seed adds. */
    private static List<JsonObject> people(StandInServer server) {
        List<JsonObject> people = new ArrayList<>();
        for (String table : new String[]{"users", "feed_colleagues"}) {
            server.table(table).forEach(row -> people.add(row.getAsJsonObject()));
        }
        return people;
    }

    private static JsonObject personRow(StandInServer server, int pk) {
        for (JsonObject person : people(server)) {
            if (pk(person) == pk) {
                return person;
            }
        }
        throw new IllegalArgumentException("No user " + pk);
    }

    private static boolean isAuthor(JsonObject user, JsonObject post) {
        return post.get("created_by").getAsInt() == pk(user);
    }

    private static boolean isAdmin(StandInServer server, JsonObject user) {
        return server.table("feed_admins").contains(user.get("pk"));
    }

    private static int pk(JsonObject user) {
        return user.get("pk").getAsInt();
    }

    /** Adds the user to the list, or takes them out when they are in it; true when they are in it now. */
    private static boolean toggle(JsonArray users, int pk) {
        com.google.gson.JsonPrimitive user = new com.google.gson.JsonPrimitive(pk);
        if (users.contains(user)) {
            users.remove(user);
            return false;
        }
        users.add(user);
        return true;
    }

    private static int nextId(StandInServer server, String table) {
        int id = 0;
        for (JsonElement row : server.table(table)) {
            id = Math.max(id, row.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    private static int nextAnswerId(StandInServer server) {
        int id = 0;
        for (JsonElement post : server.table("feed_posts")) {
            if (post.getAsJsonObject().has("answers")) {
                for (JsonElement answer : post.getAsJsonObject().getAsJsonArray("answers")) {
                    id = Math.max(id, answer.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        return id + 1;
    }
}
