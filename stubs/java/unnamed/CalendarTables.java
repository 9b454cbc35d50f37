/*
 * Stand-in for PrimeCalendar's civil calendar tables (the PrimeDatePicker library is not served):
 * the days before each month (entry 12 is the year's total) and the months' lengths.
 */
package unnamed;

public final class CalendarTables {

    public static final CalendarTables INSTANCE = new CalendarTables();
    public static final int[] cumulativeCommonDays = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};
    public static final int[] cumulativeLeapDays = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366};

    public int lengthOf(int year, int month) {
        boolean leap = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
        int[] days = leap ? cumulativeLeapDays : cumulativeCommonDays;
        return days[month + 1] - days[month];
    }
}
