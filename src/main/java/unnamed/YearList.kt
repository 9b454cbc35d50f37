/*
 * Reads the current year from the device clock and time zone, so the list moves on at the local
 * new year. If that year is Y, the list is Y-2, Y-1, Y.
 */
package unnamed

import java.util.Calendar

/** The years of the wallet's year strip: the two before this one, then this one, oldest first. */
fun getYearList(): ArrayList<String> {
    val year = Calendar.getInstance().get(Calendar.YEAR)
    return arrayListOf((year - 2).toString(), (year - 1).toString(), year.toString())
}
