/*
 * Wraps a pending API call so it can be run against a client or failed with a status. Execution
 * errors and failure reports both end as a failed Status on the wrapped call. notifyListener
 * records the call in a PendingResults map and attaches a status listener to it.
 */
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ApiCallTask<A extends ApiPendingResult<? extends StatusResult, ClientApi.Client>> extends ApiCallBase {
    public final A call;

    public ApiCallTask(int i, A call) {
        super(i);
        Preconditions.checkNotNull(call, "Null methods are not runnable.");
        this.call = call;
    }

    @Override // unnamed.ApiCallBase
    public final void setFailedResult(Status status) {
        // An IllegalStateException thrown while setting the result is dropped, so reporting a
        // failure never throws it to the caller.
        try {
            this.call.setFailedResult(status);
        } catch (IllegalStateException e) {
        }
    }

    @Override // unnamed.ApiCallBase
    public final void doExecute(ApiClient2.ApiCall<?> apiCall) throws DeadObjectException {
        // Only RuntimeExceptions become a failed result here; a DeadObjectException is a checked
        // exception and passes to the caller.
        try {
            this.call.execute(apiCall.client);
        } catch (RuntimeException e) {
            setFailure(e);
        }
    }

    @Override // unnamed.ApiCallBase
    public final void setFailure(Exception exc) {
        String simpleName = exc.getClass().getSimpleName();
        String localizedMessage = exc.getLocalizedMessage();
        // Builds "SimpleName: message" with status code 10. An IllegalArgumentException with
        // message "bad" gives "IllegalArgumentException: bad", and a null message is written as
        // "null".
        StringBuilder sb = new StringBuilder(simpleName.length() + 2 + String.valueOf(localizedMessage).length());
        sb.append(simpleName);
        sb.append(": ");
        sb.append(localizedMessage);
        Status status = new Status(10, sb.toString());
        try {
            this.call.setFailedResult(status);
        } catch (IllegalStateException e) {
        }
    }

    @Override // unnamed.ApiCallBase
    public final void notifyListener(PendingResults pendingResults, boolean z) {
        BasePendingResult result = this.call;
        pendingResults.results.put(result, z);
        result.addStatusListener(new PendingResultListener(pendingResults, result));
    }
}
