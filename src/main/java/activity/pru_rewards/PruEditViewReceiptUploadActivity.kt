/*
 * Shows one uploaded receipt read-only and fills every view from the launching intent's extras.
 * onCreate sets up a horizontal document strip, loads the receipt image from the base URL plus the
 * display path, and opens it zoomed on tap. It then copies the text fields and hides optional ones
 * that are empty. Attachment names from documentList go into the attachments list the adapter was
 * given, followed by notifyDataSetChanged so the strip shows them. The status extra picks the
 * label text and colour and also decides whether approval comments may show.
 */
package activity.pru_rewards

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import crimson.fullerton.rewardz.R

import java.util.Locale

import unnamed.DocumentAdapter2
import com.bumptech.glide.Glide
import unnamed.PruAllReceiptResponse
import unnamed.ViewIds

import utils.AppController
import utils.BaseActivity

class PruEditViewReceiptUploadActivity : BaseActivity() {

    /**
     * Created in onCreate over attachments; it is nullable only because it is assigned after
     * construction.
     */
    var adapter: DocumentAdapter2? = null
    /**
     * Attachment names shown in the horizontal strip, filled once from the documentList extra.
     */
    val attachments: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pru_edit_view_receipt_upload)

        adapter = DocumentAdapter2(this, attachments)

        findViewById<RecyclerView>(ViewIds.rvAddedDocumentItems).apply {
            layoutManager =
                    LinearLayoutManager(this@PruEditViewReceiptUploadActivity,
                            LinearLayoutManager.HORIZONTAL, false)
            adapter = this@PruEditViewReceiptUploadActivity.adapter
        }


        val extras = intent.extras
        // The display extra is appended to the base URL, and the same combined URL is passed as
        // imageUrl to the zoom screen, so both screens load the same file.
        Glide.with(this).load("${AppController.getInstance().getBaseUrl()}${extras?.getString("display")}")
                .into(findViewById<ImageView>(ViewIds.ivReceiptPic))
        findViewById<ImageView>(ViewIds.ivReceiptPic).setOnClickListener {
        val i = Intent(this, ReceiptZoomActivity::class.java)
            i.putExtra("imageUrl","${AppController.getInstance().getBaseUrl()}${extras?.getString("display")}")
            startActivity(i)
        }
        findViewById<TextInputEditText>(ViewIds.edReceiptNumber).setText(extras?.getString("receiptNumber"))
        findViewById<TextInputEditText>(ViewIds.edDescription).setText(extras?.getString("description"))
        findViewById<TextInputEditText>(ViewIds.edRemarks).setText(extras?.getString("remarks"))
        findViewById<TextInputEditText>(ViewIds.edDateOfReceipt).setText(extras?.getString("dateOfReceipt"))
        // Bundle.getDouble returns 0.0 when amount is absent, so in that case the field reads 0.0.
        findViewById<TextInputEditText>(ViewIds.edAmount).setText(extras?.getDouble("amount").toString())
        findViewById<TextInputEditText>(ViewIds.edMaximumAnnualCredit).setText(extras?.getString("annualCredit"))

        // Description and remarks hide their whole input layout when the extra is null or empty.
        if(TextUtils.isEmpty(extras?.getString("description"))){
            findViewById<TextInputLayout>(ViewIds.tilDescription).visibility = View.GONE
        }

        if(TextUtils.isEmpty(extras?.getString("remarks"))){
            findViewById<TextInputLayout>(ViewIds.tilRemarks).visibility = View.GONE
        }


        findViewById<TextInputEditText>(ViewIds.edBenefitFor).apply {
            setText(extras?.getString("benefitFor"))
        }

        findViewById<TextInputEditText>(ViewIds.edBenefitCategory).apply {
            setText(extras?.getString("benefitCategory"))
        }

        findViewById<TextInputEditText>(ViewIds.edBenefitType).apply {
            setText(extras?.getString("benefitType"))
        }

        // The dependent field appears only when this extra is present, and its hint reuses the
        // benefitFor value as its label.
        val benefitDependent = extras?.getString("benefitDependent")

        if (benefitDependent != null) {
            findViewById<TextInputLayout>(ViewIds.tilBenefitDependent).visibility = View.VISIBLE
            findViewById<TextInputLayout>(ViewIds.tilBenefitDependent).hint =extras?.getString("benefitFor")
            findViewById<TextInputEditText>(ViewIds.edBenefitDependent).setText(benefitDependent)
        }else{
            findViewById<TextInputLayout>(ViewIds.tilBenefitDependent).visibility = View.GONE
        }


        val approveComments = extras?.getString("approveComments")

        // Bundle.getInt returns 0 for a missing status, so such receipts, and any whose comments
        // are null, never show the comments box. Otherwise the box shows only when the comments
        // are not blank after trimming; for example, status 2 with "  " stays hidden.
        if (extras?.getInt("status") == 0 || approveComments == null) {
            findViewById<TextInputLayout>(ViewIds.tilComments).visibility = View.GONE
            findViewById<TextInputEditText>(ViewIds.edApproveComments).visibility = View.GONE

        } else {
            if (approveComments.trim().toString() == "") {
                findViewById<TextInputLayout>(ViewIds.tilComments).visibility = View.GONE
                findViewById<TextInputEditText>(ViewIds.edApproveComments).visibility = View.GONE
            } else {
                findViewById<TextInputLayout>(ViewIds.tilComments).visibility = View.VISIBLE
                findViewById<TextInputEditText>(ViewIds.edApproveComments).visibility = View.VISIBLE
                findViewById<TextInputEditText>(ViewIds.edApproveComments).setText(approveComments)

            }
        }

        val documentList =
                extras?.getParcelableArrayList<PruAllReceiptResponse.Result.Attachment>("documentList")
        // Each attachment's name is copied into attachments so the adapter, which was created
        // earlier with that list, can display them.
        for (d in documentList!!) {
            attachments.add(d.attachment)
        }

        // The heading above the strip is hidden when no documents were passed in.
        if (attachments.size == 0) {
            findViewById<TextView>(ViewIds.tvAddedDocumentItems).visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.tvAddedDocumentItems).visibility = View.VISIBLE
        }

        // Needed because the adapter was bound before the list was filled.
        adapter?.notifyDataSetChanged()


        // Receipt status: 0 = processing, 1 = approved, 2 = rejected
        when (extras?.getInt("status")) {
            // Any status outside these three values matches no branch and leaves the label as the
            // layout defines it.
            0 -> {
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text =
                        getString(R.string.processing)
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(Color.parseColor("#a6a6a6"))
            }

            // Approved and rejected labels are uppercased in the default locale, while the
            // processing label is shown as the resource gives it.
            1 -> {
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text =
                        getString(R.string.approved).uppercase(Locale.getDefault())
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(Color.parseColor("#7CC5F6"))
            }

            2 -> {
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).text =
                        getString(R.string.rejected).uppercase(Locale.getDefault())
                findViewById<AppCompatTextView>(ViewIds.tvReceiptStatus).setTextColor(Color.parseColor("#ff4d4d"))
            }

        }

        // The back control only finishes the activity, which returns to the screen that launched
        // it.
        findViewById<LinearLayout>(ViewIds.back).apply {
            setOnClickListener {
                finish()
            }
        }

    }

    override fun onResume() {
        super.onResume()

    }

}
