package app.event;

// Reveal progress of the item with the given key: 1 at the viewport start,
// falling to 0 once it is maxOffset away from it.
public final class ItemScrollProgress implements dg.a_2 {
    public final float maxOffset;
    public final d0.b0_2 listState;
    public final String key;

    public ItemScrollProgress(d0.b0_2 listState, float maxOffset, String key) {
        this.listState = listState;
        this.maxOffset = maxOffset;
        this.key = key;
    }

    @Override
    public Object invoke() {
        d0.s_2 snapshot = listState.h();
        d0.t_2 found = null;
        // Only items in the list state's current snapshot are searched, by key equality.
        for (d0.t_2 candidate : (Iterable<d0.t_2>) snapshot.j) {
            if (candidate.i.equals(key)) {
                found = candidate;
                break;
            }
        }
        if (found != null) {
            float distance = found.l - snapshot.k;
            // For example, distance 50 with maxOffset 200 gives 0.75. Distance 0 gives 1, and a
            // distance beyond maxOffset gives a negative value before the final call.
            float progress = 1.0f - (distance / maxOffset);
            return Float.valueOf(android.support.v4.media.session.h_2.p(progress, 0.0f, 1.0f));
        }
        // A key not found in the snapshot yields 0.
        return 0.0f;
    }
}
