/*
 * Draws one quarter-circle edge segment onto a ContentFilter.
 */
package app.material.shape;

import android.support.v4.media.session.h_2;

public final class ArcEdgeTreatment extends h_2 {
    @Override
    public final void G(ContentFilter contentFilter, float f, float f2) {
        contentFilter.arcTo(f2 * f, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double d = (double) f2;
        double d2 = (double) f;
        // sin 90° is 1 and sin 0° is 0, so with f=2 and f2=5 the line ends at (10, 0).
        contentFilter.lineTo((float) (sin * d * d2), (float) (Math.sin(Math.toRadians(0.0f)) * d * d2));
    }
}
