/*
 * Shows the user's receipts in a list and narrows that list as they type in a search box. onCreate
 * wires the back and cancel buttons, then fetches all receipts through RestService and picks one
 * of two endpoint paths by application ID. The result comes back to this activity as the
 * RestCallback. On a GET_RECEIPTS success, onSuccess stores the list in receipts, shows it, and
 * only then attaches the text watcher, so filterReceipts, which every keystroke calls, finds
 * receipts already set. A failed request shows an error alert with the exception's message.
 */
package activity.luxottica

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import crimson.fullerton.rewardz.BuildConfig
import crimson.fullerton.rewardz.R

import java.util.ArrayList
import java.util.Locale
import java.util.Objects

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.AllReceiptResponse2
import unnamed.ApiRequest.RequestType as ApiRequestType
import unnamed.Receipt
import unnamed.ReceiptAdapter
import unnamed.ViewIds

import utils.AppController
import utils.BaseActivity

class SearchReceiptActivity : BaseActivity(), RestCallback<Objects> {

    /**
     * Full, unfiltered list from the last successful fetch. It is null until onSuccess runs, and
     * filterReceipts rebuilds every view from it.
     */
    var receipts: ArrayList<Receipt>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_receipt)
        findViewById<AppCompatButton>(ViewIds.btnSearchCancel).apply {
            setOnClickListener {
                // Once receipts have loaded, clearing the text fires the watcher with an empty
                // query, which restores the full list.
                findViewById<AppCompatEditText>(ViewIds.etReceiptSearch).setText("")
            }
        }

        findViewById<ImageView>(ViewIds.ivBack).apply {
            setOnClickListener {
                finish();
            }
        }

        var url = "";
        // Builds whose application ID contains this substring use the benefit receipts path; all
        // other builds use the plain receipts path, both under the app's base URL.
        if(BuildConfig.APPLICATION_ID.contains("acmecorp")){
            url = "${AppController.getInstance().getBaseUrl()}profiles/api/benefit_receipts/"
        }else{
            url = "${AppController.getInstance().getBaseUrl()}profiles/api/receipts/"
        }

        val restService = RestService.getInstance(this)
        // MyCallback is given this activity as both context and callback, a loading message, and
        // GET_RECEIPTS, which onSuccess matches to choose its branch.
        restService.getAllReceipts(url,AppController.getInstance().getHeaders(), MyCallback(
                this,
                this,
                true,
                getString(R.string.loading_receipts),
                ApiRequestType.GET_RECEIPTS
        ))
    }

    override fun onFailure(
            call: Call<Response<Objects>?>?,
            e: Throwable?,
            apiRequestType: ApiRequestType?
    ) {

        AppController.getInstance().showAlert(this,true,getString(R.string.error),e!!.localizedMessage);

    }

    override fun onSuccess(response: Response<Objects?>?, apiRequestType: ApiRequestType?) {
        when (apiRequestType) {
            ApiRequestType.GET_RECEIPTS -> {
                val result = response!!.body() as AllReceiptResponse2
                receipts = result.receipts
                findViewById<RecyclerView>(ViewIds.rvSearchReceipt).apply {
                    adapter = ReceiptAdapter(
                            this@SearchReceiptActivity,
                            result.receipts!!
                    )
                }
                findViewById<RecyclerView>(ViewIds.rvSearchReceipt).layoutManager =
                        LinearLayoutManager(this)
                // The watcher is attached only here, after receipts is assigned, so no keystroke
                // can reach filterReceipts before there is a list to filter.
                findViewById<AppCompatEditText>(ViewIds.etReceiptSearch).addTextChangedListener(
                        object : TextWatcher {
                            override fun onTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    before: Int,
                                    count: Int
                            ) {
                                filterReceipts(s.toString().lowercase(Locale.getDefault()))
                            }

                            override fun beforeTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    count: Int,
                                    after: Int
                            ) {
                            }

                            override fun afterTextChanged(s: Editable) {

                            }
                        }
                )
            }

            else -> {}
        }
    }

    /**
     * Replaces the adapter and layout manager on every call instead of updating them in place. An
     * empty query shows every receipt. Otherwise a receipt stays if any of brand model, brand,
     * receipt number or category name contains the query, ignoring case and skipping nulls. For
     * example, query "ab" keeps a receipt numbered "XAB12" even when its brand is null.
     */
    private fun filterReceipts(query: String) {
        val rv = findViewById<RecyclerView>(ViewIds.rvSearchReceipt)
        val all = receipts!!

        rv.adapter = if (query == "") {
            ReceiptAdapter(this@SearchReceiptActivity, all)
        } else {
            // filterTo keeps the receipts in their original order in the new ArrayList.
            val matching = all.filterTo(ArrayList()) {
                listOf(
                        it.brandModel,
                        it.brand,
                        it.receiptNumber,
                        it.brandCategoryName
                ).any { field ->
                    field != null && field.lowercase(Locale.getDefault()).contains(query, ignoreCase = true)
                }
            }
            ReceiptAdapter(this@SearchReceiptActivity, matching)
        }

        rv.layoutManager = LinearLayoutManager(this)
    }

}
