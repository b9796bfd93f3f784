package com.valtavik.cards.core.table.system;

import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.SortState;

/**
 * Shows each seat's arranging state: a seat still arranging its hand (or arranging it again) is
 * dimmed, and lights up once it has shown its cards.
 */
public class TableFrame extends EntitySystem {

	public static final float ARRANGING = 0.3f;

	public TableFrame() {
		super(Family.getFor(PlayerComponent.class, AlphaComponent.class));
	}

	@Override
	protected void processEntity(Entity entity) {
		SortState state = entity.getComponent(PlayerComponent.class).sortState;
		boolean arranging = state == SortState.SORTING || state == SortState.SORT_AGAIN;
		entity.getComponent(AlphaComponent.class).alpha = arranging ? ARRANGING : 1.0f;
	}
}
