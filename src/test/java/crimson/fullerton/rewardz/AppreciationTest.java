/*
 * Checks the appreciation screen that MainActivity opens from its drawer. The feed's row count is
 * checked first. Then a strength and the received type are picked in AppreciateFilterFragment, and
 * they must come back as an ApproveFragment whose arguments and list reflect them.
 * openAppreciations signs in, builds MainActivity and opens the section before every test.
 * current() reads whichever fragment sits in R.id.container. shownAppreciations() waits for the
 * list and its adapter before returning it.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import activity.userprofile.MainActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppreciateFilterFragment;
import unnamed.ApproveFragment;

/** The appreciation feed from the drawer, and its filters handed back to the host (MainActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppreciationTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private MainActivity main;

    @Before
    public void openAppreciations() {
        Host.server();
        Host.signInWithProfile(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.openSection(main, R.string.appreciations);
    }

    @Test(timeout = 60_000)
    public void theFeedListsEveryAppreciation() throws IOException {
        // Expects four rows in the unfiltered feed, all the appreciations the server returns for
        // this user.
        assertEquals(4, shownAppreciations().getAdapter().getCount());
        Host.save(main, "appreciations");
    }

    @Test(timeout = 60_000)
    public void aStrengthAndTheReceivedTypeChosenInTheFilterReachTheFeed() {
        main.findViewById(R.id.ll_filter).performClick();
        // Waits for both grids' adapters because the strength adapter is read directly below, and
        // the apply step needs the organisation grid in place.
        Host.idleUntil(() -> current() instanceof AppreciateFilterFragment
                && ((GridView) main.findViewById(R.id.gvStrengthFilter)).getAdapter() != null
                && ((GridView) main.findViewById(R.id.gvOrganizationFilter)).getAdapter() != null);
        GridView strengths = main.findViewById(R.id.gvStrengthFilter);
        // getView(1, null, ...) builds row 1 straight from the adapter without laying out the
        // grid; row 1 is the strength the expected text ends with, and its checkbox is then
        // ticked.
        View innovation = strengths.getAdapter().getView(1, null, strengths);
        innovation.findViewById(R.id.cbStrength).performClick();
        main.findViewById(R.id.rbFilterByReceivedFeedType).performClick();
        main.findViewById(R.id.btnApply).performClick();

        // Apply replaces the filter in the container with ApproveFragment, which carries the
        // chosen feed type as the feed_type argument.
        Host.idleUntil(() -> current() instanceof ApproveFragment);
        assertEquals("received", current().requireArguments().getString("feed_type"));
        ListView list = shownAppreciations();
        // Only one appreciation matches both filters; the adapter's item is the full row text of
        // sender, receiver, strength and message.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mei Lin → Alex Tan · innovation\nThe new expense sheet saves us hours.", list.getAdapter().getItem(0));
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Waits for both the list and its adapter, so callers can call getAdapter() on the result at
     * once.
     */
    private ListView shownAppreciations() {
        Host.idleUntil(() -> {
            ListView list = main.findViewById(R.id.lvAppreciations);
            return list != null && list.getAdapter() != null;
        });
        ListView list = main.findViewById(R.id.lvAppreciations);
        assertNotNull(list);
        return list;
    }
}
