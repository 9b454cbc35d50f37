/*
 * Stand-in for PrimeCalendar's base calendar (the PrimeDatePicker library is not served): a date
 * (year, month from 0, day of month) kept beside a java.util.Calendar in the given zone and locale.
 * The app's copy of its civil calendar (unnamed/CivilCalendar.java) extends it.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public abstract class BaseCalendar {

    public final Calendar internalCalendar;
    public final Locale locale;
    public int year;
    public int month;
    public int dayOfMonth;

    protected BaseCalendar(TimeZone timeZone, Locale locale) {
        this.locale = locale;
        this.internalCalendar = Calendar.getInstance(timeZone, locale);
    }

    /** A Calendar field (Calendar.YEAR, MONTH, DAY_OF_MONTH...) of this date. */
    public int get(int field) {
        saveToCalendar();
        return internalCalendar.get(field);
    }

    public abstract CalendarType getCalendarType();

    public abstract int getDaysInYear(int year);

    public abstract int getMonthLength(int year, int month);

    public abstract int getFirstDayOfWeek();

    public abstract void setFirstDayOfWeek(int firstDayOfWeek);

    public abstract int getDaysInMonth();

    public abstract int getDayOfYear();

    public abstract Map<Integer, Integer> getMinimum();

    public abstract Map<Integer, Integer> getMaximum();

    public abstract String getMonthLongName();

    public abstract String getMonthShortName();

    public abstract String getWeekdayShortName();

    public abstract CalendarDate createDate(int year, int dayOfYear);

    public abstract void loadFromCalendar();

    public abstract void saveToCalendar();
}
