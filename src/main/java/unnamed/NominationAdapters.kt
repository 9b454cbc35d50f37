/*
 * Adapters for the nomination screens. The three list adapters share one update step: copy the
 * incoming list, clear the held list when clear is true, append, and redraw everything.
 * LineManagerAdapter turns a row tap into a call on its optional listener. IdeasAwardPagerAdapter
 * builds the hub's two tab fragments and keeps only the visible one resumed.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import utils.AppController
import utils.base.BaseAdapter

/** The user's own nominations, each opening its progress. */
class MyNominationsAdapter(lifecycle: Lifecycle, private val items: ArrayList<Nomination>) :
    BaseAdapter<Nomination>(lifecycle, items) {

    /** Shows these nominations, in place of the ones shown when clear is true, else after them. */
    fun updateItems(list: ArrayList<Nomination>, clear: Boolean) {
        // Copied first because list may be this very items object; clearing items would then empty
        // list too, and nothing would be added back.
        val shown = ArrayList(list)
        if (clear) items.clear()
        items.addAll(shown)
        // Refreshes every row at once, so RecyclerView runs no per-item animations.
        notifyDataSetChanged()
    }

    /**
     * Every row uses IdeasNominationViewHolder; viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        IdeasNominationViewHolder(parent)
}

/** The nominations waiting for the user's review, each opening its review. */
class ReviewAdapter(lifecycle: Lifecycle, private val items: ArrayList<Review?>) : BaseAdapter<Review?>(lifecycle, items) {

    /** Shows these nominations, in place of the ones shown when clear is true, else after them. */
    fun setItems(list: ArrayList<Review>, clear: Boolean) {
        // Copied before the clear for the same reason as in updateItems above.
        val shown = ArrayList(list)
        if (clear) items.clear()
        items.addAll(shown)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyReviewViewHolder(parent)
}

/** The people of a department; a tap picks one as the line manager. */
class LineManagerAdapter(lifecycle: Lifecycle, private val items: ArrayList<Any>) : BaseAdapter<Any>(lifecycle, items) {

    interface Listener {
        fun onLineManagerSelected(teamMember: String, deptName: String, ivIcon: String, reviewer: Int)
    }

    /**
     * Null until a screen sets it; taps then do nothing.
     */
    var listener: Listener? = null

    fun replaceItems(list: ArrayList<Any>, clear: Boolean) {
        // Same copy-then-clear order as the two adapters above.
        val shown = ArrayList(list)
        if (clear) items.clear()
        items.addAll(shown)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = RadioViewHolder(parent)
        // The click listener is set once per holder, and the position is read at click time, so it
        // stays right after the holder is rebound.
        holder.itemView.setOnClickListener {
            // Every item must be an EmployeeItem, or this cast throws ClassCastException.
            val person = items[holder.adapterPosition] as EmployeeItem
            listener?.onLineManagerSelected(person.full_name, person.department_name, person.thumbnail_image, person.pk)
        }
        return holder
    }
}

/** The nomination categories, two to a row. */
class NominationCategoriesAdapter(lifecycle: Lifecycle, items: ArrayList<NominationCategory>) :
    BaseAdapter<NominationCategory>(lifecycle, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CategoryViewHolder(parent)
}

/** The ideas-award hub's two tabs: the user's nominations, and those waiting for the user's review. */
class IdeasAwardPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Always two pages; getItem and getPageTitle treat position 0 as the first tab and any other
     * position as the second.
     */
    override fun getCount() = 2

    /**
     * Returns a new instance each call; FragmentPagerAdapter calls getItem only when that page's
     * fragment is not already in the manager.
     */
    override fun getItem(position: Int): Fragment = if (position == 0) MyNominationsFragment() else MyReviewFragment()

    override fun getPageTitle(position: Int): CharSequence =
        AppController.getInstance().getString(if (position == 0) R.string.my_nominations else R.string.for_my_review)
}
