/*
 * Downloads each attachment of a receipt being edited and adds it to the fragment's document list
 * while a progress dialog is shown. Each file becomes a ReceiptItem, flagged as a PDF unless it is
 * an image, which is stored in resultRef and appended to documents. When all are done, the
 * documents are copied into existingDocuments, the dialog is closed and the adapter is refreshed.
 */
package unnamed

import android.net.Uri
import crimson.fullerton.rewardz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit.ProgressHUD
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.ReceiptEditFragment.Companion.downloadFile

class LedReceiptImageLoader(
    private val fragment: ReceiptEditFragment,
    private val documentList: ArrayList<DocumentItem.Attachment>,
    private val resultRef: Ref.ObjectRef<ReceiptItem>
) {
    suspend fun load() {
        fragment.progressHud = ProgressHUD.show(fragment.mContext,
            fragment.getString(R.string.please_wait), true, false, null)

        try {
        // A URL shorter than three characters makes substring throw, and the catch below handles
        // that.
        documentList.forEach { attachment ->
            val url = attachment.attachment
            // The last three characters pick the type: "b.PNG" gives "PNG"; a ".jpeg" ending
            // is checked separately and treated as an image.
            val extension = url.substring(url.length - 3)
            // Anything other than a jpg/jpeg/png attachment is flagged as a document
            if (extension.equals("jpg", ignoreCase = true) || extension.equals("png", ignoreCase = true) ||
                url.endsWith(".jpeg", ignoreCase = true)) {
                // Only the download and the wrapping of the file run on the IO dispatcher; the
                // list updates happen back on the caller's context.
                resultRef.element = withContext(Dispatchers.IO) {
                    val file = downloadFile(fragment, url)
                    ReceiptItem(uri = Uri.fromFile(File(file)), isPdf = false, id = attachment.id)
                }
            } else {
                resultRef.element = withContext(Dispatchers.IO) {
                    val file = downloadFile(fragment, url)
                    ReceiptItem(uri = Uri.fromFile(File(file)), isPdf = true, id = attachment.id)
                }
            }
            // resultRef is overwritten on each pass, so afterwards it holds the item for the last
            // attachment.
            fragment.documents.add(resultRef.element)
        }
        } catch (e: Throwable) {
            // Any failure, including cancellation, closes the dialog before it is rethrown, so the
            // dialog is not left open.
            fragment.progressHud?.run { if (isShowing) dismiss() }
            throw e
        }

        // This copies everything now in documents, including entries that were there before this
        // call.
        fragment.existingDocuments.addAll(fragment.documents)

        if (fragment.progressHud != null && fragment.progressHud!!.isShowing) {
            fragment.progressHud?.dismiss()
        }

        fragment.documentAdapter?.notifyDataSetChanged()
    }
}
