package com.valtavik.game.device;

/**
 * Platform actions started from the game by name (for example the hotline call).
 */
public interface FxLayer {
	void playEffect(String name, FxCallback callback);

	void stopEffect(String name, FxCallback callback);

	void playEffect(String name, String command, FxCallback callback);
}
