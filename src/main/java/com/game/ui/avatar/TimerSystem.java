package com.game.ui.avatar;

import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.core.Visual;

/**
 * Counts down the start delays: an entity is drawn once its delay has run out.
 */
public class TimerSystem extends EntitySystem {

	public TimerSystem() {
		super(Family.getFor(Visual.class));
	}

	@Override
	protected void processEntity(Entity entity) {
		Visual visual = entity.getComponent(Visual.class);
		if (visual.delay > 0) {
			visual.delay -= world.getDelta();
		}
	}
}
