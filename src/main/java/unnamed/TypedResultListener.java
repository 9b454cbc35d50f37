/*
 * ValueObserver whose onSubscribe redeclares its parameter as a non-null StreamSubscription.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface TypedResultListener<T> extends ValueObserver<T> {

    @Override
    void onSubscribe(@NonNull StreamSubscription disposable);
}
