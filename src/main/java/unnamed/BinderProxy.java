/*
 * Wraps an IBinder so it can serve as both RemoteInterface and IInterface; asBinder returns it
 * unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements RemoteInterface, IInterface {
  public final IBinder binder;

  public BinderProxy(IBinder iBinder) {
    this.binder = iBinder;
  }

  @Override
  public IBinder asBinder() {
    return this.binder;
  }
}
