/*
 * Holds one slot per saved value and a cursor; index starts at 0 and walks values in order.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * The thread-context values saved for one coroutine context, in fold order.
 */
class ThreadState(@JvmField val context: CoroutineContext, size: Int) {
    @JvmField
    val values = arrayOfNulls<Any?>(size)

    @JvmField
    var index = 0
}
