/*
 * Gregorian calendar that keeps year, month and day of month in the base class fields and mirrors
 * them to and from the wrapped internal calendar. Construction copies the internal calendar's
 * current date into the fields, so a new instance holds today. loadFromCalendar and saveToCalendar
 * copy in each direction, so the month and weekday names follow field changes only after
 * saveToCalendar. Day counts come from the leap or common cumulative table, picked by the
 * leap-year rule, with months used as zero-based indexes.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CivilCalendar extends BaseCalendar {
    /**
     * Starts at 1 and is mirrored into the internal calendar by the constructor and
     * setFirstDayOfWeek.
     */
    public int firstDayOfWeek;

    // Bit 1 of i selects the default time zone, bit 2 the default locale.
    /** Today, in the default time zone and locale. */
    public CivilCalendar() {
        this(null, null, 3);
    }

    public CivilCalendar(TimeZone timeZone, Locale locale, int i) {
        this((i & 1) != 0 ? TimeZone.getDefault() : timeZone, (i & 2) != 0 ? Locale.getDefault() : locale);
    }

    public CivilCalendar(TimeZone timeZone, Locale locale) {
        super(timeZone, locale);
        // The default is set before the fields are loaded and then pushed to the internal
        // calendar, so both agree from the start.
        this.firstDayOfWeek = 1;
        loadFromCalendar();
        this.internalCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
    }

    @Override
    public CalendarType getCalendarType() {
        return CalendarType.Gregorian;
    }

    @Override
    public int getDaysInYear(int year) {
        // Leap when divisible by 4 but not 100, or by 400: 2024 and 2000 are leap, 1900 is not.
        // Entry 12 of the chosen cumulative table is the year's length.
        return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? CalendarTables.cumulativeLeapDays : CalendarTables.cumulativeCommonDays)[12];
    }

    @Override
    public int getMonthLength(int year, int month) {
        // from CalendarTables
        return CalendarTables.INSTANCE.lengthOf(year, month);
    }

    @Override
    public int getFirstDayOfWeek() {
        int firstDayOfWeek = this.firstDayOfWeek;
        return firstDayOfWeek;
    }

    @Override
    public int getDaysInMonth() {
        // Same lookup as getMonthLength, applied to the year and month held now.
        return CalendarTables.INSTANCE.lengthOf(this.year, this.month);
    }

    @Override
    public int getDayOfYear() {
        int year = this.year;
        int month = this.month;
        int dayOfMonth = this.dayOfMonth;
        boolean isLeapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
        if (isLeapYear) {
            // The table entry at a zero-based month is the days before that month, so adding
            // dayOfMonth gives the one-based day of year.
            return dayOfMonth + CalendarTables.cumulativeLeapDays[month];
        }
        return dayOfMonth + CalendarTables.cumulativeCommonDays[month];
    }

    @Override
    public Map<Integer, Integer> getMinimum() {
        // A new map is built on each call. Each key's lower bound pairs with its upper bound in
        // getMaximum; for example, key 6 spans 1 to 366.
        return MapsKt.mapOf(new Pair[]{
                new Pair<>(3, 1), new Pair<>(4, 0), new Pair<>(5, 1), new Pair<>(6, 1), new Pair<>(8, 1)});
    }

    @Override
    public Map<Integer, Integer> getMaximum() {
        return MapsKt.mapOf(new Pair[]{
                new Pair<>(3, 53), new Pair<>(4, 6), new Pair<>(5, 31), new Pair<>(6, 366), new Pair<>(8, 6)});
    }

    @Override
    public String getMonthLongName() {
        String displayName = this.internalCalendar.getDisplayName(2, 2, this.locale);
        return displayName;
    }

    @Override
    public String getMonthShortName() {
        String displayName = this.internalCalendar.getDisplayName(2, 1, this.locale);
        return displayName;
    }

    @Override
    public String getWeekdayShortName() {
        String displayName = this.internalCalendar.getDisplayName(7, 1, this.locale);
        return displayName;
    }

    @Override
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        // Kept in step with the field so the internal calendar's week results match
        // getFirstDayOfWeek.
        this.internalCalendar.setFirstDayOfWeek(firstDayOfWeek);
    }

    @Override
    public CalendarDate createDate(int year, int days) {
        int[] cumulativeDays = year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? CalendarTables.cumulativeLeapDays : CalendarTables.cumulativeCommonDays;
        int index = 0;
        int length = cumulativeDays.length;

        int month = 0;
        while (index < length) {
            // days is a one-based day of year. Month m matches when cumulativeDays[m] < days <=
            // cumulativeDays[m+1], so days equal to cumulativeDays[1] + 1 yields month 1, day 1. A
            // later match would overwrite month, and with no match it stays 0.
            if (days > cumulativeDays[index] && days <= cumulativeDays[index + 1]) {
                month = index;
            }
            index++;
        }
        // The day of month is what remains after the days before the found month.
        return new CalendarDate(year, month, days - cumulativeDays[month]);
    }

    @Override
    public void loadFromCalendar() {
        // Reads calendar fields 1, 2 and 5 into year, month and dayOfMonth; saveToCalendar writes
        // the same three back.
        this.year = this.internalCalendar.get(1);
        this.month = this.internalCalendar.get(2);
        this.dayOfMonth = this.internalCalendar.get(5);
    }

    @Override
    public void saveToCalendar() {
        this.internalCalendar.set(this.year, this.month, this.dayOfMonth);
    }
}
