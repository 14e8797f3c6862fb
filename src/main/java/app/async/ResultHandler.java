/*
 * Wraps a deferred callback whose behavior is chosen by kind. Kind 0 routes a library item's
 * identifier to one of two callbacks; kind 1 passes a liker summary to a consumer and then runs a
 * follow-up action. Every branch of invoke returns kotlin.Unit.INSTANCE.
 */
package app.async;

import com.ixrolin.xiang.data.dto.LikerSummaryDto;

/**
 * onDone is cast to kotlin.jvm.functions.Function1 in case 0 and to kotlin.jvm.functions.Function0 otherwise, so the constructor used decides
 * which type it must hold.
 */
public final class ResultHandler implements kotlin.jvm.functions.Function0 {
    /**
     * Set only by the constructors: 0 for the library-item form and 1 for the liker-summary form.
     * Invoke treats any nonzero value like 1.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function1 consumer;
    public final Object value;
    public final kotlin.Function onDone;

    public ResultHandler(kotlin.jvm.functions.Function1 function1, LikerSummaryDto likerSummaryDto, kotlin.jvm.functions.Function0 action) {
        this.kind = 1;
        this.consumer = function1;
        this.value = likerSummaryDto;
        this.onDone = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LibraryItem libraryItem = (LibraryItem) this.value;
                // Albums go to consumer with their catalog id, and playlists go to onDone with
                // their library id.
                if (libraryItem instanceof AlbumItem) {
                    String catalogId = ((AlbumItem) libraryItem).getValue().getCatalogId();
                    // An album without a catalog id is skipped, and no callback runs.
                    if (catalogId != null) {
                        this.consumer.invoke(catalogId);
                    }
                } else {
                    // Any item that is neither an album nor a playlist throws NoWhenBranchMatchedException.
                    if (!(libraryItem instanceof PlaylistItem)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    ((kotlin.jvm.functions.Function1) this.onDone).invoke(((PlaylistItem) libraryItem).getValue().getLibraryId());
                }
                return kotlin.Unit.INSTANCE;
            default:
                // The consumer runs before onDone, so an exception thrown by the consumer keeps
                // onDone from running.
                this.consumer.invoke((LikerSummaryDto) this.value);
                ((kotlin.jvm.functions.Function0) this.onDone).invoke();
                return kotlin.Unit.INSTANCE;
        }
    }

    public ResultHandler(LibraryItem libraryItem, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12) {
        this.kind = 0;
        this.value = libraryItem;
        this.consumer = function1;
        this.onDone = function12;
    }
}
