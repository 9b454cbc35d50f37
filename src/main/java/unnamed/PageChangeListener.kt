/*
 * Rewrites the counter whenever a page is selected, finding the pager and the counter view in the
 * activity by id.
 */
package unnamed

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/** Keeps an upload screen's page counter ("2/3") on the page shown. */
class PageChangeListener(private val activity: Activity) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        val count = activity.findViewById<ViewPager>(ViewIds.pager).adapter?.count ?: 0
        // Positions start at zero, hence the plus one: position 1 of a three-page adapter shows
        // 2/3, and with no adapter the total reads 0.
        activity.findViewById<TextView>(ViewIds.tvPageCount).text = String.format("%s/%s", position + 1, count)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
