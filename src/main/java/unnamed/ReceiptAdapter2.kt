/*
 * Binds receipts to list rows. Each row loads a thumbnail with Glide from the app base URL plus
 * the receipt's path and draws a theme-coloured stroke around the item-count badge. It also sets a
 * status label and colour chosen from the numeric status, the last update time as a relative date,
 * and an item count badge. Tapping the row opens either a view/edit screen or an upload screen
 * depending on status, and tapping the image opens a zoom screen. Null fields leave the matching
 * views as they were.
 */
package unnamed

import activity.ledvance.LedEditViewReceiptUploadActivity
import activity.ledvance.LedvanceUploadReceiptActivity
import activity.luxottica.ReceiptZoomActivity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import crimson.fullerton.rewardz.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import utils.AppController

/**
 * Positions index this list directly, so it must match what getItemCount reports whenever the
 * adapter is notified.
 */
class ReceiptAdapter2(val context: Context,val receipts: ArrayList<ReceiptListResponse.Receipt>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val colorStore: ThemeHelper = ThemeHelper.getInstance(context)
    /**
     * Set from the constructor context in init and used for Glide, strings, colours and every
     * Intent the rows start.
     */
    var currentContext: Context




    init {
        currentContext = context
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return receipts.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = StringUtils.inflate(parent, "parent", R.layout.led_receipt_status_item_view, parent, false)

        return ReceiptViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever returns ReceiptViewHolder.
        val receiptHolder = holder as ReceiptViewHolder
        val dataModel = receipts[position]

        Glide.with(currentContext).load(
            AppController.getInstance().baseUrl + dataModel.thumbnail
        ).into(receiptHolder.receiptImage)

        val dColor = colorStore.themeColor
        // Requires the badge background from the layout to be a GradientDrawable; the stroke is 1
        // pixel wide in the theme colour.
        val shapeDrawable = receiptHolder.itemCountText.background as GradientDrawable
        shapeDrawable.setStroke(1, Color.parseColor(dColor))

        receiptHolder.apply {

            dataModel.brand?.let {
                brandModelText.text = it
            }

            dataModel.receiptNumber?.let {
                brandNameText.text = it
            }

             // 0 and 4 show processing in orange, 1 approved in green, 2 and 5 rejected in red,
             // and 3 info requested in blue with a tinted edit icon; null or any other status
             // leaves the label and icon unchanged.
             when (dataModel.status) {
                 0, 4 -> {
                     // Capitalises only the first character, so "processing" becomes "Processing",
                     // while the other statuses go through StringUtils.setTextUpper.
                     statusText.text = currentContext.getString(R.string.processing).replaceFirstChar { it.titlecase() }
                     statusText.setTextColor(Color.parseColor("#dd8800"))
                     editIcon.visibility = View.GONE
                 }
                 1 -> {
                     StringUtils.setTextUpper(
                         currentContext.getString(R.string.approved),
                         "context.getString(R.string.approved)",
                         "getDefault()",
                         "(this as java.lang.String).toUpperCase(locale)",
                         statusText
                     )
                     statusText.setTextColor(Color.parseColor("#228b22"))
                     editIcon.visibility = View.GONE
                 }
                 2, 5 -> {
                     StringUtils.setTextUpper(
                         currentContext.getString(R.string.rejected),
                         "context.getString(R.string.rejected)",
                         "getDefault()",
                         "(this as java.lang.String).toUpperCase(locale)",
                         statusText
                     )
                     statusText.setTextColor(Color.parseColor("#ff4d4d"))
                     editIcon.visibility = View.GONE
                 }
                 3 -> {
                     StringUtils.setTextUpper(
                         currentContext.getString(R.string.info_requested),
                         "context.getString(R.string.info_requested)",
                         "getDefault()",
                         "(this as java.lang.String).toUpperCase(locale)",
                         statusText
                     )
                     statusText.setTextColor(Color.parseColor("#005293"))
                     editIcon.setColorFilter(
                         StringUtils.getThemeColor(currentContext),
                         PorterDuff.Mode.SRC_IN
                     )
                     editIcon.visibility = View.VISIBLE
                 }
             }


            dataModel.updated?.let {

                // The pattern has no zone, so the timestamp is read in the device's default time
                // zone; parse reads from the start and ignores any trailing text after the
                // seconds, such as fractions or an offset.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)


                // A timestamp that does not match the pattern prints its stack trace and yields
                // null.
                val reward_date: Long? = try {
                    val mDate: Date = inputFormat.parse(dataModel.updated!!)!!
                    mDate.time
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                }


                if (reward_date == null) {
                    // An unreadable timestamp leaves the date text as the layout set it.
                } else if (DateUtils.isToday(reward_date)) {
                    dateText.text = (currentContext.getString(R.string.today))
                } else {
                    dateText.text = ((DateUtils.getRelativeTimeSpanString(
                        reward_date,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS
                    )))
                }

            }

            if("crimson.fullerton.rewardz"=="com.root.luxottica") {
                itemCountText.visibility =View.GONE
                // A positive total shows the units-sold text, zero or less hides it, and a null
                // total leaves it as it was.
                dataModel.totalPoint?.let {
                    if (it.toInt() > 0) {
                        unitsSoldText.text = (currentContext.getString(R.string.units_sold_value, it.toInt().toString()))
                    } else {
                        unitsSoldText.visibility=View.GONE
                    }
                }
            }else {
                // A positive count shows a badge such as "+2" for 2 items, zero or less hides it,
                // and a null count leaves the badge as it was.
                dataModel.itemsCount?.let {
                    if (it.toInt() > 0) {
                        itemCountText.visibility = View.VISIBLE
                        itemCountText.text = "+" + it.toInt()
                    } else {
                        itemCountText.visibility = View.GONE
                    }
                }
            }


            // Listeners are set again on each bind, replacing those from the previous bind.
            itemView.setOnClickListener { openEditor(dataModel,currentContext, it) }

            receiptImage.setOnClickListener {
                openZoom(currentContext,dataModel, it)
            }


    }


    }

    /**
     * Looks up every row view once when the holder is created and carries the navigation helpers
     * the click listeners call.
     */
    inner class ReceiptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val receiptImage = itemView.findViewById<ImageView>(R.id.ivReceipt)
        val brandModelText = itemView.findViewById<TextView>(R.id.tvBrandModel)
        val brandNameText = itemView.findViewById<TextView>(R.id.tvBrandName)
        val statusText = itemView.findViewById<TextView>(R.id.tvReceiptStatus)
        val dateText = itemView.findViewById<TextView>(R.id.tvReceiptDate)
        val itemCountText = itemView.findViewById<TextView>(R.id.tvItemCount)
        val unitsSoldText = itemView.findViewById<TextView>(R.id.tvUnitsSoldValue)
        val editIcon = itemView.findViewById<ImageView>(R.id.ivEdit)

            fun openEditor(dataModel:ReceiptListResponse.Receipt,context:Context, view: View) {
                // Status 3, the state that shows the edit icon, opens the upload screen with only
                // the key; null or any other status opens the view/edit screen with both the key
                // and the status.
                if (dataModel.status == null ||  dataModel.status!=3) {
                    val intent = Intent(context, LedEditViewReceiptUploadActivity::class.java)
                    intent.putExtra("pk", dataModel.pk)
                    intent.putExtra("status", dataModel.status)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, LedvanceUploadReceiptActivity::class.java)
                    intent.putExtra("pk", dataModel.pk)
                    context.startActivity(intent)
                }
            }

            fun openZoom(context:Context,dataModel: ReceiptListResponse.Receipt, view: View) {

                // Passes the full-size display path, not the list thumbnail, joined to the same
                // base URL.
                val intent = Intent(context, ReceiptZoomActivity::class.java)
                intent.putExtra(
                    "imageUrl",
                    AppController.getInstance().baseUrl + dataModel.display
                )
                context.startActivity(intent)
            }
    }
}
