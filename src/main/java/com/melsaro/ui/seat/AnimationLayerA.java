package com.melsaro.ui.seat;

import com.ecs.Entity;
import com.game.ui.avatar.VisualRenderer;
import com.valtavik.core.Visual;

/**
 * Draws the turning lights behind the seats.
 */
public class AnimationLayerA extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.ANIMATION && visual.spin;
	}
}
