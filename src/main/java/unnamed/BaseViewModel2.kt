/*
 * Gives view models shared network checks, error translation and image URL building, while
 * subclasses supply loadData, which BaseFragment4 calls in onCreate. handleError turns a throwable
 * into a status code and posts either a string resource id, a raw message or a session-expired
 * flag. BaseFragment4 shows the two error streams as toasts. Subscriptions gathered in
 * compositeDisposable last until the view model is cleared.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonSyntaxException
import io.reactivex.disposables.CompositeDisposable
import crimson.fullerton.rewardz.R
import java.io.IOException
import java.net.ConnectException
import okhttp3.ResponseBody
import retrofit2.HttpException
import utils.AppController

/**
 * Base view model holding the common network checks, error handling and error observables.
 */
abstract class BaseViewModel2(@JvmField val schedulerProvider: SchedulerProvider,
                             @JvmField val compositeDisposable: CompositeDisposable,
                             @JvmField val networkHelper: NetworkHelper) : ViewModel() {

    @JvmField
    val errorResIdLiveData = MutableLiveData<ObservedValue<Int>>()
    @JvmField
    val errorMessageLiveData = MutableLiveData<ObservedValue<String>>()
    /**
     * Set only by handleError, on a 401.
     */
    val sessionExpiredLiveData = MutableLiveData<Boolean>()

    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so no subscription
     * outlives the view model.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }

    fun buildImageUrl(imageUrl: String): String {
        return AppController.getInstance().getBaseUrl() + imageUrl
    }

    /**
     * isImages wins over isThumbnail, and with both false each entry uses displayImageUrl. The
     * result keeps the input's order and size.
     */
    fun getImageUrls(imageUrls: List<Image>,
                     isImages: Boolean,
                     isThumbnail: Boolean): MutableList<String> {
        val imageUrlsList: MutableList<String> = mutableListOf()
        imageUrls.forEach {
            if (isImages)
                imageUrlsList.add(buildImageUrl(it.image))
            else if (isThumbnail)
                imageUrlsList.add(buildImageUrl(it.thumbnailImageUrl))
            else
                imageUrlsList.add(buildImageUrl(it.displayImageUrl))
        }
        return imageUrlsList
    }

    /**
     * When no connected network exists it posts R.string.no_internet before returning false, so
     * callers need not report the failure themselves.
     */
    fun isNetworkAvailable(): Boolean {
        var isNetworkAvailable = false
        val connectivityManager = networkHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        isNetworkAvailable = if (networkInfo != null && networkInfo.isConnected) {
            true
        } else {
            errorResIdLiveData.value = ObservedValue(Status.ERROR, R.string.no_internet, null)
            return false
        }
        return isNetworkAvailable
    }

    fun handleError(throwable: Throwable?): Unit? {
        if (throwable != null) {
            var errorInfo = ErrorInfo()

            // If reading the error body throws, the exception is only logged, and the default
            // ErrorInfo() goes on to the code switch below.
            try {
                when (throwable) {
                    is ConnectException -> {
                        errorInfo = ErrorInfo(0, "0")
                    }
                    is HttpException -> {

                        val responseBody: ResponseBody? = throwable.response()?.errorBody()
                        // Drops every bracket and double quote, so a body of ["Code expired"]
                        // becomes Code expired. A missing body gives an empty message.
                        var message = responseBody?.string()?.replace("[", "")?.replace("]", "")?.replace("\"", "")
                        if (message == null) message = ""
                        errorInfo = ErrorInfo(throwable.code(), "", message)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            // Example: HTTP 400 with that body posts Code expired to errorMessageLiveData. Codes
            // 500, 503 and 404, and the 0 set for a ConnectException, post fixed resource ids.
            // Unlisted codes such as 403 also send the raw message.
            when (errorInfo.code) {
                401 -> {
                    sessionExpiredLiveData.value = true
                }
                500 -> errorResIdLiveData.value = ObservedValue(Status.ERROR, R.string.network_internal_error, null)
                503 -> errorResIdLiveData.value = ObservedValue(Status.ERROR, R.string.network_server_not_available, null)
                0 -> errorResIdLiveData.value = ObservedValue(Status.ERROR, R.string.server_connection_error, null)
                -1 -> errorResIdLiveData.value = ObservedValue(Status.ERROR, R.string.network_default_error, null)
                400 -> errorMessageLiveData.value = ObservedValue(Status.ERROR, errorInfo.message, null)
                404 -> errorResIdLiveData.value = ObservedValue(Status.ERROR, R.string.not_found, null)
                else -> {
                    errorMessageLiveData.value = ObservedValue(Status.ERROR, errorInfo.message, null)
                }
            }
            return Unit
        }
        return null
    }

    abstract fun loadData()
}
