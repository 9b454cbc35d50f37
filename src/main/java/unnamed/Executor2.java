/*
 * Declares only the nested Callback type, a no-argument action with no result.
 */
package unnamed;

/** The executor whose runnables (CallbackRunnable, ViewRectRunnable) carry its work. */
public interface Executor2 {

    /** Work handed to the executor. */
    interface Callback {
        void invoke();
    }
}
