/*
 * Renders a related artist as a chip for kind 0, or as a row for any other kind. It forwards the
 * stored data object, both click callbacks and the modifier together with the Compose Composer
 * given to invoke. The object is used as a Kotlin Function2, so invoke returns Unit.INSTANCE as
 * its Object result.
 */
package app.ui.browse;

import com.ixrolin.xiang.data.dto.RelatedArtistChipDto;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

public final class RelatedArtistChipRenderer implements kotlin.jvm.functions.Function2 {
	public final kotlin.jvm.functions.Function1 onClick;
	public final kotlin.jvm.functions.Function1 onLongClick;
	public final Modifier modifier;
	// Selects which composable is rendered
	public final int kind;
	public final RelatedArtistChipDto relatedArtistChipDto;

	public RelatedArtistChipRenderer(RelatedArtistChipDto relatedArtistChipDto, kotlin.jvm.functions.Function1 relatedArtistClick, kotlin.jvm.functions.Function1 relatedArtistLongClick, Modifier modifier, int updateChangedFlags, int kind) {
		this.kind = kind;
		this.relatedArtistChipDto = relatedArtistChipDto;
		onClick = relatedArtistClick;
		onLongClick = relatedArtistLongClick;
		this.modifier = modifier;
	}

	@Override
	public Object invoke(Object composer, Object changed) {
		switch (kind) {
			case 0:
				((Integer) changed).intValue();
				// The chip gets updateChangedFlags(1) and the row gets 3073, and both take a
				// trailing 0, so keep each value paired with its own target when editing the
				// branches.
				RelatedArtistChipsKt.RelatedArtistChip(relatedArtistChipDto, onClick, onLongClick, modifier,
						(Composer) composer,
						androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), 0);
				break;
			default:
				((Integer) changed).intValue();
				RelatedArtistRowsKt.RelatedArtistRow(relatedArtistChipDto, onClick, onLongClick, modifier,
						(Composer) composer,
						androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073), 0);
				break;
		}
		return Unit.INSTANCE;
	}
}
