/*
 * Lists the user's receipts and narrows them as the user types. onCreate requests the receipt list
 * once for the current user. onSuccess stores the list in receipts, shows it and only then
 * attaches the text watcher, so filtering always has a loaded list to work on. Each text change
 * lowercases the query and builds a new adapter from the full stored list, never from an earlier
 * filtered result. The cancel button empties the field, which fires the watcher and restores the
 * full list.
 */
package activity.ledvance

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import java.util.Locale
import java.util.Objects
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest
import unnamed.ReceiptAdapter2
import unnamed.ReceiptListResponse
import unnamed.ThemeHelper
import unnamed.ViewIds
import utils.AppController
import utils.BaseActivity

class LedSearchReceiptActivity : BaseActivity(), RestCallback<Objects> {

    /**
     * Full unfiltered list from the server; set in onSuccess and read by every filter pass.
     */
    var receipts: ArrayList<ReceiptListResponse.Receipt>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_receipt)

        findViewById<AppCompatButton>(ViewIds.btnSearchCancel).setOnClickListener { view: View? -> clearSearch(this, view) }
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { view: View? -> goBack(this, view) }

        // Endpoint built from the base URL with the current user's id as the user query parameter.
        val endPoint = AppController.getInstance()
            .getBaseUrl() + "profiles/api/receipts/?user=" + ThemeHelper.getInstance(this).getUserId()

        val restService = RestService.getInstance(this)
        restService.getLedReceipts(
            endPoint, AppController.getInstance().getHeaders(), MyCallback(
                this,
                this,
                true, getString(R.string.loading_receipts),
                ApiRequest.RequestType.GET_RECEIPTS
            )
        )
    }

    override fun onSuccess(response: Response<Objects?>?, requestType: ApiRequest.RequestType?) {
        when (requestType) {
            ApiRequest.RequestType.GET_RECEIPTS -> {
                // A null response, body or receipts list makes the !! checks throw here, and no
                // adapter or watcher is set up.
                val responseModel = response!!.body() as ReceiptListResponse?
                receipts = responseModel!!.receipts

                findViewById<RecyclerView>(ViewIds.rvSearchReceipt).adapter = ReceiptAdapter2(this, responseModel.receipts!!)
                findViewById<RecyclerView>(ViewIds.rvSearchReceipt).layoutManager = LinearLayoutManager(this)

                // The watcher is registered only after receipts is set, which the !! uses in
                // filterReceipts rely on.
                findViewById<AppCompatEditText>(ViewIds.etReceiptSearch).addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        var receiptSearchEditTextTxt = s.toString()
                        receiptSearchEditTextTxt = receiptSearchEditTextTxt.lowercase(Locale.getDefault())
                        filterReceipts(this@LedSearchReceiptActivity, receiptSearchEditTextTxt)
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable) {}
                })
            }
            else -> {}
        }
    }

    override fun onFailure(call: Call<Response<Objects?>?>?, e: Throwable?, requestType: ApiRequest.RequestType?) {
        // Shows an alert with the error's localized message.
        AppController.getInstance().showAlert(this, true, getString(R.string.error), e!!.localizedMessage)
    }

    /**
     * A receipt matches when any of brand model, brand, receipt number or brand category name
     * contains the query, ignoring case, and null fields never match; e.g. query "ab" keeps
     * receipt number "XAB12".
     */
    private fun filterReceipts(activity: LedSearchReceiptActivity, s: String) {
        val filteredReceipts = ArrayList<ReceiptListResponse.Receipt>()

        // An empty query shows the full stored list again.
        if (s == "") {
            activity.findViewById<RecyclerView>(ViewIds.rvSearchReceipt).adapter = ReceiptAdapter2(activity, activity.receipts!!)
        } else {
            val indices = activity.receipts!!.indices
            val filteredIndices = ArrayList<Int>()

            // Matching indices are collected first, then mapped back to receipts, so the server's
            // order is kept.
            for (i in indices) {
                if (activity.receipts!![i].brandModel?.lowercase(Locale.getDefault())?.contains(s, true) == true
                    || activity.receipts!![i].brand?.lowercase(Locale.getDefault())?.contains(s, true) == true
                    || activity.receipts!![i].receiptNumber?.lowercase(Locale.getDefault())?.contains(s, true) == true
                    || activity.receipts!![i].brandCategoryName?.lowercase(Locale.getDefault())?.contains(s, true) == true
                ) {
                    filteredIndices.add(i)
                }
            }

            for (index in filteredIndices) {
                filteredReceipts.add(activity.receipts!![index])
            }

            activity.findViewById<RecyclerView>(ViewIds.rvSearchReceipt).adapter = ReceiptAdapter2(activity, filteredReceipts)
        }

        // A fresh layout manager is set on every pass, alongside the new adapter.
        activity.findViewById<RecyclerView>(ViewIds.rvSearchReceipt).layoutManager = LinearLayoutManager(activity)
    }

    private fun clearSearch(activity: LedSearchReceiptActivity, view: View?) {
        // Setting empty text fires onTextChanged, which resets the list to all receipts.
        activity.findViewById<AppCompatEditText>(ViewIds.etReceiptSearch).setText("")
    }

    private fun goBack(activity: LedSearchReceiptActivity, view: View?) {
        activity.finish()
    }
}
