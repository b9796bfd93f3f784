/*
 * Draws only shown CHIP visuals; the base class picks the coin region from CardState.
 */
package com.game.ui.avatar;

import com.ecs.Entity;
import com.valtavik.core.Visual;

/**
 * Draws the chips of coin.pack.
 */
public class CoinRenderer extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.CHIP;
	}
}
