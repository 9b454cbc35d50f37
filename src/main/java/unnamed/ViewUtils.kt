/*
 * A Kotlin object whose @JvmStatic method Java code can call as ViewUtils.setColor.
 */
package unnamed

import android.graphics.Color
import androidx.lifecycle.MutableLiveData

/** Small helpers the screens share for their views. */
object ViewUtils {
    /** Posts a colour given as "#RRGGBB" to the observers of a colour. */
    @JvmStatic
    fun setColor(color: String, target: MutableLiveData<Int>) {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, and setValue
        // must run on the main thread.
        target.value = Color.parseColor(color)
    }
}
