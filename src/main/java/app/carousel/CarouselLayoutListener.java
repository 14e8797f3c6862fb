/*
 * Layout-change listener that posts a runnable built around the CarouselLayoutManager to the
 * view's message queue whenever the view's new bounds differ from its old ones.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // When all four edges are unchanged, nothing is posted, so layouts that keep the same
        // bounds cause no extra work.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            view.post(new androidx.core.app.a_2(this.layoutManager, 26));
        }
    }
}
