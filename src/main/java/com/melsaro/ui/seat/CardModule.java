package com.melsaro.ui.seat;

import com.ecs.Entity;
import com.game.ui.avatar.VisualRenderer;
import com.valtavik.client.game.component.CardSide;
import com.valtavik.core.Visual;

/**
 * Draws the cards held by the seats, above the seats: hole cards, Xì tố and Liêng hands, Mậu binh hands.
 */
public class CardModule extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.CARD && !(visual.tag instanceof CardSide)
				&& !ButtonRenderer.isCommunity(visual.tag);
	}
}
