package unnamed;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Every call to a() builds a new Session. All sessions share the same four dependencies passed to
 * the constructor.
 */
public final class SessionFactory extends xg4 implements tf4<Session> {
    public final SchedulerProvider source;
    public final CompositeDisposable store;
    public final NetworkHelper api;
    public final Scope2 scope;

    public SessionFactory(SchedulerProvider schedulerProvider, CompositeDisposable compositeBag, NetworkHelper networkHelper, Scope2 scope) {
        super(0);
        this.source = schedulerProvider;
        this.store = compositeBag;
        this.api = networkHelper;
        this.scope = scope;
    }

    @Override
    public Session a() {
        return new Session(this.source, this.store, this.api, this.scope);
    }
}
