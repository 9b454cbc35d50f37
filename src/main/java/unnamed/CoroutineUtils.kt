package unnamed

import android.content.Context
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Small helpers the rewards screens share: a coroutine start, number formats, the chosen language. */
object CoroutineUtils {

    /** Starts the block in the scope (a screen's own scope, on its dispatcher). */
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** A whole number with thousands separators: 12500 gives "12,500". */
    @JvmStatic
    fun formatNumber(number: Int): String = NumberFormat.getIntegerInstance(Locale.ENGLISH).format(number.toLong())

    /** Points with thousands separators: 1250 gives "1,250". */
    @JvmStatic
    fun formatPoints(points: Long): String = NumberFormat.getIntegerInstance(Locale.ENGLISH).format(points)

    /** The language the user chose for the app (BaseActivity applies it), else the device's. */
    @JvmStatic
    fun getLanguage(context: Context): String = unnamed.getLanguage(context)
}
