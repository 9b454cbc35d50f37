/*
 * Client-side Binder proxy for the remote map delegate. Each method packs its arguments into a
 * Parcel and sends it under a fixed transaction code (11, 5 or 16), and applyCameraUpdate also
 * reads the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleMapDelegateProxy extends RemoteProxy implements GoogleMapDelegate {
    public GoogleMapDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public final CameraPositionHandle applyCameraUpdate(CameraUpdateRequest request) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, request);
        Parcel reply = transactAndReadReply(11, parcel);
        // The reply holds a strong binder, which is turned into a handle before the reply Parcel
        // is recycled; reading the reply after recycling would not be valid.
        CameraPositionHandle handle = BinderHelper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return handle;
    }

    @Override
    public final void setWrappedObject(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transactVoid(5, parcel);
    }

    @Override
    public final void setIntValue(int i) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeInt(i);
        transactVoid(16, parcel);
    }
}
