/*
 * Used as an Rx error-mapping function, it reports the error to the view model first and then
 * replaces it with an empty user list.
 */
package unnamed

import io.reactivex.functions.Function

/** When the search for users to mention fails: the screen hears of it, and the search goes on with no users. */
class SearchErrorFallback(private val viewModel: PostDetailViewModel2) : Function<Throwable, List<FeedUser>> {
    override fun apply(error: Throwable): List<FeedUser> {
        PostDetailViewModel2.onSearchError(viewModel, error)
        return emptyList()
    }
}
