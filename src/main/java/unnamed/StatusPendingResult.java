/*
 * Pending result tied to a PlayServicesApiClient; when a failure must be reported, it returns the
 * given Status object itself as the result.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusPendingResult extends BasePendingResult {

    public StatusPendingResult(@RecentlyNonNull PlayServicesApiClient client) {
        super(client);
    }

    @Override
    @RecentlyNonNull
    public StatusResult createFailedResult(@RecentlyNonNull Status status) {
        return status;
    }
}
