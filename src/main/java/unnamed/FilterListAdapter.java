/*
 * Backs a single-choice list of filter names. Each row is the platform's single-choice layout,
 * reused when the list passes one back, and it is checked only when its position equals
 * selectedItem. Changing selectedItem alone does not redraw anything, because nothing here
 * notifies the list; rows show the new choice only when they are bound again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/** The sub-category names of the legacy rewards filter, one checkable row each; selectedItem is the checked row. */
public class FilterListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> names;
    /**
     * Starts at 0, so the first name shows checked until another index is set.
     */
    public int selectedItem = 0;

    public FilterListAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because that platform layout's root is a CheckedTextView, and a recycled
        // row is always one of these.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(names.get(position));
        row.setChecked(position == selectedItem);
        return row;
    }
}
