/*
 * Downloads each receipt attachment in turn on the IO dispatcher while a progress HUD is shown.
 * Each local file Uri is wrapped in a ReceiptItem, flagged by file type, and appended to the
 * fragment's documents list. On success the items are copied into originalDocuments and the list
 * is refreshed if anything was loaded. On failure the HUD is dismissed and the error is rethrown,
 * leaving documents partly filled.
 */
package unnamed

import android.net.Uri
import crimson.fullerton.rewardz.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit.ProgressHUD
import java.io.File
import unnamed.ReceiptItem as UploadDocument
import unnamed.TrendReceiptDetailsResponse.Result.AttachmentModel as Attachment

internal suspend fun TrendReceiptStatusFragment.loadDocuments(
        attachments: ArrayList<Attachment>,
        documentData: Ref.ObjectRef<UploadDocument>)
{
    progressHud = ProgressHUD.show(mContext,
            getString(R.string.please_wait), true, false, null)
    try {
    attachments.forEach { attachment ->
        val extension = attachment.attachment.substring(attachment.attachment.length - 3)
        when {
            // Matching is case-insensitive, so "PNG" also gets the false flag, as does a ".jpeg"
            // ending; every other extension gets true.
            extension.equals("jpg", true) || extension.equals("png", true) ||
                    attachment.attachment.endsWith(".jpeg", true) -> {
                documentData.element = withContext(Dispatchers.IO) {
                    val file = downloadFile(attachment.attachment)
                    val fileUri = Uri.fromFile(File(file))
                    UploadDocument(fileUri, false, attachment.id)
                }
            }
            else -> {
                documentData.element = withContext(Dispatchers.IO) {
                    val file = downloadFile(attachment.attachment)
                    val fileUri = Uri.fromFile(File(file))
                    UploadDocument(fileUri, true, attachment.id)
                }
            }
        }
        // documentData is shared with the caller, so after the loop it holds the last attachment's
        // item.
        documents.add(documentData.element)
    }
    } catch (e: Throwable) {
        progressHud?.run { if (isShowing) dismiss() }
        throw e
    }

    // Copies the whole documents list, including any items it held before this call.
    originalDocuments.addAll(documents)
    if (progressHud != null && progressHud!!.isShowing)
        progressHud!!.dismiss()

    if (documents.size > 0) {
        setAddDocumentsVisible(true)
        documentAdapter?.notifyDataSetChanged()
    }
}
