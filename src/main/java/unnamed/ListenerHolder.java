/*
 * Abstract base that stores the listener key passed at construction, typed by the client type and
 * the listener type.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public abstract class ListenerHolder<A extends ClientApi.AnyClient, L> {
    public ListenerHolder(@RecentlyNonNull Session2.ListenerKey<L> key) {
        this.listenerKey = key;
    }

    public final Session2.ListenerKey<L> listenerKey;
}
