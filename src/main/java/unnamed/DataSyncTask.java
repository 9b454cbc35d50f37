/*
 * Holds two payloads, a merge flag and a callback until an executor runs it. It then passes the
 * payloads' data, the flag and the callback to Uploader.upload, always with false as the last
 * argument.
 */
package unnamed;

public class DataSyncTask implements Runnable {

    public final Request.Payload from;
    public final Request.Payload to;
    public final boolean merge;
    public final Callback callback;


    public DataSyncTask(Executor2 pool, Request.Payload from, Request.Payload to,
                        boolean merge, Callback callback) {
        this.from = from;
        this.to = to;
        this.merge = merge;
        this.callback = callback;
    }

    @Override
    public void run() {
        Uploader.upload(from.data, to.data, merge, callback, false);
    }
}
