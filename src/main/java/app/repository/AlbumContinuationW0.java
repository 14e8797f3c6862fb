/*
 * Continuation for LibraryRepository.getLibraryAlbumId: it stores the value delivered on resume,
 * flags the label and re-enters that method, and offers three more public fields for it.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlbumContinuationW0 extends ContinuationImpl {
    /**
     * Nothing in this class sets these three fields, so they stay null until other code assigns
     * them.
     */
    public LibraryRepository spilledRepository;
    public String spilledString;
    public String spilledOtherString;
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public AlbumContinuationW0(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Adds the resumption flag without disturbing the state number in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.getLibraryAlbumId(null, this);
    }
}
