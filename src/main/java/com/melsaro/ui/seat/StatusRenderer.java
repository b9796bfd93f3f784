/*
 * For each entity with a speech bubble and a position, draws the bubble's text in the chat font.
 * The text is centred on a 72-wide frame that starts at the position's x, and sits one line height
 * plus a 4-unit gap from its y. Nothing is drawn until setBatch has supplied a batch, and empty or
 * null texts are skipped.
 */
package com.melsaro.ui.seat;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ecs.Entity;
import com.ecs.Family;
import com.ecs.systems.EntitySystem;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SpeechBubble;

/**
 * Draws the seats' chat texts above their avatars, centred on the 72-wide frame.
 */
public class StatusRenderer extends EntitySystem {

	private static final float FRAME_WIDTH = 72.0f;
	private static final float GAP = 4.0f;

	private SpriteBatch batch;

	public StatusRenderer() {
		super(Family.getFor(SpeechBubble.class, PositionComponent.class));
	}

	@Override
	public void setBatch(SpriteBatch batch) {
		this.batch = batch;
	}

	@Override
	protected void processEntity(Entity entity) {
		String text = entity.getComponent(SpeechBubble.class).text;
		if (batch == null || text == null || text.length() == 0) {
			return;
		}
		PositionComponent position = entity.getComponent(PositionComponent.class);
		BitmapFont font = Fonts.getChatFont();
		float width = font.getBounds(text).width;
		// Example: a 40-wide text starts at position.x + 16, since (72 - 40) / 2 = 16. A text
		// wider than 72 starts left of x.
		font.draw(batch, text, position.x + (FRAME_WIDTH - width) / 2, position.y - font.getLineHeight() - GAP);
	}
}
