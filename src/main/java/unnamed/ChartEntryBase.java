package unnamed;

/**
 * Declares no members of its own. It only combines EventStream with these three interfaces.
 */
public abstract class ChartEntryBase extends EventStream implements ValueObserver, StreamProcessor, TypedResultListener {

}
