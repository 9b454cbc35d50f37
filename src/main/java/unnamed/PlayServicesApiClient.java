/*
 * Deprecated abstract API client. Subclasses must implement connect, disconnect and isConnected,
 * and each other shown operation throws UnsupportedOperationException unless a subclass overrides
 * it. A static set with weak keys tracks client instances, and readers synchronize on that set.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

@Deprecated
public abstract class PlayServicesApiClient {

    /**
     * Marker interfaces that add no members to the connection callback and failure listener types.
     */
    @Deprecated
    public interface ClientConnectionCallbacks extends ConnectionCallbacks {
    }

    @Deprecated
    public interface ClientConnectionFailedListener extends ConnectionFailedListener {
    }

    /**
     * The set is backed by a WeakHashMap, so a client drops out once nothing else references it.
     * The set is not synchronized itself; SignInHubLoaderCallbacks locks on it when reading.
     */
    @GuardedBy("sAllClients")
    public static final Set<PlayServicesApiClient> registeredClients = Collections.newSetFromMap(new WeakHashMap());

    @RecentlyNonNull
    public <A extends ClientApi.AnyClient, T extends ApiPendingResult<? extends StatusResult, A>> T doRead(@RecentlyNonNull T request) {
        throw new UnsupportedOperationException();
    }

    @RecentlyNonNull
    public <A extends ClientApi.AnyClient, R extends StatusResult, T extends ApiPendingResult<R, A>> T doWrite(@RecentlyNonNull T request) {
        throw new UnsupportedOperationException();
    }

    public abstract void connect();

    public abstract void disconnect();

    public <C extends ClientApi.Client> C getClient(@RecentlyNonNull ClientApi.ClientKey<C> key) {
        throw new UnsupportedOperationException();
    }

    @RecentlyNonNull
    public Context getContext() {
        throw new UnsupportedOperationException();
    }

    @RecentlyNonNull
    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }

    public boolean hasFeature(@RecentlyNonNull CompleteCallback apiFeatureRequest) {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isConnected();

    public void reconnect() {
        throw new UnsupportedOperationException();
    }
}
