/*
 * Suspend-state holder for LibraryRepository.createPlaylist; invokeSuspend records the result
 * passed in and calls createPlaylist again, giving this object as the continuation.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlbumContinuationU0 extends ContinuationImpl {
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public AlbumContinuationU0(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE turns on only the top bit, so the step number stored below it
        // survives the resume.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.createPlaylist(null, null, null, this);
    }
}
