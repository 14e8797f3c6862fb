package app.repository;

/**
 * Each constant carries its sort key string; DateAdded's leading '-' is part of the key.
 */
public enum AlbumSortOrder {
    DateAdded("-dateAdded"),
    Name("name"),
    Artist("artistName");

    public final String value;

    AlbumSortOrder(String value) {
        this.value = value;
    }
}
