/*
 * Drives a sign-in client through its connection callbacks. Once connected, it starts sign-in with
 * itself as listener, and the response is posted to the handler so that SignInResponseRunnable
 * runs on that handler's thread. client and callbacks must be set before these callbacks fire,
 * because the callbacks dereference them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class GmsSignInHandler extends EmptyContentBase
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Read once per instance in the constructor, so changing it later affects only handlers built
     * afterwards.
     */
    public static Api.AbstractClientBuilder<? extends SignInApiClient, SignInOptions> signInBuilder = SignInApiConstants.clientBuilder;

    public final Context context;
    public final Handler handler;
    public final Api.AbstractClientBuilder<? extends SignInApiClient, SignInOptions> builder;
    public Set<Scope> scopes;
    public AccountScopeSettings clientSettings;
    public SignInApiClient client;
    public ClientListener callbacks;

    public GmsSignInHandler(Context context, Handler handler, AccountScopeSettings clientSettings) {
        this.context = context;
        this.handler = handler;
        this.clientSettings = Preconditions.checkNotNull(clientSettings, "ClientSettings must not be null");
        this.scopes = clientSettings.requiredScopes;
        this.builder = signInBuilder;
    }

    @Override
    public final void onSignInComplete(final SignInResponse response) {
        handler.post(new SignInResponseRunnable(this, response));
    }

    @Override
    public final void onConnectionSuspended(int i) {
        client.disconnect();
    }

    /**
     * Failures go to callbacks, which must be an ApiClient2.ResultSink or the cast throws.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        ((ApiClient2.ResultSink) callbacks).handleConnectionFailure(result);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        client.signIn(this);
    }
}
