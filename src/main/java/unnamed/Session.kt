/*
 * Fetches one department's line managers through categoryRepository, one page at a time and
 * optionally filtered by a query. loadTeams and search both go through fetch, which runs the
 * request on the io scheduler and handles the result on the main thread. A first page replaces the
 * shown list, and later pages are appended to it. Browsing keeps its position in page and
 * searching keeps its own in searchPage, so switching between them loses neither. search reuses
 * the departmentPk that loadTeams stored, so loadTeams must run first, or the query goes out for
 * department 0.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** The people of a department to pick a line manager from, paged and searchable. */
class Session(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
              networkHelper: NetworkHelper, private val categoryRepository: CategoryRepository) :
    BaseViewModel2(schedulerProvider, compositeDisposable, networkHelper) {

    val contactCount = MutableLiveData<Int>()
    val isLoading = MutableLiveData<Boolean>()
    val teamsReplaced = MutableLiveData<ObservedValue<List<Any>>>()
    val teamsAppended = MutableLiveData<ObservedValue<List<Any>>>()

    var departmentPk = 0
    var page = 1
    var searchPage = 1
    var searchQuery = ""
    var isSearchMode = false
    var nextToken: String? = null

    override fun loadData() {}

    /**
     * True while the last response carried a next token; a null token means the last page has
     * arrived.
     */
    fun hasNextPage() = nextToken != null

    fun loadTeams(departmentPk: Int, page: Int) {
        this.departmentPk = departmentPk
        this.page = page
        fetch(page, null)
    }

    fun search(query: String) {
        // A new query starts again from page 1, while repeating the same query fetches whatever
        // searchPage the caller has advanced it to.
        if (query != searchQuery) searchPage = 1
        searchQuery = query
        fetch(searchPage, query)
    }

    private fun fetch(page: Int, query: String?) {
        // Without a network nothing is requested, and isLoading and the lists keep their old
        // values.
        if (!isNetworkAvailable()) return
        isLoading.value = true
        compositeDisposable.add(categoryRepository.getLineManagers(departmentPk, page, query)
            .subscribeOn(schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isSearchMode = query != null
                nextToken = response.next
                val shown = ObservedValue<List<Any>>(Status.SUCCESS, response.results, null)
                // Example: page 1 sends its results to teamsReplaced, and page 3 sends them to
                // teamsAppended for the screen to add below.
                if (page == 1) teamsReplaced.value = shown else teamsAppended.value = shown
                // This counts the current page only, not a running total across pages.
                contactCount.value = response.results.size
                isLoading.value = false
            }, { error ->
                // A failed further page is stepped back, so the next scroll asks for it again.
                if (page > 1) { if (query == null) this.page = page - 1 else searchPage = page - 1 }
                handleError(error)
                isLoading.value = false
            }))
    }
}
