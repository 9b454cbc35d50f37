/*
 * Shows a list of NominationDetail answers in a RecyclerView, using a question-and-answer text row
 * or an attachment row for each item. getItemViewType picks the layout from questionTypeArray at
 * the same position, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it from nominationDetailList. An attachment appears either as a rounded image loaded with Glide
 * or as a coloured document tile. Tapping it opens a zoom screen or an external viewer, both given
 * the stored path prefixed with the app's base URL. serviceCalled swaps in a new list and redraws
 * every row.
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

import java.util.Locale

import utils.AppController

/**
 * nominationDetailList and questionTypeArray are read with the same position, so entry n of
 * questionTypeArray decides how entry n of the list is drawn.
 */
class NominationDetailAdapter2(val mContext: Context, var nominationDetailList: ArrayList<NominationDetail>, answerDescriptionArray: ArrayList<String>,
                               val questionTypeArray: ArrayList<Int>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val viewPool = RecyclerView.RecycledViewPool()

    inner class DetailViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var titleView: TextView = view.findViewById(R.id.tvTitle)
        var descriptionView: TextView = view.findViewById(R.id.tvDetailDescription)
    }

    /**
     * Holds both forms of an attachment, the image and the document tile, in one layout.
     * onBindViewHolder switches their visibility on every bind because a recycled holder keeps the
     * visibility left by its previous row.
     */
    inner class DocumentViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var titleView: TextView = view.findViewById(R.id.tvDocumentTitle)
        val documentLayout: ConstraintLayout = view.findViewById(R.id.clDocLayout)
        val documentTypeView: TextView = view.findViewById(R.id.tvDocType)
        val documentNameView: TextView = view.findViewById(R.id.tvDocName)
        val attachmentLayout: RelativeLayout = view.findViewById(R.id.rlAttachmentLayout)
        val uploadButtonLayout: RelativeLayout = view.findViewById(R.id.btUploadResume)     // resume field
        val removeResumeIcon: ImageView = view.findViewById(R.id.ivRemoveResume)
        val resumeImageView: ImageView = view.findViewById(R.id.ivResume)
    }

    override fun getItemCount(): Int {
        return nominationDetailList.size
    }

    /** Shows the answers that came back from the server. */
    fun serviceCalled(list: ArrayList<NominationDetail>) {
        nominationDetailList = list
        // notifyDataSetChanged rebinds every row, since the new list may differ from the old one
        // in both size and content.
        notifyDataSetChanged()
    }
    /**
     * getItemViewType returns only 1 or 3, and any other value throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            1 -> {  //details
                val detailView = LayoutInflater.from(mContext).inflate(R.layout.item_nomination_detail, parent, false)
                viewHolder = DetailViewHolder(detailView)
            }
            3 -> {  //document
                val documentView = LayoutInflater.from(mContext).inflate(R.layout.item_documents_layout, parent, false)
                viewHolder = DocumentViewHolder(documentView)
            }
            else -> {
                throw RuntimeException("No match for $viewType")
            }
        }
        return  viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is DetailViewHolder-> {     // details
                holder.titleView.text = nominationDetailList[position].question_lable
                // An item with no answers shows a blank description.
                holder.descriptionView.text = nominationDetailList[position].answer.firstOrNull()?.answer ?: ""
            }
            is DocumentViewHolder-> {     // document
                // The upload and remove controls of the shared document layout are hidden, which
                // leaves this row read-only.
                holder.uploadButtonLayout.visibility = View.GONE
                holder.removeResumeIcon.visibility = View.GONE
                holder.titleView.text = nominationDetailList[position].question_lable
                val path = nominationDetailList[position].answer[0].supporting_doc
                // Any path whose last character is 'g' or 'G' is shown as an image, e.g.
                // "docs/a.png", "docs/a.jpeg", "docs/a.JPG"; everything else is shown as a
                // document tile. An empty path is shown as a document tile.
                val checkLastChar = path.endsWith('g', true)
                if(checkLastChar) {
                    // The image branch hides the name and the tile and shows the image view,
                    // resetting whatever a recycled document row left behind.
                    holder.documentNameView.visibility = View.GONE
                    holder.documentLayout.visibility = View.GONE
                    holder.resumeImageView.visibility = View.VISIBLE
                    Glide.with(mContext)
                        .load(AppController.getInstance().getBaseUrl() + path)
                        .apply(RequestOptions().placeholder(R.mipmap.ic_launcher).transform(RoundedCorners(8)))
                        .into(holder.resumeImageView)

                    // The listener passes the raw relative path, and openImageZoom adds the base
                    // URL itself.
                    holder.resumeImageView.setOnClickListener { openImageZoom(path, it) }
                } else {
                    holder.documentNameView.visibility = View.VISIBLE
                    holder.documentLayout.visibility = View.VISIBLE
                    holder.resumeImageView.visibility = View.GONE
                    val name = nominationDetailList[position].answer[0].supporting_doc
                    // The text after the first slash becomes the shown name: "docs/report.pdf"
                    // gives index 5 and "report.pdf". With no slash, indexOf returns -1, index
                    // becomes 0 and the whole path is shown.
                    val index = name.indexOf("/") + 1
                    val docName = name.substring(index)
                    holder.documentNameView.text = docName

                    // The type is everything after the first dot, so "docs/report.pdf" gives
                    // "pdf". A path with no dot gives the whole path.
                    val docType = path.substring(path.indexOf(".")+1)

                    holder.attachmentLayout.visibility = View.GONE
                    holder.documentLayout.visibility = View.VISIBLE

                    // pdf and xlsx, matched ignoring case, each get their own background and label
                    // colour, and every other type uses the doc styling.
                    if (docType.equals("pdf",true)) {
                        holder.documentLayout.background = ContextCompat.getDrawable(mContext, R.drawable.pdf_mime_background)
                        holder.documentTypeView.setTextColor(Color.parseColor("#9f0000"))
                    }
                    else if (docType.equals("xlsx",true)) {
                        holder.documentLayout.background = ContextCompat.getDrawable(mContext, R.drawable.xlxs_mime_background)
                        holder.documentTypeView.setTextColor(Color.parseColor("#013220"))
                    }
                    else {
                        holder.documentLayout.background = ContextCompat.getDrawable(mContext, R.drawable.doc_mime_background)
                        holder.documentTypeView.setTextColor(Color.parseColor("#0166b3"))
                    }
                    holder.documentTypeView.text = docType.uppercase(Locale.getDefault())
                    // The listener captures the position at bind time, and openDocumentInBrowser
                    // reads the list again at that index when the tile is tapped.
                    holder.documentLayout.setOnClickListener { openDocumentInBrowser(position, it) }
                }
            }
        }
    }

    /**
     * Question types 0, 1, 2, 4 and 5 map to the text layout (1). Every other type, and any
     * position past the end of questionTypeArray, maps to the document layout (3). For example,
     * questionTypeArray [0, 3] with three items gives 1, 3, 3.
     */
    override fun getItemViewType(position: Int): Int {
        val currentType = if ((position < questionTypeArray.size) && ((questionTypeArray[position] == 0) || (questionTypeArray[position] == 1) ||
                (questionTypeArray[position] == 2) || (questionTypeArray[position] == 4) || (questionTypeArray[position] == 5))){
            1       //details
        } else {
            3       //document
        }
        return currentType
    }
    private fun openImageZoom(docUrl: String, view: View) {
        val intent = Intent(mContext, ReceiptZoomActivity::class.java)
        // The zoom screen receives the full URL under the "imageUrl" extra key, built as the base
        // URL followed by the stored relative path.
        intent.putExtra("imageUrl", AppController.getInstance().getBaseUrl() + docUrl)
        mContext.startActivity(intent)
    }
    private fun openDocumentInBrowser(position: Int, view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The stored path is prefixed with AppController.getInstance().getBaseUrl() and passed as the url parameter
        // of a viewer page, then opened by whatever app handles ACTION_VIEW.
        intent.data = Uri.parse("https://docs.google.com/gview?embedded=true&url=" + AppController.getInstance().getBaseUrl() + nominationDetailList[position].answer[0].supporting_doc)
        mContext.startActivity(intent)
    }
}
