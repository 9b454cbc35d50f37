/*
 * Loads dashboard data from the server and shows it as a vertical list of sections, and keeps
 * flags from that data in shared settings for other screens. The first load starts in
 * onActivityCreated, which calls loadDashboardData(true). That method sends the request through
 * RestService, and MyCallback passes the result back to onSuccess or onFailure with the
 * NEW_DASHBOARD tag. onSuccess saves flags through ThemeHelper and builds an ordered list of
 * section titles for a DashboardAdapter. It then updates the navigation drawer and the bottom
 * navigation callback, and may show a password-expiry alert. A local broadcast receiver is active
 * only between onResume and onPause; it reloads without a progress dialog when steps arrive and
 * sets stepsReceived so that reload does not ask for steps again.
 */
package dashboard

import activity.userprofile.MainActivity
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatUser
import com.google.android.material.floatingactionbutton.FloatingActionButton
import crimson.fullerton.rewardz.R
import fragment.NavigationDrawerFragment
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest
import unnamed.BaseFragment
import unnamed.BottomNavCallback
import unnamed.DashboardAdapter
import unnamed.HomeFragment
import unnamed.NewDashboardDataModel
import unnamed.ThemeHelper
import unnamed.ViewIds
import unnamed.StringUtils
import com.google.gson.Gson
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import utils.AppController

/**
 * Implements RestCallback<Any> so that MyCallback, built in loadDashboardData with this fragment,
 * can deliver dashboard responses and failures back here.
 */
class WhatsHappeningFragment : BaseFragment(), RestCallback<Any> {
    /**
     * Shadows the Fragment's own context and is set only in onAttach; most methods below read it
     * with !! or cast it to Activity, so they expect the fragment to be attached.
     */
    private var context: Context?=null
    private var bottomNavCallback: BottomNavCallback? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Reset to false on every onResume and set to true only by stepsReceiver. While true,
     * onSuccess does not ask MainActivity to refresh steps, so a reload caused by a steps
     * broadcast does not start another steps refresh.
     */
    private var stepsReceived: Boolean = false

    companion object {
        /**
         * Copies the first name, last name and email kept in ThemeHelper into the Freshchat user,
         * then opens the conversation list filtered by tags. The view argument is not read, and
         * the !! calls throw if the fragment has no context.
         */
        fun openFreshChat(whatsHappeningFragment: WhatsHappeningFragment, view: View) {
            val user: FreshchatUser = Freshchat.getInstance(whatsHappeningFragment.context!!).user
            user.setFirstName(ThemeHelper.getInstance(whatsHappeningFragment.context).firstName)
            user.setLastName(ThemeHelper.getInstance(whatsHappeningFragment.context).lastName)
            user.setEmail(ThemeHelper.getInstance(whatsHappeningFragment.context).email)
            Freshchat.getInstance(whatsHappeningFragment.context!!).setUser(user)
            var purpose: MutableList<String> = ArrayList()
            // The tag list has one entry, picked by comparing two fixed package-name literals;
            // conversations are then filtered by that tag together with the "Inbox" tag.
            purpose.add(if ("crimson.fullerton.rewardz".equals("com.root.luxottica", ignoreCase = true)) "luxottica" else "inbox")
            val conversationOptions = ConversationOptions().filterByTags(
                    purpose,
                    "Inbox"
            )
            Freshchat.showConversations(whatsHappeningFragment.context!!.applicationContext,
                    conversationOptions
            )
        }
    }

    /**
     * The fragment's view exists at this point, so requireView() is safe here. Color.parseColor
     * throws IllegalArgumentException if the stored theme color string cannot be parsed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<FloatingActionButton>(ViewIds.fabFreshChat).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(ThemeHelper.getInstance(
                        context).themeColor))
        requireView().findViewById<FloatingActionButton>(ViewIds.fabFreshChat).setOnClickListener(
                View.OnClickListener { v ->
                    openFreshChat(this, v!!)
                })
        // The first load shows a progress dialog; reloads from the steps broadcast pass false.
        loadDashboardData(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // The host activity must implement BottomNavCallback, or this cast throws
        // ClassCastException when the fragment is attached.
        this.bottomNavCallback = context as BottomNavCallback?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_whats_happening, container, false)
    }

    override fun onFailure(call: Call<Response<Any>>, t: Throwable, requestType: ApiRequest.RequestType?) {
        // Shows the throwable's localized message in an alert on the host activity, whatever type
        // of request failed.
        var errorMessage = t.localizedMessage
        AppController.getInstance().showAlert((context as Activity), true, (context as Activity).getString(R.string.error),
                errorMessage)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so steps broadcasts trigger reloads only while
        // the fragment is resumed.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(stepsReceiver)
    }

    override fun onResume() {
        super.onResume()
        stepsReceived = false
        LocalBroadcastManager.getInstance(context!!).registerReceiver(stepsReceiver,
                IntentFilter("steps_receive_intent"))
    }

    /**
     * Built when the fragment is constructed, so the same receiver instance is registered and
     * unregistered on each resume and pause cycle.
     */
    val stepsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stepsReceived = true
            loadDashboardData(false)
        }
    }

    override fun onSuccess(response: Response<Any?>?, requestType: ApiRequest.RequestType?) {
        // Only NEW_DASHBOARD responses are handled. The cast to a non-null NewDashboardDataModel
        // throws if the body is null.
        if (requestType == ApiRequest.RequestType.NEW_DASHBOARD) {
            val dashboardDataModel = response?.body() as NewDashboardDataModel
            // A response can arrive after the fragment is detached or hidden; in that case nothing
            // is saved or shown.
            if (activity != null && isAdded && isVisible) {
                // Expects the host to contain a NavigationDrawerFragment with id
                // navigation_drawer; the !! and the cast throw otherwise.
                val drawerFragment: NavigationDrawerFragment = (context as AppCompatActivity?)!!.supportFragmentManager.findFragmentById(R.id.navigation_drawer) as
                        NavigationDrawerFragment
                ThemeHelper.getInstance(context).showGreetings =
                        dashboardDataModel.showGreetings!!
                ThemeHelper.getInstance(context).editor.putInt("is_events_available",
                        dashboardDataModel.showEvents!!).apply()
                ThemeHelper.getInstance(context).editor.putBoolean("isHideLeaderboard",
                        dashboardDataModel.hideLeaderboard).apply()
                ThemeHelper.getInstance(context).editor.putBoolean("isHideTeamLeaderboard",
                        dashboardDataModel.hideTeamLeaderBoard).apply()
                ThemeHelper.getInstance(context).p2PStaff = dashboardDataModel.isP2PStaff
                ThemeHelper.getInstance(context).editor.putBoolean("is_news_feed_available",
                        dashboardDataModel.isNewsFeedsAvailable).apply()
                // Called after the tab-related flags above are written, so the bottom navigation
                // can read the new values.
                bottomNavCallback!!.onTabsUpdated()
                if (dashboardDataModel.cashMultiplier != null) {
                    ThemeHelper.getInstance(context).editor.putString("cash_multiplier", dashboardDataModel.cashMultiplier.toString()).apply()
                }
                // Each section title is added to this list in the order the checks below run, and
                // the whole list is passed to DashboardAdapter.
                var tabTitles: MutableList<String> = java.util.ArrayList()
                if ("crimson.fullerton.rewardz".equals("com.root.luxottica")) {
                    if (dashboardDataModel.tierInfos != null) {
                        if (dashboardDataModel.tierInfos!!.isNotEmpty()) {
                            StringUtils.addSection(
                                context,
                                R.string.membership_privileges,
                                tabTitles
                            )
                            if (dashboardDataModel.currentTier != null) {
                                var tierName = ""
                                // Maps currentTier 1, 2 or 3 to tierInfos index 0, 1 or 2. For
                                // example, currentTier 2 gives tierInfos[1].name. Any other value
                                // leaves the name empty, and a tierInfos list shorter than the
                                // tier throws IndexOutOfBoundsException.
                                if (dashboardDataModel.currentTier == 1) {
                                    tierName = dashboardDataModel.tierInfos!![0].name!!
                                } else if (dashboardDataModel.currentTier == 2) {
                                    tierName = dashboardDataModel.tierInfos!![1].name!!
                                } else if (dashboardDataModel.currentTier == 3) {
                                    tierName = dashboardDataModel.tierInfos!![2].name!!
                                }
                                drawerFragment.setTierName(tierName)
                            }
                        }
                    }
                }
                if (dashboardDataModel.enableReferralPage != null && dashboardDataModel.enableReferralPage == 1) {
                    if ("crimson.fullerton.rewardz".equals("com.root.ntuc")) {
                        StringUtils.addSection(context, R.string.referral, tabTitles)
                    }
                }
                if (dashboardDataModel.campaigns != null) {
                    if (dashboardDataModel.campaigns!!.isNotEmpty()) {
                        StringUtils.addSection(context, R.string.campaign_tracker, tabTitles)
                    }
                }
                if (dashboardDataModel.announcements != null) {
                    if (dashboardDataModel.announcements!!.isNotEmpty()) {
                        StringUtils.addSection(context, R.string.announcements, tabTitles)
                    }
                }
                // Unlike the other sections, the title comes straight from getString, and the
                // whole atsnData object is saved as Gson JSON under "atsn_tab_names".
                if (dashboardDataModel.atsnData != null && dashboardDataModel.atsnData!!.data != null){
                    tabTitles.add(context!!.getString(R.string.atsn_dashboard))
                    var tabData = Gson().toJson(dashboardDataModel.atsnData)
                    ThemeHelper.getInstance(context).editor.putString("atsn_tab_names", tabData).apply()
                }
                if (dashboardDataModel.topRewards != null) {
                    if (dashboardDataModel.topRewards!!.isNotEmpty()) {
                        StringUtils.addSection(context, R.string.top_rewards, tabTitles)
                    }
                }
                // Featured rewards is a fallback: it is added only when the top rewards title is
                // not already in the list.
                if (!tabTitles.contains(context?.getString(R.string.top_rewards))) {
                    if (dashboardDataModel.featuredRewards != null) {
                        if (dashboardDataModel.featuredRewards!!.isNotEmpty()) {
                            StringUtils.addSection(context, R.string.featured_rewards, tabTitles)
                        }
                    }
                }
                // Events need both showEvents equal to 1 and a non-empty list; a non-empty list
                // alone is not enough.
                if (dashboardDataModel.showEvents == 1 && dashboardDataModel.events != null) {
                    if (dashboardDataModel.events!!.isNotEmpty()) {
                        StringUtils.addSection(
                            context,
                            R.string.event_and_activities,
                            tabTitles
                        )
                    }
                }
                // stepActivityLimit!! throws if the limit is missing. A positive limit adds the
                // steps section and saves the limit as a string. A steps refresh is then requested
                // only if this load was not started by a steps broadcast and step tracking is not
                // already on.
                if (dashboardDataModel.stepActivityLimit!! > 0) {
                    StringUtils.addSection(context, R.string.steps_summary, tabTitles)
                    ThemeHelper.getInstance(context).stepActivityLimit =
                            dashboardDataModel.stepActivityLimit.toString()
                    if (!stepsReceived) {
                        if (!AppController.getInstance().isStepTrackingEnabled) {
                            MainActivity.getInstance().refreshSteps()
                        }
                    }
                } else {
                    // A limit of zero or below hides the steps menu and writes "0" with commit(),
                    // which saves synchronously, unlike the apply() calls above.
                    drawerFragment.setStepsMenuHidden(true)
                    val gd = ThemeHelper.getInstance(context)
                    gd.editor.putString("step_activity_limit", "0")
                    gd.editor.commit()
                }
                // Greetings is added at most once: for a non-empty anniversary list, or else for a
                // non-empty birthday list. greetings!! throws if greetings is null while
                // showGreetings is 1.
                if (dashboardDataModel.showGreetings != null) {
                    if (dashboardDataModel.showGreetings == 1) {
                        if (dashboardDataModel.greetings!!.eventAnniversary != null && dashboardDataModel.greetings!!.eventAnniversary!!.isNotEmpty()) {
                            StringUtils.addSection(
                                context,
                                R.string.greetings,
                                tabTitles
                            )
                        } else if (dashboardDataModel.greetings!!.eventBirthday != null && dashboardDataModel.greetings!!.eventBirthday!!.isNotEmpty()) {
                            StringUtils.addSection(
                                context,
                                R.string.greetings,
                                tabTitles
                            )
                        }
                    }
                }
                // With no titles, no adapter is set, so the RecyclerView keeps whatever it showed
                // before.
                if (tabTitles.size > 0) {
                    var adapter: DashboardAdapter = DashboardAdapter(
                        context,
                        tabTitles,
                        dashboardDataModel,
                        dashboardDataModel.isUserProd!!,
                        dashboardDataModel.isUserHod!!,
                        "0"
                    )
                    linearLayoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    requireView().findViewById<RecyclerView>(ViewIds.rvDashboard).layoutManager =
                        linearLayoutManager
                    var dividerItemDecoration = DividerItemDecoration(context,
                        DividerItemDecoration.VERTICAL)
                    requireView().findViewById<RecyclerView>(ViewIds.rvDashboard).addItemDecoration(dividerItemDecoration)
                    requireView().findViewById<RecyclerView>(ViewIds.rvDashboard).setAdapter(adapter)
                }
                // The drawer refresh and onDataLoaded run even when no section was added.
                drawerFragment.refreshMenu()
                bottomNavCallback!!.onDataLoaded()

                // Only a positive counter is pushed, and the parent fragment must be a
                // HomeFragment or the cast throws.
                if (dashboardDataModel.badgeCounter != null) {
                    if (dashboardDataModel.badgeCounter!!.toInt() > 0) {
                        (parentFragment as HomeFragment).setNotificationCount(dashboardDataModel.badgeCounter!!.toInt())
                    }
                }

                // Condition to show popup to update password
                val daysLeft = dashboardDataModel.daysForPasswordExpiry!!
                // Both values use !!, so a response without them throws here, after the list has
                // already been shown.
                val showPasswordPopup = dashboardDataModel.shouldShowPasswordPrompt!!

                // With the prompt flag true and 3 days left, the message is your_pwd_expire, then
                // "3", then the days_kindly_update plural chosen for 3, and the alert gets false.
                // With 0 or fewer days, the logout message is shown with true whatever the prompt
                // flag says. With positive days and the flag false, no alert is shown.
                if (showPasswordPopup && daysLeft > 0) {
                    if (activity != null) {
                        val mainActivity = activity as MainActivity
                        mainActivity.showAlert(
                            mainActivity.getString(R.string.request), String.format(
                                "%s %s %s",
                                context!!.getString(R.string.your_pwd_expire),
                                daysLeft.toString(),
                                context!!.resources.getQuantityString(
                                    R.plurals.days_kindly_update,
                                    daysLeft,
                                    daysLeft
                                )
                            ), false
                        )
                    }
                } else if (daysLeft <= 0) {
                    if (activity != null) {
                        val mainActivity = activity as MainActivity
                        mainActivity.showAlert(
                            mainActivity.getString(R.string.alert),
                            mainActivity.getString(R.string.pwd_update_logout_message),
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * Skips the request when there is no network. getString needs the fragment to be attached, and
     * the loading message is handed to MyCallback together with the progress-dialog flag.
     */
    fun loadDashboardData(isShowProgressDialog: Boolean) {
        if (AppController.isNetworkAvailable()) {
            RestService.getInstance(context).getDashboardData(AppController.getInstance().headers,
                    MyCallback(context,
                            this,
                            isShowProgressDialog,
                            getString(R.string.loading_data),
                            ApiRequest.RequestType.NEW_DASHBOARD))
        } else {
            // When offline, only an error alert is shown; no request is queued or retried.
            AppController.getInstance().showAlert((context as Activity), true,
                    (context as Activity).getString(R.string.error),
                    (context as Activity).getString(R.string.no_internet))
        }
    }
}
