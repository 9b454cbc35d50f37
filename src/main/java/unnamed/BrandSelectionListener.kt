/*
 * Spinner listener that writes the chosen brand back into the receipt page's fields.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

/** Keeps the brand picked on a Luxottica receipt page: its index and name (the placeholder's name until one is picked). */
class BrandSelectionListener(private val fragment: ReceiptStatusFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.selectedBrandIndex = position
        // Spinner positions index brands directly, so the spinner's rows must stay in the same
        // order as brands.
        fragment.selectedBrand = fragment.brands[position].name
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
