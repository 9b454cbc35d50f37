package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Every call to invoke() builds a new Session. All sessions share the same four dependencies passed to
 * the constructor.
 */
public final class SessionFactory extends Lambda<Session> implements Function0<Session> {
    public final SchedulerProvider source;
    public final CompositeDisposable store;
    public final NetworkHelper api;
    public final CategoryRepository scope;

    public SessionFactory(SchedulerProvider schedulerProvider, CompositeDisposable compositeBag, NetworkHelper networkHelper, CategoryRepository scope) {
        super(0);
        this.source = schedulerProvider;
        this.store = compositeBag;
        this.api = networkHelper;
        this.scope = scope;
    }

    @Override
    public Session invoke() {
        return new Session(this.source, this.store, this.api, this.scope);
    }
}
