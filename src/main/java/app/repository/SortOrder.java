/*
 * Maps two sort choices to fixed string values, such as DateAdded to "-dateAdded".
 */
package app.repository;

public enum SortOrder {
    DateAdded("-dateAdded"),
    Name("name");

    public final String value;

    SortOrder(String value) {
        this.value = value;
    }
}
