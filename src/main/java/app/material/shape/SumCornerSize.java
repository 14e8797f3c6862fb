/*
 * Derives a corner size from another CornerSize plus a fixed offset, never going below zero.
 */
package app.material.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class SumCornerSize implements CornerSize {
    public final CornerSize cornerSize;
    public final float offset;

    public SumCornerSize(float f, CornerSize cornerSize) {
        // Flatten nested sums into a single offset on the innermost size
        while (cornerSize instanceof SumCornerSize) {
            SumCornerSize inner = (SumCornerSize) cornerSize;
            cornerSize = inner.cornerSize;
            f += inner.offset;
        }
        // new SumCornerSize(2, new SumCornerSize(3, base)) ends up holding base with offset 5, so
        // chains never grow deeper than one level.
        this.cornerSize = cornerSize;
        this.offset = f;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // A base of 4 with offset -6 gives max(0, -2) = 0.
        return Math.max(0.0f, this.cornerSize.getCornerSize(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SumCornerSize)) {
            return false;
        }
        SumCornerSize sumCornerSize = (SumCornerSize) obj;
        // Flattening lets sums built with different nestings compare equal when the base and the
        // total offset match.
        return this.cornerSize.equals(sumCornerSize.cornerSize) && this.offset == sumCornerSize.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.cornerSize, Float.valueOf(this.offset)});
    }
}
