/*
 * Date-picker dialog fragment that opens at today. setSelDate sets the bounds and returns the
 * dialog so the call can be chained before it is shown, and the picked date is pushed to the host
 * activity.
 */
package unnamed

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

/**
 * A date picker limited to minDate..maxDate (milliseconds; 0 leaves a side open). The picked day goes
 * to the host activity, which is a DatePickerListener.
 */
class CalendarDialog : DialogFragment() {

    var minDate: Long = 0
    var maxDate: Long = 0

    interface DatePickerListener {
        fun onDateSelected(date: Date)
    }

    fun setSelDate(minDate: Long, maxDate: Long): CalendarDialog {
        this.minDate = minDate
        this.maxDate = maxDate
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        // The host activity must implement DatePickerListener, or the cast throws when a date is
        // picked.
        val dialog = DatePickerDialog(requireContext(), { _, year, month, day ->
            val picked = Calendar.getInstance()
            // Month is zero-based in both DatePicker and Calendar. Only the date fields are set,
            // so the result keeps the current time of day.
            picked.set(year, month, day)
            (requireActivity() as DatePickerListener).onDateSelected(picked.time)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        if (minDate != 0L) dialog.datePicker.minDate = minDate
        if (maxDate != 0L) dialog.datePicker.maxDate = maxDate
        return dialog
    }
}
