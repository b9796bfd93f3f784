package com.valtavik.core;

import com.badlogic.gdx.graphics.Color;

/**
 * Text colours shared by the lobby and table screens.
 */
public final class Colors {
	/** Checked tabs, dialog titles and the player's balance. */
	public static final Color accent = new Color(1f, 0.84f, 0f, 1f);
	/** Captions under the menu icons and the statistics rows. */
	public static final Color muted = new Color(0.78f, 0.8f, 0.85f, 1f);
	/** Tab text, room numbers and the fee of a room. */
	public static final Color highlight = new Color(1f, 0.75f, 0.25f, 1f);
	/** Column headers of the room list. */
	public static final Color labelPrimary = new Color(1f, 0.95f, 0.8f, 1f);
	/** The game name in a corner of the table. */
	public static final Color titleColor = new Color(1f, 1f, 1f, 0.5f);

	private Colors() {
	}
}
