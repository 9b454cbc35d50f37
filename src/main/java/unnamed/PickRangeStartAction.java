/*
 * Switches the calendar view inside rootView to range-start picking. If a range start is already
 * picked, it resets that date's time to the presenter calendar's time and passes it back to the
 * view.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;

import com.aminography.primedatepicker.calendarview.PrimeCalendarView;

public final class PickRangeStartAction extends ContinuationImpl implements NoArgFunction<Unit> {
    public final View rootView;
    public final CalendarRegistry presenter;

    @Override
    public Unit invoke() {
        ((PrimeCalendarView) this.rootView.findViewById(ViewIds.calendarView)).setPickType(PickType.RANGE_START);
        CalendarDate rangeStartCalendarDate = ((PrimeCalendarView) this.rootView.findViewById(ViewIds.calendarView)).getPickedRangeStartCalendar();
        // When no range start has been picked yet, only the pick type changes.
        if (rangeStartCalendarDate != null) {
            // Only the time is copied from the presenter's calendar, onto the existing picked
            // start date.
            rangeStartCalendarDate.setTime(CalendarRegistry.getCalendar(this.presenter).getTime());
            ((PrimeCalendarView) this.rootView.findViewById(ViewIds.calendarView)).n(rangeStartCalendarDate, true);
        }
        return Unit.INSTANCE;
    }

    public PickRangeStartAction(View rootView, CalendarRegistry presenter, Typeface calendarTypeface) {
        super(0);
        this.rootView = rootView;
        this.presenter = presenter;
    }
}
