package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import nomination.thumbsupboss.NominateTeamMemberActivity;
import nomination.thumbsupboss.ThumbsUpBossActivity;
import nomination.thumbsupboss.ThumbsUpBossEndActivity;
import server.StandInServer;
import unnamed.ThemeHelper;

/** The nominations' screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NominationsTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;
    private Context context;

    @Before
    public void signIn() {
        server = Host.server();
        context = RuntimeEnvironment.getApplication();
        Host.signInWithProfile(context);
        ThemeHelper.getInstance(context).editor.putInt("user_id", 1).commit();
    }

    /** The started activity the intent names, built and shown. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent thumbsUpBoss(Context context) {
        return new Intent(context, ThumbsUpBossActivity.class).putExtra("categoryIcon", "/media/nominations/thumbs-up.png")
                .putExtra("categoryName", "Thumbs-up boss").putExtra("categoryId", 2);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test(timeout = 60_000)
    public void nominatesATeamMemberAndThenSeesTheNomination() {
        ThumbsUpBossActivity boss = Robolectric.buildActivity(ThumbsUpBossActivity.class, thumbsUpBoss(context)).setup().get();
        RecyclerView people = boss.findViewById(R.id.rvSelectTeamMember);
        Host.idleUntil(() -> people != null && people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        View maya = row(people, 0);
        assertEquals("Maya Lim", ((TextView) maya.findViewById(R.id.tvTeamMemberName)).getText().toString());
        maya.findViewById(R.id.constraintLayout).performClick();
        boss.findViewById(R.id.btnSelect).performClick();

        NominateTeamMemberActivity form = start(NominateTeamMemberActivity.class, shadowOf(boss).getNextStartedActivity());
        RecyclerView questions = form.findViewById(R.id.rvNominateTeamMember);
        Host.idleUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        View first = row(questions, 0);
        View second = row(questions, 1);

        // a question left unanswered: the form says so and sends nothing
        ((EditText) first.findViewById(R.id.etOneLiner)).setText("Unblocked the release");
        form.findViewById(R.id.btnSelectTeamMember).performClick();
        Host.idleUntil(() -> context.getString(R.string.please_enter_fields).equals(Host.alertMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) second.findViewById(R.id.etMultiLiner)).setText("Shipped the year-end close two days early");
        form.findViewById(R.id.btnSelectTeamMember).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tvTextConfirm)).getText().toString().contains("Maya Lim"));
        confirm.findViewById(R.id.btnConfirm).performClick();

        ThumbsUpBossEndActivity end = start(ThumbsUpBossEndActivity.class, shadowOf(form).getNextStartedActivity());
        Host.idleUntil(() -> ((TextView) end.findViewById(R.id.tv_member_name)).getText().length() > 0);
        assertEquals("maya.lim@example.com", ((TextView) end.findViewById(R.id.tv_member_email)).getText().toString());
        JsonObject stored = server.table("nominations").get(0).getAsJsonObject();
        assertEquals(2, stored.get("nominee").getAsInt());
        assertEquals(1, stored.get("nominator").getAsInt());
        assertEquals(2, stored.get("category").getAsInt());
        assertTrue(stored.get("answers").toString().contains("Shipped the year-end close two days early"));

        // the same category now shows the nomination already made
        ThumbsUpBossActivity again = Robolectric.buildActivity(ThumbsUpBossActivity.class, thumbsUpBoss(context)).setup().get();
        Host.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        ThumbsUpBossEndActivity made = start(ThumbsUpBossEndActivity.class, shadowOf(again).getNextStartedActivity());
        Host.idleUntil(() -> ((TextView) made.findViewById(R.id.tv_member_name)).getText().length() > 0);
        assertEquals("Maya Lim", ((TextView) made.findViewById(R.id.tv_member_name)).getText().toString());
        RecyclerView answers = made.findViewById(R.id.rvNominateTeamMemberDetails);
        View achieved = row(answers, 1);
        assertEquals("Shipped the year-end close two days early",
                ((TextView) achieved.findViewById(R.id.tvDetailDescription)).getText().toString());
        assertEquals(1, server.table("nominations").size());
    }
}
