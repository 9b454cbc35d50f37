/*
 * Gives each thread its own event loop, created lazily and stored in a ThreadLocal.
 */
package unnamed;

public final class ThreadEventLoops {
    public static final ThreadEventLoops NONE = null;
    public static final ThreadLocal<EventLoop> currentEventLoop = new ThreadLocal<>();

    public static final EventLoop getEventLoop() {
        EventLoop eventLoop = currentEventLoop.get();
        // The first call on a thread creates a loop bound to that thread and stores it; later
        // calls on the same thread return that same loop.
        if (eventLoop == null) {
            eventLoop = new ThreadBoundEventLoop(Thread.currentThread());
            currentEventLoop.set(eventLoop);
        }

        return eventLoop;
    }
}
