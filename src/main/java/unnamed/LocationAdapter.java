/*
 * Accepts a LocationClient and a TaskSource, reads the client's last location for the held
 * request, and completes the source's task with it. Any other argument types cause a
 * ClassCastException.
 */
package unnamed;

import android.location.Location;
import android.os.RemoteException;

public final class LocationAdapter implements Acceptor {
    public final RequestHolder holder;

    @Override
    public final void accept(Object itemObject, Object sourceObject) throws RemoteException {
        LocationHolder holder = this.holder;
        LocationClient client = (LocationClient) itemObject;
        TaskSource<Location> source = (TaskSource<Location>) sourceObject;
        Location last = client.getLastLocation(holder.request);
        source.completer.setResult(last);
    }

    public LocationAdapter(RequestHolder holder) {
        this.holder = holder;
    }
}
