/*
 * Exposes a public Handler that stays null until something assigns it.
 */
package unnamed;

import android.os.Handler;

/**
 * Play services: the API manager; its handler runs the messages posted to it.
 */
public abstract class ApiManager {
    public Handler handler;
}
