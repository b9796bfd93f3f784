/*
 * Runs the libGDX application around a map of named screens: create() builds the shared batches,
 * camera, viewport and screens, and render() advances and draws the active screen each frame. A
 * screen switch is requested through changeState(), which only queues the target; render() applies
 * it after drawing and unloads the screen that was left on the switch before. The server
 * connection, device info and purchase service are set from outside, and setServer() has to run
 * before create(), since create() hands the connection to its message queue. pause() and resume()
 * save settings and rebuild GPU textures from cached pixmaps, and any exception during a frame is
 * reported and replaced by an on-screen error message.
 */
package com.valtavik.core;

import com.valtavik.app.framework.BaseGame;
import com.valtavik.core.BaseScreen2;
import com.valtavik.game.device.DeviceInfo;
import com.valtavik.game.device.FxLayer;
import com.valtavik.game.device.ScreenStateManager;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.game.data.SmsInfo;
import com.game.ui.lobby.LobbyScreen;
import com.game.ui.lobby.LobbyScreen2;
import com.game.ui.lobby.LoginScreen;
import com.valtavik.table.BaCayTableScreen;
import com.valtavik.table.CardArrangeTable;
import com.valtavik.table.CardTableScreen;
import com.valtavik.table.GameTableScreen;
import com.valtavik.table.PokerTableScreen;
import com.valtavik.table.PokerTableScreen2;
import com.valtavik.table.SamTableScreen;
import com.valtavik.table.SlotGameState;
import com.valtavik.table.SlotMachineState;
import com.valtavik.table.TalaTableScreen;
import com.valtavik.table.TalaTableScreen2;
import com.valtavik.app.platform.network.NetworkMonitor;
import com.valtavik.app.services.Analytics;
import com.valtavik.game.platform.AppServices;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.app.services.MessageQueue;
import com.valtavik.app.services.PurchaseService;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Timer;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.postfx.core.PostProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.lang.exception.ExceptionUtils;

public class CasinoGame extends BaseGame {
	/**
	 * Built in create() with the server set at that moment, so a server set afterwards is not
	 * passed to it.
	 */
	MessageQueue sceneManager;
	/**
	 * A Vector, so appends from other threads are synchronized; getPendingMessages() hands out
	 * this live list.
	 */
	private Vector<String> pendingMessages;
	
	/**
	 * Keyed by the names passed to changeState() and trackScreen(); filled once in create().
	 */
	private HashMap<String, BaseScreen2> states = null;
	/**
	 * Drawn and updated each frame; set to null by render() after a frame throws.
	 */
	private BaseScreen2 currentState = null;
	/**
	 * Queued by changeState() and applied at the end of render() by applyNextState().
	 */
	private BaseScreen2 nextState = null;
	/**
	 * Kept for one frame after a switch so disposePreviousState() can unload its assets in the
	 * next render().
	 */
	private BaseScreen2 previousState = null;
    private AssetManager assetManager = null;
    public static PurchaseService purchaseManager;
    private PostProcessor shaderManager = null;
    private AvatarLoader eventHandler = null;
    private Logger logger = null;
    private FxLayer messageHandler = null;
    private DeviceInfo platformInfo = null;
    private ScreenStateManager gameListener;
	private BitmapFont font = null;
	private GameConnection server = null;
	private AppServices analyticsTracker = null;
    
    /**
     * Defaults to Desktop, which makes create() turn purchases off and requestPurchaseOffers()
     * return at once.
     */
    public static Platform platform = Platform.Desktop;
    public static ConnectionType connection = ConnectionType.Cable;
    /**
     * Static, nulled in dispose() and rebuilt by create() only when null.
     */
    public static SpriteBatch gameBatch = null;
    public static SpriteBatch uiBatch = null;
    public static OrthographicCamera camera = null;
    public static Rectangle viewport = null;
    public static ShapeRenderer shapeRenderer = null;
    private NetworkMonitor network;
    private SmsInfo[] players;
    private int[] playerIds;
    /**
     * Scheduled by render() after a frame throws; the isScheduled() check keeps a second crash
     * from scheduling it again.
     */
    private Timer.Task toastPatch = new ErrorRecoveryTask(this);
    /**
     * Set together with the timer; while currentState is null, render() draws crashMessage.
     */
    private boolean showError;
    /**
     * Drawn in white at (110, 170) in design coordinates while showError is set.
     */
    private String crashMessage = "[x_x] Ch\u01b0\u01a1ng tr\u00ecnh b\u1ecb d\u1eebng do c\u00f3 l\u1ed7i x\u1ea3y ra! M\u1ed9t b\u1ea3n b\u00e1o c\u00e1o\n" + 
    		"\u0111\u00e3 \u0111\u01b0\u1ee3c g\u1eedi cho ch\u00fang t\u00f4i. L\u1ed7i n\u00e0y s\u1ebd \u0111\u01b0\u1ee3c kh\u1eafc ph\u1ee5c trong\n" + 
    		"th\u1eddi gian s\u1edbm nh\u1ea5t. Xin l\u1ed7i b\u1ea1n v\u00ec s\u1ef1 b\u1ea5t ti\u1ec7n n\u00e0y!";
	/**
	 * Set by resume() and cleared by the next render(), which rebuilds the textures inside a
	 * frame.
	 */
	private boolean texturesDirty;

    // Fits the design resolution into the screen, centering it with letterbox bars.
    private Rectangle computeViewport(float w, float h) {
        float ratio = w / h;
        float width, height;
        float scale;
        Vector2 offset = new Vector2(0, 0);

        // Wider screens keep full height and get side bars; taller ones keep full width and get
        // top and bottom bars. For example, if the design size were 800x480, a 1200x480 screen has
        // ratio 2.5, so scale is 480/480 = 1 and offset.x is (1200 - 800) / 2 = 200, giving the
        // rectangle (200, 0, 800, 480).
        if(ratio > designRatio) {
            scale = h / designHeight;
            offset.x = (w - (designWidth * scale)) / 2;
        } else if(ratio < designRatio) {
            scale = w / designWidth;
            offset.y = (h - (designHeight * scale)) / 2;
        } else {
            scale = w / designWidth;
        }

        width = designWidth * scale;
        height = designHeight * scale;

        return new Rectangle(offset.x, offset.y, width, height);
    }

    /**
     * Logs how long the previous screen was shown, then names the new one for analytics.
     */
    private void trackScreen(String screen) {
    	// screenStartTime holds a start timestamp until here, where it briefly becomes the elapsed
    	// milliseconds of the previous screen before the reset below.
    	Analytics.screenStartTime = System.currentTimeMillis() - Analytics.screenStartTime;
		if(Analytics.currentScreen != null){
			Analytics.logEvent("GENERAL_INFOMATION", "SCREEN_TIME", Analytics.currentScreen, Analytics.screenStartTime);
		}
		Analytics.screenStartTime = System.currentTimeMillis();
		// A name with no match leaves currentScreen unchanged, so logScreen() reports the previous
		// screen again; ChoiceRoomState appends the current game id, so game 3 gives ChoiceRoom_3.
		if(screen.equals("LoginState")){
			Analytics.currentScreen = "Login_Screen";
		} else if(screen.equals("LobbyState")){
			Analytics.currentScreen = "LobbyScreen_Screen";
		} else if(screen.equals("ChoiceRoomState")){
			Analytics.currentScreen = "ChoiceRoom_" + UserSession.gameId;
		} else if(screen.equals("TalaState")){
			Analytics.currentScreen = "Tala_Screen";
		} else if(screen.equals("TLDLState")){
			Analytics.currentScreen = "TLDL_Screen";
		} else if(screen.equals("PokerState")){
			Analytics.currentScreen = "Poker_Screen";
		} else if(screen.equals("BacayState")){
			Analytics.currentScreen = "Bacay_Screen";
		} else if(screen.equals("XitoState")){
			Analytics.currentScreen = "Xito_Screen";
		} else if(screen.equals("LiengState")){
			Analytics.currentScreen = "Lieng_Screen";
		} else if(screen.equals("SamState")){
			Analytics.currentScreen = "Sam_Screen";
		} else if(screen.equals("MaubinhState")){
			Analytics.currentScreen = "Maubinh_Screen";
		} else if(screen.equals("XengGameState")){
			Analytics.currentScreen = "Xeng_Screen";
		} else if(screen.equals("SlotMachineGameState")){
			Analytics.currentScreen = "SlotMachine_Screen";
		} else if(screen.equals("TLMNState")){
			Analytics.currentScreen = "TLMN_Screen";
		}
		Analytics.logScreen(Analytics.currentScreen);
	}
    
    /**
     * Does nothing when no server is set. When one is set, platformInfo must be set too, or
     * getDeviceDescription() throws.
     */
    private void sendErrorReport(String st) {
		if(server != null){
			ISFSObject param = new SFSObject();
			// The time is the local send time as year/month/day with a 24-hour clock.
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = new Date();
			param.putUtfString("version", "15/5/2015");
			param.putUtfString("platform", platform.toString());
			param.putUtfString("time", dateFormat.format(date));
			param.putUtfString("device", platformInfo.getDeviceDescription());
			param.putInt("Game", UserSession.gameId);
			param.putUtfString("User", UserSession.userName);
			param.putUtfString("Room", UserSession.roomName);
			param.putUtfString("Room", UserSession.roomId);
			param.putUtfString("description", st);
			server.send("report_error", param, true);
		}
	}

    /**
     * Input is detached before the new screen's loadAssets(), so the old screen gets no events during
     * the switch. nextState is cleared before onShow(), so a changeState() call from onShow()
     * queues a switch for the next frame.
     */
    private void applyNextState() {
        if(nextState != null) {
            if(currentState != null) currentState.onHide();
            Gdx.input.setInputProcessor(null);
            previousState = currentState;
            currentState = nextState;
            currentState.loadAssets();
            nextState = null;
            currentState.onShow();
            // Set again on each switch so the back key reaches the game instead of closing the
            // app.
            Gdx.input.setCatchBackKey(true);
        }
    }

    private void disposePreviousState() {
        // Skipped when a screen switched to itself, so the active screen keeps its assets. Runs in
        // render() before applyNextState(), so a screen left in one frame is unloaded in the next.
        if(previousState != null && previousState != currentState) {
            previousState.unloadAssets();
            previousState = null;
        }
    }

    // Recreates textures from the cached pixmaps after the GL context was lost.
    private void uploadTextures() {
        // Existing keys are replaced; an entry whose pixmap is null gets no texture, so its key
        // stays absent after resume() cleared the map.
        Iterator iterator = TextureCache.pixmaps.entrySet().iterator();
        while (iterator.hasNext()) {
        	Map.Entry<String, Pixmap> pairs = (Map.Entry<String, Pixmap>) iterator.next();
        	String assetPath = pairs.getKey();
        	Pixmap pixmap = pairs.getValue();
        	if(pixmap != null) {
        		Texture texture = new Texture(pixmap);
        		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				TextureCache.textures.put(assetPath, texture);
        	}
        }
    }

    @Override
    public SpriteBatch getGameBatch() {
        return gameBatch;
    }
    
    /**
     * Ignored unless the current screen is a table screen. Nothing is queued for later.
     */
    public void sendStateCommand(int cmd) {
        BaseScreen2 state = currentState;
        if(state != null && state instanceof com.b.a.a.ui.LobbyScreen) {
        	((com.b.a.a.ui.LobbyScreen) state).updateSignal(cmd);
        }
    }
    
    public void setAnalyticsTracker(AppServices tracker) {
        this.analyticsTracker = tracker;
    }

    public void setServer(GameConnection server) {
        // The listener is installed before the field is stored, so a null argument throws here and
        // leaves the old server in place.
        server.setEventListener(new ConnectionHandler(this));
        this.server = server;
    }
    
    public void setPlatformInfo(DeviceInfo info) {
		this.platformInfo = info;
	}
    
    public void setMessageHandler(FxLayer mh) {
		this.messageHandler = mh;
	}

    public void setGameListener(ScreenStateManager gameListener) {
        this.gameListener = gameListener;
    }
    
    public void requestPurchaseOffers(final String storeName, final String[] identifiers) {
		if(!GameConfig.purchasesEnabled || platform == Platform.Desktop) {
			return;
		}

		// Each identifier becomes one consumable offer, and an empty array sets the store up with
		// no offers. purchaseManager is static and has to be assigned before this call.
		PurchaseManagerConfig conf = new PurchaseManagerConfig();
		for (int n = 0; n < identifiers.length; n++) {
			conf.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(identifiers[n]));
		}
		this.purchaseManager.setup(storeName, conf, new PurchaseCallback(this));
	}

    public void setPlayers(SmsInfo[] players, List<Integer> playerIds) {
		this.players = players;
		// The ids are copied into a new array, and a null element throws while unboxing; the
		// players array is kept by reference.
		this.playerIds = new int[playerIds.size()];
		for (int n = 0; n < playerIds.size(); n++) {
		    this.playerIds[n] = playerIds.get(n);
		}
	}
    
    /**
     * Sends every transaction field to the server under lobby.verify_purchase, putting an empty
     * string or 0 in place of each null so the object always carries the same keys. Returns true
     * whatever the server later answers.
     */
    protected boolean verifyPurchase(Transaction transaction) {
		ISFSObject data = new SFSObject();
		data.putUtfString("identifier", transaction.getIdentifier());
		if(transaction.getStoreName() != null) {
			data.putUtfString("storeName", transaction.getStoreName());
		} else {
			data.putUtfString("storeName", "");
		}
		if(transaction.getOrderId() != null) {
			data.putUtfString("orderId", transaction.getOrderId());
		} else {
			data.putUtfString("orderId", "");
		}
		if(transaction.getRequestId() != null) {
			data.putUtfString("requestId", transaction.getRequestId());
		} else {
			// A missing request id is replaced by the current time in milliseconds as text.
			data.putUtfString("requestId", System.currentTimeMillis() + "");
		}
		if(transaction.getUserId() != null) {
			data.putUtfString("userId", transaction.getUserId());
		} else {
			data.putUtfString("userId", "");
		}
		if(transaction.getPurchaseTime() != null) {
			data.putLong("purchaseTime", transaction.getPurchaseTime().getTime());
		} else {
			data.putLong("purchaseTime", 0);
		}
		if(transaction.getPurchaseText() != null) {
			data.putUtfString("purchaseText", transaction.getPurchaseText());
		} else {
			data.putUtfString("purchaseText", "");
		}
		data.putInt("purchaseCost", transaction.getPurchaseCost());
		if(transaction.getPurchaseCostCurrency() != null) {
			data.putUtfString("purchaseCostCurrency", transaction.getPurchaseCostCurrency());
		} else {
			data.putUtfString("purchaseCostCurrency", "");
		}
		if(transaction.getReversalTime() != null) {
			data.putLong("reversalTime", transaction.getReversalTime().getTime());
		} else {
			data.putLong("reversalTime", 0);
		}
		if(transaction.getReversalText() != null) {
			data.putUtfString("reversalText", transaction.getReversalText());
		} else {
			data.putUtfString("reversalText", "");
		}
		if(transaction.getTransactionData() != null) {
			data.putUtfString("transactionData", transaction.getTransactionData());
		} else {
			data.putUtfString("transactionData", "");
		}
		if(transaction.getTransactionDataSignature() != null) {
			data.putUtfString("transactionDataSignature", transaction.getTransactionDataSignature());
		} else {
			data.putUtfString("transactionDataSignature", "");
		}
		data.putUtfString("package_game", "com.example.cardgame");
		this.server.send("lobby.verify_purchase", data, true);
		return true;
	}
    
    @Override
    public boolean changeState(String stateName) {
    	// In libGDX exit() only schedules shutdown, so the method carries on; StateQuit has no
    	// entry in states, so the call returns false.
    	if(stateName.equals("StateQuit")) {
			Gdx.app.exit();
		}
    	trackScreen(stateName);
        // An unknown name stores null, which also cancels a switch queued earlier in the same
        // frame.
        nextState = states.get(stateName);
        return nextState != null;
    }
    
    @Override
    public Rectangle getViewport() {
        return viewport;
    }
    
    public void sendStateMessage(String message) {
        BaseScreen2 state = currentState;
        // A null message or a missing screen is ignored.
        if(state != null && message != null) {
        	state.showError(message);
        }
    }

    @Override
    public Camera getCamera() {
        return camera;
    }
    
    public void sendStateText(String text) {
        BaseScreen2 state = currentState;
        if(state != null && state instanceof com.b.a.a.ui.LobbyScreen) {
        	((com.b.a.a.ui.LobbyScreen) state).showToast(text);
        }
    }

    @Override
    public void create() {
    	// Purchases are turned off on desktop before anything can request offers.
    	if(platform == Platform.Desktop){
    		GameConfig.purchasesEnabled = false;
    	}
    	// With pedantic off, setting a uniform a shader lacks no longer throws.
    	ShaderProgram.pedantic = false;
        logger = new Logger("Casino");
        assetManager = new AssetManager();
        shaderManager = new PostProcessor("shaders", assetManager);
        states = new HashMap<String, BaseScreen2>();
        pendingMessages = new Vector<String>();
        
        // These are static and nulled in dispose(), so they are built here only when missing.
        if(gameBatch == null) {
            gameBatch = new SpriteBatch();
        }
        if(uiBatch == null) {
            uiBatch = new SpriteBatch();
        }
        if(shapeRenderer == null) {
            shapeRenderer = new ShapeRenderer();
        }
        
        // Takes the server field as it stands now, which is why setServer() has to come first.
        sceneManager = new MessageQueue(server);
        camera = new OrthographicCamera(designWidth, designHeight);
        // y-down, so the origin is the top-left corner of the design area.
        camera.setToOrtho(true, designWidth, designHeight);
        viewport = computeViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        eventHandler = new AvatarLoader(this);
        Fonts.load();
        network = new NetworkMonitor(this);
        if(platform == Platform.iOS){
        	network.enableIosMode();
        }
        network.start();
        network.setShapeRenderer(shapeRenderer);
        font = Fonts.getDefaultFont();
        states.put("LoginState", new LoginScreen(this));
        states.put("LobbyState", new LobbyScreen2(this));
        states.put("ChoiceRoomState", new LobbyScreen(this));
        states.put("TalaState", new CardTableScreen(this));
        states.put("TLDLState", new TalaTableScreen(this));
        states.put("PokerState", new PokerTableScreen(this));
        states.put("BacayState", new BaCayTableScreen(this));
        states.put("XitoState", new GameTableScreen(this));
        states.put("LiengState", new PokerTableScreen2(this));
        states.put("SamState", new SamTableScreen(this));
        states.put("MaubinhState", new CardArrangeTable(this));
        states.put("TLMNState", new TalaTableScreen2(this));
        states.put("XengGameState", new SlotGameState(this));
        states.put("SlotMachineGameState", new SlotMachineState(this));
        // Only queues the login screen; render() switches to it at the end of the first frame.
        changeState("LoginState");

        // The same preferences store that pause() writes; each flag defaults to true on a first
        // run.
        Preferences prefs = Gdx.app.getPreferences("baivip");
        GameConfig.soundEnabled = prefs.getBoolean("sound", true);
        GameConfig.vibrateEnabled = prefs.getBoolean("vibrate", true);
        GameConfig.notificationsEnabled = prefs.getBoolean("notification", true);
        // The file has to hold just an integer, with whitespace around it at most; anything else
        // makes valueOf throw and aborts create().
        GameConfig.configVersion = Integer.valueOf(Gdx.files.internal("data/config").readString().trim());
        Properties props = new Properties();
        InputStream inputStream = Gdx.files.internal("data/app.properties").read();
		// A failed load is only printed; props stays empty and referralCode falls back to an empty
		// string.
		try {
			props.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        GameConfig.referralCode = props.getProperty("refcode", "");
        // Recomputes the viewport; no screen is current yet, so no screen gets a resize call.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public DeviceInfo getPlatformInfo() {
		return this.platformInfo;
	}
    
    public void addPendingMessage(String message) {
        pendingMessages.add(message);
    }
    
    @Override
    public void dispose() {
        if(server != null) {
            server.disconnect();
        }
        TextureCache.textures.clear();
        TextureCache.pixmaps.clear();
        network.dispose();
        assetManager.dispose();
        shaderManager.dispose();
        Fonts.dispose();
        gameBatch.dispose();
        uiBatch.dispose();
        shapeRenderer.dispose();
        // Nulled so a later create() builds new objects instead of reusing disposed ones.
        gameBatch = null;
        uiBatch = null;
        shapeRenderer = null;
    }
    
    @Override
    public AssetManager getAssetManager() {
        return assetManager;
    }

    @Override
    public NetworkMonitor getNetwork() {
        return network;
    }

    public PostProcessor getShaderManager() {
        return shaderManager;
    }
    
    public AvatarLoader getEventHandler() {
        return eventHandler;
    }

    public MessageQueue getSceneManager() {
		return sceneManager;
	}

	public SmsInfo[] getPlayers() {
		return players;
	}

	public GameConnection getServer() {
		return server;
	}

	public AppServices getAnalyticsTracker() {
		return analyticsTracker;
	}

	public FxLayer getMessageHandler() {
		return messageHandler;
	}

	public ScreenStateManager getGameListener() {
		return gameListener;
	}

	public Vector<String> getPendingMessages() {
		return pendingMessages;
	}
	
	@Override
	public SpriteBatch getUiBatch() {
		return uiBatch;
	}

    @Override
    public void pause() {
        // Settings are flushed on every pause, so they survive if the process is killed in the
        // background.
        Preferences prefs = Gdx.app.getPreferences("baivip");
        prefs.putBoolean("sound", GameConfig.soundEnabled);
        prefs.putBoolean("vibrate", GameConfig.vibrateEnabled);
        prefs.putBoolean("notification", GameConfig.notificationsEnabled);
        prefs.flush();
        // The GL context is still current here. resume() rebuilds these from the cached pixmaps.
        // The desktop keeps drawing while its window is in the background, so there they are
        // freed in resume() instead.
        if (Gdx.app.getType() != ApplicationType.Desktop) {
            for (Texture texture : TextureCache.textures.values()) {
                if (texture != null) texture.dispose();
            }
        }
    }

    @Override
    public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	@Override
	public void render() {
		float delta;

		// glClear ignores the viewport, so the whole surface, letterbox bars included, is cleared
		// before glViewport narrows drawing to the design area.
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		camera.update();

		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
		gameBatch.setProjectionMatrix(camera.combined);
		gameBatch.begin();
    	try {
	        // Done inside the frame so the rebuilt textures exist before any screen draws.
	        if(texturesDirty) {
	            texturesDirty = false;
	            uploadTextures();
	        }

	        if(currentState != null) {
	            // Caps a step at 1/30 s, so a 0.1 s stall advances game logic by only about 0.033
	            // s.
	            delta = Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f);
	            // The server, the screen and the network monitor advance in this order each frame.
	            server.update(delta);
	            currentState.update(delta);
	            currentState.render();
	            network.update(delta);
	            if(network.hasPendingEvent()){
	            	network.handlePendingEvent();
	            }
	        } else {
	        	// Reached after a crash cleared currentState, and before the first switch is
	        	// applied, when showError is still false.
	        	if(showError){
	        		font.setColor(Color.WHITE);
	        		font.drawMultiLine(gameBatch, crashMessage, 110, 170);
	        	}
	        }
    	} catch(Exception ex) {
    		// Report the crash, stop the current screen and show the error text until recovery runs
    		String st = ExceptionUtils.getStackTrace(ex);
			sendErrorReport(st);
			// While recovery is pending, later exceptions are still reported but change no state.
			if(!toastPatch.isScheduled()){
				Timer.schedule(toastPatch, 5.0f);
				currentState = null;
				showError = true;
			}
    	}		
		// end() runs even after an exception, keeping begin() and end() paired for the next frame.
		gameBatch.end();
		// Unloads the screen left last frame before a new switch records another one.
		disposePreviousState();
		applyNextState();
	}

    @Override
    public void resize(int width, int height) {
    	// The same letterbox computation as computeViewport(), but here the shared viewport
    	// rectangle is updated in place, so every holder of that reference sees the new values.
    	float w = width;
        float h = height;
        float ratio = w / h;
        float offsetX, offsetY;
        float vpWidth, vpHeight;
        float scale;
        Vector2 offset = new Vector2(0, 0);

        if(ratio > designRatio) {
            scale = h / designHeight;
            offset.x = (w - (designWidth * scale)) / 2;
        } else if(ratio < designRatio) {
            scale = w / designWidth;
            offset.y = (h - (designHeight * scale)) / 2;
        } else {
            scale = w / designWidth;
        }

        offsetX = offset.x;
        offsetY = offset.y;
        vpWidth = designWidth * scale;
        vpHeight = designHeight * scale;

        viewport.set(offsetX, offsetY, vpWidth, vpHeight);
        
        if(currentState != null) {
        	// The active screen receives the same offsets and size in screen pixels.
        	currentState.resize(offsetX, offsetY, vpWidth, vpHeight);
        }
    }
    
    @Override
    public void resume() {
    	network.start();
        // On desktop the textures are freed here rather than in pause(); on other platforms
        // pause() has already freed them.
        if (Gdx.app.getType() == ApplicationType.Desktop) {
            for (Texture texture : TextureCache.textures.values()) {
                if (texture != null) texture.dispose();
            }
        }
        TextureCache.textures.clear();
        // Clearing the map and setting this flag makes the next render() refill it from
        // TextureCache.pixmaps.
        texturesDirty = true;
        eventHandler.reload();
    }
}
