/*
 * Adapter base for a grid of years.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The year grid's adapter: one cell per year. */
public abstract class CalendarAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Gives the adapter position of a year's cell.
     */
    public abstract int positionForYear(int year);
}
