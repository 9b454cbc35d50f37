/*
 * Stand-in for PrimeDatePicker's range picker sheet (the library is not served): two date pickers,
 * the start and the end of the range, handed to the DateRangeCallback as civil calendars (the
 * earlier first) when the user confirms.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import crimson.fullerton.rewardz.R

class RangePickerFragment : DialogFragment() {

    private var callback: DateRangeCallback? = null

    fun setDateRangeCallback(callback: DateRangeCallback) {
        this.callback = callback
    }

    /**
     * Two separate DatePickers in an AlertDialog here. PrimeDatePicker instead shows a month
     * calendar in a bottom sheet, and both ends of the range are tapped on it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val start = DatePicker(context)
        val end = DatePicker(context)
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(TextView(context).apply { setText(R.string.start_date) })
        column.addView(start)
        column.addView(TextView(context).apply { setText(R.string.end_date) })
        column.addView(end)
        return AlertDialog.Builder(context)
            .setView(ScrollView(context).apply { addView(column) })
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val from = civil(start)
                val to = civil(end)
                if (from.internalCalendar.after(to.internalCalendar)) callback?.onRangeDateSelected(to, from)
                else callback?.onRangeDateSelected(from, to)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun civil(picker: DatePicker) = CivilCalendar().apply {
        year = picker.year
        month = picker.month
        dayOfMonth = picker.dayOfMonth
        saveToCalendar()
    }
}
