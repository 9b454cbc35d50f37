/*
 * Cursor adapter that mirrors its current cursor in a field so a filter can read it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.CursorAdapter;

/** A CursorAdapter that keeps its current cursor in a public field, which CursorFilter reads. */
public abstract class BaseCursorAdapter extends CursorAdapter implements CursorFilter.CursorFilterClient {
    public Cursor cursor;

    public BaseCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.cursor = c;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // The field is set before super, so it already names the new cursor; changeCursor also
        // goes through swapCursor, so both paths keep the field current.
        this.cursor = newCursor;
        return super.swapCursor(newCursor);
    }
}
