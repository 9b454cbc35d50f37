/*
 * Adapts an Executor2.Callback to Runnable, so each run invokes the stored callback once on the
 * running thread.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    public final Executor2.Callback callback;

    public CallbackRunnable(Executor2 executor, Executor2.Callback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.invoke();
    }
}
