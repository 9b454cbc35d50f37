/*
 * Wraps a payload with a one-shot handled flag; peekContent ignores the flag, so it can reread
 * content already consumed.
 */
package unnamed

/** A value a view model posts once: the first observer that asks for it gets it, later ones get null. */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
