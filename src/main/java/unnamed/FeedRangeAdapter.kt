/*
 * A single-choice list of FeedRange types. The adapter keeps the selected index itself, and each
 * bind ticks only the row at that index. A tap stores the new index, then redraws every row so the
 * old tick clears, then reports the range type and index to listener. setFeedRanges replaces the
 * list without notifying, so it has to be called before the list is first drawn or be followed by
 * a refresh.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R

/**
 * The preset feed ranges of the appreciation filter, one radio button each; one at most is
 * ticked. cleared starts with none ticked, else the one at position.
 */
class FeedRangeAdapter(private val context: Context?, cleared: Boolean, position: Int) :
    RecyclerView.Adapter<FeedRangeAdapter.FeedRangeViewHolder>() {

    interface FeedRangeListener {
        fun onFeedRangeSelected(feedRangeType: String, position: Int)
    }

    var listener: FeedRangeListener? = null
    private var feedRanges: List<FeedRange> = emptyList()
    /**
     * -1 matches no row, so a cleared filter shows nothing ticked.
     */
    private var selectedPosition = if (cleared) -1 else position

    fun setFeedRanges(feedRanges: List<FeedRange>) {
        this.feedRanges = feedRanges
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeedRangeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_feed_range, parent, false) as RadioButton)

    override fun onBindViewHolder(holder: FeedRangeViewHolder, position: Int) {
        holder.button.text = feedRanges[position].feedRangeType
        holder.button.isChecked = position == selectedPosition
        holder.button.setOnClickListener {
            selectedPosition = holder.adapterPosition
            notifyDataSetChanged()
            listener?.onFeedRangeSelected(feedRanges[selectedPosition].feedRangeType, selectedPosition)
        }
    }

    override fun getItemCount() = feedRanges.size

    class FeedRangeViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)
}
