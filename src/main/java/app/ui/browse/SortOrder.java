/*
 * Two sorting choices, TopLiked then All; their declaration order sets their ordinal values and
 * the order values() returns them in.
 */
package app.ui.browse;

public enum SortOrder {
	TopLiked, All;

	private SortOrder() {
	}
}
