/*
 * Pairs a ConnectionResult with an int id; Preconditions.checkNotNull makes construction throw
 * NullPointerException when the ConnectionResult is null.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class ValueHolder {
    public final ConnectionResult handle;
    public final int id;

    public ValueHolder(ConnectionResult handle, int id) {
        Preconditions.checkNotNull(handle);
        this.handle = handle;
        this.id = id;
    }
}
