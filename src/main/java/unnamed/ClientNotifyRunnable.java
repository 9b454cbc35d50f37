/*
 * When run, passes a new TaskItem(4) to the owner's callbacks listener, which must also be an
 * ApiClient2.ResultSink or the cast fails.
 */
package unnamed;

public final class ClientNotifyRunnable implements Runnable {
    public final GmsSignInHandler owner;

    public ClientNotifyRunnable(GmsSignInHandler owner) {
        this.owner = owner;
    }

    public final void run() {
        ClientListener listener = owner.callbacks;
        TaskItem item = new TaskItem(4);
        ((ApiClient2.ResultSink) listener).accept(item);
    }
}
