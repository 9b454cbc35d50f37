/*
 * Turns a reward pk from a search result into a RewardDetailActivity launch from the held
 * activity, passing an empty filter list and an empty sort, with the search-screen flag set.
 */
package unnamed

import android.app.Activity
import com.velnelin.rewardsm.module.activities.RewardDetailActivity

/** Opens the picked reward's detail from the search screen. */
class RewardSearchListener(private val activity: Activity) : OnRewardSearchListener {
    override fun onRewardSelected(rewardPk: Int) {
        activity.startActivity(
            RewardDetailActivity.newIntent(
                activity, rewardPk, isComingFromPush = true, specialDealsPk = 0,
                selectedSubcategoryFilters = ArrayList(), sortBy = "", isFromSearchScreen = true
            )
        )
    }
}
