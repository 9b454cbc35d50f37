/*
 * Loads the user's receipts once in onCreate and lets the user narrow them by exact receipt number
 * or category. onCreate builds the receipts URL from the base URL and the user id and sends the
 * request. onSuccess stores the list, shows all of it, and only then attaches the text watcher, so
 * filterReceipts never runs before receipts is set. Every keystroke lowercases the query and
 * rebuilds the list adapter, and the cancel button clears the field, which runs the filter again
 * with empty text.
 */
package activity.trend_setter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.DividerItemDecoration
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
import unnamed.CharUtils
import unnamed.ReceiptPageResponse
import unnamed.ThemeHelper
import unnamed.TrendReceiptAdapter

import utils.AppController
import utils.BaseActivity

class TrendSearchReceiptActivity : BaseActivity(), RestCallback<Objects> {
    /**
     * Full, unfiltered list from the last successful load; it is null until onSuccess runs.
     */
    var receipts: ArrayList<ReceiptPageResponse.Receipt>? = null
    /**
     * Empties the search field; the text watcher then sees an empty query, restores the full list
     * and hides this button.
     */
    private fun onClearClick(activity: TrendSearchReceiptActivity, v: View) {
        activity.findViewById<AppCompatEditText>(R.id.etReceiptSearch).setText("")
    }

    private fun onBackClick(activity: TrendSearchReceiptActivity, v: View) {
        activity.finish()
    }

    /**
     * An empty query restores the full list and hides the cancel button; any other query shows the
     * button and keeps only matching receipts. Matching uses whole-string equality ignoring case,
     * not substrings: the query 42 matches pk 42 but not 420.
     */
    private fun filterReceipts(activity: TrendSearchReceiptActivity, text: String) {
        if (text == "") {
            activity.findViewById<AppCompatButton>(R.id.btnSearchCancel).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.rvSearchReceipt).adapter = TrendReceiptAdapter(activity, receipts!!)
        } else {
            activity.findViewById<AppCompatButton>(R.id.btnSearchCancel).visibility = View.VISIBLE
            // A receipt matches on its pk text or, failing that, on its lowercased category. A
            // null category never matches.
            val indices =
                0 until receipts!!.size
            // Indices are collected first and mapped to receipts afterwards, which keeps the
            // original order.
            val selectedReceipts = ArrayList<Int>()
            for (i in indices) {
                val pkMatched = receipts!![i].pk.toString().equals(
                    text, true
                )
                // The category is only checked when the receipt number did not match
                val matched = pkMatched || receipts!![i].category
                        ?.lowercase(Locale.getDefault()).equals(
                    text, true
                )
                if (matched) selectedReceipts.add(i)
            }
            val searchedReceipts = ArrayList<ReceiptPageResponse.Receipt>()
            for (i in selectedReceipts) {
                searchedReceipts.add(receipts!![i])
            }
            run {
                activity.findViewById<RecyclerView>(R.id.rvSearchReceipt).adapter = TrendReceiptAdapter(activity, searchedReceipts)
            }
        }
        // A new layout manager is set on every call, alongside the new adapter.
        activity.findViewById<RecyclerView>(R.id.rvSearchReceipt).layoutManager = LinearLayoutManager(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_receipt)
        // Hidden until a non-empty query is typed.
        findViewById<AppCompatButton>(R.id.btnSearchCancel).visibility = View.GONE
        run {
            val rvSearchReceipt = findViewById<RecyclerView>(R.id.rvSearchReceipt)
            rvSearchReceipt.addItemDecoration(
                DividerItemDecoration(
                    this,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        findViewById<AppCompatButton>(R.id.btnSearchCancel)
            .setOnClickListener { v -> onClearClick(this, v) }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { v -> onBackClick(this, v) }
        // Receipts are requested once per creation, with the user id appended as the query
        // parameter.
        var url = AppController.getInstance().getBaseUrl()
        url += "profiles/api/receipts/?user=" + ThemeHelper.getInstance(this).getUserId()
        RestService.getInstance(this)
            .getTrendReceipts(
                url,
                AppController.getInstance().getHeaders(),
                MyCallback(
                    this, this, true, getString(R.string.loading_receipts),
                    ApiRequest.RequestType.GET_RECEIPTS
                )
            )
    }

    override fun onSuccess(response: Response<Objects>?, requestId: ApiRequest.RequestType?) {
        if (requestId == ApiRequest.RequestType.GET_RECEIPTS) {
            // The body is cast to ReceiptPageResponse; a null body or a body of another type
            // throws here, and nothing catches it.
            val page = response!!.body() as ReceiptPageResponse
            receipts = page.receipts
            run {
                val rvSearchReceipt = findViewById<RecyclerView>(R.id.rvSearchReceipt)
                rvSearchReceipt.adapter = TrendReceiptAdapter(this, page.receipts!!)
            }
            findViewById<RecyclerView>(R.id.rvSearchReceipt).layoutManager = LinearLayoutManager(this)
            // The watcher is attached only after receipts is set, because filterReceipts
            // dereferences receipts with !!.
            findViewById<AppCompatEditText>(R.id.etReceiptSearch).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val text = s.toString().lowercase(Locale.getDefault())
                    filterReceipts(this@TrendSearchReceiptActivity, text)
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
    }

    override fun onFailure(call: Call<Response<Objects>>, t: Throwable?, requestId: ApiRequest.RequestType?) {
        // Shows the failure message in an alert; a null throwable throws at t!!.
        AppController.getInstance()
            .showAlert(this, true, getString(R.string.error), t!!.localizedMessage)
    }
}
