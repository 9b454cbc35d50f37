/*
 * One callback receives the start and end of the picked range; either may be null.
 */
package unnamed

/** Hears the range picked in a RangePickerFragment. */
interface DateRangeCallback {
    fun onRangeDateSelected(startDate: DateTime?, endDate: DateTime?)
}
