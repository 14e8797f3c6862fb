package com.apple.android.music.playback.fps;

/**
 * The FairPlay license server's answer as LicenseParser reads it: the raw license string (null
 * when the request failed), the "renew-after" value and the status (-1 when absent).
 */
public final class LicenseResponse {

    public final String license;
    public final int renewAfter;
    public final int status;

    public LicenseResponse(String license, int renewAfter, int status) {
        this.license = license;
        this.renewAfter = renewAfter;
        this.status = status;
    }
}
