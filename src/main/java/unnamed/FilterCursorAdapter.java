/*
 * Abstract cursor adapter that adds anchorView and constraint fields. It leaves runQuery to
 * subclasses, which build a Cursor from a SearchableInfo, the query text and a row limit.
 */
package unnamed;

import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

/** A cursor adapter whose rows come from a suggestion query, run by CursorFilter. */
public abstract class FilterCursorAdapter extends BaseCursorAdapter {
    public View anchorView;
    public SearchableInfo constraint;

    public FilterCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public abstract Cursor runQuery(SearchableInfo searchable, String query, int limit);
}
