/*
 * Tests the wallet screen, MyRewardsFragment, which lists a year's redemptions page by page and
 * filters them by year, category and voucher status. The fragment is hosted either in a bare
 * AppCompatActivity through openWallet or inside MainActivity through an action extra. Tests copy
 * or edit rows of the server's redemptions table before the screen opens, so the first load
 * already sees the change. row() forces the RecyclerView to measure, lay out and bind, which also
 * triggers loading the next page. awaitStarted polls until an activity has been started.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnelin.rewardsm.module.activities.RedeemedRewardActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;
import unnamed.MyRewardsFragment;

/** My wallet: the redemptions of a year, paged, by year; a voucher marked used opens its code. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs once after all tests; the server is shared across the class.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;

    @Before
    public void signIn() {
        server = Host.server();
        // Every test begins signed in and with the theme applied, before any screen is built.
        Host.signIn(RuntimeEnvironment.getApplication());
        Host.theme(RuntimeEnvironment.getApplication());
    }

    @Test(timeout = 60_000)
    public void aVoucherKeptForLaterIsMarkedUsedAndItsCodeOpens() {
        AppCompatActivity host = openWallet();
        RecyclerView rows = host.findViewById(R.id.rvMyRewards);
        // The current year starts with exactly one redemption listed.
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("Breakfast set", ((TextView) row.findViewById(R.id.tvRewardName)).getText().toString());
        row.findViewById(R.id.btnUseNow).performClick();
        ShadowLooper.idleMainLooper();
        // The confirmation is part of the host's own view tree, so its yes button is found on the
        // host.
        host.findViewById(R.id.btnYes).performClick();
        // The wait is on the server row's status rather than the UI, so it proves the request was
        // sent.
        Host.idleUntil(() -> server.find("redemptions", "pk", "2").get("voucher_status").getAsInt() == 2);

        // Marking the voucher used then starts the voucher screen with the code as an extra.
        Intent next = awaitStarted(host);
        assertEquals(RedeemedRewardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RW2318840", next.getStringExtra("voucher_code"));
        // The row is fetched again because rebinding may have replaced the earlier view.
        assertEquals(host.getString(R.string.used_caps), ((TextView) row(rows, 0).findViewById(R.id.tvRewardStatus)).getText().toString());
    }

    @Test(timeout = 60_000)
    public void anotherYearListsItsRedemptionsPageByPage() {
        // Eleven copies of redemption 1, with pk 10 through 20, dated two years back; 1 + i % 9
        // keeps the month to one digit after "-0", so for example i = 10 gives pk 20 and month 02.
        for (int i = 0; i < 11; i++) {
            JsonObject old = server.find("redemptions", "pk", "1").deepCopy();
            old.addProperty("pk", 10 + i);
            old.addProperty("created", (Calendar.getInstance().get(Calendar.YEAR) - 2) + "-0" + (1 + i % 9) + "-10T10:00:00");
            server.table("redemptions").add(old);
        }
        AppCompatActivity host = openWallet();
        RecyclerView years = host.findViewById(R.id.rvYear);
        RecyclerView rows = host.findViewById(R.id.rvMyRewards);
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        // The first year chip is the older year, as the final assertion shows.
        row(years, 0).performClick();
        // The first page holds ten rows, so the eleventh copy is not loaded yet.
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Binding the last loaded row, position 9, asks for the next page, which brings the count
        // to eleven.
        row(rows, 9);
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2),
                ((TextView) row(years, 0)).getText().toString());
    }

    @Test(timeout = 60_000)
    public void theWalletActionListsTheYearByCategoryAndStatusAndOpensAVouchersCode() {
        // A copy of redemption 1 becomes pk 3, dated this year, with its outlet set to the second
        // location of reward 1.
        JsonObject used = server.find("redemptions", "pk", "1").deepCopy();
        used.addProperty("pk", 3);
        used.addProperty("created", Calendar.getInstance().get(Calendar.YEAR) + "-03-01T10:00:00");
        com.google.gson.JsonArray outlet = new com.google.gson.JsonArray();
        outlet.add(server.find("rewards", "pk", "1").getAsJsonArray("locations").get(1));
        used.addProperty("reward_location", 102);
        used.add("selected_reward_location", outlet);
        server.table("redemptions").add(used);
        // The action extra makes MainActivity open the wallet section itself.
        activity.userprofile.MainActivity main = Robolectric.buildActivity(activity.userprofile.MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), activity.userprofile.MainActivity.class)
                        .putExtra("action", "open_my_activity")).setup().get();
        // The list view does not exist until the section is shown, so it is null-checked before
        // its adapter is read.
        Host.idleUntil(() -> main.findViewById(R.id.rvMyRewards) != null
                && ((RecyclerView) main.findViewById(R.id.rvMyRewards)).getAdapter().getItemCount() == 2);
        RecyclerView rows = main.findViewById(R.id.rvMyRewards);

        main.findViewById(R.id.ivSpinnerArrow).performClick();
        ((android.widget.Spinner) main.findViewById(R.id.spCategory)).setSelection(2); // All, Food & Beverage, Entertainment
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Movie night for two", ((TextView) row(rows, 0).findViewById(R.id.tvRewardName)).getText().toString());

        main.findViewById(R.id.llVoucherStatusFilter).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView statuses = popup.getContentView().findViewById(R.id.rvVoucherStatusFilter);
        row(statuses, 0).findViewById(R.id.cbVoucherStatus).performClick(); // used
        popup.getContentView().findViewById(R.id.btnApply).performClick();
        // No row of the chosen category matches the used status, so the list hides and the empty
        // layout shows.
        Host.idleUntil(() -> main.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());

        main.findViewById(R.id.llVoucherStatusFilter).performClick();
        // Select-all clears the status filter, which brings the category's single row back.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSelectAll).performClick();
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.constraintLayout).performClick();
        Intent next = awaitStarted(main);
        android.app.Activity voucher = Robolectric.buildActivity(RedeemedRewardActivity.class, next).setup().get();
        // The voucher screen shows the code label followed by the code, plus the PIN and the
        // outlet of the copied row.
        assertEquals(voucher.getString(R.string.code) + " RW1004211", ((TextView) voucher.findViewById(R.id.tvBarcode)).getText().toString());
        assertEquals("5521", ((TextView) voucher.findViewById(R.id.tvPinCode)).getText().toString());
        assertEquals("Raffles Place, 1 Raffles Place, Singapore", ((TextView) voucher.findViewById(R.id.tvSelectedOutlet)).getText().toString());
        voucher.findViewById(R.id.llLocation).performClick();
        // The location row opens a maps view intent built from the outlet's coordinates, written
        // with six decimals.
        assertEquals("http://maps.google.com/maps?q=loc:1.284000,103.851500", shadowOf(voucher).getNextStartedActivity().getDataString());
    }

    @Test(timeout = 60_000)
    public void aDeliveryIsAcknowledgedAsReceived() {
        // The live server row is edited in place before the wallet opens, so the first load
        // already lists it as a delivery.
        JsonObject delivery = server.find("redemptions", "pk", "2");
        delivery.addProperty("redemption_type", "physical_delivery");
        delivery.addProperty("reward_name", "Wireless earbuds");
        AppCompatActivity host = openWallet();
        RecyclerView rows = host.findViewById(R.id.rvMyRewards);
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        android.widget.Button acknowledge = row(rows, 0).findViewById(R.id.btnUseNow);
        // A delivery row shows an acknowledge button in place of use-now.
        assertEquals(host.getString(R.string.acknowledge), acknowledge.getText().toString());
        acknowledge.performClick();
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.btnYes).performClick();
        // Acknowledging sets the server status to 3 and changes the row to received.
        Host.idleUntil(() -> delivery.get("voucher_status").getAsInt() == 3);
        Host.idleUntil(() -> host.getString(R.string.received).equals(
                ((TextView) row(rows, 0).findViewById(R.id.tvRewardStatus)).getText().toString()));
        // Unlike a voucher, an acknowledged delivery starts no activity.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    /**
     * commitNow adds the fragment synchronously, and the idle lets its first load request be sent
     * before the caller waits on the list.
     */
    static AppCompatActivity openWallet() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<MyRewardsFragment.RewardCategory> categories = new ArrayList<>();
        categories.add(new MyRewardsFragment.RewardCategory("All", "all"));
        categories.add(new MyRewardsFragment.RewardCategory("Food & Beverage", "food-beverage"));
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyRewardsFragment.newInstance(categories)).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The row at a position, laid out (binding the last row asks for the next page). */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out once creates the children; scrollToPosition takes effect only
        // on the next layout, hence the second pass at a fixed 480 by 4000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent awaitStarted(android.app.Activity host) {
        // A one-slot array lets the lambda keep the intent, since getNextStartedActivity removes
        // it from the queue once it is read.
        Intent[] started = new Intent[1];
        Host.idleUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }
}
