/*
 * Contract for a source of extras plus an availability check.
 */
package unnamed;

import android.os.Bundle;

/**
 * Hands on a connection's extras, and whether the connection is available.
 */
public interface BundleProvider {
    Bundle getBundle();

    boolean isAvailable();
}
