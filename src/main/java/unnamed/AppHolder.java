package unnamed;

import utils.AppController;

public final class AppHolder {
    /**
     * Final, so the held application never changes after construction.
     */
    public final AppController application;

    public AppHolder(AppController application) {
        wg4.e(application, "application");
        this.application = application;
    }
}
