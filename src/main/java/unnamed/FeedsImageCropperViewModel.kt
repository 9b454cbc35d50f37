/*
 * Sends a picked picture to one of two one-shot events, each carrying the picture's list position:
 * uncropped models go to cropperUpdates and cropped ones to croppedUri. Events are wrapped in
 * Event so an observer that subscribes again, after a rotation for example, does not act on the
 * same pick twice.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import model.feeds.FeedsCropModel

/** The cropper's choice of picture: one not yet cropped goes to the cropping view, a cropped one is shown as it is. */
class FeedsImageCropperViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper
) : BaseViewModel2(schedulerProvider, compositeDisposable, networkHelper) {

    /** True while a cropped picture is shown (it can be reset), false while one is being cropped. */
    val resetVisibility = MutableLiveData<Boolean>()
    val cropperUpdates = MutableLiveData<Event<Pair<Int, FeedsCropModel>>>()
    val croppedUri = MutableLiveData<Event<Pair<Int, FeedsCropModel>>>()

    fun updateImage(position: Int, model: FeedsCropModel) {
        // Set before either event, so its observers react first.
        resetVisibility.value = model.isCropped
        if (model.isCropped) {
            croppedUri.value = Event(Pair(position, model))
        } else {
            cropperUpdates.value = Event(Pair(position, model))
        }
    }

    override fun loadData() {}
}
