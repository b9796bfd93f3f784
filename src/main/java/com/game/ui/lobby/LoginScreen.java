/*
 * A libGDX login screen that shows a splash with five blinking dots while assets load, then runs a
 * scene2d stage with a menu, login and register forms, modal dialogs and a toast. update and
 * render both branch on a three-value state: Loading (advance the dot timer and poll the
 * AssetManager), Connecting (spin a sprite over the stage) and Running (stage only). Outside
 * Loading, update takes one server message per frame from the message queue and passes it to
 * handleResponse, which changes state, disconnects and opens dialogs. The constructor reads saved
 * credentials from the "baivip" preferences and saveState writes them back. onShow assigns the
 * connection and message queue, and buildUI creates every widget that the response handlers touch,
 * so both must run before the Running path.
 */
package com.game.ui.lobby;

import com.valtavik.app.framework.BaseGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.GameConfig;
import com.valtavik.core.Platform;
import com.valtavik.core.UserSession;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.game.device.DeviceInfo;
import com.valtavik.game.device.FxLayer;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.game.platform.AppServices;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.app.services.MessageQueue;
import com.valtavik.game.platform.QueuedMessage;
import com.valtavik.app.text.TextWrapper;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;

/**
 * Screen that owns the lobby login UI. Widgets are created once, when first null, and are added to
 * the stage again on each buildUI call.
 */
public class LoginScreen extends BaseScreen {

	Table loginTable;
	Table registerTable;
	Table confirmDialog;
	Table okDialog;
	Table phoneDialog;
	Table maintenanceDialog;
	Table menuTable;
	Table formTable;

	Marquee marquee;
	TextField usernameField;
	TextField passwordField;
	TextField confirmPasswordField;
	TextField phoneUsernameField;
	Button loginButton;
	Button cancelLoginButton;
	Button registerButton;
	Button cancelRegisterButton;
	Button confirmYesButton;
	Button confirmNoButton;
	/**
	 * When set, the next register, get_active_info, recharge_sms or get_change_pass_info response,
	 * or the next onShow, clears it and disconnects the connection.
	 */
	boolean pendingRequest;
	/**
	 * Set to false when a recharge_sms response with action "REG" arrives.
	 */
	boolean accountActivated;
	/**
	 * Read in onShow: if it is true, the flag and pendingRequest are cleared and the connection is
	 * disconnected.
	 */
	boolean pendingDisconnect;
	/**
	 * When true, buildUI opens the maintenance dialog straight away, with maintenanceTime placed
	 * in its message.
	 */
	boolean serverMaintenance;

	int loginType;
	/**
	 * saveState writes the "quickname" preference only when this equals 2.
	 */
	int quickLoginMode;
	Button okButton;
	Button forgetPassButton;
	Button phoneYesButton;
	Button phoneNoButton;
	Button hotlineButton;
	Button maintenanceOkButton;
	Button facebookButton;
	Button loginMenuButton;
	Button registerMenuButton;
	Button quickLoginButton;

	private CheckBox rememberCheckBox;
	/**
	 * Seconds spent in the Loading state, wrapped into the range [0, 5). Its whole part picks
	 * which of the five dots is lit.
	 */
	private float loadingTimer;
	/**
	 * Width of one dot image. drawDotLights spaces the dots two widths apart.
	 */
	private float dotWidth;
	/**
	 * Width of the shared "dialog" image, recorded when confirmDialog is first built. Every dialog
	 * wraps and centres its text against it, so messages shown before buildUI would be laid out
	 * against 0.
	 */
	private float dialogWidth;
	String maintenanceTime;
	private BitmapFont font;
	/**
	 * Picks the retry path when a login_error with ec 43 arrives: re-login while true, reconnect
	 * while false. showError clears it.
	 */
	boolean waitingLogin;
	private TextureRegion backgroundRegion;
	private TextureRegion loadingBackgroundRegion;
	private TextureRegion logoRegion;
	private TextureRegion connectingRegion;
	private TextureRegion cardRegion;
	private TextureRegion dotLightOnRegion;
	private TextureRegion dotLightOffRegion;
	private NinePatch toastPatch;
	private Vector2 logoPosition;
	private Vector2 connectingPosition;
	private Sprite rotatingSprite;
	private Sprite connectingSprite;
	GameConnection connection;
	AppServices appServices;
	FxLayer soundPlayer;
	private MessageQueue messageQueue;
	private Label toastText;
	private Label rememberLabel;
	private Label confirmMessage;
	private Label okMessage;
	private Label phoneMessage;
	String username = "";
	String quickName = "";
	String password = "";
	String smsText = "";
	String syntax = "";
	String activeNumber = "";
	String changePassSyntax = "";
	String changePassNumber = "";
	/**
	 * Gap in stage units between neighbouring menu buttons.
	 */
	private float menuSpacing = 10.0F;
	/**
	 * Anchor in menuTable coordinates that all four menu buttons are placed around.
	 */
	private Vector2 menuPosition;
	/**
	 * Drives both update and render. Starts at Loading and is reset to Loading in onShow.
	 */
	LoginState state;
	private AssetLoader resources;
	private Viewport viewport;
	private Stage stage;
	DeviceInfo deviceInfo;
	private boolean savePassword;
	/**
	 * Host used to reconnect after a login_error with ec 43.
	 */
	String apiUrl;
	Label toastLabel;
	private Table toastTable;
	private Image logoImage;

	/**
	 * The game object is handed to BaseScreen. The constructor then sets up a stage, reads saved
	 * login data, starts background threads and synchronously loads the splash atlas.
	 */
	public LoginScreen(final BaseGame screenSize) {
		super(screenSize);
		this.menuPosition = new Vector2(40.0F, 180.0F);
		this.state = LoginState.Loading;
		// Wraps the two lobby packs; loadAssets queues them and unloadAssets releases them.
		this.resources = new AssetLoader(gameAssets, new String[]{"data/casino/lobby.pack", "data/casino/ui.pack"});
		// The FitViewport keeps the ScreenSize aspect ratio and shares the game camera. It is
		// updated to the current window size at once so the stage is mapped correctly before the
		// first resize call.
		this.viewport = new FitViewport(ScreenSize.width, ScreenSize.height, gameAssets.getCamera());
		this.viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.stage = new Stage(this.viewport, gameAssets.getGameBatch());
		// Inserted at index 1 of the multiplexer, so the stage receives input after the processor
		// at index 0 has had its turn.
		inputMultiplexer.getProcessors().insert(1, this.stage);
		this.deviceInfo = gameAssets.getPlatformInfo();
		// saveState must use the same preferences name and keys for saved data to be read back
		// here.
		final Preferences preferences = Gdx.app.getPreferences("baivip");
		this.savePassword = preferences.getBoolean("save_pass", false);
		this.username = preferences.getString("username", "");
		// Read without a default; libGDX returns an empty string for a missing key.
		this.quickName = preferences.getString("quickname");
		this.password = preferences.getString("pass", "");
		this.apiUrl = GameConfig.serverHost;
		// The threads are started before the splash atlas loads, so they run alongside the
		// synchronous load that follows.
		this.startBackgroundTasks();
		this.loadLoadingAssets();
	}

	/**
	 * Loads the splash atlas with finishLoading, which blocks, so the splash can be drawn on the
	 * very first Loading frame while the other assets load gradually.
	 */
	private void loadLoadingAssets() {
		final AssetManager assetManager = this.gameAssets.getAssetManager();
		// The isLoaded check skips a second blocking load when the screen is constructed again
		// with an already-loaded atlas.
		if (!assetManager.isLoaded("data/casino/loading.pack", TextureAtlas.class)) {
			assetManager.load("data/casino/loading.pack", TextureAtlas.class);
			assetManager.finishLoading();
		}

		final TextureAtlas atlas = assetManager.get("data/casino/loading.pack", TextureAtlas.class);
		this.logoRegion = atlas.findRegion("logo_game");
		this.cardRegion = atlas.findRegion("card");
		this.dotLightOnRegion = atlas.findRegion("dotlight1");
		this.dotLightOffRegion = atlas.findRegion("dotlight2");
		this.connectingRegion = atlas.findRegion("connecting");
		this.loadingBackgroundRegion = atlas.findRegion("background");
		final TextureRegion rotatingRegion = atlas.findRegion("rotating");
		// Linear filtering smooths these regions when the FitViewport scales them.
		this.logoRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		this.cardRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		this.dotLightOnRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		this.connectingRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		rotatingRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// findRegion returns the same shared region objects on each call. The isFlipY guards stop
		// a second call from flipping a region back to upright.
		if (!this.logoRegion.isFlipY()) {
			this.logoRegion.flip(false, true);
		}

		if (!this.cardRegion.isFlipY()) {
			this.cardRegion.flip(false, true);
		}

		if (!this.dotLightOnRegion.isFlipY()) {
			this.dotLightOnRegion.flip(false, true);
		}

		if (!this.connectingRegion.isFlipY()) {
			this.connectingRegion.flip(false, true);
		}

		if (!rotatingRegion.isFlipY()) {
			rotatingRegion.flip(false, true);
		}

		// The logo is centred on screen. With a width of 800 and a region 400 wide, x is (800 -
		// 400) / 2 = 200.
		this.logoPosition = new Vector2();
		this.logoPosition.x = (ScreenSize.width - Math.abs(this.logoRegion.getRegionWidth())) / 2;
		this.logoPosition.y = (ScreenSize.height - Math.abs(this.logoRegion.getRegionHeight())) / 2;
		// The sprite origin is set to its centre so that rotate spins it in place. The sprite is
		// placed 28 units left of the screen centre.
		this.rotatingSprite = new Sprite(rotatingRegion);
		this.rotatingSprite.flip(false, true);
		this.rotatingSprite.setOrigin(this.rotatingSprite.getWidth() / 2.0F, this.rotatingSprite.getHeight() / 2.0F);
		this.rotatingSprite.setPosition((ScreenSize.width - this.rotatingSprite.getWidth()) / 2.0F - 28.0F,
				(ScreenSize.height - this.rotatingSprite.getHeight()) / 2.0F);
		this.connectingPosition = new Vector2();
		this.connectingPosition.x = (ScreenSize.width - Math.abs(this.connectingRegion.getRegionWidth())) / 2;
		this.connectingPosition.y = (ScreenSize.height - Math.abs(this.connectingRegion.getRegionHeight())) / 2;
		// Built from the same region as the rotating sprite. update rotates this one in the
		// Connecting state, and it sits 48 units left of centre and 1 unit up.
		this.connectingSprite = new Sprite(rotatingRegion);
		this.connectingSprite.flip(false, true);
		this.connectingSprite.setOrigin(this.connectingSprite.getWidth() / 2.0F, this.connectingSprite.getHeight() / 2.0F);
		this.connectingSprite.setPosition((ScreenSize.width - this.connectingSprite.getWidth()) / 2.0F - 48.0F,
				(ScreenSize.height - this.connectingSprite.getHeight()) / 2.0F - 1.0F);
		// This nine-patch becomes the toast label background in buildUI.
		this.toastPatch = atlas.createPatch("toast");
		this.dotWidth = Math.abs(this.dotLightOnRegion.getRegionWidth());
	}

	/**
	 * Caller must have begun the batch. The background is drawn with the GL viewport covering the
	 * whole window, so it also fills the FitViewport's letterbox bars. Blending is off while it
	 * draws because it is opaque.
	 */
	private void renderBackground(final SpriteBatch spriteBatch) {
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		spriteBatch.disableBlending();
		spriteBatch.draw(this.backgroundRegion, 0.0F, 0.0F);
		spriteBatch.enableBlending();
		spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		// The batch is ended here because the stage was built on this same batch and Stage.draw
		// begins it itself. The stage then draws in the game viewport, and the batch is begun
		// again so the caller still holds a begun batch.
		spriteBatch.end();
		Gdx.gl.glViewport((int) this.gameAssets.getViewport().x, (int) this.gameAssets.getViewport().y,
				(int) this.gameAssets.getViewport().width, (int) this.gameAssets.getViewport().height);
		this.stage.draw();
		spriteBatch.begin();
	}

	/**
	 * Acts on one server message taken from the queue in update. The command string picks the
	 * branch and data carries its fields; commands not listed here are ignored.
	 */
	protected void handleResponse(final String command, final ISFSObject data) {
		if (command.equals("register")) {
			// The register button is shown at full opacity again whatever the result.
			this.registerButton.getColor().a = 1.0F;
			final boolean success = data.getBool("is_success");
			if (this.pendingRequest) {
				this.pendingRequest = false;
				this.connection.disconnect();
			}

			// On success a toast confirms the registration and the login form replaces the
			// register form. On failure the server's "reason" text is shown as the toast.
			if (success) {
				this.showToast("Đăng ký thành công!");
				this.showLogin();
			} else {
				this.showToast(data.getUtfString("reason"));
			}
		} else if (command.equals("login_error")) {
			// The login button is shown at full opacity again before the error is examined.
			this.loginButton.getColor().a = 1.0F;
			final String result = data.getUtfString("data");
			// The error details are sent as JSON between "<<" and ">>"
			if (result.contains("<<") && result.contains(">>")) {
				// The text between the first "<<" and the first ">>" is parsed as JSON into a map.
				// For example "x<<{ec:2,em:\"msg\"}>>y" gives ec 2.0 and the toast "msg". Untyped
				// JSON numbers come back as Float, hence the cast.
				final ObjectMap param = new Json().fromJson(ObjectMap.class,
						result.substring(result.indexOf("<<") + 2, result.indexOf(">>")));
				final float errorCode = (Float) param.get("ec");
				final String errorMessage = (String) param.get("em");
				// For ec 43 the state becomes Connecting, so the spinner shows. It then either
				// sends a new login request or reconnects to apiUrl, depending on waitingLogin.
				// Codes 2 and 3 show the server message; any other code leaves the UI as it is.
				if (errorCode == 43.0F) {
					if (this.waitingLogin) {
						this.state = LoginState.Connecting;
						// The request carries the stored password, type 0, the partner id, the
						// referral code and the device IMEI. The first two login arguments are
						// empty strings.
						final SFSObject loginParams = SFSObject.newInstance();
						loginParams.putUtfString("password", this.password);
						loginParams.putInt("type", 0);
						loginParams.putInt("partner_id", GameConfig.configVersion);
						loginParams.putUtfString("ref_code", GameConfig.referralCode);
						loginParams.putUtfString("imei", this.deviceInfo.getImei());
						loginParams.putUtfString("version_code", "15/5/2015");
						this.connection.login("", "", loginParams, GameConfig.appName, new ActiveInfoCallback(this));
					} else {
						this.state = LoginState.Connecting;
						this.connection.connect(this.apiUrl, GameConfig.serverPort, new IpFallbackCallback(this));
					}
				} else if (errorCode == 2.0F) {
					this.showToast(errorMessage);
				} else if (errorCode == 3.0F) {
					this.showToast(errorMessage);
				}
			} else {
				// When the text has no "<<...>>" block, a fixed failure toast is shown.
				this.showToast("Đăng nhập không thành công, vui lòng thoát chương trình và thử lại!");
			}
		} else if (command.equals("get_active_info")) {
			// Returns to Running so the connecting spinner stops before the activation dialog
			// opens.
			this.state = LoginState.Running;
			if (this.pendingRequest) {
				this.pendingRequest = false;
				this.connection.disconnect();
			}

			this.syntax = data.getUtfString("syntax");
			this.activeNumber = data.getUtfString("active_number");
			final int fee = data.getInt("fee");
			// The message embeds the syntax, username and number, and formats the fee with locale
			// grouping (15000 becomes "15,000" in an English locale). It is wrapped to the dialog
			// width minus 40.
			final String message = TextWrapper.wrap(
					"Bạn cần gửi một tin nhắn để kích hoạt tài khoản hoặc soạn tin theo cú pháp: " + this.syntax + " "
							+ this.username + " gửi " + this.activeNumber + " (phí dịch vụ là "
							+ NumberFormat.getInstance().format(fee) + " đồng)", this.dialogWidth - 40.0F,
					Fonts.getTitleFont());
			this.confirmMessage.setText(message);
			this.confirmMessage.pack();
			// The wrapped label is centred horizontally in the dialog, 50 units from its top.
			this.confirmMessage.setPosition((this.dialogWidth - this.confirmMessage.getWidth()) / 2.0F, 50.0F);
			// The full-screen marquee is shown with the dialog. buildUI sized it to the whole
			// screen.
			this.marquee.setVisible(true);
			this.confirmDialog.clearActions();
			// buildUI leaves the dialog at scale 0, so this grows it to full size over 0.4 s with
			// overshoot while it fades in over 0.6 s.
			this.confirmDialog.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut),
					Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
		} else if (command.equals("recharge_sms")) {
			if (this.pendingRequest) {
				this.pendingRequest = false;
				this.connection.disconnect();
			}

			final String str = data.getUtfString("action");
			// Only the "REG" action opens a dialog; other actions only clear a pending request.
			if (str.equals("REG")) {
				this.accountActivated = false;
				final long moneyRecharge = data.getLong("money_recharge");
				final long registeredCount = data.getLong("number_register");
				String message;
				// A registered count of exactly 5 picks the message that says this phone number
				// cannot register more accounts.
				if (registeredCount == 5L) {
					message = "Bạn đã kích hoạt tài khoản thành công và được tặng ngay "
							+ NumberFormat.getInstance().format(moneyRecharge)
							+ "$. Số điện thoại này đã đăng ký đủ 5 tài khoản và không thể đăng ký thêm.";
				} else {
					message = "Bạn đã kích hoạt tài khoản thành công và được tặng ngay "
							+ NumberFormat.getInstance().format(moneyRecharge) + "$. Hãy đăng nhập để bắt đầu chơi game.";
				}

				message = TextWrapper.wrap(message, this.dialogWidth - 40.0F, Fonts.getTitleFont());
				this.okMessage.setText(message);
				this.okMessage.pack();
				this.okMessage.setPosition((this.dialogWidth - this.okMessage.getWidth()) / 2.0F, 50.0F);
				// setOkListener replaces any earlier OK listener, so each tap of OK runs exactly
				// one handler.
				this.okButton.clearActions();
				this.setOkListener();
				this.okDialog.clearActions();
				this.okDialog.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut),
						Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
				this.marquee.setVisible(true);
			}
		} else if (command.equals("get_change_pass_info")) {
			// Follows the same pattern as get_active_info, using the phone dialog. It wraps to the
			// width minus 30 with the small font and places the text 30 units from the top.
			this.state = LoginState.Running;
			if (this.pendingRequest) {
				this.pendingRequest = false;
				this.connection.disconnect();
			}

			this.changePassNumber = data.getUtfString("active_number");
			this.changePassSyntax = data.getUtfString("syntax");
			final int fee = data.getInt("fee");
			String message = "Nhập tên đăng nhập để lấy lại mật khẩu hoặc soạn tin theo cú pháp: "
					+ this.changePassSyntax + " gửi " + this.changePassNumber + " (phí tin nhắn là: "
					+ NumberFormat.getInstance().format(fee) + "Đ)";
			message = TextWrapper.wrap(message, this.dialogWidth - 30.0F, Fonts.getTitleFont());
			this.phoneMessage.setText(message);
			this.phoneMessage.pack();
			this.phoneMessage.setPosition((this.dialogWidth - this.phoneMessage.getWidth()) / 2.0F, 30.0F);
			this.phoneDialog.clearActions();
			this.phoneDialog.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut),
					Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
			this.marquee.setVisible(true);
		}

	}

	/**
	 * Switches from the menu to the login form. The register table is hidden at once, the menu
	 * fades out over 0.3 s and then runs its hide action, and the shared field table and the login
	 * table fade in.
	 */
	final void showLogin() {
		this.registerTable.setVisible(false);
		this.menuTable.clearActions();
		this.menuTable.addAction(
				Actions.sequence(Actions.alpha(0.0F, 0.3F, Interpolation.fade), Actions.run(new HideRegisterAction(this))));
		// formTable holds the username and password fields and is shared by the login and register
		// views. Only the table below it differs.
		this.formTable.setVisible(true);
		this.formTable.clearActions();
		this.formTable.addAction(Actions.alpha(1.0F, 0.3F, Interpolation.fade));
		this.loginTable.setVisible(true);
		this.loginTable.clearActions();
		this.loginTable.addAction(Actions.alpha(1.0F, 0.3F, Interpolation.fade));
		this.loginButton.getColor().a = 1.0F;
	}

	/**
	 * The lit dot follows loadingTimer. At 2.3 s, dot 2 is lit because 2 <= 2.3 < 3.
	 */
	private void drawDotLights(final SpriteBatch spriteBatch) {
		for (int i = 0; i < 5; ++i) {
			if (this.loadingTimer < i + 1 && this.loadingTimer >= i) {
				// Dot i sits at centre + (i - 2.5) * 2 * dotWidth. With dotWidth 10 the dots start
				// at centre - 50 and step by 20 up to centre + 30.
				spriteBatch.draw(this.dotLightOnRegion,
						ScreenSize.width / 2 + (i - 2.5F) * this.dotWidth * 2.0F, ScreenSize.height / 2 + 150);
			} else {
				spriteBatch.draw(this.dotLightOffRegion,
						ScreenSize.width / 2 + (i - 2.5F) * this.dotWidth * 2.0F, ScreenSize.height / 2 + 150);
			}
		}

	}

	/**
	 * Removes every OkDialogListener already on the OK button, then adds a fresh one. Iterating
	 * from the end keeps indexes valid while entries are removed.
	 */
	private void setOkListener() {
		final Array<EventListener> listeners = this.okButton.getListeners();
		for (int i = listeners.size - 1; i >= 0; --i) {
			if (listeners.get(i) instanceof OkDialogListener) {
				this.okButton.removeListener(listeners.get(i));
			}
		}
		this.okButton.addListener(new OkDialogListener(this));
	}

	/**
	 * Shows text as a toast centred horizontally at y 300, with its scale origin at the text
	 * centre. clearActions restarts the sequence if a toast is already showing.
	 */
	private void showToast(final String text) {
		this.toastText.setText(text);
		this.toastText.pack();
		this.toastTable.setPosition((ScreenSize.width - this.toastText.getWidth()) / 2.0F, 300.0F);
		this.toastTable.setOrigin(this.toastText.getWidth() / 2.0F, this.toastText.getHeight() / 2.0F);
		this.toastTable.clearActions();
		// Sequence: alpha 0, fade in over 0.2 s, grow to scale 1 over 0.2 s, hold for 3 s, fade
		// out over 0.3 s. The final scaleBy(-1) takes the scale from 1 back to 0 so the next toast
		// grows again, for about 3.7 s in total.
		this.toastTable.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.alpha(1.0F, 0.2F, Interpolation.fade),
				Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut), Actions.delay(3.0F), Actions.alpha(1.0F),
				Actions.alpha(0.0F, 0.3F, Interpolation.fade), Actions.scaleBy(-1.0F, -1.0F)));
	}

	// Reads the response body of a GET request; on I/O errors returns what was read so far.
	final String httpGet(final String str) {
		// The body accumulates in respData, so an IOException part-way through a read returns the
		// text received up to that point.
		URL url = null;
		HttpURLConnection httpURLConnection = null;
		String respData = "";

		try {
			url = new URL(str);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoOutput(true);
			// The read timeout is 60000 ms, that is 60 s per blocking read.
			httpURLConnection.setReadTimeout(60000);
			httpURLConnection.connect();
			final InputStreamReader reader = new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8");

			// Reads the UTF-8 stream in chunks of 1024 chars, appending each chunk's count of
			// chars until read returns -1.
			final char[] buffer = new char[1024];
			int count;
			while ((count = reader.read(buffer)) != -1) {
				respData += new String(buffer, 0, count);
			}

			reader.close();
		} catch (final IOException ioException) {
			ioException.printStackTrace();
			return respData;
		} finally {
			// The finally block disconnects on both the normal path and the error path.
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}

		return respData;
	}

	/**
	 * Mirrors showLogin. The login table is hidden, the menu fades out, and the shared field table
	 * and the register table fade in.
	 */
	final void showRegister() {
		this.loginTable.setVisible(false);
		this.menuTable.clearActions();
		this.menuTable.addAction(
				Actions.sequence(Actions.alpha(0.0F, 0.3F, Interpolation.fade), Actions.run(new HideLoginAction(this))));
		this.formTable.setVisible(true);
		this.formTable.clearActions();
		this.formTable.addAction(Actions.alpha(1.0F, 0.3F, Interpolation.fade));
		this.registerTable.setVisible(true);
		this.registerTable.clearActions();
		this.registerTable.addAction(Actions.alpha(1.0F, 0.3F, Interpolation.fade));
		this.registerButton.getColor().a = 1.0F;
	}

	/**
	 * Returns to the menu. Each form table that is visible fades out over 0.3 s and then runs its
	 * own hide action. The menu fades in, and the facebookButton and quickLoginButton are reset to
	 * full opacity.
	 */
	final void showMenu() {
		if (this.formTable.isVisible()) {
			this.formTable.clearActions();
			this.formTable.addAction(Actions.sequence(Actions.alpha(0.0F, 0.3F, Interpolation.fade),
					Actions.run(new HideFormAction(this))));
		}

		if (this.loginTable.isVisible()) {
			this.loginTable.clearActions();
			this.loginTable.addAction(Actions.sequence(Actions.alpha(0.0F, 0.3F, Interpolation.fade),
					Actions.run(new HideLoginFormAction(this))));
		}

		if (this.registerTable.isVisible()) {
			this.registerTable.clearActions();
			this.registerTable.addAction(Actions.sequence(Actions.alpha(0.0F, 0.3F, Interpolation.fade),
					Actions.run(new HideRegisterFormAction(this))));
		}

		this.menuTable.setVisible(true);
		this.menuTable.clearActions();
		this.menuTable.addAction(Actions.alpha(1.0F, 0.3F, Interpolation.fade));
		this.facebookButton.getColor().a = 1.0F;
		this.quickLoginButton.getColor().a = 1.0F;
	}

	/**
	 * Each task runs on its own new thread, separate from the render thread. The config task
	 * starts only when GameConfig.musicEnabled is true.
	 */
	private void startBackgroundTasks() {
		if (GameConfig.musicEnabled) {
			new Thread(new ConfigLoadTask(this)).start();
		}

		new Thread(new UpdateCheckTask(this)).start();
		new Thread(new ServerPollTask(this)).start();
	}

	@Override
	protected void update(final float delta) {
		// In Loading the stage is not acted and no messages are taken, so dialog and toast
		// animations wait until loading ends.
		if (this.state == LoginState.Loading) {
			this.loadingTimer += delta;
			// Wrapping at 5 s lights each of the five dots for one second in turn.
			if (this.loadingTimer >= 5.0F) {
				this.loadingTimer = 0.0F;
			}

			// AssetManager.update loads a little on each call and returns true once its queue is
			// empty. onAssetsLoaded then runs once and the state moves to Running.
			if (this.gameAssets.getAssetManager().update()) {
				this.onAssetsLoaded();
				this.state = LoginState.Running;
			}
		} else {
			if (this.state == LoginState.Connecting) {
				// The spinner turns at 500 degrees per second, about 8.3 degrees per frame at 60
				// fps.
				this.connectingSprite.rotate(500.0F * delta);
			}

			// At most one message is handled per frame, so a burst of three messages takes three
			// frames. The message is removed before handleResponse runs.
			if (this.messageQueue.hasMessages()) {
				final QueuedMessage message = this.messageQueue.peek();
				final String command = message.type;
				final ISFSObject data = message.data;
				this.messageQueue.remove();
				this.handleResponse(command, data);
			}

			this.stage.act(delta);
		}

	}

	@Override
	public void resize(final float x, final float y, final float width, final float height) {
		this.viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void showError(final String message) {
		this.waitingLogin = false;
		if (this.state == LoginState.Connecting) {
			this.state = LoginState.Running;
		}

		String wrappedMessage = TextWrapper.wrap(message, this.dialogWidth - 40.0F, Fonts.getTitleFont());
		this.okMessage.setText(wrappedMessage);
		this.okMessage.pack();
		this.okMessage.setPosition((this.dialogWidth - this.okMessage.getWidth()) / 2.0F, 50.0F);
		this.marquee.setVisible(true);
		this.okButton.clearActions();
		this.setOkListener();
		this.okDialog.clearActions();
		this.okDialog.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut),
				Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
	}

	@Override
	protected void render() {
		final SpriteBatch spriteBatch = this.gameAssets.getGameBatch();
		if (this.state == LoginState.Loading) {
			spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			// The splash background is drawn over the whole window and flushed before the viewport
			// changes. Without the flush it would be drawn later with the game viewport.
			Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			spriteBatch.draw(this.loadingBackgroundRegion, 0.0F, 0.0F);
			spriteBatch.flush();
			Gdx.gl.glViewport((int) this.gameAssets.getViewport().x, (int) this.gameAssets.getViewport().y,
					(int) this.gameAssets.getViewport().width, (int) this.gameAssets.getViewport().height);
			spriteBatch.draw(this.logoRegion, this.logoPosition.x, this.logoPosition.y);
			spriteBatch.enableBlending();
			this.drawDotLights(spriteBatch);
		} else if (this.state == LoginState.Connecting) {
			this.renderBackground(spriteBatch);
			spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			// The connecting image and spinner are drawn after renderBackground, so they appear
			// above every stage actor.
			spriteBatch.draw(this.connectingRegion, this.connectingPosition.x, this.connectingPosition.y);
			this.connectingSprite.draw(spriteBatch);
		} else {
			this.renderBackground(spriteBatch);
		}

	}

	@Override
	protected void saveState() {
		final Preferences preferences = Gdx.app.getPreferences("baivip");
		preferences.putBoolean("save_pass", this.rememberCheckBox.isChecked());
		if (this.quickLoginMode == 2) {
			preferences.putString("quickname", UserSession.quickLoginName);
		}

		// When the checkbox is cleared, the username and password are saved as empty strings, so
		// the constructor starts the next session with blank fields.
		if (this.rememberCheckBox.isChecked()) {
			preferences.putString("username", this.usernameField.getText());
			preferences.putString("pass", this.passwordField.getText());
		} else {
			preferences.putString("username", "");
			preferences.putString("pass", "");
		}

		preferences.flush();
	}

	@Override
	protected void onShow() {
		this.state = LoginState.Loading;
		this.connection = ((CasinoGame) this.gameAssets).getServer();
		this.appServices = ((CasinoGame) this.gameAssets).getAnalyticsTracker();
		this.messageQueue = ((CasinoGame) this.gameAssets).getSceneManager();
		this.soundPlayer = ((CasinoGame) this.gameAssets).getMessageHandler();
		((CasinoGame) this.gameAssets).getGameListener().handleInput(null);
		// A disconnect deferred while the screen was hidden is carried out here, once the
		// connection reference is fresh.
		if (this.pendingDisconnect) {
			this.pendingDisconnect = false;
			this.pendingRequest = false;
			this.connection.disconnect();
		}

	}

	@Override
	public void loadAssets() {
		final AssetManager assetManager = this.gameAssets.getAssetManager();

		for (int i = 0; i < GameConfig.atlasPaths.length; ++i) {
			assetManager.load(GameConfig.atlasPaths[i], TextureAtlas.class);
		}

		for (int j = 0; j < GameConfig.soundPaths.length; ++j) {
			assetManager.load(GameConfig.soundPaths[j], Sound.class);
		}

		for (int k = 0; k < GameConfig.emptyPaths.length; ++k) {
			assetManager.load(GameConfig.emptyPaths[k], Music.class);
		}

		this.resources.load();
	}

	@Override
	public void unloadAssets() {
		// Only the two lobby packs are released here; assets queued from the GameConfig arrays
		// stay in the manager.
		this.resources.unload();
	}

	@Override
	public void onBack() {
		Gdx.app.exit();
	}

	@Override
	protected void buildUI() {
		// Stage.clear also removes the root's listeners, so adding StageClickListener on each
		// rebuild leaves exactly one.
		this.stage.clear();
		this.stage.addListener(new StageClickListener(this));
		if (this.backgroundRegion == null) {
			this.backgroundRegion = this.resources.findRegion("background");
		}

		if (this.logoImage == null) {
			this.logoImage = new Image(this.resources.findRegion("logo"));
			this.logoImage.setPosition((ScreenSize.width - this.logoImage.getWidth()) / 2.0F, 30.0F);
		}

		this.stage.addActor(this.logoImage);
		this.font = Fonts.getDefaultFont();
		if (this.hotlineButton == null) {
			this.hotlineButton = new Button(new TextureRegionDrawable(this.resources.findRegion("number_hotline_button")),
					null);
			this.hotlineButton.setTransform(true);
			this.hotlineButton.setOrigin(this.hotlineButton.getWidth() / 2.0F, this.hotlineButton.getHeight() / 2.0F);
			this.hotlineButton.addListener(new HotlineButtonListener(this));
			this.hotlineButton.setPosition(645.0F, 15.0F);
		}
		this.stage.addActor(this.hotlineButton);

		// The version label is orange at half opacity and is created again on every rebuild.
		final LabelStyle versionLabelStyle = new LabelStyle(Fonts.getDefaultFont(),
				new Color(1.0F, 0.45490196F, 0.039215688F, 0.5F));
		final Label versionLabel = new Label("Phiên bản: 1.1.0", versionLabelStyle);
		versionLabel.setPosition(10.0F, 20.0F);
		this.stage.addActor(versionLabel);
		if (this.formTable == null) {
			this.formTable = new Table();
			// The field table is 380 wide, centred horizontally, at y 140. The fields inside it
			// use local coordinates.
			this.formTable.setBounds((ScreenSize.width - 380) / 2, 140.0F, 380.0F, 150.0F);
		}

		this.formTable.clear();
		this.formTable.setColor(Color.WHITE);
		this.formTable.setVisible(false);
		this.stage.addActor(this.formTable);
		TextureRegion fieldRegion;
		TextFieldStyle fieldStyle;
		if (this.usernameField == null) {
			fieldRegion = this.resources.findRegion("edittext");
			fieldStyle = new TextFieldStyle();
			fieldStyle.font = this.font;
			fieldStyle.fontColor = Color.WHITE;
			fieldStyle.background = new TextureRegionDrawable(fieldRegion);
			fieldStyle.background.setLeftWidth(10.0F);
			// A cursor drawable is set only on the Desktop platform.
			if (CasinoGame.platform == Platform.Desktop) {
				fieldStyle.cursor = new TextureRegionDrawable(this.resources.findRegion("cursor"));
			}

			this.usernameField = new TextField(this.username, fieldStyle);
			// The absolute y values 215 and 270 are converted to table-local positions by
			// subtracting the table y. With y 140 they become 75 and 130. x centres the field
			// image in the table.
			this.usernameField.setPosition((this.formTable.getWidth() - fieldRegion.getRegionWidth()) / 2.0F,
					215.0F - this.formTable.getY());
			this.usernameField.setWidth(fieldRegion.getRegionWidth());
			this.usernameField.setHeight(fieldRegion.getRegionHeight());
			this.usernameField.setMessageText("Tên đăng nhập");
			this.usernameField.setOnscreenKeyboard(this.gameAssets.getNetwork());
			this.usernameField.addListener(new UsernameFieldListener(this));
		}

		this.formTable.addActor(this.usernameField);
		if (this.passwordField == null) {
			fieldRegion = this.resources.findRegion("edittext");
			fieldStyle = new TextFieldStyle();
			fieldStyle.font = this.font;
			fieldStyle.fontColor = Color.WHITE;
			fieldStyle.background = new TextureRegionDrawable(fieldRegion);
			fieldStyle.background.setLeftWidth(10.0F);
			if (CasinoGame.platform == Platform.Desktop) {
				fieldStyle.cursor = new TextureRegionDrawable(this.resources.findRegion("cursor"));
			}

			this.passwordField = new TextField(this.password, fieldStyle);
			this.passwordField.setPosition((this.formTable.getWidth() - fieldRegion.getRegionWidth()) / 2.0F,
					270.0F - this.formTable.getY());
			this.passwordField.setWidth(fieldRegion.getRegionWidth());
			this.passwordField.setHeight(fieldRegion.getRegionHeight());
			this.passwordField.setMessageText("Mật khẩu");
			// Input is masked with '*'. The field starts with the saved password when one was
			// remembered.
			this.passwordField.setPasswordMode(true);
			this.passwordField.setPasswordCharacter('*');
			this.passwordField.setOnscreenKeyboard(this.gameAssets.getNetwork());
			this.passwordField.addListener(new PasswordFieldListener(this));
		}

		this.formTable.addActor(this.passwordField);
		if (this.loginTable == null) {
			this.loginTable = new Table();
			this.loginTable.setBounds(200.0F, 230.0F, 395.0F, 130.0F);
		}

		this.loginTable.clear();
		// setColor resets the table alpha to 1 on each rebuild. The show and hide methods then
		// animate that alpha.
		this.loginTable.setColor(Color.BLACK);
		this.loginTable.setVisible(false);
		this.stage.addActor(this.loginTable);
		AtlasRegion buttonRegion;
		if (this.rememberCheckBox == null) {
			final AtlasRegion uncheckedRegion = this.resources.findRegion("remember password_up");
			final AtlasRegion checkedRegion = this.resources.findRegion("remember password_down");
			final CheckBoxStyle checkBoxStyle = new CheckBoxStyle();
			checkBoxStyle.up = new TextureRegionDrawable(uncheckedRegion);
			checkBoxStyle.checked = new TextureRegionDrawable(checkedRegion);
			checkBoxStyle.font = Fonts.getBodyFont();
			this.rememberCheckBox = new CheckBox("", checkBoxStyle);
			// The checkbox takes the saved preference only when it is created; later rebuilds keep
			// whatever the user set.
			this.rememberCheckBox.setChecked(this.savePassword);
			this.rememberCheckBox.setPosition(26.0F, 105.0F);
		}

		this.loginTable.addActor(this.rememberCheckBox);
		if (this.rememberLabel == null) {
			final LabelStyle rememberLabelStyle = new LabelStyle(this.font, Color.WHITE);
			this.rememberLabel = new Label("Ghi nhớ mật khẩu", rememberLabelStyle);
			// The label sits 10 units to the right of the checkbox.
			this.rememberLabel.setPosition(this.rememberCheckBox.getX() + this.rememberCheckBox.getWidth() + 10.0F,
					115.0F);
		}

		this.loginTable.addActor(this.rememberLabel);
		if (this.loginButton == null) {
			buttonRegion = this.resources.findRegion("button_login");
			this.loginButton = new Button(new TextureRegionDrawable(buttonRegion), null);
			this.loginButton.setPosition(200.0F, 160.0F);
			this.loginButton.setOrigin(this.loginButton.getWidth() / 2.0F, this.loginButton.getHeight() / 2.0F);
			this.loginButton.setTransform(true);
			this.loginButton.addListener(new LoginButtonListener(this));
		}

		// Clearing actions and resetting scale and alpha discards any animation still running on
		// the button from before the rebuild.
		this.loginButton.clearActions();
		this.loginButton.setScale(1.0F);
		this.loginButton.getColor().a = 1.0F;
		this.loginTable.addActor(this.loginButton);
		if (this.cancelLoginButton == null) {
			this.cancelLoginButton = new Button(new TextureRegionDrawable(this.resources.findRegion("button_register_cancel")),
					null);
			this.cancelLoginButton.setTransform(true);
			this.cancelLoginButton.setOrigin(this.cancelLoginButton.getWidth() / 2.0F,
					this.cancelLoginButton.getHeight() / 2.0F);
			this.cancelLoginButton.setPosition(18.0F, 160.0F);
			this.cancelLoginButton.addListener(new CancelLoginListener(this));
		}

		this.cancelLoginButton.clearActions();
		this.cancelLoginButton.setScale(1.0F);
		this.loginTable.addActor(this.cancelLoginButton);
		if (this.forgetPassButton == null) {
			this.forgetPassButton = new Button(new TextureRegionDrawable(this.resources.findRegion("forgetpass_button")), null);
			this.forgetPassButton.setPosition(405.0F, 10.0F);
			this.forgetPassButton.setOrigin(this.forgetPassButton.getWidth() / 2.0F,
					this.forgetPassButton.getHeight() / 2.0F);
			this.forgetPassButton.setTransform(true);
			this.forgetPassButton.addListener(new ForgetPassListener(this));
		}

		this.forgetPassButton.setVisible(true);
		this.loginTable.addActor(this.forgetPassButton);
		if (this.registerTable == null) {
			this.registerTable = new Table();
			this.registerTable.setBounds(200.0F, 290.0F, 395.0F, 130.0F);
		}

		this.registerTable.clear();
		this.registerTable.setColor(Color.WHITE);
		this.registerTable.setVisible(false);
		this.stage.addActor(this.registerTable);
		if (this.registerButton == null) {
			buttonRegion = this.resources.findRegion("button_register");
			this.registerButton = new Button(new TextureRegionDrawable(buttonRegion), null);
			this.registerButton.setTransform(true);
			this.registerButton.setOrigin(this.registerButton.getWidth() / 2.0F, this.registerButton.getHeight() / 2.0F);
			this.registerButton.setPosition(200.0F, 100.0F);
			this.registerButton.addListener(new RegisterButtonListener(this));
		}

		this.registerButton.clearActions();
		this.registerButton.setScale(1.0F);
		this.registerButton.getColor().a = 1.0F;
		this.registerTable.addActor(this.registerButton);
		if (this.cancelRegisterButton == null) {
			buttonRegion = this.resources.findRegion("button_register_cancel");
			this.cancelRegisterButton = new Button(new TextureRegionDrawable(buttonRegion), null);
			this.cancelRegisterButton.setTransform(true);
			this.cancelRegisterButton.setOrigin(this.cancelRegisterButton.getWidth() / 2.0F,
					this.cancelRegisterButton.getHeight() / 2.0F);
			this.cancelRegisterButton.setPosition(18.0F, 100.0F);
			this.cancelRegisterButton.addListener(new CancelRegisterListener(this));
		}

		this.cancelRegisterButton.clearActions();
		this.cancelRegisterButton.setScale(1.0F);
		this.registerTable.addActor(this.cancelRegisterButton);
		if (this.confirmPasswordField == null) {
			fieldRegion = this.resources.findRegion("edittext");
			fieldStyle = new TextFieldStyle();
			fieldStyle.font = this.font;
			fieldStyle.fontColor = Color.WHITE;
			fieldStyle.background = new TextureRegionDrawable(fieldRegion);
			fieldStyle.background.setLeftWidth(10.0F);
			if (CasinoGame.platform == Platform.Desktop) {
				fieldStyle.cursor = new TextureRegionDrawable(this.resources.findRegion("cursor"));
			}

			this.confirmPasswordField = new TextField("", fieldStyle);
			this.confirmPasswordField.setPosition(26.0F, 35.0F);
			this.confirmPasswordField.setWidth(fieldRegion.getRegionWidth());
			this.confirmPasswordField.setHeight(fieldRegion.getRegionHeight());
			this.confirmPasswordField.setMessageText("Xác nhận mật khẩu");
			this.confirmPasswordField.setPasswordMode(true);
			this.confirmPasswordField.setPasswordCharacter('*');
			this.confirmPasswordField.setOnscreenKeyboard(this.gameAssets.getNetwork());
			this.confirmPasswordField.addListener(new ConfirmPasswordListener(this));
		}

		this.registerTable.addActor(this.confirmPasswordField);
		if (this.menuTable == null) {
			this.menuTable = new Table();
			// The menu table is 290 wide, centred horizontally, at y 190.
			this.menuTable.setBounds((ScreenSize.width - 290) / 2, 190.0F, 290.0F, 195.0F);
		}

		this.menuTable.clear();
		this.menuTable.setColor(Color.WHITE);
		this.menuTable.setVisible(true);
		this.stage.addActor(this.menuTable);
		if (this.quickLoginButton == null) {
			this.quickLoginButton = new Button(new TextureRegionDrawable(this.resources.findRegion("quick_login_menu")), null);
			this.quickLoginButton.setTransform(true);
			this.quickLoginButton.setOrigin(this.quickLoginButton.getWidth() / 2.0F, this.quickLoginButton.getHeight() / 2.0F);
			// With menuPosition (40, 180) and a gap of 10, the quick-login button sits at y 180 -
			// 80 - 10 = 90. loginMenuButton goes to its right, facebookButton is centred above it
			// at y 180, and registerMenuButton goes to its left.
			this.quickLoginButton.setPosition(this.menuPosition.x, this.menuPosition.y - 80.0F - this.menuSpacing);
			this.quickLoginButton.addListener(new QuickLoginListener(this));
		}

		this.quickLoginButton.clearActions();
		this.quickLoginButton.setScale(1.0F);
		this.quickLoginButton.getColor().a = 1.0F;
		this.menuTable.addActor(this.quickLoginButton);
		if (this.loginMenuButton == null) {
			this.loginMenuButton = new Button(new TextureRegionDrawable(this.resources.findRegion("button_login")), null);
			this.loginMenuButton.setTransform(true);
			this.loginMenuButton.setOrigin(this.loginMenuButton.getWidth() / 2.0F, this.loginMenuButton.getHeight() / 2.0F);
			this.loginMenuButton.setPosition(this.menuPosition.x + this.quickLoginButton.getWidth() + this.menuSpacing,
					this.quickLoginButton.getY());
			this.loginMenuButton.addListener(new LoginMenuListener(this));
		}

		this.loginMenuButton.clearActions();
		this.loginMenuButton.setScale(1.0F);
		this.menuTable.addActor(this.loginMenuButton);
		if (this.facebookButton == null) {
			this.facebookButton = new Button(new TextureRegionDrawable(this.resources.findRegion("button_facebook_menu")),
					null);
			this.facebookButton.setTransform(true);
			this.facebookButton.setOrigin(this.facebookButton.getWidth() / 2.0F, this.facebookButton.getHeight() / 2.0F);
			this.facebookButton.setPosition(
					this.menuPosition.x + this.quickLoginButton.getWidth() / 2.0F - this.facebookButton.getWidth() / 2.0F,
					this.menuPosition.y);
			this.facebookButton.addListener(new FacebookListener(this));
		}

		this.facebookButton.clearActions();
		this.facebookButton.setScale(1.0F);
		this.facebookButton.getColor().a = 1.0F;
		this.menuTable.addActor(this.facebookButton);
		if (this.registerMenuButton == null) {
			this.registerMenuButton = new Button(new TextureRegionDrawable(this.resources.findRegion("button_register")),
					null);
			this.registerMenuButton.setTransform(true);
			this.registerMenuButton.setOrigin(this.registerMenuButton.getWidth() / 2.0F,
					this.registerMenuButton.getHeight() / 2.0F);
			this.registerMenuButton.setPosition(
					this.menuPosition.x - this.registerMenuButton.getWidth() - this.menuSpacing,
					this.quickLoginButton.getY());
			this.registerMenuButton.addListener(new RegisterMenuListener(this));
		}

		this.registerMenuButton.clearActions();
		this.registerMenuButton.setScale(1.0F);
		this.menuTable.addActor(this.registerMenuButton);
		// The marquee covers the whole screen and stays hidden until a dialog opens.
		if (this.marquee == null) {
			this.marquee = new Marquee(this.resources.getPatch("marquee"));
			this.marquee.addListener(new MarqueeListener(this));
			this.marquee.setWidth(ScreenSize.width);
			this.marquee.setHeight(ScreenSize.height);
		}

		this.marquee.setVisible(false);
		this.stage.addActor(this.marquee);
		// Transform is enabled so the dialog can be scaled. The Yes button sits 40 units from the
		// right edge and No 40 from the left, both at y 185.
		if (this.confirmDialog == null) {
			this.confirmDialog = new Table();
			this.confirmDialog.setTransform(true);
			this.confirmDialog.addListener(new HotlineDialogListener(this));
			final Image dialogImage = new Image(this.resources.findRegion("dialog"));
			this.confirmDialog.addActor(dialogImage);
			// All four dialogs use the same "dialog" image, so this one width also serves the
			// others.
			this.dialogWidth = dialogImage.getWidth();
			this.confirmDialog.setPosition((ScreenSize.width - this.dialogWidth) / 2.0F,
					(ScreenSize.height - dialogImage.getHeight()) / 2.0F);
			this.confirmDialog.setOrigin(dialogImage.getWidth() / 2.0F, dialogImage.getHeight() / 2.0F);
			this.confirmMessage = new Label("", new LabelStyle(Fonts.getTitleFont(), Color.WHITE));
			this.confirmDialog.addActor(this.confirmMessage);
			final TextureRegion yesRegion = this.resources.findRegion("button_yes_up");
			this.confirmYesButton = new Button(new TextureRegionDrawable(yesRegion), null);
			this.confirmYesButton.setPosition(
					this.dialogWidth - yesRegion.getRegionWidth() - 40.0F, 185.0F);
			this.confirmYesButton.addListener(new YesDialogListener(this));
			this.confirmDialog.addActor(this.confirmYesButton);
			final AtlasRegion noRegion = this.resources.findRegion("button_no_up");
			this.confirmNoButton = new Button(new TextureRegionDrawable(noRegion), null);
			this.confirmNoButton.setPosition(40.0F, 185.0F);
			this.confirmNoButton.addListener(new NoDialogListener(this));
			this.confirmDialog.addActor(this.confirmNoButton);
		}

		this.confirmDialog.clearActions();
		// Scale 0 hides the dialog until a show path scales it to 1. This happens on every
		// rebuild, so a rebuild closes any open dialog.
		this.confirmDialog.setScale(0.0F);
		this.stage.addActor(this.confirmDialog);
		if (this.phoneDialog == null) {
			this.phoneDialog = new Table();
			this.phoneDialog.setTransform(true);
			this.phoneDialog.addListener(new PhoneDialogListener(this));
			final Image dialogImage = new Image(this.resources.findRegion("dialog"));
			this.phoneDialog.addActor(dialogImage);
			this.phoneDialog.setPosition((ScreenSize.width - dialogImage.getWidth()) / 2.0F,
					(ScreenSize.height - dialogImage.getHeight()) / 2.0F);
			this.phoneDialog.setOrigin(dialogImage.getWidth() / 2.0F, dialogImage.getHeight() / 2.0F);
			// Unlike the other dialogs, the phone dialog message uses the small font.
			this.phoneMessage = new Label("", new LabelStyle(Fonts.getSmallFont(), Color.WHITE));
			this.phoneDialog.addActor(this.phoneMessage);
			final Image phoneNumberImage = new Image(this.resources.findRegion("phone_number"));
			phoneNumberImage.setPosition(38.0F, 130.0F);
			this.phoneDialog.addActor(phoneNumberImage);
			final TextFieldStyle phoneFieldStyle = new TextFieldStyle();
			phoneFieldStyle.font = Fonts.getTitleFont();
			phoneFieldStyle.fontColor = Color.WHITE;
			phoneFieldStyle.messageFont = Fonts.getTitleFont();
			// The hint text is drawn white at 30% opacity. The field is laid over the phone_number
			// image, 7 units right of it and 7 units above its bottom.
			phoneFieldStyle.messageFontColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);
			this.phoneUsernameField = new TextField("", phoneFieldStyle);
			this.phoneUsernameField.setMessageText("Tên đăng nhập");
			this.phoneUsernameField.setBounds(45.0F, 137.0F, 280.0F, 30.0F);
			this.phoneUsernameField.setOnscreenKeyboard(this.gameAssets.getNetwork());
			this.phoneUsernameField.addListener(new PhoneFieldListener(this));
			this.phoneDialog.addActor(this.phoneUsernameField);
			final TextureRegion yesRegion = this.resources.findRegion("button_yes_up");
			this.phoneYesButton = new Button(new TextureRegionDrawable(yesRegion), null);
			this.phoneYesButton.setPosition(
					dialogImage.getWidth() - yesRegion.getRegionWidth() - 40.0F, 185.0F);
			this.phoneYesButton.addListener(new PhoneYesListener(this));
			this.phoneDialog.addActor(this.phoneYesButton);
			final AtlasRegion noRegion = this.resources.findRegion("button_no_up");
			this.phoneNoButton = new Button(new TextureRegionDrawable(noRegion), null);
			this.phoneNoButton.setPosition(40.0F, 185.0F);
			this.phoneNoButton.addListener(new PhoneNoListener(this));
			this.phoneDialog.addActor(this.phoneNoButton);
		}

		this.phoneDialog.clearActions();
		this.phoneDialog.setScale(0.0F);
		this.stage.addActor(this.phoneDialog);
		if (this.maintenanceDialog == null) {
			this.maintenanceDialog = new Table();
			this.maintenanceDialog.setTransform(true);
			this.maintenanceDialog.addListener(new MaintenanceDialogListener(this));
			final Image dialogImage = new Image(this.resources.findRegion("dialog"));
			this.maintenanceDialog.addActor(dialogImage);
			this.maintenanceDialog.setPosition((ScreenSize.width - dialogImage.getWidth()) / 2.0F,
					(ScreenSize.height - dialogImage.getHeight()) / 2.0F);
			this.maintenanceDialog.setOrigin(dialogImage.getWidth() / 2.0F, dialogImage.getHeight() / 2.0F);
			this.toastLabel = new Label("", new LabelStyle(Fonts.getTitleFont(), Color.WHITE));
			this.maintenanceDialog.addActor(this.toastLabel);
			this.maintenanceOkButton = new Button(new TextureRegionDrawable(this.resources.findRegion("button_ok_up")), null);
			this.maintenanceOkButton.setPosition((dialogImage.getWidth() - this.maintenanceOkButton.getWidth()) / 2.0F,
					dialogImage.getHeight() - 20.0F - this.maintenanceOkButton.getHeight());
			this.maintenanceOkButton.addListener(new MaintenanceOkListener(this));
			this.maintenanceDialog.addActor(this.maintenanceOkButton);
		}

		this.maintenanceDialog.clearActions();
		this.maintenanceDialog.setScale(0.0F);
		this.stage.addActor(this.maintenanceDialog);
		// The message is wrapped to 340 and centred within 380 units. A 300-wide label lands at x
		// (380 - 300) / 2 = 40.
		if (this.serverMaintenance) {
			String maintenanceText = "Máy chủ đang được bảo trì, vui lòng quay trở lại sau " + this.maintenanceTime
					+ " nữa.";
			maintenanceText = TextWrapper.wrap(maintenanceText, 340.0F, Fonts.getTitleFont());
			this.toastLabel.setText(maintenanceText);
			this.toastLabel.pack();
			this.toastLabel.setPosition((380.0F - this.toastLabel.getWidth()) / 2.0F, 50.0F);
			this.marquee.setVisible(true);
			this.maintenanceDialog.clearActions();
			this.maintenanceDialog.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut),
					Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
		}

		if (this.okDialog == null) {
			this.okDialog = new Table();
			this.okDialog.setTransform(true);
			this.okDialog.addListener(new OkDialogTableListener(this));
			final Image dialogImage = new Image(this.resources.findRegion("dialog"));
			this.okDialog.addActor(dialogImage);
			this.okDialog.setPosition((ScreenSize.width - dialogImage.getWidth()) / 2.0F,
					(ScreenSize.height - dialogImage.getHeight()) / 2.0F);
			this.okDialog.setOrigin(dialogImage.getWidth() / 2.0F, dialogImage.getHeight() / 2.0F);
			this.okMessage = new Label("", new LabelStyle(Fonts.getTitleFont(), Color.WHITE));
			this.okDialog.addActor(this.okMessage);
			// No listener is added to the OK button here; setOkListener attaches one each time the
			// OK dialog is shown. The button is centred and placed 20 units above the dialog
			// bottom.
			this.okButton = new Button(new TextureRegionDrawable(this.resources.findRegion("button_ok_up")), null);
			this.okButton.setPosition((dialogImage.getWidth() - this.okButton.getWidth()) / 2.0F,
					dialogImage.getHeight() - 20.0F - this.okButton.getHeight());
			this.okDialog.addActor(this.okButton);
		}

		this.okDialog.clearActions();
		this.okDialog.setScale(0.0F);
		this.stage.addActor(this.okDialog);
		if (this.toastTable == null) {
			final LabelStyle toastStyle = new LabelStyle();
			toastStyle.background = new NinePatchDrawable(this.toastPatch);
			toastStyle.font = Fonts.getDefaultFont();
			toastStyle.fontColor = Color.WHITE;
			this.toastText = new Label("", toastStyle);
			this.toastText.setAlignment(0);
			this.toastTable = new Table();
			this.toastTable.setTransform(true);
			this.toastTable.addActor(this.toastText);
			// The toast starts at scale 0 so it stays invisible until showToast grows it.
			this.toastTable.setScale(0.0F);
		}

		// Added last, so the toast draws above the dialogs and the marquee.
		this.stage.addActor(this.toastTable);
	}
}
