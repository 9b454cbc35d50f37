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

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;

    @Before
    public void signIn() {
        server = Host.server();
        Host.signIn(RuntimeEnvironment.getApplication());
        Host.theme(RuntimeEnvironment.getApplication());
    }

    @Test(timeout = 60_000)
    public void aVoucherKeptForLaterIsMarkedUsedAndItsCodeOpens() {
        AppCompatActivity host = openWallet();
        RecyclerView rows = host.findViewById(R.id.rvMyRewards);
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("Breakfast set", ((TextView) row.findViewById(R.id.tvRewardName)).getText().toString());
        row.findViewById(R.id.btnUseNow).performClick();
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.btnYes).performClick();
        Host.idleUntil(() -> server.find("redemptions", "pk", "2").get("voucher_status").getAsInt() == 2);

        Intent next = awaitStarted(host);
        assertEquals(RedeemedRewardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RW2318840", next.getStringExtra("voucher_code"));
        assertEquals(host.getString(R.string.used_caps), ((TextView) row(rows, 0).findViewById(R.id.tvRewardStatus)).getText().toString());
    }

    @Test(timeout = 60_000)
    public void anotherYearListsItsRedemptionsPageByPage() {
        for (int i = 0; i < 11; i++) {
            JsonObject old = server.find("redemptions", "pk", "1").deepCopy();
            old.addProperty("pk", 10 + i);
            old.addProperty("created", "2024-0" + (1 + i % 9) + "-10T10:00:00");
            server.table("redemptions").add(old);
        }
        AppCompatActivity host = openWallet();
        RecyclerView years = host.findViewById(R.id.rvYear);
        RecyclerView rows = host.findViewById(R.id.rvMyRewards);
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        row(years, 0).performClick();
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        row(rows, 9);
        Host.idleUntil(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2),
                ((TextView) row(years, 0)).getText().toString());
    }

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
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent awaitStarted(AppCompatActivity host) {
        Intent[] started = new Intent[1];
        Host.idleUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }
}
