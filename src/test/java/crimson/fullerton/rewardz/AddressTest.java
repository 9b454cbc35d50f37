/*
 * Robolectric tests that drive the address list, the address form, the legacy picker and the
 * legacy delivery form through their real views, against a server whose tables the tests seed and
 * read. Screens are built with Robolectric.buildActivity, and results are passed between them by
 * hand with receiveResult. Host.idleUntil pumps the main looper until a condition holds, because
 * server replies arrive asynchronously. Lists are measured and laid out at 480 by 2000 so that
 * RecyclerView creates row views the tests can click.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnelin.rewardsm.module.activities.MultipleAddressActivity;
import com.velnelin.rewardsm.module.activities.NewAddressActivity;
import com.velnelin.rewardsm.module.activities.PhysicalProductAddressActivity;
import com.velnelin.rewardsm.module.activities.RedeemedRewardActivity;
import com.velnelin.rewardsm.module.activities.RewardDetailActivity;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;
import unnamed.AddressModel;
import unnamed.DeliveryAddressFragment;

/** Delivery addresses: the list, add, delete after confirming, set default; the address form's checks; the legacy delivery form. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test; the setup before each test only fetches the server, signs
        // in and applies the theme.
        Host.stopServer();
    }

    private StandInServer server;

    @Before
    public void signIn() {
        // The tests below assume the addresses table starts with exactly one address, pk 1.
        server = Host.server();
        // Both calls run on the test application before any activity in the test is built.
        Host.signIn(RuntimeEnvironment.getApplication());
        Host.theme(RuntimeEnvironment.getApplication());
    }

    @Test(timeout = 60_000)
    public void anAddressAddedOnTheFormIsKeptAndListed() {
        // openList returns only after the first rows have arrived and been laid out.
        Activity list = openList();
        list.findViewById(R.id.tvAddNew).performClick();
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        // The list must start the form with request code 500, and the result handed back below is
        // matched to this same intent.
        assertEquals(500, next.requestCode);
        Activity form = Robolectric.buildActivity(PhysicalProductAddressActivity.class, next.intent).setup().get();
        fill(form, "Priya", "Nair", "priya@example.com", "21 Orchard Road", "91112222", "Singapore");
        // Ticking the save box is what makes the form send the address to the server; the
        // delivery-only test leaves it unticked and nothing is kept.
        form.findViewById(R.id.cbSaveAddress).performClick();
        form.findViewById(R.id.btnProceed).performClick();
        // The table is checked only after the form has finished.
        Host.idleUntil(form::isFinishing);
        assertEquals(2, server.table("addresses").size());
        JsonObject kept = server.find("addresses", "first_name", "Priya");
        assertEquals("21 Orchard Road", kept.get("address_line_1").getAsString());
        // A second address is not made the default; the first address ever added is, as the
        // empty-list test shows.
        assertFalse(kept.get("is_default").getAsBoolean());

        // The form's result intent is handed to the list by hand, then the looper is idled so the
        // list handles it.
        shadowOf(list).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Two rows: the seeded address and the new one.
        assertEquals(2, rows(list).getAdapter().getItemCount());
    }

    @Test(timeout = 60_000)
    public void aMissingAddressLineIsRefusedAndNothingIsSent() {
        // The form is built on its own with a plain intent, because the check does not need the
        // list screen.
        Activity form = Robolectric.buildActivity(PhysicalProductAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhysicalProductAddressActivity.class)).setup().get();
        fill(form, "Priya", "Nair", "priya@example.com", "", "91112222", "Singapore");
        form.findViewById(R.id.cbSaveAddress).performClick();
        form.findViewById(R.id.btnProceed).performClick();
        ShadowLooper.idleMainLooper();
        // The refusal comes as an alert with the address-line message, and the table still holds
        // only the seeded address, so nothing reached the server.
        assertEquals(form.getString(R.string.pls_enter_address_line_1), Host.alertMessage());
        assertEquals(1, server.table("addresses").size());
    }

    @Test(timeout = 60_000)
    public void anotherAddressMadeDefaultThenTheFirstDeletedAfterConfirming() {
        // A second, non-default address is seeded in the table before the list opens, so both rows
        // come from one fetch.
        JsonObject second = new JsonObject();
        second.addProperty("pk", 2);
        second.addProperty("user", 1);
        second.addProperty("first_name", "Alex");
        second.addProperty("last_name", "Tan");
        second.addProperty("address_line_1", "3 Temasek Blvd");
        second.addProperty("address_line_2", "");
        second.addProperty("contact_number", "91234567");
        second.addProperty("pincode", "038983");
        second.addProperty("country", "Singapore");
        second.addProperty("is_default", false);
        server.table("addresses").add(second);
        Activity list = openList();
        RecyclerView rows = rows(list);
        assertEquals(2, rows.getAdapter().getItemCount());

        // Row 1 is pk 2 at this point, because the default address is listed first.
        option(rows, 1, R.id.tvOptionMakeDefault);
        // Two waits: first the server flips the flag, then the list reloads and moves the new
        // default to the top.
        Host.idleUntil(() -> server.find("addresses", "pk", "2").get("is_default").getAsBoolean());
        Host.idleUntil(() -> position(rows, 2) == 0);
        // Making one address the default clears the flag on the other.
        assertFalse(server.find("addresses", "pk", "1").get("is_default").getAsBoolean());

        // The seeded address's row is found by pk, since the reorder has moved it.
        int first = position(rows, 1);
        option(rows, first, R.id.tvOptionDelete);
        // Deleting shows a confirmation dialog, and its positive button carries the delete out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> server.table("addresses").size() == 1);
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        // The remaining address, on the server and in the list, is pk 2.
        assertEquals(2, server.table("addresses").get(0).getAsJsonObject().get("pk").getAsInt());

        // Proceed with no row tapped hands back the default address, here pk 2, and finishes the
        // list.
        list.findViewById(R.id.btnProceed).performClick();
        assertTrue(list.isFinishing());
        AddressModel chosen = shadowOf(list).getResultIntent().getParcelableExtra("user_address");
        assertEquals("3 Temasek Blvd", chosen.getAddress_line_1());
    }

    @Test(timeout = 60_000)
    public void anAddressChosenThenDeletedIsNotHandedBack() {
        // deepCopy makes pk 2 a separate object; adding the seeded object itself would make both
        // rows share one JSON object.
        JsonObject second = server.find("addresses", "pk", "1").deepCopy();
        second.addProperty("pk", 2);
        second.addProperty("address_line_1", "3 Temasek Blvd");
        second.addProperty("is_default", false);
        server.table("addresses").add(second);
        Activity list = openList();
        RecyclerView rows = rows(list);
        // Tapping the row body selects pk 2, and deleting that same row must then clear the
        // selection.
        rows.findViewHolderForAdapterPosition(position(rows, 2)).itemView.findViewById(R.id.constraintLayout).performClick();
        option(rows, position(rows, 2), R.id.tvOptionDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);

        list.findViewById(R.id.btnProceed).performClick();
        // Proceed refuses with the select-address alert and the list stays open, so a deleted
        // address is never returned.
        assertEquals(list.getString(R.string.pls_select_address), Host.alertMessage());
        assertFalse(list.isFinishing());
    }

    @Test(timeout = 60_000)
    public void anAddressEditedOnTheFormIsUpdatedOnTheServerAndInItsRow() {
        Activity list = openList();
        // Row 0 is the only address, pk 1.
        option(rows(list), 0, R.id.tvOptionEdit);
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(PhysicalProductAddressActivity.class, next.intent).setup().get();
        // The form opens already filled from the chosen address.
        assertEquals("8 Marina View", ((EditText) form.findViewById(R.id.edAddress1)).getText().toString());
        type(form, R.id.edAddress1, "10 Marina View");
        form.findViewById(R.id.btnProceed).performClick();
        Host.idleUntil(form::isFinishing);
        // Still one address: editing updates pk 1 in place rather than adding a new one.
        assertEquals(1, server.table("addresses").size());
        assertEquals("10 Marina View", server.find("addresses", "pk", "1").get("address_line_1").getAsString());

        shadowOf(list).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ShadowLooper.idleMainLooper();
        // After receiving the result, the list confirms the update with an alert.
        assertEquals(list.getString(R.string.update_address_success), Host.alertMessage());
        RecyclerView rows = rows(list);
        // The list rebuilt its rows, so it is laid out again to make the row view exist before
        // reading it.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView shown = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAddress);
        assertTrue(shown.getText().toString().startsWith("10 Marina View,"));
    }

    @Test(timeout = 60_000)
    public void withoutAddressesTheFirstOneAddedBecomesTheDefaultAndIsChosen() {
        // Emptying the table makes the list open in its empty state.
        server.table("addresses").remove(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddressActivity.class).putExtra("delivery_fees", 50);
        Activity list = Robolectric.buildActivity(NewAddressActivity.class, intent).setup().get();
        // The empty view replaces the list when the server returns no addresses.
        Host.idleUntil(() -> list.findViewById(R.id.llErrorView).getVisibility() == android.view.View.VISIBLE);
        list.findViewById(R.id.tvAddFirst).performClick();
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(PhysicalProductAddressActivity.class, next.intent).setup().get();
        fill(form, "Priya", "Nair", "priya@example.com", "21 Orchard Road", "91112222", "Singapore");
        form.findViewById(R.id.cbSaveAddress).performClick();
        form.findViewById(R.id.btnProceed).performClick();
        Host.idleUntil(form::isFinishing);
        // The first address saved to an empty table becomes the default.
        assertTrue(server.find("addresses", "first_name", "Priya").get("is_default").getAsBoolean());

        shadowOf(list).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Once the result arrives, the empty view is hidden again.
        assertEquals(android.view.View.GONE, list.findViewById(R.id.llErrorView).getVisibility());
        rows(list).measure(0, 0);
        rows(list).layout(0, 0, 480, 2000);
        // Proceed with no row tapped still returns the new address, because it is the default.
        list.findViewById(R.id.btnProceed).performClick();
        assertTrue(list.isFinishing());
        AddressModel chosen = shadowOf(list).getResultIntent().getParcelableExtra("user_address");
        assertEquals("21 Orchard Road", chosen.getAddress_line_1());
    }

    @Test(timeout = 60_000)
    public void anAddressForThisDeliveryOnlyIsHandedBackWithoutBeingKept() {
        Activity list = openList();
        list.findViewById(R.id.tvAddNew).performClick();
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(PhysicalProductAddressActivity.class, next.intent).setup().get();
        fill(form, "Priya", "Nair", "priya@example.com", "21 Orchard Road", "91112222", "Singapore");
        // The save box is unticked here, so the form finishes on the click itself, with no idling
        // in between.
        form.findViewById(R.id.btnProceed).performClick();
        assertTrue(form.isFinishing());

        shadowOf(list).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The list passes the unsaved address straight back and finishes.
        assertTrue(list.isFinishing());
        AddressModel chosen = shadowOf(list).getResultIntent().getParcelableExtra("user_address");
        assertEquals("21 Orchard Road", chosen.getAddress_line_1());
        // The table still holds only the seeded address.
        assertEquals(1, server.table("addresses").size());
    }

    @Test(timeout = 60_000)
    public void theLegacyPickerListsTheAddressesAndReturnsThePositionTapped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleAddressActivity.class)
                .putStringArrayListExtra("address_array", new ArrayList<>(java.util.Arrays.asList("8 Marina View", "3 Temasek Blvd")));
        Activity picker = Robolectric.buildActivity(MultipleAddressActivity.class, intent).setup().get();
        // Idled so the ListView builds its child rows before one is clicked.
        ShadowLooper.idleMainLooper();
        assertTrue(Host.findText(picker.getWindow().getDecorView(), "3 Temasek Blvd") != null);
        android.widget.ListView list = picker.findViewById(R.id.listformultiple_address);
        // Clicks position 1; the picker must return that position in the position extra, and -1 is
        // what the test reads if the extra is missing.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("position", -1));
    }

    private Activity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddressActivity.class).putExtra("delivery_fees", 50);
        Activity list = Robolectric.buildActivity(NewAddressActivity.class, intent).setup().get();
        // Waits for the first fetch, then lays the list out at a fixed 480 by 2000 so RecyclerView
        // creates views for the rows; without a layout pass there are no children to click.
        Host.idleUntil(() -> rows(list).getAdapter().getItemCount() > 0);
        rows(list).measure(0, 0);
        rows(list).layout(0, 0, 480, 2000);
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.rvAddresses);
    }

    /**
     * Maps a pk to its current adapter position through the adapter's own list, because the row
     * order changes when the default changes; fails the test if the pk is not listed.
     */
    private static int position(RecyclerView rows, int pk) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (((unnamed.AddressAdapter) rows.getAdapter()).getAddresses().get(i).getPk() == pk) return i;
        }
        throw new AssertionError("no address " + pk);
    }

    @Test(timeout = 60_000)
    public void theLegacyDeliveryFormKeepsTheAddressAndRedeemsTheRewardToIt() {
        // Uses the first reward the server lists for physical delivery.
        JsonObject reward = server.find("rewards", "redemption_type", "physical_delivery");
        // Only the reward pk matters to this test; the other launcher arguments are blank, zero or
        // empty.
        AppCompatActivity detail = Robolectric.buildActivity(RewardDetailActivity.class, RewardDetailActivity.Launcher.newIntent(
                RuntimeEnvironment.getApplication(), reward.get("pk").getAsInt(), false, "", "", "", 0, new ArrayList<>(), "", false))
                .setup().get();
        // The form's total is points plus the delivery fee; for example, 300 points and a fee of
        // 50 make 350, which the confirmation must show and which must come off the user's
        // balance.
        int total = reward.get("points").getAsInt() + reward.get("delivery_fees").getAsInt();
        Bundle arguments = new Bundle();
        arguments.putString("pk", reward.get("pk").getAsString());
        arguments.putString("redemptionType", "physical_delivery");
        arguments.putInt("points", total);
        arguments.putString("quantity", "1");
        arguments.putString("title", reward.get("name").getAsString());
        arguments.putString("reward_description", reward.get("display_description").getAsString());
        // Gives the first user a kept delivery address in the server table, which the form loads
        // to prefill its fields.
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        JsonObject kept = new JsonObject();
        kept.addProperty("address", "8 Marina View");
        kept.addProperty("address2", "#12-01");
        kept.addProperty("contact_number", "91112222");
        kept.addProperty("pincode", "018960");
        user.add("delivery_address", kept);
        DeliveryAddressFragment form = new DeliveryAddressFragment();
        form.setArguments(arguments);
        detail.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, form).addToBackStack(null).commit();
        // The fragment's views exist only after it has been created, so the wait checks for null
        // first; the postcode appearing shows that the load is done.
        Host.idleUntil(() -> form.pincodeInput != null && "018960".equals(form.pincodeInput.getText().toString()));
        assertEquals("8 Marina View", form.addressLine1Input.getText().toString());
        form.addressLine1Input.setText("10 Marina View");
        form.redeemButton.performClick();
        // The confirmation message must contain the total followed by a space.
        assertTrue(Host.alertMessage().contains(total + " "));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The detail screen finishes once the redemption succeeds, and it starts the redeemed
        // screen.
        Host.idleUntil(detail::isFinishing);
        // The edited line is saved back to the user's kept address.
        assertEquals("10 Marina View", user.getAsJsonObject("delivery_address").get("address").getAsString());
        // The user starts with 1250 points, and the total is taken off them.
        assertEquals(1250 - total, user.get("points").getAsInt());
        // The intent the detail screen started is built into the redeemed screen, which must show
        // the reward's name.
        Activity redeemed = Robolectric.buildActivity(RedeemedRewardActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(reward.get("name").getAsString(), ((TextView) redeemed.findViewById(R.id.tvRewardName)).getText().toString());
    }

    /** Opens a row's options menu and picks one. */
    private static void option(RecyclerView rows, int position, int id) {
        // Lays the list out first so the row exists; the options menu is a popup window, reached
        // through Robolectric's latest popup.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivAddressOptions).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        // Idled so the chosen option takes effect before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    private static void fill(Activity form, String first, String last, String email, String line1, String phone, String country) {
        type(form, R.id.edFirstName, first);
        type(form, R.id.edLastName, last);
        type(form, R.id.edEmail, email);
        type(form, R.id.edAddress1, line1);
        type(form, R.id.edContactNumber, phone);
        type(form, R.id.edCountry, country);
    }

    /**
     * setText sets the field directly, so no key events or focus changes take place.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
