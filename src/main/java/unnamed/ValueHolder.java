package unnamed;

/**
 * Pairs a required handle with an int id.
 */
public final class ValueHolder {
    public final TaskItem handle;
    public final int id;

    public ValueHolder(TaskItem handle, int id) {
        // handle must be non-null. id is stored without any check.
        Preconditions.checkNotNull(handle);
        this.handle = handle;
        this.id = id;
    }
}
