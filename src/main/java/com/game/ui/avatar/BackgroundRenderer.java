package com.game.ui.avatar;

import com.ecs.Entity;
import com.valtavik.core.Visual;

/**
 * Draws the table sprites of scene.pack: table, chairs, dealer.
 */
public class BackgroundRenderer extends VisualRenderer {

	@Override
	protected boolean accepts(Entity entity, Visual visual) {
		return visual.kind == Visual.Kind.SPRITE;
	}
}
