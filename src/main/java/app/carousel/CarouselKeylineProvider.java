/*
 * Supplies five integer bounds, j through n, computed from a CarouselLayoutManager's fields and
 * methods. Kind 0 uses one set of formulas and every other kind uses the default set. The
 * constructor passes the superclass 0 when kind is 1 and 1 otherwise, always together with 2.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselKeylineProvider extends k9.b_2 {
    public final CarouselLayoutManager layoutManager;
    public final int kind;

    public CarouselKeylineProvider(CarouselLayoutManager layoutManager, int kind) {
        super(kind == 1 ? 0 : 1, 2);
        this.kind = kind;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int j() {
        switch (kind) {
            case 0: return this.layoutManager.o;
            // For example, o = 1000 and D() = 40 give 960.
            default: return this.layoutManager.o - this.layoutManager.D();
        }
    }

    @Override
    public final int k() {
        switch (kind) {
            case 0: return this.layoutManager.E();
            default: return 0;
        }
    }

    @Override
    public final int l() {
        switch (kind) {
            case 0: return this.layoutManager.n - this.layoutManager.F();
            default: return this.layoutManager.n;
        }
    }

    @Override
    public final int m() {
        switch (kind) {
            case 0: return 0;
            // Only the default kinds consult B0(): they return n when it holds and 0 otherwise.
            default: return this.layoutManager.B0() ? this.layoutManager.n : 0;
        }
    }

    @Override
    public final int n() {
        switch (kind) {
            case 0: return 0;
            default: return this.layoutManager.G();
        }
    }
}
