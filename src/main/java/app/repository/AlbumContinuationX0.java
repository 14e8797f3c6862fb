/*
 * Holds the suspended state of LibraryRepository.getAlbumsPage; invokeSuspend saves the incoming
 * result and calls getAlbumsPage again with this object.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlbumContinuationX0 extends ContinuationImpl {
    /**
     * These three fields are never assigned in this class, so they start as null, 0 and false.
     */
    public LibraryRepository spilledRepository;
    public int spilledInt;
    public boolean spilledFlag;
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public AlbumContinuationX0(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resumed call; the bits below keep the step reached before
        // suspending.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.getAlbumsPage(null, 0, 0, false, this);
    }
}
