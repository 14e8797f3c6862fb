package com.apple.android.sdk.authentication;

/**
 * Why a music user token request failed; the code travels in the result intent's
 * {@code music_user_token_error} extra.
 */
public enum TokenError {
    UNKNOWN(0),
    USER_CANCELLED(1),
    NO_SUBSCRIPTION(2),
    SUBSCRIPTION_EXPIRED(3),
    TOKEN_FETCH_ERROR(4);

    private final int errorCode;

    TokenError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static TokenError getErrorFromValue(int value) {
        for (TokenError error : values()) {
            if (error.errorCode == value) {
                return error;
            }
        }
        return UNKNOWN;
    }
}
