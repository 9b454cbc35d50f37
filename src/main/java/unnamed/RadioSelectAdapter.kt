/*
 * Shows EmployeeItem rows with a single radio selection. A tap on a row's radio button or its
 * ConstraintLayout sets selectedPosition, rebinds every row so only that row is checked, and
 * reports the chosen employee's full_name, department_name, thumbnail_image and pk to the optional
 * listener. updateList clears the selection whenever rows are added or replaced.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import utils.base.BaseAdapter
import androidx.lifecycle.Lifecycle

class RadioSelectAdapter(
    parentLifeCycle: Lifecycle,
    resultList: ArrayList<EmployeeItem>
) : BaseAdapter<EmployeeItem>(
    parentLifeCycle,
    resultList
) {
    var items: ArrayList<EmployeeItem> = resultList
    /**
     * -1 means no row is selected; onBindViewHolder checks only the row whose position equals this
     * value.
     */
    var selectedPosition: Int = -1
    var listener: OnItemSelectedListener? = null

    interface OnItemSelectedListener{
        fun onItemChosen(
            name: String,
            departmentName: String,
            avatarPath: String,
            id: Int
        )
    }

    /**
     * The index comes from the tag set during bind, so it is the position the row had when it was
     * last bound.
     */
    private fun handleRadioClick(holder: RecyclerView.ViewHolder, view: View) {
        holder.itemView.findViewById<AppCompatRadioButton>(ViewIds.rdoButtonSelect).visibility =
            View.VISIBLE
        selectedPosition =
            holder.itemView.findViewById<AppCompatRadioButton>(ViewIds.rdoButtonSelect).tag as Int
        notifyDataSetChanged()

        listener?.onItemChosen(
            items[selectedPosition].full_name,
            items[selectedPosition].department_name,
            items[selectedPosition].thumbnail_image,
            items[selectedPosition].pk
        )
    }

    /**
     * The index comes from adapterPosition rather than the tag; otherwise this works the same as
     * handleRadioClick.
     */
    private fun handleRowClick(holder: RecyclerView.ViewHolder, view: View) {
        holder.itemView.findViewById<AppCompatRadioButton>(ViewIds.rdoButtonSelect).visibility =
            View.VISIBLE
        selectedPosition = holder.adapterPosition
        notifyDataSetChanged()

        listener?.onItemChosen(
            items[selectedPosition].full_name,
            items[selectedPosition].department_name,
            items[selectedPosition].thumbnail_image,
            items[selectedPosition].pk
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.itemView
            .findViewById<AppCompatRadioButton>(ViewIds.rdoButtonSelect)
            .isChecked = selectedPosition == position

        // Stored as the tag so that handleRadioClick can read it back as an Int.
        holder.itemView
            .findViewById<AppCompatRadioButton>(ViewIds.rdoButtonSelect)
            .tag = position

        holder.itemView
            .findViewById<AppCompatRadioButton>(ViewIds.rdoButtonSelect)
            .setOnClickListener(
                fun(view: View) = handleRadioClick(holder, view)
            )

        holder.itemView
            .findViewById<ConstraintLayout>(ViewIds.constraintLayout)
            .setOnClickListener(
                fun(view: View) = handleRowClick(holder, view)
            )
    }

    /**
     * When replace is true the list is replaced; otherwise newList is appended. The selection is cleared
     * in both cases.
     */
    fun updateList(newList: ArrayList<EmployeeItem>, replace: Boolean?) {
        // A null replace behaves like false, so newList is appended to the current items.
        if (replace == true){
            items.clear()
        }
        selectedPosition = -1
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Every view type gets a RadioViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RadioViewHolder(parent)
    }

}
