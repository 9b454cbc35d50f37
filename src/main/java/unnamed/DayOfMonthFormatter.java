package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Format the day of month (eg "1" or "31")
 */
public class DayOfMonthFormatter implements DayFormatter {
    public final DateFormat dayFormat;

    public DayOfMonthFormatter() {
        // Uses the device locale at construction. "d" gives no zero padding.
        dayFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

}
