package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** Base of the list rows' view models: the row's item in data, set by its view holder. */
abstract class BaseViewModel<T>(val schedulerProvider: SchedulerProvider,
                                val compositeDisposable: CompositeDisposable,
                                val networkHelper: NetworkHelper) : ViewModel() {

    @JvmField
    val data = MutableLiveData<T>()

    open fun onCreate() {}

    open fun refresh() {}

    override fun onCleared() {
        compositeDisposable.dispose()
    }
}
