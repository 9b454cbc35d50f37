package unnamed;

/**
 * Reactive Streams' Processor role: a ValueObserver that is also a source of values; declares no
 * members.
 */
public interface StreamProcessor {
}
