/*
 * Each frame, for entities with a Tweening and a ScaleComponent, steps the active scale tween by
 * the world delta and writes the result as the scale.
 */
package com.game.ui.avatar;

import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.core.Tweening;

/**
 * Runs the scale tweens: each frame the scale follows its tween.
 */
public class ScaleSystem extends EntitySystem {

	public ScaleSystem() {
		super(Family.getFor(Tweening.class, ScaleComponent.class));
	}

	@Override
	protected void processEntity(Entity entity) {
		Tweening tweening = entity.getComponent(Tweening.class);
		if (tweening.scale.isActive()) {
			entity.getComponent(ScaleComponent.class).scale = tweening.scale.step(world.getDelta());
		}
	}
}
