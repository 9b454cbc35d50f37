/*
 * Cursor adapter that inflates one layout resource for each new row view; the drop-down layout id
 * starts out equal to it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutCursorAdapter extends BaseCursorAdapter {
    public int dropDownLayoutId;
    public int layoutId;
    public LayoutInflater layoutInflater;

    @Deprecated
    public LayoutCursorAdapter(Context context, int layoutId, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.dropDownLayoutId = layoutId;
        this.layoutId = layoutId;
        // The inflater is fetched from the context once, so that newView can reuse it for every
        // row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false uses the parent only to build layout params and leaves attaching the view
        // to the list.
        return layoutInflater.inflate(layoutId, parent, false);
    }
}
