/*
 * Cancels one notification, by its fixed ID, through the system NotificationManager when run; a
 * flag shared through NotificationState makes every later run skip the cancel.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationCanceller implements Runnable {
  public final NotificationHost owner;

  public NotificationCanceller(NotificationHost owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    NotificationHost owner = this.owner;
    Context context = owner.context;
    // the notification is cancelled at most once per process
    if (!NotificationState.canceled.getAndSet(true)) {
      // The flag is already set at this point, so a null manager or a SecurityException still
      // rules out any retry.
      try {
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        if (manager != null) {
          manager.cancel(10436);
        }
      } catch (SecurityException e) {
        // not allowed to cancel; ignored
      }
    }
  }
}
