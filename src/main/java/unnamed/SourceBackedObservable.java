package unnamed;

/**
 * Base for streams that wrap one upstream EventStream fixed at construction.
 */
public abstract class SourceBackedObservable extends EventStream {
    public final EventStream source;

    public SourceBackedObservable(EventStream source) {
        // A null source goes to ObjectHelper.requireNonNull with the message "source is null".
        ObjectHelper.requireNonNull(source, "source is null");
        this.source = (EventStream) source;
    }
}
