/*
 * Links the tab bar to the pager and fetches all receipts. Each successful answer builds a fresh
 * pager adapter with one list page per status, and all pages share the same receipt list. The list
 * pages call back into onRefresh, so a refresh replaces the whole adapter, and a failure shows an
 * error alert.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import crimson.fullerton.rewardz.R
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import utils.AppController

/**
 * MainActivity's receipts section: the user's receipts in four status tabs (all, approved, processing,
 * rejected), one ReceiptListFragment each. A pull to refresh fetches the receipts again.
 */
class ReceiptTabsFragment : Fragment(), ReceiptListFragment.RefreshListener, RestCallback<AllReceiptResponse2> {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_receipt_tabs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupWithViewPager follows the pager's adapter, so the tabs fill in when onSuccess sets
        // one later.
        view.findViewById<TabLayout>(R.id.receiptTabs).setupWithViewPager(view.findViewById(R.id.receiptPager))
        onRefresh()
    }

    override fun onRefresh() {
        RestService.getInstance(requireContext()).getAllReceipts(AppController.getInstance().baseUrl + "profiles/api/receipts/",
            AppController.getInstance().headers, MyCallback(requireContext(), this, false, null, ApiRequest.RequestType.GET_RECEIPTS))
    }

    override fun onSuccess(response: Response<AllReceiptResponse2>, requestType: ApiRequest.RequestType?) {
        // If the view is gone by the time the answer arrives, the result is dropped.
        val pager = view?.findViewById<ViewPager>(R.id.receiptPager) ?: return
        // A missing body still builds the four tabs, each one empty.
        val receipts = response.body()?.receipts ?: ArrayList()
        val adapter = ReceiptPagerAdapter(childFragmentManager)
        // mapOf keeps insertion order, which fixes the tab order: all, approved, processing,
        // rejected.
        val titles = mapOf(ApiRequest.ReceiptStatusType.ALL to R.string.all, ApiRequest.ReceiptStatusType.APPROVED to R.string.approved,
            ApiRequest.ReceiptStatusType.PROCESSING to R.string.processing, ApiRequest.ReceiptStatusType.REJECTED to R.string.rejected)
        for ((type, title) in titles) {
            adapter.addFragment(ReceiptListFragment.newInstance(requireContext(), this, type, receipts), getString(title))
        }
        pager.adapter = adapter
    }

    override fun onFailure(call: Call<Response<AllReceiptResponse2>>?, throwable: Throwable?, requestType: ApiRequest.RequestType?) {
        // Returns without a message once the fragment is detached.
        val context = context ?: return
        AppController.getInstance().showAlert(context, context.getString(R.string.error), throwable?.localizedMessage, true)
    }
}
