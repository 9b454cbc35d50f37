/*
 * Backs a list of strength filter rows, each a themed card with a checkbox, a name and an icon
 * loaded through Glide. getView builds a row per position and routes checkbox changes to
 * onStrengthChecked. That method writes the state back into the strength item, records it as the
 * adapter's selection and forwards it to the listener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import crimson.fullerton.rewardz.R

import utils.AppController
import com.bumptech.glide.Glide
import androidx.core.widget.CompoundButtonCompat

class StrengthFilterAdapter(
        private var activity: Activity?,
        var strengths: List<StrengthListModel.StrengthItem>?,
        private var selection: StrengthFilter?,
        private var listener: OnStrengthSelectedListener?
) : BaseAdapter() {

    /**
     * Receives every checkbox change, including unchecks, as a StrengthFilter.
     */
    interface OnStrengthSelectedListener {
        fun onStrengthSelected(strengthFilter: StrengthFilter)
    }

    // Shows at most six strengths
    override fun getCount(): Int {
        // For example, 4 strengths give a count of 4 and 9 give 6, so items past index 5 are never
        // requested; a null list throws here.
        return if (strengths!!.size < 6) strengths!!.size else 6
    }

    override fun getItem(position: Int): Any {
        return strengths!![position]
    }

    override fun getItemId(position: Int): Long {
        return strengths!![position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new row is inflated on every call with no parent, so each row gets its own views and
        // listeners.
        val rowView = inflater.inflate(R.layout.row_strength_filter_adapter, null)
        val strength = strengths!![position]
        rowView.apply {
            val tvStrength = findViewById<TextView>(R.id.tvStrength)
            val ivStrength = findViewById<ImageView>(R.id.ivStrength)
            val cbStrength = findViewById<CheckBox>(R.id.cbStrength)
            val rlStrength = findViewById<RelativeLayout>(R.id.rlFilterStrength)

            // primaryColor must be a string Color.parseColor accepts, or IllegalArgumentException
            // is thrown where it is parsed below.
            val primaryColor = ThemeHelper.getInstance(activity).themeColor

            val shape = GradientDrawable().apply {
                // A white rounded rectangle with a 3-pixel stroke in the theme color outlines the
                // row.
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                setStroke(
                        3,
                        Color.parseColor(primaryColor)
                )
                cornerRadius = 10f

            }
            rlStrength.background = shape
            //Strength CheckBox

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Below Lollipop the compat helper applies the tint; from Lollipop on, the
                // platform property is set directly.
                CompoundButtonCompat.setButtonTintList(cbStrength, ColorStateList.valueOf(Color.parseColor(primaryColor)))
            } else {
                cbStrength.buttonTintList = ColorStateList.valueOf(Color.parseColor(primaryColor))
            }

            // The checked state is set before the listener is attached, so restoring it from the
            // model does not fire onStrengthChecked.
            cbStrength.isChecked = strength.selected
            cbStrength.setOnCheckedChangeListener { buttonView, isChecked ->
                onStrengthChecked(strength, this@StrengthFilterAdapter, buttonView, isChecked)
            }
            tvStrength.text = strength.name
            // Requires a non-null activity and icon; the icon path is appended to the
            // AppController image base URL.
            Glide.with(activity!!).load(AppController.getInstance().getImageBaseUrl() + strength.icon!!).into(ivStrength)
        }

        return rowView
    }

    private fun onStrengthChecked(strength: StrengthListModel.StrengthItem, adapter: StrengthFilterAdapter, buttonView: CompoundButton, isChecked: Boolean) {
        strength.selected = isChecked
        val selectedStrength = StrengthFilter(isChecked, strength.slug, "")
        // Only the latest change is kept as the selection, while the selected flags on the items
        // can mark several strengths at once.
        adapter.selection = selectedStrength
        adapter.listener?.onStrengthSelected(selectedStrength)
    }
}
