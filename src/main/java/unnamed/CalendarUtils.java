/*
 * Static factory for blank UTC calendars.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** Calendars for the date picker, which works in UTC. */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Clearing drops the current time, so only the fields set afterwards count.
        calendar.clear();
        return calendar;
    }
}
