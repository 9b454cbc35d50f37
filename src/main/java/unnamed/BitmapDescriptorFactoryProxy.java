/*
 * Wraps an IBinder as a bitmap descriptor factory delegate, handing the remote interface
 * descriptor to the proxy base class.
 */
package unnamed;

import android.os.IBinder;

public final class BitmapDescriptorFactoryProxy extends ServiceProxy implements BitmapDescriptorFactoryDelegate {
   public BitmapDescriptorFactoryProxy(IBinder binder) {
      super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
   }
}
