/*
 * Two callbacks, one for a connection being made and one for a connection being suspended, with
 * its reason code.
 */
package unnamed;

import android.os.Bundle;

/**
 * Play services: the API client's connection callbacks.
 */
public interface ConnectionCallbacks {

    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int reason);
}
