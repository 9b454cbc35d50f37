/*
 * A detail-screen row that draws a FeedPostState held in its own FeedClapsViewModel and reports
 * taps on the PublishSubject it shares with the screen. injectDependencies builds the view model
 * from the app component. observeViewModel redraws the counts and the clap state each time data
 * changes, and bindView wires the two buttons. The clap button does nothing until a state has
 * arrived, because it sends that post's id; the comment button sends no ids.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import crimson.fullerton.rewardz.R
import io.reactivex.subjects.PublishSubject

/** The detail screen's claps and comments summary: a clap (action 5) and a comment (action 6) button. */
class FeedClapsCommentViewHolder(
    parent: ViewGroup,
    private val feedOptionSubject: PublishSubject<FeedOptionEvent>
) : BaseViewHolder<FeedPostState, FeedClapsViewModel<FeedPostState>>(R.layout.item_feed_claps_comments, parent) {

    override fun injectDependencies(viewHolderComponent: ViewHolderComponent) {
        val app = (viewHolderComponent as FeedViewHolderComponent).appComponent
        viewModel = FeedClapsViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper())
    }

    override fun observeViewModel() {
        viewModel.data.observe(this) { state ->
            val resources = itemView.context.resources
            // Plural resources choose the wording by count, so 1 gives the singular form and 3 the
            // plural form, and the count is also filled into the text.
            itemView.findViewById<TextView>(R.id.tvClaps).text =
                resources.getQuantityString(R.plurals.clap_plurals, state.clapCount, state.clapCount)
            itemView.findViewById<TextView>(R.id.tvComments).text =
                resources.getQuantityString(R.plurals.comment_plurals, state.commentsCount, state.commentsCount)
            val clap = itemView.findViewById<ImageView>(R.id.ivClap)
            if (state.hasClapped) {
                // A clapped post tints the icon with the theme colour. The else branch clears the
                // filter so an earlier clapped state does not leave its tint behind.
                clap.setColorFilter(Color.parseColor(ThemeHelper.getInstance(itemView.context).themeColor))
            } else {
                clap.clearColorFilter()
            }
            clap.isSelected = state.hasClapped
        }
    }

    override fun bindView(view: View) {
        itemView.findViewById<View>(R.id.ivClap).setOnClickListener {
            viewModel.data.value?.let { state -> feedOptionSubject.onNext(FeedOptionEvent(5, -1, state.id, false)) }
        }
        itemView.findViewById<View>(R.id.tvComments).setOnClickListener {
            feedOptionSubject.onNext(FeedOptionEvent(6, -1, -1, false))
        }
    }
}
