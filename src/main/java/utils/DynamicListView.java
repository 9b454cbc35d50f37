/*
 * A ListView with a settable list of strings. The list is stored as given, not copied, so later
 * changes the caller makes to it show through here.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

/** What's on's list of sections: a ListView that keeps the section keys its adapter shows. */
public class DynamicListView extends ListView {

    /**
     * Starts empty rather than null.
     */
    private ArrayList<String> itemsInList = new ArrayList<>();

    public DynamicListView(Context context) {
        super(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemsInList(ArrayList<String> items) {
        itemsInList = items;
    }
}
