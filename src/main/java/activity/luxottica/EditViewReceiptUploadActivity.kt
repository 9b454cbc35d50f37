/*
 * Shows the details of one uploaded receipt, fetched from the server with the "pk" extra and
 * displayed in read-only fields. onResume sends the detail request through RestService, and
 * MyCallback routes the reply back to onSuccess or onFailure with the GET_RECEIPT_DETAILS type.
 * onSuccess loads the image with Glide, fills the text fields, sets whether the approver comments
 * are visible and sets the status label. Tapping the image opens ReceiptZoomActivity and sets
 * zoomOpened, so coming back from the zoom screen does not fetch the details again.
 */
package activity.luxottica

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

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
import unnamed.ReceiptItemModel
import unnamed.ViewIds
import com.bumptech.glide.Glide

import utils.AppController
import utils.BaseActivity

class EditViewReceiptUploadActivity : BaseActivity(), RestCallback<ReceiptItemModel> {
    /**
     * Set by openReceiptZoom and never cleared here, so once the zoom screen has been opened,
     * every later onResume of this instance skips the detail request and keeps the data already
     * shown.
     */
    private var zoomOpened = false

    private fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Builds the full image address by appending receipt.display to the base URL from
     * AppController, the same concatenation onSuccess passes to Glide, and sends it as the
     * "imageUrl" extra; the view argument is not read.
     */
    private fun openReceiptZoom(receipt: ReceiptItemModel, view: View) {
        zoomOpened = true
        val intent = Intent(this, ReceiptZoomActivity::class.java)
        intent.putExtra("imageUrl", AppController.getInstance().getImageBaseUrl() + receipt.display)
        startActivity(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_view_receipt_upload)

        //Button Events

        findViewById<LinearLayout>(ViewIds.back).setOnClickListener { view -> onBackButtonClick(view) }
    }

    //Rest Callbacks Start//
    override fun onSuccess(response: Response<ReceiptItemModel>?, requestType: ApiRequest.RequestType?) {
        // Only GET_RECEIPT_DETAILS replies are handled; any other request type falls into the
        // empty else branch and changes nothing.
        when (requestType) {
            ApiRequest.RequestType.GET_RECEIPT_DETAILS -> {

                // A null response fails the non-null assertion, and a null body fails the cast, so
                // either one throws before any field is filled.
                val receipt = response!!.body() as ReceiptItemModel

                //set Data to UI
                Glide.with(this).load(AppController.getInstance().getImageBaseUrl() + receipt.display).into(findViewById(ViewIds.ivReceiptPic) as ImageView)
                (findViewById(ViewIds.ivReceiptPic) as ImageView).setOnClickListener { view ->
                    openReceiptZoom(
                            receipt,
                            view
                    )
                }

                (findViewById(ViewIds.edReceiptNumber) as TextInputEditText).setText(receipt.receiptNumber.toString())
                (findViewById(ViewIds.edFragmeCategory) as TextInputEditText).setText(receipt.brandCategoryName)
                (findViewById(ViewIds.edBrandModel) as TextInputEditText).setText(receipt.brandModel)
                (findViewById(ViewIds.edBrandName) as TextInputEditText).setText(receipt.brand)
                (findViewById(ViewIds.edReceiptDate) as TextInputEditText).setText(receipt.dateOfReceipt)
                (findViewById(ViewIds.edAmount) as TextInputEditText).setText(receipt.amount.toString())

                (findViewById(ViewIds.edUnitSold) as TextInputEditText).setText(receipt.units.toString())
                // Status 0 always hides the comments, whatever remarks holds. For any other
                // status, the comments show only when remarks is non-null and not blank after
                // trimming, so status 2 with remarks "  " still hides them.
                when {
                    receipt.status == 0 -> {
                        (findViewById(ViewIds.tilApproverComments) as TextInputLayout).visibility = View.GONE
                        (findViewById(ViewIds.edComments) as TextInputEditText).visibility = View.GONE
                    }
                    receipt.remarks != null -> if (receipt.remarks!!.trim() != "") {
                        (findViewById(ViewIds.tilApproverComments) as TextInputLayout).visibility = View.VISIBLE
                        (findViewById(ViewIds.edComments) as TextInputEditText).visibility = View.VISIBLE
                        (findViewById(ViewIds.edComments) as TextInputEditText).setText(receipt.remarks)
                    } else {
                        (findViewById(ViewIds.tilApproverComments) as TextInputLayout).visibility = View.GONE
                        (findViewById(ViewIds.edComments) as TextInputEditText).visibility = View.GONE
                    }
                    else -> {
                        (findViewById(ViewIds.tilApproverComments) as TextInputLayout).visibility = View.GONE
                        (findViewById(ViewIds.edComments) as TextInputEditText).visibility = View.GONE
                    }
                }

                // Labels for status 1, 2 and 3 are uppercased with the default locale, but the
                // status 0 label is not. Any other status value matches no branch and leaves
                // tvReceiptStatus as the layout set it.
                when (receipt.status) {
                    0 -> {
                        (findViewById(ViewIds.tvReceiptStatus) as AppCompatTextView).text = getString(R.string.processing)
                        (findViewById(ViewIds.tvReceiptStatus) as AppCompatTextView).setTextColor(Color.parseColor("#a6a6a6"))
                    }
                    1 -> {
                        (findViewById(ViewIds.tvReceiptStatus) as AppCompatTextView).text =
                                getString(R.string.approved).uppercase(Locale.getDefault())
                        (findViewById(ViewIds.tvReceiptStatus) as AppCompatTextView).setTextColor(Color.parseColor("#7CC5F6"))
                    }
                    2 -> {
                        (findViewById(ViewIds.tvReceiptStatus) as AppCompatTextView).text =
                                getString(R.string.rejected).uppercase(Locale.getDefault())
                        (findViewById(ViewIds.tvReceiptStatus) as AppCompatTextView).setTextColor(Color.parseColor("#ff4d4d"))
                    }
                    3 -> {
                        (findViewById(ViewIds.tvReceiptStatus) as AppCompatTextView).text =
                                getString(R.string.info_requested).uppercase(Locale.getDefault())
                        (findViewById(ViewIds.tvReceiptStatus) as AppCompatTextView).setTextColor(Color.parseColor("#005293"))
                    }
                }

            }
            else -> {
            }
        }
    }

    /**
     * The error is only printed, so the fields keep whatever they showed before the request.
     */
    override fun onFailure(call: Call<Response<ReceiptItemModel>>, t: Throwable, requestType: ApiRequest.RequestType) {

        t.printStackTrace()

    }
    //Rest Callbacks Ends//

    override fun onResume() {
        super.onResume()

        //api call

        if (!zoomOpened)
            // The id comes from the "pk" extra cast to Int, so missing extras or a missing "pk"
            // make the cast throw. This activity is both the context and the callback given to
            // MyCallback, along with the fetching_details text and the request type that onSuccess
            // checks.
            RestService.getInstance(this).getReceiptDetails(
                    AppController.getInstance().getHeaders(),
                    intent.extras?.get("pk") as Int,
                    MyCallback(
                            this,
                            this,
                            true,
                            getString(R.string.fetching_details),
                            ApiRequest.RequestType.GET_RECEIPT_DETAILS

                    )
            )
    }
}
