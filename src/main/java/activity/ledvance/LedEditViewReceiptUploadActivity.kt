/*
 * Shows one uploaded receipt read-only: it fetches the receipt's details each time the screen
 * resumes, then fills in the image, receipt number, remarks, date, a list of line items, a
 * horizontal strip of attachments and a colored status label. onCreate binds both adapters to the
 * activity's own items and documents lists. populateReceipt therefore refreshes them by clearing
 * and refilling those same lists in place and then notifying the adapters. The review status comes
 * once from the launching intent, while the receipt id "pk" is read on every request. Tapping the
 * image opens a zoom screen with the receipt's image URL.
 */
package activity.ledvance

import activity.luxottica.ReceiptZoomActivity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import crimson.fullerton.rewardz.R
import java.util.Locale
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest
import unnamed.DocumentAttachmentAdapter
import unnamed.DocumentItem
import unnamed.ItemAdapter
import unnamed.LedItem
import unnamed.ThemeHelper
import unnamed.ViewIds
import com.bumptech.glide.Glide
import utils.AppController
import utils.BaseActivity

class LedEditViewReceiptUploadActivity : BaseActivity(), RestCallback<DocumentItem> {

    var itemsAdapter: ItemAdapter? = null
    var documentsAdapter: DocumentAttachmentAdapter? = null
    /**
     * Last entry of the fetched results; the image, number, remarks and date come from it, and the
     * zoom screen reads its img, so it stays null until the first successful fetch.
     */
    var receipt: DocumentItem.Result? = null
    var totalAmount = 0.0
    var totalQuantity = 0
    var items = ArrayList<LedItem>()
    var documents = ArrayList<DocumentItem.Attachment>()
    /**
     * Review state passed in by the launcher under "status", -1 when absent; it picks the status
     * label and decides whether approver remarks may appear.
     */
    var status = -1
    /**
     * Working lists filled per result row in populateReceipt and read only for the totals, then
     * cleared later in the same call so a repeated fetch does not add up old values.
     */
    val unitsList = ArrayList<Int>()
    val amountsList = ArrayList<Double>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_led_edit_view_receipt_upload)
        // The adapters keep these two list objects, so the lists must be mutated in place rather
        // than reassigned for the adapters to see new data.
        itemsAdapter = ItemAdapter(this, items, null, false)
        documentsAdapter = DocumentAttachmentAdapter(this, documents)

        val itemsRecyclerView = findViewById<RecyclerView>(ViewIds.rvAddedItems)
        val documentsRecyclerView = findViewById<RecyclerView>(ViewIds.rvAddedDocumentItems)

        itemsRecyclerView.layoutManager = LinearLayoutManager(this)
        itemsRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Nested scrolling is turned off so this list does not take part in nested scrolling with
        // its parent.
        itemsRecyclerView.isNestedScrollingEnabled = false
        itemsRecyclerView.adapter = itemsAdapter

        documentsRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        documentsRecyclerView.adapter = documentsAdapter

        findViewById<LinearLayout>(ViewIds.back).setOnClickListener { view: View? -> goBack(this, view) }
        // Read once here; populateReceipt uses it when the fetch finishes, which happens after
        // onCreate because the request is only sent from onResume.
        status = intent.getIntExtra("status", -1)
    }

    /**
     * Fetches on every resume, including on return from the zoom screen; populateReceipt clears
     * before refilling, so repeated fetches do not duplicate rows. The "pk" extra must be present
     * as an Int, or the cast fails.
     */
    public override fun onResume() {
        super.onResume()
        val restService = RestService.getInstance(this)
        restService.getLedReceiptDetails(
            AppController.getInstance().getHeaders(),
            intent.extras?.get("pk") as Int,
            ThemeHelper.getInstance(this).getUserId(),
            MyCallback(
                this,
                this,
                true,
                getString(R.string.fetching_details),
                ApiRequest.RequestType.GET_RECEIPT_DETAILS
            )
        )
    }

    fun populateReceipt(receiptDetails: DocumentItem) {
        // Header fields come from the last result row; with an empty results list this index is -1
        // and throws, and onSuccess's catch only prints it.
        receipt = receiptDetails.results[receiptDetails.results.size - 1]

        Glide.with(this).load(receipt?.img).into(findViewById<ImageView>(ViewIds.ivReceiptPic))

        findViewById<ImageView>(ViewIds.ivReceiptPic).setOnClickListener { view: View? -> openReceiptZoom(this, view) }

        findViewById<TextInputEditText>(ViewIds.edReceiptNumber).setText(receipt?.receiptNumber)

        // The remarks field keeps its layout visibility unless the receipt has remarks text.
        if (!TextUtils.isEmpty(receipt?.remarks)) {
            findViewById<TextInputLayout>(ViewIds.tilRemarks).visibility = View.VISIBLE
            findViewById<TextInputEditText>(ViewIds.edRemarks).setText(receipt?.remarks)
        }

        // Approver remarks stay hidden for statuses 0 and 4, which show as processing below, even
        // when the server sent some; any other status, including the default -1, shows them if
        // non-empty.
        if (status != 0 && status != 4 && !TextUtils.isEmpty(receipt?.approverRemarks)) {
            findViewById<TextInputLayout>(ViewIds.tilApproverRemarks).visibility = View.VISIBLE
            findViewById<TextInputEditText>(ViewIds.edApproverRemarks).setText(receipt?.approverRemarks)
        }

        findViewById<TextInputEditText>(ViewIds.edDateOfReceipt).setText(receipt?.dateOfReceipt)

        //*************************** items list **************************
        items.clear()

        // Reset so the totals count only this response.
        totalAmount = 0.0
        totalQuantity = 0

        // One LedItem per result row, e.g. 3 rows give 3 items; each row's amount and units also
        // go into the working lists for the totals.
        for (i in 0..receiptDetails.results.lastIndex) {
            val item = LedItem()
            item.brandCategoryName = receiptDetails.results[i].brandCategoryName
            item.brand = receiptDetails.results[i].brand
            item.amount = receiptDetails.results[i].amount
            item.units = receiptDetails.results[i].units
            item.brandCategory = receiptDetails.results[i].brandCategory
            item.brandModel = receiptDetails.results[i].brandModel
            item.pk = receiptDetails.results[i].pk
            amountsList.add(receiptDetails.results[i].amount)
            unitsList.add(receiptDetails.results[i].units)
            items.add(item)
        }

        if (items.isNotEmpty()) {
            findViewById<TextView>(ViewIds.tvAddedItems).visibility = View.VISIBLE
            //quantity total and amount total
            if ("com.example.loyalty" == "com.example.partner.one") {
                // Totals are plain sums, e.g. units 2 and 3 with amounts 10.0 and 5.5 show
                // quantity 5 and amount 15.5.
                for (i in unitsList.indices) {
                    totalQuantity += unitsList[i]
                }

                for (i in amountsList.indices) {
                    totalAmount += amountsList[i]
                }

                findViewById<AppCompatTextView>(ViewIds.tvPointsAmount).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ViewIds.tvQty).visibility = View.VISIBLE

                findViewById<AppCompatTextView>(ViewIds.tvQty).text = totalQuantity.toString()
                findViewById<AppCompatTextView>(ViewIds.tvPointsAmount).text = totalAmount.toString()
            }

            // The total rows are hidden for these two package names and shown for any other,
            // independently of whether totals were computed above.
            if ("com.example.loyalty" == "com.example.partner.two" || "com.example.loyalty" == "com.example.partner.three") {
                findViewById<LinearLayout>(ViewIds.llQtyTotal).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.llAmtTotal).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.llQtyTotal).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.llAmtTotal).visibility = View.VISIBLE
            }
        } else {
            // With no items, the total texts and the items heading are hidden.
            findViewById<AppCompatTextView>(ViewIds.tvPointsAmount).visibility = View.GONE
            findViewById<AppCompatTextView>(ViewIds.tvQty).visibility = View.GONE
            findViewById<TextView>(ViewIds.tvAddedItems).visibility = View.GONE
        }

        itemsAdapter?.notifyDataSetChanged()


        //******************************* document list *****************************
        documents.clear()
        // Cleared only after the totals block has read them, ready for the next fetch.
        amountsList.clear()
        unitsList.clear()

        // Attachments from every result row are flattened into one list, in row order.
        for (i in 0..receiptDetails.results.lastIndex) {
            for (d in 0..receiptDetails.results[i].attachments.lastIndex) {
                documents.add(receiptDetails.results[i].attachments[d])
            }
        }

        if (documents.isNotEmpty()) {
            findViewById<View>(ViewIds.viewDocument).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvAddedDocumentItems).visibility = View.VISIBLE
        } else {
            findViewById<View>(ViewIds.viewDocument).visibility = View.GONE
            findViewById<TextView>(ViewIds.tvAddedDocumentItems).visibility = View.GONE
        }

        documentsAdapter?.notifyDataSetChanged()

        // Statuses 1, 2 and 3 set an uppercased label with its own color; 0 and 4 share the
        // processing label, which is not uppercased. Any other value, such as the default -1,
        // leaves the label as laid out.
        when (status) {
            1 -> {
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text =
                    getString(R.string.approved).uppercase(Locale.getDefault())

                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(
                    Color.parseColor("#228b22")
                )
            }
            2 -> {
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text =
                    getString(R.string.rejected).uppercase(Locale.getDefault())

                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(
                    Color.parseColor("#ff4d4d")
                )
            }
            3 -> {
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text =
                    getString(R.string.info_requested).uppercase(Locale.getDefault())

                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(
                    Color.parseColor("#005293")
                )
            }
            0, 4 -> {
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text =
                    getString(R.string.processing)
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(
                    Color.parseColor("#a6a6a6")
                )
            }
        }
    }

    /**
     * Only GET_RECEIPT_DETAILS is handled; a null response or body, or any exception while
     * populating, is printed and can leave the screen partly filled.
     */
    override fun onSuccess(response: Response<DocumentItem?>?, requestType: ApiRequest.RequestType?) {
        if (requestType === ApiRequest.RequestType.GET_RECEIPT_DETAILS) {
            try {
                val detailsResponse = response!!.body() as DocumentItem
                populateReceipt(detailsResponse)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Failures are only logged, so the screen keeps whatever it showed before.
     */
    override fun onFailure(call: Call<Response<DocumentItem?>?>?, e: Throwable, status: ApiRequest.RequestType?) {
        e.printStackTrace()
    }

    /**
     * Passes the current receipt's image URL, which is null if no details have loaded yet.
     */
    private fun openReceiptZoom(activity: LedEditViewReceiptUploadActivity, view: View?) {
        val intent = Intent(activity, ReceiptZoomActivity::class.java)
        intent.putExtra("imageUrl", receipt?.img)
        activity.startActivity(intent)
    }

    private fun goBack(activity: LedEditViewReceiptUploadActivity, view: View?) {
        activity.finish()
    }
}
