package com.valtavik.core;

import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;

/**
 * What an entity shows and for how long: the atlas region (or card id, or text) drawn by the
 * render systems, the delay before it shows and the time it lives.
 */
public class Visual {

	public enum Kind {
		/** A still table sprite of scene.pack. */
		SPRITE,
		/** An effect or banner of animation.pack, possibly with frames. */
		ANIMATION,
		/** A card of cards.pack, region "card" indexed by id; id 52 is the back. */
		CARD,
		/** A number or text drawn with numbers.pack glyphs. */
		TEXT,
		/** A chip of coin.pack. */
		CHIP
	}

	public static final int CARD_BACK = 52;

	/** Size of an unscaled card region, taken from the card atlas when it is loaded. */
	public static float cardWidth = 60.0f;
	public static float cardHeight = 80.0f;

	public Kind kind;
	public String region;
	public int frames = 1;
	public float frameDuration = 0.1f;
	/** Seconds this entity has been shown; drives frames and spin. */
	public float stateTime;
	public int cardId = -1;
	/** Whether the local player may pick this card. */
	public boolean touchable;
	public String text;
	public String font;
	public Align align = Align.LEFT;
	public ActorMode mode = ActorMode.NORMAL;
	/** The layer, card place, slot or motion the entity was made for. */
	public Object tag;
	/** Degrees the sprite is turned by about its centre. */
	public float rotation;
	/** Turns slowly about its centre (the light behind a winner). */
	public boolean spin;
	public int seat;
	/** Seconds left before it shows. */
	public float delay;
	/** Seconds left to live, counted from creation; 0 or less means for good. */
	public float lifetime = -1;

	public boolean isShown() {
		return delay <= 0;
	}
}
