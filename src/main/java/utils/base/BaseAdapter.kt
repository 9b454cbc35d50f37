/*
 * Keeps the rows' lifecycles in step with the list: a row starts when its view is attached to the
 * window and stops when it is detached, and every row still on screen is destroyed with the parent
 * lifecycle. The adapter remembers its RecyclerView only while attached, which is how the destroy
 * observer finds the rows. Subclasses create the view holders, and binding casts every holder to
 * BaseViewHolder<T, *>.
 */
package utils.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseViewHolder

/**
 * Base of the lists whose rows are BaseViewHolders of one item type: it binds each row to its item and runs the
 * rows' lifecycles (started while on screen, destroyed with the screen that holds the list).
 */
abstract class BaseAdapter<T>(parentLifecycle: Lifecycle, private val dataList: ArrayList<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var recyclerView: RecyclerView? = null

    init {
        // Registered in the constructor, so the destroy hook is in place before any row is bound.
        parentLifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onParentDestroy() {
                // Walks only the child views that are attached; holders waiting in the recycled
                // pool are not reached.
                recyclerView?.let { list ->
                    for (i in 0 until list.childCount) {
                        (list.getChildViewHolder(list.getChildAt(i)) as? BaseViewHolder<*, *>)?.onDestroy()
                    }
                }
            }
        })
    }

    /** Adds items at the end of the list. */
    fun addItems(items: List<T>) {
        // Example: with 5 items and 3 added, start is 5 and rows 5 to 7 are inserted without
        // rebinding the first five.
        val start = dataList.size
        dataList.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    /** Shows these items in place of the ones shown. */
    fun setItems(items: List<T>) {
        // dataList is the caller's list, changed in place, so the caller sees these changes too.
        dataList.clear()
        dataList.addAll(items)
        // A full rebind: every visible row is bound again, with no item animations.
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList.size

    /**
     * The cast throws for any holder that is not a BaseViewHolder, so subclasses must create only
     * those.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<T, *>).bind(dataList[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Remembered so the destroy observer can reach the attached rows.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared so the destroy observer does not walk a list the adapter has left.
        this.recyclerView = null
    }

    /**
     * onStart and onStop follow window attachment, so a row scrolled off screen stops until it is
     * shown again; holders of other types are skipped by the safe cast.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? BaseViewHolder<*, *>)?.onStart()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? BaseViewHolder<*, *>)?.onStop()
    }
}
