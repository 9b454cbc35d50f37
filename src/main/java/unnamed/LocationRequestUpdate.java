/*
 * Parcelable message that carries a location request, a pending intent and callback binders to the
 * location service. The constructor turns each raw IBinder into a typed interface, and
 * writeToParcel turns each back into a binder, so the object round-trips through a Parcel using
 * field ids 1 to 6. create builds a version-2 message in which only the two callbacks are set.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestUpdate extends AbstractSafeParcelable {
    /**
     * Parcelable factory that reads back the fields writeToParcel writes.
     */
    public static final Parcelable.Creator<LocationRequestUpdate> CREATOR = new LocationRequestCreator();
    public final PendingIntent pendingIntent;
    public final RemoteLocationListener locationListener;
    public final InternalLocationRequest request;
    public final int versionCode;
    public final FusedLocationCallback fusedCallback;
    public final LocationRequestCallback intentCallback;

    public LocationRequestUpdate(int versionCode, InternalLocationRequest request, IBinder listenerBinder, PendingIntent pendingIntent, IBinder callbackBinder, IBinder fusedCallbackBinder) {
        this.versionCode = versionCode;
        this.request = request;
        FusedLocationCallback fusedCallback = null;
        this.locationListener = listenerBinder == null ? null : LocationListenerStub.asInterface(listenerBinder);
        this.pendingIntent = pendingIntent;
        this.intentCallback = callbackBinder == null ? null : LocationCallbackStub.asLocationCallback(callbackBinder);
        if (fusedCallbackBinder != null) {
            // When the binder lives in this process, queryLocalInterface returns the callback
            // object itself; otherwise a proxy wraps the remote binder.
            IInterface localInterface = fusedCallbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            fusedCallback = localInterface instanceof FusedLocationCallback ? (FusedLocationCallback) localInterface : new FusedCallbackProxy(fusedCallbackBinder);
        }
        this.fusedCallback = fusedCallback;
    }

    public static LocationRequestUpdate create(LocationRequestCallback intentCallback, FusedLocationCallback fusedCallback) {
        // Both callback objects must themselves be IBinders, because they are cast directly. The
        // request, the listener and the pending intent are left null.
        return new LocationRequestUpdate(2, null, null, null, (IBinder) intentCallback, fusedCallback == null ? null : (IBinder) fusedCallback);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The field ids written here must match the ids CREATOR reads. finishObjectHeader must
        // receive the value beginObjectHeader returned.
        int header = ParcelWriter2.beginObjectHeader(dest);
        ParcelWriter2.writeInt(dest, 1, this.versionCode);
        ParcelWriter2.writeParcelable(dest, 2, this.request, flags, false);
        IInterface listener = this.locationListener;
        ParcelWriter2.writeIBinder(dest, 3, listener == null ? null : listener.asBinder(), false);
        ParcelWriter2.writeParcelable(dest, 4, this.pendingIntent, flags, false);
        IInterface callback = this.intentCallback;
        ParcelWriter2.writeIBinder(dest, 5, callback == null ? null : callback.asBinder(), false);
        IInterface fusedCallback = this.fusedCallback;
        ParcelWriter2.writeIBinder(dest, 6, fusedCallback != null ? fusedCallback.asBinder() : null, false);
        ParcelWriter2.finishObjectHeader(dest, header);
    }
}
