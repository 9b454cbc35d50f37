/*
 * A detail-screen row that shows a FeedDetailItem's clappers in a horizontal list and sends an
 * action 4 event for the see-all link. Its FeedClapsViewModel holds the row. Each new value hides
 * or shows the row and pushes the clappers into the shared FeedClapsAdapter.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import io.reactivex.subjects.PublishSubject

/** The detail screen's row of who clapped; "see all" asks the screen for the full list (action 4). */
class FeedClapsViewHolder(
    parent: ViewGroup,
    private val clapsAdapter: FeedClapsAdapter,
    private val feedOptionSubject: PublishSubject<FeedOptionEvent>
) : BaseViewHolder<FeedDetailItem, FeedClapsViewModel<FeedDetailItem>>(R.layout.item_feed_claps, parent) {

    override fun injectDependencies(viewHolderComponent: ViewHolderComponent) {
        val app = (viewHolderComponent as FeedViewHolderComponent).appComponent
        viewModel = FeedClapsViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper())
    }

    override fun observeViewModel() {
        viewModel.data.observe(this) { row ->
            val claps = row.claps ?: emptyList()
            // With no clappers (null counts as empty) the row is hidden and set to zero height, so
            // it takes no space in the list; otherwise it wraps its content.
            itemView.visibility = if (claps.isEmpty()) View.GONE else View.VISIBLE
            itemView.layoutParams.height = if (claps.isEmpty()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            val list = itemView.findViewById<RecyclerView>(R.id.rvClappers)
            // The layout manager and adapter are attached only on the first update; later updates
            // only replace the adapter's data.
            if (list.adapter == null) {
                list.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                list.adapter = clapsAdapter
            }
            clapsAdapter.updateList(claps)
        }
    }

    override fun bindView(view: View) {
        itemView.findViewById<TextView>(R.id.tvSeeAllClaps).setOnClickListener {
            // Sends the post's id, or -1 when the row has no feedItem; nothing is sent before the
            // view model holds a row.
            viewModel.data.value?.let { row -> feedOptionSubject.onNext(FeedOptionEvent(4, -1, row.feedItem?.id ?: -1, false)) }
        }
    }
}
