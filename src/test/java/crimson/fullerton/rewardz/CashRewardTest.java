/*
 * Exercises the cash-reward section opened from MainActivity's drawer. The amount and phone fields
 * refuse bad input with field errors before anything is sent. A confirmed redeem takes points and
 * stores the phone on the server, and an amount over the balance shows the server's refusal in an
 * alert. Each test gets a fresh server handle and MainActivity from openCashReward. Outcomes are
 * read from the server's users table, whose first user starts at 1250 points.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import activity.userprofile.MainActivity;

import java.io.IOException;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The cash reward from the drawer: the amount and phone checked, then redeemed on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashRewardTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /**
     * Its tables are read live: the wait on points below watches one JsonObject change, so the
     * app's requests must update that row in place.
     */
    private StandInServer server;
    private MainActivity main;

    @Before
    public void openCashReward() {
        server = Host.server();
        Host.signInWithProfile(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.openSection(main, R.string.cash_reward);
    }

    @Test(timeout = 60_000)
    public void anAmountUnderTenOrAnEmptyPhoneIsRefusedBeforeAnythingIsSent() throws IOException {
        Host.save(main, "cash_reward");
        EditText amount = main.findViewById(R.id.ed_amount);
        EditText phone = main.findViewById(R.id.ed_reg_mob_no);
        amount.setText("5");
        phone.setText("91234567");
        main.findViewById(R.id.btn_confirm).performClick();
        // An amount of 5 falls under the minimum of ten, so the error lands on the amount field;
        // String.valueOf turns a missing error into "null", so the comparison fails instead of
        // throwing.
        assertEquals(main.getString(R.string.pls_enter_min_amount), String.valueOf(amount.getError()));

        amount.setText("25");
        phone.setText("");
        main.findViewById(R.id.btn_confirm).performClick();
        assertEquals(main.getString(R.string.pls_enter_valid_mob_no), String.valueOf(phone.getError()));
        // No alert and an unchanged 1250-point balance show that neither refusal reached the
        // server.
        assertNull(Host.alertMessage());
        assertEquals(1250, server.table("users").get(0).getAsJsonObject().get("points").getAsInt());
    }

    @Test(timeout = 60_000)
    public void anAmountDeletedBackToTheDollarSignIsRefused() {
        EditText amount = main.findViewById(R.id.ed_amount);
        amount.setText("25");
        // delete(1, length) keeps only the first character, the $ the field holds in front of the
        // digits, so the field reads just "$" and must count as no amount.
        amount.getText().delete(1, amount.length());
        assertEquals("$", amount.getText().toString());
        ((EditText) main.findViewById(R.id.ed_reg_mob_no)).setText("91234567");
        main.findViewById(R.id.btn_confirm).performClick();
        assertEquals(main.getString(R.string.pls_enter_min_amount), String.valueOf(amount.getError()));
    }

    @Test(timeout = 60_000)
    public void aConfirmedCashRewardKeepsThePhoneAndTakesThePointsOnTheServer() {
        ((EditText) main.findViewById(R.id.ed_amount)).setText("25");
        ((EditText) main.findViewById(R.id.ed_reg_mob_no)).setText("91234567");
        main.findViewById(R.id.btn_confirm).performClick();
        // Confirm opens a dialog, and nothing is sent until the dialog's own confirm button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        // The row is captured once and the wait ends when its points drop; the redeem of 25 must
        // leave 1250 - 25 = 1225.
        Host.idleUntil(() -> user.get("points").getAsInt() < 1250);
        assertEquals(1225, user.get("points").getAsInt());
        assertEquals("91234567", user.get("phone").getAsString());
    }

    @Test(timeout = 60_000)
    public void anAmountTakesNineDigitsAndOneOverTheBalanceShowsTheServersReason() {
        EditText amount = main.findViewById(R.id.ed_amount);
        // Eleven digits are appended one at a time as typing would; the field keeps only nine
        // after the $, giving $123456789.
        for (char digit : "12345678901".toCharArray()) {
            amount.getText().append(digit);
        }
        assertEquals("$123456789", amount.getText().toString());
        ((EditText) main.findViewById(R.id.ed_reg_mob_no)).setText("91234567");
        main.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // That amount is far over the 1250-point balance, so the server refuses, its message shows
        // as the alert text, and the balance stays put.
        Host.idleUntil(() -> "You do not have enough points.".equals(Host.alertMessage()));
        assertEquals(1250, server.table("users").get(0).getAsJsonObject().get("points").getAsInt());
    }
}
