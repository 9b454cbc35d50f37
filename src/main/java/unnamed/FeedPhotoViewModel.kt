/*
 * A view model whose data is the photo address; photoUrl republishes that address unchanged as
 * read-only LiveData, and toggleEvent carries whether the top bar is shown or hidden.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.reactivex.disposables.CompositeDisposable

/** One full-screen photo: its address, and whether its top bar (back, download) is to be shown or hidden. */
class FeedPhotoViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper
) : BaseViewModel<String>(schedulerProvider, compositeDisposable, networkHelper) {

    @JvmField
    val photoUrl: LiveData<String> = Transformations.map(data) { it }

    @JvmField
    val toggleEvent = MutableLiveData<Boolean>()
}
