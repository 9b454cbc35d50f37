/*
 * Hosts the rewards screen as two tabs, "browse all" and "my wallet", backed by a ViewPager.
 * onCreate reads the token, theme colour, build config, server URL and starting tab from the
 * arguments and gives the URL to DialogHelper. onActivityCreated saves those values in
 * ThemeHelper, clears the cached API client if the server changed, wires the menu and search
 * buttons, and requests the normal rewards list. The response arrives in onSuccess, which builds
 * the category list and both tab fragments. Android calls onAttach first, so mContext is already
 * set when onCreate initialises DialogHelper.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velnelin.rewardsm.module.activities.RewardSearchActivity
import java.util.Locale
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest.RequestType
import unnamed.MyRewardsFragment.RewardCategory
import unnamed.MyRewardsFragment as RewardCategoryFragment
import unnamed.BrowseAllRewardsFragment as NormalRewardsFragment
import crimson.fullerton.rewardz.R

class RewardsTabsFragment : BaseFragment(), ApiCallback<NormalRewardsModel> {
    private lateinit var rewardCategoryList: ArrayList<RewardCategory>
    private lateinit var backgroundColor: String
    private var tabPosition = 0
    private var mContext: Context? = null
    private lateinit var mSharedDatabase: ThemeHelper
    /**
     * Set only when the host activity implements ClickHandler. Otherwise a menu tap reaches an
     * uninitialised lateinit and throws.
     */
    private lateinit var clickhandler: ClickHandler
    private var normalRewardsList = ArrayList<NormalReward>()
    var userToken: String = ""
    var dynamicColor:String = ""
    var buildConfig:String = ""
    var serverUrl:String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These writes come before the server URL check below, so ThemeHelper holds the new token,
        // colour and build config even if the client is rebuilt.
        mSharedDatabase = ThemeHelper.getInstance(context)
        mSharedDatabase.setToken(userToken)
        mSharedDatabase.setThemeColor(dynamicColor)
        mSharedDatabase.setBuildConfig(buildConfig)

        // The stored URL is read before setServerUrl below overwrites it. If the caller passed a different
        // server, the cached ApiService and DialogHelper state are cleared so the next use is
        // built for the new URL.
        val selectedUrl = mSharedDatabase.getServerUrl()
        if (serverUrl != selectedUrl) {
            ApiService.client = null
            DialogHelper.getInstance().reset()
        }

        mSharedDatabase.setServerUrl(serverUrl)
        requireView().findViewById<LinearLayout>(R.id.llMenu).setOnClickListener { v ->
            openNavigationDrawer(
                v!!
            )
        }
        requireView().findViewById<LinearLayout>(R.id.lvSearch).setOnClickListener { v ->
            openRewardSearch(
                v!!
            )
        }
        backgroundColor = mSharedDatabase.themeColor
        mSharedDatabase.getToken()
        // When the network is available, the request is queued with this fragment as the callback,
        // so the result arrives in onSuccess or onFailure. Without a network, an error dialog is
        // shown and no request is made.
        if (DialogHelper.isNetworkAvailable()) {
            val apiService = ApiService.getInstance(mContext)
            val call =
                apiService.getNormalRewards(DialogHelper.getInstance().headers)
            val apiCallback2 = ApiCallback2<NormalRewardsModel>(
                mContext, this, true, mContext?.getString(R.string.loading_data), RequestType.NORMAL_REWARDS
            )
            call.enqueue(apiCallback2)
        } else {
            DialogHelper.getInstance().showDialog(
                mContext as Activity, true, mContext!!.getString(R.string.error), mContext?.getString(
                    R.string.no_internet_connection
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The context is kept even if it does not implement ClickHandler, so search and dialogs
        // still work.
        if (context is ClickHandler) clickhandler = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_new_rewards,
            container,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Missing keys fall back to tab 0 and empty strings. Null arguments leave every field
            // at its default and skip DialogHelper setup here.
            tabPosition = bundle.getInt("tab_position", 0)
            userToken = bundle.getString("user_token", "")
            dynamicColor = bundle.getString("dynamic_color", "")
            buildConfig =  bundle.getString("build_config", "")
            serverUrl =  bundle.getString("server_url", "")


                DialogHelper.getInstance().init(mContext)
            DialogHelper.getInstance().setURL(serverUrl)
        }
    }

    private fun openNavigationDrawer(view: View) {
        clickhandler.openDrawer()
    }

    private fun openRewardSearch(view: View) {
        // The search screen receives the localised "latest" label, lowercased, as its last
        // argument. The other arguments are null, an empty string and an empty list.
        var recent = ""
        if (mContext != null) {
            val recentString = mContext!!.getString(R.string.latest)
            if (recentString != null)
                recent = recentString.lowercase(Locale.getDefault())
        }
        startActivity(
            RewardSearchActivity.newIntent(
                mContext!!,
                null,
                "",
                ArrayList(),
                recent
            )
        )
    }

    override fun onSuccess(response: Response<NormalRewardsModel>, requestType: RequestType) {
        val normalRewardsModel = response.body() as NormalRewardsModel
        // The result is dropped if the fragment is detached or hidden when it arrives. The tabs
        // are then not built, and no retry happens here.
        if (isAdded && isVisible) {
            normalRewardsList = normalRewardsModel.results as ArrayList<NormalReward>

            // Index 0 is always the "all" entry, followed by one entry per reward group, each with
            // its name and slug. Two groups give a list of three.
            rewardCategoryList = ArrayList()
            rewardCategoryList.add(
                0,
                RewardCategory(
                    mContext!!.getString(R.string.all),
                    "all"
                )
            )
            for (normalReward in normalRewardsList) {
                rewardCategoryList.add(
                    RewardCategory(
                        normalReward.name,
                        normalReward.slug
                    )
                )
            }

            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
            val fragmentList = ArrayList<Fragment>()
            val titleList = ArrayList<String?>()
            // Page 0 browses all rewards and page 1 is the wallet with its category filters.
            // tabPosition from the arguments selects one of these two pages.
            fragmentList.add(NormalRewardsFragment.newInstance(normalRewardsList))
            titleList.add(mContext?.getString(R.string.browse_all))
            fragmentList.add(RewardCategoryFragment.newInstance(rewardCategoryList))
            titleList.add(mContext?.getString(R.string.my_wallet))
            // The tab underline uses the saved theme colour, which Color.parseColor must be able
            // to read.
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(backgroundColor))
            viewPager.adapter =
                RewardsPagerAdapter(
                    childFragmentManager,
                    fragmentList,
                    titleList
                )
            tabLayout.setupWithViewPager(viewPager)
            viewPager.currentItem = tabPosition
        }
    }

    override fun onFailure(call: Call<Response<NormalRewardsModel?>>, throwable: Throwable, type: RequestType) {
        // The throwable's localised message is shown as the dialog body. The cast to Activity
        // requires the host context to be an Activity.
        val errorMessage = throwable.localizedMessage
        DialogHelper.getInstance().showDialog(
            mContext as Activity, true, mContext!!.getString(R.string.error), errorMessage
        )
    }
}
