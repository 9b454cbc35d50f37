/*
 * Keeps the ListView it passes to the AutoScrollListener base constructor.
 */
package unnamed;

import android.widget.ListView;

public class ListViewHolder extends AutoScrollListener {
    public final ListView listView;

    public ListViewHolder(ListView listView) {
        super(listView);
        this.listView = listView;
    }
}
