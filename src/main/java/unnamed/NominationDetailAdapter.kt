/*
 * Shows a nomination's questions and answers in a RecyclerView, with two row kinds chosen by
 * questionTypeArray at the same position as nominationDetailList. Question types 0, 1, 2, 4 and 5
 * become text rows showing the first answer. Type 3 becomes a document row. A document row shows
 * an image if its path ends in 'g' or 'G'; tapping the image opens ReceiptZoomActivity. Any other
 * document shows its file name and an extension badge and opens in a browser viewer when tapped.
 * All document paths are relative and are prefixed with AppController's base URL. Any position
 * without a known question type makes onCreateViewHolder throw, so the two lists must line up.
 */
package unnamed

import activity.luxottica.ReceiptZoomActivity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import crimson.fullerton.rewardz.R

import java.util.ArrayList
import java.util.Locale

import utils.AppController

class NominationDetailAdapter(
    private val mContext: Context,
    private var nominationDetailList :ArrayList<NominationDetail>,
    answerDescriptionArray: ArrayList<String>,
    private val questionTypeArray: ArrayList<Int>,
    nominationStatus: String,
    reviewLevel: String,
    lineManager: String
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * These are adapter view-type codes returned by getItemViewType and matched in
     * onCreateViewHolder; TYPE_DOCUMENT happens to equal question type 3.
     */
    private val TYPE_DETAIL = 1
    private val TYPE_DOCUMENT = 3

    /**
     * Builds the image address by plain concatenation, e.g. docUrl "media/r.jpg" gives the base
     * URL followed directly by "media/r.jpg", with no separator added.
     */
    private fun openReceiptZoom(docUrl: String,view: View) {
        val intent = Intent(mContext, ReceiptZoomActivity::class.java)
        intent.putExtra("imageUrl", AppController.getInstance().getBaseUrl() + docUrl)
        mContext.startActivity(intent)
    }

    /**
     * Reads row i's first answer at click time, so the list must still hold an answer at that
     * index. The full document address is appended unchanged as the url parameter of a viewer page
     * opened with ACTION_VIEW.
     */
    private fun openDocumentInBrowser(i: Int,view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        val docUrl = "https://docs.google.com/gview?embedded=true&url=" + AppController.getInstance().getBaseUrl() + nominationDetailList[i].answer[0].supporting_doc
        intent.data = Uri.parse(docUrl)
        mContext.startActivity(intent)
    }

    /**
     * The clear flag only empties the current list object, which may be the one the caller passed
     * to the constructor. Whatever the flag, the adapter then holds a fresh copy containing just
     * the given items, not old items plus new.
     */
    fun setItems(list: List<NominationDetail>, clear: Boolean) {
        if (this.nominationDetailList.size > 0 && clear) {
            this.nominationDetailList.clear()
        }
        this.nominationDetailList = ArrayList()
        this.nominationDetailList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = nominationDetailList.size

    override fun getItemViewType(position: Int): Int {
        // Example: questionTypeArray [3, 0, 7] gives TYPE_DOCUMENT for position 0 and TYPE_DETAIL
        // for position 1. Position 2, or any position past the array's end, returns 0, which
        // onCreateViewHolder turns into a RuntimeException.
        if(position < questionTypeArray.size && (questionTypeArray[position]==0 || questionTypeArray[position]==1 || questionTypeArray[position]==2 || questionTypeArray[position]==4 || questionTypeArray[position]==5)){
            return TYPE_DETAIL
        }
        if(position < questionTypeArray.size &&  questionTypeArray[position]==3){
            return TYPE_DOCUMENT
        }
        return 0
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is NominationDetailViewHolder) {
            val detailHolder = holder as NominationDetailViewHolder
            detailHolder.title.text = nominationDetailList[position].question_lable
            // Only the first answer is shown. An empty answer list sets empty text so a recycled
            // holder does not keep an earlier row's answer.
            if (nominationDetailList[position].answer.size>0){
                detailHolder.description.text =  nominationDetailList[position].answer[0].answer
            } else {
                detailHolder.description.text = ""
            }
        } else if (holder is DocumentViewHolder) {
            val documentHolder = holder as DocumentViewHolder
            // The shared document layout's upload and remove controls are hidden for every
            // document row.
            documentHolder.uploadResumeButton.visibility = View.GONE
            documentHolder.removeResumeButton.visibility = View.GONE
            // A document row with no answers is shown as an empty path.
            val supportingDocument = if (nominationDetailList[position].answer.isEmpty()) "" else nominationDetailList[position].answer[0].supporting_doc
            // With an empty path the title, image and document views keep whatever the recycled
            // holder last showed.
            if (supportingDocument != "") {
                documentHolder.title.text = nominationDetailList[position].question_lable
                // IMAGE
                if (supportingDocument[supportingDocument.length - 1] == 'g' || supportingDocument[supportingDocument.length - 1] == 'G') {
                    documentHolder.docName.visibility = View.GONE
                    documentHolder.docLayout.visibility = View.GONE
                    documentHolder.resumeImage.visibility = View.VISIBLE
                    // Shows the launcher icon until the image loads, then draws it with corners
                    // rounded by 8 pixels.
                    Glide.with(mContext)
                            .load(AppController.getInstance().getBaseUrl() + supportingDocument)
                            .apply(
                                    RequestOptions()
                                            .placeholder(R.mipmap.ic_launcher)
                                            .transform(RoundedCorners(8))
                            )
                            .into(documentHolder.resumeImage)
                    documentHolder.resumeImage.setOnClickListener {
                        openReceiptZoom(supportingDocument,it)
                    }
                } else {
                    // DOCUMENT
                    documentHolder.docName.visibility = View.VISIBLE
                    documentHolder.docLayout.visibility = View.VISIBLE
                    documentHolder.resumeImage.visibility = View.GONE
                    // The name is the text after the last '/', e.g. "docs/7/report.pdf" gives
                    // "report.pdf". With no '/', lastIndexOf gives -1, so the whole path is used.
                    documentHolder.docName.text = nominationDetailList[position].answer[0].supporting_doc.substring(nominationDetailList[position].answer[0].supporting_doc.lastIndexOf("/") + 1)
                    // The extension is the text after the last '.', e.g. "report.pdf" gives "pdf".
                    // A path without '.' yields the whole path.
                    val docType = nominationDetailList[position].answer[0].supporting_doc.substring(nominationDetailList[position].answer[0].supporting_doc.lastIndexOf(".") + 1)
                    documentHolder.attachmentLayout.visibility = View.GONE
                    documentHolder.docLayout.visibility = View.VISIBLE
                    // Only "pdf" and "xlsx" get their own styling, compared case-insensitively;
                    // every other extension, including "xls", gets the doc styling.
                    if (docType.equals("pdf", ignoreCase = true)) {
                        documentHolder.docLayout.background = ContextCompat.getDrawable(mContext, R.drawable.pdf_mime_background)
                        documentHolder.docType.setTextColor(Color.parseColor("#9f0000"))
                    } else if (docType.equals("xlsx", ignoreCase = true)) {
                        documentHolder.docLayout.background = ContextCompat.getDrawable(mContext, R.drawable.xlxs_mime_background)
                        documentHolder.docType.setTextColor(Color.parseColor("#013220"))
                    } else {
                        documentHolder.docLayout.background = ContextCompat.getDrawable(mContext, R.drawable.doc_mime_background)
                        documentHolder.docType.setTextColor(Color.parseColor("#0166b3"))
                    }
                    documentHolder.docType.text = docType.uppercase(Locale.getDefault())
                    // The listener captures the bound position and re-reads the list through it
                    // when tapped.
                    documentHolder.docLayout.setOnClickListener { openDocumentInBrowser(position,it) }
                }
            }
        }
    }

    /**
     * getItemViewType returns 0 for unknown question types, and that value reaches the else branch
     * here and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        var viewType = type
        when (viewType) {
            TYPE_DETAIL -> return NominationDetailViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_nomination_detail, parent, false))
            TYPE_DOCUMENT -> return DocumentViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_documents_layout, parent, false))
            else -> throw RuntimeException("No match for $viewType")
        }
    }

    inner class NominationDetailViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        internal val title = itemView.findViewById(R.id.tvTitle) as TextView
        internal val description = itemView.findViewById(R.id.tvDetailDescription) as TextView
    }

    /**
     * Binds the document layout's views once per holder; several of these views are hidden or
     * shown per row in onBindViewHolder.
     */
    inner class DocumentViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        internal val title = itemView.findViewById(R.id.tvDocumentTitle) as TextView
        internal val docLayout = itemView.findViewById(R.id.clDocLayout) as ConstraintLayout
        internal val docType = itemView.findViewById(R.id.tvDocType) as TextView
        internal val docName = itemView.findViewById(R.id.tvDocName) as TextView
        internal val attachmentLayout = itemView.findViewById(R.id.rlAttachmentLayout)as RelativeLayout
        internal val uploadResumeButton = itemView.findViewById(R.id.btUploadResume) as RelativeLayout
        internal val removeResumeButton = itemView.findViewById(R.id.ivRemoveResume)as ImageView
        internal val resumeImage = itemView.findViewById(R.id.ivResume) as ImageView
    }
}
