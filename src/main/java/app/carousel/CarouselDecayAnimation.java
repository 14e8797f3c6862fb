/*
 * Exponential decay with a friction rate that should be negative. A value moved with velocity v0
 * follows x0 + (v0/friction)(e^(friction·t) − 1), with t in seconds, and the velocity itself is
 * v0·e^(friction·t). The methods give the value at a time (o), the velocity at a time (x), the
 * time until speed falls to threshold (r) and the value reached at that point (u). Method h
 * exposes threshold.
 */
package app.carousel;

import v.b_2;
import v.h0_2;
import v.i0_2;

import app.anim.spec.c0_2;

public final class CarouselDecayAnimation implements c0_2 {
    public float friction;
    public float threshold;

    public CarouselDecayAnimation() {
    }

    public CarouselDecayAnimation(int kind) {
        switch (kind) {
            case 2:
                // Kind 2 gives threshold 0.1 and friction −4.2; any other kind leaves both at 0.
                this.threshold = Math.max(1.0E-7f, Math.abs(0.1f));
                this.friction = Math.max(1.0E-4f, 1.0f) * (-4.2f);
                return;
            default:
                return;
        }
    }

    /**
     * Builds an h0_2 from the velocity, a distance scaled by threshold × friction and a duration
     * in milliseconds, all derived from logDecayTime and the rate i0_2.a.
     */
    public final h0_2 stateAt(float velocity) {
        double logDecayTime = logDecayTime(velocity);
        double rate = i0_2.a;
        double rateMinusOne = rate - 1.0d;
        return new h0_2(velocity, (float) (Math.exp(rate / rateMinusOne * logDecayTime) * (this.threshold * this.friction)), (long) (Math.exp(logDecayTime / rateMinusOne) * 1000.0d));
    }

    public final double logDecayTime(float velocity) {
        float[] table = b_2.a;
        return Math.log((double) (Math.abs(velocity) * 0.35f) / (this.threshold * this.friction));
    }

    @Override
    public final float h() {
        return this.threshold;
    }

    @Override
    public final float o(float initialValue, float initialVelocity, long timeNanos) {
        // Time is truncated to whole milliseconds, so any time under one millisecond acts as 0 and
        // returns initialValue.
        long millis = timeNanos / 1000000;
        float rate = this.friction;
        float offset = initialValue - (initialVelocity / rate);
        float scaled = initialVelocity / rate;
        float millisPerSecond = 1000;
        return (scaled * ((float) Math.exp((rate * ((float) millis)) / millisPerSecond))) + offset;
    }

    @Override
    public final long r(float velocity) {
        // Example with threshold 0.1, friction −4.2 and velocity 100: ln(0.001) ≈ −6.908, and
        // −6.908 × 1000 / −4.2 ≈ 1644 ms, returned as 1,644,000,000 ns.
        return ((long) ((((float) Math.log(this.threshold / Math.abs(velocity))) * 1000.0f) / this.friction)) * 1000000;
    }

    @Override
    public final float u(float initialValue, float initialVelocity) {
        // Speeds at or below threshold move nothing, so the start value is returned.
        if (Math.abs(initialVelocity) <= this.threshold) {
            return initialValue;
        }
        double log = Math.log(Math.abs(this.threshold / initialVelocity));
        float rate = this.friction;
        // The exponent simplifies to ln(threshold/|v0|), so the result is x0 +
        // (v0/friction)(threshold/|v0| − 1).
        return initialVelocity / rate * ((float) Math.exp(rate * (log / rate * 1000) / 1000.0f)) + (initialValue - initialVelocity / rate);
    }

    @Override
    public final float x(long timeNanos, float startValue) {
        return startValue * ((float) Math.exp(((float) (timeNanos / 1000000)) / 1000.0f * this.friction));
    }
}
