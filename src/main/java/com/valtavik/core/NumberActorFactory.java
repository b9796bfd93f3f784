package com.valtavik.core;

import com.ecs.Entity;
import com.ecs.SpriteStage;
import com.valtavik.client.game.component.Align;

/** ActorFactory under the name some screens use; createNumber is createText. */
public class NumberActorFactory extends ActorFactory {

	public static Entity createNumber(SpriteStage world, float x, float y, float lifetime, float delay, String text,
			String font, float scale, Align align, int seat) {
		return createText(world, x, y, lifetime, delay, text, font, scale, align, seat);
	}
}
