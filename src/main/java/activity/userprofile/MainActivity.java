/*
 * Hosts every section as one fragment in R.id.container, replaced on each choice, with the drawer
 * fragment found or created once. The drawer, openSection and the intents read by openAction all
 * lead to onNavigationDrawerItemSelected. Sections call back through the interfaces it implements:
 * the feed for pinning, deleting and reporting posts, the appreciation screens for their filter
 * round trip, and the cash reward for redeeming. Biometric, password-alert and step-tracking
 * helpers are public on the static instance. AppController's isAppVisible follows onResume and
 * onPause.
 */
package activity.userprofile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.fitness.Fitness;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import crimson.fullerton.rewardz.R;
import fragment.NavigationDrawerFragment;
import unnamed.AppreciateFilterCallback;
import unnamed.AppreciateFilterFragment;
import unnamed.ApproveFragment;
import unnamed.NominationCategoryFragment;
import unnamed.ApiService;
import unnamed.BottomNavCallback;
import unnamed.CashRewardFragment;
import unnamed.DialogHelper;
import unnamed.ReceiptTabsFragment;
import unnamed.HomeFragment;
import unnamed.DepartmentPerformanceFragment;
import unnamed.HodGraphFragment;
import unnamed.HomeFragment;
import unnamed.OrgListModel;
import unnamed.PointSummaryFragment;
import unnamed.QuickLinkIntegrationFragment;
import unnamed.RedeemRequest;
import unnamed.RewardHistoryFragment;
import unnamed.RewardListener;
import unnamed.RewardStatus;
import unnamed.RewardsModel;
import unnamed.SelectedFilter;
import unnamed.SettingsFragment;
import unnamed.StrengthListModel;
import feeds.home.FeedsListFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit.MyCallback;
import retrofit.RestService;
import unnamed.FeedOptionsListener;
import unnamed.FeedViewModel;
import unnamed.PostRepository;
import unnamed.RewardsTabsFragment;
import unnamed.ThemeHelper;
import unnamed.WhatsOnFragment;
import utils.AppController;

/**
 * The host of every section: the drawer (NavigationDrawerFragment) and the section it shows in R.id.container.
 * Its intent's "action" extra opens a section (news_feed, open_my_activity, open_browse_all, upload_receipt);
 * onNavigationDrawerItemSelected lists the drawer positions.
 */
public class MainActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        NavigationDrawerFragment.DrawerCallbacks, BottomNavCallback, AppreciateFilterCallback,
        RewardListener, FeedOptionsListener, unnamed.ClickHandler {

    /**
     * Set on every onCreate, so it is the latest MainActivity created; nothing here clears it when
     * that one is destroyed.
     */
    public static MainActivity instance;
    public static DrawerLayout drawerLayout;
    /**
     * The same DrawerLayout as drawerLayout, set with it in onCreate.
     */
    public static DrawerLayout drawer;

    public NavigationDrawerFragment navigationDrawerFragment;
    private boolean appreciateScreenActive;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawer = drawerLayout;
        // After a recreation the fragment manager has restored the drawer fragment, so it is found
        // here and not added twice.
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        if (navigationDrawerFragment == null) {
            navigationDrawerFragment = new NavigationDrawerFragment();
            // commitNow adds it at once, so the drawer fragment exists before openAction runs
            // below.
            getSupportFragmentManager().beginTransaction().add(R.id.navigation_drawer, navigationDrawerFragment)
                    .commitNow();
        }
        // Only on a fresh start: after a recreation the fragment manager restores the container's
        // section, and running the action again would replace it.
        if (savedInstanceState == null) openAction(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAppVisible is true only between onResume and onPause of this activity.
        AppController.getInstance().isAppVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppController.getInstance().isAppVisible = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so later getIntent() calls see this intent's extras, not the
        // launch intent's.
        setIntent(intent);
        openAction(intent);
    }

    /** The section the intent's "action" extra names; the home screen without one. */
    private void openAction(Intent intent) {
        // A missing extra is null and matches no name, so it opens home, as an unknown action
        // does. For example, "upload_receipt" opens position 7, tab 0, the receipts.
        String action = intent.getStringExtra("action");
        if ("news_feed".equals(action)) {
            onNavigationDrawerItemSelected(1, 0);
        } else if ("open_my_activity".equals(action)) {
            onNavigationDrawerItemSelected(2, 1);
        } else if ("open_browse_all".equals(action)) {
            onNavigationDrawerItemSelected(2, 0);
        } else if ("upload_receipt".equals(action)) {
            onNavigationDrawerItemSelected(7, 0);
        } else {
            onNavigationDrawerItemSelected(0, 0);
        }
    }

    /** Shows the section at the drawer's position; subPosition picks its tab where it has tabs. */
    @Override
    public void onNavigationDrawerItemSelected(int position, int subPosition) {
        // Stays null for the bottom sheet (18) and for unknown positions, which then leave the
        // current section in place.
        Fragment fragment = null;
        switch (position) {
            case 0: // home (HomeFragment)
                fragment = new HomeFragment();
                Bundle arguments = new Bundle();
                // The reward mode is read from ThemeHelper when the section is created and passed
                // as an argument.
                arguments.putBoolean("is_cerra_reward_mode", ThemeHelper.getInstance(this).isRewardMode());
                fragment.setArguments(arguments);
                break;
            case 1: // news feed (FeedsListFragment)
                fragment = new FeedsListFragment();
                break;
            case 2: // rewards (RewardsTabsFragment); subPosition 1 is the wallet tab
                // withArguments creates the Bundle, so getArguments() below is never null here.
                fragment = withArguments(new unnamed.RewardsTabsFragment(), "tab_position", subPosition);
                ThemeHelper rewardsSettings = ThemeHelper.getInstance(this);
                // The token, theme colour and build config are copied from ThemeHelper into the
                // rewards fragment's arguments.
                fragment.getArguments().putString("user_token", rewardsSettings.getToken());
                fragment.getArguments().putString("dynamic_color", rewardsSettings.getThemeColor());
                fragment.getArguments().putString("build_config", rewardsSettings.getBuildConfig());
                break;
            case 3: // what's on (WhatsOnFragment), whose one page holds every tab (subPosition)
            case 4: // steps, the first row of what's on
                fragment = new WhatsOnFragment();
                break;
            case 6: // appreciations (ApproveFragment)
                fragment = new ApproveFragment();
                break;
            case 7: // receipts (ReceiptListFragment)
                fragment = new ReceiptTabsFragment();
                break;
            case 8: // nominations (NominationCategoryFragment)
                fragment = new NominationCategoryFragment();
                break;
            case 9: // department performance (DepartmentPerformanceFragment); subPosition the KPI (0: the first)
                fragment = withArguments(new DepartmentPerformanceFragment(), "pk", subPosition);
                break;
            case 10: // KPI graphs (HodGraphFragment)
                Bundle tabs = new Bundle();
                // The path is appended straight to the base URL, so that URL must end with a
                // slash.
                tabs.putString("url_of_tabs", AppController.getInstance().getBaseUrl() + "kpis/api/hod_graph/?tab=month");
                fragment = new HodGraphFragment();
                fragment.setArguments(tabs);
                break;
            case 11: // cash reward (CashRewardFragment)
                fragment = new CashRewardFragment();
                break;
            case 12: // quick links (QuickLinkIntegrationFragment)
                fragment = new QuickLinkIntegrationFragment();
                break;
            case 13: // settings (SettingsFragment)
                fragment = new SettingsFragment();
                break;
            case 17: // points history (RewardHistoryFragment), every category
                fragment = new RewardHistoryFragment();
                break;
            case 18: // points summary (PointSummaryFragment, a bottom sheet over the section)
                // The sheet is shown over the current section under the tag "points_summary"; the
                // container is not touched.
                new PointSummaryFragment().show(getSupportFragmentManager(), "points_summary");
                break;
            default: // 5, notifications: no screen for it in the app
                break;
        }
        if (fragment != null) {
            // The section is swapped without a back-stack entry, so back does not return to the
            // previous section. commit() applies it later on the main thread, not at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
        // The drawer closes even when nothing was shown, as for position 5.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** The rewards home's menu button. */
    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void openSection(int position, int tab) {
        // The same entry point as a drawer choice, with tab as subPosition.
        onNavigationDrawerItemSelected(position, tab);
    }

    /** The points history of one category ("" for all), from the points summary. */
    @Override
    public void openPointsHistory(String categoryName, String fromDate, String toDate, String categorySlug) {
        RewardHistoryFragment history = new RewardHistoryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("point_category_name", categoryName);
        arguments.putString("point_category_slug", categorySlug);
        history.setArguments(arguments);
        // Like a drawer choice, this replaces the section without a back-stack entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, history).commit();
    }

    /** An alert; with logout, its button signs the user out (an expired password). */
    public void showPasswordAlert(String title, String message, boolean logout) {
        // setCancelable(!logout): a logout alert cannot be dismissed by back or an outside touch,
        // so its button, which signs out, is the only way on.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!logout)
                .setPositiveButton(R.string.okay, (dialog, which) -> {
                    dialog.dismiss();
                    if (logout) logout();
                })
                .show();
    }

    public void showAlert(String title, String message, boolean logout) {
        // The same alert as showPasswordAlert, under a second name.
        showPasswordAlert(title, message, logout);
    }

    /** Forgets the session and starts the app again from its launcher. */
    private void logout() {
        // Only the "token" key is removed, before the splash page starts, so the next start finds
        // no session token.
        ThemeHelper.getInstance(this).editor.remove("token").commit();
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so back cannot lead to a
        // signed-in screen; finish() ends this one as well.
        startActivity(new Intent(this, SplashPage.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /** "finger-print", "face-id", or "" when the device has neither. */
    public String getBiometricType() {
        PackageManager packageManager = getPackageManager();
        // Fingerprint is checked first, so a device with both reports "finger-print".
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) return "finger-print";
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)) return "face-id";
        return "";
    }

    public void setAppreciateScreenActive(boolean active) {
        appreciateScreenActive = active;
    }

    /** Locks the drawer shut while a screen covers the navigation (the appreciation filter). */
    public void setNavigationVisible(boolean visible) {
        // LOCKED_CLOSED closes the drawer and stops swipes from opening it; UNLOCKED allows both
        // again.
        drawerLayout.setDrawerLockMode(visible ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    // updateFeedPriority(index, id, priority, isPoll) and openPollDetail(index, id, priority, isPoll)
    /** Pins a post to the top of the feed, or unpins it (an administrator's choice); the feed loads again in the new order. */
    public void updateFeedPriority(int index, int feedId, boolean priority, boolean isPoll) {
        FeedsListFragment feeds = feedsList();
        // Works only while the feed is the section shown; otherwise nothing is sent.
        if (feeds == null) return;
        FeedViewModel viewModel = feeds.getViewModel();
        JSONObject body = new JSONObject();
        try {
            // The opposite of the current state is sent: a pinned post (priority true) sends false
            // and is unpinned.
            body.put("priority", !priority);
        } catch (JSONException e) {
            // put with a non-null name and a boolean does not throw; the wrapping only meets the
            // checked exception.
            throw new IllegalStateException(e);
        }
        // The call runs on the view model's io scheduler and the refresh on the main thread. The
        // subscription joins the view model's composite disposable, so clearing that drops a
        // pending answer.
        viewModel.compositeDisposable.add(RestService.getInstance(this).updateFeedPriority(feedId, body.toString())
                .subscribeOn(viewModel.schedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(post -> FeedsListFragment.refreshFeeds(feeds), viewModel::handleError));
    }

    /** A poll's pin toggle: the same as a post's. */
    public void openPollDetail(int index, int feedId, boolean priority, boolean isPoll) {
        updateFeedPriority(index, feedId, priority, isPoll);
    }

    /** The list deletes the post (the delete sheet's confirmation). */
    @Override
    public void onDeleteFeed(int feedIndex, int feedId) {
        FeedsListFragment feeds = feedsList();
        // Nothing happens when the feed is not the section shown.
        if (feeds != null) feeds.getViewModel().deleteFeed(feedId);
    }

    /** The report sheet's reason goes to the server as {"notes": reason}. */
    @Override
    public void onReportFeed(int feedIndex, int feedId, String reason) {
        FeedsListFragment feeds = feedsList();
        if (feeds == null) return;
        FeedViewModel viewModel = feeds.getViewModel();
        JSONObject body = new JSONObject();
        try {
            body.put("notes", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // isLoading is raised before the call starts; the view model's handlers receive the result
        // or the error.
        viewModel.isLoading.setValue(true);
        viewModel.compositeDisposable.add(PostRepository.of(viewModel.networkHelper).reportFeed(feedId, body.toString())
                .subscribeOn(viewModel.schedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewModel::onFeedReported, viewModel::onReportError));
    }

    private FeedsListFragment feedsList() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        // instanceof is false for null, so an empty container also gives null.
        return shown instanceof FeedsListFragment ? (FeedsListFragment) shown : null;
    }

    public void startStepTracking() {
        // The flag is set first; refreshSteps then broadcasts even when Fit is not connected.
        AppController.getInstance().isStepTrackingEnabled = true;
        refreshSteps();
    }

    /** Reads today's steps from the device's fitness service, once connected, and tells the screens showing them. */
    public void refreshSteps() {
        // Without a connection the broadcast still goes, only without a "steps" extra.
        Intent steps = new Intent("steps_receive_intent");
        if (AppController.getInstance().isFitConnected()) {
            steps.putExtra("steps", Fitness.getDailyStepTotal(this));
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(steps);
    }

    /** Connects to Google Fit (the device's fitness service), then refreshes the steps. */
    public void startGoogleFitSync() {
        // The connection result is stored before refreshSteps reads it through isFitConnected.
        AppController.getInstance().setFitConnected(Fitness.connect(this));
        refreshSteps();
    }

    /**
     * The host does nothing on these load and tab notifications.
     */
    @Override
    public void onDataLoadStart() {
    }

    @Override
    public void onDataLoadEnd() {
    }

    @Override
    public void onDashboardLoaded() {
    }

    @Override
    public void onTabsUpdated() {
    }

    @Override
    public void onDataLoaded() {
    }

    // the appreciation screens' host

    private static Fragment withArguments(Fragment fragment, String key, int value) {
        // Any earlier arguments are replaced; callers add more keys through getArguments().
        Bundle arguments = new Bundle();
        arguments.putInt(key, value);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The filter state the appreciation feed and its filter screen hand each other. */
    private static Bundle appreciationArguments(StrengthListModel strengthList, OrgListModel orgList, int tabPosition,
                                                ArrayList<SelectedFilter> strengthOrgList, String feedRange,
                                                int feedRangePosition, String feedType, String startDate, String endDate) {
        // The two models go in as Parcelable and the selected filters as Serializable.
        // openFilterScreen and onFiltersApplied both build their arguments here, so the keys
        // match.
        Bundle arguments = new Bundle();
        arguments.putParcelable("strengthList", strengthList);
        arguments.putParcelable("orgList", orgList);
        arguments.putInt("tab_position", tabPosition);
        arguments.putSerializable("strength&Org", strengthOrgList);
        arguments.putString("feed_range", feedRange);
        arguments.putInt("feed_range_position", feedRangePosition);
        arguments.putString("feed_type", feedType);
        arguments.putString("startDate", startDate);
        arguments.putString("endDate", endDate);
        return arguments;
    }

    @Override
    public void openFilterScreen(StrengthListModel strengthList, OrgListModel orgList, String filterSlug, int tabPosition,
                                 String organizationPk, ArrayList<SelectedFilter> strengthOrgList, String feedRange,
                                 int feedRangePosition, String feedType, String startDate, String endDate) {
        Bundle arguments = appreciationArguments(strengthList, orgList, tabPosition, strengthOrgList, feedRange,
                feedRangePosition, feedType, startDate, endDate);
        // Only the filter screen gets the slug on top of the shared keys.
        arguments.putString("filter_slug", filterSlug);
        // "null" when the feed was opened without one
        arguments.putInt("organization_pk", organizationPk.matches("-?\\d+") ? Integer.parseInt(organizationPk) : -1);
        Fragment filters = new AppreciateFilterFragment();
        filters.setArguments(arguments);
        // addToBackStack records the filter screen so showAppreciations can pop it off before
        // showing the feed again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, filters).addToBackStack(null).commit();
    }

    /** The appreciation screen has no composer of its own in the app: the button leads nowhere else. */
    @Override
    public void openNewAppreciation() {
    }

    /** A strength chosen from the strengths list: the feed shows that strength's appreciations. */
    @Override
    public void filter(int tabPosition, String filterSlug, int strengthPosition, int orgPosition) {
        Bundle arguments = new Bundle();
        arguments.putInt("tab_position", tabPosition);
        arguments.putString("filter_slug", filterSlug);
        // Only the tab and slug are passed; the feed gets no strength or organisation lists, range
        // or dates.
        showAppreciations(arguments);
    }

    @Override
    public void onFiltersApplied(StrengthListModel strengthList, OrgListModel orgList, int tabPosition,
                                 ArrayList<SelectedFilter> strengthOrgList, String feedRange, int feedRangePosition,
                                 String feedType, String startDate, String endDate) {
        showAppreciations(appreciationArguments(strengthList, orgList, tabPosition, strengthOrgList, feedRange,
                feedRangePosition, feedType, startDate, endDate));
    }

    private void showAppreciations(Bundle arguments) {
        // Unlocks the drawer that setNavigationVisible(false) may have locked for the filter
        // screen.
        setNavigationVisible(true);
        // Removes the filter screen's back-stack entry, if there is one; the pop is queued and
        // runs before the replace below, which is queued after it.
        getSupportFragmentManager().popBackStack();
        Fragment appreciations = new ApproveFragment();
        appreciations.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, appreciations).commit();
    }

    // the cash reward's host

    /**
     * Redeems the cash reward as the rewards module redeems its cash rewards: the catalogue's cash reward (category
     * "cash") with the amount and the phone it is paid to; the server takes its points.
     */
    @Override
    public void onRewardRedeemed(int points, String phone) {
        // These headers come from DialogHelper, not AppController, and serve both calls.
        Map<String, String> headers = DialogHelper.getInstance().getHeaders();
        ApiService service = ApiService.getInstance(this);
        service.getApi().getRewardsList(headers, "cash", null, null).enqueue(new Callback<RewardsModel>() {
            @Override
            public void onResponse(Call<RewardsModel> call, Response<RewardsModel> response) {
                // An error response or an empty list ends in the same onFailure with a generic
                // message, so the user sees one kind of error alert.
                if (!response.isSuccessful() || response.body().results.isEmpty()) {
                    onFailure(call, new Throwable(getString(R.string.something_went_wrong)));
                    return;
                }
                RedeemRequest request = new RedeemRequest();
                // RedeemUserData is an inner class, so it is created through the request object.
                RedeemRequest.RedeemUserData userData = request.new RedeemUserData();
                userData.amount = points;
                userData.phoneNumber = phone;
                // The first "cash" reward's pk, as text, is the reward redeemed.
                request.reward = String.valueOf(response.body().results.get(0).pk);
                request.voucher_status = RewardStatus.USE_NOW.code;
                request.user_data = userData;
                service.redeemReward(headers, request, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> redeemed) {
                        // The server's error text loses its brackets and double quotes, so ["Not
                        // enough points"] shows as Not enough points.
                        AppController.getInstance().showAlert(MainActivity.this, true,
                                getString(redeemed.isSuccessful() ? R.string.success : R.string.error),
                                redeemed.isSuccessful() ? getString(R.string.cash_reward_redeemed)
                                        : MyCallback.errorMessage(redeemed).replaceAll("[\\[\\]\"]", ""));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // t.getMessage() may be null and is passed to the alert as it is.
                        AppController.getInstance().showAlert(MainActivity.this, true, getString(R.string.error), t.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Call<RewardsModel> call, Throwable t) {
                AppController.getInstance().showAlert(MainActivity.this, true, getString(R.string.error), t.getMessage());
            }
        });
    }
}
