/*
 * Shared state and helpers for row view models. Each row's item and position live in LiveData,
 * messages go out as wrapped values, and server text and dates are turned into what a row shows.
 * The composite disposable passed in is disposed when the view model is cleared, which ends its
 * subscriptions.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import utils.AppController

/** Base of the list rows' view models: the row's item in data and its position in the list, set by its view holder. */
abstract class BaseViewModel<T>(val schedulerProvider: SchedulerProvider,
                                val compositeDisposable: CompositeDisposable,
                                val networkHelper: NetworkHelper) : ViewModel() {

    @JvmField
    val data = MutableLiveData<T>()

    @JvmField
    val position = MutableLiveData<Int>()

    /** A message for the screen: the server's or the error's text, or a string resource. */
    @JvmField
    val messageString = MutableLiveData<ObservedValue<String>>()

    @JvmField
    val messageStringId = MutableLiveData<ObservedValue<Int>>()

    open fun onCreate() {}

    open fun refresh() {}

    /** The row shows this item now (after the server changed it), at this position. */
    fun updateItem(item: T, index: Int) {
        position.value = index
        data.value = item
    }

    /** Whether the device is online now. */
    fun isNetworkAvailable(): Boolean {
        val manager = networkHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null active network info, as when there is no connection, counts as offline.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The server's UTC time ("2026-12-01T09:00:00Z") as the device's local date and time. */
    fun formatDate(date: String?): String {
        if (date == null) return ""
        // The date is parsed as UTC, and parse ignores the trailing zone letter; it is then
        // formatted in the device's default zone on a 12-hour clock.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return try {
            SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(utc.parse(date)!!)
        } catch (e: ParseException) {
            // Text that does not match the pattern comes back unchanged, and null gives an empty
            // string.
            date
        }
    }

    /** The text with each mention tag (<user id="5">Name</user>) shown as the bold name, and any GIF tag left out. */
    fun checkForTag(text: String?): SpannableString {
        val plain = StringBuilder()
        val names = ArrayList<IntArray>()
        var rest = GIF.replace(text ?: "", "")
        while (true) {
            // Example: Hi <user id="5">Ann</user>! appends "Hi ", records the range 3 to 6 for
            // Ann, then appends the rest "!", giving "Hi Ann!" with Ann in bold.
            val match = MENTION.find(rest) ?: break
            plain.append(rest, 0, match.range.first)
            names.add(intArrayOf(plain.length, plain.length + match.groupValues[2].length))
            plain.append(match.groupValues[2])
            rest = rest.substring(match.range.last + 1)
        }
        plain.append(rest)
        val spannable = SpannableString(plain.toString().trim())
        // The text is trimmed after the ranges were recorded, so ranges that would end past the
        // trimmed length are dropped rather than making setSpan throw.
        names.filter { it[1] <= spannable.length }.forEach {
            spannable.setSpan(StyleSpan(Typeface.BOLD), it[0], it[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /** The GIF's address from a <gif>address</gif> tag in the text, or "" when it has none. */
    fun checkForGIF(text: String?): String = GIF.find(text ?: "")?.groupValues?.get(1) ?: ""

    /** The full addresses of the images: the originals, the thumbnails, or else the display size. */
    fun buildImageUrls(images: List<Image>, isImages: Boolean, isThumbnail: Boolean): List<String> = images.map {
        // isImages takes precedence over isThumbnail, and the chosen path is appended straight to
        // the base URL with no separator added.
        AppController.getInstance().getBaseUrl() + when {
            isImages -> it.image
            isThumbnail -> it.thumbnailImageUrl
            else -> it.displayImageUrl
        }
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    companion object {
        /**
         * The lazy groups stop at the nearest closing tag, and dot does not match line breaks, so
         * a tag split over lines stays as text.
         */
        private val MENTION = Regex("<user id=\"(\\d+)\">(.*?)</user>")
        private val GIF = Regex("<gif>(.*?)</gif>")
    }
}
