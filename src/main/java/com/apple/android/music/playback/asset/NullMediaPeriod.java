/*
 * Media period that carries only an error code. a(callback, time) immediately calls the callback's
 * b(this), and a() throws InvalidQueueItemException with that code on every call, so the failure
 * surfaces when the period is checked. The remaining methods load nothing and return fixed
 * constants.
 */
package com.apple.android.music.playback.asset;

import com.apple.android.music.playback.model.InvalidQueueItemException;

final class NullMediaPeriod implements v9.e_2 {
    private final int errorCode;

    public NullMediaPeriod(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public void a() throws InvalidQueueItemException {
        throw new InvalidQueueItemException(this.errorCode);
    }

    @Override
    public void a(v9.d_2 mediaPeriodCallback, long timeMs) {
        mediaPeriodCallback.b(this);
    }

    @Override
    public v9.p_2 b() {
        return v9.p_2.d;
    }

    @Override
    public long a(ha.g_2[] selections, boolean[] mayRetainStreamFlags, v9.k_2[] streams, boolean[] streamResetFlags, long positionUs) {
        return -9223372036854775807L;
    }

    @Override
    public void a(long positionUs) {
    }

    @Override
    public long c() {
        return -9223372036854775807L;
    }

    @Override
    public long b(long positionUs) {
        return -9223372036854775807L;
    }

    @Override
    public boolean c(long positionUs) {
        return false;
    }

    @Override
    public long d() {
        return -1;
    }

    @Override
    public long e() {
        return -1;
    }
}
