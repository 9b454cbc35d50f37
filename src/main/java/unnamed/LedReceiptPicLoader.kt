/*
 * Finds the receipt picture off the main thread and shows it in the fragment's ImageView with
 * Glide.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReceiptEditFragment.Companion.downloadFile

class LedReceiptPicLoader(private val fragment: ReceiptEditFragment) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            // A null flag counts as false, so a downloaded invoice_image is used. If that argument
            // is missing too, imageUrl keeps its earlier value.
            if (fragment.pickFromGallery == true) {
                fragment.imageUrl = fragment.imageData.path
            } else {
                val url = fragment.arguments?.getString("invoice_image")
                if (url != null) {
                    fragment.imageUrl = downloadFile(fragment, url)
                }
            }
        }

        // This runs back on the caller's context and throws if the fragment has no view.
        Glide.with(fragment.mContext).load(fragment.imageUrl)
            .into(fragment.view?.findViewById<ImageView>(ViewIds.ivReceiptPic)!!)
    }
}
