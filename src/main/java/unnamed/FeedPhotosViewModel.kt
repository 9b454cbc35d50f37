/*
 * Receives a downloaded photo body from the screen and writes it as a JPEG file in the given
 * directory. It then publishes the file, and a success message through errorResIdLiveData.
 * Failures of the download or of the write go through handleError, and both paths clear loading.
 * photoUrls holds the start index together with the photo list, and loadData does nothing.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException

/** The full-screen photos of a post: which photos and where to start, and saving one into the pictures folder. */
class FeedPhotosViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    val postRepository: PostRepository,
    private val directory: File
) : BaseViewModel2(schedulerProvider, compositeDisposable, networkHelper) {

    val photoUrls = MutableLiveData<Pair<Int, List<String>>>()
    val loading = MutableLiveData<Boolean>()

    /** The file a downloaded photo was saved to. */
    val savedFile = MutableLiveData<File>()

    fun onImageDownloaded(body: ResponseBody) {
        loading.value = false
        try {
            directory.mkdirs()
            // The name carries the current time in milliseconds, so each save gets a new file
            // unless two saves land in the same millisecond.
            val file = File(directory, "feed_${System.currentTimeMillis()}.jpg")
            // use closes both streams even when the copy throws; an IOException then goes to the
            // failure path.
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            savedFile.value = file
            errorResIdLiveData.value = ObservedValue(Status.SUCCESS, crimson.fullerton.rewardz.R.string.image_saved, null)
        } catch (e: IOException) {
            onImageDownloadFailed(e)
        }
    }

    fun onImageDownloadFailed(throwable: Throwable) {
        loading.value = false
        handleError(throwable)
    }

    override fun loadData() {}
}
