/*
 * Builds the rewards browse list, a vertical RecyclerView with special deals fetched from the
 * server followed by the normal reward categories passed in through newInstance. onCreate reads
 * the categories from the arguments and onActivityCreated requests the special deals when the
 * network is up. Both the success and the failure callback end in populateAdapter, which builds
 * the section headers and installs a RewardsAdapter. mContext is stored in onAttach and used for
 * strings, dialogs and the request callback.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Response

class BrowseAllRewardsFragment : BaseFragment(), ApiCallback<SpecialDealsResponse> {

    companion object {
        /** The browse tab for these categories (the rewards home's list). */
        @JvmStatic
        fun newInstance(categories: ArrayList<NormalReward>) = BrowseAllRewardsFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList("normal_reward_category_list", categories) }
        }
    }

    var mContext: Context? = null
    /**
     * Stays null until a reply arrives; populateAdapter turns null into an empty list before the
     * adapter reads it.
     */
    var specialDeals: List<SpecialDeal>? = null
    var normalRewardCategories: List<NormalReward>? = null

    override fun onSuccess(
        response: Response<SpecialDealsResponse>,
        requestType: ApiRequest.RequestType
    ) {
        // A reply that arrives when the fragment is detached or hidden is dropped, and the list is
        // never built.
        if (isAdded && isVisible) {
            specialDeals = response.body()?.results
            populateAdapter()
        }
    }

    override fun onFailure(
        call: Call<Response<SpecialDealsResponse>>,
        throwable: Throwable,
        apiEndpoint: ApiRequest.RequestType,
    ) {
        val errorMessage = throwable.localizedMessage
        DialogHelper.getInstance().showDialog(
            mContext as Activity,
            true,
            mContext!!.getString(StringResourceIds.error),
            errorMessage
        )

        // Still builds the list after the error dialog so the normal categories show; specialDeals
        // is still null here and becomes empty, so no special deals header appears.
        populateAdapter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val networkAvailable = DialogHelper.isNetworkAvailable()
        if (networkAvailable) {
            // obtain the service instance before using its endpoints
            ApiService.getInstance(mContext)
            val headersMap = DialogHelper.getInstance().headers

            // The wrapper sends the reply back to this fragment's onSuccess or onFailure, tagged
            // SPECIAL_DEALS.
            val callback =
                ApiCallback2<SpecialDealsResponse>(
                    mContext, this, false,
                    mContext?.getString(StringResourceIds.loading_data),
                    ApiRequest.RequestType.SPECIAL_DEALS
                )

            ApiService.api.getSpecialDeals(headersMap).enqueue(callback)
        } else {
            DialogHelper.getInstance()
                .showDialog(mContext as Activity,
                    true, mContext!!.getString(StringResourceIds.error),
                    mContext?.getString(StringResourceIds.no_internet_connection))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Later lifecycle methods read mContext, and the dialogs cast it to Activity, so the host
        // must be an Activity.
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            normalRewardCategories = requireArguments().getParcelableArrayList("normal_reward_category_list")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds2.fragment_browse_all_rewards, container, false)
    }

    private fun populateAdapter() {
        // Headers follow the deals: three deals give [special deals label, "Normal"] and no deals
        // give ["Normal"]. Two is the most headers added.
        val categories = ArrayList<String>(2)
        if (specialDeals != null) {
            if (!specialDeals!!.isEmpty())
                categories.add(mContext!!.getString(StringResourceIds.special_deals))
            else specialDeals = emptyList()
        } else
            specialDeals = emptyList()
        categories.add("Normal")

        val rvBrowseAllRewards = view?.findViewById<RecyclerView>(ResourceIds.rvBrowseAllRewards)
        // The view is null once it has been destroyed, and then no adapter is installed.
        if (rvBrowseAllRewards != null) {
            rvBrowseAllRewards.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            rvBrowseAllRewards.adapter = RewardsAdapter(
                mContext!!,
                specialDeals!!,
                normalRewardCategories!!,
                categories
            )
        }
    }
}
