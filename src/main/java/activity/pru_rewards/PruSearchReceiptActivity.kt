/*
 * Shows the user's benefit receipts in a list and narrows the list as the user types. onCreate
 * sends one GET request for the receipts. Its callback, onSuccess, stores the results in
 * allReceipts, shows them, and only then attaches the search field's text watcher, so filtering
 * never runs before allReceipts is set. Each change to the text lowercases it and passes it to
 * filterReceipts, which builds a new adapter from either the full list or the matching subset. A
 * failed request shows an error alert with the exception's message.
 */
package activity.pru_rewards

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
import java.util.Objects
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest
import unnamed.PruAllReceiptResponse
import unnamed.ReceiptListAdapter
import unnamed.ViewIds
import utils.AppController
import utils.BaseActivity

class PruSearchReceiptActivity : BaseActivity(), RestCallback<Objects>{
    /**
     * Assigned only in onSuccess, so reading it earlier throws; filterReceipts is reached only
     * through the watcher attached after this assignment.
     */
    lateinit var allReceipts:ArrayList<PruAllReceiptResponse.Result>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pru_search_receipt)
        findViewById<AppCompatButton>(ViewIds.btnSearchCancel)!!.setOnClickListener { onClearSearchClick(it) }
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener{onBackClick(it)}
        // The URL is the app's base URL plus the receipts path, and MyCallback is tagged
        // GET_RECEIPTS so that onSuccess can tell this reply apart.
        RestService.getInstance(this).getPruReceipts(
            AppController.getInstance().getBaseUrl() + "profiles/api/benefit_receipts/",AppController.getInstance().getHeaders(), MyCallback(
            this,
            this,
            true,
            getString(R.string.loading_receipts),
            ApiRequest.RequestType.GET_RECEIPTS
        )
        )
    }

    fun onBackClick(view:View){
        finish()
    }

    override fun onFailure(call: Call<Response<Objects>>?, t: Throwable?, type: ApiRequest.RequestType?) {
        AppController.getInstance().showAlert(this, true, getString(R.string.error), t!!.localizedMessage)
    }

    override fun onSuccess(response: Response<Objects>?, type: ApiRequest.RequestType?) {
        // Only GET_RECEIPTS replies are handled; any other type is ignored.
        when (type) {
            ApiRequest.RequestType.GET_RECEIPTS -> {
                val response = response!!.body() as PruAllReceiptResponse?
                allReceipts=response!!.results
                findViewById<RecyclerView>(ViewIds.rvSearchReceipt)!!.apply{
                    adapter = ReceiptListAdapter(this@PruSearchReceiptActivity, response.results)
                }
                findViewById<RecyclerView>(ViewIds.rvSearchReceipt)!!.apply{
                    layoutManager = LinearLayoutManager(this@PruSearchReceiptActivity)
                }

                // Attached here rather than in onCreate so that no keystroke can filter before the
                // data exists.
                findViewById<AppCompatEditText>(ViewIds.etReceiptSearch).addTextChangedListener(object :TextWatcher{
                    override fun afterTextChanged(s: Editable) {

                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        var searchstring:String=s.toString().lowercase()
                        filterReceipts(searchstring)
                    }

                })

            }
            else -> {
            }
        }

    }

    fun filterReceipts(filterString:String){
        // An exact empty match restores the full list without scanning it.
        if (filterString==""){
            findViewById<RecyclerView>(ViewIds.rvSearchReceipt).apply{
                adapter = ReceiptListAdapter(this@PruSearchReceiptActivity, (allReceipts))
            }
        }
        else {
            var filtereddata: ArrayList<PruAllReceiptResponse.Result> = ArrayList()

            for (item in allReceipts) {
                // An item matches if its category, description, receipt number or the text form of
                // its amount contains the search text; a null field counts as no match. For
                // example, typing "rent" keeps an item whose category is "Rental".
                if (item.benefitCategory?.lowercase()
                        ?.contains(filterString, ignoreCase = true) == true
                    || item.benefitDescription?.lowercase()
                        ?.contains(filterString, ignoreCase = true) == true
                    || item.receiptNumber?.lowercase()
                        ?.contains(filterString, ignoreCase = true) == true
                    || "${item.amount}".contains(filterString, ignoreCase = true)
                    ) {
                    filtereddata.add(item)
                }
            }
            findViewById<RecyclerView>(ViewIds.rvSearchReceipt).apply{
                adapter = ReceiptListAdapter(this@PruSearchReceiptActivity, (filtereddata))
            }

        }
        // The layout manager is set again after every filter, whichever branch ran.
        findViewById<RecyclerView>(ViewIds.rvSearchReceipt).apply{
            layoutManager = LinearLayoutManager(this@PruSearchReceiptActivity)
        }
    }

    fun onClearSearchClick(view:View){
        // Setting empty text fires onTextChanged with "", which in turn shows the full list again.
        findViewById<AppCompatEditText>(ViewIds.etReceiptSearch).setText("")
    }
}
