/*
 * Loader callbacks for the sign-in hub activity. onCreateLoader builds a SignInLoader over the
 * registered API clients. When loading finishes, the activity sets its result from its j and k
 * fields and finishes. Resetting the loader does nothing.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.Set;

public final class SignInHubLoaderCallbacks implements LoaderManager.LoaderCallbacks<Void> {
    public final SignInHubActivity activity;

    public SignInHubLoaderCallbacks(SignInHubActivity signInHubActivity) {
        this.activity = signInHubActivity;
    }

    @Override
    public final Loader<Void> onCreateLoader(int i, Bundle bundle) {
        SignInHubActivity signInHubActivity = this.activity;
        Set set;
        // Reads the shared client set while holding its own lock, matching the guard declared on
        // registeredClients.
        synchronized (PlayServicesApiClient.registeredClients) {
            set = PlayServicesApiClient.registeredClients;
        }
        return new SignInLoader(signInHubActivity, set);
    }

    @Override
    public final void onLoadFinished(Loader<Void> loader, Void result) {
        SignInHubActivity activity = this.activity;
        activity.setResult(activity.j, activity.k);
        this.activity.finish();
    }

    @Override
    public final void onLoaderReset(Loader<Void> loader) {
    }
}
