/*
 * When run, casts `callbacks` to MediaBrowserServiceCompat.p, calls its a() for an IBinder and
 * looks that binder up in the `h` map of the connection's enclosing instance. With no entry it
 * returns doing nothing; otherwise it passes parentId, options, the entry and `result` to that
 * instance's o.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

public class LoadChildrenRunnable implements Runnable {
    public final MediaBrowserServiceCompat.n connection;
    public final MediaBrowserServiceCompat.o callbacks;
    public final String parentId;
    public final Bundle options;
    public final hc result;

    public LoadChildrenRunnable(MediaBrowserServiceCompat.n connection, MediaBrowserServiceCompat.o callbacks, String parentId, Bundle options, hc result) {
        this.connection = connection;
        this.callbacks = callbacks;
        this.parentId = parentId;
        this.options = options;
        this.result = result;
    }

    @Override
    public void run() {
        IBinder b = ((MediaBrowserServiceCompat.p)this.callbacks).a();
        MediaBrowserServiceCompat.f connectionFor = this.connection.this$0.h.get(b);

        if (connectionFor == null)
            return;

        this.connection.this$0.o(this.parentId, this.options, connectionFor, this.result);
    }
}
