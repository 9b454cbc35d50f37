/*
 * Drives the rewards screens under Robolectric against the server that Host supplies, and checks
 * what they show and which activities they start. Each test starts signed in through the
 * before-hook, builds its screen from an intent with start, waits with Host.idleUntil for the
 * asynchronous loads, and forces a layout so RecyclerView rows exist before they are read or
 * clicked. Where they can, expected counts come from the server's seed tables through server.table
 * and seedRewards rather than fixed numbers. Results sent back with startActivityForResult go
 * through parcelled so the sender and the receiver share no objects.
 */
package crimson.fullerton.rewardz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.velnelin.rewardsm.module.activities.EligibleRewardzActivity;
import com.velnelin.rewardsm.module.activities.RewardDetailActivity;
import com.velnelin.rewardsm.module.activities.RewardSearchActivity;
import com.velnelin.rewardsm.module.activities.RewardsFilterActivity;
import com.velnelin.rewardsm.module.activities.RewardzFilterActivity;
import com.velnelin.rewardsm.module.activities.SeeAllRewardsActivity;
import com.velnelin.rewardsm.module.database.AppDatabase;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SearchResultAdapter;

/** The rewards catalogue against the stand-in server: see all, filter, search with its recents, detail. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Runs once after the last test; each test fetches the server from Host.server(), but it is
     * shut down only here.
     */
    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /**
     * Application context, fetched again before each test.
     */
    private Context app;
    /**
     * Gives the tests the seed tables, so expected counts and slugs follow the seeded data instead
     * of fixed literals.
     */
    private server.StandInServer server;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        server = Host.server();
        // Signing in before each test lets every screen below call the API as a signed-in user.
        Host.signInWithProfile(app);
        AppDatabase.INSTANCE = null; // each test has a fresh data folder: the Room file is opened anew
    }

    @Test(timeout = 60_000)
    public void theDrawersRewardsSectionShowsBrowseAllItsMenuAndSearchBox() throws Exception {
        activity.userprofile.MainActivity main = Robolectric.buildActivity(activity.userprofile.MainActivity.class)
                .setup().get();
        // The token is read before the section opens; the check after the load shows that opening
        // rewards leaves the stored token unchanged.
        String token = unnamed.ThemeHelper.getInstance(app).getToken();
        Host.openSection(main, R.string.rewards);
        Host.idleUntil(() -> {
            RecyclerView rows = main.findViewById(R.id.rvBrowseAllRewards);
            // One row more than there are categories: adapter position 0 holds the special-deals
            // carousel and each category takes one row after it, so 5 categories give 6 rows.
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 + server.table("reward_categories").size();
        });
        assertEquals(token, unnamed.ThemeHelper.getInstance(app).getToken());
        // Closing the drawer without animation, then idling the main looper, applies the close at
        // once, so the layout and save below see the rewards content.
        activity.userprofile.MainActivity.drawerLayout.closeDrawer(androidx.core.view.GravityCompat.START, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        layout(main.getWindow().getDecorView());
        Host.save(main, "rewards");
        main.findViewById(R.id.llMenu).performClick(); // the rewards home's menu opens MainActivity's drawer
        // The menu tap only opens the drawer and starts no activity, so the next started activity
        // checked below is the one from the search box.
        main.findViewById(R.id.lvSearch).performClick();
        assertEquals(RewardSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test(timeout = 60_000)
    public void browseAllShowsTheDealsAndCategoriesAndOpensSeeAllAndADealsPage() throws Exception {
        // The call is there for its effect: ApiService.api is read on the next line.
        unnamed.ApiService.getInstance(app);
        // execute() runs the request on the test thread, so the categories are in hand before the
        // fragment is built from them.
        ArrayList<unnamed.NormalReward> categories = new ArrayList<>(unnamed.ApiService.api
                .getNormalRewards(unnamed.DialogHelper.getInstance().getHeaders()).execute().body().results);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class)
                .setup().get();
        // commitNow attaches the fragment at once, so its RecyclerView can be found on the
        // following line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, unnamed.BrowseAllRewardsFragment.newInstance(categories)).commitNow();
        RecyclerView rows = host.findViewById(R.id.rvBrowseAllRewards);
        Host.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 + server.table("reward_categories").size());
        layout(rows);
        // The deals are a RecyclerView nested in row 0; it needs its own layout pass before its
        // view holders exist.
        RecyclerView deals = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvSpecialRewards);
        layout(deals);
        deals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSeeAllSpecialRewards).performClick();
        Intent deal = shadowOf(host).getNextStartedActivity();
        assertEquals(SeeAllRewardsActivity.class.getName(), deal.getComponent().getClassName());
        // The first deal's pk is passed as special_deals_pk; 0 is the fallback when the extra is
        // absent, so the check also fails when it is missing.
        assertEquals(1, deal.getIntExtra("special_deals_pk", 0));

        // Position 1 is the first category row, just after the deals row.
        View foodRow = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Food & Beverage", ((TextView) foodRow.findViewById(R.id.tvRewardCategory)).getText().toString());
        foodRow.findViewById(R.id.btnSeeAll).performClick();
        assertEquals("food-beverage", shadowOf(host).getNextStartedActivity().getStringExtra("category_slug"));

        // The second deal opens a web page rather than a list; start builds whatever class the
        // intent names, and the WebView shadow reports the URL it was last given.
        deals.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnSeeAllSpecialRewards).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        Activity web = start(page);
        assertEquals("https://deals.example.com/year-end",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test(timeout = 60_000)
    public void nearbyListsTheRewardsWithOutletsNearestFirstAndOpensOneWithThePosition() {
        // These coordinates decide the nearest-first order that the checks below expect.
        Intent intent = new Intent(app, com.velnelin.rewardsm.module.activities.NearByRewards.class)
                .putExtra("latitude", 1.3331).putExtra("longitude", 103.7420);
        Activity screen = start(intent);
        RecyclerView list = screen.findViewById(R.id.rv_checkin_list);
        Host.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        // Row 0 is the nearest reward.
        assertEquals("Movie night for two", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvRewardName)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // Tapping a row passes the reward's pk (12, the movie reward) along with the
        // near_by_rewards flag and the position, so the detail can work from the same location.
        assertEquals(12, detail.getIntExtra("received_PK", 0));
        assertTrue(detail.getBooleanExtra("near_by_rewards", false));
        // Doubles are compared with a tolerance of 1e-9, not for exact equality.
        assertEquals(1.3331, detail.getDoubleExtra("latitude", 0), 1e-9);
    }

    /** A nearby answer that is not JSON (a gateway's error page) shows the "no rewards" view. */
    @Test(timeout = 60_000)
    public void nearbyAnswerThatIsNotJsonShowsNoRewards() {
        com.velnelin.rewardsm.module.activities.NearByRewards screen = start(new Intent(app,
                com.velnelin.rewardsm.module.activities.NearByRewards.class).putExtra("latitude", 1.3331).putExtra("longitude", 103.7420));
        // The response handler is called directly with a body that is HTML rather than JSON, so
        // the parse-failure path runs without going through the network.
        screen.onSuccess(retrofit2.Response.success("<html>Bad gateway</html>"), unnamed.ApiRequest.RequestType.NEARBY_REWARDS);
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test(timeout = 60_000)
    public void theLegacyListShowsTheCategorysRewardsAndItsFilterNarrowsThem() {
        Intent intent = new Intent(app, EligibleRewardzActivity.class).putExtra("type", "discount")
                .putExtra("category_type", "entertainment").putExtra("category", "Entertainment")
                .putExtra("jsonobject_for_selected_item", server.find("reward_categories", "slug", "entertainment").toString());
        EligibleRewardzActivity list = start(intent);
        RecyclerView rewards = list.findViewById(R.id.rewardz_recyclerview);
        Host.idleUntil(() -> rewards.getAdapter() != null);
        // Counts the seeded rewards in the entertainment category; the expected size is capped at
        // 10 because the first load shows one page of at most ten, so 14 matches give 10 and 3
        // give 3.
        int inCategory = 0;
        for (com.google.gson.JsonElement reward : server.table("rewards")) {
            inCategory += reward.getAsJsonObject().get("category").getAsString().equals("entertainment") ? 1 : 0;
        }
        assertEquals(Math.min(10, inCategory), rewards.getAdapter().getItemCount());

        list.findViewById(R.id.filter).performClick();
        // The filter is started for a result, and its request intent is kept so the result can be
        // delivered back against it.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The filter receives a parcelled copy, as it would on a device.
        RewardzFilterActivity filter = start(parcelled(request.intent));
        // Builds the view for list entry 1 (the movies sub-category, going by the count checked
        // below) so a click on it can be simulated.
        View movies = filter.adapter.getView(1, null, filter.filterList);
        filter.filterList.performItemClick(movies, 1, 1);
        // Choosing an entry finishes the filter straight away; there is no separate apply button.
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, parcelled(shadowOf(filter).getResultIntent()));
        // Waits until the list holds exactly the entertainment rewards in the movies sub-category.
        Host.idleUntil(() -> rewards.getAdapter().getItemCount() == seedRewards("entertainment", "movies"));
        assertEquals("Movie night for two", list.rewards.get(0).name);
        layout(rewards);
        assertEquals("Movie night for two", text(rewards.findViewHolderForAdapterPosition(0).itemView, R.id.tvRewardInfo).trim());
    }

    @Test(timeout = 60_000)
    public void theLegacyListKeepsItsRewardsWhenGoIsTappedBeforeTyping() {
        Intent intent = new Intent(app, EligibleRewardzActivity.class).putExtra("type", "discount").putExtra("category_type", "all");
        EligibleRewardzActivity list = start(intent);
        RecyclerView rewards = list.findViewById(R.id.rewardz_recyclerview);
        Host.idleUntil(() -> rewards.getAdapter() != null);
        // Keeps the first load's count so the empty search can be shown not to change it.
        int loaded = rewards.getAdapter().getItemCount();
        assertTrue(loaded > 0);
        list.findViewById(R.id.go).performClick();
        assertEquals(loaded, rewards.getAdapter().getItemCount());
    }

    @Test(timeout = 60_000)
    public void seeAllShowsTheDescriptionOfARewardWithNoPointsAsText() {
        // Opens the wellness category's see-all screen with an empty filter list and the sort key
        // "az".
        SeeAllRewardsActivity screen = start(SeeAllRewardsActivity.IntentFactory.buildIntent(app, "wellness", "",
                "Wellness", 0, new ArrayList<>(), "az"));
        RecyclerView list = screen.findViewById(R.id.rvRewards);
        // Wellness has exactly one seeded reward, the one whose description is shown in place of a
        // points figure.
        Host.idleUntil(() -> items(list).size() == 1);
        layout(list);
        assertEquals("Yoga class pass", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvRewardInfo).trim());
    }

    @Test(timeout = 60_000)
    public void seeAllPagesTheCategoryAndOpensTheTappedRewardsDetail() {
        SeeAllRewardsActivity screen = start(SeeAllRewardsActivity.IntentFactory.buildIntent(app, "food-beverage", "",
                "Food & Beverage", 0, new ArrayList<>(), "az"));
        // Counts the food rewards in all four sub-categories; it must be more than 10 so that a
        // second page exists.
        int food = seedRewards("food-beverage", "cafes", "restaurants", "bakeries", "bars");
        assertTrue(food > 10);
        RecyclerView list = screen.findViewById(R.id.rvRewards);
        // The first load stops at a page of 10.
        Host.idleUntil(() -> items(list).size() == 10);
        assertEquals("Afternoon tea", items(list).get(0).name);
        layout(list);
        // Scrolling to position 9, the last row of the first page, makes the list ask for the next
        // page; the following wait sees every food reward loaded.
        list.scrollToPosition(9);
        layout(list);
        Host.idleUntil(() -> items(list).size() == food);
        layout(list);
        // Position 0 was recycled while scrolling; returning to the top and laying out again gives
        // it a view holder to click.
        list.scrollToPosition(0);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first item's pk (4) goes to the detail as received_PK.
        assertEquals(4, detail.getIntExtra("received_PK", 0));
    }

    @Test(timeout = 60_000)
    public void theFilterTakesAtMostThreeSubCategoriesAndTheListFollowsItsChoice() {
        SeeAllRewardsActivity list = start(SeeAllRewardsActivity.IntentFactory.buildIntent(app, "food-beverage", "",
                "Food & Beverage", 0, new ArrayList<>(), "az"));
        RecyclerView rewards = list.findViewById(R.id.rvRewards);
        Host.idleUntil(() -> items(rewards).size() == 10);
        list.findViewById(R.id.lvFilter).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The filter is requested with request code 200.
        assertEquals(200, request.requestCode);

        RewardsFilterActivity filter = start(parcelled(request.intent));
        ChipGroup chips = filter.findViewById(R.id.filterChipGroup);
        // Four chips, one for each food sub-category.
        Host.idleUntil(() -> chips.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            ((Chip) chips.getChildAt(i)).setChecked(true);
        }
        filter.findViewById(R.id.btnApply).performClick();
        // Choosing four is refused with the three-at-most message and the filter stays open.
        assertEquals(filter.getString(R.string.at_max_only_3_subcategories), Host.alertMessage());
        assertFalse(filter.isFinishing());

        ((Chip) chips.getChildAt(3)).setChecked(false); // Bars
        // zToa is tapped before applying; after the result comes back, the list starts with Sushi
        // platter where Afternoon tea led before.
        filter.findViewById(R.id.zToa).performClick();
        filter.findViewById(R.id.btnApply).performClick();
        assertTrue(filter.isFinishing());
        Intent result = parcelled(shadowOf(filter).getResultIntent());
        // The chosen sub-categories come back in chip order, without the unchecked Bars.
        assertEquals(java.util.Arrays.asList("cafes", "restaurants", "bakeries"),
                result.getStringArrayListExtra("selected_sub_categories_list"));

        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Waits until the list holds exactly the rewards in those three sub-categories.
        Host.idleUntil(() -> items(rewards).size() == seedRewards("food-beverage", "cafes", "restaurants", "bakeries"));
        assertEquals("Sushi platter", items(rewards).get(0).name);
    }

    @Test(timeout = 60_000)
    public void aSearchListsTheMatchesAndASearchWithNoMatchSaysSo() {
        RewardSearchActivity screen = start(RewardSearchActivity.newIntent(app, null, "coffee", new ArrayList<>(), "az"));
        TextView quantity = screen.findViewById(R.id.tvSearchResultQuantity);
        // The count line is empty until results arrive, so non-empty text marks the end of the
        // load.
        Host.idleUntil(() -> quantity.getText().length() > 0);
        assertEquals("1 rewards found matching \"coffee\"", quantity.getText().toString());
        RecyclerView results = screen.findViewById(R.id.rvSearchRewardsResult);
        assertEquals("Coffee for two", items(results).get(0).name);

        EditText search = screen.findViewById(R.id.edSearch);
        search.setText("zebra");
        // The keyboard's search action starts a new search with the typed text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView none = screen.findViewById(R.id.tvNoResultsFound);
        Host.idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("Nothing found matching \"zebra\"", none.getText().toString());
        // A search with no match also empties the earlier results.
        assertEquals(0, items(results).size());
    }

    @Test(timeout = 60_000)
    public void theDetailShowsTheRewardAndItsTotalForTheQuantity() {
        // Opens reward pk 1.
        RewardDetailActivity screen = start(RewardDetailActivity.Launcher.newIntent(app, 1, true, "", "", "", 0,
                new ArrayList<>(), "", false));
        TextView name = screen.findViewById(R.id.tvRewardName);
        Host.idleUntil(() -> name.getText().length() > 0);
        assertEquals("Coffee for two", name.getText().toString());
        assertEquals("150 points required", text(screen, R.id.tvInfo));
        assertEquals("Orchard, 2 Orchard Turn, Singapore", text(screen, R.id.tvSelectedOutlet));
        assertEquals("31 December 2026", text(screen, R.id.tvValidTill));
        // The plus control raises the quantity to 2, so the total doubles: 150 × 2 gives 300.
        screen.findViewById(R.id.viewPlus).performClick();
        assertEquals("300 points required", text(screen, R.id.tvInfo));
    }

    @Test(timeout = 60_000)
    public void theRecentsShowWhatWasViewedAndWhatWasSearched() {
        // Viewing reward 12 is what puts it in the recently-viewed list; that list is kept per
        // test, because the before-hook drops the database.
        RewardDetailActivity detail = start(RewardDetailActivity.Launcher.newIntent(app, 12, true, "", "", "", 0,
                new ArrayList<>(), "", false));
        Host.idleUntil(() -> text(detail, R.id.tvRewardName).length() > 0);
        // With an empty query the search screen shows the recents instead of results.
        RewardSearchActivity recents = start(RewardSearchActivity.newIntent(app, null, "", new ArrayList<>(), "az"));
        Host.idleUntil(() -> Host.findText(recents.getWindow().getDecorView(), "Movie night for two") != null);
        assertNotNull(Host.findText(recents.getWindow().getDecorView(), app.getString(R.string.recently_viewed)));

        // A search that finds one result adds "jazz" to the recent searches.
        RewardSearchActivity search = start(RewardSearchActivity.newIntent(app, null, "jazz", new ArrayList<>(), "az"));
        Host.idleUntil(() -> items(search.findViewById(R.id.rvSearchRewardsResult)).size() == 1);
        RewardSearchActivity again = start(RewardSearchActivity.newIntent(app, null, "", new ArrayList<>(), "az"));
        Host.idleUntil(() -> Host.findText(again.getWindow().getDecorView(), "jazz") != null);
        assertNotNull(Host.findText(again.getWindow().getDecorView(), "Movie night for two"));
    }

    @Test(timeout = 60_000)
    public void aSearchIsKeptAfterComingBackFromAReward() {
        ActivityController<RewardSearchActivity> searching = Robolectric.buildActivity(RewardSearchActivity.class,
                RewardSearchActivity.newIntent(app, null, "tea", new ArrayList<>(), "az")).setup();
        RecyclerView results = searching.get().findViewById(R.id.rvSearchRewardsResult);
        Host.idleUntil(() -> items(results).size() == 2);
        // Replays leaving the screen and coming back, and then checks that a search made after the
        // return is still recorded.
        searching.pause().stop().restart().start().resume(); // a reward opened from the results, and back
        EditText search = searching.get().findViewById(R.id.edSearch);
        search.setText("jazz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same RecyclerView is reused after the return, so it shows the new results.
        Host.idleUntil(() -> items(results).size() == 1);
        RewardSearchActivity recents = start(RewardSearchActivity.newIntent(app, null, "", new ArrayList<>(), "az"));
        Host.idleUntil(() -> Host.findText(recents.getWindow().getDecorView(), "jazz") != null);
    }

    @Test(timeout = 60_000)
    public void aDealListsItsRewardsAndASearchFromItOpensTheFoundRewardsDetail() {
        // An empty category slug with deal pk 1 opens the deal's list, titled with the deal's
        // name.
        SeeAllRewardsActivity deal = start(SeeAllRewardsActivity.IntentFactory.buildIntent(app, "", "",
                "Weekend treats", 1, new ArrayList<>(), "az"));
        RecyclerView list = deal.findViewById(R.id.rvRewards);
        Host.idleUntil(() -> items(list).size() == 3);
        assertEquals("Coffee for two", items(list).get(0).name);
        // The title is shown upper-cased.
        assertEquals("WEEKEND TREATS", text(deal, R.id.tvRewardCategory));

        EditText filter = deal.findViewById(R.id.edFilter);
        filter.setText("tea");
        // Searching from the deal's filter box starts a search screen; the next started activity
        // is that search.
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RewardSearchActivity search = start(shadowOf(deal).getNextStartedActivity());
        RecyclerView results = search.findViewById(R.id.rvSearchRewardsResult);
        Host.idleUntil(() -> items(results).size() == 2);
        layout(results);
        // Opens the second result, and the check below compares the detail's name with that item.
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        RewardDetailActivity detail = start(shadowOf(search).getNextStartedActivity());
        Host.idleUntil(() -> text(detail, R.id.tvRewardName).length() > 0);
        assertEquals(items(results).get(1).name, text(detail, R.id.tvRewardName));
        // Back finishes the detail and starts no other activity.
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test(timeout = 60_000)
    public void aRecentSearchRunsAgainAndARecentlyViewedRewardOpensAgain() {
        RewardDetailActivity viewed = start(RewardDetailActivity.Launcher.newIntent(app, 12, true, "", "", "", 0,
                new ArrayList<>(), "", false));
        Host.idleUntil(() -> text(viewed, R.id.tvRewardName).length() > 0);
        RewardSearchActivity search = start(RewardSearchActivity.newIntent(app, null, "jazz", new ArrayList<>(), "az"));
        Host.idleUntil(() -> items(search.findViewById(R.id.rvSearchRewardsResult)).size() == 1);

        RewardSearchActivity recents = start(RewardSearchActivity.newIntent(app, null, "", new ArrayList<>(), "az"));
        View root = recents.getWindow().getDecorView();
        Host.idleUntil(() -> Host.findText(root, "jazz") != null && Host.findText(root, "Movie night for two") != null);
        ((View) Host.findText(root, "Movie night for two").getParent()).performClick();
        Intent again = shadowOf(recents).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), again.getComponent().getClassName());
        // A recently-viewed entry reopens the detail with that reward's pk.
        assertEquals(12, again.getIntExtra("received_PK", 0));
        // Tapping a recent search runs it again in this same screen.
        Host.findText(root, "jazz").performClick();
        Host.idleUntil(() -> items(recents.findViewById(R.id.rvSearchRewardsResult)).size() == 1);
        assertEquals("Jazz evening ticket", items(recents.findViewById(R.id.rvSearchRewardsResult)).get(0).name);
    }

    /** How many seed rewards the category has in these sub-categories. */
    private int seedRewards(String category, String... subCategories) {
        // Counts seed rows whose category matches and whose sub_category is one of those given;
        // passing no sub-categories gives 0.
        int count = 0;
        for (com.google.gson.JsonElement reward : server.table("rewards")) {
            com.google.gson.JsonObject row = reward.getAsJsonObject();
            // Rows with a JSON null sub_category are skipped before getAsString, which Gson does
            // not allow on JsonNull; the argument order leaves row's category to be the one read.
            if (category.equals(row.get("category").getAsString()) && !row.get("sub_category").isJsonNull()
                    && java.util.Arrays.asList(subCategories).contains(row.get("sub_category").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static <T extends Activity> T start(Intent intent) {
        // The suppression sits on the local variable because the cast to Class<T> is unchecked; T
        // is taken from the caller's assignment.
        @SuppressWarnings("unchecked")
        Class<T> type;
        try {
            // The activity class is read from the intent's component, so the intent must name one
            // explicitly.
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup runs the lifecycle through create, start and resume, and makes the activity
        // visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent as another activity gets it on a device: through a Parcel, sharing no list with the sender. */
    private static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so the copy is read from the first byte written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is complete before the parcel goes back to the pool.
        parcel.recycle();
        return copy;
    }

    private static ArrayList<unnamed.RewardItem> items(RecyclerView list) {
        // The list's adapter must be a SearchResultAdapter, as it is for the see-all and search
        // lists used here.
        return ((SearchResultAdapter) list.getAdapter()).getItems();
    }

    /**
     * Reads a TextView's current text from the activity by id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Same as the activity overload, but searches under the given view, such as a row's itemView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * An exact 1080 by 1920 pass gives RecyclerViews a size, so they bind their visible rows;
     * without it findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
