/*
 * Adds nothing to Handler; its messages run on the thread that owns the given looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Play services measurement: a Handler on the given looper.
 */
public final class MainHandler extends Handler {

    public MainHandler(Looper looper) {
        super(looper);
    }
}
