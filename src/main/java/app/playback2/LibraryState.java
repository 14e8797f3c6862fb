/*
 * Four library membership states in declaration order Unknown, AddingToLibrary, InLibrary,
 * NotAdded, so ordinal 0 is Unknown.
 */
package app.playback2;

public enum LibraryState {
    Unknown,
    AddingToLibrary,
    InLibrary,
    NotAdded;

    LibraryState() {}
}
