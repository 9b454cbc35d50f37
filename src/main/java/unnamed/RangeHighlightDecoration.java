/*
 * Paints a band behind each selected range whose start and end are both set. Each range's start
 * and end years are mapped to adapter positions and then to grid rows by dividing by the span
 * count. One band is drawn per row whose first cell is laid out: on the first row from the middle
 * of the start cell, on the last row to the middle of the end cell, and full width on the rows
 * between.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * A decoration that draws a background behind the selected year ranges.
 */
public class RangeHighlightDecoration extends RecyclerView.ItemDecoration {

  public final CalendarHost host;
  /**
   * Reused for every range and frame to avoid allocating Calendars during drawing; each range
   * overwrites both.
   */
  public final Calendar startCalendar = CalendarUtils.getCalendar();
  public final Calendar endCalendar = CalendarUtils.getCalendar();

  public RangeHighlightDecoration(CalendarHost host) {
    this.host = host;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // Row and column math needs a CalendarAdapter in a GridLayoutManager, so any other setup draws
    // nothing.
    if (!(parent.getAdapter() instanceof CalendarAdapter)
        || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
      return;
    }

    CalendarAdapter adapter = (CalendarAdapter) parent.getAdapter();
    GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

    for (SelectionRange range : host.selector.getSelectedRanges()) {
      final Long start = (Long) range.start;
      final Long end = (Long) range.end;
      // A range missing either end is skipped.
      if (start == null || end == null) {
        continue;
      }
      startCalendar.setTimeInMillis(start);
      endCalendar.setTimeInMillis(end);

      final int firstPosition = adapter.positionForYear(startCalendar.get(Calendar.YEAR));
      final int lastPosition = adapter.positionForYear(endCalendar.get(Calendar.YEAR));

      final View first = layoutManager.findViewByPosition(firstPosition);
      final View last = layoutManager.findViewByPosition(lastPosition);

      // With span count 3, positions 4 and 10 give rows 1 and 3, so bands are drawn for rows 1, 2
      // and 3.
      final int firstRow = firstPosition / layoutManager.getSpanCount();
      final int lastRow = lastPosition / layoutManager.getSpanCount();

      for (int row = firstRow; row <= lastRow; row++) {
        // The row's first cell gives the band's vertical bounds. Rows scrolled out of view have no
        // view and get no band.
        final View rowView = layoutManager.findViewByPosition(row * layoutManager.getSpanCount());
        if (rowView == null) {
          continue;
        }

        // The day-style insets shrink the band vertically to match the inset day cells.
        final int top = rowView.getTop() + host.styles.day.insets.top;
        int bottom = rowView.getBottom() - host.styles.day.insets.bottom;

        // For example, a start cell at left 120 with width 60 gives minX 150, so the band begins
        // at that cell's centre.
        final int minX = row == firstRow ? first.getLeft() + (first.getWidth() / 2) : 0;
        final int maxX = row == lastRow ? last.getLeft() + (last.getWidth() / 2) : parent.getWidth();

        c.drawRect(minX, top, maxX, bottom, host.styles.rangePaint);
      }
    }
  }
}
