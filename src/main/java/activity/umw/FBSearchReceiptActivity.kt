/*
 * Loads all benefit receipts once, when the screen is created, and lists them. Once the response
 * arrives, a text watcher is attached that filters the list locally on each text change.
 * allReceipts is assigned only in the GET_RECEIPTS success branch, and the watcher that reads it
 * is registered right after that assignment. The cancel button clears the search text, which sends
 * an empty string through the watcher and restores the full list. Request failures are shown in an
 * alert.
 */
package activity.umw

import android.annotation.SuppressLint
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
import java.util.ArrayList
import java.util.Objects
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.AllReceiptResponse
import unnamed.ApiRequest
import unnamed.ReceiptAdapter
import unnamed.ViewIds
import utils.AppController
import utils.BaseActivity

class FBSearchReceiptActivity : BaseActivity(), RestCallback<Objects?> {

    /**
     * Reading this before the receipts response has been handled throws
     * UninitializedPropertyAccessException. That is why filterReceipts is reachable only through
     * the watcher added in onSuccess.
     */
    lateinit var allReceipts: ArrayList<AllReceiptResponse.ReceiptResult>

    /**
     * Before any results arrive, no watcher exists, so clearing the text then only empties the
     * field.
     */
    private fun clearSearchText(it: View){
        findViewById<AppCompatEditText>(ViewIds.etReceiptSearch).setText("")
    }
    private fun onBackClicked(it: View){
        finish()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_receipt)

        findViewById<AppCompatButton>(ViewIds.btnSearchCancel).setOnClickListener {
            clearSearchText(it)
        }

        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            onBackClicked(it)
        }

        // The MyCallback passes GET_RECEIPTS as the request type, and onSuccess switches on that
        // value.
        val url = AppController.getInstance().getBaseUrl() + "profiles/api/benefit_receipts/"
        RestService.getInstance(this).getFBReceipts(
            url,
            AppController.getInstance().getHeaders(),
            MyCallback(this, this, true, getString(R.string.loading_receipts), ApiRequest.RequestType.GET_RECEIPTS)
        )
    }

    override fun onSuccess(
        response: Response<Objects?>,
        requestType: ApiRequest.RequestType?,
    ) {
        when (requestType) {
            ApiRequest.RequestType.GET_RECEIPTS -> {
                // The body is cast directly, so a null body or a body of another type throws here.
                val allReceiptResponse = (response.body() as AllReceiptResponse)

                allReceipts = allReceiptResponse.results

                val rvViewReceiptSearch: RecyclerView =
                    findViewById(ViewIds.rvSearchReceipt)

                rvViewReceiptSearch.adapter =
                    ReceiptAdapter(this@FBSearchReceiptActivity, allReceiptResponse.results)

                rvViewReceiptSearch.layoutManager = LinearLayoutManager(this)

                findViewById<AppCompatEditText>(ViewIds.etReceiptSearch).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Lowercasing here is redundant with the ignoreCase contains checks in
                        // filterReceipts, but an empty text still reaches the full-list branch
                        // there.
                        val newText = s.toString().lowercase()
                        filterReceipts(newText)
                    }
                })
            }
            else -> {

            }
        }
    }

    override fun onFailure(call: Call<Response<Objects?>>, e: Throwable, requestType: ApiRequest.RequestType?) {
        AppController.getInstance().showAlert(this, true, getString(R.string.error), e.localizedMessage)
    }

    /**
     * Empty text restores every receipt. Otherwise a receipt matches when its category,
     * description, or receipt number (null fields are skipped) or its amount string contains the
     * text, ignoring case. Matches keep their original order. For example, "12" matches an amount
     * of 120.0 (the string "120.0") and the receipt number "R-1234".
     */
    private fun filterReceipts(text: String) {
        if(text==""){
            findViewById<RecyclerView>(ViewIds.rvSearchReceipt).adapter = ReceiptAdapter(this, allReceipts)
        }else{
            val filteredList :ArrayList<Int> = ArrayList()
            for (i in 0 until allReceipts.size) {
                if(allReceipts[i].benefitCategory?.lowercase()?.let {
                        it.contains(
                            text,
                            true
                        )
                    } == true
                    || allReceipts[i].benefitDescription?.lowercase()?.let { it.contains(text, true) } == true
                    || allReceipts[i].receiptNumber?.lowercase()?.let { it.contains(text, true) } == true
                    ||allReceipts[i].amount.toString().contains(text, true)
                ){
                    filteredList.add(i)
                }
            }

            // Matching indices are collected first and then turned into receipts, so
            // filteredArrList keeps the original order of allReceipts.
            val filteredArrList :ArrayList<AllReceiptResponse.ReceiptResult> = ArrayList()
            for (i in filteredList){
                filteredArrList.add(allReceipts[i])
            }

            // A new adapter is created on each text change instead of updating the existing one.
            findViewById<RecyclerView>(ViewIds.rvSearchReceipt).adapter = ReceiptAdapter(this, filteredArrList)
        }

        // The layout manager is replaced on every call, in both the empty and the filtered branch.
        findViewById<RecyclerView>(ViewIds.rvSearchReceipt).layoutManager = LinearLayoutManager(this)
    }

}
