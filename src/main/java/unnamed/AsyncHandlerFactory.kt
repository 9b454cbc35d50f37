/*
 * Builds handlers whose messages are marked asynchronous, and uses one on the main looper to
 * create a main dispatcher, which stays null if that construction throws.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.MainCoroutineDispatcher

internal val mainDispatcher: MainCoroutineDispatcher? = runCatching {
    HandlerContext(Looper.getMainLooper().asHandler(true), null, false)
}.getOrNull()

fun Looper.asHandler(async: Boolean): Handler {
    if (!async) return Handler(this)
    if (Build.VERSION.SDK_INT >= 28) {
        // Handler.createAsync is looked up reflectively
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, this) as Handler
    }
    // Below API 28 the hidden constructor taking an async flag is tried; without it, an ordinary
    // synchronous handler is returned.
    val ctor = try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        // Fall back to the plain constructor
        return Handler(this)
    }
    return ctor.newInstance(this, null, true)
}
