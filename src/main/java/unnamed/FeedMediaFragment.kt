/*
 * A bottom sheet with two choices: it reports 1 for photos or 2 for a GIF to its host activity,
 * then closes.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import crimson.fullerton.rewardz.R

/** The post composer's attachment sheet: photos (1) or a GIF (2), handed to the host activity. */
class FeedMediaFragment : BaseBottomSheet() {

    interface Callback {
        fun onMediaTypeSelected(widgetId: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_feed_media, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvMediaPhotos).setOnClickListener { select(1) }
        view.findViewById<View>(R.id.tvMediaGif).setOnClickListener { select(2) }
    }

    /**
     * The host activity must implement Callback; the cast throws for any other activity, and also
     * when the sheet is detached and activity is null. The callback runs before dismissSheet.
     */
    private fun select(widgetId: Int) {
        (activity as Callback).onMediaTypeSelected(widgetId)
        dismissSheet()
    }
}
