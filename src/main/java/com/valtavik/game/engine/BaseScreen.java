package com.valtavik.game.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.client.input.InputMode;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.framework.BaseGame;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.services.MessageQueue;
import com.valtavik.core.BaseScreen2;
import com.valtavik.core.CasinoGame;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.game.platform.QueuedMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lobby-side screens (login, lobby, room choice). Input goes through
 * inputMultiplexer, whose first processor is the game's keyboard manager; subclasses insert
 * their stages after it. The multiplexer becomes the input processor once the assets are loaded
 * and the UI is built.
 */
public abstract class BaseScreen extends BaseScreen2 {
	protected InputMultiplexer inputMultiplexer;
	protected AssetLoader assetLoader;
	protected Viewport viewport;
	protected Stage uiStage;
	protected ScreenState screenState = ScreenState.Loading;
	public GameConnection socketClient;
	protected MessageQueue messageQueue;
	private final List<HudButton> hudButtons = new ArrayList<HudButton>();
	private final List<GestureListener> gestureListeners = new ArrayList<GestureListener>();

	public BaseScreen(BaseGame game) {
		super(game);
		viewport = new FitViewport(ScreenSize.width, ScreenSize.height, game.getCamera());
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		uiStage = new Stage(viewport, game.getGameBatch());
		inputMultiplexer = new InputMultiplexer(game.getNetwork(), uiStage);
	}

	/**
	 * Builds the screen's widgets. Runs each time the assets finish loading after a show.
	 */
	protected abstract void buildUI();

	/**
	 * Builds the UI and hands input to this screen.
	 */
	protected void onAssetsLoaded() {
		buildUI();
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	/**
	 * Draws the screen once it is running. The game batch is open.
	 */
	protected void drawContent(SpriteBatch batch) {
	}

	/**
	 * Handles one server message taken from the queue.
	 */
	protected void handleResponse(String command, ISFSObject data) {
	}

	/** Back key. */
	public void onBack() {
	}

	/** Menu key. */
	public void togglePanelVisibility() {
	}

	/** Writes the screen's settings to the preferences. */
	protected void saveState() {
	}

	/**
	 * Puts a HUD button among those the screen's touches reach (getHudButtons); a button already
	 * there is not added twice.
	 */
	protected void setInputMode(HudButton button, InputMode mode) {
		if (!hudButtons.contains(button)) {
			hudButtons.add(button);
		}
	}

	/**
	 * Hands the screen's input to a gesture listener through a GestureDetector added last to
	 * inputMultiplexer, once per listener.
	 */
	protected void attachInput(GestureListener listener, InputMode mode) {
		if (!gestureListeners.contains(listener)) {
			gestureListeners.add(listener);
			inputMultiplexer.addProcessor(new GestureDetector(listener));
		}
	}

	public List<HudButton> getHudButtons() {
		return hudButtons;
	}

	public Viewport getViewport() {
		return viewport;
	}

	@Override
	protected void loadAssets() {
		if (assetLoader != null) {
			assetLoader.load();
		}
	}

	@Override
	protected void unloadAssets() {
		if (assetLoader != null) {
			assetLoader.unload();
		}
	}

	@Override
	protected void onShow() {
		screenState = ScreenState.Loading;
		socketClient = ((CasinoGame) gameAssets).getServer();
		messageQueue = ((CasinoGame) gameAssets).getSceneManager();
	}

	@Override
	protected void onHide() {
	}

	@Override
	protected void update(float delta) {
		if (screenState == ScreenState.Loading) {
			if (gameAssets.getAssetManager().update()) {
				onAssetsLoaded();
				screenState = ScreenState.Running;
			}
		} else {
			if (messageQueue != null && messageQueue.hasMessages()) {
				QueuedMessage message = messageQueue.peek();
				String command = message.type;
				ISFSObject data = message.data;
				messageQueue.remove();
				handleResponse(command, data);
			}
			uiStage.act(delta);
		}
	}

	@Override
	protected void render() {
		if (screenState == ScreenState.Running) {
			drawContent(gameAssets.getGameBatch());
		}
	}

	@Override
	protected void resize(float x, float y, float width, float height) {
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
}
