/*
 * Kotlin continuation for LibraryRepository.getPlaylistWithTracks, keeping the resume result and a
 * flagged state label before re-entering that method.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlbumContinuationZ0 extends ContinuationImpl {
    /**
     * This class never writes these two fields, so they hold null unless other code sets them.
     */
    public Object spilledObject;
    public String spilledString;
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public AlbumContinuationZ0(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, leaving the step number in place.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.getPlaylistWithTracks(null, this);
    }
}
