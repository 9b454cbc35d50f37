/*
 * Base for streams built on an upstream EventStream; the constructor throws NullPointerException
 * when the source is null.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

public abstract class SourceBackedObservable<T, R> extends EventStream<R> {
    public final EventStream source;

    public SourceBackedObservable(EventStream source) {
        ObjectHelper.requireNonNull(source, "source is null");
        this.source = (EventStream) source;
    }
}
