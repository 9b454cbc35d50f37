package unnamed;

/**
 * Declares no members of its own. It only combines BaseRecord with these three interfaces.
 */
public abstract class ChartEntryBase extends BaseRecord implements ValueObserver, Observable, TypedResultListener {

}
