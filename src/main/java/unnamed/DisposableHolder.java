/*
 * Three operations over disposables, each returning a boolean result.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * A container of disposables: add, remove, and remove then dispose.
 */
public interface DisposableHolder {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean removeAndDispose(Disposable disposable);
}
