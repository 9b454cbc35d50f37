/*
 * Binds each outlet as "name, address" with a radio button that is checked only at
 * selectedPosition. A row tap moves the selection, redraws the old and new rows, and reports the
 * new position through onOutletSelection.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R

/** The reward's outlets in the outlet picker: one can be chosen; onOutletSelection is told its position. */
class RewardLocationAdapter(
    private val context: Context,
    private val locations: List<RewardLocation>,
    private var selectedPosition: Int
) : RecyclerView.Adapter<RewardLocationAdapter.OutletViewHolder>() {

    var onOutletSelection: ((Int) -> Unit)? = null

    override fun getItemCount() = locations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OutletViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reward_location, parent, false))

    override fun onBindViewHolder(holder: OutletViewHolder, position: Int) {
        val location = locations[position]
        holder.name.text = location.name + ", " + location.address
        holder.radio.isChecked = position == selectedPosition
        holder.itemView.setOnClickListener {
            val previous = selectedPosition
            // adapterPosition is read at click time because the bound position can be out of date
            // after inserts or moves. For example, with row 0 selected, tapping row 2 rebinds rows
            // 0 and 2, unchecks 0, checks 2 and reports 2.
            selectedPosition = holder.adapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onOutletSelection?.invoke(selectedPosition)
        }
    }

    class OutletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.rbOutlet)
        val name: TextView = view.findViewById(R.id.tvOutletName)
    }
}
