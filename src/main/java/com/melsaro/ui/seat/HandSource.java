package com.melsaro.ui.seat;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.game.ui.avatar.Board;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.Easing;
import com.valtavik.core.Tweening;
import com.valtavik.core.Tweens;
import com.valtavik.core.Visual;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The local player's Mậu binh hand while it is arranged: the player's own cards (seat 0) that
 * stay on the table, in slot order: the bottom row first, each row from left to right. A tap
 * picks a card, raising it; a tap on a second card swaps the two. An input processor of the
 * screen's multiplexer.
 */
public class HandSource extends EntitySystem implements InputProcessor {

	public static final float RAISE = 20.0f;
	public static final float SWAP_TIME = 0.1f;

	/** The hand's entities, in the order of {@link #getCards()}. */
	public final List<Entity> cardEntities = new ArrayList<Entity>();
	/** Where each slot of the hand is, in the same order. */
	public float[] slotX = new float[0];
	public float[] slotY = new float[0];

	private final Camera camera;
	private final Rectangle viewport;
	private final Vector3 touch = new Vector3();
	private Entity picked;

	public HandSource(Camera camera, Rectangle viewport) {
		super(Family.getFor(Visual.class, PositionComponent.class));
		this.camera = camera;
		this.viewport = viewport;
	}

	/** The card ids of the hand, slot by slot. */
	public List<Integer> getCards() {
		arrange();
		List<Integer> cards = new ArrayList<Integer>(cardEntities.size());
		for (Entity entity : cardEntities) {
			cards.add(Integer.valueOf(entity.getComponent(Visual.class).cardId));
		}
		return cards;
	}

	/**
	 * Reads the hand again from the table, ordering it by where each card is going: row by row
	 * from the bottom, each row from left to right.
	 */
	public void arrange() {
		cardEntities.clear();
		Array<Entity> actives = getActives();
		for (int i = 0; i < actives.size; i++) {
			Entity entity = actives.get(i);
			Visual visual = entity.getComponent(Visual.class);
			if (visual.kind == Visual.Kind.CARD && visual.seat == 0 && visual.lifetime <= 0
					&& visual.tag == CardAnimation.BAI_NGUOI_CHOI) {
				cardEntities.add(entity);
			}
		}
		Collections.sort(cardEntities, new Comparator<Entity>() {
			@Override
			public int compare(Entity a, Entity b) {
				int row = Float.compare(targetY(b), targetY(a));
				return row != 0 ? row : Float.compare(targetX(a), targetX(b));
			}
		});
		slotX = new float[cardEntities.size()];
		slotY = new float[cardEntities.size()];
		for (int i = 0; i < cardEntities.size(); i++) {
			Entity entity = cardEntities.get(i);
			slotX[i] = targetX(entity);
			slotY[i] = targetY(entity);
		}
	}

	/** Where the card is going in y, a picked card at its row. */
	private float targetY(Entity entity) {
		Tweening tweening = entity.getComponent(Tweening.class);
		float y = tweening != null && tweening.y.isActive() ? tweening.y.target()
				: entity.getComponent(PositionComponent.class).y;
		return entity == picked ? y + RAISE : y;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		arrange();
		touch.set(screenX, screenY, 0);
		camera.unproject(touch, viewport.x, viewport.y, viewport.width, viewport.height);
		int hit = -1;
		for (int i = 0; i < cardEntities.size(); i++) {
			if (Board.contains(cardEntities.get(i), touch.x, touch.y)) {
				hit = i;
			}
		}
		if (hit < 0) {
			return false;
		}
		Entity entity = cardEntities.get(hit);
		if (picked == null) {
			picked = entity;
			entity.getComponent(PositionComponent.class).y -= RAISE;
			return true;
		}
		int from = cardEntities.indexOf(picked);
		Entity first = picked;
		picked = null;
		first.getComponent(PositionComponent.class).y += RAISE;
		if (from >= 0 && from != hit) {
			moveTo(first, slotX[hit], slotY[hit]);
			moveTo(entity, slotX[from], slotY[from]);
		}
		arrange();
		return true;
	}

	@Override
	public void deleted(Entity entity) {
		super.deleted(entity);
		cardEntities.remove(entity);
		if (entity == picked) {
			picked = null;
		}
	}

	private static void moveTo(Entity entity, float x, float y) {
		PositionComponent position = entity.getComponent(PositionComponent.class);
		Tweens.move(entity, position.x, position.y, x - position.x, y - position.y, 0, 0, SWAP_TIME, SWAP_TIME,
				Easing.Linear, Easing.Linear);
	}

	private static float targetX(Entity entity) {
		Tweening tweening = entity.getComponent(Tweening.class);
		return tweening != null && tweening.x.isActive() ? tweening.x.target()
				: entity.getComponent(PositionComponent.class).x;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
