package com.valtavik.app.core.widget;

/**
 * Told when a HudButton is released over itself.
 */
public interface ButtonCallback {
	void onClick(HudButton button);
}
