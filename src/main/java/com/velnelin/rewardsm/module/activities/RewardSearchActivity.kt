/*
 * Runs a reward search screen: it takes a query, category slug, sub-category filters and sort
 * order from the launching intent, saves each query to a local search history and asks the API for
 * matching rewards. onCreate reads the extras, wires the result list and its listeners, then
 * either searches at once or loads the history sections from the database. getSearchedRewardsList
 * and the list's bottom-reached listener both enqueue requests whose results come back through
 * onSuccess or onFailure, which share nextPage, isLoading and isLastPage to control paging. An
 * empty result, or no starting query, shows the recent-searched and recent-viewed fragments
 * instead of the list. Coroutines run on the main dispatcher under a job that onDestroy cancels.
 */
package com.velnelin.rewardsm.module.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnelin.rewardsm.module.database.AppDatabase
import com.velnelin.rewardsm.module.utils.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import retrofit2.Call
import retrofit2.Response
import unnamed.AnimationResources
import unnamed.ApiCallback
import unnamed.ApiCallback2
import unnamed.ApiEndpoints
import unnamed.ApiService
import unnamed.BottomReachedListener
import unnamed.CustomTypefaceSpan
import unnamed.DialogHelper
import unnamed.FontRes
import unnamed.LayoutIds2
import unnamed.RecentSearchedRewardsFragment
import unnamed.RecentViewedRewardsFragment
import unnamed.ResourceIds
import unnamed.RewardSearchListener
import unnamed.SearchHistory
import unnamed.SearchResultAdapter
import unnamed.StringResourceIds
import unnamed.ApiRequest
import unnamed.RewardsModel

class RewardSearchActivity: BaseActivity(), ApiCallback<RewardsModel>, CoroutineScope, RecentSearchedRewardsFragment.Listener {
    companion object{
        @JvmStatic
        fun newIntent(context: Context, categorySlug: String?, searchQuery: String, selectedFiltersList: ArrayList<String>, sortBy: String?): Intent{
            val intent = Intent(context, RewardSearchActivity::class.java)
            intent.apply {
                putExtra("category_slug", categorySlug)
                putStringArrayListExtra("selected_sub_categories_list", selectedFiltersList)
                putExtra("sort_by", sortBy)
                putExtra("search_reward", searchQuery)
            }
            return intent
        }
    }
    /**
     * Parent of every coroutine launched from this activity; created in onCreate before the first
     * launch and cancelled in onDestroy.
     */
    private lateinit var job: Job
    private lateinit var adapter: SearchResultAdapter
    private var categorySlug: String? = null
    /**
     * Filled with toString() on a nullable extra, so a missing extra becomes the text "null"; it
     * is lowercased with the English locale before being sent.
     */
    private var sortBy: String = ""
    private var searchQuery = ""
    /**
     * Holds the last response's next value as text and is handed as-is to
     * getNextPageSearchResults.
     */
    private var nextPage: String? = null
    /**
     * True from the moment a next-page request is enqueued until onSuccess or onFailure runs, so
     * the bottom-reached listener cannot start a second request for the same page.
     */
    private var isLoading = false
    private var isLastPage = false
    private var selectedFiltersList: ArrayList<String> = ArrayList() //These are the selected sub categories
    private lateinit var mAppDatabase: AppDatabase

    /**
     * Both spans are built in onCreate and used by createSpannable to style the result and
     * no-result headers.
     */
    private lateinit var boldFace: TypefaceSpan
    private lateinit var regularFace: TypefaceSpan

    /**
     * The history insert runs before the network check, so the query is saved even when the dialog
     * reports no connection. The request goes out through ApiCallback2 tagged SEARCH_REWARDS, and
     * its result arrives in onSuccess or onFailure.
     */
    private fun getSearchedRewardsList(){
        launch {
            mAppDatabase.recentSearchedRewardDao().insert(SearchHistory(searchQuery, Calendar.getInstance().timeInMillis))
        }
        if(DialogHelper.isNetworkAvailable()){
            // A blank slug such as "  " is sent as null; a null slug stays null because
            // null?.trim() == "" is false.
            val categorySlugArg = if(categorySlug?.trim() == "") null else categorySlug
            ApiService.getInstance(this)
            val headers = DialogHelper.getInstance().headers
            ApiService.api.getSearchedRewardsList(headers, searchQuery, categorySlugArg, selectedFiltersList, sortBy.lowercase(Locale.ENGLISH)).enqueue(
                ApiCallback2(this, this, showLoading = true, getString(StringResourceIds.loading_data), ApiRequest.RequestType.SEARCH_REWARDS)
            )
        }
        else{
            DialogHelper.getInstance().showDialog(
                this,
                cancelable = true,
                getString(StringResourceIds.error),
                getString(StringResourceIds.no_internet_connection)
            )
        }
    }

    /**
     * Both the first search and every next-page request use SEARCH_REWARDS, so this one path
     * handles all pages and appends rather than replaces list items.
     */
    @SuppressLint("StringFormatInvalid")
    override fun onSuccess(
        response: Response<RewardsModel>,
        requestType: ApiRequest.RequestType
    ) {
        if(requestType == ApiRequest.RequestType.SEARCH_REWARDS){
            val responseData = response.body() as RewardsModel
            isLoading = false
            // The string template turns a null next into the text "null", which is why the check
            // below compares text and not null.
            nextPage = "${responseData.next}"
            // The last page reports its next page as "null"
            isLastPage = nextPage.equals("null", true)
            // For the query shoes this yields the bold text ` "shoes"`, appended after the count
            // or the no-result message.
            val querySpannable = createSpannable(String.format(" \"%s\"", searchQuery), boldFace)
            if(responseData.results.isNotEmpty()){
                // The count is the size of this response's results, so after a next page it shows
                // that page's count, not the running total.
                val rewardsQuantity = getString(StringResourceIds.rewards_found_matching, responseData.results.size)
                val quantitySpannable = createSpannable(rewardsQuantity, regularFace)
                findViewById<TextView>(ResourceIds.tvSearchResultQuantity).text = quantitySpannable
                findViewById<TextView>(ResourceIds.tvSearchResultQuantity).append(querySpannable)
                // Appending is what makes pages accumulate; a new search must clear adapter.items
                // first, as the editor action does.
                adapter.items.addAll(responseData.results)
                adapter.notifyDataSetChanged()
                // The recent-viewed fragment, if present, is hidden with the hide animation so the
                // results take its place.
                val recyclerViewRecentlyViewed = supportFragmentManager.findFragmentByTag("recently_viewed_rewards_fragment")
                if(recyclerViewRecentlyViewed != null) supportFragmentManager.beginTransaction()
                    .setCustomAnimations(0, AnimationResources.hide, 0, 0)
                    .hide(recyclerViewRecentlyViewed).commit()
                hideRecentlySearched()
                findViewById<Group>(ResourceIds.searchResultGroup).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ResourceIds.tvNoResultsFound).visibility = View.GONE
                findViewById<ScrollView>(ResourceIds.scrollView).visibility = View.GONE
            }
            else{
                findViewById<AppCompatTextView>(ResourceIds.tvNoResultsFound).visibility = View.VISIBLE
                findViewById<Group>(ResourceIds.searchResultGroup).visibility = View.GONE
                val noFoundText = createSpannable(getString(StringResourceIds.nothing_found_matching, ""), regularFace)
                findViewById<AppCompatTextView>(ResourceIds.tvNoResultsFound).text = noFoundText
                findViewById<AppCompatTextView>(ResourceIds.tvNoResultsFound).append(querySpannable)
                // With nothing found, the searched container is pinned below guideLine and the
                // viewed container below it before both fragments are shown again.
                val constraints = ConstraintSet()
                constraints.clone(findViewById<ConstraintLayout>(ResourceIds.childConstraintLayout))
                constraints.connect(ResourceIds.recentlySearchedContainer, ConstraintSet.TOP, ResourceIds.guideLine, ConstraintSet.BOTTOM)
                constraints.connect(ResourceIds.recentlyViewedContainer, ConstraintSet.TOP, ResourceIds.recentlySearchedContainer, ConstraintSet.BOTTOM)
                constraints.applyTo(findViewById(ResourceIds.childConstraintLayout))
                showRecentlyViewed()
                showRecentlySearched()
                findViewById<ScrollView>(ResourceIds.scrollView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Resetting isLoading lets the next scroll to the bottom retry the failed page.
     */
    override fun onFailure(
        call: Call<Response<RewardsModel>>,
        e: Throwable,
        requestType: ApiRequest.RequestType
    ) {
        isLoading = false
        DialogHelper.getInstance().showDialog(this, true, getString(StringResourceIds.error), e.localizedMessage)
    }

    /**
     * Adding Dispatchers.Main runs every launch body, including the database reads that then touch
     * views, on the main thread.
     */
    override val coroutineContext: CoroutineContext
    get() = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_reward_search)
        // Must be set before any launch below, since coroutineContext reads this lateinit field.
        job = Job()
        mAppDatabase = AppDatabase.builder.getInstance(this)
        categorySlug = intent.getStringExtra("category_slug")
        sortBy = intent?.getStringExtra("sort_by").toString()
        searchQuery = intent?.getStringExtra("search_reward").toString()
        // The filters extra must be present: casting a null result to the non-null
        // ArrayList<String> throws.
        selectedFiltersList = intent?.getStringArrayListExtra("selected_sub_categories_list") as ArrayList<String>
        val fontBold = ResourcesCompat.getFont(this, FontRes.sf_pro_text_bold)
        val fontRegular = ResourcesCompat.getFont(this, FontRes.sf_pro_text_regular)
        // The spans wrap the fonts ResourcesCompat loaded.
        boldFace = CustomTypefaceSpan("", fontBold)
        regularFace = CustomTypefaceSpan("", fontRegular)
        findViewById<AppCompatEditText>(ResourceIds.edSearch).isFocusableInTouchMode = true
        adapter = SearchResultAdapter(this)
        findViewById<RecyclerView>(ResourceIds.rvSearchRewardsResult).apply {
            layoutManager= LinearLayoutManager(this@RewardSearchActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@RewardSearchActivity.adapter
        }
        // A next page is requested only when the last response had a next value, the last page has
        // not been reached and no request is in flight.
        adapter.bottomReachedListener = BottomReachedListener {
            if(!isLastPage && !isLoading && nextPage != null){
                if(DialogHelper.isNetworkAvailable()) {
                    ApiService.getInstance(this)
                    val headers = DialogHelper.getInstance().headers
                    // Set before enqueueing so a quick second bottom-reached call sees the request
                    // as in flight.
                    isLoading = true
                    ApiService.api.getNextPageSearchResults(headers, nextPage).enqueue(
                        ApiCallback2<RewardsModel>(
                            this,
                            this,
                            showLoading = true,
                            getString(StringResourceIds.loading_data),
                            ApiRequest.RequestType.SEARCH_REWARDS
                        )
                    )
                } else {
                    DialogHelper.getInstance().showDialog(
                        this,
                        cancelable = true,
                        getString(StringResourceIds.error),
                        getString(StringResourceIds.no_internet_connection)
                    )
                }
            }
        }
        adapter.rewardSearchListener = RewardSearchListener(this)
        // Only the IME search action is consumed; an empty query is then ignored but still
        // reported as handled.
        findViewById<AppCompatEditText>(ResourceIds.edSearch).setOnEditorActionListener { view, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                hideKeyboard(findViewById<AppCompatEditText>(ResourceIds.edSearch))
                searchQuery = view.text.toString()
                if(searchQuery.isNotEmpty()) {
                    // Clearing first keeps the old results from mixing with the new ones, since
                    // onSuccess appends.
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                    getSearchedRewardsList()
                }
                true
            } else {
                false
            }
        }
        // A query from the intent searches at once; otherwise the history sections are loaded from
        // the database.
        if(searchQuery.isNotEmpty()){
            getSearchedRewardsList()
        } else {
            launch {
                updateRecentSections()
            }
        }
        findViewById<LinearLayout>(ResourceIds.llBack).setOnClickListener {
            finish()
        }
    }

    /**
     * super may pop one of the fragment back-stack entries added by the show methods, but finish()
     * then closes the activity regardless.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Clearing focus here leaves the search field unfocused each time the screen returns.
        findViewById<AppCompatEditText>(ResourceIds.edSearch).clearFocus()
    }

    /**
     * An existing instance is hidden and then the container is replaced by a new one, so every
     * call ends with a fresh fragment, slide animations and one more back-stack entry.
     */
    private fun showRecentlySearched() {
        var fragment = supportFragmentManager.findFragmentByTag("recently_searched_rewards_fragment")
        if (fragment != null && fragment is RecentSearchedRewardsFragment) {
            supportFragmentManager.beginTransaction()
                .hide(fragment).commit()
            fragment = null
        }
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(AnimationResources.slide_left, AnimationResources.slide_right, AnimationResources.slide_left, AnimationResources.slide_right)
                .replace(
                    ResourceIds.recentlySearchedContainer,
                    RecentSearchedRewardsFragment(),
                    "recently_searched_rewards_fragment"
                ).addToBackStack(null)
                .commit()
        }
    }

    /**
     * Works like showRecentlySearched, and also passes the current filters and sort to the new
     * fragment as arguments.
     */
    private fun showRecentlyViewed() {
        var fragment = supportFragmentManager.findFragmentByTag("recently_viewed_rewards_fragment")
        if (fragment != null && fragment is RecentViewedRewardsFragment) {
            supportFragmentManager.beginTransaction()
                .hide(fragment).commit()
            fragment = null
        }
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(AnimationResources.slide_left, AnimationResources.slide_right, AnimationResources.slide_left, AnimationResources.slide_right)
                .replace(
                    ResourceIds.recentlyViewedContainer,
                    RecentViewedRewardsFragment().apply {
                        arguments = Bundle().apply {
                            putStringArrayList("selected_sub_categories_list", selectedFiltersList)
                            putString("sort_by", sortBy)
                        }
                    },
                    "recently_viewed_rewards_fragment"
                ).addToBackStack(null)
                .commit()
        }
    }

    /**
     * Does nothing when the fragment was never added.
     */
    private fun hideRecentlySearched(){
        val fragment = supportFragmentManager.findFragmentByTag("recently_searched_rewards_fragment")
        if(fragment != null) supportFragmentManager.beginTransaction()
            .setCustomAnimations(0, AnimationResources.hide_horizontal, 0, 0)
            .hide(fragment).commit()
    }

    /**
     * Called by RecentSearchedRewardsFragment through its Listener interface.
     */
    override fun onRecentSearchesHidden() {
        hideRecentlySearched()
    }

    /**
     * The chosen query is put into the search field so the box matches what was searched.
     */
    override fun onRecentSearchSelected(query: String) {
        searchQuery = query
        findViewById<AppCompatEditText>(ResourceIds.edSearch).setText(searchQuery)
        getSearchedRewardsList()
    }

    /**
     * The span covers the whole text, and the EXCLUSIVE_EXCLUSIVE flag keeps it from spreading to
     * text inserted at either edge.
     */
    private fun createSpannable(text: String, span: TypefaceSpan): Spannable{
        val spannable: Spannable = SpannableString(text)
        spannable.setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending history insert or updateRecentSections still queued for
        // this activity.
        job.cancel()
    }

    /**
     * With recent views, the searched container goes under the search bar and the viewed one under
     * it; searched is shown only if it has entries. With no views and some searches, only the
     * searched container is attached and shown. With both lists empty, nothing is shown.
     */
    private suspend fun updateRecentSections(){
        val recentlySearchedList = mAppDatabase.recentSearchedRewardDao().getAll()
        val recentlyViewedList = mAppDatabase.recentViewedRewardDao().getAll()
        if(recentlyViewedList.isNotEmpty()){
            val constraints = ConstraintSet()
            constraints.clone(findViewById<ConstraintLayout>(ResourceIds.childConstraintLayout))
            constraints.connect(ResourceIds.recentlySearchedContainer, ConstraintSet.TOP, ResourceIds.rlSearchView, ConstraintSet.BOTTOM)
            constraints.connect(ResourceIds.recentlyViewedContainer, ConstraintSet.TOP, ResourceIds.recentlySearchedContainer, ConstraintSet.BOTTOM)
            constraints.applyTo(findViewById(ResourceIds.childConstraintLayout))
            showRecentlyViewed()
            if(recentlySearchedList.isNotEmpty()) {
                showRecentlySearched()
            }
        } else {
            if(recentlySearchedList.isNotEmpty()) {
                // With no recent views, only the searched container is attached under the search
                // bar.
                val constraints = ConstraintSet()
                constraints.clone(findViewById<ConstraintLayout>(ResourceIds.childConstraintLayout))
                constraints.connect(ResourceIds.recentlySearchedContainer, ConstraintSet.TOP, ResourceIds.rlSearchView, ConstraintSet.BOTTOM)
                constraints.applyTo(findViewById(ResourceIds.childConstraintLayout))
                showRecentlySearched()
            }
        }
    }
}
