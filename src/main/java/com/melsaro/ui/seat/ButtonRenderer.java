package com.melsaro.ui.seat;

import com.ecs.Entity;
import com.game.ui.avatar.VisualRenderer;
import com.valtavik.client.game.component.CardKind;
import com.valtavik.core.Visual;

/**
 * Draws the community cards of the poker table (flop, face-down flop, turn, river).
 */
public class ButtonRenderer extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.CARD && isCommunity(visual.tag);
	}

	static boolean isCommunity(Object tag) {
		return tag == CardKind.FLOP_CARD || tag == CardKind.DOWN_FLOP_CARD || tag == CardKind.TURN_CARD
				|| tag == CardKind.RIVER_CARD;
	}
}
