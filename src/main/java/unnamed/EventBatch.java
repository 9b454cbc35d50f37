/*
 * Collects events into one batch for its owner. tryAdd admits an event only if it falls in the
 * same hour as the first event and keeps the total size under a flag limit.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.List;

public final class EventBatch {
    /**
     * List of events.
     */
    public List<EventMessage> events;
    /**
     * Total size of the events added so far.
     */
    public long accumulatedSize;
    public List<Long> timestamps;
    public AppMetadata appMetadata;
    public final BatchUploader owner;

    public EventBatch(BatchUploader owner) {
        this.owner = owner;
    }

    public final boolean tryAdd(long timestamp, EventMessage event) {
        Preconditions.checkNotNull(event);
        if (events == null) {
            events = new ArrayList();
        }
        if (timestamps == null) {
            timestamps = new ArrayList();
        }
        // Only events from the same hour go into one batch.
        if (events.size() > 0 && events.get(0).timestampMillis / 1000 / 60 / 60 != event.timestampMillis / 1000 / 60 / 60) {
            return false;
        }
        // This is the size the batch would reach. Nothing is stored until both checks pass.
        long b = accumulatedSize + ((long) event.getSize());
        owner.ensureInitialized();
        // The batch must stay strictly below the limit. A negative flag is clamped to 0, so every
        // event is then refused.
        if (b >= ((long) Math.max(0, Flags.MAX_BATCH_SIZE.get(null).intValue()))) {
            return false;
        }
        accumulatedSize = b;
        events.add(event);
        timestamps.add(Long.valueOf(timestamp));
        int size = events.size();
        owner.ensureInitialized();
        // A false result here means the event was added and the batch is now full. A false result
        // above means the event was refused. The caller cannot tell the two apart from the return
        // value alone.
        return size < Math.max(1, Flags.MAX_BATCH_EVENTS.get(null).intValue());
    }
}
