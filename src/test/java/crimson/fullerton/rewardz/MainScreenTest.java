/*
 * Drives MainActivity under Robolectric against StandInServer. In @Before each test resets the
 * tables and stores a signed-in profile. It may then change server tables or preferences, and only
 * after that builds the activity, usually through start(), which waits for the dashboard list.
 * Where the expected value depends on today's date, the test asks the server itself through
 * serverGet with the user's token and compares the screen with that answer. The helpers text,
 * pointsOf, rows, row and avatar read the shown views, and lay out RecyclerViews first where their
 * rows must be bound.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.Freshchat;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;

import activity.userprofile.MainActivity;
import activity.userprofile.SplashPage;
import fragment.NavigationDrawerFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The main screen: home with the points dashboard or what's happening, and the drawer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private StandInServer server;
    private SharedPreferences preferences;

    @Before
    public void signIn() {
        // server() resets the tables, so whatever a test changes after this lasts only for that
        // test.
        server = Host.server();
        Context context = RuntimeEnvironment.getApplication();
        Host.signInWithProfile(context);
        // The same preferences file that holds the token and the flags the app caches.
        preferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    private MainActivity start() {
        // setup() runs create, start and resume; the wait then lets the dashboard answer arrive
        // and its list get an adapter.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> main.findViewById(R.id.rvDashboard) != null
                && ((RecyclerView) main.findViewById(R.id.rvDashboard)).getAdapter() != null);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test(timeout = 60_000)
    public void homeShowsTheUsersPointsAndTheDashboardSections() throws Exception {
        MainActivity main = start();
        // Seed figures: 1850 points earned in total and 600 redeemed, which leaves the 1250 that
        // the chart's centre text starts with.
        assertEquals("1850", text(main, R.id.tvTotalPointsEarned));
        assertEquals("600", text(main, R.id.tvRedeemedPoints));
        PieChart chart = main.findViewById(R.id.pieChart);
        assertTrue(chart.getCenterText().toString().startsWith("1250\n"));
        assertEquals(2, chart.getData().getDataSet().getEntries().size());
        assertEquals("2", text(main, R.id.tvNotificationCount));
        // the seed's 300 points earned a year ago expire this month (but on the last day of a leap year)
        int expiring = new com.google.gson.JsonParser().parse(serverGet("profiles/api/users/current/dashboard/"))
                .getAsJsonObject().get("points_expiring_this_month").getAsInt();
        // The expiry label is shown exactly when the server reports points expiring this month;
        // with 300 it reads "300 points expire on " followed by the date.
        assertEquals(expiring > 0, main.findViewById(R.id.tvPointsExpiryDate).isShown());
        assertTrue(expiring == 0 || text(main, R.id.tvPointsExpiryDate).startsWith(expiring + " points expire on "));
        RecyclerView sections = main.findViewById(R.id.rvDashboard);
        // Measure and layout make the RecyclerView bind its rows; before that it has no children
        // and findText finds nothing. 4000 pixels is tall enough for every section.
        sections.measure(0, 0);
        sections.layout(0, 0, 1000, 4000);
        assertNotNull(Host.findText(sections, main.getString(R.string.announcements)));
        // The section body is looked up from the title's parent, so the title and tvSectionContent
        // must share a parent in the section row.
        TextView announcements = (TextView) ((View) Host.findText(sections, main.getString(R.string.announcements))
                .getParent()).findViewById(R.id.tvSectionContent);
        // Both seed announcements, joined by a newline.
        assertEquals("Office closed on 25 December\nNew rewards in the catalogue", announcements.getText().toString());
        assertNotNull(Host.findText(sections, main.getString(R.string.event_and_activities)));
        // the flags the dashboard keeps for the other screens, and the drawer items they show
        assertEquals("1250", preferences.getString("remaining_points", ""));
        assertEquals("8000", preferences.getString("step_activity_limit", ""));
        assertTrue(preferences.getBoolean("quick_link_integration", false));
        NavigationDrawerFragment drawer = main.navigationDrawerFragment;
        // Shown because quick_link_integration came back true.
        assertEquals(View.VISIBLE, drawer.quickLinkView.getVisibility());
    }

    @Test(timeout = 60_000)
    public void pointsMovedOnTheServerShowAfterARefresh() {
        MainActivity main = start();
        // Only the current points change. Total earned stays 1850, so redeemed becomes 1850 - 1000
        // = 850, just as it was 1850 - 1250 = 600 before.
        server.table("users").get(0).getAsJsonObject().addProperty("points", 1000);
        main.findViewById(R.id.ivRefresh).performClick();
        Host.idleUntil(() -> text(main, R.id.tvRedeemedPoints).equals("850"));
        assertTrue(((PieChart) main.findViewById(R.id.pieChart)).getCenterText().toString().startsWith("1000\n"));
    }

    @Test(timeout = 60_000)
    public void moreShowsThePointsSummaryOverallByMonthAndByYear() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.btnPointSummaryMore).performClick();
        // The summary is a DialogFragment added under the tag "points_summary"; its dialog holds
        // the content.
        Host.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("points_summary") != null);
        // The tiers are read back from the JSON the app stored under tier_data.
        JsonObject tiers = new com.google.gson.JsonParser().parse(preferences.getString("tier_data", "")).getAsJsonObject();
        assertEquals("Gold", tiers.get("current_tier").getAsString());
        android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("points_summary")).getDialog();
        View content = sheet.findViewById(R.id.clMain);
        // 1850 earned against the 4000 of the next tier leaves 2150 points to reach PLATINUM.
        assertEquals((4000 - 1850) + " " + main.getString(R.string.more_points_to_become) + " PLATINUM",
                ((TextView) content.findViewById(R.id.tvTierInfo)).getText().toString());
        // Overall figures; a negative sum such as -750 is shown with its sign.
        assertEquals("1150", pointsOf(content, "Appreciation"));
        assertEquals("-750", pointsOf(content, "Redemption"));

        // The monthly and yearly figures depend on today's date, so they are compared with the
        // server's own answer for the period.
        content.findViewById(R.id.tvMonthly).performClick();
        assertEquals(points(serverGet("finance/api/transactions/point_categories/?period=month"), "appreciation"),
                pointsOf(content, "Appreciation"));
        content.findViewById(R.id.tvYear).performClick();
        String year = serverGet("finance/api/transactions/point_categories/?period=year");
        // The yearly rows are polled until they match, while the monthly ones are read right after
        // the click.
        Host.idleUntil(() -> points(year, "receipts").equals(pointsOf(content, "Receipts")));
    }

    /** The points a summary row shows for a category. */
    private static String pointsOf(View sheet, String category) {
        // Lays the rows out in a wide, short box so they bind, then reads the tvPoints beside the
        // category name; the result is null when no row shows that category.
        RecyclerView rows = sheet.findViewById(R.id.rvPoints);
        rows.measure(0, 0);
        rows.layout(0, 0, 4000, 400);
        View name = Host.findText(rows, category);
        return name == null ? null
                : ((TextView) ((View) name.getParent()).findViewById(R.id.tvPoints)).getText().toString();
    }

    private static String points(String categories, String slug) {
        // The server answers a JSON array of rows with slug and points. The first matching slug
        // wins, and null means no row has it.
        for (com.google.gson.JsonElement row : new com.google.gson.JsonParser().parse(categories).getAsJsonArray()) {
            if (row.getAsJsonObject().get("slug").getAsString().equals(slug)) {
                return row.getAsJsonObject().get("points").getAsString();
            }
        }
        return null;
    }

    /** What the server answers the signed-in user at a path. */
    private String serverGet(String path) throws java.io.IOException {
        // Built on the same base_url resource the app reads, so the test gets what the app is
        // sent.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                RuntimeEnvironment.getApplication().getString(R.string.base_url) + path).openConnection();
        // Sends the signed-in token in the same "Token" scheme.
        connection.setRequestProperty("Authorization", "Token " + preferences.getString("token", ""));
        // getInputStream throws IOException on an error status, which fails the test instead of
        // letting it compare an error page.
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test(timeout = 60_000)
    public void aPasswordAboutToExpireIsAReminderAndAnExpiredOneLogsOut() {
        // A change 85 days ago gives a reminder counting 5 days; 91 days ago, set below, logs the
        // user out instead.
        server.table("password_changes").get(0).getAsJsonObject().addProperty("days_ago", 85);
        MainActivity main = start();
        assertTrue(Host.alertMessage().contains(" 5 days"));
        // Dismissed, so alertMessage returns null until the next alert shows and the old reminder
        // cannot satisfy the wait below.
        ShadowDialog.getLatestDialog().dismiss();

        server.table("password_changes").get(0).getAsJsonObject().addProperty("days_ago", 91);
        main.findViewById(R.id.ivRefresh).performClick();
        Host.idleUntil(() -> main.getString(R.string.pwd_update_logout_message).equals(Host.alertMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SplashPage.class.getName(), next.getComponent().getClassName());
        // The token is removed or emptied, so the next launch is not signed in.
        assertEquals("", preferences.getString("token", ""));
        assertTrue(main.isFinishing());
    }

    @Test(timeout = 60_000)
    public void rewardModeShowsWhatsHappeningAndHidesTheStepsItemWithoutALimit() {
        // Reward mode is a cached preference, set before the activity reads it.
        preferences.edit().putBoolean("cerra_rewards", true).commit();
        // A step limit of 0 is cached as "0", and the drawer then has no steps item.
        server.table("main_settings").get(0).getAsJsonObject().addProperty("step_activity_limit", 0);
        MainActivity main = start();
        // In reward mode the toolbar title is what's happening, in upper case.
        assertEquals(main.getString(R.string.whats_happening).toUpperCase(), text(main, R.id.tvToolbarTitle));
        assertEquals("0", preferences.getString("step_activity_limit", ""));
        assertNotNull(Host.findText(main.findViewById(R.id.rvDashboard), main.getString(R.string.announcements)));
        main.findViewById(R.id.fabFreshChat).performClick();
        // Tapping the chat button hands the signed-in profile to the chat SDK, whose user then has
        // the seed user's first name.
        assertEquals("Alex", Freshchat.getInstance(main).getUser().getFirstName());
        MainActivity.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
        // The drawer fills its items after a load, so the wait is on the what's on item appearing.
        Host.idleUntil(() -> Host.findText(main.findViewById(R.id.navigation_drawer), main.getString(R.string.whats_on)) != null);
        assertEquals(null, Host.findText(main.findViewById(R.id.navigation_drawer), main.getString(R.string.steps)));
        assertFalse(main.findViewById(R.id.pbDrawerLoader).isShown());
    }

    /** The what's on entry a text is in. */
    private static View row(View view) {
        while (view.getId() != R.id.parentlayout_list_item) view = (View) view.getParent();
        // Returns the nearest ancestor, or the view itself, with id parentlayout_list_item; the
        // view must sit inside such an item.
        return view;
    }

    @Test(timeout = 60_000)
    public void whatsOnListsTheEventsAnnouncementsAndGreetingsAndOpensTheirDetails() {
        // Turns on the google_fit entry of the what's on list.
        preferences.edit().putBoolean("is_google_fit_enabled", true).commit();
        MainActivity main = start();
        Host.openSection(main, R.string.whats_on);
        Host.idleUntil(() -> main.findViewById(R.id.listview) != null
                && ((android.widget.ListView) main.findViewById(R.id.listview)).getChildCount() > 0);
        android.widget.ListView list = main.findViewById(R.id.listview);
        // ListView creates its child rows only during layout; a 6000-pixel height makes rows for
        // every entry, so findText can reach them.
        list.layout(0, 0, 1000, 6000);
        assertNotNull(Host.findText(list, "Charity fun run"));
        assertNotNull(Host.findText(list, "Office closed on 25 December"));
        // The greetings entry counts colleagues, and one work anniversary reads in the singular.
        assertNotNull(Host.findText(list, "1 colleague's work anniversary " + main.getString(R.string.today)));
        assertNotNull(Host.findText(list, main.getString(R.string.google_fit)));

        View announcementRow = row(Host.findText(list, "Office closed on 25 December"));
        row(Host.findText(list, "Charity fun run")).performClick();
        Intent event = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(activity.event.EventDetailActivity.class.getName(), event.getComponent().getClassName());
        // Built from the intent the list started, so the detail screen sees the extras the list
        // put in.
        activity.event.EventDetailActivity detail = Robolectric.buildActivity(activity.event.EventDetailActivity.class,
                event).setup().get();
        assertEquals("Charity fun run", ((TextView) detail.findViewById(R.id.tvDetailTitle)).getText().toString());
        // The date line ends with the event's location.
        assertTrue(((TextView) detail.findViewById(R.id.tvDetailDate)).getText().toString().endsWith("Marina Bay"));

        announcementRow.performClick();
        Intent announcement = Shadows.shadowOf(main).getNextStartedActivity();
        // Announcements travel as a JSON extra; finding the body text in it shows that the whole
        // announcement was passed on.
        assertTrue(announcement.getStringExtra("selected_announcement_json").contains("Enjoy the holidays."));
    }

    @Test(timeout = 60_000)
    public void quickLinksOpenTheOrganisationsLinksPageForTheSignedInUser() throws Exception {
        MainActivity main = start();
        Host.openSection(main, R.string.quick_links);
        android.webkit.WebView web = main.findViewById(R.id.webViewQuickLinkIntegration);
        String address = Shadows.shadowOf(web).getLastLoadedUrl();
        String token = preferences.getString("token", "");
        // The token goes as Base64 with DEFAULT flags, which wrap lines and end with a newline.
        assertTrue(address.startsWith(main.getString(R.string.base_url) + "quick-links-web-app?token="
                + android.util.Base64.encodeToString(token.getBytes(), android.util.Base64.DEFAULT)));
        // The newline from Base64 is escaped as %0A so the address can be opened; the server then
        // answers with the links page for that token.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(address.replace("\n", "%0A"))
                .openConnection();
        String html = new String(page.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(html.contains(">Leave application</a>"));
    }

    private static int rows(MainActivity main) {
        RecyclerView history = main.findViewById(R.id.rvHistory);
        // -1 while the list or its adapter is missing, so a wait for 0 or 10 rows cannot pass
        // before the list exists.
        return history == null || history.getAdapter() == null ? -1 : history.getAdapter().getItemCount();
    }

    @Test(timeout = 60_000)
    public void historyListsTheYearsPointsAPageAtATime() throws Exception {
        // Twelve 10-point transactions dated today for user 1 push this year's history past the
        // first page of 10 rows; pk 100 to 111 keep them apart from the seed rows.
        for (int i = 0; i < 12; i++) {
            JsonObject earned = new JsonObject();
            earned.addProperty("pk", 100 + i);
            earned.addProperty("user", 1);
            earned.addProperty("category", "events");
            earned.addProperty("name", "Step challenge");
            earned.addProperty("points", 10);
            earned.addProperty("days_ago", 0);
            earned.add("context", new JsonObject());
            server.table("point_transactions").add(earned);
        }
        int year = java.time.LocalDate.now().getYear();
        // The server's own count for the year, which the list must reach once every page is
        // loaded.
        int thisYear = new com.google.gson.JsonParser().parse(serverGet("finance/api/transactions/yearly/?date="
                + year + "-12-31")).getAsJsonObject().get("count").getAsInt();
        MainActivity main = start();
        Host.openSection(main, R.string.history);
        // The first page shows 10 rows, and the available-points text is filled by the same load.
        Host.idleUntil(() -> rows(main) == 10 && text(main, R.id.tvAvailablePoints).length() > 0);
        assertEquals("1250 " + main.getString(R.string.points), text(main, R.id.tvAvailablePoints));
        RecyclerView history = main.findViewById(R.id.rvHistory);
        // The history row is the text's grandparent, which holds the points label.
        View row = (View) Host.findText(history, "Step challenge").getParent().getParent();
        assertEquals("+10 " + main.getString(R.string.points),
                ((TextView) row.findViewById(R.id.tvHistoryPoints)).getText().toString());
        history.measure(0, 0);
        history.layout(0, 0, 1000, 20000); // every row bound: the last one asks for the next page
        // Equals the server's count only after the next page has been appended.
        Host.idleUntil(() -> rows(main) == thisYear);

        int lastYear = new com.google.gson.JsonParser().parse(serverGet("finance/api/transactions/yearly/?date="
                + (year - 1) + "-12-31")).getAsJsonObject().get("count").getAsInt();
        // Picks last year in the year strip, and the list reloads with that year's rows.
        Host.findText(main.findViewById(R.id.rvYear), String.valueOf(year - 1)).performClick();
        Host.idleUntil(() -> rows(main) == lastYear);
    }

    @Test(timeout = 60_000)
    public void aCategoryOfThePointsSummaryOpensItsHistory() {
        // deepCopy leaves the seed row untouched while the copy gets its own pk.
        JsonObject today = server.table("point_transactions").get(0).getAsJsonObject().deepCopy();
        today.addProperty("pk", 99);
        today.addProperty("days_ago", 0); // this year's history has an appreciation, whatever the date
        server.table("point_transactions").add(today);
        MainActivity main = start();
        main.findViewById(R.id.btnPointSummaryMore).performClick();
        Host.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("points_summary") != null);
        View sheet = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("points_summary")).getDialog().findViewById(R.id.clMain);
        // Called only for the layout it performs, so the Appreciation row is bound before it is
        // tapped.
        pointsOf(sheet, "Appreciation");
        ((View) Host.findText(sheet.findViewById(R.id.rvPoints), "Appreciation").getParent()).performClick();
        // The tap opens the history filtered to the tapped category.
        Host.idleUntil(() -> rows(main) > 0);
        assertEquals("Appreciation", text(main, R.id.tvCategoryName));
        RecyclerView history = main.findViewById(R.id.rvHistory);
        history.measure(0, 0);
        history.layout(0, 0, 1000, 20000);
        // Every bound row must show the tapped category, and afterwards the summary sheet must be
        // gone.
        for (int i = 0; i < history.getChildCount(); i++) {
            assertEquals("Appreciation", ((TextView) history.getChildAt(i).findViewById(R.id.tvHistoryCategory))
                    .getText().toString());
        }
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("points_summary"));
    }

    @Test(timeout = 60_000)
    public void offlineTheDashboardSaysSoAndLoadsNothing() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the dashboard shows the no_internet alert. start() is not used,
        // since it waits for the dashboard list's adapter.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> main.getString(R.string.no_internet).equals(Host.alertMessage()));
        // Nothing was loaded: the points label stays empty and no remaining points were cached.
        assertEquals("", text(main, R.id.tvTotalPointsEarned));
        assertEquals("", preferences.getString("remaining_points", ""));
    }

    @Test(timeout = 60_000)
    public void anIntentsActionOpensItsSection() {
        // The "action" extra picks the section MainActivity opens.
        Intent feed = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("action", "news_feed");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, feed).setup();
        MainActivity main = controller.get();
        // Lets the section's fragment transaction commit before the container is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof feeds.home.FeedsListFragment);
        // a screen that brings the running MainActivity forward hands it the new intent
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("action", "upload_receipt"));
        // The same activity instance now shows the receipt upload section.
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof unnamed.ReceiptTabsFragment);
    }
    @Test(timeout = 60_000)
    public void anAnnouncementOfWhatsOnOpensWholeAndAGreetingsAvatarSaysWhoseItIs() {
        MainActivity main = start();
        Host.openSection(main, R.string.whats_on);
        Host.idleUntil(() -> main.findViewById(R.id.listview) != null
                && ((android.widget.ListView) main.findViewById(R.id.listview)).getChildCount() > 0);
        android.widget.ListView list = main.findViewById(R.id.listview);
        list.layout(0, 0, 1000, 6000);
        // The first clickable avatar belongs to a greeting, and tapping it toasts that person's
        // name.
        avatar(list).performClick();
        assertEquals("Marcus Lee", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The announcement's own detail screen is built from the intent the tap started.
        row(Host.findText(list, "New rewards in the catalogue")).performClick();
        activity.history.AnnouncementDetailActivity detail = Robolectric.buildActivity(
                activity.history.AnnouncementDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("New rewards in the catalogue", ((TextView) detail.findViewById(R.id.tvDetailTitle)).getText().toString());
        assertEquals("Twenty new vouchers are in.", ((TextView) detail.findViewById(R.id.tvDetailText)).getText().toString());
        // The seed dates this announcement nine days back, and the detail shows the date as
        // yyyy-MM-dd.
        assertEquals(java.time.LocalDate.now().minusDays(9).toString(),
                ((TextView) detail.findViewById(R.id.tvDetailDate)).getText().toString());
        detail.findViewById(R.id.tvDetailBack).performClick();
        // The back text finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    /** The first greeting's avatar under the view (the events' pictures take no tap). */
    private static View avatar(View view) {
        // Depth-first, the first CircleImageView with a click listener; images without one are
        // passed over.
        if (view instanceof de.hdodenhof.circleimageview.CircleImageView && view.hasOnClickListeners()) return view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = avatar(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
