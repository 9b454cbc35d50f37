/*
 * Version policy that looks up the local and remote versions of a named module and sets a
 * selection code from the two.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionLoader implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String name, DynamiteModule.VersionPolicy.IVersions moduleLoader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        // When the local version is 0, the remote lookup is made with its boolean argument set to
        // true.
        result.localVersion = moduleLoader.zza(context, name);
        if (result.localVersion != 0) {
            result.remoteVersion = moduleLoader.zzb(context, name, false);
        } else {
            result.remoteVersion = moduleLoader.zzb(context, name, true);
        }
        // Both versions 0 gives 0. Otherwise local 3 with remote 3 gives -1, and local 2 with
        // remote 5 gives 1.
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
