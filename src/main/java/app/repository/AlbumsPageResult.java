/*
 * Value holder built from three final fields: the album list, the page size and the more-pages
 * flag. Its equals, hashCode and toString each use all three fields.
 */
package app.repository;

import java.util.ArrayList;


/**
 * One page of albums plus paging metadata.
 */
public final class AlbumsPageResult {
    public final ArrayList albums;
    public final int rawPageSize;
    public final boolean hasMore;

    /**
     * The parameters come in a different order from the fields: the raw page size first, then the
     * list, then the flag.
     */
    public AlbumsPageResult(int rawPageSize, ArrayList albums, boolean hasMore) {
        this.albums = albums;
        this.rawPageSize = rawPageSize;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlbumsPageResult)) {
            return false;
        }
        AlbumsPageResult b = (AlbumsPageResult) obj;
        // The list is compared by content through ArrayList.equals, so two results with equal
        // albums in the same order match.
        return this.albums.equals(b.albums) && this.rawPageSize == b.rawPageSize && this.hasMore == b.hasMore;
    }

    @Override
    public final int hashCode() {
        // For example, an empty list (hash 1), size 20 and hasMore true give (20 + 1*31)*31 =
        // 1581, plus Boolean.hashCode(true) = 1231, for 2812.
        return Boolean.hashCode(this.hasMore) + (this.rawPageSize + this.albums.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AlbumsPageResult(albums=");
        sb.append(this.albums);
        sb.append(", rawPageSize=");
        sb.append(this.rawPageSize);
        sb.append(", hasMore=");
        return sb.append(this.hasMore).append(")").toString();
    }
}
