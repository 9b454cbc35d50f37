/*
 * An abstract host that requires subclasses to supply a Context and a Clock for time readings.
 */
package unnamed;

import android.content.Context;
import com.google.android.gms.common.util.Clock;

/**
 * Play services measurement: what a DelayedRunnableScheduler runs for: its context, clock and
 * logger.
 */
public abstract class SchedulerOwner extends MeasurementHost {

    public abstract Context getContext();

    public abstract Clock getTimeSource();
}
