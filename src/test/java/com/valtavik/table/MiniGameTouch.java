package com.valtavik.table;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

/** A tap on an actor's centre as the stage delivers it: to whatever the stage hits there, down then up. */
final class MiniGameTouch {

	private MiniGameTouch() {
	}

	static void tap(Actor actor) {
		Stage stage = actor.getStage();
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor target = stage.hit(at.x, at.y, true);
		assertTrue("nothing touchable of " + actor + " at " + at + ": " + target + " / " + (target == null ? null : target.getParent()), target != null && target.isDescendantOf(actor));
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(stage);
			event.setStageX(at.x);
			event.setStageY(at.y);
			event.setPointer(0);
			event.setButton(0);
			target.fire(event);
		}
	}
}
