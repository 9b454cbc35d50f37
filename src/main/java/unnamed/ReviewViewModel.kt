/*
 * Loads pages of nominations of a given type through RestService on the io scheduler and posts
 * them on the main thread. Page 1 replaces the shown list through reviewsLiveData, while other
 * pages go to nextPageLiveData for appending. nextPageUrl keeps the server's link to the following
 * page. loadingLiveData is set true before each request and false after it succeeds or fails.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit.RestService
import utils.AppController

/** The nominations waiting for the user's review ("my_review"), paged and searchable. */
class ReviewViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                      networkHelper: NetworkHelper) : BaseViewModel2(schedulerProvider, compositeDisposable, networkHelper) {

    val loadingLiveData = MutableLiveData<Boolean>()
    val reviewsLiveData = MutableLiveData<ObservedValue<List<Review?>?>>()
    val nextPageLiveData = MutableLiveData<ObservedValue<List<Review?>?>>()

    var pageNumber = 1
    var page = 1
    var searchQuery = ""
    var isSearchMode = false
    var nextPageUrl: String? = null

    override fun loadData() {}

    fun hasNetwork() = isNetworkAvailable()

    fun fetchReviews(page: Int, type: String) {
        if (page == 1) pageNumber = 1
        fetch(type, page, null)
    }

    fun searchReviews(query: String, type: String) {
        // A changed query restarts from page 1; repeating the same query sends the stored page
        // again.
        if (query != searchQuery) page = 1
        searchQuery = query
        fetch(type, page, query)
    }

    private fun fetch(type: String, page: Int, query: String?) {
        // Without a network the call returns before loading is raised, so no spinner is left on.
        if (!isNetworkAvailable()) return
        loadingLiveData.value = true
        compositeDisposable.add(RestService.getInstance(AppController.getInstance()).getNominations(type, page, query)
            .subscribeOn(schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isSearchMode = query != null
                nextPageUrl = response.next
                val shown = ObservedValue<List<Review?>?>(Status.SUCCESS, response.results, null)
                // The page argument decides this, not the field, so a search on page 1 also
                // replaces the list.
                if (page == 1) reviewsLiveData.value = shown else nextPageLiveData.value = shown
                loadingLiveData.value = false
            }, { error ->
                handleError(error)
                loadingLiveData.value = false
            }))
    }
}
