/*
 * Records the reward that RewardDetailActivity is showing as a recently viewed entry, stamped with
 * the current time in milliseconds, through the database's recent-viewed DAO; being suspend, it
 * must be called from a coroutine.
 */
package unnamed

import com.velnelin.rewardsm.module.activities.RewardDetailActivity
import com.velnelin.rewardsm.module.database.AppDatabase
import java.util.Calendar

suspend fun RewardDetailActivity.insertRecentSearchedReward() {
    val database: AppDatabase = AppDatabase.builder.getInstance(this@insertRecentSearchedReward)


    database.recentViewedRewardDao().insert(
        RecentSearchedReward(
            rewardPk,
            Calendar.getInstance().timeInMillis,
            rewardName,
            rewardImageUrl
        )
    )
}
