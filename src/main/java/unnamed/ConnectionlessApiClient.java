/*
 * A client with no connection step: it hands pending calls straight to an ApiInstance and takes
 * its context and looper from that instance. enqueue and execute differ only in the code they pass
 * to submit, 0 or 1.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ConnectionlessApiClient<O extends ClientApi.ApiOptions> extends ConnectionlessBase {
    @NotOnlyInitialized
    public final ApiInstance<O> client;

    public ConnectionlessApiClient(ApiInstance<O> api) {
        super("Method is not supported by connectionless client. " + "APIs supporting connectionless client must not call this method.");
        this.client = api;
    }

    @Override // unnamed.ConnectionlessBase
    public final <A extends ClientApi.Client, R extends StatusResult, T extends ApiPendingResult<R, A>> T enqueue(T t) {
        ApiInstance<O> api = this.client;
        // The given call object is returned unchanged, so callers keep their own reference for
        // reading its result.
        api.submit(0, t);
        return t;
    }

    @Override // unnamed.ConnectionlessBase
    public final <A extends ClientApi.Client, T extends ApiPendingResult<? extends StatusResult, A>> T execute(T t) {
        ApiInstance<O> api = this.client;
        api.submit(1, t);
        return t;
    }

    @Override // unnamed.ConnectionlessBase
    public final Context getContext() {
        return this.client.context;
    }

    @Override // unnamed.ConnectionlessBase
    public final Looper getLooper() {
        return this.client.looper;
    }
}
