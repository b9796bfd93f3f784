package com.valtavik.core;

import com.valtavik.game.device.FxCallback;
import com.valtavik.game.device.FxLayer;
import com.valtavik.game.device.InputHandler;
import com.valtavik.game.device.ScreenStateManager;
import com.valtavik.game.net.FacebookCallback;
import com.valtavik.game.platform.AppServices;
import com.valtavik.game.platform.ResultCallback;

/**
 * The platform services on the desktop: no Facebook, no store dialogs, no SMS or calls and no
 * hardware back or menu key, so each answers as unavailable.
 */
public class DesktopServices implements AppServices, FxLayer, ScreenStateManager {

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
	}
}
