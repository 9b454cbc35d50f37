/*
 * Downloads the file named by the fragment's "invoice_image" argument on the IO dispatcher, keeps
 * its local path on the fragment, then shows that path with Glide.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReceiptImageLoader(
    private val fragment: PruReceiptStatusFragment
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            fragment.arguments?.let {
                val invoiceUrl = it.getString("invoice_image")
                invoiceUrl?.let  { url ->
                    fragment.imagePath = fragment.downloadFile(url)
                }
            }
        }
        // Runs after withContext returns, so a downloaded path is already in imagePath; without
        // the argument, Glide gets whatever imagePath held.
        Glide.with(fragment.mContext)
            .load(fragment.imagePath)
            .into(fragment.requireView().findViewById<ImageView>(ViewIds.ivReceiptPic))
    }
}
