/*
 * Resumes FavoritePerformerRepository.removeFavoritePerformerByMbid by storing the incoming
 * result, flagging the label and calling that method again with this continuation.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LibraryContinuationD0 extends ContinuationImpl {
    /**
     * No code here writes these two fields, so they start as null and stay that way unless other
     * code assigns them.
     */
    public FavoritePerformerRepository spilledRepository;
    public String spilledString;
    public Object result;
    public int label;
    public final FavoritePerformerRepository favoritePerformerRepository;

    public LibraryContinuationD0(FavoritePerformerRepository favoritePerformerRepository, ContinuationImpl continuation) {
        super(continuation);
        this.favoritePerformerRepository = favoritePerformerRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption; the step bits below it are left as they were.
        this.label |= Integer.MIN_VALUE;
        return this.favoritePerformerRepository.removeFavoritePerformerByMbid(null, this);
    }
}
