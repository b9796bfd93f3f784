package com.valtavik.game.device;

/**
 * What a screen does on the hardware back and menu keys.
 */
public interface InputHandler {
	void onBack();

	void onMenu();
}
