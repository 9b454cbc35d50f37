/*
 * Base for MaybeSource implementations: the final subscribe checks the observer and then hands it
 * to subscribeActual, which subclasses implement. An exception from subscribeActual leaves
 * subscribe as a NullPointerException, either the original one or a new one wrapping the cause,
 * while fatal errors are rethrown as they are.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

public abstract class BaseMaybe<T> implements MaybeSource<T> {

    @Override
    public final void subscribe(MaybeObserver<? super T> observer) {
        RuntimeException ex;
        try {
            ObjectHelper.requireNonNull(observer, "observer is null");
            ObjectHelper.requireNonNull(observer, "The RxJavaPlugins.onSubscribe hook returned a null MaybeObserver. Please check the handler provided to RxJavaPlugins.setOnMaybeSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");

            subscribeActual(observer);
        } catch (NullPointerException e) {
            // A NullPointerException, including the one from a null observer, is rethrown as is so
            // its message is kept.
            throw e;
        } catch (Throwable e) {
            // RxJava rethrows VirtualMachineError, ThreadDeath and LinkageError here unwrapped, so
            // they never reach the wrapping step.
            Exceptions.throwIfFatal(e);
            // Any other failure is reported as a NullPointerException carrying the original cause.
            ex = new NullPointerException("subscribeActual failed");
            ex.initCause(e);
            throw ex;
        }
    }

    public abstract void subscribeActual(MaybeObserver<? super T> observer);
}
