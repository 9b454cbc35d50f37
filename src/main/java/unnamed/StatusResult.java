/*
 * Interface for results that expose their Status through getStatus, annotated as never null.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public interface StatusResult {
    @RecentlyNonNull
    Status getStatus();
}
