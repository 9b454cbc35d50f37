/*
 * Shows a paged list of rewards for one category, or for a special deal when specialDealsPk is 1
 * or more, and lets the user filter, search and open a reward. onCreate reads the state set by
 * buildIntent, requests the first page and sets up the adapter. The adapter's bottom-reached
 * callback asks for the page at the stored next URL, and each reply in onSuccess appends to the
 * adapter and updates next and lastPage. The filter screen is opened with request code 200, and
 * onActivityResult uses its result to replace the filters and fetch again. Search passes the query
 * to RewardSearchActivity, and tapping a reward opens its detail screen and finishes this one.
 */
package com.velnelin.rewardsm.module.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnelin.rewardsm.module.utils.BaseActivity
import java.util.Locale
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiCallback
import unnamed.ApiCallback2
import unnamed.ApiEndpoints
import unnamed.ApiRequest.RequestType
import unnamed.ApiService
import unnamed.DialogHelper
import unnamed.LayoutIds2
import unnamed.Reward
import unnamed.SearchResultAdapter as RewardsAdapter
import unnamed.RewardsModel
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.ApiRequest
import unnamed.RewardItem

@Suppress("NAME_SHADOWING")
class SeeAllRewardsActivity : BaseActivity(), ApiCallback<RewardsModel>,
    RewardsAdapter.Listener {

    /**
     * Builds the launch intent. Its extra keys must match the ones onCreate reads, and
     * selectedSubcategoryFilters is required because onCreate asserts that list is non-null.
     */
    companion object IntentFactory {

        fun buildIntent(
            context: Context,
            categorySlug: String,
            searchQuery: String = "",
            categoryName: String = "",
            specialDealsPk: Int,
            selectedSubcategoryFilters: ArrayList<String>,
            sortBy: String
        ): Intent {
            return Intent(context, SeeAllRewardsActivity::class.java).apply {
                putExtra("category_slug", categorySlug)
                putExtra("category_name", categoryName)
                putExtra("search_reward", searchQuery)
                putExtra("selected_sub_categories_list", selectedSubcategoryFilters)
                putExtra("special_deals_pk", specialDealsPk)
                putExtra("sort_by", sortBy)
            }
        }
    }


    /**
     * URL of the next page taken from the last reply; it is null until the first reply arrives.
     */
    var next: String? = null
    var rewards: List<RewardItem>? = null
    lateinit var rewardsAdapter: RewardsAdapter
    /**
     * True while a next-page request is in flight, so repeated bottom-reached callbacks do not
     * send duplicate requests; onSuccess and onFailure reset it.
     */
    var loading = false
    /**
     * Set once a reply has no next page, which stops further page requests.
     */
    var lastPage = false
    lateinit var noDataView: TextView
    var categorySlug = ""
    var categoryName = ""
    var searchQuery = ""
    /**
     * Values below 1 mean a normal category list; 1 or more selects the special deals request
     * instead.
     */
    var specialDealsPk = 0
    var selectedSubcategories: ArrayList<String> = ArrayList()
    /**
     * Nullable because the filter screen's result may lack a sort extra.
     */
    var sortBy: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_see_all_rewards)

        noDataView = findViewById<View>(ResourceIds.noDataLayout).findViewById(ResourceIds.tvNoData)
        noDataView.text = getString(StringResourceIds.no_rewards_found)
        categorySlug = intent?.getStringExtra("category_slug").toString()
        categoryName = intent?.getStringExtra("category_name").toString()
        searchQuery = intent?.getStringExtra("search_reward").toString()
        specialDealsPk = intent.getIntExtra("special_deals_pk", 0)
        selectedSubcategories = intent?.getStringArrayListExtra("selected_sub_categories_list")!!
        sortBy = intent?.getStringExtra("sort_by").toString()
        // An empty sort key falls back to "az".
        if (sortBy.isNullOrEmpty()) sortBy = "az"

        // The filter dot shows that at least one subcategory filter is active.
        if (selectedSubcategories.size > 0) {
            findViewById<TextView>(ResourceIds.tvFilterDot).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ResourceIds.tvFilterDot).visibility = View.GONE
        }
        // Runs before rewardsAdapter is assigned below, and onSuccess uses that adapter, so the
        // reply must not be handled before onCreate has finished.
        loadInitialRewards()

        rewardsAdapter = RewardsAdapter(this)
        with(findViewById<RecyclerView>(ResourceIds.rvRewards)) {
            layoutManager = LinearLayoutManager(
                this@SeeAllRewardsActivity, LinearLayoutManager.VERTICAL, false
            )
            adapter = rewardsAdapter
        }

        // The adapter drives paging by reporting when its bottom is reached; loadNextPage does not
        // use the position.
        rewardsAdapter.setBottomReachedListener { position ->
            loadNextPage(position)
        }

        findViewById<LinearLayout>(ResourceIds.lvFilter).setOnClickListener(::openFilter)
        findViewById<LinearLayout>(ResourceIds.llBack).setOnClickListener(::onBackClicked)

        findViewById<AppCompatEditText>(ResourceIds.edFilter).clearFocus()
        findViewById<AppCompatEditText>(ResourceIds.edFilter).setOnEditorActionListener { v, a, k ->
            onSearchAction(v, a, k)
        }
    }

    /**
     * Sets the uppercased category title and sends the first request. Example: specialDealsPk 0
     * shows the filter button and fetches the category list, while 5 hides the button (INVISIBLE
     * keeps its space) and fetches that deal's list. Both replies reach onSuccess as REWARDS.
     */
    fun loadInitialRewards() {
        findViewById<AppCompatTextView>(ResourceIds.tvRewardCategory).text =
            categoryName.uppercase(Locale.getDefault())
        if (specialDealsPk < 1) {
            findViewById<LinearLayout>(ResourceIds.lvFilter).visibility = View.VISIBLE
            fetchRewardsList()
        } else {
            findViewById<LinearLayout>(ResourceIds.lvFilter).visibility = View.INVISIBLE
            if (DialogHelper.isNetworkAvailable()) {
                ApiService.getInstance(this).api
                    .getListOfSpecialDeals(DialogHelper.getInstance().headers, specialDealsPk).enqueue(
                        ApiCallback2(
                            activity = this,
                            callback = this,
                            requestType = ApiRequest.RequestType.REWARDS,
                            showLoading = true,
                            progressMessage = getString(StringResourceIds.loading_data)
                        )
                    )
            } else {
                DialogHelper.getInstance().showDialog(
                    mContext = this,
                    cancelable = true,
                    title = getString(StringResourceIds.error),
                    message = getString(StringResourceIds.no_internet_connection)
                )
            }
        }
    }

    /**
     * Sends the slug, the subcategory slugs and the sort key to get the first page of the category
     * list; when offline it only shows a dialog.
     */
    fun fetchRewardsList() {
        if (DialogHelper.isNetworkAvailable()) {
            ApiService.getInstance(this).api.getRewardsList(
                DialogHelper.getInstance().headers, categorySlug, selectedSubcategories, sortBy
            ).enqueue(
                ApiCallback2(
                    activity = this,
                    callback = this,
                    requestType = ApiRequest.RequestType.REWARDS,
                    showLoading = true,
                    progressMessage = getString(StringResourceIds.loading_data)
                )
            )
        } else {
            DialogHelper.getInstance().showDialog(
                mContext = this,
                cancelable = true,
                title = getString(StringResourceIds.error),
                message = getString(StringResourceIds.no_internet_connection)
            )
        }
    }

    /**
     * Passes the whole screen state to the detail screen so it can rebuild this list, then
     * finishes this activity; position indexes the adapter's items.
     */
    override fun onRewardClick(position: Int) {
        startActivity(
            RewardDetailActivity.newIntent(
                context = this,
                receivedPk = rewardsAdapter.items[position].pk,
                isComingFromPush = false,
                searchQuery = searchQuery,
                categoryName = categoryName,
                categorySlug = categorySlug,
                specialDealsPk = specialDealsPk,
                selectedSubcategoryFilters = selectedSubcategories,
                sortBy = sortBy.toString()
            )
        )
        finish()
    }

    private fun loadNextPage(position: Int) {
        // Asks for the next page only when one exists and no request is pending. When offline,
        // loading stays false, so a later bottom-reached callback can try again.
        if (!lastPage && !loading && next != null) {
            if (DialogHelper.isNetworkAvailable()) {
                loading = true
                ApiService.getInstance(this).api.getNextPageListOfRewards(
                    DialogHelper.getInstance().headers, next!!
                )
                    .enqueue(
                        ApiCallback2(
                            activity = this,
                            callback = this,
                            requestType = ApiRequest.RequestType.REWARDS,
                            showLoading = true,
                            progressMessage = getString(StringResourceIds.loading_data)
                        )
                    )
            } else {
                DialogHelper.getInstance().showDialog(
                    mContext = this,
                    cancelable = true,
                    title = getString(StringResourceIds.error),
                    message = getString(StringResourceIds.no_internet_connection)
                )
            }
        }
    }

    override fun onSuccess(response: Response<RewardsModel>, requestType: RequestType) {
        if (requestType == RequestType.REWARDS) {
            // The body is asserted non-null, so a null body throws here.
            val data = response.body()!!
            loading = false
            next = data.next
            // The next link may arrive as the text "null" in any letter case, which also marks the
            // last page; for example, next "NULL" sets lastPage true.
            lastPage = next == null || "null".equals(next, ignoreCase = true)
            rewards = data.results
            if (rewards != null && rewards!!.isNotEmpty()) {
                findViewById<View>(ResourceIds.noDataLayout).visibility = View.GONE
                findViewById<RecyclerView>(ResourceIds.rvRewards).visibility = View.VISIBLE
                // Results are appended, so pages build up in the list; only onActivityResult
                // empties it.
                rewardsAdapter.addItems(rewards!!)
                rewardsAdapter.notifyDataSetChanged()
            } else {
                // An empty or missing results list hides the list and shows the no-data view.
                findViewById<RecyclerView>(ResourceIds.rvRewards).visibility = View.GONE
                findViewById<View>(ResourceIds.noDataLayout).visibility = View.VISIBLE
            }
        }
    }

    override fun onFailure(
        call: Call<Response<RewardsModel>>,
        t: Throwable,
        requestType: RequestType
    ) {
        // Clearing loading lets the next bottom-reached callback try again.
        loading = false
        val message = t.localizedMessage
        DialogHelper.getInstance().showDialog(
            mContext = this,
            cancelable = true,
            title = getString(StringResourceIds.error),
            message = message
        )
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Handles only the search IME action. A non-empty query opens RewardSearchActivity with the
     * current category, filters and sort; an empty query opens nothing but still consumes the
     * action by returning true.
     */
    private fun onSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(findViewById(ResourceIds.edFilter))
            searchQuery = v.text.toString()
            if (searchQuery.isNotEmpty()) {
                val searchIntent = Intent(this, RewardSearchActivity::class.java)
                searchIntent.putExtra("category_slug", categorySlug)
                searchIntent.putStringArrayListExtra("selected_sub_categories_list", selectedSubcategories)
                searchIntent.putExtra("sort_by", sortBy)
                searchIntent.putExtra("search_reward", searchQuery)
                startActivity(searchIntent)
            }
            return true
        }
        return false
    }

    /**
     * Request code 200 links the filter screen's result to onActivityResult.
     */
    private fun openFilter(view: View) {
        val filterIntent = Intent(this, RewardsFilterActivity::class.java)
        filterIntent.putExtra("category_slug", categorySlug)
        filterIntent.putStringArrayListExtra("selected_sub_categories_list", selectedSubcategories)
        filterIntent.putExtra("sort_by", sortBy.toString())
        startActivityForResult(filterIntent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                // Empties the old list and the displayed rewards before the new filters replace
                // the list, so the new fetch fills an empty adapter.
                selectedSubcategories.clear()
                rewardsAdapter.clearItems()
                rewardsAdapter.notifyDataSetChanged()

                // applyFilters in the filter screen always puts this list in its RESULT_OK intent;
                // the assertion throws if it is absent.
                selectedSubcategories = intent?.getStringArrayListExtra("selected_sub_categories_list")!!
                sortBy = intent?.getStringExtra("sort_by")

                fetchRewardsList()
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Leaving the filter screen without applying clears the filters and reloads
            when (requestCode) {
                // loadInitialRewards is used instead of fetchRewardsList because it also handles
                // special deals and resets the title.
                200 -> {
                    selectedSubcategories.clear()
                    rewardsAdapter.clearItems()
                    rewardsAdapter.notifyDataSetChanged()
                    loadInitialRewards()
                }
            }
        }
    }
}
