package com.game.ui.avatar;

import com.ecs.Entity;
import com.valtavik.core.Visual;

/**
 * Draws the effects and banners of animation.pack.
 */
public class ActionLayer extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.ANIMATION;
	}
}
