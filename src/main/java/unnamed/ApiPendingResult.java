/*
 * Adapts a pending result to one client call: a subclass supplies doExecute, execute runs it
 * against the connected client, and remote failures become a failed result instead of escaping.
 * The constructor checks both arguments and keeps the API together with its client key for later
 * use.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class ApiPendingResult<R extends StatusResult, A extends ClientApi.AnyClient> extends BasePendingResult<R> implements PendingResultCallback<R> {
    public final ClientApi<?> api;
    public final ClientApi.ClientKey<A> clientKey;

    public ApiPendingResult(@RecentlyNonNull ClientApi<?> clientApi, @RecentlyNonNull PlayServicesApiClient playServicesApiClient) {
        super((PlayServicesApiClient) Preconditions.k(playServicesApiClient, "GoogleApiClient must not be null"));
        Preconditions.k(clientApi, "Api must not be null");
        this.clientKey = (ClientApi.ClientKey<A>) clientApi.b;
        this.api = clientApi;
    }

    public abstract void doExecute(@RecentlyNonNull A client) throws RemoteException;

    /**
     * DeadObjectException extends RemoteException, so it must be caught first; it both fails the
     * result and is rethrown, while any other remote error only fails the result and is swallowed.
     */
    public final void execute(@RecentlyNonNull A client) throws DeadObjectException {
        try {
            doExecute(client);
        } catch (DeadObjectException e) {
            setFailedResult(new Status(8, e.getLocalizedMessage(), null));
            throw e;
        } catch (RemoteException e2) {
            setFailedResult(new Status(8, e2.getLocalizedMessage(), null));
        }
    }

    public final void setFailedResult(@RecentlyNonNull Status status) {
        Preconditions.b(!status.g(), "Failed result must not be success");
        a(d(status));
    }
}
