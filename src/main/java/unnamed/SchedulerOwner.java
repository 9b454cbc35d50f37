package unnamed;

import android.content.Context;
import com.google.android.gms.common.util.Clock;

/**
 * Play services measurement: what a DelayedRunnableScheduler runs for: its context, clock and
 * logger.
 */
public interface SchedulerOwner extends MeasurementHost {

    Context getContext();

    Clock getTimeSource();
}
