/*
 * Requests the next page of reviews when the RecyclerView is scrolled so its last item is visible.
 * It first recomputes the fragment's isSearching flag from isInitialLoadDone and isLastPageLoaded,
 * then, only if the view model reports loading as false, advances either the search page or the
 * plain page number, depending on viewModel.isSearchMode.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(private val view: RecyclerView, private val fragment: MyReviewFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val manager = (view.layoutManager ?: return) as? LinearLayoutManager ?: return
        if (manager.itemCount <= 0) return

        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        // Example: with 20 items the end is reached when position 19 is the last visible one,
        // since 19 + 1 == 20.
        val isLastItemReached = manager.itemCount == lastVisibleItemPosition + 1

        // Last item visible: request the next page unless a load is running
        if (isLastItemReached) {
            with(fragment) {
                isSearching = !isInitialLoadDone
                if (isSearching && isLastPageLoaded) {
                    isSearching = false
                }

                val reviewType = "my_review"

                // A null loading value counts as busy, so no page is requested before a first
                // loading state is posted.
                if (viewModel.loadingLiveData.value != null && viewModel.loadingLiveData.value == false) {
                    if (viewModel.isSearchMode) {
                        // Paging stops once nextPageUrl is null or there is no network; the
                        // counter is incremented only when a request is actually made.
                        if (viewModel.hasNetwork() && viewModel.nextPageUrl != null) {
                            viewModel.page++
                            viewModel.searchReviews(viewModel.searchQuery, reviewType)
                        }
                    } else {
                        if (viewModel.hasNetwork() && viewModel.nextPageUrl != null) {
                            viewModel.pageNumber++
                            viewModel.fetchReviews(viewModel.pageNumber, reviewType)
                        }
                    }
                }
            }
        }
    }
}
