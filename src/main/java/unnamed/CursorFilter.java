/*
 * Filters a cursor-backed adapter against typed text. performFiltering() turns the constraint into
 * a string and asks the adapter for up to 50 rows. It queries only while the adapter's anchor view
 * and its window are both visible, and wraps the cursor with its row count. publishResults() hands
 * the new cursor to the adapter only when it differs from the adapter's current one. The stored
 * client is cast to FilterCursorAdapter and to BaseCursorAdapter, so it must be both.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter
{
    public CursorFilterClient clientAdapter;
    
    public CursorFilter(final CursorFilterClient clientAdapter) {
        this.clientAdapter = clientAdapter;
    }
    
    public CharSequence convertResultToString(final Object o) {
        return ((FilterCursorAdapter)this.clientAdapter).convertToString((Cursor)o);
    }
    
    public Filter.FilterResults performFiltering(final CharSequence charSequence) {
        final FilterCursorAdapter clientAdapter = (FilterCursorAdapter)this.clientAdapter;
        if (clientAdapter == null) {
            throw null;
        }
        String s;
        // A null constraint is queried as an empty string.
        if (charSequence == null) {
            s = "";
        }
        else {
            s = charSequence.toString();
        }
        Cursor cursor;
        // 0 is View.VISIBLE; a hidden view or window skips the query and yields an empty result.
        if (clientAdapter.anchorView.getVisibility() == 0 && clientAdapter.anchorView.getWindowVisibility() == 0) {
            try {
                final Cursor runQuery = clientAdapter.runQuery(clientAdapter.constraint, s, 50);
                if (runQuery != null) {
                    // Calling getCount() here makes the cursor run its query on the filtering
                    // thread rather than later, when the UI first reads it.
                    runQuery.getCount();
                    cursor = runQuery;
                }
                else {
                    cursor = null;
                }
            }
            catch (RuntimeException ex) {
                // A query that throws a RuntimeException yields an empty result instead of failing
                // the filter.
                cursor = null;
            }
        }
        else {
            cursor = null;
        }
        final Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        }
        else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }
    
    public void publishResults(final CharSequence charSequence, final Filter.FilterResults filterResults) {
        final CursorFilterClient clientAdapter = this.clientAdapter;
        final Cursor cursor = ((BaseCursorAdapter)clientAdapter).cursor;
        final Object values = filterResults.values;
        // An empty result leaves the current cursor in place, and the same cursor object is never
        // reapplied.
        if (values != null && values != cursor) {
            final FilterCursorAdapter filterCursorAdapter = (FilterCursorAdapter)clientAdapter;
            final Cursor cursor2 = (Cursor)values;
            filterCursorAdapter.changeCursor(cursor2);
        }
    }
    
    public interface CursorFilterClient
    {
    }
}
