/*
 * Builder that creates a ServiceClient from the given context, looper, settings and connection
 * listeners, passing null as its last argument. The holder argument is not kept.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends ServiceApi.ClientBuilder {
    public ServiceClientFactory(ClientApiHolder holder) {
    }

    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, ApiClient.ClientConnectionFailedListener clientConnectionFailedListener, ApiClient.ClientConnectionCallbacks clientConnectionCallbacks) {
        // The cast means any options object other than NoOptions throws ClassCastException; a null
        // options value passes.
        ServiceApi.Options.NoOptions options = (ServiceApi.Options.NoOptions) apiOptions;
        return new ServiceClient(context, looper, clientSettings, clientConnectionFailedListener, clientConnectionCallbacks, null);
    }
}
