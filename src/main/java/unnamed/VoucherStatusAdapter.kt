/*
 * Shows a copy of the given statuses as check boxes and reports a change only by its position. The
 * adapter never changes an item's isSelected, so the listener must update its own data and call
 * setItems again to redraw. Items start empty, so no rows show before the first setItems call.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R

/** The wallet's voucher-status filter: one check box a status; a tap tells the listener which row changed. */
class VoucherStatusAdapter(private val context: Context) : RecyclerView.Adapter<VoucherStatusAdapter.StatusHolder>() {

    private var items: List<MyRewardsFragment.VoucherStatusFilter> = emptyList()
    private var changeListener: VoucherStatusChangeListener? = null

    interface VoucherStatusChangeListener {
        fun onVoucherStatusChanged(position: Int)
    }

    fun setItems(statuses: List<MyRewardsFragment.VoucherStatusFilter>) {
        // Copies the list, so later changes to the caller's list do not show until setItems runs
        // again; notifyDataSetChanged then rebinds every row.
        items = ArrayList(statuses)
        notifyDataSetChanged()
    }

    fun setChangeListener(listener: VoucherStatusChangeListener) {
        changeListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusHolder =
        StatusHolder(LayoutInflater.from(context).inflate(R.layout.item_voucher_status_filter, parent, false))

    override fun onBindViewHolder(holder: StatusHolder, position: Int) {
        val status = items[position]
        // Clears the old listener before setting isChecked; otherwise rebinding a recycled box
        // would fire the previous row's listener and report a change the user never made.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = status.voucherStatusName
        holder.checkBox.isChecked = status.isSelected
        // Reports holder.adapterPosition at tap time, which stays correct if rows shift; the new
        // checked state is not passed, so the listener works from its own item.
        holder.checkBox.setOnCheckedChangeListener { _, _ -> changeListener?.onVoucherStatusChanged(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class StatusHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.cbVoucherStatus)
    }
}
