/*
 * Kotlin continuation for LibraryRepository.getPlaylists. On resume, invokeSuspend stores the
 * incoming result, sets the top bit of label and calls getPlaylists again with this object. It
 * also carries seven more public fields.
 */
package app.repository;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SongListingContinuationY0 extends ContinuationImpl {
    /**
     * This class assigns none of these seven fields, so the repository, sort order and list start
     * null and the four ints start at 0.
     */
    public LibraryRepository spilledRepository;
    public SortOrder spilledSortOrder;
    public List spilledList;
    public int spilledInt0;
    public int spilledInt1;
    public int spilledInt2;
    public int spilledInt3;
    public Object result;
    public int label;
    public final LibraryRepository libraryRepository;

    public SongListingContinuationY0(LibraryRepository libraryRepository, ContinuationImpl continuation) {
        super(continuation);
        this.libraryRepository = libraryRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call; the lower bits still hold the step to continue from.
        this.label |= Integer.MIN_VALUE;
        return this.libraryRepository.getPlaylists(null, 0, 0, this);
    }
}
