/*
 * Installs and later undoes the thread context elements of a coroutine context.
 * updateThreadContext returns a token that must be passed unchanged to restoreThreadContext with
 * the same context: ZERO when there are no elements, the single element's own old state when there
 * is one, or a ThreadState holding each element's old value in fold order.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
internal val ZERO = Symbol("ZERO")

@JvmField
internal val COUNT_ACCUMULATOR = fun(count: Any?, element: CoroutineContext.Element): Any? {
    if (element is ThreadContextElement<*>) {
        // The fold starts at 0; the first element replaces 0 with itself, and a later one finds a
        // non-Int, counts it as 1 and returns 2, so three elements give 3.
        val n: Int = (count as? Int) ?: 1
        return if (n == 0) element else n + 1
    }
    return count
}

@JvmField
internal val FIND_CONTEXT_ELEMENT = fun(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
    return found ?: (element as? ThreadContextElement<*>)
}

@JvmField
internal val UPDATE_STATE = fun(state: ThreadState, element: CoroutineContext.Element): ThreadState {
    if (element is ThreadContextElement<*>) {
        state.values[state.index++] = element.updateThreadContext(state.context)
    }
    return state
}

@JvmField
internal val RESTORE_STATE = fun(state: ThreadState, element: CoroutineContext.Element): ThreadState {
    if (element is ThreadContextElement<*>) {
        @Suppress("UNCHECKED_CAST")
        (element as ThreadContextElement<Any?>).restoreThreadContext(state.context, state.values[state.index++])
    }
    return state
}

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === ZERO) return
    if (oldState is ThreadState) {
        // Restoring starts the index from zero because the values were stored in the same fold
        // order.
        oldState.index = 0
        context.fold(oldState, RESTORE_STATE)
    } else {
        @Suppress("UNCHECKED_CAST")
        (context.fold<ThreadContextElement<*>?>(null, FIND_CONTEXT_ELEMENT) as ThreadContextElement<Any?>)
            .restoreThreadContext(context, oldState)
    }
}

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val state = oldState ?: context.fold(0, COUNT_ACCUMULATOR)!!
    return when {
        state === 0 -> ZERO
        state is Int -> context.fold(ThreadState(context, state), UPDATE_STATE)
        else -> {
            @Suppress("UNCHECKED_CAST")
            (state as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
