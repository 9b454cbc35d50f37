/*
 * Binds a fixed list of RewardItem entries into the search results' row holder and starts
 * RewardDetailActivity when a row is tapped. A row shows the reward's point cost for point rewards
 * and for every nearby list. Other rows show the reward's description, parsed from HTML. Most
 * constructor values are only carried into the detail intent.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velnelin.rewardsm.module.activities.RewardDetailActivity

/**
 * The older reward lists (the eligible rewards of a type, the nearby rewards): one row per reward;
 * a tap opens its detail, with the caller's position for a nearby reward so the server can use it.
 */
class EligibleRewardsAdapter(
    private val context: Context,
    private val rewards: List<RewardItem>,
    private val themeColor: String,
    private val latitude: Double,
    private val longitude: Double,
    private val isNearBy: Boolean,
    private val rewardType: String,
    private val searched: Boolean,
    private val category: String?,
    private val categoryType: String?,
    private val query: String?,
    private val selectedItemJson: String?,
    private val subCategory: String?,
    private val filterPosition: Int
) : RecyclerView.Adapter<SearchResultAdapter.RewardViewHolder>() {

    override fun getItemCount() = rewards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchResultAdapter.RewardViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutIds2.item_browse_all_rewards, parent, false)
    )

    override fun onBindViewHolder(holder: SearchResultAdapter.RewardViewHolder, position: Int) {
        val reward = rewards[position]
        holder.name.text = reward.name
        // Points text is used when rewardType is exactly "point" or the list is nearby: 250 points
        // shows "250 " followed by the points string. Otherwise displayDescription is parsed in
        // compact HTML mode and shown as plain text.
        holder.info.text = if (rewardType == "point" || isNearBy)
            "${reward.points} ${context.getString(StringResourceIds.points)}" else HtmlCompat.fromHtml(reward.displayDescription, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        // display_img_url is relative, so it is appended to DialogHelper's base URL.
        Glide.with(context).load(DialogHelper.getInstance().baseUrl + reward.display_img_url).into(holder.image)
        holder.itemView.setOnClickListener {
            // A null query, category or categoryType becomes an empty string, and no subcategory
            // filters or sort order are passed.
            val intent = RewardDetailActivity.newIntent(
                context, reward.pk, isComingFromPush = true, searchQuery = query ?: "", categoryName = category ?: "",
                categorySlug = categoryType ?: "", specialDealsPk = 0, selectedSubcategoryFilters = ArrayList(), sortBy = ""
            )
            // These three extras go on top of newIntent's own extras and are sent even when
            // isNearBy is false.
            intent.putExtra("near_by_rewards", isNearBy)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            context.startActivity(intent)
        }
    }
}
