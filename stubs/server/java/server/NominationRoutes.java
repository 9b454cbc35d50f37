/* Stand-in server (see StandInServer): nomination categories and their questions, the people who can be nominated,
   nominations kept with their answers and file, a reviewer's queue, and approval level by level. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class NominationRoutes {

    private NominationRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("/seed-nominations.json");
        server.route("GET", "/nominations/api/categories/", true, request -> {
            JsonArray results = new JsonArray();
            for (JsonElement row : server.table("nomination_categories")) {
                JsonObject shown = new JsonObject();
                for (String field : new String[]{"id", "name", "img", "is_self", "end_date"}) {
                    shown.add(field, row.getAsJsonObject().get(field));
                }
                results.add(shown);
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", results.size());
            body.add("results", results);
            return StandInServer.ok(body);
        });
        // the user's own self-nominations ("my_nominations"), or those waiting for the user's review ("my_review")
        server.route("GET", "/nominations/api/nominations/", true, request -> {
            String type = request.query.getOrDefault("type", "my_nominations");
            String search = request.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement row : server.table("nominations")) {
                JsonObject nomination = row.getAsJsonObject();
                boolean mine = type.equals("my_review")
                        ? nomination.get("reviewer").getAsInt() == pk(request.user) && inReview(nomination)
                        : nomination.get("nominator").getAsInt() == pk(request.user);
                if (nomination.get("kind").getAsString().equals("self") && mine
                        && title(server, nomination).toLowerCase(Locale.ROOT).contains(search)) {
                    found.add(listed(server, nomination));
                }
            }
            return StandInServer.ok(StandInServer.page(found, request));
        });
        server.route("POST", "/nominations/api/nominations/", true, request -> nominateYourself(server, request));
        server.route("POST", "/nominations/api/nominations/(\\d+)/review/", true, request -> review(server, request));
        // a category's questions
        server.route("GET", "/nominations/api/categories/(\\d+)/questions/", true, request -> {
            JsonArray results = new JsonArray();
            for (JsonObject question : questions(server, Integer.parseInt(request.path.group(1)))) {
                JsonObject shown = new JsonObject();
                for (String field : new String[]{"pk", "question_type", "question_lable"}) {
                    shown.add(field, question.get(field));
                }
                JsonArray options = new JsonArray();
                if (question.get("question_type").getAsString().equals("Departmentchoice")) {
                    for (JsonElement department : server.table("nomination_departments")) {
                        options.add(department.getAsJsonObject().get("name"));
                    }
                }
                shown.add("options", options);
                results.add(shown);
            }
            JsonObject body = new JsonObject();
            body.add("results", results);
            return StandInServer.ok(body);
        });
        server.route("GET", "/nominations/api/departments/", true, request -> {
            JsonObject body = new JsonObject();
            body.add("results", server.table("nomination_departments"));
            return StandInServer.ok(body);
        });
        // the people one can nominate (everyone but oneself), searchable by name or department, as pages
        server.route("GET", "/nominations/api/team_members/", true, request -> {
            String search = request.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            List<JsonElement> people = new ArrayList<>();
            for (JsonElement row : server.table("nomination_people")) {
                JsonObject item = employee(server, row.getAsJsonObject());
                String department = request.query.getOrDefault("department", "");
                if (row.getAsJsonObject().get("pk").getAsInt() != pk(request.user)
                        && (department.isEmpty() || row.getAsJsonObject().get("department").getAsString().equals(department))
                        && (item.get("full_name").getAsString().toLowerCase(Locale.ROOT).contains(search)
                        || item.get("department_name").getAsString().toLowerCase(Locale.ROOT).contains(search))) {
                    people.add(item);
                }
            }
            return StandInServer.ok(StandInServer.page(people, request));
        });
        // the team-member nominations a user has made in a category
        server.route("GET", "/nominations/api/team_member_nominations/", true, request -> {
            List<JsonElement> made = new ArrayList<>();
            for (JsonElement row : server.table("nominations")) {
                JsonObject nomination = row.getAsJsonObject();
                if (nomination.get("kind").getAsString().equals("team_member")
                        && nomination.get("nominator").getAsString().equals(request.query.getOrDefault("user", ""))
                        && nomination.get("category").getAsString().equals(request.query.getOrDefault("category", ""))) {
                    made.add(listed(server, nomination));
                }
            }
            return StandInServer.ok(StandInServer.page(made, request));
        });
        server.route("POST", "/nominations/api/team_member_nominations/", true, request -> nominateTeamMember(server, request));
        // one nomination with its answers, for its nominator, its nominee or its reviewer
        server.route("GET", "/nominations/api/nominations/(\\d+)/", true, request -> {
            JsonObject nomination = server.find("nominations", "id", request.path.group(1));
            if (nomination == null || !involves(nomination, pk(request.user))) {
                return StandInServer.error(404, "detail", "Not found.");
            }
            return StandInServer.ok(detail(server, nomination));
        });
    }

    private static StandInServer.Reply nominateTeamMember(StandInServer server, StandInServer.Request request) {
        JsonObject category = server.find("nomination_categories", "id", request.form.getOrDefault("category", ""));
        if (category == null || category.get("is_self").getAsBoolean()) {
            return StandInServer.error(400, "category", "Unknown category.");
        }
        JsonObject nominee = server.find("nomination_people", "pk", request.form.getOrDefault("nominated_team_member", ""));
        if (nominee == null || nominee.get("pk").getAsInt() == pk(request.user)) {
            return StandInServer.error(400, "nominated_team_member", "Choose a team member.");
        }
        for (JsonElement row : server.table("nominations")) {
            JsonObject made = row.getAsJsonObject();
            if (made.get("kind").getAsString().equals("team_member") && made.get("nominator").getAsInt() == pk(request.user)
                    && made.get("category").getAsInt() == category.get("id").getAsInt()) {
                return StandInServer.error(400, "category", "You have already nominated a team member in this category.");
            }
        }
        JsonArray answers = answers(request.form.getOrDefault("question_answer", "[]"));
        String missing = unanswered(server, category.get("id").getAsInt(), answers, null);
        if (missing != null) {
            return StandInServer.error(400, "question_answer", "Please answer: " + missing);
        }
        JsonObject nomination = store(server, "team_member", category, pk(request.user), nominee.get("pk").getAsInt(),
                answers, null, 0);
        nomination.addProperty("status", "Submitted");
        return StandInServer.created(detail(server, nomination));
    }

    private static StandInServer.Reply nominateYourself(StandInServer server, StandInServer.Request request) {
        JsonObject category = server.find("nomination_categories", "id", request.form.getOrDefault("category", ""));
        if (category == null || !category.get("is_self").getAsBoolean()) {
            return StandInServer.error(400, "category", "Unknown category.");
        }
        JsonObject reviewer = server.find("nomination_people", "pk", request.form.getOrDefault("reviewer", ""));
        if (reviewer == null || reviewer.get("pk").getAsInt() == pk(request.user)) {
            return StandInServer.error(400, "reviewer", "Choose your line manager.");
        }
        String file = request.files.isEmpty() ? null : server.store(request.files.get(0));
        JsonArray answers = answers(request.form.getOrDefault("question_answer", "[]"));
        String missing = unanswered(server, category.get("id").getAsInt(), answers, file);
        if (missing != null) {
            return StandInServer.error(400, "question_answer", "Please answer: " + missing);
        }
        JsonObject nomination = store(server, "self", category, pk(request.user), pk(request.user), answers, file,
                reviewer.get("pk").getAsInt());
        nomination.addProperty("level", 1);
        nomination.addProperty("status", "1");
        return StandInServer.created(detail(server, nomination));
    }

    /** The reviewer's decision: a rejection needs a comment; an approval below the last level names the next reviewer. */
    private static StandInServer.Reply review(StandInServer server, StandInServer.Request request) {
        JsonObject nomination = server.find("nominations", "id", request.path.group(1));
        if (nomination == null || nomination.get("reviewer").getAsInt() != pk(request.user) || !inReview(nomination)) {
            return StandInServer.error(404, "detail", "Not found.");
        }
        String comment = request.form.getOrDefault("comment", "").trim();
        boolean approved = request.form.getOrDefault("approval_status", "").equals("yes");
        if (!approved && comment.isEmpty()) {
            return StandInServer.error(400, "comment", "Please enter your comments");
        }
        int level = nomination.get("level").getAsInt();
        int levels = server.find("nomination_categories", "id", nomination.get("category").getAsString()).get("levels").getAsInt();
        JsonObject decision = new JsonObject();
        decision.addProperty("reviewer", pk(request.user));
        decision.addProperty("level", level);
        decision.addProperty("approval_status", approved ? "yes" : "no");
        decision.addProperty("comment", comment);
        if (!approved) {
            nomination.addProperty("status", "Rejected");
        } else if (level < levels) {
            JsonObject next = server.find("nomination_people", "pk", request.form.getOrDefault("reviewer", ""));
            if (next == null || next.get("pk").getAsInt() == pk(request.user)
                    || next.get("pk").getAsInt() == nomination.get("nominator").getAsInt()) {
                return StandInServer.error(400, "reviewer", "Choose the functional leader.");
            }
            nomination.addProperty("level", level + 1);
            nomination.addProperty("status", String.valueOf(level + 1));
            nomination.add("reviewer", next.get("pk"));
        } else {
            nomination.addProperty("status", "Approved");
        }
        nomination.getAsJsonArray("comments").add(decision);
        return StandInServer.ok(detail(server, nomination));
    }

    /** Still waiting for a reviewer: its status is the level it stands at. */
    static boolean inReview(JsonObject nomination) {
        return nomination.get("status").getAsString().matches("\\d+");
    }

    // ---- the state's rows, as the app reads them

    static List<JsonObject> questions(StandInServer server, int category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : server.table("nomination_questions")) {
            if (row.getAsJsonObject().get("category").getAsInt() == category) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    /** The answers as posted: a JSON array of {question_id, answer}. */
    static JsonArray answers(String posted) {
        try {
            return new JsonParser().parse(posted).getAsJsonArray();
        } catch (RuntimeException notAnArray) {
            return new JsonArray();
        }
    }

    static String answerTo(JsonArray answers, int questionPk) {
        String found = "";
        for (JsonElement answer : answers) {
            JsonObject entry = answer.getAsJsonObject();
            if (entry.get("question_id").getAsString().equals(String.valueOf(questionPk))
                    && !entry.get("answer").getAsString().trim().isEmpty()) {
                found = entry.get("answer").getAsString();
            }
        }
        return found;
    }

    /** The label of the first required question left unanswered (a document counts when the file came), or null. */
    static String unanswered(StandInServer server, int category, JsonArray answers, String file) {
        for (JsonObject question : questions(server, category)) {
            boolean document = question.get("question_type").getAsString().equals("Document");
            boolean answered = document ? file != null : !answerTo(answers, question.get("pk").getAsInt()).isEmpty();
            if (question.get("required").getAsBoolean() && !answered) {
                return question.get("question_lable").getAsString();
            }
        }
        return null;
    }

    static JsonObject store(StandInServer server, String kind, JsonObject category, int nominator, int nominee,
                            JsonArray answers, String file, int reviewer) {
        JsonObject nomination = new JsonObject();
        int id = 1;
        for (JsonElement row : server.table("nominations")) {
            id = Math.max(id, row.getAsJsonObject().get("id").getAsInt() + 1);
        }
        nomination.addProperty("id", id);
        nomination.addProperty("kind", kind);
        nomination.add("category", category.get("id"));
        nomination.addProperty("nominator", nominator);
        nomination.addProperty("nominee", nominee);
        nomination.addProperty("reviewer", reviewer);
        nomination.addProperty("created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        nomination.add("answers", answers);
        if (file != null) {
            nomination.addProperty("file", file);
        }
        nomination.add("comments", new JsonArray());
        server.table("nominations").add(nomination);
        return nomination;
    }

    static int pk(JsonObject user) {
        return user == null ? 0 : user.get("pk").getAsInt();
    }

    static boolean involves(JsonObject nomination, int user) {
        return nomination.get("nominator").getAsInt() == user || nomination.get("nominee").getAsInt() == user
                || nomination.get("reviewer").getAsInt() == user || reviewedBy(nomination, user);
    }

    static boolean reviewedBy(JsonObject nomination, int user) {
        for (JsonElement comment : nomination.getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("reviewer").getAsInt() == user) {
                return true;
            }
        }
        return false;
    }

    static JsonObject employee(StandInServer server, JsonObject person) {
        JsonObject item = new JsonObject();
        item.add("pk", person.get("pk"));
        item.add("full_name", person.get("full_name"));
        JsonObject department = server.find("nomination_departments", "pk", person.get("department").getAsString());
        item.addProperty("department_name", department == null ? "" : department.get("name").getAsString());
        item.add("thumbnail_image", person.get("thumbnail_image"));
        return item;
    }

    /** A nomination as the lists show it. */
    static JsonObject listed(StandInServer server, JsonObject nomination) {
        JsonObject category = server.find("nomination_categories", "id", nomination.get("category").getAsString());
        JsonObject nominator = server.find("nomination_people", "pk", nomination.get("nominator").getAsString());
        JsonObject item = new JsonObject();
        item.add("id", nomination.get("id"));
        item.addProperty("nomination_title", title(server, nomination));
        item.add("nomination_status", nomination.get("status"));
        item.add("nomination_icon", category.get("img"));
        item.add("created", nomination.get("created"));
        item.add("nominator_name", nominator.get("full_name"));
        item.add("review_level", reviewLevels(server, nomination));
        JsonArray comments = nomination.getAsJsonArray("comments");
        item.add("comment", comments.size() == 0 ? null : comments.get(comments.size() - 1).getAsJsonObject().get("comment"));
        return item;
    }

    /** How many review levels the nomination goes through (its category's). */
    static JsonElement reviewLevels(StandInServer server, JsonObject nomination) {
        return server.find("nomination_categories", "id", nomination.get("category").getAsString()).get("levels");
    }

    /** The title: the answer to the category's first question, else the category's name. */
    static String title(StandInServer server, JsonObject nomination) {
        List<JsonObject> questions = questions(server, nomination.get("category").getAsInt());
        String first = questions.isEmpty() ? "" : answerTo(nomination.getAsJsonArray("answers"), questions.get(0).get("pk").getAsInt());
        return first.isEmpty()
                ? server.find("nomination_categories", "id", nomination.get("category").getAsString()).get("name").getAsString()
                : first;
    }

    /** A nomination with its answers, each question with its type as the detail screens number them. */
    static JsonObject detail(StandInServer server, JsonObject nomination) {
        JsonObject nominee = server.find("nomination_people", "pk", nomination.get("nominee").getAsString());
        JsonObject body = new JsonObject();
        body.add("id", nomination.get("id"));
        body.addProperty("nomination_title", title(server, nomination));
        body.add("nomination_status", nomination.get("status"));
        body.add("review_level", reviewLevels(server, nomination));
        body.add("nominated_user_name", nominee.get("full_name"));
        body.add("nominated_user_img", nominee.get("thumbnail_image"));
        body.add("nominated_user_email", nominee.get("email"));
        JsonArray questions = new JsonArray();
        for (JsonObject question : questions(server, nomination.get("category").getAsInt())) {
            String type = question.get("question_type").getAsString();
            JsonObject shown = new JsonObject();
            shown.add("pk", question.get("pk"));
            shown.add("question_lable", question.get("question_lable"));
            shown.addProperty("question_type", List.of("One Liner textbox", "Multiple line text", "Departmentchoice",
                    "Document", "Linemanagerchoice").indexOf(type));
            JsonObject answer = new JsonObject();
            if (type.equals("Document")) {
                if (!nomination.has("file")) {
                    continue;
                }
                answer.addProperty("answer", "");
                answer.add("supporting_doc", nomination.get("file"));
            } else {
                answer.addProperty("answer", answerTo(nomination.getAsJsonArray("answers"), question.get("pk").getAsInt()));
            }
            JsonArray answers = new JsonArray();
            // a nomination whose file is null was sent without its document: that question comes with no answers
            if (!type.equals("Document") || !nomination.get("file").isJsonNull()) {
                answers.add(answer);
            }
            shown.add("answer", answers);
            questions.add(shown);
        }
        body.add("question", questions);
        return body;
    }
}
