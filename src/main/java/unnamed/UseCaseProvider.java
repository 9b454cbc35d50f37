/*
 * Zero-argument factory that keeps four dependencies and passes them to the UseCase constructor on
 * each invoke.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Each invoke() call builds a new UseCase from the same four dependencies; nothing is cached.
 */
public final class UseCaseProvider extends Lambda<UseCase> implements Function0<UseCase> {
    public final CreateFeedRepository api;
    public final CompositeDisposable repository;
    public final NetworkHelper dispatcher;
    public final SchedulerProvider scope;

    public UseCaseProvider(SchedulerProvider schedulerProvider, CompositeDisposable disposableBag, NetworkHelper messengerService, CreateFeedRepository componentFactory) {
        // The 0 passed to Lambda is its arity, matching Function0's no-argument invoke.
        super(0);
        // The field names differ from the parameters: scope holds the scheduler provider,
        // repository the disposable bag, dispatcher the NetworkHelper, and api the
        // CreateFeedRepository.
        this.scope = schedulerProvider;
        this.repository = disposableBag;
        this.dispatcher = messengerService;
        this.api = componentFactory;
    }

    @Override
    public UseCase invoke() {
        return new UseCase(this.scope, this.repository, this.dispatcher, this.api);
    }
}
