/*
 * Combines PositionMapper and RxJava Disposable into one type, adding no members.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface ResultStream<T> extends PositionMapper<T>, Disposable {
}
