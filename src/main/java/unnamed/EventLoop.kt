/*
 * Counts users of this loop in one Long and keeps a lazily created queue of dispatched tasks.
 * enqueueUnconfined adds tasks at the tail, processUnconfinedEvent runs one from the head and
 * reports whether it ran, and decrementUseCount checks for shutdown once the count is no longer
 * positive.
 */
package unnamed

abstract class EventLoop : EventLoopBase() {
    // Unconfined uses are counted from bit 32 up, all other uses in the low bits
    private var useCount = 0L
    private var isUnconfined = false

    protected var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null
       private set

    protected fun getUseCountDelta(unconfined: Boolean): Long =
        if (unconfined) 0x1_0000_0000L else 1L

    protected fun incrementUseCount(unconfined: Boolean = false) {
        useCount += getUseCountDelta(unconfined)
        if (!unconfined) isUnconfined = true
    }

    protected fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= getUseCountDelta(unconfined)
        // Any count still above zero returns here, so the shutdown check runs only when the last
        // counted use is released.
        if (useCount > 0) return
        // Reached zero
        if (isUnconfined) (this as QueuedEventLoop).shutdown() // closes the queue and processes the remaining tasks
    }

    /**
     * Uses the unconfined delta as a threshold: one unconfined use plus three other uses gives
     * 0x1_0000_0003, which passes 0x1_0000_0000, while plain uses alone stay below it as long as
     * there are fewer than 2^32 of them.
     */
    protected val isUnconfinedLoopActive: Boolean
        get() = useCount >= getUseCountDelta(unconfined = true)

    protected fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue ?: return false
        val task: Runnable = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    public fun enqueueUnconfined(task: DispatchedTask<*>) {
        val queue = unconfinedQueue ?: ArrayQueue<DispatchedTask<*>>().also { unconfinedQueue = it }
        queue.addLast(task)
    }
}
