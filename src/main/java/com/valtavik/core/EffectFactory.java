/*
 * Lets screens build effect entities through a method named create. Every argument passes
 * unchanged, in the same order, to ActorFactory's createSprite.
 */
package com.valtavik.core;

import com.ecs.Entity;
import com.ecs.SpriteStage;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Layer;

/** ActorFactory under the name some screens use; create is createSprite. */
public class EffectFactory extends ActorFactory {

	public static Entity create(SpriteStage world, float x, float y, String region, int frames, ActorMode mode,
			Layer layer, float duration, float lifetime, float delay, boolean spin, int seat) {
		// Duration, lifetime and delay are all floats, so swapping them here would still compile.
		return createSprite(world, x, y, region, frames, mode, layer, duration, lifetime, delay, spin, seat);
	}
}
