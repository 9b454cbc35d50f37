/*
 * Asks the server for nominations with the arguments my_review, 1 and null, then posts the
 * response's count to handleCountLiveData. showProgressLiveData turns true before the request and
 * false on both success and failure; errors go to handleError.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit.RestService
import utils.AppController

/** The ideas-award hub: how many nominations wait for the user's review decides whether it shows both tabs. */
class IdeasAwardViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                          networkHelper: NetworkHelper) : BaseViewModel2(schedulerProvider, compositeDisposable, networkHelper) {

    val showProgressLiveData = MutableLiveData<Boolean>()
    val handleCountLiveData = MutableLiveData<Int>()

    /**
     * Does nothing; data arrives only when fetchNominations is called.
     */
    override fun loadData() {}

    fun fetchNominations(userId: Int) {
        // When offline it returns before showing progress, so neither LiveData changes.
        if (!isNetworkAvailable()) return
        showProgressLiveData.value = true
        // The request runs on the io scheduler, and results come back on the main thread, which
        // setting LiveData.value requires. The subscription is added to compositeDisposable, so
        // disposing that composite cancels it.
        compositeDisposable.add(RestService.getInstance(AppController.getInstance()).getNominations("my_review", 1, null)
            .subscribeOn(schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                showProgressLiveData.value = false
                handleCountLiveData.value = response.count
            }, { error ->
                showProgressLiveData.value = false
                handleError(error)
            }))
    }
}
