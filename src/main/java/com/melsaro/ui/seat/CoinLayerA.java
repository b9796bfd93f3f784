package com.melsaro.ui.seat;

import com.ecs.Entity;
import com.game.ui.avatar.VisualRenderer;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.core.Visual;

/**
 * Draws the standing chips: bets and the pot, below the seats.
 */
public class CoinLayerA extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.CHIP && visual.tag != CardMotion.FLY;
	}
}
