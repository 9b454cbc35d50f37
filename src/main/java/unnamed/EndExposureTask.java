/*
 * Ends one exposure of an ad unit on the tracker's worker thread, keeping a per-unit count so that
 * repeated starts and ends pair up. When a unit's count drops to zero, its duration since its
 * recorded start is logged. When no units remain open, the overall ad exposure since
 * adExposureStartTime is logged and that start is reset to 0, which marks it unset.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class EndExposureTask implements Runnable {
	public final String adUnitId;
	public final long endTime;
	public final AdExposureTracker tracker;

	public EndExposureTask(AdExposureTracker tracker, String adUnitId, long endTime) {
		this.tracker = tracker;
		this.adUnitId = adUnitId;
		this.endTime = endTime;
	}

	@Override
	public final void run() {
		AdExposureTracker tracker = this.tracker;
		String adUnitId = this.adUnitId;
		long endTime = this.endTime;
		tracker.checkOnWorkerThread();
		Preconditions.checkNotEmpty(adUnitId);
		Integer count = tracker.adUnitExposureCounts.get(adUnitId);
		if (count != null) {
			ScreenInfo screen = tracker.host.getScreenService().getCurrentScreen(false);
			// A count of 2 becomes 1 and is stored back; a count of 1 reaches 0 and closes the
			// unit.
			int remaining = count.intValue() - 1;
			if (remaining == 0) {
				tracker.adUnitExposureCounts.remove(adUnitId);
				Long startTime = tracker.adUnitExposureStartTimes.get(adUnitId);
				if (startTime == null) {
					tracker.host.getLogger().error.log("First ad unit exposure time was never set");
				} else {
					long start = startTime;
					tracker.adUnitExposureStartTimes.remove(adUnitId);
					tracker.logAdUnitExposure(adUnitId, endTime - start, screen);
				}
				// Checked after the removal above, so closing the last open unit also closes the
				// overall exposure.
				if (tracker.adUnitExposureCounts.isEmpty()) {
					long adStart = tracker.adExposureStartTime;
					if (adStart == 0L) {
						tracker.host.getLogger().error.log("First ad exposure time was never set");
					} else {
						tracker.logAdExposure(endTime - adStart, screen);
						tracker.adExposureStartTime = 0L;
					}
				}
			} else {
				tracker.adUnitExposureCounts.put(adUnitId, remaining);
			}
		} else {
			tracker.host.getLogger().error.log("Call to endAdUnitExposure for unknown ad unit id", adUnitId);
		}
	}
}
