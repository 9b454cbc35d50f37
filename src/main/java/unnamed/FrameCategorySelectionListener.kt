/*
 * Writes each spinner pick back into the fragment: it stores the picked index and the name of the
 * category at that index in frameCategories.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

/** Keeps the product category picked on a Luxottica receipt page: its index and name (the placeholder's name until one is picked). */
class FrameCategorySelectionListener(private val fragment: ReceiptStatusFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.selectedFrameCategoryIndex = position
        fragment.frameCategoryCode = fragment.frameCategories[position].name
    }

    /**
     * Left empty, so clearing the selection keeps the last stored index and name.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
