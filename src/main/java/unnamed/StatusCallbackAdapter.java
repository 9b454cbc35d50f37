/*
 * Adapts a PendingResultCallback of Status to StatusCallback: every status passed to
 * onStatusResult goes unchanged to the wrapped callback's onResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackAdapter extends StatusCallback {

    public final PendingResultCallback<Status> statusCallback;

    public StatusCallbackAdapter(PendingResultCallback<Status> callback) {
        this.statusCallback = callback;
    }

    @Override
    public final void onStatusResult(Status status) {
        statusCallback.onResult(status);
    }
}
