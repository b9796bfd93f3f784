/*
 * Two-way outcome, success or failure, reported back by the platform dialog calls.
 */
package com.valtavik.game.platform;

public interface ResultCallback {
	void onSuccess();

	void onFailure();
}
