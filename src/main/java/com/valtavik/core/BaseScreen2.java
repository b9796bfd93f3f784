package com.valtavik.core;

import com.valtavik.app.framework.BaseGame;

/**
 * Root of every screen. CasinoGame drives the lifecycle: on a switch the old screen gets onHide,
 * the new one loadAssets and then onShow; every frame update and then render, inside the open
 * game batch; the replaced screen gets unloadAssets one frame after the switch.
 */
public abstract class BaseScreen2 {

	public enum ScreenState {
		Loading, Running
	}

	public BaseGame gameAssets, GameAssets, game;

	public BaseScreen2(BaseGame game) {
		this.gameAssets = this.GameAssets = this.game = game;
	}

	/**
	 * Queues this screen's assets on the AssetManager. Runs before onShow.
	 */
	protected void loadAssets() {
	}

	protected abstract void onShow();

	protected abstract void onHide();

	protected void unloadAssets() {
	}

	/**
	 * Delta is capped at 1/30 s by the caller.
	 */
	protected abstract void update(float delta);

	protected abstract void render();

	protected abstract void resize(float x, float y, float width, float height);

	/**
	 * Shows the message in a modal dialog with an OK button.
	 */
	public abstract void showError(String message);

	protected void onPause() {
	}

	protected void onResume() {
	}
}
