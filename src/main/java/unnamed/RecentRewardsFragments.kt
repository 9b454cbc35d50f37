/*
 * Two fragments fill the shared layout fragment_recent_rewards from Room: one with tappable text
 * rows of past queries, the other with a horizontal RecyclerView of viewed rewards. Each loads its
 * table in a coroutine launched once the view exists, then builds rows from the result. Search
 * rows call back to the host activity's Listener. Reward rows start RewardDetailActivity with the
 * sub-category filters and sort order taken from the fragment's arguments. Each fragment owns a
 * main-dispatcher scope and cancels it in onDestroy.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnelin.rewardsm.module.activities.RewardDetailActivity
import com.velnelin.rewardsm.module.database.AppDatabase
import crimson.fullerton.rewardz.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/** The recent searches (the Room table recently_searched_rewards): a tap searches again, ✕ hides them. */
class RecentSearchedRewardsFragment : Fragment() {

    /** The search screen: it runs a picked query again, and hides this section. */
    interface Listener {
        fun onRecentSearchesHidden()
        fun onRecentSearchSelected(query: String)
    }

    /**
     * The main dispatcher lets the loop add rows to views directly, and the scope's own Job lets
     * the fragment cancel only its own work.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recent_rewards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity must implement Listener; any other host fails here with
        // ClassCastException.
        val listener = requireActivity() as Listener
        view.findViewById<TextView>(R.id.tvRecentTitle).setText(R.string.recently_searched)
        view.findViewById<View>(R.id.tvHideRecent).setOnClickListener { listener.onRecentSearchesHidden() }
        val list = view.findViewById<LinearLayout>(R.id.llRecentSearches)
        scope.launch {
            for (search in AppDatabase.builder.getInstance(view.context).recentSearchedRewardDao().getAll()) {
                val row = TextView(view.context)
                row.text = search.searchQuery
                row.setPadding(0, 16, 0, 16)
                // Each row captures its own query, so a tap repeats exactly that search.
                row.setOnClickListener { listener.onRecentSearchSelected(search.searchQuery) }
                list.addView(row)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This stops a load still running against the old view but keeps the scope alive, since
        // onViewCreated can run again when the fragment's view is re-created.
        scope.coroutineContext[Job]?.cancelChildren()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After cancel the scope accepts no new coroutines, so this happens only once the fragment
        // itself is finished.
        scope.cancel()
    }
}

/** The recently viewed rewards (the Room table recently_viewed_rewards): a tap opens the reward again. */
class RecentViewedRewardsFragment : Fragment() {

    private val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recent_rewards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvRecentTitle).setText(R.string.recently_viewed)
        view.findViewById<View>(R.id.tvHideRecent).visibility = View.GONE
        // Missing arguments fall back to an empty filter list and an empty sort, and these are
        // passed on unchanged to the detail screen.
        val filters = arguments?.getStringArrayList("selected_sub_categories_list") ?: ArrayList()
        val sortBy = arguments?.getString("sort_by") ?: ""
        val recycler = view.findViewById<RecyclerView>(R.id.rvRecentRewards)
        recycler.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        scope.launch {
            // Room rows become RewardItems through id and imageUrl, not through pk and
            // display_img_url.
            val items = AppDatabase.builder.getInstance(view.context).recentViewedRewardDao().getAll().map {
                val item = RewardItem()
                item.id = it.rewardPK
                item.name = it.name
                item.imageUrl = it.imageUrl
                item
            }
            val adapter = RecentRewardsAdapter(view.context, items)
            adapter.mOnRewardSearchListener = OnRewardSearchListener { pk -> open(view.context, pk, filters, sortBy) }
            recycler.adapter = adapter
        }
    }

    private fun open(context: Context, rewardPk: Int, filters: ArrayList<String>, sortBy: String) {
        startActivity(
            RewardDetailActivity.newIntent(
                context, rewardPk, isComingFromPush = true, specialDealsPk = 0,
                selectedSubcategoryFilters = filters, sortBy = sortBy, isFromSearchScreen = true
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
