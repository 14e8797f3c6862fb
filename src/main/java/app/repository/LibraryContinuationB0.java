/*
 * Holds the suspended state of FavoritePerformerRepository.getFavoritePerformers and, on resume,
 * saves the delivered result and calls that method again with itself.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LibraryContinuationB0 extends ContinuationImpl {
    public Object result;
    public int label;
    public final FavoritePerformerRepository favoritePerformerRepository;

    public LibraryContinuationB0(FavoritePerformerRepository favoritePerformerRepository, ContinuationImpl continuation) {
        super(continuation);
        this.favoritePerformerRepository = favoritePerformerRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE flags the call as resumed while the lower bits keep the step
        // already reached.
        this.label |= Integer.MIN_VALUE;
        return this.favoritePerformerRepository.getFavoritePerformers(this);
    }
}
