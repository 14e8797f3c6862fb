package app.repository;

import coroutines.SuspendContinuation;

/**
 * Saved frame for checkPlaylistExists, holding the last result and the resume label.
 */
public final class AlbumContinuationD1 extends SuspendContinuation {
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public AlbumContinuationD1(LibraryRepository libraryRepository, SuspendContinuation continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume; the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.checkPlaylistExists(null, this);
    }
}
