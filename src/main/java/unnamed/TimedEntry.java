/*
 * Immutable entry with a key, label, type, timestamp and payload. The constructor throws on an
 * empty key or type or a null payload before any field is set, and leaves label and timestamp
 * unchecked.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class TimedEntry {

    public final String key;
    public final String label;
    public final String type;
    public final long timestamp;
    public final Object payload;

    public TimedEntry(String key, String label, String type, long timestamp, Object payload) {
        Preconditions.checkNotEmpty(key);
        Preconditions.checkNotEmpty(type);
        Preconditions.checkNotNull(payload);

        this.key = key;
        this.label = label;
        this.type = type;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
