/*
 * Enum of two sections; declaration order makes Imprints ordinal 0 and Collections ordinal 1.
 */
package app.social;

public enum ProfileSection {
    Imprints,
    Collections;
}
