package com.valtavik.app.framework;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.valtavik.app.platform.network.NetworkMonitor;
import com.valtavik.game.device.DeviceInfo;

/**
 * What every screen gets from the game: the shared batches, camera, viewport and managers, and
 * the named screen switch. The game is laid out on an 800x480 design that is fitted into the
 * window.
 */
public abstract class BaseGame implements ApplicationListener {
	protected final float designWidth = 800.0f;
	protected final float designHeight = 480.0f;
	protected final float designRatio = designWidth / designHeight;

	public abstract SpriteBatch getGameBatch();

	public abstract SpriteBatch getUiBatch();

	public abstract Camera getCamera();

	/**
	 * The letterboxed part of the window that shows the design area, in window pixels.
	 */
	public abstract Rectangle getViewport();

	public abstract AssetManager getAssetManager();

	public abstract DeviceInfo getPlatformInfo();

	public abstract NetworkMonitor getNetwork();

	public abstract ShapeRenderer getShapeRenderer();

	/**
	 * Queues a switch to the named screen for the end of the frame. Returns false when no screen
	 * has that name.
	 */
	public abstract boolean changeState(String stateName);
}
