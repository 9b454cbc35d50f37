/*
 * Emits values of type U while reading from an upstream of type T, so a subclass may change the
 * element type as it reads the public source field.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Base for operators that wrap one upstream ObservableSource fixed at construction.
 */
public abstract class AbstractObservableWithUpstream<T, U> extends Observable<U> {
    public final ObservableSource<T> source;

    public AbstractObservableWithUpstream(ObservableSource<T> source) {
        this.source = source;
    }
}
