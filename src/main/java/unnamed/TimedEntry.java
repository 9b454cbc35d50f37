package unnamed;

public final class TimedEntry {

    public final String key;
    public final String label;
    public final String type;
    public final long timestamp;
    public final Object payload;

    /**
     * key, type and payload go through is0 before storing. label and timestamp are stored as
     * given.
     */
    public TimedEntry(String key, String label, String type, long timestamp, Object payload) {
        is0.g(key);
        is0.g(type);
        is0.j(payload);

        this.key = key;
        this.label = label;
        this.type = type;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
