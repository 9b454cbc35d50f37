/*
 * loadPage and searchNominations both end in fetch, which asks for one page and keeps every result
 * so far in items. Page 1 clears items first. The posted list goes to nominationsReplaced for page
 * 1 and to nominationsAppended for any other page. This class never increments page or searchPage.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit.RestService
import utils.AppController

/**
 * A list of nominations of one type ("my_nominations"), paged and searchable: the first page replaces what is
 * shown, each further page is appended and the whole list so far posted.
 */
class NominationsViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                           networkHelper: NetworkHelper) : BaseViewModel2(schedulerProvider, compositeDisposable, networkHelper) {

    val isLoading = MutableLiveData<Boolean>()
    val nominationsReplaced = MutableLiveData<ObservedValue<List<Nomination>>>()
    val nominationsAppended = MutableLiveData<ObservedValue<List<Nomination>>>()

    var page = 1
    var searchPage = 1
    var searchQuery = ""
    var isSearching = false
    /**
     * Null before the first response and after the last page, so hasMore is false in both cases.
     */
    var nextPageUrl: String? = null
    private val items = ArrayList<Nomination>()

    override fun loadData() {}

    fun hasMore() = nextPageUrl != null

    fun loadPage(page: Int, type: String) {
        // Only page 1 touches the field; later pages are fetched by argument, while this.page
        // keeps its value.
        if (page == 1) this.page = 1
        fetch(type, page, null)
    }

    fun searchNominations(query: String, type: String) {
        // A new query restarts from page 1; repeating the same query fetches searchPage again.
        if (query != searchQuery) searchPage = 1
        searchQuery = query
        fetch(type, searchPage, query)
    }

    private fun fetch(type: String, page: Int, query: String?) {
        // Offline, nothing is requested and isLoading keeps its last value.
        if (!isNetworkAvailable()) return
        isLoading.value = true
        // Requests run on the provider's io scheduler, and results come back on the main thread,
        // where LiveData.value may be set.
        compositeDisposable.add(RestService.getInstance(AppController.getInstance()).getNominations(type, page, query)
            .subscribeOn(schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isSearching = query != null
                nextPageUrl = response.next
                if (page == 1) items.clear()
                items.addAll(response.results)
                // A copy goes out, so later appends to items don't alter a list that observers
                // already hold.
                val shown = ObservedValue<List<Nomination>>(Status.SUCCESS, ArrayList(items), null)
                // Both LiveData carry the whole list so far, and which one fires tells the screen
                // whether to replace or append. With pages of 10, page 2 posts 20 items on
                // nominationsAppended.
                if (page == 1) nominationsReplaced.value = shown else nominationsAppended.value = shown
                isLoading.value = false
            }, { error ->
                // A failed further page is stepped back, so the next scroll asks for it again.
                if (page > 1) { if (query == null) this.page = page - 1 else searchPage = page - 1 }
                handleError(error)
                isLoading.value = false
            }))
    }
}
