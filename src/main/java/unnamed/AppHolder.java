/*
 * Wraps a required AppController in a final field; the constructor rejects a null argument.
 */
package unnamed;

import utils.AppController;
import kotlin.jvm.internal.Intrinsics;

public final class AppHolder {
    public final AppController application;

    public AppHolder(AppController application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }
}
