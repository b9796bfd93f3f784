/*
 * Each frame, for entities with a SpeechBubble, times how long the current text has been shown and
 * sets it to null after SHOW_TIME seconds. The text last seen and its elapsed time are kept per
 * entity by identity; a different text object restarts the count, and an empty or null text or a
 * deleted entity drops both entries.
 */
package com.game.ui.avatar;

import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.SpeechBubble;

import java.util.IdentityHashMap;

/**
 * Clears a seat's chat text once it has been shown for {@link #SHOW_TIME} seconds; a new text
 * starts the time again.
 */
public class PlayerTimerSystem extends EntitySystem {

	public static final float SHOW_TIME = 5.0f;

	/**
	 * Compared by reference, so assigning an equal but new string restarts the time.
	 */
	private final IdentityHashMap<Entity, String> texts = new IdentityHashMap<Entity, String>();
	private final IdentityHashMap<Entity, Float> shownFor = new IdentityHashMap<Entity, Float>();

	public PlayerTimerSystem() {
		super(Family.getFor(SpeechBubble.class));
	}

	@Override
	protected void processEntity(Entity entity) {
		SpeechBubble bubble = entity.getComponent(SpeechBubble.class);
		if (bubble.text == null || bubble.text.length() == 0) {
			forget(entity);
			return;
		}
		if (texts.get(entity) != bubble.text) {
			texts.put(entity, bubble.text);
			shownFor.put(entity, Float.valueOf(0));
		}
		// At a delta of 0.016 the text is cleared after about 313 frames.
		float time = shownFor.get(entity).floatValue() + world.getDelta();
		if (time >= SHOW_TIME) {
			// The next frame then finds no text and forgets the entity.
			bubble.text = null;
			forget(entity);
		} else {
			shownFor.put(entity, Float.valueOf(time));
		}
	}

	@Override
	public void deleted(Entity entity) {
		super.deleted(entity);
		forget(entity);
	}

	private void forget(Entity entity) {
		texts.remove(entity);
		shownFor.remove(entity);
	}
}
