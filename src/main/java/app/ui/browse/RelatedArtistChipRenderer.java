package app.ui.browse;

import com.ixrolin.xiang.data.dto.RelatedArtistChipDto;

import k1.q_2;

import qf.x_2;

import y0.o_2;

/**
 * Kind 0 draws RelatedArtistChip, and any other value draws RelatedArtistRow. Both get the same
 * DTO, callbacks and modifier.
 */
public final class RelatedArtistChipRenderer implements dg.e_2 {
	public final dg.c_2 onClick;
	public final dg.c_2 onLongClick;
	public final q_2 modifier;
	// Selects which composable is rendered
	public final int kind;
	public final RelatedArtistChipDto relatedArtistChipDto;

	/**
	 * updateChangedFlags is accepted but not stored.
	 */
	public RelatedArtistChipRenderer(RelatedArtistChipDto relatedArtistChipDto, dg.c_2 relatedArtistClick, dg.c_2 relatedArtistLongClick, q_2 modifier, int updateChangedFlags, int kind) {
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
				RelatedArtistChips.RelatedArtistChip(relatedArtistChipDto, onClick, onLongClick, modifier,
						(o_2) composer,
						y0.e_2.Z(1));
				break;
			default:
				((Integer) changed).intValue();
				// Passes 3073 where the chip branch passes 1. Keep these distinct when editing
				// either branch.
				RelatedArtistRows.RelatedArtistRow(relatedArtistChipDto, onClick, onLongClick, modifier,
						(o_2) composer,
						y0.e_2.Z(3073));
				break;
		}
		return x_2.a;
	}
}
