/*
 * Spinner adapter base that serves a fixed list; subclasses only draw the rows.
 */
package unnamed

import android.widget.BaseAdapter

/** A spinner's adapter over a list: rows are the list's items; subclasses draw them (getView). */
abstract class BaseListAdapter<T>(private val listItems: List<T>) : BaseAdapter() {

    override fun getCount(): Int = listItems.size

    override fun getItem(position: Int): T = listItems[position]

    /**
     * Ids are positions, so they do not stay stable when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
