package app.di;

/**
 * Builds a new kf.h_2 on every get call; nothing is cached here.
 */
public final class HolderProvider implements of.d_2 {
    @Override
    public Object get() {
        return new kf.h_2();
    }
}
