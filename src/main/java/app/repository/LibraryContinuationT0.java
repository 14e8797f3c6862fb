/*
 * Suspend state for LibraryRepository.addToLibrary: invokeSuspend stores the delivered value,
 * flags the label and re-enters that method with this object.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LibraryContinuationT0 extends ContinuationImpl {
    /**
     * This class never assigns these two fields, so both stay null unless other code sets them.
     */
    public LibraryRepository spilledRepository;
    public String spilledString;
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public LibraryContinuationT0(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR adds only the resumption flag, leaving the step number in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.addToLibrary(null, this);
    }
}
