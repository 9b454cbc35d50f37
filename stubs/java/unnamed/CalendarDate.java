/* Stand-in for PrimeCalendar's plain date (the PrimeDatePicker library is not served): month from 0. */
package unnamed;

public class CalendarDate {

    public final int year;
    public final int month;
    public final int dayOfMonth;

    public CalendarDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }
}
