/*
 * Holds the selection source and paints that a range decoration reads; both fields are set from
 * outside and stay null until then.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Collection;

/** What RangeHighlightDecoration reads from the calendar it decorates: the selection and the styles. */
public abstract class CalendarHost {
    public Selector selector;
    public Styles styles;

    public interface Selector {
        Collection<SelectionRange> getSelectedRanges();
    }

    public static class Styles {
        public DayStyle day;
        public Paint rangePaint;
    }

    public static class DayStyle {
        public Rect insets;
    }
}
