/*
 * Hosts the home screen: onCreate places one dashboard child fragment into
 * container_dashboard_section, chosen by the "is_cerra_reward_mode" argument, and
 * onActivityCreated styles the toolbar and wires the menu and notification taps. The context
 * stored in onAttach is later cast to Activity and to NavigationDrawerCallbacks, so the host must
 * be both for those paths to work. As a RestCallback, a TIER_DETAILS success saves the tier data
 * and then requests the monthly points summary. That request's POINTS_SUMMARY_BY_PERIOD success
 * saves the summary and asks the host to select drawer item 18. Any request failure shows an error
 * alert with the throwable's message.
 */
package unnamed

import activity.userprofile.MainActivity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import crimson.fullerton.rewardz.R

import dashboard.PointsAndDashboardFragment
import dashboard.WhatsHappeningFragment

import fragment.NavigationDrawerFragment

import java.util.Locale

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiRequest.RequestType

import utils.AppController

class HomeFragment : BaseFragment(), RestCallback<Any> {

    /**
     * Set in onAttach and read by every other method, so none of them may run before the fragment
     * is attached.
     */
    var mContext: Context? = null

    /**
     * Takes the View only so it can serve as a click listener via a method reference; it opens the
     * drawer held statically by MainActivity.
     */
    private fun openDrawer(view: View) {
        MainActivity.drawerLayout.openDrawer(8388611)
    }

    /**
     * Delegates to the host activity, which must implement NavigationDrawerCallbacks or this cast
     * throws ClassCastException.
     */
    private fun onNotificationClick(view: View) {
        (mContext as NavigationDrawerFragment.NavigationDrawerCallbacks).onNavigationDrawerItemSelected(5, 0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reward mode gets fixed toolbar colours and dark icons; otherwise only the toolbar
        // background changes, to the theme colour string, which Color.parseColor rejects with
        // IllegalArgumentException if it is malformed.
        val isRewardMode = ThemeHelper.getInstance(mContext).isRewardMode()
        if (isRewardMode) {
            // The title is replaced and uppercased with the default locale only in reward mode;
            // otherwise the layout's own title stays.
            requireView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
                    mContext?.getString(R.string.whats_happening)!!.uppercase(Locale.getDefault())
            requireView().findViewById<ConstraintLayout>(R.id.toolbar)
                    .setBackgroundColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle)
                    .setTextColor(Color.parseColor("#000000"))
            requireView().findViewById<ImageView>(R.id.ivMenu).setImageResource(R.drawable.ic_menu_black)
            requireView().findViewById<ImageView>(R.id.ivNotification)
                    .setImageResource(R.drawable.ic_notifications_menu)
            requireView().findViewById<TextView>(R.id.tvNotificationCount)
                    .setTextColor(Color.parseColor("#000000"))
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.toolbar)
                    .setBackgroundColor(Color.parseColor(ThemeHelper.getInstance(mContext).getThemeColor()))
        }
        // Both listeners are attached in either mode, after the view exists.
        requireView().findViewById<LinearLayout>(R.id.llMenu).setOnClickListener(::openDrawer)
        requireView().findViewById<ImageView>(R.id.ivNotification)
                .setOnClickListener { onNotificationClick(it) }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // With no arguments at all, no dashboard child fragment is added.
        if (bundle != null) {
            if (bundle.getBoolean("is_cerra_reward_mode", false)) {
                // The tag lookup stops a second copy from being added when a recreated fragment
                // already has its restored child.
                if (childFragmentManager.findFragmentByTag("whats_happening") == null) {
                    val whatsHappeningFragment = WhatsHappeningFragment()
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(R.id.container_dashboard_section, whatsHappeningFragment, "whats_happening")
                    // Putting the child on the back stack means a back press can pop it out of the
                    // container.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            } else {
                if (childFragmentManager.findFragmentByTag("point_dashboard") == null) {
                    val pointsAndDashboardFragment = PointsAndDashboardFragment()
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(R.id.container_dashboard_section, pointsAndDashboardFragment, "point_dashboard")
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    /**
     * Uses localizedMessage as the alert body, so the text depends on the throwable's type.
     */
    override fun onFailure(call: Call<Response<Any>>, throwable: Throwable, requestType: RequestType?) {
        val msg = throwable.localizedMessage
        AppController.getInstance().showAlert(mContext as Activity, true,
                mContext!!.getString(R.string.error), msg)
    }

    /**
     * Handles only the two chained request types; results for any other type are ignored.
     */
    override fun onSuccess(response: Response<Any>, requestType: RequestType?) {
        val byRequestType = requestType
        when (byRequestType) {
            RequestType.POINTS_SUMMARY_BY_PERIOD ->  {
                // Save Points Summary Data in Application Storage
                val responseValue = response.body().toString()
                ThemeHelper.getInstance(mContext).setPointsSummaryData(responseValue)

                (mContext as NavigationDrawerFragment.NavigationDrawerCallbacks).onNavigationDrawerItemSelected(18, 0)
            }
            RequestType.TIER_DETAILS ->  {
                // Save Tier Details In Application Storage
                val responseValue = response.body().toString()
                ThemeHelper.getInstance(mContext).setTierData(responseValue)

                // The summary is requested only when a network is available; otherwise an error
                // alert is shown and the chain stops before drawer item 18 is selected.
                if (AppController.isNetworkAvailable()) {
                    // Get Points Summary Data
                    RestService.getInstance(mContext).getPointsSummaryByPeriod(
                            AppController.getInstance().getHeaders(),
                            "month",
                            MyCallback(mContext!!, this, true,
                                    mContext!!.getString(R.string.loading_data), RequestType.POINTS_SUMMARY_BY_PERIOD))
                } else AppController.getInstance().showAlert(mContext as Activity, true,
                        getString(R.string.error),
                        getString(R.string.no_internet_connection))
            }
            else -> {
            }
        }
    }

    /**
     * Makes the badge visible on every call, so a count of 0 still shows "0"; requireView throws
     * IllegalStateException if the view is not created.
     */
    fun setNotificationCount(count: Int) {
        requireView().findViewById<TextView>(R.id.tvNotificationCount).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNotificationCount).text = count.toString()
    }

}
