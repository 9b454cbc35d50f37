/*
 * Options type whose instances all compare equal and share one hash. The shared DEFAULT instance
 * is the ready-made value.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Objects;
import java.util.Arrays;

public final class DefaultOptions implements ClientApi.Options {
    @RecentlyNonNull
    public static final DefaultOptions DEFAULT = new DefaultOptions();

    @Override
    public final boolean equals(Object object) {
        // Each Objects.equal call compares null with null and so yields true, which makes any
        // DefaultOptions equal to any other.
        if (object == this) {
            return true;
        } else
            return object instanceof DefaultOptions &&
                    Objects.equal(null, null) &&
                    Objects.equal(null, null) &&
                    Objects.equal(null, null) &&
                    Objects.equal(null, null) &&
                    Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is fixed, so the hash is the same for every instance, which keeps it
        // consistent with equals.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
