/*
 * Downloads a receipt's attachments into the fragment's document list behind a progress HUD. Files
 * are fetched one by one on Dispatchers.IO, each wrapped as a DocumentItem that is written into
 * documentItem and appended to documents. On success, documents is copied into existingDocuments,
 * the HUD is dismissed and the adapter refreshed. Any error dismisses the HUD and is rethrown.
 */
package unnamed

import android.net.Uri
import crimson.fullerton.rewardz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit.ProgressHUD
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.ReceiptStatusFragment2 as FBReceiptStatusFragment
import unnamed.ReceiptStatusFragment2.Companion.downloadFile
import unnamed.ReceiptItem as DocumentItem
import unnamed.TrendReceiptDetailsResponse.Result.AttachmentModel as ReceiptAttachment

suspend fun FBReceiptStatusFragment.loadReceiptDocuments(
    receiptAttachmentsList: ArrayList<ReceiptAttachment>?, documentItem: Ref.ObjectRef<DocumentItem>
) {

    progressHud = ProgressHUD.show(
        mContext, getString(R.string.please_wait), true, false, null
    )

    try {
    // A null list downloads nothing but still dismisses the HUD and refreshes the adapter.
    receiptAttachmentsList?.let {
        for (attachment in it) {
            // Only the last three characters are compared, plus a ".jpeg" suffix. For example,
            // "a.PDF" is a document, while "b.JPG" and "c.jpeg" are images.
            val ext = attachment.attachment.substring(attachment.attachment.length - 3)
            // jpg, jpeg and png attachments are images, everything else is a document
            val isPdf = !(ext.equals("jpg", true) || ext.equals("png", true) || attachment.attachment.endsWith(".jpeg", true))

            documentItem.element = withContext(Dispatchers.IO) {
                val file = downloadFile(this@loadReceiptDocuments, attachment.attachment)
                val uri = Uri.fromFile(File(file))
                DocumentItem(uri, isPdf, attachment.id)
            }
            documents.add(documentItem.element)
        }
    }
    } catch (e: Throwable) {
        progressHud?.run { if (isShowing) dismiss() }
        throw e
    }

    existingDocuments.addAll(documents)
    progressHud?.run { if (isShowing) dismiss() }
    documentAdapter?.notifyDataSetChanged()
}
