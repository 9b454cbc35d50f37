/*
 * Drives the settings section of the main screen under Robolectric, checking both what the screen
 * shows and what the server's tables hold afterwards. Before every test the server comes from
 * Host.server(), a profile is signed in, a preference is seeded, and MainActivity is built. Each
 * test then opens the settings section and clicks through it. The server is stopped only once,
 * after the last test of the class. Every asynchronous step is awaited with Host.idleUntil, which
 * polls until a condition on the screen or the server holds.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import activity.userprofile.ChangePassword;
import activity.userprofile.HowToEarnPoints;
import activity.userprofile.MainActivity;

import com.freshchat.consumer.sdk.ConversationsActivity;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;
import unnamed.SettingsFragment;

/** The settings from the drawer: the privacy settings read from the server and a change kept there, the password, live chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * Runs once after all tests, so the server stays up between the tests of this class.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;
    private MainActivity main;

    @Before
    public void start() {
        server = Host.server();
        // The session must exist before MainActivity is built below, because the activity reads it
        // at startup.
        Host.signInWithProfile(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the value is already stored when the activity reads
        // its preferences during setup().
        RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putInt("appreciation_setting", 1).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test(timeout = 60_000)
    public void hidingMyAppreciationsIsKeptOnTheServer() throws IOException {
        Host.openSection(main, R.string.settings);
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The switches are read only after the fragment reports loaded and the support address has
        // arrived, so they hold the server's values rather than the layout defaults.
        Host.idleUntil(() -> settings.loaded && settings.supportEmail != null);
        Switch birthday = main.findViewById(R.id.switch_bday_public);
        Switch hideAppreciation = main.findViewById(R.id.switch_appreciation_public);
        // Starting state from the server: the birthday switch is on and the hide-appreciation
        // switch is off.
        assertTrue(birthday.isChecked());
        assertFalse(hideAppreciation.isChecked());
        assertEquals("support@acme-holdings.example.com", settings.supportEmail);
        Host.save(main, "settings");

        // One click flips only the hide-appreciation switch; the confirmation alert is the sign
        // that the server has answered.
        hideAppreciation.performClick();
        Host.idleUntil(() -> main.getString(R.string.new_settings_updated).equals(Host.alertMessage()));
        // Both flags are read back from the stored row, so the update must also send the birthday
        // flag unchanged alongside the new value.
        JsonObject kept = server.find("privacy_settings", "user", "1");
        assertTrue(kept.get("hide_appreciation").getAsBoolean());
        assertTrue(kept.get("is_dob_public").getAsBoolean());
    }

    @Test(timeout = 60_000)
    public void aNewPasswordIsKeptOnlyWhenTheCurrentOneIsRight() {
        Host.openSection(main, R.string.settings);
        main.findViewById(R.id.rlChangePwd).performClick();
        // Robolectric does not start activities on its own, so the intent queued by the click is
        // taken from main's shadow and built by hand.
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText current = screen.findViewById(R.id.edOldPassword);
        // A wrong current password is tried first; the stored password must stay unchanged
        // afterwards.
        current.setText("Rewardz124");
        ((EditText) screen.findViewById(R.id.edNewPassword)).setText("Harbour2027x");
        ((EditText) screen.findViewById(R.id.edConfirmPassword)).setText("Harbour2027x");
        screen.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> current.getError() != null);
        assertEquals(screen.getString(R.string.wrong_current_password), current.getError().toString());
        // The same row object is read again after the second submit, so the final assertion passes
        // only if the server updates that object in place.
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        assertEquals("Rewardz123", user.get("password").getAsString());

        // Only the current-password field is corrected; the new and confirm fields keep their
        // earlier text.
        current.setText("Rewardz123");
        screen.findViewById(R.id.btnSubmit).performClick();
        // The screen finishing is the signal that the change was accepted.
        Host.idleUntil(screen::isFinishing);
        assertEquals("Harbour2027x", user.get("password").getAsString());
    }

    @Test(timeout = 60_000)
    public void liveChatOpensTheSignedInUsersInbox() {
        Host.openSection(main, R.string.settings);
        main.findViewById(R.id.rlLiveChat).performClick();
        // The chat screen is started from the application context rather than from main, so its
        // intent is taken from the application's shadow.
        ConversationsActivity chat = Robolectric.buildActivity(ConversationsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String shown = ((TextView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // The whole shown text is used as the assertion message, so a failure prints what the
        // screen displayed.
        assertTrue(shown, shown.contains("Alex Tan, alex.tan@example.com") && shown.contains("Tags: inbox"));
    }
    @Test(timeout = 60_000)
    public void helpOpensTheSupportMailTheFaqTheTutorialAndHowToEarnPoints() {
        Host.openSection(main, R.string.settings);
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The email row needs the support address to be loaded first.
        Host.idleUntil(() -> settings.supportEmail != null);
        main.findViewById(R.id.rlEmailUs).performClick();
        // The started intent carries the mail intent inside EXTRA_INTENT, as a chooser does, so
        // the recipient is read from that inner intent.
        android.content.Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("support@acme-holdings.example.com", mail.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)[0]);
        // Each row starts exactly one activity, and getNextStartedActivity takes them off the
        // queue in order.
        main.findViewById(R.id.rlFAQ).performClick();
        assertEquals("https://acme-holdings.example.com/faq", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.rlTutorial).performClick();
        assertEquals("https://acme-holdings.example.com/tutorials", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.rlHowToEarPoints).performClick();
        HowToEarnPoints howTo = Robolectric.buildActivity(HowToEarnPoints.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // findText searches the whole decor view for the explanatory string.
        assertTrue(Host.findText(howTo.getWindow().getDecorView(), howTo.getString(R.string.how_to_earn_points_text)) != null);
    }

    @Test(timeout = 60_000)
    public void logOutForgetsTheSessionAndStartsTheAppAgain() {
        Host.openSection(main, R.string.settings);
        // Logging out must start the splash screen, leave the stored token empty, and finish main.
        main.findViewById(R.id.btnLogout).performClick();
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.userprofile.SplashPage.class.getName(), next.getComponent().getClassName());
        assertEquals("", main.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", ""));
        assertTrue(main.isFinishing());
    }
}
