/*
 * Supplies the weekday header cells of a calendar, one per day of the week, starting from the
 * calendar's first day of the week. getItem and getView both shift the position by firstDayOfWeek
 * and wrap past daysInWeek, so the columns follow the locale's week order.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import com.google.android.material.R;

public class WeekdayAdapter extends BaseAdapter {
    public static final int DAY_NAME_STYLE = Build.VERSION.SDK_INT >= 26 ? 4 : 1;
    public final Calendar calendar = CalendarUtils.getCalendar();
    public final int daysInWeek;
    public final int firstDayOfWeek;

    public WeekdayAdapter() {
        // Calendar field 7 is DAY_OF_WEEK, so this is the largest day-of-week value the calendar
        // allows.
        this.daysInWeek = this.calendar.getMaximum(7);
        this.firstDayOfWeek = this.calendar.getFirstDayOfWeek();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.daysInWeek;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        int day = position + this.firstDayOfWeek;
        int i = this.daysInWeek;
        if (position >= i) {
            return null;
        }
        // Example: with Monday (2) as the first day and 7 days, position 6 gives 8, which wraps to
        // 1, Sunday. Positions of 7 or more return null.
        return Integer.valueOf(day > i ? day - i : day);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    @SuppressLint({"WrongConstant"})
    public View getView(int position, View view, ViewGroup parent) {
        TextView dayOfWeek = (TextView) view;
        if (view == null) {
            // Inflated only when no view is passed in; a passed view is reused and must be a
            // TextView.
            dayOfWeek = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        int day = position + this.firstDayOfWeek;
        int i = this.daysInWeek;
        this.calendar.set(7, day > i ? day - i : day);
        dayOfWeek.setText(this.calendar.getDisplayName(7, DAY_NAME_STYLE, dayOfWeek.getResources().getConfiguration().locale));
        // The content description uses the long day name in the default locale, while the visible
        // text uses the view's configuration locale.
        dayOfWeek.setContentDescription(String.format(parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), this.calendar.getDisplayName(7, 2, Locale.getDefault())));
        return dayOfWeek;
    }
}
