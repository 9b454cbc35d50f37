/*
 * Downloads each attachment of a receipt status screen and adds it to that fragment's document
 * list while a progress dialog is shown. Images become ReceiptItems with isPdf false and
 * everything else is flagged as a PDF. Each item is stored in resultRef and added to documents.
 * The fragment's existingDocuments, dialog and adapter are then updated.
 */
package unnamed

import android.net.Uri
import crimson.fullerton.rewardz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit.ProgressHUD
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.PruReceiptStatusFragment as ReceiptStatusFragment3
import unnamed.PruAllReceiptResponse.Result as ReceiptDetails

class PruReceiptImageLoader(
    private val fragment: ReceiptStatusFragment3,
    private val receipts: ArrayList<ReceiptDetails.Attachment>?,
    private val resultRef: Ref.ObjectRef<ReceiptItem>
) {
    suspend fun load() {
        fragment.progressHUD = ProgressHUD.show(fragment.mContext,
            fragment.getString(R.string.please_wait), true, false, null)

        try {
        // A null receipts list skips all downloads, but the copy, dialog dismissal and adapter
        // refresh below still run.
        receipts?.forEach { attachment ->
            val url = attachment.attachment
            // The text after the last dot, ignoring any query string, decides the type:
            // "a.JPG" gives "JPG" and "a.jpeg?x=1" gives "jpeg".
            val extension = url.substringBefore('?').substringAfterLast('.')
            // Anything other than a jpg/jpeg/png attachment is flagged as a document
            if (extension.equals("jpg", ignoreCase = true) || extension.equals("jpeg", ignoreCase = true) || extension.equals("png", ignoreCase = true)) {
                // Only the download and the creation of the item run on the IO dispatcher; adding
                // to documents happens back on the caller's context.
                resultRef.element = withContext(Dispatchers.IO) {
                    val file = fragment.downloadFile(url)
                    ReceiptItem(uri = Uri.fromFile(File(file)), isPdf = false, id = attachment.id)
                }
            } else {
                resultRef.element = withContext(Dispatchers.IO) {
                    val file = fragment.downloadFile(url)
                    ReceiptItem(uri = Uri.fromFile(File(file)), isPdf = true, id = attachment.id)
                }
            }
            // resultRef is overwritten on each pass and ends up holding the last attachment's
            // item.
            fragment.documents.add(resultRef.element)
        }
        } catch (e: Throwable) {
            // Any failure, cancellation included, closes the dialog and is then rethrown to the
            // caller.
            fragment.progressHUD?.run { if (isShowing) dismiss() }
            throw e
        }

        // Everything in documents is copied, including entries that were there before this call.
        fragment.existingDocuments.addAll(fragment.documents)

        if (fragment.progressHUD != null && fragment.progressHUD!!.isShowing) {
            fragment.progressHUD?.dismiss()
        }

        fragment.documentAdapter?.notifyDataSetChanged()
    }
}
