/*
 * Shows the points dashboard: a themed pie chart of remaining versus redeemed points, a list of
 * dashboard sections and a points-expiry note, and saves many server flags into ThemeHelper
 * preferences. Data moves from loadDashboardData, which requests the dashboard through MyCallback
 * with this fragment as callback, to onSuccess, which caches the NewDashboardDataModel and passes
 * it to bindDashboardData. bindDashboardData writes preference values, builds the ordered section
 * titles for DashboardAdapter, updates the navigation drawer fragment and the bottom-nav callback,
 * and sets motionPending so the next scroll event picks a motion transition. A local broadcast
 * receiver, registered in onResume and removed in onPause, triggers a silent reload when step data
 * arrives. The stepsReceived flag then keeps bindDashboardData from starting step tracking again.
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
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatUser
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import unnamed.PercentFormatter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import crimson.fullerton.rewardz.R
import fragment.NavigationDrawerFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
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
import unnamed.StringUtils
import unnamed.ThemeHelper
import unnamed.ViewIds
import utils.AppController
import utils.ClickableMotionLayout
import utils.OrientationAwareRecyclerView

/**
 * Serves as both the screen and the RestCallback for its own dashboard request; onAttach must run
 * before the other lifecycle methods because nearly every member reads mContext or
 * onBottomNavCallback.
 */
class PointsAndDashboardFragment : BaseFragment(), RestCallback<Any> {

    /**
     * Last dashboard response, cached so a POINTS_SUMMARY reply can re-bind without a new
     * dashboard request; it is null until the first NEW_DASHBOARD success.
     */
    private var dashboardData: NewDashboardDataModel? = null

    private var mContext: Context? = null

    /**
     * Set to true at the start of each binding and cleared by the scroll listener once it has
     * chosen a transition, so the choice runs once per binding.
     */
    private var motionPending = false
    /**
     * Assigned in onAttach by casting the host context, so a host that does not implement
     * BottomNavCallback fails there with ClassCastException.
     */
    private lateinit var onBottomNavCallback: BottomNavCallback
    private var pointsExpiryText: String? = null
    /**
     * These four values are overwritten only when the response carries a non-null value, so a
     * missing field keeps the value from an earlier response.
     */
    private var departmentReceiptApprover = false
    private var isSecondaryPointsSectionEnabled = false
    private var receiptApprovalRequired: Int? = null
    private var secondaryPointsText: String? = null
    /**
     * True only while the current load was started by a steps broadcast; onResume and the refresh
     * button reset it to false.
     */
    private var stepsReceived = false
    /**
     * Assigned in bindDashboardData only when at least one section exists; the scroll listener
     * reads it and relies on that assignment having happened.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * A steps broadcast marks the load as step-triggered and reloads without a progress dialog.
     */
    private val stepsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stepsReceived = true
            loadDashboardData(false)
        }
    }

    /**
     * Applies the theme colour, wires the click handlers, starts the first load with a progress
     * dialog and installs the scroll listener that picks the motion transition.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The themeColor string goes through Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse as a colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.pointsConstraintLayout)
            .setBackgroundColor(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))
        requireView().findViewById<FloatingActionButton>(ViewIds.fabFreshChat).backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))

        // Compares the fixed package string with one client id, ignoring case; the more button is
        // hidden only when they match.
        if ("com.example.loyalty".equals("com.example.client_one", true)) {
            requireView().findViewById<AppCompatButton>(ViewIds.btnPointSummaryMore).visibility = View.GONE
        }
        requireView().findViewById<PieChart>(ViewIds.pieChart)
            .setNoDataText(mContext?.getString(R.string.no_chart_data))

        // The summary request uses the parent HomeFragment as both context and callback, so its
        // TIER_DETAILS reply goes to HomeFragment, not to this onSuccess; the cast fails if the
        // parent is not a HomeFragment.
        requireView().findViewById<AppCompatButton>(ViewIds.btnPointSummaryMore).setOnClickListener {
            val homeFragment = parentFragment as HomeFragment
            if (AppController.isNetworkAvailable()) {
                val restCallback = MyCallback<Any>(
                    homeFragment.mContext,
                    homeFragment,
                    true,
                    homeFragment.mContext?.getString(R.string.loading_data),
                    ApiRequest.RequestType.TIER_DETAILS
                )
                RestService.getInstance(homeFragment.mContext).getTotalPointsSummary(
                    AppController.getInstance().headers,
                    restCallback
                )
            } else {
                AppController.getInstance().showAlert(
                    homeFragment.mContext as Activity,
                    true,
                    homeFragment.mContext?.getString(R.string.error),
                    homeFragment.getString(R.string.no_internet_connection)
                )
            }
        }

        // A manual refresh clears stepsReceived so the rebind may start step tracking, and it
        // shows the progress dialog.
        requireView().findViewById<ImageView>(ViewIds.ivRefresh).setOnClickListener {
            stepsReceived = false
            loadDashboardData(true)
        }

        // Copies first name, last name and email from ThemeHelper onto the chat user before
        // opening conversations; when the SDK returns no user, the safe calls skip the copy and
        // null is assigned back.
        requireView().findViewById<FloatingActionButton>(ViewIds.fabFreshChat).setOnClickListener {
            val freshchatUser: FreshchatUser? =
                Freshchat.getInstance(mContext!!).user
            freshchatUser?.firstName = ThemeHelper.getInstance(mContext).firstName
            freshchatUser?.lastName = ThemeHelper.getInstance(mContext).lastName
            freshchatUser?.email = ThemeHelper.getInstance(mContext).email
            Freshchat.getInstance(mContext!!).user = freshchatUser
            // Conversations are filtered by a single tag chosen by comparing the package string
            // with a client id; the second filterByTags argument is the title for the filtered
            // view.
            val tags: MutableList<String> = ArrayList()
            if ("com.example.loyalty".equals("com.example.client_two", true)) {
                tags.add("client_two")
            } else {
                tags.add("inbox")
            }
            val options = ConversationOptions()
                .filterByTags(tags, "Inbox")
            Freshchat.showConversations(mContext!!.applicationContext, options)
        }

        // The first load runs after the listeners are wired, so the reply cannot reach views that
        // are not set up yet.
        loadDashboardData(true)

        requireView().findViewById<OrientationAwareRecyclerView>(ViewIds.rvDashboard)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = linearLayoutManager
                    // Runs once per binding. When the first item is fully visible and the list has
                    // fewer than two items, the start-to-start transition keeps the layout from
                    // collapsing; otherwise start-to-end allows it. Example: one section gives
                    // start/start, three sections give start/end.
                    if (motionPending) {
                        if (manager.findLastCompletelyVisibleItemPosition() == 0 && manager.itemCount < 2) {
                            requireView().findViewById<ClickableMotionLayout>(ViewIds.motionLayout)
                                .setTransition(R.id.start, R.id.start)
                        } else {
                            requireView().findViewById<ClickableMotionLayout>(ViewIds.motionLayout)
                                .setTransition(R.id.start, R.id.end)
                        }
                        motionPending = false
                    }
                }
            })
    }

    /**
     * Stores the context and casts it to BottomNavCallback; both are needed before
     * onActivityCreated and bindDashboardData use them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        this.onBottomNavCallback = context as BottomNavCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_points_and_dashboard, container, false)
    }

    /**
     * Shows the throwable's localized message in an error alert; mContext must be an Activity for
     * the cast to succeed.
     */
    override fun onFailure(call: Call<Response<Any?>?>, t: Throwable, requestType: ApiRequest.RequestType?) {
        val localizedMessage = t.localizedMessage
        AppController.getInstance().showAlert(
            mContext as Activity,
            true,
            mContext!!.getString(R.string.error),
            localizedMessage
        )
    }

    /**
     * Unregistering in onPause pairs with the registration in onResume, so broadcasts sent while
     * paused start no reload.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(mContext!!)
            .unregisterReceiver(stepsReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag on resume means the next load that is not broadcast-triggered may
        // start step tracking again.
        stepsReceived = false
        LocalBroadcastManager.getInstance(mContext!!)
            .registerReceiver(stepsReceiver, IntentFilter("steps_receive_intent"))
    }

    override fun onSuccess(response: Response<Any?>?, requestType: ApiRequest.RequestType?) {
        // Drops replies that arrive after the fragment is detached or hidden, because binding
        // calls requireView.
        if (!isAdded || !isVisible) return

        when (requestType) {
            ApiRequest.RequestType.NEW_DASHBOARD -> {
                // The body is cast straight to NewDashboardDataModel and cached before the second
                // visibility check, so a later POINTS_SUMMARY reply can still re-bind it.
                dashboardData = response?.body() as NewDashboardDataModel
                if (activity == null || !isAdded || !isVisible) {
                    return
                }
                dashboardData?.let { bindDashboardData(it) }
            }
            ApiRequest.RequestType.POINTS_SUMMARY -> {
                val pointsItems = response?.body() as ArrayList<*>
                // A POINTS_SUMMARY reply re-binds the cached dashboard and does nothing when no
                // dashboard has been received yet.
                if (activity == null || !isAdded || !isVisible || dashboardData == null) {
                    return
                }
                bindDashboardData(dashboardData!!)
            }
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Requests the dashboard tagged NEW_DASHBOARD with this fragment as callback, so the reply
     * comes back through onSuccess. Without a network it shows an alert and leaves the current
     * screen unchanged. showProgressDialog is false for step-broadcast reloads.
     */
    fun loadDashboardData(showProgressDialog: Boolean) {
        if (AppController.isNetworkAvailable()) {
            val restCallback = MyCallback<Any>(
                mContext,
                this,
                showProgressDialog,
                getString(R.string.loading_data),
                ApiRequest.RequestType.NEW_DASHBOARD
            )
            RestService.getInstance(mContext)
                .getDashboardData(AppController.getInstance().headers, restCallback)
        } else {
            AppController.getInstance().showAlert(
                mContext as Activity,
                true,
                mContext?.getString(R.string.error),
                mContext?.getString(R.string.no_internet)
            )
        }
    }

    /**
     * Builds a pie from the first two values and the first two colours, so each list needs at
     * least two items. The values must parse as numbers and the colours as colour strings.
     */
    fun setupPieChart(
        chart: PieChart,
        pieChartValues: ArrayList<String>,
        colorsList: Array<String>
    ) {
        val entries = java.util.ArrayList<PieEntry>()
        val labels: ArrayList<String> = java.util.ArrayList()

        val colorsToUseList: ArrayList<Int> = ArrayList()
        val colorA = Color.parseColor(colorsList[0])
        val colorB = Color.parseColor(colorsList[1])

        colorsToUseList.add(colorA)
        colorsToUseList.add(colorB)

        // When both values are zero, one grey slice of size 1 replaces the two slices so the chart
        // is not empty. Example: "0","0" gives one grey entry; "300","100" gives slices 300 and
        // 100, which show as 75% and 25% with percent values on.
        if (pieChartValues[0].toDouble() == 0.0 && pieChartValues[1].toDouble() == 0.0) {
            // both values are zero: show a single grey slice
            entries.add(PieEntry(1f, entries.size))
            labels.add("")
            colorsToUseList.clear()
            colorsToUseList.add(Color.parseColor("#333333"))
        } else {
            for (i in 0..1) {
                entries.add(
                    PieEntry(
                        pieChartValues[i].toFloat(),
                        i
                    )
                )
            }
        }

        // Every label stays empty, so no slice text is drawn.
        for (i in 0..1) labels.add("")

        val dataSet = PieDataSet(entries, "")

        dataSet.sliceSpace = 1f
        dataSet.selectionShift = 2f
        // The colour order follows the entry order: index 0 colours the first value and index 1
        // the second.
        dataSet.colors = colorsToUseList

        val data: PieData = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        // Size zero and a transparent colour keep the formatted percent values from showing.
        data.setValueTextSize(0f)
        data.setValueTextColor(Color.TRANSPARENT)
        chart.setData(data)

        // undo all highlights
        chart.highlightValues(null)

        // invalidate makes the chart redraw with the new data and cleared highlights.
        chart.invalidate()
    }

    /**
     * Binds one response to the chart, preferences, section list, drawer and alerts. It sets
     * motionPending first so the small scroll at the end reaches the listener with the flag set.
     * mContext must be an AppCompatActivity whose navigation_drawer container holds a
     * NavigationDrawerFragment, or the casts throw.
     */
    fun bindDashboardData(dashboardDataModel: NewDashboardDataModel) {
        motionPending = true
        val hostActivity: AppCompatActivity
        val fragment: Fragment?
        val drawerFragment: NavigationDrawerFragment
        var tierName: String? = ""

        hostActivity = mContext as AppCompatActivity
        fragment = hostActivity.supportFragmentManager.findFragmentById(R.id.navigation_drawer)
        drawerFragment = fragment as NavigationDrawerFragment

        requireView().findViewById<AppCompatTextView>(ViewIds.tvTotalPointsEarned).text = dashboardDataModel.totalPointsEarned
        requireView().findViewById<AppCompatTextView>(ViewIds.tvRedeemedPoints).text = dashboardDataModel.redeemedPoints

        // The colour pair lines up with pointValue: index 0 is the remaining-points slice and
        // legend colour, index 1 the redeemed slice.
        val colors = Array(2) { "" }
        colors[0] = "#33FFFFFF"
        colors[1] = "#FFFFFF"
        val pointValue: ArrayList<String> = ArrayList()
        pointValue.add(dashboardDataModel.remainingPoints)
        pointValue.add(dashboardDataModel.redeemedPoints)

        val chart = requireView().findViewById<PieChart>(ViewIds.pieChart)
        chart.let {
            // remainingPoints must be non-null here. It becomes the first line of the centre text
            // and the caption the second; the bold and 1.5x spans cover indices 0 up to the
            // newline. Example: "1200\n..." styles indices 0 to 3.
            val str: String = dashboardDataModel.remainingPoints!!
            // Any exception while styling the chart is printed and swallowed, so the rest of
            // binding still runs.
            try {
                val centerText = String.format(
                    "%s\n%s",
                    str,
                    mContext?.getString(R.string.points_available_for_redemption)
                )
                it.setUsePercentValues(true)
                val description = Description()
                description.text = ""
                it.description = description
                it.isDrawHoleEnabled = true
                it.holeRadius = 85f
                it.setHoleColor(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))
                it.setDrawCenterText(true)
                val sb = SpannableStringBuilder(centerText)
                sb.setSpan(StyleSpan(Typeface.BOLD), 0, centerText.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.setSpan(RelativeSizeSpan(1.5f), 0, centerText.indexOf("\n"), 0)
                it.setCenterText(sb)
                it.rotationAngle = 0F
                it.isRotationEnabled = false

                // setupPieChart runs after the hole and centre text are set and before animateY,
                // so the animation plays on the new data.
                setupPieChart(it, pointValue, colors)

                it.animateY(1500, Easing.EasingOption.EaseInOutQuad)

                val legend = it.legend
                val colorEntryList: ArrayList<LegendEntry> = ArrayList()
                val entryA = LegendEntry()
                entryA.formColor = Color.parseColor(colors[0])
                entryA.label = mContext?.resources?.getString(R.string.available_points_for_redemption)
                colorEntryList.add(entryA)

                // The legend holds one custom entry, for available points only; the redeemed slice
                // has no legend entry.
                legend.setCustom(colorEntryList.toTypedArray())
                legend.isEnabled = true
                legend.textSize = 8f
                legend.textColor = Color.parseColor("#ffffff")
                legend.form = Legend.LegendForm.SQUARE

                chart.setCenterTextSize(12f)
                chart.setCenterTextColor(Color.parseColor("#ffffff"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // showGreetings and showEvents are unwrapped with !!, so a response without them throws
        // NullPointerException here.
        ThemeHelper.getInstance(mContext).setShowGreetings(dashboardDataModel.showGreetings!!.toInt())

        val showEvents: Int = dashboardDataModel.showEvents!!
        // Each flag is written with apply, which saves asynchronously under the key shown.
        ThemeHelper.getInstance(mContext).editor.putInt("is_events_available", showEvents).apply()

        val hideLeaderboard: Boolean = dashboardDataModel.hideLeaderboard
        ThemeHelper.getInstance(mContext).editor.putBoolean("isHideLeaderboard", hideLeaderboard).apply()

        val hideTeamLeaderBoard = dashboardDataModel.hideTeamLeaderBoard
        ThemeHelper.getInstance(mContext).editor.putBoolean("isHideTeamLeaderboard", hideTeamLeaderBoard).apply()

        val isNewsFeedsAvailable: Boolean = dashboardDataModel.isNewsFeedsAvailable
        ThemeHelper.getInstance(mContext).editor.putBoolean("is_news_feed_available", isNewsFeedsAvailable).apply()
        ThemeHelper.getInstance(mContext).setP2PStaff(dashboardDataModel.isP2PStaff)

        // Uses the decimal expiry figure only when decimal support is explicitly true; null or
        // false falls back to the whole-number figure.
        pointsExpiryText = if (dashboardDataModel.enableDecimalSupportInTransaction != null && dashboardDataModel.enableDecimalSupportInTransaction) {
            dashboardDataModel.pointsExpiringThisMonthDecimal.toString()
        } else {
            dashboardDataModel.pointsExpiringThisMonth.toString()
        }

        // Start and end are reported back to back because the data has already arrived by this
        // point.
        onBottomNavCallback.onDataLoadStart()
        onBottomNavCallback.onDataLoadEnd()

        if (dashboardDataModel.cashMultiplier != null) {
            val cashMultiplier: Double = dashboardDataModel.cashMultiplier!!
            ThemeHelper.getInstance(mContext).editor.putString("cash_multiplier", cashMultiplier.toString())
                .apply()
        }

        if (dashboardDataModel.remainingPoints != null) {
            val remainingPoints = dashboardDataModel.remainingPoints
            ThemeHelper.getInstance(mContext).editor.putString("remaining_points", remainingPoints).apply()
        }

        if (dashboardDataModel.enableDecimalSupportInTransaction != null) {
            val enableDecimalSupportInTransaction: Boolean = dashboardDataModel.enableDecimalSupportInTransaction!!
            ThemeHelper.getInstance(mContext).editor.putBoolean(
                "enable_decimal_support_in_transaction",
                enableDecimalSupportInTransaction
            ).apply()
        }

        // Ordered section titles for DashboardAdapter; the checks below run in a fixed order, so
        // the order of additions sets the order of sections.
        val linearLayoutItems: ArrayList<String> = ArrayList()
        if (dashboardDataModel.isDepartmentReceiptApprover != null) {
            departmentReceiptApprover = dashboardDataModel.isDepartmentReceiptApprover!!
        }

        // Both getSecondaryPoints() and secondaryPoints can set the text; when both are non-null,
        // the later secondaryPoints value wins.
        val secondaryPointsText = dashboardDataModel.getSecondaryPoints()
        if (secondaryPointsText != null) {
            this.secondaryPointsText = secondaryPointsText
        }

        val secondaryPointsSection: Boolean? = dashboardDataModel.isSecondaryPointsSectionEnabled
        if (secondaryPointsSection != null) {
            isSecondaryPointsSectionEnabled = secondaryPointsSection
        }

        val numberOfReceiptApprovalRequired: Int? = dashboardDataModel.numberOfReceiptApprovalRequired
        if (numberOfReceiptApprovalRequired != null) {
            receiptApprovalRequired = numberOfReceiptApprovalRequired
        }

        val secondaryPoints = dashboardDataModel.secondaryPoints
        if (secondaryPoints != null) {
            this.secondaryPointsText = secondaryPoints.toString()
        }
        // Adds the secondary points section for receipt approvers, or when the section is enabled
        // and fewer than three approvals are required. Example: not an approver, enabled, 2
        // required adds it; 3 required does not.
        if (departmentReceiptApprover || (isSecondaryPointsSectionEnabled && (receiptApprovalRequired != null && receiptApprovalRequired!! < 3))) {
            mContext?.resources?.getString(R.string.secondary_points)?.let { linearLayoutItems.add(it) }
        }

        if (dashboardDataModel.allowUserPostFeed != null) {
            val allowUserPostFeed: Boolean = dashboardDataModel.allowUserPostFeed!!
            ThemeHelper.getInstance(mContext).editor.putBoolean("allow_user_post_feed", allowUserPostFeed)
            // commit writes the flag synchronously, unlike the apply calls above.
            ThemeHelper.getInstance(mContext).editor.commit()
        }

        // Tier data is used only when the package string equals one client id or contains another.
        // The reset date is then stored, and membership privileges is added only when tiers exist
        // and the reset date is non-empty.
        if ("com.example.loyalty" == "com.example.client_two" || "com.example.loyalty".contains("client_four")) {
            val rewardTierResetDate = dashboardDataModel.rewardTierResetDate
            ThemeHelper.getInstance(mContext).editor.putString("tier_reset_date", rewardTierResetDate).apply()
            val tierInfosList = dashboardDataModel.tierInfos
            if (tierInfosList != null && tierInfosList.size > 0 && !TextUtils.isEmpty(dashboardDataModel.rewardTierResetDate)) {
                StringUtils.addSection(mContext, R.string.membership_privileges, linearLayoutItems)
                // currentTier 1, 2 and 3 map to tierInfos indices 0, 1 and 2; any other value
                // leaves tierName as the empty string, which is still passed to the drawer.
                if (dashboardDataModel.currentTier != null) {
                    if (dashboardDataModel.currentTier == 1) {
                        tierName = dashboardDataModel.tierInfos?.get(0)?.name
                    } else if (dashboardDataModel.currentTier == 2) {
                        tierName = dashboardDataModel.tierInfos?.get(1)?.name
                    } else if (dashboardDataModel.currentTier == 3) {
                        tierName = dashboardDataModel.tierInfos?.get(2)?.name
                    }
                    drawerFragment.setTierName(tierName)
                }
            }
        }
        val enableReferralPage: Int? = dashboardDataModel.enableReferralPage
        // The referral section needs enableReferralPage equal to 1 and the package string matching
        // one client id.
        if (enableReferralPage != null && enableReferralPage == 1 && "com.example.loyalty" == "com.example.client_three") {
            StringUtils.addSection(mContext, R.string.referral, linearLayoutItems)
        }

        if (dashboardDataModel.campaigns != null && dashboardDataModel.campaigns!!.size > 0) {
            StringUtils.addSection(mContext, R.string.campaign_tracker, linearLayoutItems)
        }

        if (dashboardDataModel.announcements != null && dashboardDataModel.announcements!!.size > 0) {
            StringUtils.addSection(mContext, R.string.announcements, linearLayoutItems)
        }

        // Stores atsnData as Gson JSON under atsn_tab_names; its title is added directly, not
        // through addSection.
        if (dashboardDataModel.atsnData != null && dashboardDataModel.atsnData!!.data != null) {
            linearLayoutItems.add(mContext!!.getString(R.string.atsn_dashboard))
            val gson = Gson()
            val json: String = gson.toJson(dashboardDataModel.atsnData)
            ThemeHelper.getInstance(mContext).editor.putString("atsn_tab_names", json).apply()
        }

        if (dashboardDataModel.topRewards != null && dashboardDataModel.topRewards!!.size > 0) {
            StringUtils.addSection(mContext, R.string.top_rewards, linearLayoutItems)
        }

        // Featured rewards appear only when no top rewards title was added before.
        if (!linearLayoutItems.contains(mContext?.getString(R.string.top_rewards))) {
            if (dashboardDataModel.featuredRewards != null && dashboardDataModel.featuredRewards!!.size > 0) {
                StringUtils.addSection(mContext, R.string.featured_rewards, linearLayoutItems)
            }
        }

        // Events need both the showEvents flag equal to 1 and a non-empty events list.
        if (dashboardDataModel.showEvents != null && dashboardDataModel.showEvents!! == 1) {
            if (dashboardDataModel.events != null && dashboardDataModel.events!!.size > 0) {
                StringUtils.addSection(mContext, R.string.event_and_activities, linearLayoutItems)
            }
        }

        // stepActivityLimit must be non-null. A positive limit adds the steps summary, stores the
        // limit and starts tracking through MainActivity.instance unless this load came from a
        // broadcast or the app is visible. Zero or less hides the drawer steps menu and stores "0"
        // synchronously.
        if (dashboardDataModel.stepActivityLimit!! > 0) {
            StringUtils.addSection(mContext, R.string.steps_summary, linearLayoutItems)
            val stepActivityLimit = dashboardDataModel.stepActivityLimit
            ThemeHelper.getInstance(mContext).setStepActivityLimit(stepActivityLimit.toString())
            if (!stepsReceived && !AppController.getInstance().isAppVisible) {
                MainActivity.instance.startStepTracking()
            }
        } else {
            drawerFragment.setStepsMenuHidden(true)
            ThemeHelper.getInstance(mContext).editor.putString("step_activity_limit", "0").commit()
        }

        // Greetings are added at most once, when anniversaries or birthdays exist; greetings must
        // be non-null whenever showGreetings is 1.
        if ((dashboardDataModel.showGreetings != null && dashboardDataModel.showGreetings!! == 1)
        ) {
            if (dashboardDataModel.greetings!!.eventAnniversary != null && dashboardDataModel.greetings!!.eventAnniversary!!.size > 0) {
                StringUtils.addSection(mContext, R.string.greetings, linearLayoutItems)
            } else if (dashboardDataModel.greetings!!.eventBirthday != null && dashboardDataModel.greetings!!.eventBirthday!!.size > 0) {
                StringUtils.addSection(mContext, R.string.greetings, linearLayoutItems)
            }
        }

        // With no sections, the list keeps its previous adapter and linearLayoutManager is not
        // reassigned.
        if (linearLayoutItems.size > 0) {
            requireView().findViewById<ClickableMotionLayout>(ViewIds.motionLayout).setBackgroundColor(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))
            val adapter = DashboardAdapter(
                mContext,
                linearLayoutItems,
                dashboardDataModel,
                dashboardDataModel.isUserProd,
                dashboardDataModel.isUserHod,
                this.secondaryPointsText
            )
            // A fresh vertical, non-reversed manager on each binding is what the scroll listener
            // reads through linearLayoutManager.
            linearLayoutManager = LinearLayoutManager(
                mContext,
                RecyclerView.VERTICAL,
                false
            )
            requireView().findViewById<OrientationAwareRecyclerView>(ViewIds.rvDashboard).layoutManager = linearLayoutManager
            val dividerItemDecoration = DividerItemDecoration(
                mContext,
                DividerItemDecoration.VERTICAL
            )
            requireView().findViewById<OrientationAwareRecyclerView>(ViewIds.rvDashboard).addItemDecoration(dividerItemDecoration)
            requireView().findViewById<OrientationAwareRecyclerView>(ViewIds.rvDashboard).adapter = adapter
            // a small scroll makes the scroll listener update the motion transition
            if (linearLayoutItems.contains(mContext!!.getString(R.string.membership_privileges))) {
                requireView().findViewById<OrientationAwareRecyclerView>(ViewIds.rvDashboard).smoothScrollBy(0, 20)
            } else {
                requireView().findViewById<OrientationAwareRecyclerView>(ViewIds.rvDashboard).smoothScrollBy(0, 1)
            }
        }

        // The drawer loader is hidden, and the host told the dashboard loaded, only after the
        // sections are bound.
        drawerFragment.hideLoader()

        onBottomNavCallback.onDashboardLoaded()

        val badgeCounter = dashboardDataModel.badgeCounter
        if (badgeCounter != null && badgeCounter > 0) {
            // Only a positive badge count reaches HomeFragment, whose cast requires that parent
            // type.
            val homeFragment = parentFragment as HomeFragment
            homeFragment.setNotificationCount(badgeCounter.toInt())
        }

        val daysLeft: Int? = dashboardDataModel.daysForPasswordExpiry
        val showAlert: Boolean? = dashboardDataModel.shouldShowPasswordPrompt
        // Both password fields must be non-null. A prompt with days left shows a reminder with
        // false as the third argument; zero or fewer days shows the logout message with true,
        // whatever the prompt flag says. Example: prompt and 5 days gives a reminder, no prompt
        // and 5 days gives nothing, 0 days gives the logout alert.
        if (showAlert!! && daysLeft!! > 0) {
            if (activity != null) {
                (activity as MainActivity).showPasswordAlert(
                    activity!!.getString(R.string.request),
                    String.format(
                        "%s %s %s",
                        mContext!!.getString(R.string.your_pwd_expire),
                        daysLeft,
                        mContext!!.resources.getQuantityString(R.plurals.days_kindly_update, daysLeft, daysLeft)
                    ),
                    false
                )
            }
        } else if (daysLeft!! <= 0) {
            if (activity != null) {
                val activityDashboard = activity as MainActivity
                activityDashboard.showPasswordAlert(
                    activity!!.getString(R.string.alert),
                    activity!!.getString(R.string.pwd_update_logout_message),
                    true
                )
            }
        }

        if (pointsExpiryText != null) {
            // A positive parsed value shows the note with this month's last day and the current
            // month and year in the default locale; zero or less hides it. Example: 50 points in a
            // 30-day month formats with 50, 30 and the month-year text.
            if (pointsExpiryText!!.toDouble() > 0) {
                val calendar = Calendar.getInstance()
                val lastDayOfMonth = calendar.getActualMaximum(Calendar.DATE)
                val monthYear = SimpleDateFormat(
                    "MMMM, yyyy",
                    Locale.getDefault()
                ).format(Date())
                val expiryNote = getString(
                    R.string.points_expiry_info,
                    pointsExpiryText,
                    lastDayOfMonth,
                    monthYear
                )
                requireView().findViewById<TextView>(ViewIds.tvPointsExpiryDate).text = expiryNote
                requireView().findViewById<TextView>(ViewIds.tvPointsExpiryDate).setTextColor(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))
                requireView().findViewById<TextView>(ViewIds.tvPointsExpiryDate).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(ViewIds.tvPointsExpiryDate).visibility = View.GONE
            }
        }

        // This method sets the quick link flag only to true, so the stored value stays true even
        // when a later response omits it.
        if (dashboardDataModel.showQuickLinkIntegration != null && dashboardDataModel.showQuickLinkIntegration == 1) {
            ThemeHelper.getInstance(mContext).editor.putBoolean("quick_link_integration", true)
            ThemeHelper.getInstance(mContext).editor.commit()
        }

        // Drawer quick link visibility follows the flag read through the drawer's prefsHelper and
        // defaults to hidden when the key is absent.
        if (drawerFragment.prefsHelper.preferences.getBoolean("quick_link_integration", false)) {
            drawerFragment.quickLinkView.visibility = View.VISIBLE
        } else {
            drawerFragment.quickLinkView.visibility = View.GONE
        }
    }
}
