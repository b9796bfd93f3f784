/*
 * Each frame, for entities with a Tweening and an Alpha, steps the alpha tween by the world delta
 * and writes the value; an inactive tween leaves the alpha as it is.
 */
package com.game.ui.avatar;

import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.core.Tweening;

/**
 * Runs the fade tweens: each frame the alpha follows its tween.
 */
public class FadeSystem extends EntitySystem {

	public FadeSystem() {
		super(Family.getFor(Tweening.class, Alpha.class));
	}

	@Override
	protected void processEntity(Entity entity) {
		Tweening tweening = entity.getComponent(Tweening.class);
		if (tweening.alpha.isActive()) {
			entity.getComponent(Alpha.class).value = tweening.alpha.step(world.getDelta());
		}
	}
}
