package app.ui.event;

import ch.j0_2;
import kotlin.jvm.functions.Function0;
import kg.k_2;

/**
 * Supplies either the item count or a value read from the first item.
 */
public final class ItemSupplier implements Function0 {

    public final int selector;
    public final java.util.ArrayList items;

    public ItemSupplier(int selector, java.util.ArrayList items) {
        this.selector = selector;
        this.items = items;
    }

    @Override
    public Object invoke() {
        // Selector 0 returns 0 for an empty list.
        switch (selector) {
            case 0: {
                return Integer.valueOf(items.size());
            }
            default: {
                // Reads the first item, so an empty list throws IndexOutOfBoundsException.
                return ((j0_2) (k_2) items.get(0)).b();
            }
        }
    }
}
