/*
 * Drives one launch from the launcher through the app under Robolectric. The splash must hand off
 * to MainActivity and finish. The dashboard, the drawer, the points-summary dialog, the points
 * history, the what's-on list, the receipts pager and eight more drawer sections are then each
 * opened and saved as a picture through Host.save. Host.server() and Host.signInWithProfile() must
 * run before any activity is built. Each screen is reached from the state the previous step left,
 * through one MainActivity and its static drawerLayout, so the order of steps matters.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import activity.userprofile.MainActivity;
import activity.userprofile.SplashPage;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launcher reaches the main screen. Also the README's start command, which saves each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStartTest {

    /**
     * Runs once after the class; the server it stops is started inside the test, not in a per-test
     * setup.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test(timeout = 120_000)
    public void splashPageOpensMainActivity() throws IOException {
        // Started before any activity is built, because setup() runs the splash's create-to-resume
        // lifecycle at once.
        Host.server();
        Host.signInWithProfile(RuntimeEnvironment.getApplication());
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // Robolectric records started activities instead of launching them; the recorded intent is
        // reused below to build MainActivity, so whatever extras the splash put on it reach the
        // main screen.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The dashboard list is filled asynchronously; waiting for both the view and its adapter
        // keeps the first picture from catching an empty screen.
        Host.idleUntil(() -> main.findViewById(R.id.rvDashboard) != null
                && ((RecyclerView) main.findViewById(R.id.rvDashboard)).getAdapter() != null);
        // MainActivity exposes a static instance and a static drawerLayout, and the rest of the
        // test drives the drawer through that static field.
        assertEquals(main, MainActivity.getInstance());
        assertNotNull(MainActivity.drawerLayout);
        Host.save(main, "main");

        // false opens without animation; idling the main looper then runs the posted work, so the
        // drawer's items can be found by their text.
        MainActivity.drawerLayout.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        assertNotNull(Host.findText(main.findViewById(R.id.navigation_drawer), main.getString(R.string.whats_on)));
        Host.save(main, "drawer");

        // the drawer slides shut as frames are drawn, which the host does not do: shut it at once (its items are
        // tapped shut, as the drawer's own slide would leave them)
        View whatsOn = Host.findText(main.findViewById(R.id.navigation_drawer), main.getString(R.string.whats_on));
        MainActivity.drawerLayout.closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();

        main.findViewById(R.id.btnPointSummaryMore).performClick();
        // The points summary is a DialogFragment added under the tag points_summary; its Dialog is
        // saved rather than the activity because a dialog draws in its own window.
        Host.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("points_summary") != null);
        Dialog summary = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("points_summary")).getDialog();
        Host.save(summary, "points_summary");

        // The history link lives inside the dialog, so it is looked up on summary, not main; the
        // history screen counts as shown once its list has at least one row.
        summary.findViewById(R.id.tvSeePointsHistory).performClick();
        Host.idleUntil(() -> main.findViewById(R.id.rvHistory) != null
                && ((RecyclerView) main.findViewById(R.id.rvHistory)).getChildCount() > 0);
        Host.save(main, "history");

        // Clicks the view found while the drawer was still open; performClick calls its listener
        // directly, so the drawer being shut does not stop it.
        whatsOn.performClick();
        Host.idleUntil(() -> main.findViewById(R.id.listview) != null
                && ((android.widget.ListView) main.findViewById(R.id.listview)).getChildCount() > 0);
        Host.save(main, "whats_on");

        MainActivity.drawerLayout.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        // Same pattern as for what's-on: find the item while the drawer is open, shut it without
        // animation, then click the kept view.
        android.view.View receipts = Host.findText(main.findViewById(R.id.navigation_drawer), main.getString(R.string.upload_receipts));
        MainActivity.drawerLayout.closeDrawer(GravityCompat.START, false);
        receipts.performClick();
        Host.idleUntil(() -> main.findViewById(R.id.receiptPager) != null
                && ((ViewPager) main.findViewById(R.id.receiptPager)).getAdapter() != null);
        Host.save(main, "receipts");

        // one picture of each other section, as the drawer opens it
        String[] names = {"feed", "rewards", "appreciations", "department_performance", "kpi_graphs", "cash_reward",
                "settings", "nominations"};
        // titles[i] is the drawer label for names[i]; both arrays must keep the same length and
        // order, since the loop indexes them together.
        int[] titles = {R.string.news_feed, R.string.rewards, R.string.appreciations, R.string.department_performance,
                R.string.hod_graph, R.string.cash_reward, R.string.settings, R.string.nominations};
        for (int i = 0; i < names.length; i++) {
            MainActivity.drawerLayout.openDrawer(GravityCompat.START, false);
            ShadowLooper.idleMainLooper();
            View item = Host.findText(main.findViewById(R.id.navigation_drawer), main.getString(titles[i]));
            MainActivity.drawerLayout.closeDrawer(GravityCompat.START, false);
            item.performClick();
            // These sections offer no single view to wait for, so each gets a fixed wall-clock
            // wait; a click at time t ms is saved no earlier than t + 1500 ms.
            long shown = System.currentTimeMillis() + 1_500; // its first answers from the server arrive
            Host.idleUntil(() -> System.currentTimeMillis() > shown);
            Host.save(main, names[i]);
        }
    }
}
