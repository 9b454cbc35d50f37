/*
 * Holds its own mutable list of RewardItem. addItems and clearItems change only that list, so the
 * caller must notify the adapter afterwards. Each bind fills the name, a points line or plain
 * description, and an image. Binding the last row signals the bottom listener so that the next
 * page can be requested.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * A paged list of rewards (search results, a category's or a deal's rewards): one row per reward,
 * the bottom-reached listener told when the last row is bound, a tap handed to the rewardSearchListener
 * (the reward's pk) or to a host that is a Listener (the row's position).
 */
class SearchResultAdapter(private val context: Context) : RecyclerView.Adapter<SearchResultAdapter.RewardViewHolder>() {

    /** A host that opens the reward at a row. */
    interface Listener {
        fun onRewardClick(position: Int)
    }

    val items = ArrayList<RewardItem>()
    var bottomReachedListener: BottomReachedListener? = null
    var rewardSearchListener: OnRewardSearchListener? = null

    /**
     * Wraps a Kotlin lambda in the BottomReachedListener interface, replacing any listener set
     * before.
     */
    fun setBottomReachedListener(listener: (Int) -> Unit) {
        bottomReachedListener = BottomReachedListener { position -> listener(position) }
    }

    fun addItems(rewards: List<RewardItem>) {
        items.addAll(rewards)
    }

    fun clearItems() {
        items.clear()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RewardViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutIds2.item_browse_all_rewards, parent, false)
    )

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        val reward = items[position]
        holder.name.text = reward.name
        // Points above 0 show the formatted points line, so 500 shows x_points_required filled
        // with 500. Null or 0 shows the description with its HTML tags stripped.
        holder.info.text = if (reward.points != null && reward.points > 0)
            context.getString(StringResourceIds.x_points_required, reward.points) else HtmlCompat.fromHtml(reward.displayDescription, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        // The image address is the base URL followed directly by display_img_url.
        Glide.with(context).load(DialogHelper.getInstance().baseUrl + reward.display_img_url).into(holder.image)
        holder.itemView.setOnClickListener {
            // Both targets may fire on one tap: the set listener gets the pk, and a host context
            // that implements Listener gets the current row position.
            rewardSearchListener?.onRewardSelected(reward.pk)
            (context as? Listener)?.onRewardClick(holder.adapterPosition)
        }
        // This fires on every bind of the last row, including rebinds after scrolling back. With
        // 20 items, position 19 can be reported more than once.
        if (position == items.size - 1) bottomReachedListener?.onBottomReached(position)
    }

    class RewardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(ResourceIds.tvRewardName)
        val info: TextView = view.findViewById(ResourceIds.tvRewardInfo)
        val image: ImageView = view.findViewById(ResourceIds.ivRewardDetailImage)
    }
}
