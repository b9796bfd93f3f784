/*
 * Each frame, for entities with a Tweening and a position, steps the active x and y tweens by the
 * world delta and writes them to the position.
 */
package com.game.ui.avatar;

import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.Tweening;

/**
 * Runs the move tweens: each frame the position follows its x and y tweens.
 */
public class MotionSystem extends EntitySystem {

	public MotionSystem() {
		super(Family.getFor(Tweening.class, PositionComponent.class));
	}

	@Override
	protected void processEntity(Entity entity) {
		Tweening tweening = entity.getComponent(Tweening.class);
		PositionComponent position = entity.getComponent(PositionComponent.class);
		// Each axis is checked on its own, so one can finish while the other still moves.
		if (tweening.x.isActive()) {
			position.x = tweening.x.step(world.getDelta());
		}
		if (tweening.y.isActive()) {
			position.y = tweening.y.step(world.getDelta());
		}
	}
}
