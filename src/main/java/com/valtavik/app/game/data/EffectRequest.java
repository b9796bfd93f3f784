package com.valtavik.app.game.data;

/**
 * A level-up animation waiting for the one that plays: where it centres and the level it shows.
 */
public class EffectRequest {
	public final float x;
	public final float y;
	public final int level;

	public EffectRequest(float x, float y, int level) {
		this.x = x;
		this.y = y;
		this.level = level;
	}
}
