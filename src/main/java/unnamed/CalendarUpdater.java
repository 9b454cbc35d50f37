/*
 * Runnable that looks up the registered calendar date for the holder's id, replaces its first
 * field with index while keeping month and day, applies value through update, then passes the date
 * with true to the calendar view's n method.
 */
package unnamed;

import com.aminography.primedatepicker.calendarview.PrimeCalendarView;

import crimson.fullerton.rewardz.R;

public final class CalendarUpdater implements Runnable {
    public final CalendarContext holder;
    public final int index;
    public final int value;

    public CalendarUpdater(CalendarContext calendarContext, int index, int value) {
        this.holder = calendarContext;
        this.index = index;
        this.value = value;
    }

    public final void run() {
        CalendarDate date = CalendarRegistry.find(this.holder.id).getDate();
        // Month and day are read back from the same date, so only the first field changes before
        // update runs.
        date.set(this.index, date.month, date.dayOfMonth);
        date.update(this.value);
        ((PrimeCalendarView) this.holder.view.findViewById(R.id.calendarView)).n(date, true);
    }
}
