/*
 * Delays building a fragment-backed map until both an activity and a ready-callback are available.
 * It then creates the map delegate through the Play Services maps initializer and hands a
 * FragmentMap to the callback. Actions queued before that point are replayed afterwards.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

public final class FragmentMapHolder extends MapHolder<FragmentMap> {
    public final List<PendingAction> pendingCallbacks = new ArrayList<>();
    public final Fragment fragment;

    public Activity activity;
    public BindableModel<FragmentMap> callback;

    public FragmentMapHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void initializeMap() {
        // Returns early until both inputs are set; a non-null map means setup has already run.
        if (activity == null || callback == null || map != null) {
            return;
        }
        try {
            MapsInitializer.initialize(activity);
            MapViewDelegate delegate = DelegateProvider.getDelegate(activity);
            MapFragmentDelegate innerDelegate = delegate.createFragmentDelegate(new ActivityWrapper<Activity>(activity));
            if (innerDelegate == null) {
                return;
            }
            callback.onMapReady(new FragmentMap(fragment, innerDelegate));
            // Queued actions run in insertion order. The queue is then cleared, so no action runs
            // twice.
            for (PendingAction action : pendingCallbacks) {
                map.apply(action);
            }
            pendingCallbacks.clear();
        } catch (RemoteException e) {
            // RemoteException is rethrown unchecked. A missing Play Services install leaves map
            // null, so a later call can try again.
            throw new RuntimeRemoteException(e);
        } catch (GooglePlayServicesNotAvailableException ignored) {
            // Play Services not available.
        }
    }
}
