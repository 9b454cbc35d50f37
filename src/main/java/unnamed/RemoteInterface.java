package unnamed;

import android.os.IInterface;

/**
 * Play services: a remote service interface reached through a Binder.
 */
public interface RemoteInterface extends IInterface {
}
