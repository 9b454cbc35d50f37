/*
 * Exercises the two sign-up screens against the server. A flow types a registration code and then
 * moves focus away from that field, which triggers the organisation lookup. enterCode waits until
 * both the organisation and the department fields are filled. signUp types the personal fields and
 * taps the button. assertRegistered then waits for the thanks alert, checks the stored user row,
 * lets three seconds of main-looper time pass, and expects the screen to finish. The rejected
 * cases check the alert text and that the users table still holds its two seeded rows.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** Sign up with a registration code, on both sign-up screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Runs once after all tests; the server is shared by every test of the class.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;

    @Before
    public void startServer() {
        server = Host.server();
    }

    @Test(timeout = 60_000)
    public void cerraSignUpInTheSecondDepartment() {
        Activity screen = Robolectric.buildActivity(activity.cerra_rewards.SignUpActivity.class).setup().get();
        enterCode(screen, "ACME2024");
        // On this screen the department tap opens an AlertDialog; position 1 is picked and then
        // confirmed with the positive button.
        click(screen, R.id.actvDepartment);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        pick(picker.getListView(), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's dismissal and the field update run before the form is filled.
        ShadowLooper.idleMainLooper();
        signUp(screen, "Priya", "Nair", "priya.nair@example.com", "Secret123", "Secret123");
        // Position 1 in the picker corresponds to the human-resources slug and its label.
        assertRegistered(screen, "priya.nair@example.com", "human-resources");
    }

    @Test(timeout = 60_000)
    public void sutdSignUpSendsTheCodeBase64EncodedAndKeepsThePickedDepartment() {
        Activity screen = Robolectric.buildActivity(activity.sutd_wegage.SignUpActivity.class).setup().get();
        enterCode(screen, "ACME2024");
        click(screen, R.id.actvDepartment);
        // Here the picker's list is found by walking the dialog's view tree, and picking an item
        // needs no confirm button.
        pick(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 1);
        signUp(screen, "Wei", "Lim", "wei.lim@example.com", "Secret123", "Secret123");
        assertRegistered(screen, "wei.lim@example.com", "human-resources");
    }

    @Test(timeout = 60_000)
    public void cerraPasswordsThatDifferShowTheMessageAndSendNothing() {
        Activity screen = Robolectric.buildActivity(activity.cerra_rewards.SignUpActivity.class).setup().get();
        enterCode(screen, "ACME2024");
        signUp(screen, "Priya", "Nair", "priya.nair@example.com", "Secret123", "Secret124");
        // The mismatch is caught on the screen, so no request is sent and the user count stays at
        // two.
        assertEquals(screen.getString(R.string.password_must_be_same), Host.alertMessage());
        assertEquals(2, server.table("users").size());
    }

    @Test(timeout = 60_000)
    public void sutdEmptyFirstNameShowsTheMessageAndSendsNothing() {
        Activity screen = Robolectric.buildActivity(activity.sutd_wegage.SignUpActivity.class).setup().get();
        enterCode(screen, "ACME2024");
        signUp(screen, "", "Lim", "wei.lim@example.com", "Secret123", "Secret123");
        assertEquals(screen.getString(R.string.enter_first_name), Host.alertMessage());
        assertEquals(2, server.table("users").size());
    }

    @Test(timeout = 60_000)
    public void anUnknownCodeFindsNoOrganisation() {
        Activity screen = Robolectric.buildActivity(activity.cerra_rewards.SignUpActivity.class).setup().get();
        // type and leaveCodeField are used directly because enterCode would wait forever for
        // fields that an unknown code never fills.
        type(screen, R.id.acetRegistrationCode, "NOPE");
        leaveCodeField(screen);
        // The lookup is asynchronous, so the test waits for any alert before comparing its text.
        Host.idleUntil(() -> Host.alertMessage() != null);
        assertEquals(screen.getString(R.string.no_organisation_found), Host.alertMessage());
    }

    @Test(timeout = 60_000)
    public void cerraDepartmentTappedBeforeALookupAsksForTheOrganisationFirst() {
        Activity screen = Robolectric.buildActivity(activity.cerra_rewards.SignUpActivity.class).setup().get();
        // Before any lookup there are no departments to offer, so the tap only raises the alert.
        click(screen, R.id.actvDepartment);
        assertEquals(screen.getString(R.string.first_select_your_organisation), Host.alertMessage());
        enterCode(screen, "ACME2024");
        // After the lookup, the first department is filled in without a pick.
        assertEquals("Finance", ((TextView) screen.findViewById(R.id.actvDepartment)).getText().toString());
    }

    @Test(timeout = 60_000)
    public void cerraAnOrganisationWithoutDepartmentsAsksForADepartmentAndSendsNothing() {
        // JsonObject.add replaces the existing departments member, and it must happen before the
        // screen is built so that the lookup returns the empty list.
        server.find("organizations", "slug", "blue-harbour").add("departments", new JsonArray());
        Activity screen = Robolectric.buildActivity(activity.cerra_rewards.SignUpActivity.class).setup().get();
        type(screen, R.id.acetRegistrationCode, "HARBOUR7");
        leaveCodeField(screen);
        TextView organisation = screen.findViewById(R.id.actvOrganisation);
        // the department lookup's progress dialog closes when its answer has come
        Host.idleUntil(() -> organisation.getText().length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        signUp(screen, "Alex", "Wong", "alex.wong@example.com", "Secret123", "Secret123");
        assertEquals(screen.getString(R.string.select_your_department), Host.alertMessage());
        assertEquals(2, server.table("users").size());
    }

    /** An HTTP error (the email is taken) reaches the screen's onFailure, which shows the server's message. */
    @Test(timeout = 60_000)
    public void aTakenEmailShowsTheServersMessage() {
        Activity screen = Robolectric.buildActivity(activity.cerra_rewards.SignUpActivity.class).setup().get();
        // This code's organisation already has a user with this email, so the server rejects the
        // request.
        enterCode(screen, "HARBOUR7");
        signUp(screen, "Alex", "Tan", "alex.tan@example.com", "Secret123", "Secret123");
        // The exact string comes from the server's error body, not from app resources.
        Host.idleUntil(() -> "A user with this email already exists.".equals(Host.alertMessage()));
        assertEquals(2, server.table("users").size());
    }

    /**
     * Waiting for both fields covers the organisation lookup and the department lookup that
     * follows it.
     */
    private static void enterCode(Activity screen, String code) {
        type(screen, R.id.acetRegistrationCode, code);
        leaveCodeField(screen);
        TextView organisation = screen.findViewById(R.id.actvOrganisation);
        TextView department = screen.findViewById(R.id.actvDepartment);
        Host.idleUntil(() -> organisation.getText().length() > 0 && department.getText().length() > 0);
    }

    /**
     * Focus is placed on the code field first, so moving it to the first-name field produces the
     * focus loss that starts the lookup.
     */
    private static void leaveCodeField(Activity screen) {
        screen.findViewById(R.id.acetRegistrationCode).requestFocus();
        screen.findViewById(R.id.acetFirstName).requestFocus();
    }

    /**
     * Only the main looper is idled once after the tap; any server answer is left for the caller
     * to await.
     */
    private static void signUp(Activity screen, String first, String last, String email, String password, String again) {
        type(screen, R.id.acetFirstName, first);
        type(screen, R.id.acetLastName, last);
        type(screen, R.id.acetEmailID, email);
        type(screen, R.id.acetPassword, password);
        type(screen, R.id.acetConfirmPassword, again);
        click(screen, R.id.btnSignUp);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The thanks alert is awaited first, because the user row exists on the server only after the
     * request has completed.
     */
    private void assertRegistered(Activity screen, String email, String department) {
        Host.idleUntil(() -> screen.getString(R.string.thanks_for_sign_up).equals(Host.alertMessage()));
        JsonObject user = server.find("users", "email", email);
        assertEquals("acme-holdings", user.get("organization").getAsString());
        assertEquals(department, user.get("department").getAsString());
        // The department field must still show the label of the picked department after sign-up.
        assertEquals(department.equals("human-resources") ? "Human Resources" : null,
                ((TextView) screen.findViewById(R.id.actvDepartment)).getText().toString());
        // Advances the main looper's clock by three seconds so that a delayed finish gets to run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click lets any dialog or alert posted by the click appear before the caller
     * looks for it.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pick(ListView list, int position) {
        // A view for the row is made through the adapter, because the unlaid-out list may have no
        // child at that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that can match the root itself; it returns the first view of the type, or
     * null if none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
