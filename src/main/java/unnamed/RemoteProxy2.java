/*
 * Wraps a binder and an interface descriptor for proxy calls. A caller gets a Parcel from
 * newRequestParcel, which writes the descriptor token first, then adds its arguments. The caller
 * then passes the parcel to transactAndRead, which sends it with flags 0, making a synchronous
 * two-way call. transactAndRead then rethrows any exception the remote side wrote into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy2 implements IInterface {
  public final IBinder remote;
  public final String descriptor;

  public RemoteProxy2(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override public IBinder asBinder() {
    return remote;
  }

  public final Parcel newRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  /**
   * @throws RemoteException if the recipient has died, or the operation
   * threw an unknown exception
   */
  public final void transactAndRead(int methodId, Parcel parcel) throws RemoteException {
    Parcel response = Parcel.obtain();
    try {
      remote.transact(methodId, parcel, response, 0);
      response.readException();
    } finally {
      // Both parcels are recycled even when the transaction throws. Callers therefore must not
      // reuse the request parcel, and no reply data reaches them.
      parcel.recycle();
      response.recycle();
    }
  }

}
