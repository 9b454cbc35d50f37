/*
 * Holds Disposables that are released together: add stores items in a list created on first use,
 * remove takes one out, and dispose releases every stored item once and switches the group off for
 * good. The volatile disposed flag is read once without a lock as a fast path and again inside
 * synchronized(this), so add, remove and dispose agree on one state. After dispose, add disposes
 * each incoming item at once and returns false, and remove returns false.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

public final class DisposableGroup implements Disposable, DisposableHolder {
    /**
     * Null until the first add and set back to null by dispose; read and written only while
     * holding this object's monitor.
     */
    public List<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        } else {
            synchronized(this) {
                if (this.disposed) {
                    return false;
                } else {
                    List<Disposable> list = this.disposables;
                    if (list == null) {
                        return false;
                    } else {
                        // False when the item was never added or was already removed; remove alone
                        // does not dispose the item.
                        boolean removed = list.remove(disposable);
                        return !removed ? false : true;
                    }
                }
            }
        }
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized(this) {
                if (!this.disposed) {
                    List<Disposable> list = this.disposables;
                    if (list == null) {
                        list = new LinkedList<>();
                        this.disposables = list;
                    }

                    list.add(disposable);
                    return true;
                }
            }
        }

        // Reached only once the group is disposed, so a late item is released right away rather
        // than kept; the false result tells the caller.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            List<Disposable> pending;
            ArrayList<Throwable> errors;
            synchronized(this) {
                if (this.disposed) {
                    return;
                }

                // The flag and the list are taken under the lock, but the items are disposed after
                // the lock is released, so item dispose calls run without holding this group's
                // monitor.
                this.disposed = true;
                pending = this.disposables;
                errors = null;
                this.disposables = null;
            }

            if (pending != null) {
                Iterator<Disposable> iterator = pending.iterator();

                while(iterator.hasNext()) {
                    Disposable item = iterator.next();

                    try {
                        item.dispose();
                    } catch (Throwable error) {
                        // Fatal errors are rethrown at once; other errors are collected so every
                        // remaining item still gets its dispose call.
                        Exceptions.throwIfFatal(error);
                        ArrayList<Throwable> collected = errors;
                        if (errors == null) {
                            collected = new ArrayList<>();
                        }

                        collected.add(error);
                        errors = collected;
                    }
                }

                if (errors != null) {
                    // A single failure is rethrown through ExceptionHelper.wrapOrThrow; two or
                    // more are thrown together as one CompositeException.
                    if (errors.size() == 1) {
                        throw ExceptionHelper.wrapOrThrow(errors.get(0));
                    }

                    throw new CompositeException(errors);
                }
            }

        }
    }
}
