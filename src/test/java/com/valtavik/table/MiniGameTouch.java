package com.valtavik.table;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

/** Touches as the stage delivers them: to whatever the stage hits where the touch goes down. */
final class MiniGameTouch {

	private MiniGameTouch() {
	}

	/** A tap on the actor's centre, down then up. */
	static void tap(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor target = hit(actor, at);
		fire(target, InputEvent.Type.touchDown, at);
		fire(target, InputEvent.Type.touchUp, at);
	}

	/** Grabs a vertical slider's knob where it is drawn and drags it to the middle of the track. */
	static void dragKnobToMiddle(Slider slider) {
		float knob = slider.getStyle().knob.getMinHeight();
		Vector2 from = slider.localToStageCoordinates(new Vector2(slider.getWidth() / 2, knob / 2 + slider.getPercent() * (slider.getHeight() - knob)));
		Vector2 to = slider.localToStageCoordinates(new Vector2(slider.getWidth() / 2, slider.getHeight() / 2));
		Actor target = hit(slider, from);
		fire(target, InputEvent.Type.touchDown, from);
		fire(target, InputEvent.Type.touchDragged, to);
		fire(target, InputEvent.Type.touchUp, to);
	}

	private static Actor hit(Actor actor, Vector2 at) {
		Actor target = actor.getStage().hit(at.x, at.y, true);
		assertTrue("nothing touchable of " + actor + " at " + at + ": " + target + " / " + (target == null ? null : target.getParent()), target != null && target.isDescendantOf(actor));
		return target;
	}

	private static void fire(Actor target, InputEvent.Type type, Vector2 at) {
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStage(target.getStage());
		event.setStageX(at.x);
		event.setStageY(at.y);
		event.setPointer(0);
		event.setButton(0);
		target.fire(event);
	}
}
