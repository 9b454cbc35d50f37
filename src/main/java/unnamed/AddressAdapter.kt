/*
 * Shows a list of AddressModel entries as selectable cards, each with an options popup for edit,
 * delete and make-default. Selection lives in selectedAddressId. Until a card is tapped it stays
 * -1, and the default address is drawn as selected and reported through onSelected while binding.
 * A tap stores that card's pk and rebinds every row. Edit, delete and make-default do not change
 * addresses here. They are passed to OptionClickListener with a position and pk, so the caller
 * must update the list and notify the adapter. Each view holder tints its selected-state
 * background with selectedColor once, when it is built.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class AddressAdapter(
    private val context: Context,
    val addresses: ArrayList<AddressModel>,
    private val selectedColor: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A value of -1 means no card has been tapped yet, so onBindViewHolder derives the selection
     * from is_default instead of from a pk.
     */
    private var selectedAddressId: Int = -1

    /**
     * Must be assigned through setOptionClickListener before the first bind, because binding the
     * default address reads it, and a lateinit property that is read unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnAddressOptionClickListener: OptionClickListener

    fun setOptionClickListener(listener: OptionClickListener) {
        mOnAddressOptionClickListener = listener
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds2.item_addresses, parent, false)
        // Each holder gets selectedColor and the adapter's context, so it can build its own tinted
        // background drawables.
        return AddressViewHolder(view, selectedColor, context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as AddressViewHolder) {
            val address = addresses[position]
            val fullName = "${address.first_name} ${address.last_name}"
            val addressLine1 = address.address_line_1
            val addressLine2 = address.address_line_2
            val pincode = address.pincode
            val country = address.country
            var addressString =
                if (addressLine1[addressLine1.length - 1] != ',') "${addressLine1}," else addressLine1

            addressString += " $addressLine2"

            if (!addressLine2.contains("")) {
                if (addressString[addressString.length - 1] != ',') {
                    addressString += ","
                }
            }

            addressString += " $country"

            addressString += " $pincode"


            tvFullName.text = fullName
            tvAddress.text = addressString
            // The popup reuses the position captured at bind time to index addresses, so the list
            // must be rebound after the caller changes it.
            ivAddressOptions.setOnClickListener { showOptionsPopup(holder, position, address, it) }
            // Before any tap, onSelected fires each time the default card is bound, including when
            // it scrolls back into view, not only once.
            if (selectedAddressId == -1) {
                if (address.is_default) {
                    mOnAddressOptionClickListener.onSelected(address)
                    tvFullName.setTextColor(context.resources.getColor(ColorIds.black))
                    tvAddress.setTextColor(context.resources.getColor(ColorIds.black))
                } else {
                    tvFullName.setTextColor(context.resources.getColor(ColorIds.grey_text_color))
                    tvAddress.setTextColor(
                        context.resources.getColor(ColorIds.grey_text_color)
                    )
                }


                // isSelected switches the StateListDrawable background installed by
                // AddressViewHolder between its selected and unselected layers.
                constraintLayout.isSelected = address.is_default

            } else {
                // After a tap, only the card whose pk matches is selected and shown in black.
                // Every other card turns grey, including the default one.
                constraintLayout.isSelected = (selectedAddressId == address.pk)
                if (selectedAddressId == address.pk) {
                    tvFullName.setTextColor(context.resources.getColor(ColorIds.black))
                    tvAddress.setTextColor(context.resources.getColor(ColorIds.black))
                } else {
                    tvFullName.setTextColor(
                        context.resources.getColor(ColorIds.grey_text_color)
                    )
                    tvAddress.setTextColor(
                        context.resources.getColor(ColorIds.grey_text_color)
                    )
                }

            }


            // The default label follows is_default alone, independent of which card is currently
            // selected.
            tvDefaultAddress.visibility = if (address.is_default) View.VISIBLE else View.GONE
            constraintLayout.setOnClickListener {
                selectAddress(address, it)
            }
        }
    }

    /**
     * Builds a focusable, wrap-content PopupWindow from popup_address_options and shows it at a
     * computed point. x comes from the icon's left within its parent and y from its on-screen top.
     * For example, left 900, width 48, screen top 400 and height 48 give x = 900 - 48 - 24 = 828
     * and y = 400 + 24 = 424. Each option forwards to the listener and then dismisses the popup.
     */
    private fun showOptionsPopup(
        holder: AddressViewHolder,
        position: Int,
        address: AddressModel,
        view: View
    ) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val p = Point()
        p.x = view.left - view.width - view.width / 2
        p.y = location[1] + (view.height * 0.5).toInt()

        val context = holder.ivAddressOptions.context
        val layoutInflater = LayoutInflater.from(context)
        val popupView =
            layoutInflater.inflate(LayoutIds2.popup_address_options, null)
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = popupView

        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT


        val tvOptionEdit = popupView.findViewById<TextView>(ResourceIds.tvOptionEdit)
        val tvOptionDelete = popupView.findViewById<TextView>(ResourceIds.tvOptionDelete)
        val tvOptionMakeDefault =
            popupView.findViewById<TextView>(ResourceIds.tvOptionMakeDefault)


        // An address that is already the default gets no make-default option.
        tvOptionMakeDefault.visibility = if (address.is_default) View.GONE else View.VISIBLE
        tvOptionEdit.setOnClickListener { editAddress(holder, position, popupWindow, it) }
        tvOptionDelete.setOnClickListener { deleteAddress(holder, position, popupWindow, it) }
        tvOptionMakeDefault.setOnClickListener {
            makeDefaultAddress(holder, position, popupWindow, it)
        }

        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, p.x, p.y)

    }

    /**
     * Records the tapped pk, reports it, then rebinds every row so the previously selected card
     * loses its colours and selected background.
     */
    private fun selectAddress(address: AddressModel, view: View) {
        selectedAddressId = address.pk
        mOnAddressOptionClickListener.onSelected(address)
        notifyDataSetChanged()
    }

    /**
     * Passes only the position and pk. The caller is responsible for changing the default and
     * refreshing the list.
     */
    private fun makeDefaultAddress(
        holder: AddressViewHolder, position: Int, popupWindow: PopupWindow, view: View
    ) {
        mOnAddressOptionClickListener.onSetDefault(position, addresses[position].pk)
        popupWindow.dismiss()
    }

    /**
     * Deletion is left to the listener. Until the caller removes the entry and notifies the
     * adapter, positions bound to other rows stay as they were.
     */
    private fun deleteAddress(
        holder: AddressViewHolder, position: Int, popupWindow: PopupWindow, view: View
    ) {
        mOnAddressOptionClickListener.onDelete(position, addresses[position].pk)
        popupWindow.dismiss()
    }

    /**
     * Unlike delete and make-default, edit hands over the whole model rather than just its pk.
     */
    private fun editAddress(
        holder: AddressViewHolder, position: Int, popupWindow: PopupWindow, view: View
    ) {
        mOnAddressOptionClickListener.onEdit(position, addresses[position])
        popupWindow.dismiss()
    }

    /**
     * Looks up the row's views once. The init block gives constraintLayout a background that
     * reacts to the selected state.
     */
    class AddressViewHolder(view: View, color: Int, val context: Context) :
        RecyclerView.ViewHolder(view) {
        val ivAddressOptions: ImageView =
            itemView.findViewById(ResourceIds.ivAddressOptions)
        val tvFullName: TextView = itemView.findViewById(ResourceIds.tvFullName)
        val tvAddress: TextView = itemView.findViewById(ResourceIds.tvAddress)
        val constraintLayout: ConstraintLayout =
            itemView.findViewById(ResourceIds.constraintLayout)
        val tvDefaultAddress: TextView =
            itemView.findViewById(ResourceIds.tvDefaultAddress)

        init {
            val layerDrawable = StateListDrawable()
            run {
                val selectedDrawable = intArrayOf(android.R.attr.state_selected)
                val checkDrawable = ContextCompat.getDrawable(
                    context,
                    DrawableIds.check_mark_layer_list_drawable
                ) as LayerDrawable
                val gd =
                    checkDrawable.findDrawableByLayerId(ResourceIds.check_shape) as GradientDrawable
                gd.setColor(color)
                layerDrawable.addState(selectedDrawable, checkDrawable)
            }

            // Selected state uses the address_selected layers with a 4-pixel stroke in
            // selectedColor. Unselected state uses address_unselected unchanged.
            val addressLayerDrawable = StateListDrawable()
            run {
                val selectedDrawable = intArrayOf(android.R.attr.state_selected)
                val addressSelectedDrawable = ContextCompat.getDrawable(
                    context,
                    DrawableIds.address_selected
                ) as LayerDrawable

                val gd =
                    addressSelectedDrawable.findDrawableByLayerId(ResourceIds.add_selected) as GradientDrawable
                gd.setStroke(4, color)

                addressLayerDrawable.addState(selectedDrawable, addressSelectedDrawable)
                addressLayerDrawable.addState(
                    intArrayOf(-android.R.attr.state_selected),
                    ContextCompat.getDrawable(
                        context,
                        DrawableIds.address_unselected
                    ) as LayerDrawable?
                )
            }

            // From here on, setting constraintLayout.isSelected in onBindViewHolder is enough to
            // swap the background.
            constraintLayout.background = addressLayerDrawable
        }


    }

    /**
     * Every selection and option callback is delivered through this interface. The adapter only
     * passes on the position, pk or model involved.
     */
    interface OptionClickListener {
        fun onSelected(address: AddressModel)
        fun onSetDefault(position: Int, pk: Int)
        fun onDelete(position: Int, pk: Int)

        fun onEdit(position: Int, addressModel: AddressModel)

        fun onItemsChanged(adapterPosition: Int)
    }
}
