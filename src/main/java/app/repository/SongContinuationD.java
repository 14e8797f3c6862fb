/*
 * Holds the suspended state of AlbumDetailRepository.fetchAlbumDetail; invokeSuspend stores its
 * argument as the result and calls that method again with this continuation.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SongContinuationD extends ContinuationImpl {
    /**
     * These three fields are never assigned in this class, so they start as null unless other code
     * sets them.
     */
    public Object spilledObject;
    public String spilledString;
    public String spilledOtherString;
    public Object result;
    public int label;
    public final AlbumDetailRepository albumDetailRepository;

    public SongContinuationD(AlbumDetailRepository albumDetailRepository, ContinuationImpl continuation) {
        super(continuation);
        this.albumDetailRepository = albumDetailRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Only the top bit changes, so the step number below it is kept for the resumed method.
        this.label |= Integer.MIN_VALUE;
        return this.albumDetailRepository.fetchAlbumDetail(null, null, this);
    }
}
