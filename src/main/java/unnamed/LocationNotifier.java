/*
 * Passes one stored Location to each listener the registry hands it, casting the listener to
 * LocationChangeListener; when notification fails, nothing is done.
 */
package unnamed;

import android.location.Location;

public final class LocationNotifier implements ListenerRegistry.Notifier {
   public final Location location;

   public LocationNotifier(Location location) {
      this.location = location;
   }

   @Override
   public final void notifyListener(Object listener) {
      ((LocationChangeListener)listener).onLocationChanged(this.location);
   }

   @Override
   public final void onNotifyFailed() {
   }
}
