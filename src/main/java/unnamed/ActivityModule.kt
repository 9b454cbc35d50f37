/*
 * Holds the activity and builds a new vertical LinearLayoutManager over it each time
 * provideLinearLayoutManager is called.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

/** The activity an ActivityComponent injects into. */
class ActivityModule(@JvmField val activity: AppCompatActivity) {
    fun provideLinearLayoutManager() = LinearLayoutManager(activity)
}
