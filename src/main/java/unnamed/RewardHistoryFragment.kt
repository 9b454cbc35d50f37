/*
 * Shows the points or redemption history for one year, filtered by a category when one is passed
 * in the arguments, in a paged list under a horizontal year picker. onActivityCreated wires the
 * views, asks for the points summary when not in reward mode, selects the last year and starts the
 * first history request. Tapping a year or reaching the end of the list sends further requests.
 * Every reply comes back through onSuccess or onFailure, keyed by request type: HISTORY replies
 * become HistoryItem rows added to the adapter, and POINTS_SUMMARY fills the available points
 * label. The loading, lastPage and nextUrl fields are shared by the request methods and onSuccess,
 * and they keep loadNextPage from firing while a request is pending or when no later page exists.
 */
package unnamed

import activity.userprofile.MainActivity
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import utils.AppController
import com.velnelin.rewardsm.module.utils.SpanningLinearLayoutManager

class RewardHistoryFragment : BaseFragment(), RestCallback<Any> {

    var mContext: Context? = null
    /**
     * Holds only the rows parsed from the latest HISTORY reply. It is cleared on each reply, while
     * the adapter's own items keep the pages gathered so far.
     */
    var historyItems: MutableList<HistoryItem> = ArrayList()
    private lateinit var historyAdapter: HistoryAdapter
    /**
     * Set to true when a history request goes out. It becomes false again when a HISTORY reply or
     * any failure returns.
     */
    var loading = false
    /**
     * True until a history response brings a "next" address, and again once the server's "next"
     * field comes back as null. loadNextPage then requests no page.
     */
    private var lastPage = true
    /**
     * Written only by a HISTORY reply. loadNextPage reads it only while lastPage is false, and
     * only such a reply sets lastPage to false, so the field is set by then.
     */
    private lateinit var nextUrl: String
    var categoryName: String? = ""
    /**
     * An empty slug means history across all categories. Any other value filters by that category,
     * and categoryName is shown above the list.
     */
    var categorySlug: String? = ""
    /**
     * Passes the tapped year text to onYearSelected, which reloads the history for that year.
     */
    private val yearSelectListener =
        YearSelectListener {
            selectedYear -> onYearSelected(selectedYear = selectedYear)
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The !! holds here because onActivityCreated runs after onCreateView has returned the
        // inflated layout.
        view?.findViewById<RecyclerView>(ViewIds.rvHistory)!!.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

        view?.findViewById<View>(ViewIds.noDataLayout)!!
            .findViewById<TextView>(R.id.tvNoData).text = mContext?.getString(R.string.no_data_to_display)

        // Created once here. onSuccess and onYearSelected use this lateinit field, so they must
        // not run before this line.
        historyAdapter = HistoryAdapter(mContext!!)
        view?.findViewById<RecyclerView>(ViewIds.rvHistory)!!.adapter = historyAdapter

        // isRewardMode is compared with true, so a null value counts as points mode. Reward mode
        // hides both points labels and skips the summary request.
        if (ThemeHelper.getInstance(mContext).isRewardMode == true) { // Redemption
            view?.findViewById<AppCompatTextView>(ViewIds.toolbar_title)!!
                .text = mContext?.getString(R.string.redemption_history)
            view?.findViewById<AppCompatTextView>(ViewIds.tvLblAvailablePoints)!!.visibility = View.GONE
            view?.findViewById<AppCompatTextView>(ViewIds.tvAvailablePoints)!!.visibility = View.GONE
        } else { // Rewards / Points
            val headersMap: MutableMap<String, String> = AppController.getInstance().headers
            if (AppController.isNetworkAvailable())
                // The reply comes back to onSuccess as POINTS_SUMMARY and fills tvAvailablePoints.
                RestService.getInstance(mContext).getTotalPointsSummary(headersMap,
                    MyCallback<Any>(
                        mContext,
                        this,
                        false,
                        "",
                        ApiRequest.RequestType.POINTS_SUMMARY
                    ))
            else
                AppController.getInstance().showAlert(mContext as Activity, true, mContext!!.getString(R.string.error),
                    mContext?.getString(R.string.no_internet_connection))
        }

        val yearsList = getYearList() // Returns a list of years
        view?.findViewById<RecyclerView>(ViewIds.rvYear)!!.layoutManager =
            SpanningLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        view?.findViewById<RecyclerView>(ViewIds.rvYear)!!.setHasFixedSize(true)
        val yearAdapter = YearAdapter(mContext, yearsList, yearSelectListener)
        view?.findViewById<RecyclerView>(ViewIds.rvYear)!!.adapter = yearAdapter
        // by default we select the last year in the list
        val lastYear = yearsList[yearsList.size - 1]
        // The selection is set directly on the adapter, so notifyDataSetChanged is needed to
        // redraw the highlighted year.
        yearAdapter.selectedPosition = yearsList.size - 1
        yearAdapter.notifyDataSetChanged()

        // The history endpoints take the last day of the year, so year Y becomes "Y-12-31".
        val calledYear = "$lastYear-12-31"
        if (categorySlug == "") {
            view?.findViewById<AppCompatTextView>(ViewIds.tvCategoryName)!!.visibility = View.GONE
            loadHistoryByYear(calledYear)
        } else {
            view?.findViewById<AppCompatTextView>(ViewIds.tvCategoryName)!!.visibility = View.VISIBLE
            view?.findViewById<AppCompatTextView>(ViewIds.tvCategoryName)!!.text = categoryName
            loadHistoryByCategoryAndYear(categorySlug!!, calledYear)
        }

        view?.findViewById<LinearLayout>(ViewIds.menuPanel)!!.setOnClickListener { onMenuPanelClick(it) }
        // loadNextPage ignores the page number the adapter sends and uses nextUrl from the last
        // reply.
        historyAdapter.bottomReachedListener = BottomReachedListener { nextPage: Int -> loadNextPage(nextPage) }
        if ("crimson.fullerton.rewardz".contains("examplebrand")) {
            view?.findViewById<AppCompatTextView>(ViewIds.toolbar_title)!!.text =
                mContext?.getString(R.string.history)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The empty default means a fragment created with arguments but without these keys
            // loads the history for all categories.
            categoryName = arguments?.getString("point_category_name", "")
            categorySlug = arguments?.getString("point_category_slug", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_history, container, false)
    }

    /**
     * Clears loading for every request type, so a failed page request does not block later
     * loadNextPage calls.
     */
    override fun onFailure(call: Call<Response<Any>>, throwable: Throwable,
                           apiEndpoint: ApiRequest.RequestType) {
        loading = false
        val message = throwable.localizedMessage
        AppController.getInstance().showAlert(mContext as Activity, true, mContext!!.getString(R.string.error), message)
    }

    override fun onSuccess(mappedResponse: Response<Any>, apiEndpoint: ApiRequest.RequestType?) {
        // loading is cleared before the attachment check, so a HISTORY reply that arrives after
        // the fragment is hidden still unblocks paging. The parsing and view updates below run
        // only while the fragment is added and visible.
        if (apiEndpoint == ApiRequest.RequestType.HISTORY) loading = false
        if (isAdded) {
            if (isVisible) {
                when (apiEndpoint) {
                    ApiRequest.RequestType.HISTORY -> {
                        try {
                            loading = false
                            // The body's toString must yield JSON text for JSONObject to parse it.
                            val jsonResponseHistory = JSONObject(mappedResponse.body().toString())
                            // For a JSON null, org.json getString returns the text "null", which
                            // is what lastPage is compared with. A missing key throws
                            // JSONException, which is caught below and leaves the list as it was.
                            val nextPageUrl = jsonResponseHistory.getString("next")
                            nextUrl = nextPageUrl
                            lastPage = nextPageUrl.equals("null", ignoreCase = true)

                            val resultsJsonArray = jsonResponseHistory.getJSONArray("results")
                            // Cleared first so that only this page's rows are added to the adapter
                            // below.
                            historyItems.clear()
                            var i = 0
                            val size = resultsJsonArray.length()

                            // The do-while runs its body before it tests, so this check keeps an
                            // empty results array from being read at index 0.
                            if (size > 0) {
                                do {
                                    val subJsonObject = resultsJsonArray.getJSONObject(i)
                                    i++
                                    val primaryKey = subJsonObject.getInt("pk")
                                    val reasonObject = subJsonObject.getJSONObject("reason")
                                    var historyCategoryName = reasonObject.getString("category_name")
                                    var historyDate = subJsonObject.getString("created")
                                    // Turns a "yyyy-MM-dd'T'HH:mm:ss" stamp into day and month, so
                                    // a stamp on the fourth of May becomes "04 May". parse(String)
                                    // ignores trailing text after the matched pattern. On a
                                    // ParseException the raw string is kept.
                                    try {
                                        val simpleDateFormat = SimpleDateFormat(
                                            "yyyy-MM-dd'T'HH:mm:ss",
                                            Locale.ENGLISH
                                        )
                                        val dt = simpleDateFormat.parse(historyDate)
                                        val simpleDateFormat1 = SimpleDateFormat("dd MMM", Locale.ENGLISH)
                                        historyDate = simpleDateFormat1.format(dt)
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    }
                                    var historyIcon = subJsonObject.getString("icon")

                                    // Show points with or without decimal
                                    var points =
                                        if (ThemeHelper.getInstance(mContext).hasDecimalPoints())
                                            CharUtils.formatPoints(subJsonObject.getString("points_decimal").toDouble())
                                        else
                                            subJsonObject.getString("points")

                                    points =
                                        if (points.toDouble() < 0)
                                            points + " " + mContext!!.getString(R.string.points)
                                        else if (points.toDouble() == 0.0)
                                            ""
                                        else {
                                            if (historyCategoryName.startsWith("transfer", true)) {
                                                points + " " + mContext!!.getString(
                                                    R.string.points
                                                )
                                            } else {
                                                "+$points ${mContext!!.getString(
                                                    R.string.points
                                                )}"
                                            }
                                        }
                                    // redemption_type replaces the category whatever else the
                                    // context holds. Then only the first matching key in the chain
                                    // below applies, so changing the order of the checks changes
                                    // the titles.
                                    val historyContext = subJsonObject.getJSONObject("context")
                                    var historyTitle = reasonObject.getString("name")
                                    var historyRemarks = ""
                                    if (historyContext.has("redemption_type")) {
                                        historyCategoryName =
                                            historyContext.getString("redemption_type")
                                    }
                                    // The keys present in the context object decide the title and category
                                    if (historyContext.has("facility_location_name")) {
                                        historyTitle =
                                            historyContext.getString("facility_location_name")
                                    } else if (historyContext.has("value")) {
                                        historyTitle = historyContext.getString("value")
                                        // The steps suffix is added only when the category equals
                                        // the localized steps string, ignoring case.
                                        if (historyCategoryName.equals(
                                                mContext!!.getString(R.string.steps),
                                                ignoreCase = true
                                            ))
                                            historyTitle += " " + mContext!!.getString(R.string.steps)
                                    } else if (historyContext.has("event_type")) {
                                        // event_type alone changes nothing. The title and category
                                        // change only when event_name is present too.
                                        if (historyContext.has("event_name")) {
                                            historyTitle =
                                                historyContext.getString("event_name")
                                            historyCategoryName =
                                                historyContext.optString("event_type")
                                        }
                                    } else if (historyContext.has("reward_name")) {
                                        // Reward rows read the category and image path from the
                                        // top-level entry. optString gives "" when a key is
                                        // missing, and the icon is the base URL with the image
                                        // path appended.
                                        historyCategoryName =
                                            subJsonObject.optString("reward_category")
                                        historyTitle = historyContext.getString("reward_name")
                                        historyIcon =
                                            AppController.getInstance().baseUrl + subJsonObject.optString(
                                                "reward_image_url"
                                            )
                                    } else if (historyContext.has("qr_code")) {
                                        // The 'Z' is a literal in the pattern, so the time is read
                                        // in the device's default zone. The output pattern puts a
                                        // literal T between date and time, and the split at T
                                        // gives the date part and the time part, joined by " at "
                                        // as the category.
                                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
                                        val gpsCheckInTime = historyContext.getString("checkin_datetime")
                                        val dt = sdf.parse(gpsCheckInTime)!!
                                        val s_date = SimpleDateFormat("d MMM yyyy 'T' h:mm a", Locale.ENGLISH)
                                        val txtDate = s_date.format(dt)
                                        // the literal 'T' in the pattern separates the date from the time
                                        val dateParts = txtDate.split("T")
                                        historyCategoryName = dateParts[0] + " at " + dateParts[1]
                                        historyTitle = historyContext.getString("qr_code")
                                    } else if (historyContext.has("receipt_number") && historyContext.getString(
                                            "receipt_number"
                                        ) != "null"
                                    ) {
                                        historyRemarks = historyContext.getString("receipt_number")
                                        subJsonObject.getBoolean("is_primary_point")
                                        historyTitle = subJsonObject.getString("product_name")
                                    } else if (historyContext.has("receipt_pk_value")) {
                                        // The title becomes the receipt key value, and the
                                        // category falls back to the reason's name.
                                        historyTitle = historyContext.getString("receipt_pk_value")
                                        historyCategoryName = reasonObject.getString("name")
                                    }


                                    historyItems.add(
                                        HistoryItem(
                                            primaryKey,
                                            historyCategoryName,
                                            historyTitle,
                                            points,
                                            historyDate,
                                            historyIcon,
                                            historyRemarks
                                        )
                                    )
                                } while (i < size)
                            }

                            if (!historyItems.isEmpty()) {
                                view?.findViewById<RecyclerView>(ViewIds.rvHistory)!!.visibility =
                                    View.VISIBLE
                                // Rows are added to the adapter's items, not put in place of them,
                                // so each loaded page extends the list until onYearSelected clears
                                // it.
                                historyAdapter.items.addAll(historyItems)
                                historyAdapter.notifyDataSetChanged()
                                view?.findViewById<View>(ViewIds.noDataLayout)!!.visibility =
                                    View.GONE
                            } else {
                                // A reply with no rows hides the list and shows the no-data
                                // layout.
                                view?.findViewById<RecyclerView>(ViewIds.rvHistory)!!.visibility =
                                    View.GONE
                                view?.findViewById<View>(ViewIds.noDataLayout)!!.visibility = View.VISIBLE
                            }
                        } catch (e: JSONException) {
                            // On malformed JSON the adapter keeps the rows it had, and loading is
                            // already false.
                            e.printStackTrace()
                        }
                    }
                    ApiRequest.RequestType.POINTS_SUMMARY -> {
                        // The label is the remaining points and the localized unit joined by a
                        // space. In decimal mode the value comes from remaining_points_decimal.
                        val jsonObject = JSONObject(mappedResponse.body().toString())
                        val availablePoints =
                            if (ThemeHelper.getInstance(mContext).hasDecimalPoints()) {
                                String.format(
                                    "%s %s",
                                    CharUtils.formatPoints(jsonObject.getString(
                                        "remaining_points_decimal"
                                    ).toDouble()), mContext?.getString(R.string.points))
                            } else {
                                String.format(
                                    "%s %s",
                                    jsonObject.getString("remaining_points"),
                                    mContext?.getString(R.string.points)
                                )
                            }


                        // Checks the fragment's state again before writing, because the summary
                        // request may finish after the fragment leaves the screen.
                        if (activity != null && isAdded && isVisible)
                            view?.findViewById<AppCompatTextView>(ViewIds.tvAvailablePoints)!!.text = availablePoints
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Sends the category-filtered history request for the year ending on calledYear. The reply
     * reaches onSuccess as HISTORY.
     */
    private fun loadHistoryByCategoryAndYear(
        categorySlug: String,
        calledYear: String,
    ) {
        val networkAvailable = AppController.isNetworkAvailable()
        if (networkAvailable) {
            // Set before the call so loadNextPage waits until this reply or a failure clears it.
            // When offline, only the alert is shown and loading is left unchanged.
            loading = true
            RestService.getInstance(mContext)
                .getHistoryByCategoryAndYear(
                    AppController.getInstance().headers,
                    categorySlug,
                    calledYear,
                    MyCallback<Any>(
                        mContext, this, true,
                        mContext?.getString(R.string.loading_data),
                        ApiRequest.RequestType.HISTORY
                    )
                )
        } else {
            AppController.getInstance().showAlert(
                mContext as Activity, true, mContext!!.getString(R.string.error),
                mContext?.getString(R.string.no_internet_connection)
            )
        }
    }


    /**
     * This method should only be called when categorySlug is empty
     * @param calledYear last day of the year to load, as yyyy-12-31
     */
    private fun loadHistoryByYear(calledYear: String) {
        val networkAvailable = AppController.isNetworkAvailable()
        if (networkAvailable) {
            // As in the category request, loading is set first so that bottom-of-list events wait
            // for this reply.
            loading = true
            RestService.getInstance(mContext).getHistoryByYear(
                AppController.getInstance().headers,
                calledYear,
                MyCallback<Any>(
                    mContext, this, true,
                    mContext?.getString(R.string.loading_data),
                    ApiRequest.RequestType.HISTORY
                )
            )
        } else {
            AppController.getInstance()
                .showAlert(
                    mContext as Activity, true, mContext!!.getString(R.string.error),
                    mContext?.getString(R.string.no_internet_connection)
                )
        }
    }

    fun onMenuPanelClick(view: View?) {
        // Opens the drawer held by MainActivity from the start edge.
        MainActivity.drawer.openDrawer(Gravity.START)
    }

    /**
     * Requests the page at nextUrl only when the last reply had a next address and no history
     * request is pending. Setting loading at once drops further bottom events until the reply
     * comes back.
     */
    private fun loadNextPage(position: Int) {
        if (!lastPage && !loading) {
            val networkAvailable = AppController.isNetworkAvailable()
            if (networkAvailable) {
                loading = true
                RestService.getInstance(mContext).getNextPageHistory(
                    AppController.getInstance().headers,
                    nextUrl,
                    MyCallback<Any>(
                        mContext, this, true,
                        mContext?.getString(R.string.loading_data),
                        ApiRequest.RequestType.HISTORY
                    )
                )
            } else {
                AppController.getInstance()
                    .showAlert(
                        mContext as Activity, true, mContext!!.getString(R.string.error),
                        mContext?.getString(R.string.no_internet_connection)
                    )
            }
        }
    }

    private fun onYearSelected(selectedYear: String){
        // Both lists are cleared and redrawn first, so rows from the earlier year vanish before
        // the new year's request goes out.
        historyItems.clear()
        historyAdapter.items.clear()
        historyAdapter.notifyDataSetChanged()

        // The tapped year Y becomes "Y-12-31", and the same empty-slug rule as the first load
        // picks the endpoint.
        val calledYear = "$selectedYear-12-31"
        if (categorySlug == "") {
            loadHistoryByYear(calledYear)
        } else {
            loadHistoryByCategoryAndYear(categorySlug!!, calledYear)
        }
    }
}
