package com.valtavik.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.valtavik.game.device.FxCallback;
import com.valtavik.game.device.FxLayer;
import com.valtavik.game.device.InputHandler;
import com.valtavik.game.device.ScreenStateManager;
import com.valtavik.game.net.FacebookCallback;
import com.valtavik.game.platform.AppServices;
import com.valtavik.game.platform.ResultCallback;

/**
 * The platform services on the desktop: no Facebook, no store dialogs, no SMS or calls, so each
 * answers as unavailable. Escape is the back key and F1 the menu key.
 */
public class DesktopServices implements AppServices, FxLayer, ScreenStateManager {

	private InputHandler inputHandler;

	@Override
	public void showDialog(ResultCallback callback) {
		callback.onFailure();
	}

	@Override
	public void showFacebook(FacebookCallback callback) {
		callback.onError();
	}

	@Override
	public void showDialog(String type, ResultCallback callback) {
		callback.onFailure();
	}

	@Override
	public void showDialog(String title, String content, ResultCallback callback) {
		callback.onFailure();
	}

	@Override
	public void hideDialog(String title, ResultCallback callback) {
		callback.onFailure();
	}

	@Override
	public void hideDialog(String title, String content, ResultCallback callback) {
		callback.onFailure();
	}

	@Override
	public void playEffect(String name, FxCallback callback) {
	}

	@Override
	public void stopEffect(String name, FxCallback callback) {
	}

	@Override
	public void playEffect(String name, String command, FxCallback callback) {
	}

	@Override
	public void handleInput(InputHandler handler) {
		inputHandler = handler;
	}

	/**
	 * Read once a frame: the back and menu keys go to the handler the screen registered last; with
	 * none, back quits, as the platform's back does.
	 */
	public void readKeys() {
		if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
			if (inputHandler != null) {
				inputHandler.onBack();
			} else {
				Gdx.app.exit();
			}
		}
		if (inputHandler != null && Gdx.input.isKeyJustPressed(Input.Keys.F1)) {
			inputHandler.onMenu();
		}
	}
}
