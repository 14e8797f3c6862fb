/*
 * Resumes LibraryRepository.getRecentAlbums: invokeSuspend records the delivered result, sets the
 * top bit of label and calls that method again with itself.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlbumPageContinuation extends ContinuationImpl {
    /**
     * This class never assigns these fields, so they start as null and 0.
     */
    public LibraryRepository spilledRepository;
    public int spilledInt;
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public AlbumPageContinuation(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE flags a resumption and keeps the lower state bits.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.getRecentAlbums(0, false, this);
    }
}
