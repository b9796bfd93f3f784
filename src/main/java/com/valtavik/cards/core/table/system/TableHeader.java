package com.valtavik.cards.core.table.system;

import com.badlogic.gdx.utils.Array;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.PlayerComponent;

/**
 * Keeps the host mark on the seat the screen made active: once a seat is active, the seats'
 * host flags follow their active flags.
 */
public class TableHeader extends EntitySystem {

	public TableHeader() {
		super(Family.getFor(PlayerComponent.class));
	}

	@Override
	public void process() {
		Array<Entity> actives = getActives();
		boolean anyActive = false;
		for (int i = 0; i < actives.size; i++) {
			if (actives.get(i).getComponent(PlayerComponent.class).active) {
				anyActive = true;
			}
		}
		if (!anyActive) {
			return;
		}
		for (int i = 0; i < actives.size; i++) {
			PlayerComponent player = actives.get(i).getComponent(PlayerComponent.class);
			player.isHost = player.active;
		}
	}
}
