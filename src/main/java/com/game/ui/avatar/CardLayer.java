/*
 * Draws only shown CARD visuals; the base class picks each region by card id.
 */
package com.game.ui.avatar;

import com.ecs.Entity;
import com.valtavik.core.Visual;

/**
 * Draws the cards of cards.pack.
 */
public class CardLayer extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.CARD;
	}
}
