/*
 * Shows one trend-setter receipt as read-only fields. onCreate reads the status extra and binds a
 * horizontal attachment list to the shared attachments list. Every onResume requests the receipt
 * details again, using the pk extra and the user id. The response reaches onSuccess, which hands
 * it to fillDetails: that method fills the text fields, hides optional fields that are empty,
 * refills attachments in place and notifies the adapter, then picks approver remarks from the
 * claim flow and sets the status label. Any exception thrown while filling is caught and printed
 * in onSuccess, which leaves the screen partly filled.
 */
package activity.trend_setter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import crimson.fullerton.rewardz.R

import java.text.SimpleDateFormat
import java.util.Locale

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.AttachmentAdapter
import unnamed.ThemeHelper
import unnamed.ApiRequest
import unnamed.TrendReceiptDetailsResponse

import utils.AppController
import utils.BaseActivity

class TrendEditViewReceiptUploadActivity : BaseActivity(),
    RestCallback<TrendReceiptDetailsResponse> {
    /**
     * Holds the last entry of the latest results; fillDetails sets it and is the only method that
     * reads it.
     */
    var selectedReceipt: TrendReceiptDetailsResponse.Result? = null
    var attachmentAdapter: AttachmentAdapter? = null
    /**
     * Receipt status from the launching intent. It stays -1 when the extra is absent, and then
     * fillDetails hides approver remarks and leaves the status label unchanged.
     */
    var status = -1
    /**
     * This is the same list instance the adapter was built on, so fillDetails refills it in place
     * rather than replacing it; a new list would not be seen by the adapter.
     */
    var attachments: ArrayList<TrendReceiptDetailsResponse.Result.AttachmentModel> = ArrayList()
    private fun onBackClick(activity: TrendEditViewReceiptUploadActivity, v: View) {
        activity.finish()
    }

    /**
     * Converts a date from the input pattern resource to the display pattern resource, both with
     * Locale.US so month names do not depend on the device language. An unparseable string,
     * including the text null made from a null date, makes parse throw, and the exception reaches
     * onSuccess.
     */
    fun formatDate(d: String): String {
        val sdf =
            SimpleDateFormat(getString(R.string.dd_MMM_yyyy), Locale.US)
        val inputFormat =
            SimpleDateFormat(getString(R.string.yyyy_MM_dd), Locale.US)
        val date = inputFormat.parse(d)
        return sdf.format(date!!)
    }

    @SuppressLint("SetTextI18n")
    fun fillDetails(receiptsResponse: TrendReceiptDetailsResponse) {
        val results = receiptsResponse.results
        // Uses the last result. An empty list gives index -1 and throws, which onSuccess catches
        // before any field is filled.
        selectedReceipt = results[results.size - 1]
        // A null pk, or a null units value below, shows the literal text null, because toString is
        // called on the nullable value.
        findViewById<EditText>(R.id.edClaimNumber)
            .setText(selectedReceipt?.pk.toString())
        findViewById<EditText>(R.id.edChallengeId)
            .setText(selectedReceipt?.challengeId)
        findViewById<EditText>(R.id.edChallengeDate)
            .setText(formatDate(selectedReceipt?.challengeDate.toString()))
        findViewById<EditText>(R.id.edUserType)
            .setText(selectedReceipt?.userType)
        findViewById<EditText>(R.id.edCategory)
            .setText(selectedReceipt?.category)
        findViewById<EditText>(R.id.edNumber).setText(
            selectedReceipt?.units
                .toString()
        )
        // Each optional field follows one rule: its wrapping layout is shown and filled only when
        // the value is non-empty, and is otherwise collapsed with GONE.
        if (!TextUtils.isEmpty(selectedReceipt?.activityDate)) {
            findViewById<TextInputLayout>(R.id.tilActivityDate).setVisibility(View.VISIBLE)
            findViewById<EditText>(R.id.edActivityDate)
                .setText(formatDate(selectedReceipt?.activityDate.toString()))
        } else {
            findViewById<TextInputLayout>(R.id.tilActivityDate).setVisibility(View.GONE)
        }
        if (!TextUtils.isEmpty(selectedReceipt?.customerName)) {
            findViewById<TextInputLayout>(R.id.tilCustomerName).setVisibility(View.VISIBLE)
            findViewById<EditText>(R.id.edCustomerName)
                .setText(selectedReceipt?.customerName)
        } else {
            findViewById<TextInputLayout>(R.id.tilCustomerName).setVisibility(View.GONE)
        }
        // Maps the portfolio code to a label: 0, 1 and 2 pick the first three strings, and any
        // other non-null value, negative ones included, falls through to the fourth.
        if (selectedReceipt?.solutionPortfolio != null) {
            findViewById<TextInputLayout>(R.id.tilSolutionPortfolio).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.edSolutionPortfolio)
                .setText(
                    when (selectedReceipt?.solutionPortfolio) {
                        0 -> getString(R.string.trend_solution_portfolio_item_one)
                        1 -> getString(R.string.trend_solution_portfolio_item_two)
                        2 -> getString(R.string.trend_solution_portfolio_item_three)
                        else -> getString(R.string.trend_solution_portfolio_item_four)
                    }
                )
        } else findViewById<TextInputLayout>(R.id.tilSolutionPortfolio).visibility = View.GONE
        // Clearing first keeps repeated onResume loads from stacking attachments. A null
        // attachment list leaves the list empty, which hides the proof section.
        attachments.clear()
        if (selectedReceipt != null && selectedReceipt!!.attachments != null) {
            for (t in selectedReceipt!!.attachments!!) {
                attachments.add(t)
            }
        }
        if (attachments.size != 0) {
            findViewById<TextView>(R.id.tvProof).setVisibility(View.VISIBLE)
            findViewById<RecyclerView>(R.id.rvAddedDocuments).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tvProof).setVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.rvAddedDocuments).setVisibility(View.GONE)
        }
        // Needed because the adapter reads the shared list directly and would not otherwise redraw
        // after the list changes.
        attachmentAdapter?.notifyDataSetChanged()
        if (!TextUtils.isEmpty(selectedReceipt?.remarks)) {
            findViewById<LinearLayout>(R.id.ltRemarks).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvNotes).text = selectedReceipt?.remarks
        } else {
            findViewById<LinearLayout>(R.id.ltRemarks).setVisibility(View.GONE)
        }
        // Approver remarks come from the claim-flow step whose status matches this receipt's status
        if (status == 1 || status == 2) {
            // claimFlow must be non-null for approved or rejected receipts; a null one throws
            // here, and the exception ends fillDetails before the status label is set.
            val size: Int = selectedReceipt!!.claimFlow!!.size
            if (size > 0) {
                var i = 0
                // Walks the steps in order, and the layout's final visibility follows the last
                // step visited: a later step with another status hides remarks shown by an earlier
                // match. For example, status 1 with steps [status 1 "ok", status 0 "x"] shows ok
                // at index 0, then hides the layout at index 1.
                while (true) {
                    if (selectedReceipt!!.claimFlow!![i]
                            .status == status
                    ) {
                        if (!TextUtils.isEmpty(
                                (selectedReceipt!!.claimFlow!![i]
                                    .remarks)
                            )
                        ) {
                            findViewById<LinearLayout>(R.id.ltApproverRemarks)
                                .setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.tvApproverRemarks).text =
                                selectedReceipt!!.claimFlow!![i]
                                    .remarks
                            // A rejected receipt stops at the first matching step that has
                            // remarks.
                            if (status == 2) break
                            // For an approved receipt with more than one step, when the last step
                            // has no remarks, the second-to-last step's remarks replace the text
                            // and the loop stops. For example, steps ["fine", ""] show fine. That
                            // text may itself be empty while the layout stays visible.
                            if (size > 1 && TextUtils.isEmpty(
                                    selectedReceipt!!.claimFlow!![size - 1]
                                        .remarks
                                )
                            ) {
                                findViewById<TextView>(R.id.tvApproverRemarks).text =
                                    (selectedReceipt!!.claimFlow!![size - 2]
                                        .remarks)
                                break
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.ltApproverRemarks)
                                .setVisibility(View.GONE)
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ltApproverRemarks).setVisibility(View.GONE)
                    }
                    // Stops after the last index, so each step is visited at most once.
                    if (i + 1 >= size) break
                    i++
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.ltApproverRemarks).setVisibility(View.GONE)
        }
        // Statuses 0 and 4 share the processing text and color and, unlike the others, are not
        // uppercased. Any other status, such as the default -1, leaves the label as laid out.
        when (status) {
            0 -> {
                findViewById<TextView>(R.id.tvReceiptStatus).text = getString(R.string.processing)
                findViewById<TextView>(R.id.tvReceiptStatus)
                    .setTextColor(Color.parseColor("#a6a6a6"))
            }

            1 -> {
                findViewById<TextView>(R.id.tvReceiptStatus).text =
                    getString(R.string.approved).uppercase(Locale.getDefault())
                findViewById<TextView>(R.id.tvReceiptStatus)
                    .setTextColor(Color.parseColor("#228b22"))
            }

            2 -> {
                findViewById<TextView>(R.id.tvReceiptStatus).text =
                    getString(R.string.rejected).uppercase(Locale.getDefault())
                findViewById<TextView>(R.id.tvReceiptStatus)
                    .setTextColor(Color.parseColor("#ff4d4d"))
            }

            3 -> {
                findViewById<TextView>(R.id.tvReceiptStatus).text =
                    getString(R.string.info_requested).uppercase(Locale.getDefault())
                findViewById<TextView>(R.id.tvReceiptStatus)
                    .setTextColor(Color.parseColor("#005293"))
            }

            4 -> {
                findViewById<TextView>(R.id.tvReceiptStatus).text = getString(R.string.processing)
                findViewById<TextView>(R.id.tvReceiptStatus)
                    .setTextColor(Color.parseColor("#a6a6a6"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trend_edit_view_receipt_upload)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { v -> onBackClick(this, v) }
        // The adapter is built once on the shared attachments list; fillDetails later changes that
        // list and notifies the adapter.
        attachmentAdapter = AttachmentAdapter(this, attachments)
        run {
            val rvAddedDocuments = findViewById<RecyclerView>(R.id.rvAddedDocuments)
            rvAddedDocuments.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            rvAddedDocuments.adapter = attachmentAdapter
        }
        status = intent.getIntExtra("status", -1)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen fetches the receipt again. The extras
        // must hold an Int under pk; missing extras or another type throw here, outside any catch.
        val bundle = intent.extras
        RestService.getInstance(this)
            .getTrendReceiptDetails(
                AppController.getInstance().getHeaders(),
                bundle!!["pk"] as Int,
                ThemeHelper.getInstance(this).getUserId(),
                MyCallback(
                    this, this, true, getString(R.string.fetching_details),
                    ApiRequest.RequestType.GET_RECEIPT_DETAILS
                )
            )
    }

    override fun onSuccess(response: Response<TrendReceiptDetailsResponse>?, requestId: ApiRequest.RequestType?) {
        // Only the details request is handled. The try block turns a null response or body, and
        // any error from fillDetails, into a printed stack trace.
        if (requestId == ApiRequest.RequestType.GET_RECEIPT_DETAILS) {
            try {
                val details = response!!.body()!!
                fillDetails(details)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onFailure(call: Call<Response<TrendReceiptDetailsResponse>>, t: Throwable, requestId: ApiRequest.RequestType?) {
        // Failures are only logged, so the screen keeps whatever it showed before.
        t.printStackTrace()
    }
}
