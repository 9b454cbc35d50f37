/*
 * Plain fragment base whose receipt getters default to empty, so the upload screen can read any
 * page without type checks.
 */
package unnamed

import androidx.fragment.app.Fragment

/**
 * Base of the plain (not injected) fragments: goBack leaves the fragment as the back key would. A receipt
 * form page overrides the getters its upload screen reads; other fragments leave them empty.
 */
open class BaseFragment : Fragment() {

    open fun goBack() {
        // requireActivity throws if the fragment is detached, so call this only while it is
        // attached.
        requireActivity().onBackPressed()
    }

    open fun getReceiptNumber(): String = ""
    open fun getFrameCategoryCode(): String = ""
    open fun getSelectedBrand(): String = ""
    open fun getBrandModel(): String = ""
    open fun getDateOfReceipt(): String = ""
    open fun getAmount(): String = ""
    open fun getUnitSold(): String = ""
    open fun getReceiptImageUrl(): String = ""
    open fun getReceiptImageUrlText(): String = ""
    /**
     * -1 means no frame category has been picked.
     */
    open fun getSelectedFrameCategoryId(): Int = -1
}
