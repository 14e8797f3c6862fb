/*
 * Enum of three failure kinds, with ordinals 0 to 2 in the order CheckFailed, InvalidLocation,
 * SubmitFailed.
 */
package app.social;

public enum LocationSubmitError {
    CheckFailed,
    InvalidLocation,
    SubmitFailed;
}
