/*
 * Drives the nomination screens end to end under Robolectric against the server from
 * Host.server(), and checks both what the screens show and what lands in that server's
 * "nominations" table. Each test starts signed in, builds an activity, taps its views, then pulls
 * the next started intent from the shadow and builds that screen with start(), because Robolectric
 * records started activities without launching them. Results from picker screens are handed back
 * by hand with receiveResult. Waits go through Host.idleUntil with a condition, bounded by each
 * test's timeout. The acting user lives in the "token" shared preferences, so signInAs switches
 * the user for every screen built after it.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import activity.userprofile.MainActivity;
import android.net.Uri;
import android.widget.ListView;
import com.shuhart.stepview.StepView;
import java.io.File;
import java.nio.file.Files;
import nomination.ideasaward.IdeasAwardNominationAndReviewActivity;
import nomination.ideasaward.formyreview.ForMyReviewDetailsActivity;
import nomination.ideasaward.formyreview.LineManagerForMyReviewActivity;
import nomination.ideasaward.mynominationdetails.IdeasAwardDetailActivity;
import nomination.linemanager.LineManagerActivity;
import nomination.nominateyourself.EndActivity;
import nomination.nominateyourself.NominateYourselfActivity;
import nomination.thumbsupboss.NominateTeamMemberActivity;
import nomination.thumbsupboss.ThumbsUpBossActivity;
import nomination.thumbsupboss.ThumbsUpBossEndActivity;
import server.StandInServer;

/** The nominations' screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NominationsTest {

    /**
     * Runs once, after every test of the class; each test takes its own handle from Host.server()
     * in signIn.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /**
     * The tests seed this server's tables and read them back to check what the screens sent.
     */
    private StandInServer server;
    private Context context;

    /**
     * Runs before each test, so every screen built later sees the profile that
     * Host.signInWithProfile stored, until a test calls signInAs.
     */
    @Before
    public void signIn() {
        server = Host.server();
        context = RuntimeEnvironment.getApplication();
        Host.signInWithProfile(context);
    }

    /** The started activity the intent names, built and shown. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The two asserts fail early, with a plain message, when no activity was started or when a
        // different screen was; setup() then takes the activity through create, start and resume
        // and makes it visible.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * These are the extras the team-member picker reads. Category id 2 is what the first test
     * later finds stored as the nomination's category.
     */
    private static Intent thumbsUpBoss(Context context) {
        return new Intent(context, ThumbsUpBossActivity.class).putExtra("categoryIcon", "/media/nominations/thumbs-up.png")
                .putExtra("categoryName", "Thumbs-up boss").putExtra("categoryId", 2);
    }

    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes an unspecified spec, and layout then gives the list a 1080 by 4000
        // box. That is tall enough for the first rows to be bound, so findViewByPosition returns
        // them instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test(timeout = 60_000)
    public void nominatesATeamMemberAndThenSeesTheNomination() {
        // The picker loads its people from the server, so the test waits for all three rows before
        // it reads the first.
        ThumbsUpBossActivity boss = Robolectric.buildActivity(ThumbsUpBossActivity.class, thumbsUpBoss(context)).setup().get();
        RecyclerView people = boss.findViewById(R.id.rvSelectTeamMember);
        Host.idleUntil(() -> people != null && people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        View maya = row(people, 0);
        assertEquals("Maya Lim", ((TextView) maya.findViewById(R.id.tvTeamMemberName)).getText().toString());
        // Tapping the row's layout marks that person as chosen; btnSelect then starts the
        // nomination form for them.
        maya.findViewById(R.id.constraintLayout).performClick();
        boss.findViewById(R.id.btnSelect).performClick();

        NominateTeamMemberActivity form = start(NominateTeamMemberActivity.class, shadowOf(boss).getNextStartedActivity());
        RecyclerView questions = form.findViewById(R.id.rvNominateTeamMember);
        // The form's two questions arrive from the server, and rows 0 and 1 are taken only once
        // both are bound.
        Host.idleUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        View first = row(questions, 0);
        View second = row(questions, 1);

        // a question left unanswered: the form says so and sends nothing
        ((EditText) second.findViewById(R.id.etMultiLiner)).setText("Shipped the year-end close two days early");
        // Only the second question is answered, so submit must raise the please_enter_fields alert
        // and start nothing. The alert is dismissed so that the next getLatestDialog call returns
        // the confirmation.
        form.findViewById(R.id.btnSelectTeamMember).performClick();
        Host.idleUntil(() -> context.getString(R.string.please_enter_fields).equals(Host.alertMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) first.findViewById(R.id.etOneLiner)).setText("Unblocked the release");
        form.findViewById(R.id.btnSelectTeamMember).performClick();
        // With both answers in, submit opens a confirmation dialog that names the chosen person
        // instead of sending at once.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tvTextConfirm)).getText().toString().contains("Maya Lim"));
        confirm.findViewById(R.id.btnConfirm).performClick();

        // The end screen fills its text views after its own request, hence the wait on the name
        // before the email is read.
        ThumbsUpBossEndActivity end = start(ThumbsUpBossEndActivity.class, shadowOf(form).getNextStartedActivity());
        Host.idleUntil(() -> ((TextView) end.findViewById(R.id.tv_member_name)).getText().length() > 0);
        assertEquals("maya.lim@example.com", ((TextView) end.findViewById(R.id.tv_member_email)).getText().toString());
        // The stored row ties nominee 2 (the chosen person), nominator 1 (the signed-in profile)
        // and category 2 from the starting intent.
        JsonObject stored = server.table("nominations").get(0).getAsJsonObject();
        assertEquals(2, stored.get("nominee").getAsInt());
        assertEquals(1, stored.get("nominator").getAsInt());
        assertEquals(2, stored.get("category").getAsInt());
        assertTrue(stored.get("answers").toString().contains("Shipped the year-end close two days early"));

        // the same category now shows the nomination already made
        ThumbsUpBossActivity again = Robolectric.buildActivity(ThumbsUpBossActivity.class, thumbsUpBoss(context)).setup().get();
        // Opened again for a category already used, the picker starts the end screen by itself;
        // the wait is on that started intent.
        Host.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        ThumbsUpBossEndActivity made = start(ThumbsUpBossEndActivity.class, shadowOf(again).getNextStartedActivity());
        Host.idleUntil(() -> ((TextView) made.findViewById(R.id.tv_member_name)).getText().length() > 0);
        assertEquals("Maya Lim", ((TextView) made.findViewById(R.id.tv_member_name)).getText().toString());
        RecyclerView answers = made.findViewById(R.id.rvNominateTeamMemberDetails);
        // Row 1 of the answers list holds the second question's answer, the one typed above.
        View achieved = row(answers, 1);
        assertEquals("Shipped the year-end close two days early",
                ((TextView) achieved.findViewById(R.id.tvDetailDescription)).getText().toString());
        // Showing the existing nomination must not send another, so the table still holds one row.
        assertEquals(1, server.table("nominations").size());
    }

    @Test(timeout = 60_000)
    public void offlineNominateOnTheTeamMemberFormWaitsForItsQuestions() {
        ThumbsUpBossActivity boss = Robolectric.buildActivity(ThumbsUpBossActivity.class, thumbsUpBoss(context)).setup().get();
        RecyclerView people = boss.findViewById(R.id.rvSelectTeamMember);
        Host.idleUntil(() -> people != null && people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        // The first person is chosen just as in the test above.
        row(people, 0).findViewById(R.id.constraintLayout).performClick();
        boss.findViewById(R.id.btnSelect).performClick();

        // The network is cut after the person is chosen and before the form starts, so the form
        // never gets its questions.
        offline();
        NominateTeamMemberActivity form = start(NominateTeamMemberActivity.class, shadowOf(boss).getNextStartedActivity());
        // Tapping nominate without questions must start nothing and must leave the form open.
        form.findViewById(R.id.btnSelectTeamMember).performClick();
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    /** No network, as the device reports it. */
    private void offline() {
        // Clearing the shadow's active network info makes ConnectivityManager report no connection
        // to the app's checks.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Used together with user id 4 in signInAs; 4 is also the reviewer field of every row that
     * addSelfNomination seeds.
     */
    private static final String LINE_MANAGER_TOKEN = "4d7e2b9c1a3f5e6d8c0b2a4f6e8d0c1b3a5f7e9d";

    /** Signs in as the user with that token and id, as a login would. */
    private void signInAs(String token, int userId) {
        // commit() writes synchronously, so the screens built right after read the new user. It
        // replaces the previous token in the same file, which is why the rejection test reads the
        // nominator's token out first.
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", token)
                .putInt("user_id", userId).commit();
    }

    /** The ideas-award hub: my nominations, or (review) the nominations waiting for the signed-in reviewer. */
    private IdeasAwardNominationAndReviewActivity ideasHub(boolean review) {
        // Category 1 with its icon and name; false lists the signed-in user's own nominations, and
        // true lists those waiting on that user.
        return Robolectric.buildActivity(IdeasAwardNominationAndReviewActivity.class,
                IdeasAwardNominationAndReviewActivity.newIntent(context, "/media/nominations/ideas.png", "Ideas award", 1, review))
                .setup().get();
    }

    /** The seed user's nomination of himself, waiting at level 1 for his line manager, with these answers. */
    private void addSelfNomination(int id, String answers) {
        // The answers string is spliced between the brackets as raw JSON, so callers pass
        // comma-separated question objects. Reviewer 4 at level 1 puts the row in user 4's queue.
        // Status "1" is the value that the approve test sees turn into "2".
        server.table("nominations").add(new com.google.gson.JsonParser().parse("{\"id\": " + id + ", \"kind\": \"self\", "
                + "\"category\": 1, \"nominator\": 1, \"nominee\": 1, \"reviewer\": 4, \"level\": 1, \"status\": \"1\", "
                + "\"created\": \"2026-12-01T09:00:00\", \"comments\": [], \"answers\": [" + answers + "]}"));
    }

    /**
     * The line manager, signed in, opens "Paperless receipts" from his review list and picks Ravi Kumar as the
     * functional leader it goes on to.
     */
    private ForMyReviewDetailsActivity decisionWithLeaderPicked() {
        // User 4 is switched in before the hub is built, so the list the hub loads is that user's
        // queue.
        signInAs(LINE_MANAGER_TOKEN, 4);
        IdeasAwardNominationAndReviewActivity review = ideasHub(true);
        Host.idleUntil(() -> review.findViewById(R.id.rvMyReview) != null
                && ((RecyclerView) review.findViewById(R.id.rvMyReview)).getAdapter().getItemCount() == 1);
        // Titles are matched with the trailing space the list shows, as every list check in this
        // class does.
        rowWith(review.findViewById(R.id.rvMyReview), "Paperless receipts ").findViewById(R.id.constraintLayoutReview)
                .performClick();
        ForMyReviewDetailsActivity decision = start(ForMyReviewDetailsActivity.class, shadowOf(review).getNextStartedActivity());
        RecyclerView reviewed = decision.findViewById(R.id.rvMyNominations);
        // The decision screen loads its items, and four must be bound before its buttons are used.
        Host.idleUntil(() -> reviewed.getAdapter() != null && reviewed.getAdapter().getItemCount() == 4);
        // Tapping the name field starts the leader picker. Its intent is kept so that the result
        // can be delivered against it.
        decision.findViewById(R.id.llName).performClick();
        Intent toLeaders = shadowOf(decision).getNextStartedActivity();
        LineManagerForMyReviewActivity leaders = start(LineManagerForMyReviewActivity.class, toLeaders);
        RecyclerView leaderList = leaders.findViewById(R.id.rvSelectTeamMember);
        Host.idleUntil(() -> leaderList.getAdapter().getItemCount() == 3);
        rowWith(leaderList, "Ravi Kumar").findViewById(R.id.constraintLayout).performClick();
        // The picker has set its result; the test passes it to the decision screen by hand,
        // because Robolectric does not route results between activities.
        shadowOf(decision).receiveResult(toLeaders, Activity.RESULT_OK, shadowOf(leaders).getResultIntent());
        return decision;
    }

    private static void type(View row, int field, String text) {
        ((EditText) row.findViewById(field)).setText(text);
    }

    /** Picks the item with this text in the selection dialog shown last. */
    private static void pick(String item) {
        // The search starts from the decor view of the newest dialog, which is the list that the
        // tapped spinner opened.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf lets items of any type match by their text.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick with a null view calls the list's item listener with this
                // position as both position and id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // An absent item fails the test with that item's text as the message.
        throw new AssertionError(item);
    }

    private static ListView findList(View view) {
        // The search is depth-first, checking the view itself before its children, and returns the
        // first ListView met, or null when there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list whose TextView shows this text. */
    private static View rowWith(RecyclerView list, String text) {
        // The first call lays the list out so its children exist. Only the rows bound by that
        // layout are searched.
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when Host.findText finds the text somewhere inside it.
            if (Host.findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        // An absent text fails the test and names the text.
        throw new AssertionError(text);
    }

    @Test(timeout = 120_000)
    public void nominatesOneselfFromTheDrawerAndSeesItsProgress() throws Exception {
        // Opening the nominations section of the main screen lists the categories that the server
        // holds; two are expected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.openSection(main, R.string.nominations);
        RecyclerView categories = main.findViewById(R.id.rvCategories);
        Host.idleUntil(() -> categories.getAdapter().getItemCount() == 2);
        Host.save(main, "nominations");
        View ideas = rowWith(categories, "Ideas award");
        // The category row shows the end date that the server sends, in the list's own format.
        assertEquals("Ends on 31 Dec, 2099", ((TextView) ideas.findViewById(R.id.tvEndDateForCategory)).getText().toString());
        ideas.findViewById(R.id.constraintLayout).performClick();

        IdeasAwardNominationAndReviewActivity hub =
                start(IdeasAwardNominationAndReviewActivity.class, shadowOf(main).getNextStartedActivity());
        Host.idleUntil(() -> hub.findViewById(R.id.btnNominateYourself) != null);
        // The hub shows its button only after it loads, hence the wait.
        hub.findViewById(R.id.btnNominateYourself).performClick();

        NominateYourselfActivity form = start(NominateYourselfActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView questions = form.findViewById(R.id.rvNominateYourself);
        // The five questions are the title, the description, the department, the line manager and
        // a document, at rows 0 to 4, as the steps below fill them.
        Host.idleUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 5);

        // nothing answered: the form says so and sends nothing
        form.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> context.getString(R.string.please_enter_fields).equals(Host.alertMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        type(row(questions, 0), R.id.etOneLiner, "Paperless receipts");
        type(row(questions, 1), R.id.etMultiLiner, "Scan receipts at the till instead of printing them");
        // The department spinner opens a list dialog, and pick chooses the department in it.
        row(questions, 2).findViewById(R.id.spinnerDepartmentName).performClick();
        pick("Finance");
        // Tapping the line-manager field starts the manager list. The intent is kept so that its
        // result can be delivered back.
        row(questions, 3).findViewById(R.id.tvSearchName).performClick();

        Intent toManagers = shadowOf(form).getNextStartedActivity();
        LineManagerActivity managers = start(LineManagerActivity.class, toManagers);
        RecyclerView people = managers.findViewById(R.id.rvHumanResourceDeptList);
        Host.idleUntil(() -> people.getAdapter().getItemCount() == 2);
        // Tapping a person finishes the manager list with its result, which is then handed to the
        // form.
        rowWith(people, "Daniel Ong").performClick();
        assertTrue(managers.isFinishing());
        shadowOf(form).receiveResult(toManagers, Activity.RESULT_OK, shadowOf(managers).getResultIntent());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The upload button opens a dialog of sources, and the gallery one starts a picker whose
        // answer is faked below.
        row(questions, 4).findViewById(R.id.btUploadResume).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btOpenGallery).performClick();
        // A few bytes are written to a cache file so that the returned file URI points at a file
        // that exists.
        File picture = new File(context.getCacheDir(), "sketch.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The gallery's answer is a file URI for that picture, delivered against the intent that
        // the form started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        form.findViewById(R.id.btnSubmit).performClick();
        // Submit opens a confirmation, and confirming starts the end screen. The end-screen test
        // below shows that it is this screen that sends the nomination.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        EndActivity end = start(EndActivity.class, shadowOf(form).getNextStartedActivity());
        RecyclerView answers = end.findViewById(R.id.rvMyNominations);
        Host.idleUntil(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 5);
        JsonObject stored = server.table("nominations").get(0).getAsJsonObject();
        assertEquals("self", stored.get("kind").getAsString());
        // Reviewer 4 is the manager picked above. Only the end of the stored file value is
        // checked.
        assertEquals(4, stored.get("reviewer").getAsInt());
        assertTrue(stored.get("answers").toString().contains("Paperless receipts"));
        assertTrue(stored.get("answers").toString().contains("Finance"));
        assertTrue(stored.get("file").getAsString().endsWith("sketch.png"));

        // my nominations lists it; its progress stands at the line manager
        IdeasAwardNominationAndReviewActivity mine = ideasHub(false);
        Host.idleUntil(() -> mine.findViewById(R.id.rvMyNominations) != null
                && ((RecyclerView) mine.findViewById(R.id.rvMyNominations)).getAdapter().getItemCount() == 1);
        View listed = rowWith(mine.findViewById(R.id.rvMyNominations), "Paperless receipts ");
        listed.findViewById(R.id.constraintLayout).performClick();
        IdeasAwardDetailActivity progress = start(IdeasAwardDetailActivity.class, shadowOf(mine).getNextStartedActivity());
        StepView steps = progress.findViewById(R.id.stepViewLayout);
        // The progress screen shows three steps, with step index 1 current for a row waiting at
        // level 1.
        Host.idleUntil(() -> steps.getSteps().size() == 3);
        assertEquals(1, steps.getCurrentStep());
    }

    @Test(timeout = 60_000)
    public void theEndScreenSendsTheNominationOnceWhenTurned() throws Exception {
        ideasHub(false);
        File picture = new File(context.getCacheDir(), "sketch.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // the extras the form hands on once confirmed
        Intent toEnd = new Intent(context, EndActivity.class).putExtra("categoryId", "1").putExtra("reviewer_pk", "4")
                .putExtra("qId", "5").putExtra("fileName", Uri.fromFile(picture).toString())
                .putExtra("endDetails", "[{\"question_id\": \"1\", \"answer\": \"Paperless receipts\"}, "
                        + "{\"question_id\": \"2\", \"answer\": \"Scan them\"}, {\"question_id\": \"3\", \"answer\": \"Finance\"}, "
                        + "{\"question_id\": \"4\", \"answer\": \"Daniel Ong\"}]");
        // Building the end screen with these extras makes it send the nomination, so the wait is
        // on the server's table and not on the screen.
        ActivityController<EndActivity> end = Robolectric.buildActivity(EndActivity.class, toEnd).setup();
        Host.idleUntil(() -> server.table("nominations").size() == 1);

        // Recreating the activity is what a device turn does; the new instance gets the same
        // intent.
        end.recreate();
        // There is no event to wait on when nothing should happen. The loop therefore lets two
        // seconds of wall time pass, and the test then checks that no second row arrived.
        long settled = System.currentTimeMillis() + 2_000;
        Host.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(1, server.table("nominations").size());
    }

    @Test(timeout = 60_000)
    public void theLineManagerByHisTokenRejectsOnlyWithACommentAndApprovesOnToAFunctionalLeader() {
        // Four answers are seeded, one for each question the line manager's screen lists.
        addSelfNomination(1, "{\"question_id\": \"1\", \"answer\": \"Paperless receipts\"}, "
                + "{\"question_id\": \"2\", \"answer\": \"Scan them\"}, {\"question_id\": \"3\", \"answer\": \"Finance\"}, "
                + "{\"question_id\": \"4\", \"answer\": \"Daniel Ong\"}");
        ForMyReviewDetailsActivity decision = decisionWithLeaderPicked();

        // Rejecting with the comment left empty must raise the enter_comments alert and leave the
        // seeded status unchanged.
        decision.findViewById(R.id.btn_reject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReject).performClick();
        Host.idleUntil(() -> context.getString(R.string.enter_comments).equals(Host.alertMessage()));
        assertEquals("1", server.table("nominations").get(0).getAsJsonObject().get("status").getAsString());

        // With a leader already picked, approve moves the status from "1" to "2" and the stored
        // reviewer from 4 to 3.
        decision.findViewById(R.id.btn_approve).performClick();
        Host.idleUntil(() -> "2".equals(server.table("nominations").get(0).getAsJsonObject().get("status").getAsString()));
        assertEquals(3, server.table("nominations").get(0).getAsJsonObject().get("reviewer").getAsInt());
    }

    @Test(timeout = 60_000)
    public void aRejectionWithACommentReachesTheNominatorsList() {
        addSelfNomination(1, "{\"question_id\": \"1\", \"answer\": \"Paperless receipts\"}");
        // The nominator's token is read before signInAs overwrites it, so that the test can sign
        // back in as user 1 later.
        String nominatorToken = context.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
        // below the last level the reject button, like approve, waits for a functional leader
        ForMyReviewDetailsActivity decision = decisionWithLeaderPicked();
        decision.findViewById(R.id.btn_reject).performClick();
        // The reject dialog has its own comment field and its own reject button.
        Dialog reject = ShadowDialog.getLatestDialog();
        ((EditText) reject.findViewById(R.id.etRejectComment)).setText("Please add the costs");
        reject.findViewById(R.id.btnReject).performClick();
        Host.idleUntil(() -> shadowOf(decision).peekNextStartedActivity() != null);
        // After a rejection with a comment, the decision screen starts another screen whose
        // isFromReview extra is true.
        assertTrue(shadowOf(decision).getNextStartedActivity().getBooleanExtra("isFromReview", false));
        JsonObject stored = server.table("nominations").get(0).getAsJsonObject();
        // The stored status becomes the word "Rejected", and the comment becomes the first entry
        // of the comments array.
        assertEquals("Rejected", stored.get("status").getAsString());
        assertEquals("Please add the costs", stored.getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());

        // the nominator sees the rejection, and its comment, in my nominations
        signInAs(nominatorToken, 1);
        IdeasAwardNominationAndReviewActivity mine = ideasHub(false);
        Host.idleUntil(() -> mine.findViewById(R.id.rvMyNominations) != null
                && ((RecyclerView) mine.findViewById(R.id.rvMyNominations)).getAdapter().getItemCount() == 1);
        View listed = rowWith(mine.findViewById(R.id.rvMyNominations), "Paperless receipts ");
        // The status text ends in a space, as the list shows it.
        assertEquals("Rejected ", ((TextView) listed.findViewById(R.id.tvNominationStatus)).getText().toString());
        // A rejected row opens a dialog showing the comment instead of the progress screen, so no
        // activity is started.
        listed.findViewById(R.id.constraintLayout).performClick();
        assertEquals("Please add the costs",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvRejectComment)).getText().toString());
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
    }

    @Test(timeout = 60_000)
    public void offlineANominationsProgressSaysSo() {
        addSelfNomination(1, "{\"question_id\": \"1\", \"answer\": \"Paperless receipts\"}");
        IdeasAwardNominationAndReviewActivity mine = ideasHub(false);
        Host.idleUntil(() -> mine.findViewById(R.id.rvMyNominations) != null
                && ((RecyclerView) mine.findViewById(R.id.rvMyNominations)).getAdapter().getItemCount() == 1);
        rowWith(mine.findViewById(R.id.rvMyNominations), "Paperless receipts ").findViewById(R.id.constraintLayout).performClick();

        // The list loads while the network is up. The network is cut only before the progress
        // screen starts, so that screen's own request meets no connection and it shows the
        // no_internet_connection alert.
        offline();
        start(IdeasAwardDetailActivity.class, shadowOf(mine).getNextStartedActivity());
        Host.idleUntil(() -> context.getString(R.string.no_internet_connection).equals(Host.alertMessage()));
    }

    @Test(timeout = 60_000)
    public void aNominationSentWithoutItsDocumentOpens() {
        addSelfNomination(1, "{\"question_id\": \"1\", \"answer\": \"Paperless receipts\"}");
        // The seeded row gets an explicit JSON null file: a nomination sent without a document.
        server.find("nominations", "id", "1").add("file", com.google.gson.JsonNull.INSTANCE);
        IdeasAwardNominationAndReviewActivity mine = ideasHub(false);
        Host.idleUntil(() -> mine.findViewById(R.id.rvMyNominations) != null
                && ((RecyclerView) mine.findViewById(R.id.rvMyNominations)).getAdapter().getItemCount() == 1);
        rowWith(mine.findViewById(R.id.rvMyNominations), "Paperless receipts ").findViewById(R.id.constraintLayout).performClick();

        IdeasAwardDetailActivity progress = start(IdeasAwardDetailActivity.class, shadowOf(mine).getNextStartedActivity());
        RecyclerView answers = progress.findViewById(R.id.rvMyNominations);
        Host.idleUntil(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 5);
        // The progress screen still binds all five rows, and the document row still has its title
        // view.
        assertNotNull(row(answers, 4).findViewById(R.id.tvDocumentTitle));
    }

    /** Types the search into the focused field (Robolectric keeps the activity's focus apart) and presses search. */
    private static void search(Activity screen, int field, String text) {
        EditText box = screen.findViewById(field);
        // Robolectric keeps the activity's focus apart from the view, so the shadow is told which
        // view has focus before typing.
        shadowOf(screen).setCurrentFocus(box);
        box.setText(text);
        // IME_ACTION_SEARCH calls the box's editor-action listener, which is how the screens start
        // their search.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    @Test(timeout = 60_000)
    public void thePeoplePickersFindByName() {
        ThumbsUpBossActivity boss = Robolectric.buildActivity(ThumbsUpBossActivity.class, thumbsUpBoss(context)).setup().get();
        RecyclerView people = boss.findViewById(R.id.rvSelectTeamMember);
        Host.idleUntil(() -> people != null && people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        // The lowercase query still finds the person, so the search ignores case.
        search(boss, R.id.etSearchViewAny, "ravi");
        Host.idleUntil(() -> people.getAdapter().getItemCount() == 1);
        assertEquals("Ravi Kumar", ((TextView) row(people, 0).findViewById(R.id.tvTeamMemberName)).getText().toString());

        // The manager list is built directly through its Companion's createIntent, with 101 and
        // the department name, and not through the form.
        LineManagerActivity managers = Robolectric.buildActivity(LineManagerActivity.class,
                LineManagerActivity.Companion.createIntent(context, 101, "Finance")).setup().get();
        RecyclerView found = managers.findViewById(R.id.rvHumanResourceDeptList);
        Host.idleUntil(() -> found.getAdapter().getItemCount() == 2);
        search(managers, R.id.etSearchViewLineManager, "daniel");
        Host.idleUntil(() -> found.getAdapter().getItemCount() == 1);
        rowWith(found, "Daniel Ong").performClick();
        // The result carries the picked person's pk as reviewer_pk; 4 is the same user that other
        // tests sign in as the line manager.
        assertEquals(4, shadowOf(managers).getResultIntent().getIntExtra("reviewer_pk", 0));
    }
    @Test(timeout = 60_000)
    public void theNominationListsFindByTitle() {
        for (String title : new String[]{"Paperless receipts", "Solar roof"}) {
            // The ids come from the title lengths, 18 and 10, so the two rows get different ids.
            addSelfNomination(title.length(), "{\"question_id\": \"1\", \"answer\": \"" + title + "\"}");
        }
        IdeasAwardNominationAndReviewActivity mine = ideasHub(false);
        Host.idleUntil(() -> mine.findViewById(R.id.rvMyNominations) != null
                && ((RecyclerView) mine.findViewById(R.id.rvMyNominations)).getAdapter().getItemCount() == 2);
        // A lowercase fragment of one title must leave only that title's row in the user's own
        // list.
        search(mine, R.id.etSearchView, "solar");
        RecyclerView nominations = mine.findViewById(R.id.rvMyNominations);
        Host.idleUntil(() -> nominations.getAdapter().getItemCount() == 1);
        rowWith(nominations, "Solar roof ");

        // Both seeded rows wait on user 4, so that user's queue shows two before the search.
        signInAs(LINE_MANAGER_TOKEN, 4);
        IdeasAwardNominationAndReviewActivity review = ideasHub(true);
        Host.idleUntil(() -> review.findViewById(R.id.rvMyReview) != null
                && ((RecyclerView) review.findViewById(R.id.rvMyReview)).getAdapter().getItemCount() == 2);
        search(review, R.id.etSearchViewReview, "paper");
        RecyclerView reviews = review.findViewById(R.id.rvMyReview);
        Host.idleUntil(() -> reviews.getAdapter().getItemCount() == 1);
        rowWith(reviews, "Paperless receipts ");
    }
    @Test(timeout = 60_000)
    public void aDocumentFromTheFileManagerGoesWithTheNomination() {
        NominateYourselfActivity form = answeredSelfNominationForm();
        RecyclerView questions = form.findViewById(R.id.rvNominateYourself);
        row(questions, 3).findViewById(R.id.tvSearchName).performClick();
        Intent toManagers = shadowOf(form).getNextStartedActivity();
        // The manager list is not run here. The form gets the result extras directly: a name under
        // pk_user and pk 4 under reviewer_pk.
        shadowOf(form).receiveResult(toManagers, Activity.RESULT_OK,
                new Intent().putExtra("pk_user", "Daniel Ong").putExtra("reviewer_pk", 4));

        attachCostsPdf(form, questions);

        form.findViewById(R.id.btnSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        start(EndActivity.class, shadowOf(form).getNextStartedActivity());
        Host.idleUntil(() -> server.table("nominations").size() == 1);
        // The nomination's stored file ends in the document's name from the content URI.
        assertTrue(server.table("nominations").get(0).getAsJsonObject().get("file").getAsString().endsWith("costs.pdf"));
    }

    @Test(timeout = 60_000)
    public void aRemovedDocumentStaysRemovedAndTheFormAsksForOne() {
        NominateYourselfActivity form = answeredSelfNominationForm();
        RecyclerView questions = form.findViewById(R.id.rvNominateYourself);
        attachCostsPdf(form, questions);
        // The remove button on the document row clears the attachment.
        row(questions, 4).findViewById(R.id.ivRemoveResume).performClick();

        // picking the line manager rebinds the form: the document does not come back
        row(questions, 3).findViewById(R.id.tvSearchName).performClick();
        // Delivering the manager result rebinds the form's rows, which is the moment a cleared
        // attachment could come back.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pk_user", "Daniel Ong").putExtra("reviewer_pk", 4));
        // After the rebind, the attachment layout stays hidden.
        assertEquals(View.GONE, row(questions, 4).findViewById(R.id.rlAttachmentLayout).getVisibility());
        form.findViewById(R.id.btnSubmit).performClick();
        // Submitting without a document raises please_upload_file instead of the confirmation.
        assertEquals(context.getString(R.string.please_upload_file), Host.alertMessage());
    }

    /** The self-nomination form from the ideas hub, with its two texts and its department answered. */
    private NominateYourselfActivity answeredSelfNominationForm() {
        // The hub is the user's own list, and its nominate button leads to the five-question form.
        IdeasAwardNominationAndReviewActivity hub = ideasHub(false);
        Host.idleUntil(() -> hub.findViewById(R.id.btnNominateYourself) != null);
        hub.findViewById(R.id.btnNominateYourself).performClick();
        NominateYourselfActivity form = start(NominateYourselfActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView questions = form.findViewById(R.id.rvNominateYourself);
        Host.idleUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 5);
        // The title and description rows take text; the department row is picked from its list.
        type(row(questions, 0), R.id.etOneLiner, "Shared printers");
        type(row(questions, 1), R.id.etMultiLiner, "One printer per floor");
        row(questions, 2).findViewById(R.id.spinnerDepartmentName).performClick();
        pick("Finance");
        return form;
    }

    /** Attaches costs.pdf to the form's document question through the file manager. */
    private void attachCostsPdf(NominateYourselfActivity form, RecyclerView questions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The upload button opens the dialog of sources, and the file-manager one starts a
        // chooser.
        row(questions, 4).findViewById(R.id.btUploadResume).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btOpenFileManager).performClick();
        Intent toFiles = shadowOf(form).getNextStartedActivity();
        // The intent wrapped in the chooser's EXTRA_INTENT must ask to open a document.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) toFiles.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Acosts.pdf");
        // The shadow resolver hands these bytes back when the form opens the content URI.
        shadowOf(context.getContentResolver()).registerInputStream(document,
                new java.io.ByteArrayInputStream("%PDF-1.4".getBytes()));
        shadowOf(form).receiveResult(toFiles, Activity.RESULT_OK, new Intent().setData(document));
        // The form reads the document's type and shows "PDF" in the row. Waiting for that text
        // means the attachment is in place before the caller goes on.
        Host.idleUntil(() -> "PDF".equals(((TextView) row(questions, 4).findViewById(R.id.tvMimeName)).getText().toString()));
    }
}
