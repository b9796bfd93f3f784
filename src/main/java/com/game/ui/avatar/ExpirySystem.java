package com.game.ui.avatar;

import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.core.Visual;

/**
 * Removes entities whose lifetime has run out; a lifetime of 0 or less keeps them.
 */
public class ExpirySystem extends EntitySystem {

	public ExpirySystem() {
		super(Family.getFor(Visual.class));
	}

	@Override
	protected void processEntity(Entity entity) {
		Visual visual = entity.getComponent(Visual.class);
		if (visual.lifetime <= 0) {
			return;
		}
		visual.lifetime -= world.getDelta();
		if (visual.lifetime <= 0) {
			entity.deleteFromWorld();
		}
	}
}
