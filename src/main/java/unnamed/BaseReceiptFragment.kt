/*
 * Routes the picker sheet's gallery and file-manager callbacks to two abstract methods that each
 * receipt page implements.
 */
package unnamed

import androidx.fragment.app.Fragment

/** Base of a receipt form page with documents: the document picker sheet asks it for the gallery or the file chooser. */
abstract class BaseReceiptFragment : Fragment(), ReceiptActionListener {

    abstract fun openImagePickerFlow()

    abstract fun openFilePicker()

    override fun onOpenGallery() = openImagePickerFlow()

    override fun onOpenFileManager() = openFilePicker()
}
