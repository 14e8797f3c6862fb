package app.repository;

import coroutines.SuspendContinuation;

/**
 * Saved frame for getRecentAlbums. The spilled fields keep the repository and an int while the
 * call is suspended.
 */
public final class AlbumPageContinuation extends SuspendContinuation {
    public LibraryRepository spilledRepository;
    public int spilledInt;
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public AlbumPageContinuation(LibraryRepository libraryRepository, SuspendContinuation continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark a resume; the low bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.getRecentAlbums(0, false, this);
    }
}
