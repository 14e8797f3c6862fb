/*
 * Resumes the suspend call LibraryRepository.getRecentPlaylists: invokeSuspend stores the value
 * delivered on resume, then calls that method again with this object as its continuation.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlbumContinuationB1 extends ContinuationImpl {
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public AlbumContinuationB1(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit marks the call as a resumption and leaves the state number in the
        // low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.getRecentPlaylists(0, this);
    }
}
