/*
 * Connects the spinner to the fragment. It records the picked position, then loads categories for
 * the id at that same index. The fragment's id list must therefore follow the spinner's order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** The user-type spinner of the Trend Setter form: the picked type chooses which categories are offered. */
public final class CustomerSelectListener implements AdapterView.OnItemSelectedListener {

    private final TrendReceiptStatusFragment fragment;

    public CustomerSelectListener(TrendReceiptStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before loading, so the fragment already knows the selection when
        // the categories arrive.
        fragment.setUserTypePosition(position);
        fragment.loadCategories(fragment.getUserTypeIdList().get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
