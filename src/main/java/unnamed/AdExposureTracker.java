/*
 * Holds exposure counts and start times per ad unit, keyed by ad unit id, and one overall ad
 * exposure start time, while subclasses supply the thread check and the logging.
 */
package unnamed;

import java.util.Map;

/**
 * Play services measurement: tracks how long ads and ad units are exposed, on its worker thread.
 */
public abstract class AdExposureTracker {
    public MeasurementHost host;
    public Map<String, Integer> adUnitExposureCounts;
    public Map<String, Long> adUnitExposureStartTimes;
    public long adExposureStartTime;

    public abstract void checkOnWorkerThread();

    public abstract void logAdUnitExposure(String adUnitId, long exposureMillis, ScreenInfo screen);

    public abstract void logAdExposure(long exposureMillis, ScreenInfo screen);
}
