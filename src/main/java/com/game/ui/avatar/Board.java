/*
 * Manages the local player's hand, the touchable entities among those with a Visual and a
 * position, each known by its cardId. touchDown unprojects the touch, picks the topmost card under
 * it, toggles its selection and tells every listener. Picking a card saves its rest y in restY and
 * raises it by RAISE; dropping it puts it back at the saved y, so selected and restY always change
 * together. deleted and refresh drop entries for cards that have left the hand. Hint marks are set
 * on the card's Alpha component, which VisualRenderer tints.
 */
package com.game.ui.avatar;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntFloatMap;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardMark;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.core.Visual;

import java.util.ArrayList;
import java.util.List;

/**
 * The local player's hand: the touchable cards. A tap picks or drops a card (one at a time in
 * single choice); a picked card stands {@link #RAISE} higher. Hint cards are marked. The board is
 * an input processor of the screen's multiplexer.
 */
public class Board extends EntitySystem implements InputProcessor {

	/** How far a picked card is raised. */
	public static final float RAISE = 20.0f;

	private final Camera camera;
	private final Rectangle viewport;
	private final Vector3 touch = new Vector3();
	/**
	 * Card ids in the order they were picked; each one has its rest y in restY.
	 */
	private final List<Integer> selected = new ArrayList<Integer>();
	/**
	 * Card id to y before raising; deselecting restores this stored y instead of adding RAISE
	 * back.
	 */
	private final IntFloatMap restY = new IntFloatMap();
	private final List<BoardListener> listeners = new ArrayList<BoardListener>();
	private ChoiceMode choiceMode = ChoiceMode.SINGLE_CHOICE;
	/**
	 * False until setEnabled(true); touchDown ignores every touch while it is false.
	 */
	private boolean enabled;

	public Board(Camera camera, Rectangle viewport) {
		super(Family.getFor(Visual.class, PositionComponent.class));
		this.camera = camera;
		this.viewport = viewport;
	}

	public void setChoiceMode(ChoiceMode choiceMode) {
		this.choiceMode = choiceMode;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void addListener(BoardListener listener) {
		// Null and duplicate listeners are ignored, so each listener hears a change once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(BoardListener listener) {
		listeners.remove(listener);
	}

	public List<Integer> getSelectedCards() {
		// A copy, so callers cannot change the selection behind the board's back.
		return new ArrayList<Integer>(selected);
	}

	/**
	 * Listeners are not told of these changes. Cards not in the hand or already picked are
	 * skipped; single choice only clears the earlier selection first and raises every card passed
	 * in.
	 */
	public void selectCards(List<Integer> cards) {
		if (choiceMode == ChoiceMode.SINGLE_CHOICE) {
			deselectCards(getSelectedCards());
		}
		for (Integer card : cards) {
			Entity entity = find(card.intValue());
			if (entity != null && !selected.contains(card)) {
				raise(entity, card.intValue());
			}
		}
	}

	public void deselectCards(List<Integer> cards) {
		// Iterates a copy, so passing the selected list itself still works while entries are
		// removed.
		for (Integer card : new ArrayList<Integer>(cards)) {
			if (selected.remove(card)) {
				Entity entity = find(card.intValue());
				if (entity != null) {
					// raise saves the y before adding the card to selected, so a picked card
					// always finds its stored y here.
					entity.getComponent(PositionComponent.class).y = restY.get(card.intValue(), 0);
				}
				// Dropped even when the entity is gone, keeping restY in step with selected.
				restY.remove(card.intValue(), 0);
			}
		}
	}

	/** Marks the cards the player may take or lay. */
	public void highlightCards(List<Integer> cards) {
		for (Integer card : cards) {
			mark(card.intValue(), CardMark.MARK);
		}
	}

	/** Takes the marks off the given hint cards. */
	public void collect(List<Integer> cards) {
		for (Integer card : cards) {
			mark(card.intValue(), CardMark.NORMAL);
		}
	}

	/** The number of cards in the hand. */
	public int getPileSize() {
		int count = 0;
		// Every touchable active entity counts, shown or not.
		Array<Entity> actives = getActives();
		for (int i = 0; i < actives.size; i++) {
			if (actives.get(i).getComponent(Visual.class).touchable) {
				count++;
			}
		}
		return count;
	}

	/** Forgets picked cards that have left the hand. */
	public void refresh() {
		// A copy, because entries are removed while looping.
		for (Integer card : new ArrayList<Integer>(selected)) {
			if (find(card.intValue()) == null) {
				selected.remove(card);
				restY.remove(card.intValue(), 0);
			}
		}
	}

	@Override
	public void deleted(Entity entity) {
		super.deleted(entity);
		Visual visual = entity.getComponent(Visual.class);
		// Keeps selected and restY free of cards whose entity has left the world, even before
		// refresh runs.
		if (visual != null && visual.touchable) {
			selected.remove(Integer.valueOf(visual.cardId));
			restY.remove(visual.cardId, 0);
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!enabled) {
			return false;
		}
		touch.set(screenX, screenY, 0);
		// Turns screen pixels into world coordinates of the camera inside the viewport.
		camera.unproject(touch, viewport.x, viewport.y, viewport.width, viewport.height);
		Entity hit = null;
		float hitZ = 0;
		float hitX = 0;
		Array<Entity> actives = getActives();
		for (int i = 0; i < actives.size; i++) {
			Entity entity = actives.get(i);
			Visual visual = entity.getComponent(Visual.class);
			PositionComponent position = entity.getComponent(PositionComponent.class);
			if (!visual.touchable || !visual.isShown() || !contains(entity, touch.x, touch.y)) {
				continue;
			}
			// Topmost wins: higher z first, then greater x; two cards at z 1 and x 100 and 120
			// that both contain the touch give the one at 120, the one drawn over it.
			if (hit == null || position.z > hitZ || position.z == hitZ && position.x > hitX) {
				hit = entity;
				hitZ = position.z;
				hitX = position.x;
			}
		}
		if (hit == null) {
			return false;
		}
		int card = hit.getComponent(Visual.class).cardId;
		// A tap toggles: an unpicked card becomes picked, a picked one is dropped.
		boolean nowSelected = !selected.contains(Integer.valueOf(card));
		if (nowSelected) {
			// Single choice drops the earlier pick before raising the new card; multiple choice
			// just adds it.
			if (choiceMode == ChoiceMode.SINGLE_CHOICE) {
				deselectCards(getSelectedCards());
			}
			raise(hit, card);
		} else {
			List<Integer> one = new ArrayList<Integer>();
			one.add(Integer.valueOf(card));
			deselectCards(one);
		}
		// A copy, so a listener may add or remove listeners from inside the callback.
		for (BoardListener listener : new ArrayList<BoardListener>(listeners)) {
			listener.onCardSelected(card, nowSelected);
		}
		// Consuming the touch keeps later processors of the multiplexer from seeing it.
		return true;
	}

	private void raise(Entity entity, int card) {
		PositionComponent position = entity.getComponent(PositionComponent.class);
		// Saved before the move so deselecting can restore it.
		restY.put(card, position.y);
		// Subtracting lifts the card on the y-down camera.
		position.y -= RAISE;
		selected.add(Integer.valueOf(card));
	}

	private void mark(int card, CardMark mark) {
		Entity entity = find(card);
		// A card not in the hand or without an Alpha component is left alone.
		Alpha alpha = entity == null ? null : entity.getComponent(Alpha.class);
		if (alpha != null) {
			alpha.mark = mark;
		}
	}

	private Entity find(int card) {
		Array<Entity> actives = getActives();
		for (int i = 0; i < actives.size; i++) {
			Visual visual = actives.get(i).getComponent(Visual.class);
			// Non-touchable visuals with the same card id are not matched.
			if (visual.touchable && visual.cardId == card) {
				return actives.get(i);
			}
		}
		return null;
	}

	/** Whether the point lies on the card as drawn, scaled about its centre. */
	public static boolean contains(Entity entity, float x, float y) {
		PositionComponent position = entity.getComponent(PositionComponent.class);
		ScaleComponent scaleComponent = entity.getComponent(ScaleComponent.class);
		float scale = scaleComponent == null ? 1 : scaleComponent.scale;
		// Scaling about the centre: card width 80, scale 0.5 and x 100 give a left edge of 120 and
		// a right edge of 160.
		float left = position.x + Visual.cardWidth / 2 * (1 - scale);
		float top = position.y + Visual.cardHeight / 2 * (1 - scale);
		return x >= left && x < left + Visual.cardWidth * scale && y >= top && y < top + Visual.cardHeight * scale;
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
		// The remaining events are not consumed, so other processors of the multiplexer get them.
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
