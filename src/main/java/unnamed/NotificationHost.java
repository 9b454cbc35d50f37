/*
 * Only a public Context field, null until something assigns it.
 */
package unnamed;

import android.content.Context;

/**
 * Play services: owns the context whose notification NotificationCanceller cancels.
 */
public abstract class NotificationHost {
    public Context context;
}
