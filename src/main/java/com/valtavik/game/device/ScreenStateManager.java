package com.valtavik.game.device;

public interface ScreenStateManager {
	/**
	 * Makes the handler receive the hardware back and menu keys.
	 */
	void handleInput(InputHandler handler);
}
