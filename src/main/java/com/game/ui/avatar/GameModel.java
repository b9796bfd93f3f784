/*
 * Turns a tap on the table into a profile view: touchDown unprojects the touch and walks the
 * entities that have bounds from last to first. The first one whose bounds contain the point and
 * that carries a PlayerComponent or a SeatComponent has its name, avatar and vip flag shown on the
 * screen, then its statistics are requested and the touch is consumed. Entities with bounds but
 * neither component are passed over, so one beneath them can still be hit.
 */
package com.game.ui.avatar;

import com.b.a.a.ui.LobbyScreen;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.BoundsComponent;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.valtavik.core.UserId;

/**
 * Table input: a tap on a seated player's avatar opens that player's profile on the screen and
 * asks the server for the player's statistics. An input processor of the screen's multiplexer.
 */
public class GameModel extends EntitySystem implements InputProcessor {

	private final Camera camera;
	private final Rectangle viewport;
	private final LobbyScreen screen;
	private final Vector3 touch = new Vector3();

	public GameModel(Camera camera, Rectangle viewport, LobbyScreen screen) {
		super(Family.getFor(BoundsComponent.class));
		this.camera = camera;
		this.viewport = viewport;
		this.screen = screen;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touch.set(screenX, screenY, 0);
		camera.unproject(touch, viewport.x, viewport.y, viewport.width, viewport.height);
		Array<Entity> actives = getActives();
		// Walking backwards gives entities later in the list the first claim on the touch.
		for (int i = actives.size - 1; i >= 0; i--) {
			Entity entity = actives.get(i);
			if (!entity.getComponent(BoundsComponent.class).bounds.contains(touch.x, touch.y)) {
				continue;
			}
			UserId userId = entity.getComponent(UserId.class);
			// Without a UserId, both screen calls get an empty id.
			String id = userId == null ? "" : userId.value;
			PlayerComponent player = entity.getComponent(PlayerComponent.class);
			SeatComponent seat = entity.getComponent(SeatComponent.class);
			// A PlayerComponent is preferred when an entity has both.
			if (player != null) {
				screen.showUserInfo(player.name, id, player.avatarId, player.vip);
			} else if (seat != null) {
				screen.showUserInfo(seat.name, id, seat.avatarKey, seat.vip);
			} else {
				// This entity does not consume the touch; the search goes on.
				continue;
			}
			// Asked only after the profile is shown, with the same id.
			screen.requestUserStatistic(id);
			return true;
		}
		// Nothing hit: the multiplexer passes the touch on.
		return false;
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
