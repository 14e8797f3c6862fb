/*
 * Computes a corner size from the bounds of a rectangle.
 */
package app.material.shape;

import android.graphics.RectF;

public interface CornerSize {
    float getCornerSize(RectF rectF);
}
