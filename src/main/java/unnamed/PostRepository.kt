/*
 * Each call looks up the shared RestService through AppController and returns that service's
 * Single unchanged. The request bodies are JSON strings that the caller builds.
 */
package unnamed

import io.reactivex.Single
import retrofit.RestService
import utils.AppController

/** The calls a post's row and detail make on one post: clap, vote, report. */
class PostRepository @JvmOverloads constructor(val networkHelper: NetworkHelper? = null) {

    /** Claps for the post, or takes the clap back when the user has clapped already. */
    fun clap(feedId: Int): Single<ClapResponse> = service().clapOnFeed(feedId)

    /** The body is {"answer_id": id}; the answer is the poll with its new counts. */
    fun votePoll(pollId: Int, body: String): Single<FeedItem> = service().votePoll(pollId, body)

    /** The body is {"notes": reason}. */
    fun reportFeed(feedId: Int, body: String): Single<String> = service().doReportAbuseCall(feedId, body)

    /**
     * The service is looked up on every call rather than cached, so each request uses whatever
     * instance getInstance returns at that moment.
     */
    private fun service() = RestService.getInstance(AppController.getInstance())

    companion object {
        // Lets Java callers write PostRepository.of(helper).
        @JvmStatic
        fun of(networkHelper: NetworkHelper) = PostRepository(networkHelper)
    }
}
