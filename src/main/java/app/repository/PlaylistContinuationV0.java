/*
 * Continuation for LibraryRepository.loadLibraryTracks. It keeps the value delivered on resume and
 * a flagged state label, then calls that method again with itself. It also offers six more public
 * fields.
 */
package app.repository;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistContinuationV0 extends ContinuationImpl {
    /**
     * None of these six fields is written in this class, so the object fields start null and the
     * three ints start at 0.
     */
    public LibraryRepository spilledRepository;
    public String spilledString;
    public List spilledList;
    public int spilledInt0;
    public int spilledInt1;
    public int spilledInt2;
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public PlaylistContinuationV0(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption and the lower bits keep the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.loadLibraryTracks(null, this);
    }
}
