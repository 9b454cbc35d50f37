/*
 * A single eager instance that keeps the server URL set by the host and the application context.
 * It passes headers, alerts and the network check to AppController. Each read of headers copies
 * AppController's map, so a caller may add entries without changing the source.
 */
package unnamed

import android.content.Context
import utils.AppController

/**
 * The rewards module's controller, its twin of AppController: it keeps the server URL the host
 * hands the module (setURL) and the context it was started with, and hands the rest to
 * AppController - the headers from the "token" preferences, the alert and the network check.
 */
class DialogHelper private constructor() {

    private var context: Context? = null
    private var serverUrl: String? = null

    fun init(context: Context?) {
        // Keeps the application context, so no screen is held after it closes; a null argument
        // clears the stored context.
        this.context = context?.applicationContext
    }

    fun setURL(url: String?) {
        serverUrl = url
    }

    /** Ends the module's session: the context init gave it. The server URL stays until setURL changes it. */
    fun reset() {
        context = null
    }

    /** The module's server, ending in "/"; the app's base URL until the host sets one. */
    val baseUrl: String
        get() {
            val url = serverUrl
            // For a set URL such as 'x/api' it returns 'x/api/', while one already ending in '/'
            // is returned unchanged. A null or empty URL falls back to AppController's base URL
            // exactly as that method returns it.
            return when {
                url.isNullOrEmpty() -> AppController.getInstance().baseUrl
                url.endsWith("/") -> url
                else -> "$url/"
            }
        }

    /** Request headers: the session token of the "token" preferences, once there is one. */
    val headers: HashMap<String, String>
        get() = HashMap(AppController.getInstance().headers)

    fun showDialog(mContext: Context, cancelable: Boolean, title: String?, message: String?) {
        AppController.getInstance().showAlert(mContext, cancelable, title, message)
    }

    companion object {
        /**
         * Created together with the class, so getInstance always returns this same object.
         */
        private val instance = DialogHelper()

        @JvmStatic
        fun getInstance(): DialogHelper = instance

        @JvmStatic
        fun isNetworkAvailable(): Boolean = AppController.isNetworkAvailable()
    }
}
