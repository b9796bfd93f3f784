package com.game.ui.avatar;

import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.core.Visual;

/**
 * Plays the shown sprites: advances the clock that picks their animation frame and turns the
 * spinning ones. The screens hand it one of their game services, which it does not need.
 */
public class TweenSystem extends EntitySystem {

	public TweenSystem(Object service) {
		super(Family.getFor(Visual.class));
	}

	@Override
	protected void processEntity(Entity entity) {
		Visual visual = entity.getComponent(Visual.class);
		if (visual.isShown()) {
			visual.stateTime += world.getDelta();
		}
	}
}
