/*
 * Implemented by the screen; both calls identify the post by its list index and its server id.
 */
package unnamed

/** The screen that hosts a feed's option sheets: it deletes or reports the post the sheet was opened for. */
interface FeedOptionsListener {
    fun onDeleteFeed(feedIndex: Int, feedId: Int)

    fun onReportFeed(feedIndex: Int, feedId: Int, reason: String)
}
