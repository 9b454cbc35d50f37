/*
 * List adapter that shows organisation filter checkboxes, at most eight rows, tinted with the
 * theme color. Each checkbox writes its state back into its OrgItem and replaces selected with a
 * new SelectedFilter, which is also passed to the listener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import crimson.fullerton.rewardz.R
import androidx.core.widget.CompoundButtonCompat

@Suppress("LocalVariableName")
class OrgFilterAdapter(
    @JvmField var activity: Activity?,
    @JvmField var items: MutableList<OrgListModel.OrgItem>?,
    @JvmField var selected: SelectedFilter?,
    @JvmField var listener: OnSelectionListener?
) : BaseAdapter() {

    interface OnSelectionListener {
        fun onSelected(s: SelectedFilter)
    }

    override fun getCount(): Int {
        // Caps the row count: 12 items give 8 rows, 5 items give 5.
        return if (items!!.size < 8) items!!.size else 8
    }

    override fun getItem(position: Int): Any? {
        return items!![position]
    }

    override fun getItemId(position: Int): Long {
        // Row ids come from the item's pk, which must be non-null here.
        return items!![position].pk!!.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new row is inflated on every call, so the listener below is bound to this position's
        // item.
        val v = inflater.inflate(R.layout.row_org_filter_adapter, null)
        val obj = items!![position]
        val cbOrg = v.findViewById<CheckBox>(R.id.cbOrg)

        val color = ThemeHelper.getInstance(activity).getThemeColor()

        // buttonTintList exists only from API 21. Older versions tint through CompoundButtonCompat.
        if (Build.VERSION.SDK_INT < 21) {
            CompoundButtonCompat.setButtonTintList(cbOrg, ColorStateList.valueOf(Color.parseColor(color)))
        } else {
            cbOrg.buttonTintList = ColorStateList.valueOf(Color.parseColor(color))
        }

        cbOrg.text = obj.name
        cbOrg.isChecked = obj.checked

        cbOrg.setOnCheckedChangeListener { _, b ->
            obj.checked = b
            val filter = SelectedFilter(cbOrg.isChecked, "", obj.pk.toString())

            selected = filter
            listener?.onSelected(filter)
        }
        return v
    }
}
