/*
 * A single-method callback, so a lambda can serve as the listener.
 */
package unnamed;

import android.location.Location;

/**
 * Play services location: told of each new location.
 */
public interface LocationChangeListener {

    void onLocationChanged(Location location);
}
