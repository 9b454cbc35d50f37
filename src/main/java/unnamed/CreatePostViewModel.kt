/*
 * Holds the composer's LiveData, which the screen both observes and writes. Two flows fill it.
 * getFeedDetailsById fetches a post for editing and splits its stored markup into plain text,
 * mention ranges, a GIF address and the existing images. convertImagesToPostPayloadList copies
 * cropped pictures into cache files as new images. initMentions turns typed queries into user
 * suggestions. Setting validationList once updates both titleError and error through
 * MediatorLiveData. Network work runs on the io scheduler, and results are delivered on the main
 * thread.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit.RestService
import utils.AppController
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * The post composer's state: title, text with @mentions, the chosen images or GIF, the sharing, the checks of the
 * form and the post once sent. When a post is edited it is loaded from the server into these fields.
 */
class CreatePostViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper
) : BaseViewModel2(schedulerProvider, compositeDisposable, networkHelper) {

    val title = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val titleText = MutableLiveData<String>()
    /**
     * The plain text together with its mentions; each mention carries its start and end offsets in
     * that text.
     */
    val descriptionText = MutableLiveData<Pair<String, List<FeedUserSearchModel>>>()
    val titleCountColour = MutableLiveData<Int>()
    val shareWithDeptOnlyField = MutableLiveData<Boolean>()
    val selectedMedia = MutableLiveData<ArrayList<PhotoPayload>>()
    val images = MutableLiveData<Event<List<Uri>>>()
    val gifUri = MutableLiveData<Uri?>()
    val loadingEvent = MutableLiveData<Boolean>()
    val submitEnabled = MutableLiveData<Boolean>()
    val feedPosted = MutableLiveData<Event<FeedItem>>()
    val userSuggestions = MutableLiveData<ObservedValue<List<FeedUserSearchModel>>>()

    /** The checks of the last submit. */
    val validationList = MutableLiveData<List<FormData>>()
    val titleError = MediatorLiveData<ObservedValue<Int>>().apply {
        // Uses the first TITLE check's result whatever its status, so a passing check replaces an
        // earlier error. When there is no TITLE check, the value is left as it was.
        addSource(validationList) { list -> list.firstOrNull { it.type == FormData.DiFormType.TITLE }?.let { value = it.result } }
    }

    /** A message for the screen: a failed send, or a form with nothing in it. */
    val error = MediatorLiveData<ObservedValue<Int>>().apply {
        // Only a failed AT_LEAST_ONE_ENTRY check is passed on; in every other case the previous
        // message stays.
        addSource(validationList) { list ->
            list.firstOrNull { it.type == FormData.DiFormType.AT_LEAST_ONE_ENTRY && it.result.status == Status.ERROR }
                ?.let { value = it.result }
        }
    }

    fun isNetAvailable() = isNetworkAvailable()

    /**
     * A null text becomes an empty plain-text part rather than a missing part.
     */
    fun createRequestBody(text: String?): RequestBody =
        RequestBody.create(MediaType.parse("text/plain"), text ?: "")

    /** Searches the colleagues named after an @, half a second after the typing stops. */
    fun initMentions(queries: PublishSubject<String>) {
        // distinctUntilChanged drops a query equal to the last one sent. switchMap discards an
        // older query's reply once a newer query arrives. retry resubscribes after doOnError has
        // shown the failure, so later typing is still searched. Names a user lacks become empty
        // strings, the picture path is appended to the app's base URL, and the first department,
        // if any, is used.
        compositeDisposable.add(queries.debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap { RestService.getInstance(AppController.getInstance()).searchUsers(it) }
            .map { users ->
                users.map { user ->
                    FeedUserSearchModel(user.pk, user.firstName ?: "", user.lastName ?: "",
                        AppController.getInstance().getBaseUrl() + user.profilePicUrl,
                        user.departments?.firstOrNull()?.name ?: "")
                }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { userSuggestions.value = ObservedValue(Status.ERROR, null, it.message) }
            .retry()
            .subscribe({ userSuggestions.value = ObservedValue(Status.SUCCESS, it, null) },
                { userSuggestions.value = ObservedValue(Status.ERROR, null, it.message) }))
    }

    /** Loads the post being edited: its title, its text with the mentions marked, its GIF and its images. */
    fun getFeedDetailsById(feedId: Int) {
        // With no network it returns at once, without showing a loading state.
        if (!isNetworkAvailable()) return
        loadingEvent.value = true
        compositeDisposable.add(RestService.getInstance(AppController.getInstance()).getFeedDetailsById(feedId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ post ->
                loadingEvent.value = false
                title.value = post.title ?: ""
                val text = post.description ?: ""
                // Only the first GIF tag is used; without one, gifUri keeps its earlier value.
                GIF.find(text)?.let { gifUri.value = Uri.parse(it.groupValues[1]) }
                val plain = StringBuilder()
                val mentions = ArrayList<FeedUserSearchModel>()
                // The loop walks the text after the GIF tags are removed. It copies what comes
                // before each mention and then the name alone, so offsets count positions in the
                // shown text. Example: 'Hi <user id="7">Ann</user>!' gives 'Hi Ann!' with user 7
                // marked from 3 to 6.
                var rest = GIF.replace(text, "")
                while (true) {
                    val match = MENTION.find(rest) ?: break
                    plain.append(rest, 0, match.range.first)
                    val name = match.groupValues[2]
                    mentions.add(FeedUserSearchModel(match.groupValues[1].toInt(), name, "", "", "",
                        plain.length, plain.length + name.length))
                    plain.append(name)
                    // Resuming after the match's last character moves the loop forward. The lazy
                    // (.*?) ends each name at its own closing tag, so adjacent mentions stay
                    // apart.
                    rest = rest.substring(match.range.last + 1)
                }
                plain.append(rest)
                descriptionText.value = Pair(plain.toString(), mentions)
                // Server images are wrapped as existing images, and they replace any images chosen
                // before.
                selectedMedia.value = ArrayList(post.images.map { PhotoPayload(ExistingFeedImages(it.id, it.image), null) })
            }, {
                loadingEvent.value = false
                handleError(it)
            }))
    }

    /** Keeps the cropped pictures as files to upload, and shows them among the chosen images. */
    fun convertImagesToPostPayloadList(streams: List<InputStream?>) {
        // The cache subdirectory is created if it is missing; files are written inside it.
        val directory = File(networkHelper.context.cacheDir, "feed_uploads").apply { mkdirs() }
        val payloads = ArrayList<PhotoPayload>()
        // Null streams are skipped, so a picture that failed to open adds no entry.
        streams.filterNotNull().forEach { stream ->
            val file = File(directory, "image_${System.nanoTime()}.jpg")
            // use closes the source stream and the file after the copy, even when the copy fails.
            stream.use { input -> file.outputStream().use { input.copyTo(it) } }
            payloads.add(PhotoPayload(null, NewFeedImages(file)))
        }
        // Replaces the whole list, so images loaded for an edited post are no longer in it.
        selectedMedia.value = payloads
    }

    override fun loadData() {}

    companion object {
        private val MENTION = Regex("<user id=\"(\\d+)\">(.*?)</user>")
        private val GIF = Regex("<gif>(.*?)</gif>")
    }
}
