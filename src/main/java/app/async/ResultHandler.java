package app.async;

import com.ixrolin.xiang.data.dto.LikerSummaryDto;

/**
 * onDone is cast to dg.c_2 in case 0 and to dg.a_2 otherwise, so the constructor used decides
 * which type it must hold.
 */
public final class ResultHandler implements dg.a_2 {
    public final int $$arg;
    public final dg.c_2 consumer;
    public final Object value;
    public final qf.c_2 onDone;

    public ResultHandler(dg.c_2 function1, LikerSummaryDto likerSummaryDto, dg.a_2 action) {
        this.$$arg = 1;
        this.consumer = function1;
        this.value = likerSummaryDto;
        this.onDone = action;
    }

    @Override // dg.a_2
    public final Object invoke() {
        switch (this.$$arg) {
            case 0:
                LibraryItem libraryItem = (LibraryItem) this.value;
                if (libraryItem instanceof AlbumItem) {
                    String str = ((AlbumItem) libraryItem).album.id;
                    // An album without an id is skipped and no callback runs.
                    if (str != null) {
                        this.consumer.invoke(str);
                    }
                } else {
                    // Any item that is neither an album nor a playlist throws a8.c_2.
                    if (!(libraryItem instanceof PlaylistItem)) {
                        throw new a8.c_2();
                    }
                    ((dg.c_2) this.onDone).invoke(((PlaylistItem) libraryItem).playlist.id);
                }
                return qf.x_2.a;
            default:
                // consumer always runs before onDone.
                this.consumer.invoke((LikerSummaryDto) this.value);
                ((dg.a_2) this.onDone).invoke();
                return qf.x_2.a;
        }
    }

    public ResultHandler(LibraryItem libraryItem, dg.c_2 function1, dg.c_2 function12) {
        this.$$arg = 0;
        this.value = libraryItem;
        this.consumer = function1;
        this.onDone = function12;
    }
}
