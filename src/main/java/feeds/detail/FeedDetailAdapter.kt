/*
 * Shows one feed item's detail screen as a list of rows picked by each entry's id: the post
 * itself, claps, comments, a label and a placeholder shown when there are no comments. Row holders
 * share the three subjects passed in, so their user actions reach whoever subscribes to the
 * matching Observable fields. Holders get onStart and onStop both when they enter or leave the
 * window and when the host lifecycle starts or stops. That lifecycle forwarding works only while
 * the adapter is attached, because it goes through the stored recyclerView. clapsAdapter must be
 * assigned before the first claps row is created.
 */
package feeds.detail

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.CommentViewHolder
import unnamed.FeedClapsAdapter
import unnamed.FeedClapsCommentViewHolder
import unnamed.FeedClapsViewHolder
import unnamed.FeedDetailItem
import unnamed.FeedDetailViewHolder
import unnamed.FeedOptionEvent
import unnamed.LabelViewHolder
import unnamed.NoCommentsViewHolder
import unnamed.Vote
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import unnamed.BaseViewHolder

class FeedDetailAdapter(
        parentLifecycle: Lifecycle,
        val feedDetail: ArrayList<FeedDetailItem>,
        val feedOptionSubject: PublishSubject<FeedOptionEvent>,
        val commentOptionSubject: PublishSubject<Triple<Int, Int, Int>>,
        val pollVoteSubject: PublishSubject<Vote>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the same objects as the constructor arguments, exposed under the Observable type for
     * callers that only listen.
     */
    val feedOptionEvents: Observable<FeedOptionEvent> = feedOptionSubject
    val commentOptionEvents: Observable<Triple<Int, Int, Int>> = commentOptionSubject
    val pollVoteEvents: Observable<Vote> = pollVoteSubject

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView, so the lifecycle
     * callbacks do nothing while the adapter is detached.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Read only when a claps row (view type 2) is created; if it is still unassigned then, the
     * lateinit access throws.
     */
    lateinit var clapsAdapter: FeedClapsAdapter

    init {

        // Forwards the host's stop, start and destroy events to the holders that currently exist.
        parentLifecycle.addObserver(object : LifecycleObserver {

            @Suppress("UNUSED")
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onParentStop() {
                recyclerView?.apply {
                    for (index in 0 until childCount) {
                        // Every child holder must extend BaseViewHolder, or this cast throws.
                        getChildAt(index)?.let { (getChildViewHolder(it) as BaseViewHolder<*, *>).onStop() }
                    }
                }
            }

            @Suppress("UNUSED")
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onParentStart() {
                recyclerView?.apply {
                    // Visible positions can only be found through LinearLayoutManager, so other
                    // layout managers get no onStart here.
                    if (layoutManager != null && layoutManager is LinearLayoutManager) {
                        val start = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val end = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        // When nothing is shown, findFirstVisibleItemPosition returns -1 and the
                        // loop is skipped; with positions 2 to 4 visible, three holders get
                        // onStart.
                        if (start >= 0) {
                            for (position in start..end) {
                                (findViewHolderForAdapterPosition(position) as BaseViewHolder<*, *>?)?.onStart()
                            }
                        }
                    }
                }
            }

            @Suppress("UNUSED")
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onParentDestroy() {
                recyclerView?.apply {
                    for (index in 0 until childCount) {
                        getChildAt(index)?.let {
                            val holder = getChildViewHolder(it) as BaseViewHolder<*, *>
                            holder.onDestroy()
                        }
                    }
                }
            }
        })
    }

    /**
     * Removes only the first placeholder entry and reports its exact index, so the rows around it
     * animate instead of the whole list rebinding; it does nothing if there is no placeholder.
     */
    fun removeNoCommentsItem() {
        val index = feedDetail.indexOfFirst { it.id == "no_comments_present" }
        if (index > -1) {
            feedDetail.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount() = feedDetail.size

    /**
     * Maps each entry id to a view type, and an unknown id gives -1, which makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int) = when (feedDetail[position].id) {
        "feed_detail" -> 1
        "feed_claps" -> 2
        "feed_comments" -> 3
        "feed_claps_comments" -> 5
        "feed_label_comments" -> 4
        "no_comments_present" -> 6
        else -> -1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val source = feedDetail[position]
        // Each non-null assertion needs the matching field on the entry, and the detail row always
        // reads feedItem from the first entry, whatever position it is bound at.
        when (holder) {
            is FeedDetailViewHolder -> holder.bind(feedDetail[0].feedItem!!, position)
            is FeedClapsCommentViewHolder -> holder.bind(source.emptyState!!, position)
            is FeedClapsViewHolder -> holder.bind(source, position)
            is CommentViewHolder -> holder.bind(source.commentResponse!!, position)
            is LabelViewHolder -> holder.bind(source.labelText, position)
            is NoCommentsViewHolder -> {}
        }
    }

    /**
     * The numbers must match getItemViewType, and each holder gets only the subject its row emits
     * on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> FeedDetailViewHolder(parent, feedOptionSubject, pollVoteSubject)
            2 -> FeedClapsViewHolder(parent, clapsAdapter, feedOptionSubject)
            3 -> CommentViewHolder(parent, commentOptionSubject)
            4 -> LabelViewHolder(parent)
            5 -> FeedClapsCommentViewHolder(parent, feedOptionSubject)
            6 -> NoCommentsViewHolder(parent, feedOptionSubject)
            else -> throw RuntimeException("No match for $viewType")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Starts each holder as it becomes visible, pairing with onViewDetachedFromWindow below; other
     * holder types are ignored.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is FeedDetailViewHolder -> holder.onStart()
            is FeedClapsViewHolder -> holder.onStart()
            is FeedClapsCommentViewHolder -> holder.onStart()
            is CommentViewHolder -> holder.onStart()
            is LabelViewHolder -> holder.onStart()
            is NoCommentsViewHolder -> holder.onStart()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is FeedDetailViewHolder -> holder.onStop()
            is FeedClapsViewHolder -> holder.onStop()
            is FeedClapsCommentViewHolder -> holder.onStop()
            is CommentViewHolder -> holder.onStop()
            is LabelViewHolder -> holder.onStop()
            is NoCommentsViewHolder -> holder.onStop()
        }
    }

}
