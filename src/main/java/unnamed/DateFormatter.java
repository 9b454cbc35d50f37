/*
 * Four shared, fixed-locale formats, one each for server times, local times, days and times of
 * day.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date formats of the feed's comments: the server's UTC time, the device's local time, and a day or a time of day as shown. */
public final class DateFormatter {
    /**
     * Locale.US keeps month names and the AM/PM marker in English on every device.
     */
    public static final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static final SimpleDateFormat localFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /**
     * hh together with a gives a 12-hour clock with an AM or PM marker.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);

    private DateFormatter() {
    }
}
