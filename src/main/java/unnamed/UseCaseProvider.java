package unnamed;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Each a() call builds a new UseCase from the same four dependencies; nothing is cached.
 */
public final class UseCaseProvider extends xg4 implements tf4<UseCase> {
    public final Api api;
    public final CompositeDisposable repository;
    public final NetworkHelper dispatcher;
    public final SchedulerProvider scope;

    public UseCaseProvider(SchedulerProvider schedulerProvider, CompositeDisposable disposableBag, NetworkHelper messengerService, Api componentFactory) {
        super(0);
        this.scope = schedulerProvider;
        this.repository = disposableBag;
        this.dispatcher = messengerService;
        this.api = componentFactory;
    }

    @Override
    public UseCase a() {
        return new UseCase(this.scope, this.repository, this.dispatcher, this.api);
    }
}
