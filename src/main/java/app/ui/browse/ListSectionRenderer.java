/*
 * Renders a list section from one list and two dg.c_2 values, choosing ArtistChips for kind 0 and
 * RecommendationsSection otherwise. Both targets get the same arguments in the same order,
 * including the fixed k1.n_2.a.
 */
package app.ui.browse;

import app.event3.AppUtils;
import app.ui2.UiComponents;

import java.util.List;

import qf.x_2;

import y0.o_2;

public final class ListSectionRenderer implements dg.e_2 {

	public final List items;
	public final dg.c_2 onPrimary;
	public final dg.c_2 onSecondary;
	// Selects which composable is rendered
	public final int kind;

	public ListSectionRenderer(List items, dg.c_2 onPrimary, dg.c_2 onSecondary, int changedFlags, int kind) {
		this.kind = kind;
		this.items = items;
		this.onPrimary = onPrimary;
		this.onSecondary = onSecondary;
	}

	@Override
	public Object invoke(Object composer, Object changed) {
		switch (kind) {
			case 0:
				((Integer) changed).intValue();
				AppUtils.ArtistChips((List) items,
						(dg.c_2) onPrimary,
						(dg.c_2) onSecondary,
						k1.n_2.a,
						(o_2) composer,
						y0.e_2.Z(1));
				break;
			// Any nonzero kind, negative ones included, renders the recommendations section.
			default:
				((Integer) changed).intValue();
				UiComponents.RecommendationsSection((List) items,
						(dg.c_2) onPrimary,
						(dg.c_2) onSecondary,
						k1.n_2.a,
						(o_2) composer,
						y0.e_2.Z(1));
				break;
		}
		return x_2.a;
	}
}
