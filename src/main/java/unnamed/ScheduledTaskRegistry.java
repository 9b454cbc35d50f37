/*
 * registry is final, but its contents are not. HashMap does no locking itself, so every read and
 * write must hold the map's lock.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Firebase messaging: the scheduled entries by key; ScheduledEntryCanceller removes one when its
 * task completes (callers lock on the map).
 */
public final class ScheduledTaskRegistry {
    public final Map<String, Object> registry = new HashMap<>();
}
