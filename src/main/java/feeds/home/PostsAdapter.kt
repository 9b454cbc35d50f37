/*
 * Shows a list of feed items in a RecyclerView and relays the host lifecycle to the row view
 * holders. Each item's post_type picks a plain post holder or a poll holder. Both holder kinds get
 * the shared subjects, so their option events and vote casts reach subscribers of the two exposed
 * observables. The attached RecyclerView is stored on attach and cleared on detach, and the
 * parent's ON_START, ON_STOP and ON_DESTROY are passed to the rows on screen. Holders also start
 * and stop one by one as their views enter and leave the window.
 */
package feeds.home

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import unnamed.BaseViewHolder
import unnamed.FeedItem
import unnamed.FeedOptionEvent
import unnamed.FeedPostViewHolder
import unnamed.PollFeedbackViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PostsAdapter constructor(
    private val parentLifecycle: Lifecycle,
    val postsList: ArrayList<FeedItem>,
    private val feedOptionsSubject: PublishSubject<FeedOptionEvent>,
    private val pollVoteCastSubject: PublishSubject<Pair<Int, FeedItem>>
) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Set only in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; every
     * lifecycle callback below does nothing while it is null.
     */
    var recyclerView: RecyclerView? = null
        private set

    /**
     * Read-only views of the same subjects handed to the holders in onCreateViewHolder, so
     * anything a holder emits arrives here.
     */
    val feedOptionsObservable: Observable<FeedOptionEvent> = feedOptionsSubject
    val pollVoteCastObservable: Observable<Pair<Int, FeedItem>> = pollVoteCastSubject

    init {
        // Forward the parent's lifecycle events to the view holders currently shown
        parentLifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onParentStart() {
                // The visible range is only read from a LinearLayoutManager; with any other layout
                // manager ON_START reaches no holder.
                if (recyclerView != null && recyclerView!!.layoutManager is LinearLayoutManager) {
                    val firstVisibleItem =
                        (recyclerView!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val lastVisibleItem =
                        (recyclerView!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                    // Both finders return -1 when no item is visible, which skips the loop; with
                    // first 3 and last 5, the holders at positions 3, 4 and 5 get onStart.
                    if (firstVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem) {
                        for (i in firstVisibleItem..lastVisibleItem) {
                            // A position that is not laid out gives null, hence the nullable cast
                            // and safe call.
                            val holder =
                                recyclerView!!.findViewHolderForAdapterPosition(i) as BaseViewHolder<*, *>?
                            holder?.onStart()
                        }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onParentStop() {
                if (recyclerView != null) {
                    // Stop walks the attached child views, not adapter positions, so it does not
                    // need a LinearLayoutManager.
                    for (i in 0 until recyclerView!!.childCount) {
                        val childView = recyclerView!!.getChildAt(i)
                        if (childView != null) {
                            // The cast assumes every child holder is a BaseViewHolder; any other
                            // holder type would throw ClassCastException here.
                            val holder = recyclerView!!.getChildViewHolder(childView) as BaseViewHolder<*, *>
                            holder.onStop()
                        }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onParentDestroy() {
                if (recyclerView != null) {
                    for (i in 0 until recyclerView!!.childCount) {
                        val childView = recyclerView!!.getChildAt(i)
                        if (childView != null) {
                            val holder = recyclerView!!.getChildViewHolder(childView) as BaseViewHolder<*, *>
                            holder.onDestroy()
                            // After onDestroy, the holder's view-model CompositeDisposable is
                            // disposed, which ends its subscriptions and disposes at once anything
                            // added to it later.
                            holder.viewModel.compositeDisposable.dispose()
                        }
                    }
                }
            }
        })
    }

    fun updatePost(post: FeedItem?) {
        if (post != null) {
            // Matching is by id, and only the first match is replaced; a null post or an unknown
            // id leaves the list and rows untouched.
            val itemPosition = postsList.indexOfFirst { it.id == post.id }
            if (itemPosition > -1) {
                postsList[itemPosition] = post
                notifyItemChanged(itemPosition)
            }
        }
    }


    fun replacePosts(newList: List<FeedItem>, shouldReset: Boolean?) {
        // A null shouldReset counts as false, so newList is appended to the current items instead
        // of replacing them.
        if (shouldReset != null && shouldReset) {
            postsList.clear()
        }
        postsList.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return postsList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 and type 2 map to the same view type; any other post_type gives -1, which
        // onCreateViewHolder rejects with a RuntimeException.
        var viewType = -1
        when (postsList[position].post_type) {
            1 -> {
                viewType = 1
            }
            2 -> {
                viewType = 2
            }
        }
        return viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = postsList[position]
        if (holder is FeedPostViewHolder) {
            holder.bind(post, position)
        } else if (holder is PollFeedbackViewHolder) {
            holder.bind(post, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder = when (viewType) {
            1 -> {
                FeedPostViewHolder(parent, feedOptionsSubject)
            }
            2 -> {
                PollFeedbackViewHolder(parent, feedOptionsSubject, pollVoteCastSubject)
            }
            else -> {
                throw RuntimeException("No match for $viewType")
            }
        }
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Works with the parent-lifecycle forwarding: a row scrolled into view starts, and a row
     * scrolled out stops.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is FeedPostViewHolder) {
            holder.onStart()
        } else if (holder is PollFeedbackViewHolder) {
            holder.onStart()
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder is FeedPostViewHolder) {
            holder.onStop()
        } else if (holder is PollFeedbackViewHolder) {
            holder.onStop()
        }
    }
}
