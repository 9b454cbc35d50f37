/*
 * Subclasses receive each call's outcome as a Play services Status through onStatusResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Play services: the remote callback that receives a call's Status.
 */
public abstract class StatusCallback {

    public abstract void onStatusResult(Status status);
}
