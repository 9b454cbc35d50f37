/*
 * Shows the user's redemptions for one year in a paged list, narrowed by a category spinner and a
 * voucher-status popup filter. onAttach caches the context, theme helper and font span, onCreate
 * reads the categories from the arguments, onActivityCreated wires the adapters and listeners, and
 * onResume builds the year selector and starts the first load. Every request is enqueued with this
 * fragment as its callback, so results return to onSuccess, where the request type picks between
 * appending a list page and opening a detail screen. The fields selectedDate, selectedCategorySlug
 * and selectedVoucherStatuses decide which query runs, while voucherStatusList holds the popup's
 * unapplied checkbox state.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnelin.rewardsm.module.activities.RedeemedRewardActivity
import com.velnelin.rewardsm.module.utils.SpanningLinearLayoutManager

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException

import retrofit2.Call
import retrofit2.Response

/**
 * Each request it enqueues is built with this fragment as the callback, so responses and errors
 * arrive in onSuccess and onFailure tagged with a request type that selects the branch.
 */
class MyRewardsFragment : BaseFragment(), ApiCallback<Any> {
    /**
     * Read from the arguments in onCreate and unwrapped with !! in onActivityCreated, so the
     * fragment must be created through newInstance or given the same argument key.
     */
    private var rewardCategories: MutableList<RewardCategory>? = null
    /**
     * The `next` value from the last MY_REDEMPTION response; loadMoreRedemptions requests this URL
     * directly instead of rebuilding a query.
     */
    private var nextPageUrl: String? = null
    /**
     * Set true only in loadMoreRedemptions just before enqueueing, and cleared in the
     * MY_REDEMPTION branch of onSuccess and in onFailure, so repeated bottom-reached callbacks
     * start at most one page request at a time.
     */
    private var isLoading = false
    /**
     * Stored in onAttach and used in place of requireContext(); several dialog calls cast it to
     * Activity.
     */
    private var context: Context? = null
    private lateinit var redemptionAdapter: MyActivityAdapter
    private lateinit var voucherStatusAdapter: VoucherStatusAdapter
    /**
     * True when the server's next link is null or the text "null" in any case; once true,
     * loadMoreRedemptions returns without requesting.
     */
    private var isLastPage = false
    private lateinit var sharedDatabase: ThemeHelper
    /**
     * The popup's working copy: each tap toggles isSelected here, and nothing reaches the query
     * until Apply copies the checked codes into selectedVoucherStatuses.
     */
    private val voucherStatusList: ArrayList<VoucherStatusFilter> = arrayListOf()
    /**
     * Applied status codes. Empty means no status filter, and fetchFilteredRedemptions adds them
     * to the URL only when it holds one or two codes.
     */
    private val selectedVoucherStatuses: ArrayList<Int> = arrayListOf()
    /**
     * "all" (compared ignoring case) means no category parameter; otherwise the slug goes into the
     * filtered URL.
     */
    private var selectedCategorySlug = "all"
    /**
     * Always written as year plus "-12-31" by onResume or onYearSelected, and empty until the
     * first onResume.
     */
    private var selectedDate = ""
    /**
     * Applied to the selected spinner label so the chosen category shows in the semibold font.
     */
    private lateinit var semiBoldFace: TypefaceSpan
    /**
     * Stays false until the user touches the spinner or its arrow, and is never reset. While
     * false, onItemSelected only restyles the label, so the spinner's automatic first selection
     * does not clear the list or start a request.
     */
    private var isCategorySpinnerTouched = false

    /**
     * The message view inside the no-data layout; onSuccess fills it when a page comes back empty.
     */
    private lateinit var tvNoData: TextView

    /**
     * Caches the context, the ThemeHelper instance and the semibold span here, because
     * onActivityCreated and the listeners use them before any view work.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        sharedDatabase = ThemeHelper.getInstance(context)
        val typefaceSemiBold = ResourcesCompat.getFont(context, FontRes.sf_pro_display_semibold)
        semiBoldFace = CustomTypefaceSpan("", typefaceSemiBold)
    }


    /**
     * Reads the parcelable category list that newInstance stored under ARG_REWARD_CATEGORY_LIST.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            rewardCategories = it.getParcelableArrayList(ARG_REWARD_CATEGORY_LIST)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds2.fragment_my_activity, container, false)
    }

    /**
     * Wires views, adapters and listeners but fetches nothing; the first load happens in onResume,
     * which runs after this.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The points panel is shown by default and hidden only when the "cerra_rewards" preference
        // is true.
        requireView().findViewById<LinearLayout>(ResourceIds.llRemainingPoints).visibility = View.VISIBLE
        if (sharedDatabase.preferences.getBoolean("cerra_rewards", false))
            requireView().findViewById<LinearLayout>(ResourceIds.llRemainingPoints).visibility = View.GONE

        redemptionAdapter = MyActivityAdapter(context!!)
        requireView().findViewById<RecyclerView>(ResourceIds.rvMyRewards).apply {
            layoutManager = LinearLayoutManager(this@MyRewardsFragment.context, RecyclerView.VERTICAL, false)
            adapter = redemptionAdapter
        }

        try {
            // The !! throws if no category list was passed in the arguments; the catch handles
            // only JSONException.
            val categoryAdapter = CategoryAdapter(context!!, LayoutIds2.item_reward_category_filter, ResourceIds.tvRewardCategoryName, rewardCategories!!)
            requireView().findViewById<Spinner>(ResourceIds.spCategory).adapter = categoryAdapter
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        requireView().findViewById<ImageView>(ResourceIds.ivWallet).setColorFilter(Color.parseColor(ThemeHelper.getInstance(context).getThemeColor()))
        // Created once and reused by every popup that showVoucherStatusFilter opens, so its items
        // outlive each popup.
        voucherStatusAdapter = VoucherStatusAdapter(context!!)

        tvNoData = requireView().findViewById<View>(ResourceIds.noDataLayout).findViewById(ResourceIds.tvNoData)

        requireView().findViewById<LinearLayout>(ResourceIds.llVoucherStatusFilter).setOnClickListener {
            showVoucherStatusFilter(it)
        }
        // The passed value goes in as loadMoreRedemptions' page argument, but the next request
        // follows nextPageUrl.
        redemptionAdapter.setBottomReachedListener {
            loadMoreRedemptions(it)
        }

        redemptionAdapter.setClickListener(object : MyActivityAdapter.OnMyActivityListClickListener {
            override fun onUseNow(itemPk: Int, itemStatus: Int, rewardsCategory: String) {
                // Skips the detail only when both hold: the category is "e-voucher" (any case) and
                // the status is EXPIRED. An expired item in another category, or an unexpired
                // e-voucher, still opens.
                if (!rewardsCategory.equals("e-voucher", true) || itemStatus != RewardStatus.EXPIRED.code)
                    openRedemptionDetail(itemPk)
            }

            // Opens the UseRedeemedRewardFragment overlay for the tapped row; see
            // showIntermediateFragment.
            override fun onRedeem(redemptionPK: Int, redemptionType: String, itemPosition: Int) {
                showIntermediateFragment(redemptionPK,redemptionType,itemPosition)
            }
        })

        requireView().findViewById<Spinner>(ResourceIds.spCategory).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The label is restyled on every selection, including the automatic first one,
                // because this runs before the touch check.
                if (view != null) {
                    val tvCategoryName = view.findViewById<TextView>(ResourceIds.tvRewardCategoryName)
                    val categoryName = tvCategoryName.text.toString()
                    val spanText = SpannableString(categoryName)
                    spanText.setSpan(semiBoldFace, 0, categoryName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvCategoryName.text = spanText
                }

                // Returns before any data work until the user has touched the spinner or arrow, so
                // programmatic selections made before that do not fetch.
                if (!isCategorySpinnerTouched)
                    return

                // Assumes parent is non-null and that every item is a RewardCategory, which holds
                // because CategoryAdapter's getItem returns from the category list.
                val selectedCategory = parent?.getItemAtPosition(position) as RewardCategory
                // Clears first because onSuccess appends results to the existing rows; without
                // this a new category's results would follow the old ones.
                redemptionAdapter.clearItems()
                selectedCategorySlug = selectedCategory.categorySlug

                //no category and no voucher status filter: load the plain yearly list
                if (selectedCategorySlug.equals("all", true) && selectedVoucherStatuses.size <= 0) {
                    fetchMyRedemptions(selectedDate)
                    return
                }
                //a category or voucher status filter is applied
                fetchFilteredRedemptions()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Marks the spinner as touched before opening it, so the next selection fetches.
        requireView().findViewById<ImageView>(ResourceIds.ivSpinnerArrow).setOnClickListener {
            openCategorySpinner(it)
        }
        // Touches only mark the spinner as touched; onSpinnerTouch returns false, so the spinner
        // still opens normally.
        requireView().findViewById<Spinner>(ResourceIds.spCategory).setOnTouchListener { view, motionEvent ->
            onSpinnerTouch(view, motionEvent)
        }
    }

    /**
     * Runs on every return to the fragment: it empties the list, rebuilds the year selector and
     * selects the last year in the list.
     */
    override fun onResume() {
        super.onResume()
        redemptionAdapter.clearItems()
        val mYearList = getYearList()
        requireView().findViewById<RecyclerView>(ResourceIds.rvYear).layoutManager = SpanningLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ResourceIds.rvYear).setHasFixedSize(true)

        val mYearAdapter = YearAdapter(context, mYearList, yearSelectListener)
        requireView().findViewById<RecyclerView>(ResourceIds.rvYear).adapter = mYearAdapter
        // Takes the last entry of getYearList, so that list must not be empty. If the last entry
        // is Y, the date becomes Y-12-31.
        selectedDate = "${mYearList[mYearList.size - 1]}-12-31"
        mYearAdapter.selectedPosition = mYearList.size - 1
        mYearAdapter.notifyDataSetChanged()

        // Puts the category back to "all" on resume. Once the spinner has been touched, this
        // fires the listener, which clears the list and fetches, so only one path loads data.
        if (requireView().findViewById<Spinner>(ResourceIds.spCategory).selectedItemPosition > 0) {
            requireView().findViewById<Spinner>(ResourceIds.spCategory).setSelection(0, true)
        } else {
            // The spinner is already on "all", so the listener will not fire. This direct fetch
            // sends only the date, with no voucher-status parameter.
            fetchMyRedemptions(selectedDate)
        }
    }

    /**
     * Called from the arrow icon: sets the touch flag and opens the spinner's dropdown as if the
     * spinner itself was tapped.
     */
    private fun openCategorySpinner(view: View) {
        isCategorySpinnerTouched = true
        requireView().findViewById<Spinner>(ResourceIds.spCategory).performClick()
    }

    /**
     * Returns false so the spinner still receives and handles the touch; only the flag is set.
     */
    private fun onSpinnerTouch(view: View, motionEvent: MotionEvent): Boolean {
        isCategorySpinnerTouched = true
        return false
    }


    /**
     * Builds a new PopupWindow each time it opens, positioned at the screen coordinates of the
     * tapped filter row. Every way of closing it runs onVoucherFilterDismissed.
     */
    private fun showVoucherStatusFilter(view: View) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val anchorPointXY = Point()
        anchorPointXY.x = location[0]
        anchorPointXY.y = location[1]
        val popupView = LayoutInflater.from(context).inflate(LayoutIds2.popup_voucher_status_filter, null)
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = popupView
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        popupWindow.width = LinearLayout.LayoutParams.WRAP_CONTENT
        popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT

        val btnSelectAll: Button = popupView.findViewById(ResourceIds.btnSelectAll)
        val btnApply: Button = popupView.findViewById(ResourceIds.btnApply)
        // Assumes the Apply button's background is a GradientDrawable, so that it can be filled
        // with the theme color.
        val btnBackground: GradientDrawable = btnApply.background as GradientDrawable
        btnBackground.setColor(Color.parseColor(ThemeHelper.getInstance(context).getThemeColor()))
        val rvVoucherStatuses: RecyclerView = popupView.findViewById(ResourceIds.rvVoucherStatusFilter)
        rvVoucherStatuses.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvVoucherStatuses.adapter = voucherStatusAdapter

        // The first opening seeds the three statuses, all checked; later openings show the
        // existing list as last resynced on dismiss.
        if (voucherStatusList.size < 1)
            initVoucherStatuses()
        else
            voucherStatusAdapter.setItems(voucherStatusList)

        btnSelectAll.setOnClickListener {
            resetVoucherStatusFilter(popupWindow, it)
        }
        btnApply.setOnClickListener {
            applyVoucherStatusFilter(popupWindow, it)
        }

        // Only flips the working list; the query is unchanged until Apply.
        voucherStatusAdapter.setChangeListener(object : VoucherStatusAdapter.VoucherStatusChangeListener {
            override fun onVoucherStatusChanged(position: Int) {
                voucherStatusList[position].isSelected = !voucherStatusList[position].isSelected
            }
        })
        popupWindow.setOnDismissListener {
            onVoucherFilterDismissed()
        }

        // With NO_GRAVITY the popup's top-left corner sits at the anchor's on-screen top-left
        // corner, so it opens over the filter row.
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, anchorPointXY.x, anchorPointXY.y)
    }


    /**
     * Rebuilds the applied codes from the checked rows, skipping duplicates. If USE_NOW and
     * RECEIVED are checked, two codes result and the URL gets two voucher_status parameters. If
     * all three are checked, three codes result and fetchFilteredRedemptions adds no status
     * parameter.
     */
    private fun applyVoucherStatusFilter(popupWindow: PopupWindow, view: View) {
        if (voucherStatusList.size > 0) {
            selectedVoucherStatuses.clear()
            for (statusFilter in voucherStatusList) {
                if (statusFilter.isSelected && !selectedVoucherStatuses.contains(statusFilter.voucherStatusCode)) {
                    selectedVoucherStatuses.add(statusFilter.voucherStatusCode)
                }
            }
        }
        // With nothing checked, the popup resets to all checked and the applied selection stays
        // empty, so the query runs without a status filter.
        if (selectedVoucherStatuses.size == 0) {
            initVoucherStatuses()
        }
        fetchFilteredRedemptions()
        // Dismissing runs onVoucherFilterDismissed, which resyncs the checkboxes from the codes
        // just applied.
        popupWindow.dismiss()

    }

    /**
     * Discards unapplied toggles. Each row's checkbox is set again from the applied codes. For
     * example, if USE_NOW was applied and the user unchecks it and then taps outside, reopening
     * shows USE_NOW checked. With no applied codes, every row returns to checked.
     */
    private fun onVoucherFilterDismissed() {
        if (selectedVoucherStatuses.size > 0) {
            voucherStatusList.forEach { filterItem ->
                filterItem.isSelected = selectedVoucherStatuses.contains(filterItem.voucherStatusCode)
            }
            voucherStatusAdapter.setItems(voucherStatusList)
        } else {
            initVoucherStatuses()
        }

    }

    /**
     * Select All: all three statuses checked, no applied codes, then a query with only the date
     * and category.
     */
    private fun resetVoucherStatusFilter(popupWindow: PopupWindow, view: View) {
        initVoucherStatuses()
        fetchFilteredRedemptions()
        popupWindow.dismiss()
    }

    /**
     * Drops the response when the fragment is no longer added or visible, so a late reply after
     * navigation does not touch views or start an activity.
     */
    override fun onSuccess(response: Response<Any>, requestType: ApiRequest.RequestType) {
        if (!isAdded || !isVisible)
            return

        when (requestType) {

            // Shared by the plain, filtered and next-page requests. Every result here is appended
            // to the list, so callers that start a new query clear the adapter first.
            ApiRequest.RequestType.MY_REDEMPTION -> {
                val rewardResponse = response.body() as RedemptionResponse
                isLoading = false
                nextPageUrl = rewardResponse.next
                isLastPage = rewardResponse.next == null || rewardResponse.next.equals("null", true)

                // Only a page with results shows the list. An empty page hides the list and shows
                // the no-data message.
                if (rewardResponse.results.isNotEmpty()) {
                    requireView().findViewById<View>(ResourceIds.noDataLayout).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(ResourceIds.rvMyRewards).visibility = View.VISIBLE

                    val results = rewardResponse.results

                    redemptionAdapter.rewardList.addAll(results)
                    redemptionAdapter.notifyDataSetChanged()

                    // The balance is taken from the first result's user_points and saved in
                    // preferences. The label below reads the saved value, so an empty page still
                    // shows the last stored balance, or "" if none was ever saved.
                    if (rewardResponse.results[0].user_points != null) {
                        val points = rewardResponse.results[0].user_points.toString()
                        sharedDatabase.editor.putString("remaining_points", points).apply()
                    }
                } else {
                    tvNoData.text = context?.getString(StringResourceIds.no_redemptions_available)
                    requireView().findViewById<View>(ResourceIds.noDataLayout).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(ResourceIds.rvMyRewards).visibility = View.GONE
                }

                requireView().findViewById<TextView>(ResourceIds.tvUserRemainingPoints).text = sharedDatabase.preferences.getString("remaining_points", "").toString()

            }

            // Flattens the detail response into plain values and opens RedeemedRewardActivity with
            // them.
            ApiRequest.RequestType.REDEMPTION_DETAIL -> {
                val item: RedemptionDetailModel = response.body() as RedemptionDetailModel

                var locationName: String? = ""
                var locationPhone: String? = ""
                var locationEmail: String? = ""
                // Latitude and longitude stay -9999.0 unless the first selected location has
                // coordinates.
                var locationLat: Double = -9999.0
                var locationLong: Double = -9999.0

                val website = item.website ?: ""

                val locations = item.selected_reward_location
                if (locations != null && locations.isNotEmpty()) {
                    // Only the first selected location is used, for the name, contact details and
                    // coordinates.
                    val location = locations[0]
                    locationName = location.name + ", " + location.address
                    if (location.contact_details != null) {
                        locationPhone = location.contact_details.phone
                        locationEmail = location.contact_details.email
                    }

                    if (location.coordinates.isNotEmpty()) {
                        // Index 1 is read as latitude and index 0 as longitude.
                        locationLat = location.coordinates[1].toDouble()
                        locationLong = location.coordinates[0].toDouble()
                    }
                }

                // When reward_location is null and common contact details exist, their phone and
                // email replace any values taken from the selected location above.
                if (item.reward_location == null && item.commonContactDetails != null) {
                    locationPhone = item.commonContactDetails.phone
                    locationEmail = item.commonContactDetails.email
                }

                val points = if (item.reward_points != null) item.reward_points.toString() else ""
                var validity = if (item.reward_validity != null) item.reward_validity else ""

                val pin: String
                val cardNumber: String
                val evoucherUrl: String

                var fetchDataFromApi = false
                var qrCode = item.barcode_url

                // without a barcode the QR code is used and the voucher data is fetched from the API
                if (item.barcode_url.trim() == "" && item.qrcode_url != null) {
                    qrCode = item.qrcode_url
                    fetchDataFromApi = true
                }

                // The server timestamp is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and
                // reformatted as "dd MMMM yyyy" in English. DateFormat.parse(String) stops after
                // the seconds, so any text after them is ignored.
                if (validity != "") {
                    val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                    val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
                    validity = formatter.format(parser.parse(validity))
                }

                // Without user_data, the PIN, card number and e-voucher URL are all passed as
                // empty strings.
                if (item.user_data != null) {
                    evoucherUrl = item.user_data.evoucher ?: ""
                    pin = item.user_data.pin ?: ""
                    cardNumber = item.user_data.cardNumber ?: ""
                } else {
                    pin = ""
                    cardNumber = ""
                    evoucherUrl = ""
                }


                val merchantDesc = item.merchant_description ?: ""
                // The arguments are positional, so their order must match createIntent's parameter
                // list. The blank strings, the 0, the booleans and the empty list are fixed values
                // passed on every call from here.
                val intent = RedeemedRewardActivity.createIntent(
                    context!!,
                    item.redemption_type,
                    "",
                    "",
                    item.reward_name,
                    points,
                    validity,
                    merchantDesc,
                    locationName,
                    item.redemption_help_text,
                    "",
                    website,
                    locationPhone,
                    locationEmail,
                    locationLat,
                    locationLong,
                    evoucherUrl,
                    qrCode,
                    item.pk.toString(),
                    "",
                    "",
                    item.reward_category,
                    item.voucher_status,
                    0,
                    true,
                    fetchDataFromApi,
                    arrayListOf(),
                    "",
                    false,
                    pin,
                    cardNumber)

                startActivity(intent)
            }

            else -> {
            }
        }
    }

    /**
     * Clears isLoading so a failed page can be requested again, then shows the error message in a
     * dialog on the host activity.
     */
    override fun onFailure(call: Call<Response<Any>>, t: Throwable, requestType: ApiRequest.RequestType) {
        isLoading = false
        DialogHelper.getInstance().showDialog(context as Activity, true, (context as Activity).getString(StringResourceIds.error), t.localizedMessage)
    }

    /**
     * ###################################################################
     * #########################Functions ################################
     * ###################################################################
     */
    private fun initVoucherStatuses() {
        // Resets both the working list and the applied codes: three rows for USE_NOW, USE_LATER
        // and RECEIVED, all checked, and an empty selection, which means no status filter.
        voucherStatusList.clear()
        selectedVoucherStatuses.clear()

        voucherStatusList.add(VoucherStatusFilter(RewardStatus.USE_NOW.code, context?.getString(StringResourceIds.status_used)!!, true))
        voucherStatusList.add(VoucherStatusFilter(RewardStatus.USE_LATER.code, context?.getString(StringResourceIds.status_not_used)!!, true))
        voucherStatusList.add(VoucherStatusFilter(RewardStatus.RECEIVED.code, context?.getString(StringResourceIds.status_received)!!, true))

        // Pushes the reset into the shared adapter, so an open popup shows it immediately.
        voucherStatusAdapter.setItems(voucherStatusList)
    }


    /**
     * Follows nextPageUrl for the next page. It does nothing when the last page was reached or a
     * page request is still in flight.
     */
    private fun loadMoreRedemptions(page: Int) {
        if (isLastPage || isLoading) {
            return
        }
        if (DialogHelper.isNetworkAvailable()) {
            val headers = DialogHelper.getInstance().headers
            val callback = ApiCallback2<RedemptionResponse>(context, this, true, context?.getString(StringResourceIds.loading_data), ApiRequest.RequestType.MY_REDEMPTION)
            // Each fetch calls ApiService.getInstance(context) before it reads ApiService.api.
            ApiService.getInstance(context)
            // Set before enqueueing, so a second bottom-reached callback arriving before the
            // response is ignored.
            isLoading = true
            ApiService.api.getNextPageRedemption(headers, nextPageUrl).enqueue(callback)
        } else {
            DialogHelper.getInstance().showDialog(context as Activity, true, context?.getString(StringResourceIds.error), context?.getString(StringResourceIds.no_internet_connection))
        }
    }


    private fun openRedemptionDetail(pk: Int) {

        fetchRedemptionDetail(pk)
    }

    /**
     * Updates the row at itemPosition only if it still holds redemptionPk. Physical delivery or
     * product types become RECEIVED, and any other type becomes USE_NOW. itemPosition must be a
     * valid index into rewardList.
     */
    fun onRedemptionStatusChanged(itemPosition: Int, redemptionPk: Int, voucherStatus: Int) {
        val redeemedItem = RewardStatus.USE_NOW
        val item = redemptionAdapter.rewardList[itemPosition]
        if (item.pk == redemptionPk) {
            if (item.redemption_type.equals("physical_delivery", true) || item.redemption_type.equals("physical_product", true)) {
                item.voucher_status = RewardStatus.RECEIVED.code
            } else {
                item.voucher_status = redeemedItem.code
            }
            redemptionAdapter.notifyItemChanged(itemPosition)
        }

        // When the reported status is USE_NOW, the detail is fetched, and onSuccess then opens
        // RedeemedRewardActivity for it.
        if (voucherStatus == redeemedItem.code)
            fetchRedemptionDetail(redemptionPk)
    }

    /**
     * Passed to the YearAdapter that onResume creates.
     */
    private var yearSelectListener = YearSelectListener {
        onYearSelected(it)
    }

    /**
     * A new year resets the status filter to none, empties the list and returns the category to
     * "all". It then loads through the spinner listener when the spinner was not on "all", or
     * directly otherwise.
     */
    private fun onYearSelected(selectedYear: String) {
        selectedDate = "$selectedYear-12-31"
        initVoucherStatuses()
        redemptionAdapter.clearItems()

        if (requireView().findViewById<Spinner>(ResourceIds.spCategory).selectedItemPosition > 0) {
            requireView().findViewById<Spinner>(ResourceIds.spCategory).setSelection(0,true)
        } else {
            fetchMyRedemptions(selectedDate)
        }
    }

    /**
     * ###########################  APIs  #################################################
     */
    private fun fetchMyRedemptions(currentDate: String) {
        // Sends only the date. Unlike loadMoreRedemptions, it neither checks nor sets isLoading or
        // isLastPage.
        if (DialogHelper.isNetworkAvailable()) {
            val headers = DialogHelper.getInstance().headers
            val callback = ApiCallback2<RedemptionResponse>(context, this, true, context?.getString(StringResourceIds.loading_data), ApiRequest.RequestType.MY_REDEMPTION)
            ApiService.getInstance(context)
            ApiService.api.getMyRedemption(headers, currentDate).enqueue(callback)
        } else {
            DialogHelper.getInstance().showDialog(context as Activity, true, context?.getString(StringResourceIds.error), context?.getString(StringResourceIds.no_internet_connection))
        }
    }


    /**
     * Builds the yearly URL by hand. With date D, slug "food" and one code c, the URL ends in
     * "?date=D&category=food&voucher_status=c". With zero or three codes, no voucher_status
     * parameter is added.
     */
    private fun fetchFilteredRedemptions() {
        // Cleared here because onSuccess appends, and every caller expects a fresh list.
        redemptionAdapter.clearItems()
        var url = "${DialogHelper.getInstance().baseUrl}redemptions/api/redemptions/yearly/?date=${selectedDate}"

        if (!selectedCategorySlug.equals("all", true)) {
            url = "$url&category=$selectedCategorySlug"
        }

        if (selectedVoucherStatuses.size in 1..2) {
            url = if (selectedVoucherStatuses.size > 1) {
                "$url&voucher_status=${selectedVoucherStatuses[0]}&voucher_status=${selectedVoucherStatuses[1]}"
            } else {
                "$url&voucher_status=${selectedVoucherStatuses[0]}"
            }
        }
        if (DialogHelper.isNetworkAvailable()) {
            val headers = DialogHelper.getInstance().headers
            val callback = ApiCallback2<RedemptionResponse>(context, this, true, context?.getString(StringResourceIds.loading_data), ApiRequest.RequestType.MY_REDEMPTION)
            ApiService.getInstance(context)
            ApiService.api.getFilteredRedemptionList(headers, url).enqueue(callback)
        } else {
            DialogHelper.getInstance().showDialog(context as Activity, true, context?.getString(StringResourceIds.error), context?.getString(StringResourceIds.no_internet_connection))
        }
    }

    /**
     * Its response reaches the REDEMPTION_DETAIL branch of onSuccess, which starts
     * RedeemedRewardActivity.
     */
    private fun fetchRedemptionDetail(pk: Int) {
        if (DialogHelper.isNetworkAvailable()) {
            val headers = DialogHelper.getInstance().headers
            val callback = ApiCallback2<RedemptionDetailModel>(context, this, true, context?.getString(StringResourceIds.loading_data), ApiRequest.RequestType.REDEMPTION_DETAIL)
            ApiService.getInstance(context)
            ApiService.api.getRedemptionDetail(headers, pk).enqueue(callback)
        } else {
            DialogHelper.getInstance().showDialog(context as Activity, true, context?.getString(StringResourceIds.error), context?.getString(StringResourceIds.no_internet_connection))
        }
    }

    /**
     * Adds the overlay only when none with this tag exists, so repeated taps do not stack copies.
     * It goes on the back stack, so Back removes it, with slide animations both ways. The pk, type
     * and row position go into its arguments under these keys.
     */
    private fun showIntermediateFragment(redemptionPK: Int, redemptionType: String, itemPosition: Int) {
        if (childFragmentManager.findFragmentByTag(INTERMEDIATE_FRAGMENT) == null) {
            val bundle = Bundle()
            bundle.putInt("Redemption_PK", redemptionPK)
            bundle.putString("Redemption_Type", redemptionType)
            bundle.putInt("Item_Position", itemPosition)
            val mUseRedeemedRewardFragment = UseRedeemedRewardFragment()
            mUseRedeemedRewardFragment.arguments = bundle
            childFragmentManager.commit {
                setCustomAnimations(AnimationResources.slide_up, AnimationResources.slide_down, AnimationResources.slide_up, AnimationResources.slide_down)
                add(ResourceIds.fragmentContainer, mUseRedeemedRewardFragment, INTERMEDIATE_FRAGMENT)
                addToBackStack(null)
            }
        }
    }
    /**
     * ###################################################################
     * ###########################  data classes #################################
     * ###################################################################
     */

    data class VoucherStatusFilter(
        val voucherStatusCode: Int,
        val voucherStatusName: String,
        var isSelected: Boolean
    )

    /**
     * getItem and getCount read the same list given to the super constructor. getView and
     * getDropDownView share one builder, so the closed spinner and its dropdown rows use the same
     * layout.
     */
    private inner class CategoryAdapter(context: Context, resource: Int, textViewResourceId: Int, private var categories: MutableList<RewardCategory>) : ArrayAdapter<RewardCategory>(context, resource, textViewResourceId, categories) {
        private val inflater: LayoutInflater = LayoutInflater.from(this@MyRewardsFragment.context)

        override fun getItem(position: Int): RewardCategory? {
            return categories[position]
        }

        /**
         * Item ids are simply the positions.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return categories.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            return getCategoryView(convertView, position, parent)
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
            return getCategoryView(convertView, position, parent)
        }


        /**
         * Reuses a recycled view through the holder kept in its tag, and inflates a new view only
         * when none is given. Each call sets the plain category name.
         */
        private fun getCategoryView(convertView: View?, position: Int, parent: ViewGroup): View? {
            val category = categories[position]
            var currentConvertView: View? = convertView
            val holder: CategoryHolder
            if (convertView == null) {
                val categoryView = inflater.inflate(LayoutIds2.item_reward_category_filter, parent, false)
                currentConvertView = categoryView
                holder = CategoryHolder(categoryView)
                categoryView.tag = holder
            } else {
                holder = convertView.tag as CategoryHolder
            }
            holder.textView.text = category.categoryName
            return currentConvertView
        }

        /**
         * Caches the name TextView so recycled rows skip findViewById.
         */
        internal inner class CategoryHolder(view: View) {
            val textView: TextView = view.findViewById(ResourceIds.tvRewardCategoryName)

        }
    }

    /**
     * Parcelable so the category list can travel in the fragment arguments. Two categories are
     * equal when both the name and the slug match, and hashCode combines the same two fields.
     */
    class RewardCategory(val categoryName: String, val categorySlug: String) : Parcelable {

        /**
         * Reads in the same order that writeToParcel writes, name then slug. The !! throws if
         * either string was written as null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!) {
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(categoryName)
            parcel.writeString(categorySlug)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RewardCategory) return false

            if (categoryName != other.categoryName) return false
            if (categorySlug != other.categorySlug) return false

            return true
        }

        override fun hashCode(): Int {
            var result = categoryName.hashCode()
            result = 31 * result + categorySlug.hashCode()
            return result
        }

        override fun toString(): String {
            return "RewardCategory(categoryName=$categoryName, categorySlug=$categorySlug)"
        }


        /**
         * A companion named CREATOR becomes the class's static CREATOR field, which Android's
         * Parcelable machinery looks up when unparceling the list in onCreate.
         */
        companion object CREATOR : Parcelable.Creator<RewardCategory> {
            override fun createFromParcel(parcel: Parcel): RewardCategory {
                return RewardCategory(parcel)
            }

            override fun newArray(size: Int): Array<RewardCategory?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        /**
         * The fragment tag that showIntermediateFragment checks to avoid adding a second overlay.
         */
        private const val INTERMEDIATE_FRAGMENT = "intermediate_fragment"
        /**
         * The bundle key shared by newInstance and onCreate.
         */
        private const val ARG_REWARD_CATEGORY_LIST = "reward_category_list"

        /** The wallet of the rewards home, with its category filter ("all" first). */
        @JvmStatic
        fun newInstance(rewardCategories: ArrayList<RewardCategory>): MyRewardsFragment {
            // The categories are passed through arguments, which are restored when the fragment is
            // recreated, unlike constructor parameters.
            val fragment = MyRewardsFragment()
            fragment.arguments = Bundle().apply { putParcelableArrayList(ARG_REWARD_CATEGORY_LIST, rewardCategories) }
            return fragment
        }
    }

}
