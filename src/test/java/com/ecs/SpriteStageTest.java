/*
 * Unit tests of the entity stage: tweened movement under the motion system, and the timing of
 * group removal after deletion.
 */
package com.ecs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ecs.managers.EntityGroup;
import com.game.ui.avatar.MotionSystem;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.Tweens;

public class SpriteStageTest {

	private final SpriteStage stage = new SpriteStage();

	private void frame(float delta) {
		stage.act(delta);
		stage.process();
	}

	@Test
	public void aCardMovesFromItsStartByTheChangeAfterItsDelay() {
		stage.addSystem(new MotionSystem());
		Entity card = stage.createEntity();
		PositionComponent position = new PositionComponent(0, 0);
		card.addComponent(position);
		card.addToWorld();
		// The asserted positions fit x waiting 0.5 s and then moving 50 over 1 s, while y moves
		// -40 over 1 s from the start: at 0.25 s x=100 and y=200-10=190; at 1 s x=100+25=125 and
		// y=160; at 2 s x=150 and y stays 160.
		Tweens.move(card, 100, 200, 50, -40, 0.5f, 0, 1, 1, Easing.Linear, Easing.Linear);

		frame(0.25f);
		assertEquals(100, position.x, 0.001f);
		assertEquals(190, position.y, 0.001f);
		frame(0.75f);
		assertEquals(125, position.x, 0.001f);
		assertEquals(160, position.y, 0.001f);
		frame(1);
		assertEquals(150, position.x, 0.001f);
		assertEquals(160, position.y, 0.001f);
	}

	@Test
	public void aDeletedEntityLeavesItsGroupAtTheNextStep() {
		EntityGroup groups = new EntityGroup();
		stage.setManager(groups);
		Entity card = stage.createEntity();
		card.addToWorld();
		groups.add(card, "cards");
		frame(0.1f);
		assertEquals(1, stage.getManager(EntityGroup.class).getEntities("cards").size);

		card.deleteFromWorld();
		// Deletion is deferred: the group still holds the entity until the next frame.
		assertEquals(1, groups.getEntities("cards").size);
		frame(0.1f);
		assertEquals(0, groups.getEntities("cards").size);
	}
}
