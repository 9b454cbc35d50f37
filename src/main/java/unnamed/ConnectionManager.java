/*
 * Coordinates a connection through a swappable state object: each connection event and API call
 * shown here is forwarded to the current state, which starts as an InitialState and is replaced by
 * setState. The supplied lock guards the state; the callback entry points take it themselves,
 * while methods marked @GuardedBy expect the caller to hold it. The constructor links each
 * ConnectionComponent back to this manager, and setState signals condition, created from the same
 * lock, after each state swap.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ConnectionManager implements ConnectionCallbacks, ConnectionFailedListener {
    public final Lock lock;
    public final Condition condition;
    public final Player listener;
    public final ResultHandler resultHandler;
    public final Map<ClientApi.ClientKey<?>, ClientApi.Client> clientMap;
    public final ClientSettings clientSettings;
    public final Map<ClientApi<?>, Boolean> requestedModes;
    public final ConnectionHandler handler;
    public final ClientApi.Builder<? extends ResultType, DefaultOptions> clientBuilder;
    public final AccountScopeSettings helper;
    public final Context context;
    public final Map<ClientApi.ClientKey<?>, TaskItem> callbacks;
    /**
     * Volatile so that isConnected, which reads it without taking the lock, sees the latest state
     * written by setState.
     */
    @NotOnlyInitialized
    public volatile ClientConnectionManager state;
    public int pendingCount;

    public ConnectionManager(Context context, Player listener, Lock lock, Looper looper, ClientSettings clientSettings, Map<ClientApi.ClientKey<?>, ClientApi.Client> clientMap, AccountScopeSettings accountScopeSettings, Map<ClientApi<?>, Boolean> requestedModes, ClientApi.Builder<? extends ResultType, DefaultOptions> clientBuilder, ArrayList<ConnectionComponent> clientConnections, ResultHandler resultHandler) {
        this.callbacks = new HashMap<ClientApi.ClientKey<?>, TaskItem>();
        this.context = context;
        this.lock = lock;
        this.clientSettings = clientSettings;
        this.clientMap = clientMap;
        this.helper = accountScopeSettings;
        this.requestedModes = requestedModes;
        this.clientBuilder = clientBuilder;
        this.listener = listener;
        this.resultHandler = resultHandler;
        // Each component gets a back-reference to this manager before the handler and state exist.
        for (ConnectionComponent clientConnection : clientConnections) {
            clientConnection.manager = this;
        }
        this.handler = new ConnectionHandler(this, looper);
        this.condition = lock.newCondition();
        // Assigned last, after every other field, since the state object is handed this manager.
        this.state = new InitialState(this);
    }

    @Override
    @GuardedBy("mLock")
    public final void connect() {
        this.state.disconnect();
    }

    @Override
    @GuardedBy("mLock")
    public final void disconnect() {
        // Pending callbacks are cleared only while the current state reports itself connected.
        if (this.state.isConnected()) {
            this.callbacks.clear();
        }
    }

    @Override
    public final void onConnectionSuspended(int n) {
        // The lock is released in finally so an exception from the state cannot leave it held;
        // onConnected and onConnectionFailed follow the same pattern.
        this.lock.lock();
        try {
            this.state.onConnectionSuspended(n);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final boolean isConnected() {
        // Connected means the current state is an ApiConnectionHandler; no lock is taken because
        // state is volatile.
        return this.state instanceof ApiConnectionHandler;
    }

    @Override
    public final void dump(String str, FileDescriptor fd, PrintWriter writer, String[] args) {
        String valueOf = String.valueOf(str);
        // Client output is indented two spaces past the given prefix, so a prefix of two spaces
        // yields four-space client lines.
        String str2 = valueOf.concat("  ");
        writer.append(str).append("mState=").println(this.state);
        // Only APIs present in requestedModes are dumped, each looked up in clientMap by its key.
        for (ClientApi<?> api : this.requestedModes.keySet()) {
            writer.append(str).append(api.name).println(":");
            ClientApi.Client client = this.clientMap.get(api.key);
            Preconditions.j(client);
            client.i(str2, fd, writer, args);
        }
    }

    public final void setState(TaskItem taskItem) {
        this.lock.lock();
        try {
            // A fresh InitialState replaces whatever state was current and is told to connect,
            // then all threads waiting on condition are woken, all under the lock.
            this.state = new InitialState(this);
            this.state.connect();
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    @GuardedBy("mLock")
    public final <A extends ClientApi.Options, R extends StatusResult, T extends ApiPendingResult<R, A>> T enqueue(T apiCall) {
        // i() runs on the call first; then the current state's submit decides what is returned.
        apiCall.i();
        return this.state.submit(apiCall);
    }

    @Override
    public final boolean addCallback(CompleteCallback lifecycleCallback) {
        return false;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.lock.lock();
        try {
            this.state.onConnected(connectionHint);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void onConnectionFailed(TaskItem result, ClientApi<?> clientApi, boolean shouldReconnect) {
        this.lock.lock();
        try {
            this.state.requestUpdates(result, clientApi, shouldReconnect);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    @GuardedBy("mLock")
    public final <A extends ClientApi.Options, T extends ApiPendingResult<? extends StatusResult, A>> T execute(T taskStackBuilder) {
        taskStackBuilder.i();
        return this.state.execute(taskStackBuilder);
    }
}
