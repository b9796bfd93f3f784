package com.melsaro.ui.seat;

import com.badlogic.gdx.utils.Array;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.Visual;

/**
 * Keeps the Mậu binh cards in their layers: once marked dirty, cards brought to the table layer
 * are drawn above the players' cards.
 */
public class ControlsActor extends EntitySystem {

	/** Depth of the cards on the table layer. */
	public static final float TABLE_DEPTH = 100.0f;

	/** Set when a card changed layer. */
	public boolean dirty;

	public ControlsActor() {
		super(Family.getFor(Alpha.class, PositionComponent.class, Visual.class));
	}

	@Override
	public void process() {
		if (!dirty) {
			return;
		}
		dirty = false;
		Array<Entity> actives = getActives();
		for (int i = 0; i < actives.size; i++) {
			Entity entity = actives.get(i);
			if (entity.getComponent(Visual.class).kind != Visual.Kind.CARD) {
				continue;
			}
			boolean onTable = entity.getComponent(Alpha.class).type == CardAnimation.BAI_TREN_BAN;
			entity.getComponent(PositionComponent.class).z = onTable ? TABLE_DEPTH : 0;
		}
	}
}
