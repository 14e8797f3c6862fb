package app.repository;

import coroutines.SuspendContinuation;

/**
 * Saved frame for fetchAlbumDetail. An object and two strings are spilled here so they outlive the
 * suspension.
 */
public final class SongContinuationD extends SuspendContinuation {
    public Object spilledObject;
    public String spilledString;
    public String spilledOtherString;
    public Object result;
    public int label;
    public final AlbumDetailRepository albumDetailRepository;

    public SongContinuationD(AlbumDetailRepository albumDetailRepository, SuspendContinuation continuation) {
        super(continuation);
        this.albumDetailRepository = albumDetailRepository;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit marks a resume; the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.albumDetailRepository.fetchAlbumDetail(null, null, this);
    }
}
