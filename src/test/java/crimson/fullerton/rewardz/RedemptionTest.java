/*
 * Drives RewardDetailActivity through each redemption path under Robolectric and checks every
 * outcome twice: on the screens that follow, and in the server's tables through points() and
 * lastRedemption(). Each test opens the detail with openDetail, taps through it with click and
 * type, then calls redeemedScreen, which waits for the detail to finish and builds the
 * RedeemedRewardActivity it started. Robolectric starts no activity by itself, so every screen
 * reached by a result, such as the address lists or the scanner, is built by hand from the intent
 * the app started, and its result is passed back with receiveResult. The point and count
 * assertions assume every test starts from the same seeded tables: a balance of 1250 and two
 * redemptions, as the refusal tests confirm.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.velnelin.rewardsm.module.activities.NewAddressActivity;
import com.velnelin.rewardsm.module.activities.PhysicalDeliveryAddressActivity;
import com.velnelin.rewardsm.module.activities.PhysicalProductAddressActivity;
import com.velnelin.rewardsm.module.activities.PortraitCaptureActivity;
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
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** Redeeming a reward from its detail, on each redemption type's path, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RedemptionTest {

    /**
     * Runs once after the last test, so the server fetched in signIn is shared by every test in
     * the class.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;

    /**
     * Runs before each test: it keeps the server for the table reads, signs the app in and applies
     * the theme, so every screen opened afterwards has a session.
     */
    @Before
    public void signIn() {
        server = Host.server();
        Host.signIn(RuntimeEnvironment.getApplication());
        Host.theme(RuntimeEnvironment.getApplication());
    }

    /**
     * Use now redeems at once: the redeemed screen shows the code and PIN, the balance drops by
     * the reward's 120 points, and the recorded voucher_status is 2, while use later records 1
     * (see the outlet test).
     */
    @Test(timeout = 60_000)
    public void aVoucherUsedNowShowsItsCodeAndTakesThePoints() {
        // find returns the live row, so later reads of this object see what the server changed,
        // such as the stock.
        JsonObject reward = server.find("rewards", "name", "Bookshop voucher");
        Activity detail = openDetail(reward);
        click(detail, R.id.btnRedeem);
        click(detail, R.id.btnUseNow);
        Activity redeemed = redeemedScreen(detail);
        // Read after redeemedScreen, so the newest row is the one this redemption just added.
        JsonObject redemption = lastRedemption();
        // 1250 before, minus 120 points for a quantity of one.
        assertEquals(1250 - 120, points());
        // The stock is read from the same row found above, after the server lowered it for the
        // redemption.
        assertEquals(24, reward.get("quantity").getAsInt());
        assertEquals(2, redemption.get("voucher_status").getAsInt());
        assertEquals("Bookshop voucher", text(redeemed, R.id.tvRewardName));
        // The barcode label is the localized code string, one space, then the redemption's code as
        // the server stored it.
        assertEquals(redeemed.getString(R.string.code) + " " + redemption.get("code").getAsString(), text(redeemed, R.id.tvBarcode));
        assertEquals(redemption.getAsJsonObject("user_data").get("pin").getAsString(), text(redeemed, R.id.tvPinCode));

        // The button does not open the wallet itself; it starts an intent with action
        // open_my_activity, and the test then opens the wallet separately through WalletTest.
        click(redeemed, R.id.btnViewInMyActivity);
        Intent wallet = shadowOf(redeemed).getNextStartedActivity();
        assertEquals("open_my_activity", wallet.getStringExtra("action"));
        androidx.recyclerview.widget.RecyclerView rows = WalletTest.openWallet().findViewById(R.id.rvMyRewards);
        // The wallet list fills asynchronously; idleUntil keeps running the loopers until the
        // adapter holds two rows, and the new redemption is expected in the first row.
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Bookshop voucher", ((unnamed.MyActivityAdapter) rows.getAdapter()).getRewardList().get(0).reward_name);
    }

    /**
     * Hotel weekend at quantity 2 is refused by the server; the alert carries the server's own
     * message text, and nothing about the balance or the table changes.
     */
    @Test(timeout = 60_000)
    public void tooFewPointsShowTheServersMessageAndKeepThePoints() {
        Activity detail = openDetail(server.find("rewards", "name", "Hotel weekend"));
        ((EditText) detail.findViewById(R.id.edRewardQuantity)).setText("2");
        click(detail, R.id.btnRedeem);
        click(detail, R.id.btnUseLater);
        Host.idleUntil(() -> "You do not have enough points.".equals(Host.alertMessage()));
        assertEquals(1250, points());
        // Still the two seeded rows: a refused redemption adds none.
        assertEquals(2, server.table("redemptions").size());
    }

    /**
     * 12345678901 is larger than the int maximum of 2147483647; the screen replaces the text with
     * 1000 instead of failing to parse it.
     */
    @Test(timeout = 60_000)
    public void aQuantityTooLongForANumberIsCappedAtAThousand() {
        Activity detail = openDetail(server.find("rewards", "name", "Bookshop voucher"));
        type(detail, R.id.edRewardQuantity, "12345678901");
        assertEquals("1000", text(detail, R.id.edRewardQuantity));
    }

    /**
     * A wrong flash password is refused by the server with no row added; Redeem is tapped again to
     * bring the PIN field back before the right password goes in.
     */
    @Test(timeout = 60_000)
    public void aWrongPinIsRefusedThenTheRightOneRedeems() {
        Activity detail = openDetail(server.find("rewards", "redemption_type", "flash_password"));
        click(detail, R.id.btnRedeem);
        type(detail, R.id.edPinCode, "0000");
        click(detail, R.id.btnSubmit);
        Host.idleUntil(() -> "Incorrect password.".equals(Host.alertMessage()));
        assertEquals(2, server.table("redemptions").size());

        click(detail, R.id.btnRedeem);
        // The right password is read from the flash_passwords table rather than written into the
        // test.
        type(detail, R.id.edPinCode, server.table("flash_passwords").get(0).getAsJsonObject().get("password").getAsString());
        click(detail, R.id.btnSubmit);
        redeemedScreen(detail);
        assertEquals("flash_password", lastRedemption().get("redemption_type").getAsString());
    }

    /**
     * With qr_enabled set on the live row before the detail opens, Redeem starts
     * PortraitCaptureActivity for request code 200 instead of showing the PIN field, and the
     * scanned text is then sent as the password.
     */
    @Test(timeout = 60_000)
    public void aScannedQrCodeIsSentAsThePassword() {
        JsonObject reward = server.find("rewards", "redemption_type", "flash_password");
        reward.addProperty("qr_enabled", true);
        Activity detail = openDetail(reward);
        click(detail, R.id.btnRedeem);
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(200, scan.requestCode);
        assertEquals(PortraitCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        String password = server.table("flash_passwords").get(0).getAsJsonObject().get("password").getAsString();
        // Delivers the result as if the scanner had finished, with the password in the extra the
        // scanner library uses for its result, which reaches the detail's onActivityResult.
        shadowOf(detail).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, password));
        redeemedScreen(detail);
        assertEquals(password, lastRedemption().getAsJsonObject("user_data").get("password").getAsString());
    }

    /**
     * A four-digit number is refused on the device and an eight-digit one is accepted and sent as
     * the mobile.
     */
    @Test(timeout = 60_000)
    public void aTooShortMobileNumberIsRefusedThenATopUpRedeems() {
        Activity detail = openDetail(server.find("rewards", "redemption_type", "mobile_topup"));
        click(detail, R.id.btnRedeem);
        type(detail, R.id.edMobileNumber, "9123");
        click(detail, R.id.btnSubmit);
        // Checked straight after the click with no waiting, so the refusal comes from the screen
        // itself before any request; the unchanged count confirms nothing was sent.
        assertEquals(detail.getString(R.string.please_enter_correct_mobile_number), Host.alertMessage());
        assertEquals(2, server.table("redemptions").size());

        type(detail, R.id.edMobileNumber, "91234567");
        click(detail, R.id.btnSubmit);
        redeemedScreen(detail);
        assertEquals("91234567", lastRedemption().getAsJsonObject("user_data").get("mobile").getAsString());
    }

    /**
     * A phone number that differs from the profile is saved to the user when Proceed is tapped;
     * only the Yes on the following confirmation redeems, with the amount parsed from $50 as 50.
     */
    @Test(timeout = 60_000)
    public void cashToANewPhoneUpdatesTheProfileThenRedeemsAfterTheConfirmation() {
        Activity detail = openDetail(server.find("rewards", "name", "PayNow cash-out"));
        click(detail, R.id.btnRedeem);
        type(detail, R.id.edAmount, "$50");
        type(detail, R.id.edPhoneNumber, "98765432");
        click(detail, R.id.btnProceed);
        // btnYes is looked up on the detail, so this waits for the confirmation view to be added.
        Host.idleUntil(() -> detail.findViewById(R.id.btnYes) != null);
        // The profile phone is already changed on the server before Yes is tapped.
        assertEquals("98765432", server.table("users").get(0).getAsJsonObject().get("phone").getAsString());
        click(detail, R.id.btnYes);
        redeemedScreen(detail);
        JsonObject userData = lastRedemption().getAsJsonObject("user_data");
        assertEquals(50, userData.get("amount").getAsInt());
        assertEquals("98765432", userData.get("phoneNumber").getAsString());
        // The $50 amount takes 50 points from the 1250 balance.
        assertEquals(1250 - 50, points());
    }

    /**
     * Typing alone triggers the check: the over-long amount raises the maximum-amount alert and
     * the field is reset to just the dollar sign, with no request made.
     */
    @Test(timeout = 60_000)
    public void aCashAmountTooLongForANumberIsRefusedAsOverTheMaximum() {
        Activity detail = openDetail(server.find("rewards", "name", "PayNow cash-out"));
        click(detail, R.id.btnRedeem);
        type(detail, R.id.edAmount, "$12345678901");
        assertEquals(detail.getString(R.string.max_ecash_amount), Host.alertMessage());
        assertEquals("$", text(detail, R.id.edAmount));
        assertEquals(2, server.table("redemptions").size());
    }

    /**
     * A physical product opens the address list, where a new address is added and chosen; the
     * detail then shows the address and a total of points plus delivery fee, and the redemption
     * sends the new address inline.
     */
    @Test(timeout = 60_000)
    public void aProductGoesToAnAddressAddedOnTheWay() {
        JsonObject reward = server.find("rewards", "redemption_type", "physical_product");
        Activity detail = openDetail(reward);
        click(detail, R.id.btnRedeem);
        // Redeem starts NewAddressActivity for request code 400.
        ShadowActivity.IntentForResult addresses = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(400, addresses.requestCode);
        Activity list = Robolectric.buildActivity(NewAddressActivity.class, addresses.intent).setup().get();
        // The list holds one saved address before the new one is added.
        Host.idleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rvAddresses)).getAdapter().getItemCount() == 1);
        click(list, R.id.tvAddNew);
        ShadowActivity.IntentForResult editor = shadowOf(list).getNextStartedActivityForResult();
        // The editor is started for a result from the list, so its result intent is handed back to
        // the list by hand below.
        Activity form = Robolectric.buildActivity(PhysicalProductAddressActivity.class, editor.intent).setup().get();
        type(form, R.id.edFirstName, "Priya");
        type(form, R.id.edLastName, "Nair");
        type(form, R.id.edEmail, "priya@example.com");
        type(form, R.id.edAddress1, "21 Orchard Road");
        type(form, R.id.edContactNumber, "91112222");
        type(form, R.id.edCountry, "Singapore");
        click(form, R.id.cbSaveAddress);
        click(form, R.id.btnProceed);
        // The form finishes itself once the address is submitted; waiting for that makes its
        // result intent available.
        Host.idleUntil(form::isFinishing);
        shadowOf(list).receiveResult(editor.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rvAddresses);
        // A RecyclerView creates no view holders until it is measured and laid out; position 1 is
        // the new address, after the saved one.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.constraintLayout).performClick();
        // Proceed with an address chosen finishes the list with that address as its result.
        click(list, R.id.btnProceed);
        assertTrue(list.isFinishing());

        // The list's result goes back to the detail under the request it answers, and idling lets
        // the detail redraw.
        shadowOf(detail).receiveResult(addresses.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(text(detail, R.id.tvDeliveryAddress).contains("21 Orchard Road"));
        // For a quantity of one the total is the reward's points plus its delivery_fees; the same
        // figure is shown and taken from the balance.
        int total = reward.get("points").getAsInt() + reward.get("delivery_fees").getAsInt();
        assertEquals(total + " " + detail.getString(R.string.points), text(detail, R.id.tvRewardPoints));
        click(detail, R.id.btnYes);
        redeemedScreen(detail);
        JsonObject userData = lastRedemption().getAsJsonObject("user_data");
        // An address added on the way is sent as addressType custom with its lines inline.
        assertEquals("custom", userData.get("addressType").getAsString());
        assertEquals("21 Orchard Road", userData.get("addressLineOne").getAsString());
        assertEquals(1250 - total, points());
    }

    /**
     * Nine digits are refused on the device and ten accepted; the redemption takes 300 points.
     */
    @Test(timeout = 60_000)
    public void aPaytmNumberMustHaveTenDigitsThenRedeems() {
        Activity detail = openDetail(server.find("rewards", "redemption_type", "paytm"));
        click(detail, R.id.btnRedeem);
        type(detail, R.id.edMobileNumber, "987654321");
        click(detail, R.id.btnSubmit);
        assertEquals(detail.getString(R.string.please_enter_correct_mobile_number), Host.alertMessage());
        assertEquals(2, server.table("redemptions").size());

        type(detail, R.id.edMobileNumber, "9876543210");
        click(detail, R.id.btnSubmit);
        redeemedScreen(detail);
        assertEquals("9876543210", lastRedemption().getAsJsonObject("user_data").get("mobile").getAsString());
        assertEquals(1250 - 300, points());
    }

    /**
     * Redeem alone completes a flash reward; no dialog is tapped before the redeemed screen
     * appears.
     */
    @Test(timeout = 60_000)
    public void aFlashRewardIsRedeemedAtOnce() {
        Activity detail = openDetail(server.find("rewards", "redemption_type", "flash"));
        click(detail, R.id.btnRedeem);
        Activity redeemed = redeemedScreen(detail);
        assertEquals("Free smoothie", text(redeemed, R.id.tvRewardName));
        assertEquals("flash", lastRedemption().get("redemption_type").getAsString());
        assertEquals(1250 - 80, points());
    }

    /**
     * Proceed with the default choice delivers to the organisation for the bare 800 points;
     * choosing rbAddress instead opens the saved addresses for request code 300 and adds the
     * delivery fee, 850 points in all.
     */
    @Test(timeout = 60_000)
    public void aDeliveryToTheOrganisationIsFreeAndOneToMyAddressTakesTheFee() {
        JsonObject reward = server.find("rewards", "redemption_type", "physical_delivery");
        Activity detail = openDetail(reward);
        click(detail, R.id.btnRedeem);
        click(detail, R.id.btnProceed);
        assertEquals("800 " + detail.getString(R.string.points), text(detail, R.id.tvRewardPoints));
        click(detail, R.id.btnYes);
        redeemedScreen(detail);
        assertEquals("organization", lastRedemption().getAsJsonObject("user_data").get("address").getAsString());
        assertEquals(1250 - 800, points());

        // The live user row is raised to 2000 so the second redemption can be paid after the first
        // took 800.
        server.find("users", "pk", "1").addProperty("points", 2000);
        // A new detail screen is needed because the first one finished after redeeming.
        Activity again = openDetail(reward);
        click(again, R.id.btnRedeem);
        click(again, R.id.rbAddress);
        click(again, R.id.btnProceed);
        ShadowActivity.IntentForResult addresses = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(300, addresses.requestCode);
        Activity list = Robolectric.buildActivity(PhysicalDeliveryAddressActivity.class, addresses.intent).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rvAddresses);
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        // Position 0 is the only saved address.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.constraintLayout).performClick();
        click(list, R.id.btnProceed);
        shadowOf(again).receiveResult(addresses.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("850 " + again.getString(R.string.points), text(again, R.id.tvRewardPoints));
        click(again, R.id.btnYes);
        redeemedScreen(again);
        JsonObject redemption = lastRedemption();
        // A saved address is sent as the redemption's delivery_address object rather than inline
        // in user_data.
        assertEquals("8 Marina View", redemption.getAsJsonObject("delivery_address").get("address_line_1").getAsString());
        assertEquals(2000 - 850, points());
    }

    /**
     * Choosing the outlet at position 1 and applying changes the shown outlet; phone, location and
     * brochure each start an intent built from that outlet's data, and the redemption records the
     * outlet's id, 102, as reward_location, with use later giving voucher_status 1.
     */
    @Test(timeout = 60_000)
    public void anotherOutletIsCalledMappedAndKeptWithAVoucherForLater() {
        Activity detail = openDetail(server.find("rewards", "name", "Coffee for two"));
        android.view.View popup = tapOutlet(detail, 1);
        popup.findViewById(R.id.btnApply).performClick();
        assertEquals("Raffles Place, 1 Raffles Place, Singapore", text(detail, R.id.tvSelectedOutlet));
        click(detail, R.id.llPhone);
        // getSchemeSpecificPart drops the URI scheme, leaving the outlet's number as dialled.
        assertEquals("+6563456789", shadowOf(detail).getNextStartedActivity().getData().getSchemeSpecificPart());
        click(detail, R.id.llLocation);
        // The map query is built from the outlet's latitude and longitude, each written with six
        // decimals.
        assertEquals("http://maps.google.com/maps?q=loc:1.284000,103.851500", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail, R.id.tvBrochureLink);
        // The brochure opens through an embedded viewer address that wraps the PDF's own address.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://brewlab.example.com/menu.pdf",
                shadowOf(detail).getNextStartedActivity().getDataString());

        click(detail, R.id.btnRedeem);
        click(detail, R.id.btnUseLater);
        Activity redeemed = redeemedScreen(detail);
        assertEquals("102", lastRedemption().get("reward_location").getAsString());
        assertEquals(1, lastRedemption().get("voucher_status").getAsInt());
        assertEquals(redeemed.getString(R.string.evoucher_use_later_message), text(redeemed, R.id.tvUseLaterInfo));
        // Back from the redeemed screen starts SeeAllRewardsActivity instead of returning to the
        // finished detail.
        click(redeemed, R.id.back);
        assertEquals(com.velnelin.rewardsm.module.activities.SeeAllRewardsActivity.class.getName(),
                shadowOf(redeemed).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clear throws away the tapped outlet, so the detail keeps the first outlet and the redemption
     * records 101.
     */
    @Test(timeout = 60_000)
    public void anOutletPickedThenClearedIsNotTheOneRedeemed() {
        Activity detail = openDetail(server.find("rewards", "name", "Coffee for two"));
        android.view.View popup = tapOutlet(detail, 1);
        popup.findViewById(R.id.btnClear).performClick();
        assertEquals("Orchard, 2 Orchard Turn, Singapore", text(detail, R.id.tvSelectedOutlet));

        click(detail, R.id.btnRedeem);
        click(detail, R.id.btnUseLater);
        redeemedScreen(detail);
        assertEquals("101", lastRedemption().get("reward_location").getAsString());
    }

    /**
     * Builds the detail from the reward's pk with the launcher's other arguments empty or false,
     * and returns only once the name is shown, so the reward's data has loaded.
     */
    private Activity openDetail(JsonObject reward) {
        // Fails here when find matched no row, rather than with a null pointer below.
        assertNotNull(reward);
        Intent intent = RewardDetailActivity.Launcher.newIntent(RuntimeEnvironment.getApplication(),
                reward.get("pk").getAsInt(), false, "", "", "", 0, new ArrayList<>(), "", false);
        Activity detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        Host.idleUntil(() -> reward.get("name").getAsString().equals(text(detail, R.id.tvRewardName)));
        return detail;
    }

    /** Opens the outlet popup and taps the outlet at this position; the popup stays open. */
    private static android.view.View tapOutlet(Activity detail, int position) {
        // getLatestPopupWindow returns the popup the button just showed; its list must be measured
        // and laid out before any holder exists to tap.
        click(detail, R.id.btnSelectOutlet);
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        androidx.recyclerview.widget.RecyclerView outlets = popup.findViewById(R.id.rvRewardLocation);
        outlets.measure(0, 0);
        outlets.layout(0, 0, 480, 800);
        outlets.findViewHolderForAdapterPosition(position).itemView.performClick();
        return popup;
    }

    /** Waits for the redemption to open the redeemed screen, and starts it as the system would. */
    private static Activity redeemedScreen(Activity detail) {
        // The detail finishes itself once the server accepts the redemption; the last intent it
        // started must open the redeemed screen.
        Host.idleUntil(detail::isFinishing);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RedeemedRewardActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RedeemedRewardActivity.class, next).setup().get();
    }

    /**
     * Takes the last row, which relies on the server adding new rows at the end of the table.
     */
    private JsonObject lastRedemption() {
        JsonArray redemptions = server.table("redemptions");
        return redemptions.get(redemptions.size() - 1).getAsJsonObject();
    }

    private int points() {
        // The signed-in user is the first row of users.
        return server.table("users").get(0).getAsJsonObject().get("points").getAsInt();
    }

    /**
     * Returns null for a view that is absent, so idleUntil conditions can run before the screen is
     * built without throwing.
     */
    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper before the click so pending work runs first, and after it so work the
     * click posts is done before the next assertion.
     */
    private static void click(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
