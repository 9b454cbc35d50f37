/*
 * Shows one receipt read-only, using only values passed in the launching intent's extras. Receipt
 * fields are copied into text inputs, and the receipt image is loaded with Glide from the base URL
 * plus the "display" extra. Optional sections are hidden when they are empty or when status is 0.
 * Attachment paths from "documentList" fill a horizontal list. Tapping the image opens
 * ReceiptZoomActivity with the same URL. The RestCallback methods are implemented, but onSuccess
 * does nothing and onFailure only prints the stack trace.
 */
package activity.umw

import activity.luxottica.ReceiptZoomActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import crimson.fullerton.rewardz.R
import java.util.ArrayList
import java.util.Locale
import retrofit.RestCallback
import retrofit2.Call
import retrofit2.Response
import unnamed.AllReceiptResponse
import unnamed.ApiRequest
import unnamed.DocumentAdapter2
import unnamed.ReceiptItemModel
import unnamed.ViewIds
import com.bumptech.glide.Glide
import utils.AppController
import utils.BaseActivity

class FBEditViewReceiptUploadActivity : BaseActivity(),RestCallback<ReceiptItemModel> {

    /**
     * The adapter keeps a reference to this list, and onCreate fills it after the adapter is
     * attached. That is why notifyDataSetChanged has to run once the list is filled.
     */
    var attachments = ArrayList<String>()
    var adapter: DocumentAdapter2? = null

    private fun onBackClicked(view:View){
        finish()
    }
    private fun openReceiptZoom(bundle: Bundle?, view:View){
        val intent = Intent(this, ReceiptZoomActivity::class.java)
        // The URL is built by string concatenation, so a null bundle or a missing "display" key
        // appends the text "null" instead of failing.
        intent.putExtra("imageUrl",AppController.getInstance().getBaseUrl()+bundle?.get("display"))
        startActivity(intent)
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb_edit_view_receipt_upload)

        adapter = DocumentAdapter2(this, attachments)
        val recyclerview = findViewById<RecyclerView>(ViewIds.rvAddedDocumentItemsUMW)
        recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerview.adapter = adapter

        val bundle = intent.extras

        // This is the same URL that openReceiptZoom sends, so the thumbnail and the zoomed view
        // show the same image.
        Glide.with(this).load(AppController.getInstance().getBaseUrl() + bundle?.get("display")).into(findViewById<ImageView>(ViewIds.ivReceiptPic))

        val ivReceiptPic: ImageView = findViewById(ViewIds.ivReceiptPic)

        ivReceiptPic.setOnClickListener {
            openReceiptZoom(bundle,it)
        }

        val edReceiptNumber = findViewById<TextInputEditText>(ViewIds.edReceiptNumber)

        // Calling toString on a nullable value gives "null" when the key is missing, so this field
        // and the other copied fields then show the literal text "null".
        edReceiptNumber.setText(bundle?.get("receipt_number").toString())

        val edDescription = findViewById<TextInputEditText>(ViewIds.edDescription)

        edDescription.setText(bundle?.get("description").toString())

        val edDateOfReceipt = findViewById<TextInputEditText>(ViewIds.edDateOfReceipt)

        edDateOfReceipt.setText(bundle?.get("receipt_date").toString())

        val edAmount = findViewById<TextInputEditText>(ViewIds.edAmount)

        edAmount.setText(bundle?.get("amount").toString())

        // A missing key becomes "null" and is not empty, so this check hides the description only
        // when the extra is an empty string.
        if(TextUtils.isEmpty(bundle?.get("description").toString())){
            findViewById<TextInputLayout>(ViewIds.tilDescription).visibility = View.GONE
        }

        // The remarks block further down sets tilRemarks visibility again, so that later block
        // decides the final state.
        if(TextUtils.isEmpty(bundle?.get("remarks").toString())){
            findViewById<TextInputLayout>(ViewIds.tilRemarks).visibility = View.GONE
        }

        val edBenefitCategory = findViewById<TextInputEditText>(ViewIds.edBenefitCategory)

        edBenefitCategory.setText(bundle?.get("benefit_category").toString())

        val edBenefitType = findViewById<TextInputEditText>(ViewIds.edBenefitType)

        edBenefitType.setText(bundle?.get("benefit_type").toString())

        val edSelectedBenefitPlan = findViewById<TextInputEditText>(ViewIds.edSelectedBenefitPlan)

        edSelectedBenefitPlan.setText(bundle?.get("plan_name").toString())


        // Status is compared to an Int 0 through equals. Comments are hidden for status 0, for
        // blank text, or for the literal "null", which also covers a missing key. For example,
        // status 1 with approve_comments "  " trims to "" and is hidden.
        if(bundle?.get("status") == 0 || bundle?.get("approve_comments").toString().trim().toString() == ""
            || bundle?.get("approve_comments").toString().trim().toString() == "null") {
            findViewById<TextInputLayout>(ViewIds.tilComments).visibility = View.GONE
            findViewById<TextInputEditText>(ViewIds.edApproveComments).visibility = View.GONE
        }else{
            findViewById<TextInputLayout>(ViewIds.tilComments).visibility = View.VISIBLE
            findViewById<TextInputEditText>(ViewIds.edApproveComments).visibility = View.VISIBLE

            val edApproveComments = findViewById<TextInputEditText>(ViewIds.edApproveComments)

            edApproveComments.setText(bundle?.get("approve_comments").toString())
        }

        // This block runs after the earlier emptiness check and sets tilRemarks visibility again,
        // this time also treating status 0 and "null" as reasons to hide it.
        if(bundle?.get("status") == 0 || bundle?.get("remarks").toString().trim().toString() == ""
            || bundle?.get("remarks").toString().trim().toString() == "null") {
            findViewById<TextInputLayout>(ViewIds.tilRemarks).visibility = View.GONE
            findViewById<TextInputEditText>(ViewIds.edRemarks).visibility = View.GONE
        }else{
            findViewById<TextInputLayout>(ViewIds.tilRemarks).visibility = View.VISIBLE
            findViewById<TextInputEditText>(ViewIds.edRemarks).visibility = View.VISIBLE

            val edRemarks = findViewById<TextInputEditText>(ViewIds.edRemarks)

            edRemarks.setText(bundle?.get("remarks").toString())
        }

        // A missing bundle or a missing "documentList" extra throws here, so callers must always
        // pass this list, even when it is empty.
        val documentList: ArrayList<AllReceiptResponse.ReceiptResult.Attachment> = bundle?.getParcelableArrayList<AllReceiptResponse.ReceiptResult.Attachment>("documentList") ?: throw NullPointerException("null cannot be cast to non-null type java.util.ArrayList<model.FBAllReceiptResponseModel.Result.AttachmentUMW>")

        for (item in documentList) {
            attachments.add(item.attachment)
        }
        // The attachments label is shown only when there is at least one attachment path.
        if (attachments.size != 0) {
            findViewById<TextView>(ViewIds.tvAddedDocumentItemsUMW).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.tvAddedDocumentItemsUMW).visibility = View.GONE
        }

        adapter?.notifyDataSetChanged()


        // Status 0 or 4 shows "processing" in grey, 1 approved, 2 rejected, and 3 info requested.
        // Any other value, or a status stored as a type other than Int (such as a Long), matches
        // no branch and leaves the layout's default label.
        if(bundle?.get("status")==0 || bundle?.get("status")==4){
            findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text = getString(R.string.processing)
            findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(Color.parseColor("#a6a6a6"))
        }else if(bundle?.get("status")==1){
            findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text = getString(R.string.approved).uppercase(Locale.getDefault())
            findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(Color.parseColor("#7CC5F6"))

        }else if(bundle?.get("status")==2){
            findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text = getString(R.string.rejected).uppercase(Locale.getDefault())
            findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(Color.parseColor("#ff4d4d"))

        }else if(bundle?.get("status")==3){
            findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text = getString(R.string.info_requested).uppercase(Locale.getDefault())
            findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(Color.parseColor("#005293"))
        }


        findViewById<LinearLayout>(ViewIds.back).setOnClickListener {
            onBackClicked(it)
        }

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * No request is issued from this screen, so this success callback has nothing to handle.
     */
    override fun onSuccess(response: Response<ReceiptItemModel>, requestType: ApiRequest.RequestType?) {

    }

    /**
     * Failures are only logged, and nothing is shown to the user.
     */
    override fun onFailure(call: Call<Response<ReceiptItemModel>>, e: Throwable, requestType: ApiRequest.RequestType?) {

        e.printStackTrace()
    }

}
