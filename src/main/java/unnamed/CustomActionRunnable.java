/*
 * Relays a custom action request to the outer media browser service when run. It gets a binder
 * from the callbacks and uses it as a key into the outer service's h. If an entry comes back, it
 * passes the action, extras, that entry and the result receiver to l.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

public class CustomActionRunnable
    implements Runnable {
  public final ActionResultReceiver callback;

  public final String action;
  public final Bundle extras;
  public final MediaBrowserServiceCompat.o callbacks;

  public final MediaBrowserServiceCompat.n serviceImpl;

  public CustomActionRunnable(MediaBrowserServiceCompat.n serviceImpl, MediaBrowserServiceCompat.o
      callbacks, String action,
      Bundle extras, ActionResultReceiver callback) {
    this.serviceImpl = serviceImpl;
    this.callbacks = callbacks;
    this.action = action;
    this.extras = extras;
    this.callback = callback;
  }

  @Override
  public void run() {
    IBinder b = ((MediaBrowserServiceCompat.p) callbacks).a();
    MediaBrowserServiceCompat.f connection = serviceImpl.this$0.h.get(
        b);
    // An unknown binder ends the request here, and the result receiver is not used on this path.
    if (connection == null) {
      // The message is built but not used.
      Outlined.builder("sendCustomAction for callback that isn't registered action=").append(this.action)
          .append(", extras=").append(extras).toString();
      return;
    }
    serviceImpl.this$0.l(this.action, extras, connection,
        this.callback);
  }
}
