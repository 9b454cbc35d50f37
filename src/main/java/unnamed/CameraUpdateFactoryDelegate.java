/*
 * Binder interface with one call that builds a camera update from a LatLng and a zoom level,
 * wrapped in an ObjectWrapper.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface CameraUpdateFactoryDelegate extends IInterface {
    @RecentlyNonNull
    ObjectWrapper newLatLngZoom(@RecentlyNonNull LatLng latLng, float zoom) throws RemoteException;
}
