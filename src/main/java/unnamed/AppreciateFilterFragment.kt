/*
 * Builds a filter screen for an appreciation feed. The screen covers feed type (radio buttons), a
 * preset or custom date range, and tickable strength and organisation grids. onCreateView restores
 * earlier choices from the fragment arguments. If no earlier selections were passed, it requests
 * the strength and organisation lists over REST, and onSuccess turns the replies into grid
 * adapters. The "see all" links open activities for a result, and onActivityResult swaps in the
 * models they return. applyFilters gathers the ticks into selectedFilters and passes them, with
 * the range, type and dates, to the host through the callback bound in onAttach, so attaching must
 * happen before any apply.
 */
package unnamed

import activity.appreciate.FilterByOrgActivity
import activity.appreciate.FilterByStrengthActivity
import activity.userprofile.MainActivity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import crimson.fullerton.rewardz.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import utils.AppController
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat

/**
 * The fragment is its own click, REST, grid and range listener, so every callback lands here and
 * shares the fields below. The host activity must implement AppreciateFilterCallback.
 */
class AppreciateFilterFragment : BaseFragment(), StrengthFilterAdapter.OnStrengthSelectedListener, OrgFilterAdapter.OnSelectionListener, RestCallback<Any>, View.OnClickListener, FeedRangeAdapter.FeedRangeListener {
    /**
     * Stored as year-month-day with no zero padding, in the form formatDate(false, ...) builds.
     * onCreateView splits it on "-" and expects three parts.
     */
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Read from the arguments and returned unchanged to the listener on apply.
     */
    private var tabPosition = 0
    /**
     * Kept so applyFilters can look up the checked radio button by id.
     */
    private var rootView: View? = null
    /**
     * Null means no range was chosen. Otherwise it holds a key set in onFeedRangeSelected or the
     * custom label string set by the range picker callback.
     */
    private var feedRange: String? = null
    private var feedType: String? = null
    /**
     * Set by Clear and Apply. When true, the back arrow applies the filters instead of simply
     * leaving.
     */
    private var filterChanged = false
    
    /**
     * Null until applyFilters runs. It then holds the last FilterModel built in that loop and is
     * passed to every adapter created afterwards.
     */
    private var selectedFilter: FilterModel? = null
    private lateinit var rgFilterByFeedType: RadioGroup
    private lateinit var rbFilterByAllFeedType: RadioButton
    private lateinit var rbFilterByReceivedFeedType: RadioButton
    private lateinit var rbFilterBySentFeedType: RadioButton
    private lateinit var rbFilterByCustom: RadioButton
    private lateinit var tvSeeAllStrengthFilters: TextView
    private lateinit var tvSeeAllOrganizationFilters: TextView
    private lateinit var gvStrengthFilter: GridView
    private lateinit var gvOrganizationFilter: GridView
    private lateinit var rvFeedRangeFilters: RecyclerView
    private var strengthAdapter: StrengthFilterAdapter? = null
    private var orgAdapter: OrgFilterAdapter? = null
    private var feedRangeAdapter: FeedRangeAdapter? = null
    /**
     * Theme colour string parsed with Color.parseColor. It is assigned only when arguments exist,
     * and onCreateView and tintRadioButton read it later.
     */
    private lateinit var dynamicColor: String
    /**
     * Index into the four preset ranges built in setupFeedRangeFilters; -1 means none.
     */
    private var feedRangePosition = -1
    /**
     * Chosen strengths and organisations. Rebuilt from scratch on every apply, and emptied by a
     * confirmed reset.
     */
    private var selectedFilters: ArrayList<FilterModel> = arrayListOf()
    /**
     * The two request codes let onActivityResult tell which "see all" screen returned.
     */
    private val strengthRequestCode = 2
    private val orgRequestCode = 3
    /**
     * Does nothing while the list is empty. Otherwise it clears the whole list and keeps only this
     * organisation when its selected flag is true, so at most one entry is left. A null flag
     * throws.
     */
    override fun onSelected(orgPk: FilterModel) {
        if (selectedFilters.size > 0) {
            selectedFilters.clear()
            if (orgPk.selected!!) {
                selectedFilters.add(orgPk)
            }
        }
    }

    /**
     * Same rule as onSelected: with a non-empty list, everything is dropped and only this strength
     * is kept if it is selected.
     */
    override fun onStrengthSelected(strength: FilterModel) {
        if (selectedFilters.size > 0) {
            selectedFilters.clear()
            if (strength!!.selected!!) {
                selectedFilters.add(strength)
            }
        }
    }

    private var strengthModel: StrengthListModel? = null
    private var orgModel: OrgListModel? = null

    init {
        Calendar.getInstance()
    }
/**
 * Host activity cast in onAttach; applyFilters reports through it.
 */
private var listener:AppreciateFilterCallback?=null
private var mContext:Context?=null
    /**
     * Only RESULT_OK is handled. The returned parcel replaces the model, and the grid gets a fresh
     * adapter built from it, so ticks made on the other screen show here. A null parcel leaves the
     * old model and adapter in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == orgRequestCode) {
                orgModel = data!!.getParcelableExtra("orgListModel")
                if (orgModel != null) {
                    orgAdapter = OrgFilterAdapter(activity, orgModel!!.results, selectedFilter, this)
                    gvOrganizationFilter.adapter = orgAdapter
                }
            } else if (requestCode == strengthRequestCode) {
                strengthModel = data!!.getParcelableExtra("strengthModel")
                if (strengthModel != null) {
                    strengthAdapter = StrengthFilterAdapter(activity, strengthModel!!.strengths, selectedFilter, this)
                    gvStrengthFilter.adapter = strengthAdapter
                }
            }
        }
    }

    /**
     * The cast throws ClassCastException if the host does not implement AppreciateFilterCallback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext=context
        listener=context as AppreciateFilterCallback
    }

    /**
     * Dispatches on the clicked view id. Ids not listed are ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btnRdoCustom -> {
                // Opens the date range picker. The chosen range comes back through
                // ToolbarListener.onRangeDateSelected, which writes the label and dates.
                val dialog = RangePickerFragment()
                dialog.setDateRangeCallback(ToolbarListener())
                val factory = PickerThemeFactory(this)
                val todaysDate: DateTime = CivilCalendar()
                dialog.setArguments(Bundle().apply {
                    putString("pickType", "RANGE_START")
                    putString("initialDateCalendar", Companion.calendarToString(todaysDate))
                    putInt("firstDayOfWeek", 2)
                    putSerializable("themeFactory", factory)
                })
                dialog.show(childFragmentManager, "Appreciate_Filter")
                // Rebuilds the preset range grid with no position selected as soon as the picker
                // opens, before any range is chosen.
                setupFeedRangeFilters(true, -1)
            }
            R.id.btn_clear -> {
                // Marks the filters changed even if the reset is later cancelled, so the back
                // arrow will then apply.
                filterChanged = true
                val dialog = Dialog(activity!!)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.reset_selection_appreciate_filter_layout)
                val window = dialog.window
                window!!.setBackgroundDrawable(ContextCompat.getDrawable(activity!!, R.drawable.background_dialog_rounded))
                val btnConfirm = dialog.findViewById<Button>(R.id.btnConfirm)
                val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
                val imgAlert = dialog.findViewById<ImageView>(R.id.imgAlert)
                imgAlert.setBackgroundResource(R.drawable.alert_risk_icon)
                btnConfirm.setOnClickListener(View.OnClickListener {
                   onResetConfirmed(dialog,it)
                })
                btnCancel.setOnClickListener(View.OnClickListener {
                    onResetCancelled(dialog,it)
                })
                // The confirm button is filled with the theme colour and the cancel button is
                // white with a 5 px theme-coloured border, matching the Apply and Clear buttons
                // built in onCreateView.
                val shape = GradientDrawable()
                shape.setColor(Color.parseColor(dynamicColor))
                shape.setCornerRadius(8F)
                btnConfirm.background = shape
                val shape1 = GradientDrawable()
                shape1.setColor(Color.WHITE)
                shape1.setCornerRadius(8F)
                shape1.setStroke(5, Color.parseColor(dynamicColor))
                btnCancel.background = shape1
                // Copies the current window attributes, then makes the dialog full width and
                // pinned to the bottom edge with the DialogAnimation style.
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(dialog.window!!.attributes)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                lp.windowAnimations = R.style.DialogAnimation
                dialog.window!!.attributes = lp
                dialog.show()
            }
            R.id.btnApply -> {
                filterChanged = true
                applyFilters()
            }
            // With no change since opening, the screen is left without calling the listener.
            R.id.ivBack -> if (filterChanged) applyFilters() else goBack()
            R.id.tvSeeAllStrengthFilters -> {
                var intent = Intent(activity, FilterByStrengthActivity::class.java)
                // Pushes the adapter's current ticks into the model before it is parcelled. An
                // adapter is only ever built from a non-null model, so the !! holds whenever the
                // adapter exists.
                if (strengthAdapter != null) strengthModel!!.strengths = strengthAdapter!!.strengths
                intent.putExtra("strengthModel", strengthModel)
                startActivityForResult(intent, strengthRequestCode)
            }
            R.id.tvSeeAllOrganizationFilters -> {
                val intent = Intent(activity, FilterByOrgActivity::class.java)
                // Same hand-off for organisations: ticks made in this grid travel to
                // FilterByOrgActivity and come back through onActivityResult.
                if (orgAdapter != null) orgModel!!.results = orgAdapter!!.items
                intent.putExtra("orgListModel", orgModel)
                startActivityForResult(intent, orgRequestCode)
            }

        }
    }

    /**
     * Only closes the dialog; no filter state is touched.
     */
    private fun onResetCancelled(
        dialog: Dialog,
        it: View?
    ) {
        dialog.dismiss()
    }

    /**
     * Returns every control to its default, clears the dates and ticks, and empties
     * selectedFilters. The listener is not called, so nothing reaches the host until Apply or the
     * back arrow runs applyFilters.
     */
    private fun onResetConfirmed(
        dialog: Dialog,
        it: View?
    ) {
        rbFilterByAllFeedType.isChecked = true
        rbFilterByReceivedFeedType.isChecked = false
        rbFilterBySentFeedType.isChecked = false
        rbFilterByCustom.isChecked = false
        rbFilterByCustom.text = getString(R.string.custom)
        startDate = null
        endDate = null
        feedType = getString(R.string.all)
        // Rebuilds the preset range grid with nothing selected. feedRange is then nulled so no
        // preset or custom range is sent.
        setupFeedRangeFilters(true, -1)
        feedRange = null
        // Copies the adapter's current tick state into the model before clearing every flag. A
        // list whose model or adapter has not loaded is skipped.
        if (strengthAdapter != null && strengthModel != null) {
            strengthModel!!.strengths = strengthAdapter!!.strengths
            for (strengths in strengthModel!!.strengths) strengths.selected = false
            strengthAdapter!!.strengths = strengthModel!!.strengths
            strengthAdapter!!.notifyDataSetChanged()
        }
        if (orgAdapter != null && orgModel != null) {
            orgModel!!.results = orgAdapter!!.items
            for (results in orgModel!!.results!!) results.checked = false
            orgAdapter!!.items = orgModel!!.results
            orgAdapter!!.notifyDataSetChanged()
        }
        selectedFilters.clear()
        dialog.dismiss()
    }

    /**
     * Each call replaces both the layout manager and the adapter. The flag and position go
     * straight to FeedRangeAdapter. The four ranges are added in a fixed order (overall, 7, 30, 90
     * days), which is the order feedRangePosition indexes.
     */
    private fun setupFeedRangeFilters(boolean: Boolean, position: Int) {
        rvFeedRangeFilters.layoutManager = GridLayoutManager(mContext, 2)
        feedRangeAdapter = FeedRangeAdapter(mContext, boolean, position)
        rvFeedRangeFilters.adapter = feedRangeAdapter
        // Routes taps on a range back to onFeedRangeSelected.
        feedRangeAdapter!!.listener = this
        val feedRanges =
            java.util.ArrayList<FeedRange>()
        feedRanges.add(FeedRange(mContext!!.getString(R.string.rdo_btn_overall)))
        feedRanges.add(FeedRange(mContext!!.getString(R.string.rdo_btn_last_seven_days)))
        feedRanges.add(FeedRange(mContext!!.getString(R.string.rdo_btn_last_thirty_days)))
        feedRanges.add(FeedRange(mContext!!.getString(R.string.rdo_btn_last_ninety_days)))
        feedRangeAdapter!!.setFeedRanges(feedRanges)
        feedRangeAdapter!!.notifyDataSetChanged()
    }

    /**
     * Inflates the layout and restores state from the arguments. It then either reuses the passed
     * models or fetches them, and finally syncs the custom label, range grid and feed-type buttons
     * with the restored values.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_appreciation_filter, container, false)
        rootView = root
        if (arguments != null) {
            // The earlier selections arrive as a serialised list. When present, they decide below
            // that no network request is made.
            if (arguments?.getSerializable("strength&Org") != null) {
                selectedFilters = arguments?.getSerializable("strength&Org") as java.util.ArrayList<FilterModel>
            }
            val btnApply = root.findViewById<Button>(R.id.btnApply)
            val btnClear = root.findViewById<Button>(R.id.btn_clear)
            val ivBack = root.findViewById<ImageView>(R.id.ivBack)
            ivBack.setOnClickListener(this)
            btnApply.setOnClickListener(this)
            btnClear.setOnClickListener(this)
            // Resolved here, before the button shapes below and every later Color.parseColor call
            // read it.
            dynamicColor = ThemeHelper.getInstance(mContext).themeColor
            val shape = GradientDrawable()
            shape.setColor(Color.parseColor(dynamicColor))
            shape.setCornerRadius(8F)
            btnApply.background = shape
            feedType = arguments!!.getString("feed_type")
            feedRange = arguments!!.getString("feed_range")
            feedRangePosition = arguments!!.getInt("feed_range_position")
            orgModel = arguments!!.getParcelable("orgList")
            val shape1 = GradientDrawable()
            shape1.setColor(Color.WHITE)
            shape1.setCornerRadius(8F)
            shape1.setStroke(5, Color.parseColor(dynamicColor))
            btnClear.background = shape1
            btnClear.setTextColor(Color.parseColor(dynamicColor))
            strengthModel = arguments!!.getParcelable("strengthList")
            var searchTerm = arguments!!.getString("filter_slug","")
            tabPosition = arguments!!.getInt("tab_position", 0)
            var pk = arguments!!.getInt("organization_pk", -1)
            startDate = arguments!!.getString("startDate")
            endDate = arguments!!.getString("endDate")
            var strPos = arguments!!.getInt("strength_position",-1)
            var orgPos = arguments!!.getInt("org_position",-1)
        }
        tvSeeAllStrengthFilters = root.findViewById(R.id.tvSeeAllStrengthFilters)
        tvSeeAllOrganizationFilters = root.findViewById(R.id.tvSeeAllOrganizationFilters)
        rgFilterByFeedType = root.findViewById(R.id.rgFilterByFeedType)
        rbFilterByAllFeedType = root.findViewById(R.id.rbFilterByAllFeedType)
        rbFilterByReceivedFeedType = root.findViewById(R.id.rbFilterByReceivedFeedType)
        rbFilterBySentFeedType = root.findViewById(R.id.rbFilterBySentFeedType)
        rbFilterByCustom = root.findViewById(R.id.btnRdoCustom)
        rbFilterByCustom.setOnClickListener(this)
        gvStrengthFilter = root.findViewById(R.id.gvStrengthFilter)
        gvOrganizationFilter = root.findViewById(R.id.gvOrganizationFilter)
        rvFeedRangeFilters = root.findViewById(R.id.rvFeedRangeFilters)
        val layoutFeedByOrg: LinearLayout = root.findViewById(R.id.layoutFeedByOrg)
        rvFeedRangeFilters.layoutManager = GridLayoutManager(mContext, 2)
        // Hides the host's navigation while this screen is shown, when the host is MainActivity.
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).setNavigationVisible(false)
        }
        // Turns off nested scrolling on API 21 and above; older versions only hide the vertical
        // scroll bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gvStrengthFilter.isNestedScrollingEnabled = false
            gvOrganizationFilter.isNestedScrollingEnabled = false
        } else {
            gvStrengthFilter.isVerticalScrollBarEnabled = false
            gvOrganizationFilter.isVerticalScrollBarEnabled = false
        }
        tintRadioButton(rbFilterByAllFeedType)
        tintRadioButton(rbFilterByReceivedFeedType)
        tintRadioButton(rbFilterBySentFeedType)
        tintRadioButton(rbFilterByCustom)
        tvSeeAllStrengthFilters.setTextColor(Color.parseColor(dynamicColor))
        tvSeeAllOrganizationFilters.setTextColor(Color.parseColor(dynamicColor))
        tvSeeAllStrengthFilters.setOnClickListener(this)
        tvSeeAllOrganizationFilters.setOnClickListener(this)
        // With earlier selections, the grids are built from the models in the arguments, so
        // "strengthList" and "orgList" must both be present or the !! throws. Otherwise both lists
        // are fetched.
        if (selectedFilters.size > 0) {
            strengthAdapter = StrengthFilterAdapter(activity, strengthModel!!.strengths, selectedFilter, this)
            orgAdapter = OrgFilterAdapter(activity, orgModel!!.results, selectedFilter, this)
            gvOrganizationFilter.adapter = orgAdapter
            gvStrengthFilter.adapter = strengthAdapter
        } else {
            // The two requests are independent. Without a network each shows its own alert, so two
            // alerts can appear.
            if (AppController.isNetworkAvailable()) {
                RestService.getInstance(mContext).getP2PUserStrengthsFilter(
                    AppController.getInstance().headers,
                    MyCallback(
                        mContext,
                        this,
                        true,
                        "",
                        ApiRequest.RequestType.P2P_USERS_STRENGTHS
                    )
                )
            } else {
                AppController.getInstance().showAlert(
                    mContext as Activity,
                    true,
                    mContext!!.getString(R.string.error),
                    mContext!!.getString(R.string.no_internet_connection)
                )
            }
            if (AppController.isNetworkAvailable()) {
                RestService.getInstance(mContext).getOrgList(
                    AppController.getInstance().headers,
                    MyCallback(
                        mContext,
                        this,
                        true,
                        "",
                        ApiRequest.RequestType.GET_DEPT_BY_ORG_PK
                    )
                )
            } else {
                AppController.getInstance().showAlert(
                    mContext as Activity,
                    true,
                    mContext!!.getString(R.string.error),
                    mContext!!.getString(R.string.no_internet_connection)
                )
            }
        }
        // Rebuilds the custom label from the stored dates. For a start stored as Y-3-5, the split
        // gives day "5" and month 3, and the text reads "5 March Y" in an English locale.
        if (startDate != null && endDate != null) {
            val startDateArr = startDate!!.split("-")
            val endDateArr = endDate!!.split("-")
            val strDay = startDateArr[2]
            val strMonth = startDateArr[1]
            val strYear = startDateArr[0]
            val endDay = endDateArr[2]
            val endMonth = endDateArr[1]
            val endYear = endDateArr[0]
            val formattedStartDate = formatDate(true, strYear, monthName(strMonth.toInt()), strDay)
            val formattedEndDate = formatDate(true, endYear, monthName(endMonth.toInt()), endDay)
            rbFilterByCustom.text = "${getString(R.string.custom)} $formattedStartDate to $formattedEndDate"
            rbFilterByCustom.isChecked = true
        } else {
            rbFilterByCustom.text = getString(R.string.custom)
            rbFilterByCustom.isChecked = false
        }
        // This runs after the date check above and can override it. A null range clears the custom
        // label again, a custom range keeps it with no preset picked, and any other value
        // highlights the preset at feedRangePosition.
        if (feedRange == null) {
            setupFeedRangeFilters(true, -1)
            rbFilterByCustom.text = getString(R.string.custom)
            rbFilterByCustom.isChecked = false
        } else if (feedRange == getString(R.string.custom)) {
            setupFeedRangeFilters(true, -1)
        } else {
            setupFeedRangeFilters(false, feedRangePosition)
        }
        // Without a stored type, All is checked. Otherwise the stored text is compared with the
        // localised labels, and a value matching none of them checks no button here.
        if (feedType == null) {
            rbFilterByAllFeedType.isChecked = true
            rbFilterByReceivedFeedType.isChecked = false
            rbFilterBySentFeedType.isChecked = false
        } else {
            if (feedType == mContext!!.getString(R.string.all)) rbFilterByAllFeedType.isChecked =
                true else if (feedType == mContext!!.getString(R.string.received_non_cap)) rbFilterByReceivedFeedType.isChecked =
                true else if (feedType == mContext!!.getString(R.string.sent)) rbFilterBySentFeedType.isChecked =
                true
        }
        return root
    }

    /**
     * Shows the throwable's message in an error alert; the request type is not used.
     */
    override fun onFailure(call: Call<Response<Any?>?>?, t: Throwable?, type: ApiRequest.RequestType?) {
        AppController.getInstance().showAlert(mContext as Activity, true, mContext!!.getString(R.string.error), t!!.localizedMessage)
    }

    /**
     * Routes each reply by the request type passed to MyCallback. The strength reply is only used
     * when both the body and its list are non-null.
     */
    override fun onSuccess(response: Response<Any?>?, type: ApiRequest.RequestType?) {
        when (type) {
            ApiRequest.RequestType.P2P_USERS_STRENGTHS -> {
                strengthModel = response!!.body() as StrengthListModel?
                if (strengthModel != null && strengthModel!!.strengths != null) {
                    strengthAdapter = StrengthFilterAdapter(activity, strengthModel!!.strengths, selectedFilter, this)
                    gvStrengthFilter.adapter = strengthAdapter
                }
            }
            ApiRequest.RequestType.GET_DEPT_BY_ORG_PK -> {
                orgModel = response!!.body() as OrgListModel?
                orgAdapter = OrgFilterAdapter(activity, orgModel!!.results, selectedFilter , this)
                gvOrganizationFilter.adapter = orgAdapter
            }
            else -> {
            }
        }
    }

    /**
     * Maps the tapped label to a key by comparing it with the same string resources used in
     * setupFeedRangeFilters. For example, the last-seven-days label gives "weekly". A label
     * matching none of them leaves feedRange as it was while still updating the position.
     */
    override fun onFeedRangeSelected(feedRangeType: String, position: Int) {
        feedRangePosition = position
        if (feedRangeType == mContext!!.getString(R.string.rdo_btn_overall)) {
            feedRange = "overall"
        }
        if (feedRangeType == mContext!!.getString(R.string.rdo_btn_last_seven_days)) {
            feedRange = "weekly"
        }
        if (feedRangeType == mContext!!.getString(R.string.rdo_btn_last_thirty_days)) {
            feedRange = "monthly"
        }
        if (feedRangeType == mContext!!.getString(R.string.rdo_btn_last_ninety_days)) {
            feedRange = "quaterly"
        }
        // Clears the custom radio's label and check. startDate and endDate keep their values and
        // are still passed on apply.
        rbFilterByCustom.text = getString(R.string.custom)
        rbFilterByCustom.isChecked = false
    }

    /**
     * true gives the display form "day month year"; false gives "year-month-day", the stored form
     * that onCreateView splits on "-".
     */
    private fun formatDate(isFormattedDateRequired: Boolean, year: String, month: String, day: String): String {
        return if (isFormattedDateRequired) {
            "$day $month $year"
        } else {
            "$year-$month-$day"
        }
    }

    /**
     * Takes a 1-based month and sets Calendar.MONTH to month minus one on today's calendar, so 1
     * maps to index 0. It then formats the full month name in the default locale.
     */
    private fun monthName(month: Int): String {
        val cal = Calendar.getInstance()
        val monthDate = SimpleDateFormat("MMMM", Locale.getDefault())
        cal[Calendar.MONTH] = month - 1
        return monthDate.format(cal.time)
    }

    /**
     * Rebuilds both grids from the models, then, when a listener is bound, turns the ticks into
     * FilterModel entries and reports all filter values.
     */
    private fun applyFilters() {
        val radioButton: RadioButton? = rootView?.findViewById(rgFilterByFeedType.checkedRadioButtonId)
        // feedType becomes the checked button's visible text, which is what onCreateView compares
        // against the string resources. With no button found, it becomes null.
        feedType = radioButton?.text as String?
        if (strengthModel != null) {
            strengthAdapter = StrengthFilterAdapter(activity, strengthModel!!.strengths, selectedFilter, this)
            gvStrengthFilter.adapter = strengthAdapter
        }
        if (orgModel != null) {
            orgAdapter = OrgFilterAdapter(activity, orgModel!!.results, selectedFilter, this)
            gvOrganizationFilter.adapter = orgAdapter
        }
        if (listener != null) {
            // Each ticked organisation is appended as a FilterModel with an empty slug and its pk
            // as a string. Ticked strengths are appended below with their slug and an empty pk.
            // selectedFilters is cleared first, so it holds only the current ticks.
            selectedFilters.clear()
            if (orgModel != null) {
                // Pushes the model's list into the new adapter and reads it back, so the loop
                // below walks the list the grid now shows.
                orgAdapter!!.items = orgModel!!.results
                orgAdapter!!.notifyDataSetChanged()
                orgModel!!.results = orgAdapter!!.items
                for (i in 0 until orgModel!!.results!!.size) {
                    selectedFilter =
                        FilterModel(orgModel!!.results!!.get(i).checked, "", orgModel!!.results!!.get(i).pk!!.toString())
                    if (selectedFilter!!.selected!!) {
                        selectedFilters.add(selectedFilter!!)
                    }
                }
            }
            if (strengthModel != null) {
                strengthAdapter!!.strengths = strengthModel!!.strengths
                strengthAdapter!!.notifyDataSetChanged()
                strengthModel!!.strengths = strengthAdapter!!.strengths
                for (i in 0 until strengthModel!!.strengths.size) {
                    selectedFilter =
                        FilterModel(strengthModel!!.strengths.get(i).selected, strengthModel!!.strengths.get(i).slug, "")
                    if (selectedFilter!!.selected!!) {
                        selectedFilters.add(selectedFilter!!)
                    }
                }
            }
            // Sends the models, position, ticks, range, type and dates. The host decides what to
            // do with them; this fragment does not close itself.
            listener!!.onFiltersApplied(
                strengthModel,
                orgModel,
                tabPosition,
                selectedFilters,
                feedRange,
                feedRangePosition,
                feedType,
                startDate,
                endDate
            )
        }
    }

    /**
     * Receives the picker's result. Both ends must be non-null; otherwise nothing changes.
     */
    private inner class ToolbarListener : DateRangeCallback {
        override fun onRangeDateSelected(startDate: DateTime?, endDate: DateTime?) {
            if (startDate != null && endDate != null) {
                // Handle the range selected
                val startDay = startDate.get(Calendar.DAY_OF_MONTH).toString()
                // Month fields are read with Calendar constants and are zero-based, so 1 is added
                // to get a calendar month that monthName and the stored string both expect.
                val startMonth = (startDate.get(Calendar.MONTH) + 1).toString()
                val startYear = startDate.get(Calendar.YEAR).toString()
                val endDay = endDate.get(Calendar.DAY_OF_MONTH).toString()
                val endMonth = (endDate.get(Calendar.MONTH) + 1).toString()
                val endYear = endDate.get(Calendar.YEAR).toString()
                val formattedStartDate = formatDate(
                    true, startYear, monthName(startMonth.toInt()), startDay
                )
                val formattedEndDate = formatDate(
                    true, endYear, monthName(endMonth.toInt()), endDay
                )
                rbFilterByCustom.text =
                    "${getString(R.string.custom)} $formattedStartDate to $formattedEndDate"
                // Storing the custom label as the range makes onCreateView keep this label and
                // leave the presets unselected when the screen is rebuilt.
                feedRange = getString(R.string.custom)
                // Stored without zero padding, for example Y-3-5, matching the split in
                // onCreateView.
                this@AppreciateFilterFragment.startDate = formatDate(false, startYear, startMonth, startDay)
                this@AppreciateFilterFragment.endDate = formatDate(false, endYear, endMonth, endDay)
            }
        }
    }

    /**
     * Every radio button gets a single theme colour for all states. dynamicColor must already be
     * set.
     */
    fun tintRadioButton(radioButton: RadioButton) {
        val colorStateList = ColorStateList.valueOf(Color.parseColor(dynamicColor))

        // buttonTintList exists from API 21, so older versions tint through CompoundButtonCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CompoundButtonCompat.setButtonTintList(radioButton, colorStateList)
        } else {
            radioButton.buttonTintList = colorStateList
        }
    }

    /**
     * Joins the calendar type name, locale language, first day of week, year, month and day with
     * "-". The result is handed to the range picker as "initialDateCalendar".
     */
    companion object {
        private fun calendarToString(calendar: DateTime): String? {
            return (calendar.calendarType
                .name + "-" + calendar.locale.getLanguage()
                    + "-" + calendar.firstDayOfWeek + "-" + calendar.year
                    + "-" + calendar.month
                    + "-" + calendar.dayOfMonth)
        }
    }
}
