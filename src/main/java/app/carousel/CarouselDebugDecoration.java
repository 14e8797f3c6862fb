/*
 * Debug item decoration whose b method draws one line onto the RecyclerView's canvas for each
 * entry in keylines. A single Paint is shared across the entries. Its stroke width is reset from a
 * dimension resource on every draw, and its color is recomputed for each entry before the line is
 * drawn. The line's orientation and end points come from the RecyclerView's CarouselLayoutManager,
 * so the view must use that manager.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrolin.xiang.cn.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.ui.hero.d0_2;

public final class CarouselDebugDecoration extends d0_2 {
    public final Paint debugPaint;
    /**
     * The list is wrapped as unmodifiable, so no entries can be added or removed through this
     * field.
     */
    public final List keylines;

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.debugPaint = paint;
        this.keylines = Collections.unmodifiableList(new ArrayList());
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override
    public final void b(Canvas canvas, RecyclerView recyclerView) {
        // This overrides the 5-pixel width set in the constructor each time b runs.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        this.debugPaint.setStrokeWidth(dimension);
        Iterator it = this.keylines.iterator();
        while (it.hasNext()) {
            CarouselKeylineBase carouselKeylineBase = (CarouselKeylineBase) it.next();
            carouselKeylineBase.getClass();
            ThreadLocal colorCache = u3.a_2.a;
            // Blends magenta toward blue at a fixed fraction of 0.
            float inverse = 1.0f - 0.0f;
            // With a fraction of 0, the first product in each channel is 0, so every channel
            // equals that of -65281 and the paint keeps the constructor's color.
            float alpha = Color.alpha(-16776961) * 0.0f + Color.alpha(-65281) * inverse;
            float red = Color.red(-16776961) * 0.0f + Color.red(-65281) * inverse;
            float green = Color.green(-16776961) * 0.0f + Color.green(-65281) * inverse;
            float blue = Color.blue(-16776961) * 0.0f + Color.blue(-65281) * inverse;
            this.debugPaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // A layout manager of any other type throws ClassCastException here. A0 picks the
            // branch: a line along x = 0 between q.n() and q.j(), or a line along y = 0 between
            // q.k() and q.l().
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).A0()) {
                float startY = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.n();
                float endY = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.j();
                canvas.drawLine(0.0f, startY, 0.0f, endY, this.debugPaint);
            } else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).q.k(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.l(), 0.0f, this.debugPaint);
            }
        }
    }
}
