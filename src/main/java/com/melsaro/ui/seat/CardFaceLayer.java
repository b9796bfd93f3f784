package com.melsaro.ui.seat;

import com.ecs.Entity;
import com.game.ui.avatar.VisualRenderer;
import com.valtavik.client.game.component.CardSide;
import com.valtavik.core.Visual;

/**
 * Draws the face-down cards being dealt to the seats.
 */
public class CardFaceLayer extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.CARD && visual.tag instanceof CardSide;
	}
}
