/*
 * Opens the KPI sections from the main screen's drawer and checks the entries the list adapter
 * holds against the seed data, then saves each screen. Before MainActivity is built, each test
 * resets the server and signs in with a full profile. Native graphics mode lets Host.save draw
 * real pixels.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import androidx.recyclerview.widget.RecyclerView;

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

import unnamed.KpiEntry;
import unnamed.KpiListAdapter;

/** The department KPIs from the drawer: a KPI by department per period, and the user's department's KPIs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KpiTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private MainActivity main;

    @Before
    public void start() {
        // Resets the tables for this test; signInWithProfile then stores the token and profile the
        // activity reads at creation.
        Host.server();
        Host.signInWithProfile(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test(timeout = 60_000)
    public void departmentPerformanceShowsTheWeekByDepartment() throws IOException {
        Host.openSection(main, R.string.department_performance);
        KpiEntry finance = shownEntries().get(0);
        assertEquals("Finance", finance.name);
        assertEquals(33, finance.achieved);
        assertEquals(40, finance.target);
        Host.save(main, "department_performance");
    }

    @Test(timeout = 60_000)
    public void kpiGraphsShowTheMonthOfTheUsersDepartment() throws IOException {
        Host.openSection(main, R.string.hod_graph);
        KpiEntry calls = shownEntries().get(1);
        assertEquals("Customer calls", calls.name);
        assertEquals(9, calls.achieved);
        assertEquals(100, calls.target);
        Host.save(main, "kpi_graphs");
    }

    /**
     * Waits until the KPI list exists and has an adapter. It then reads the adapter's entries list
     * directly, so values are checked as loaded rather than as drawn; an empty list fails the
     * caller's get().
     */
    private java.util.List<KpiEntry> shownEntries() {
        Host.idleUntil(() -> {
            RecyclerView list = main.findViewById(R.id.rv_kpi);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView list = main.findViewById(R.id.rv_kpi);
        assertNotNull(list);
        return ((KpiListAdapter) list.getAdapter()).entries;
    }
}
