package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.engine.fx.EffectRenderer;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.game.platform.AppServices;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.app.services.MessageQueue;
import com.valtavik.game.platform.QueuedMessage;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.game.device.FxLayer;
import com.valtavik.game.device.InputHandler;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Config;
import com.valtavik.core.GameConfig;
import com.valtavik.core.Platform;
import com.valtavik.core.TextureCache;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.game.data.ListItem;
import com.valtavik.app.core.widget.Marquee;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.Vector;

public class LobbyScreen2 extends BaseScreen {
    TextureRegionDrawable cardDrawableA;
    TextureRegionDrawable cardDrawableB;
    TextureRegionDrawable cardDrawableC;
    
    private TextureRegionDrawable avatarDrawable;
    private TextureRegionDrawable onlineIcon;
    private TextureRegionDrawable offlineIcon;

    private NinePatch backgroundPatch;
    private Vector2 offset;
    private Sprite spinnerSprite;

    private EffectRenderer gameBoard;
    GameConnection gameConnection;
    AppServices gameSession;
    FxLayer messageHandler;

    private HudButton shadowLayer;
    private HudButton glowLayer;
    private HudButton sparkLayer;
    private HudButton flashLayer;
    private HudButton borderLayer;
    private HudButton overlayLayer;

    private Button closeButton;
    Button alertOkButton;
    Button confirmYesButton;
    Button alertYesButton;
    Button confirmNoButton;
    Button alertNoButton;
    Button hotlineButton;
    Button infoButton;
    Button phoneOkButton;
    Button confirmOkButton;

    Table contentTable;

    private Label messageLabel;
    private Label loadingLabel;
    Button closeButton3;
    Table messageTable;
    Table cardPanel;
    Table phoneDialog;
    Table mailTable;
    private Label mailCountLabel;
    private Label noticeLabel2;
    private Label confirmLabel;
    private Label alertLabel;
    TextField phoneField;
    private Label errorLabel;
    private Label tipLabel;
    Table confirmDialog;
    Table messageDialog;
    Table alertDialog;

    Table mailPanel;
    Table accountMenu;
    private Image avatarBackground;

    private BitmapFont labelFont;
    private BitmapFont mediumFont;
    private BitmapFont tabFont;
    private BitmapFont buttonFont;

    int screenIndex;
    float screenWidth;
    private float screenHeight;
    private float rowSpacing;
    private float columnSpacing;
    private float boardOffsetY;

    private Vector<ListItem> listItems;

    Marquee marqueeMain;
    Marquee marqueeAlert;

    Image avatarImage;
    private Image logoImage;
    private Image badgeBackground;

    private Image boardNameLeft;

    private Image bacayImage;

    private Image liengImage;

    CheckBox notificationCheckBox;
    private MessageQueue messageQueue;
    AvatarLoader avatarLoader;
    Image avatarImage2;
    Table boardTable;
    Button toggleButton;
    ButtonGroup<TextButton> tabButtonGroup;
    TextureRegion avatarBoundRegion;
    int pageIndex;
    int pageCount;
    private TextureRegion backgroundRegion;
    private TextureRegion frameRegion;
    private TextureRegion panelRegion;
    private TextureRegion rowRegion;
    private TextureRegion iconRegion;
    private TextureRegion highlightRegion;
    TextureRegionDrawable cardDrawableBack;

    private String sessionKey = "";
    String avatarUrl = "";
    private String bonusShareConfig = "";
    String pendingDetail = "";
    private boolean cachesCleared = false;
    private boolean initialized = false;
    InputHandler backListener = new LobbyInputListener(this);
    private ScreenState mailService;
    private AssetLoader assetLoader;

    private Viewport viewport;

    private Stage stage;
    private Stage overlayStage;

    private void buildConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new Table();
            // Scale only takes effect on a Table with transform on. The dialog is hidden by scale
            // 0 and shown by scaling to 1.
            confirmDialog.setTransform(true);
            confirmDialog.addListener(new ConfirmDialogTouchListener(this));
            Image dialogBg = new Image(assetLoader.getRegion("dialog"));
            confirmDialog.addActor(dialogBg);
            // The dialog is centred on the virtual screen, and its origin is its own centre so the
            // scale animation grows from the middle.
            confirmDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0F, (ScreenSize.height - dialogBg.getHeight()) / 2.0F);
            confirmDialog.setOrigin(dialogBg.getWidth() / 2.0F, dialogBg.getHeight() / 2.0F);
            confirmLabel = new Label("", new LabelStyle(tabFont, Color.WHITE));
            confirmDialog.addActor(confirmLabel);

            // The OK button starts visible and Yes/No hidden, so by default this dialog is a
            // single-button confirm.
            confirmOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            confirmOkButton.setPosition((dialogBg.getWidth() - confirmOkButton.getWidth()) / 2.0F, 195.0F);
            confirmOkButton.addListener(new ConfirmOkListener(this));
            confirmDialog.addActor(confirmOkButton);

            confirmYesButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_yes_up")), null);
            confirmYesButton.setPosition(dialogBg.getWidth() - confirmYesButton.getWidth() - 40.0F, 195.0F);
            confirmYesButton.addListener(new ConfirmYesListener(this));
            confirmYesButton.setVisible(false);
            confirmDialog.addActor(confirmYesButton);

            confirmNoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
            confirmNoButton.setPosition(40.0F, 195.0F);
            confirmNoButton.addListener(new ConfirmNoListener(this));
            confirmNoButton.setVisible(false);
            confirmDialog.addActor(confirmNoButton);
        }

        // Built once and reused. Each call drops running actions, collapses the dialog to scale 0
        // and re-adds it to the stage so it sits above earlier actors.
        confirmDialog.clearActions();
        confirmDialog.setScale(0.0f);
        stage.addActor(confirmDialog);
    }

    private void buildAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new Table();
            alertDialog.setTransform(true);
            alertDialog.addListener(new AlertDialogListener(this));
            Image dialogBg = new Image(assetLoader.getRegion("dialog"));
            alertDialog.addActor(dialogBg);
            alertDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0F, (ScreenSize.height - dialogBg.getHeight()) / 2.0F);
            alertDialog.setOrigin(dialogBg.getWidth() / 2.0F, dialogBg.getHeight() / 2.0F);
            alertLabel = new Label("", new LabelStyle(tabFont, Color.WHITE));
            alertDialog.addActor(alertLabel);

            // The alert dialog is the reverse of the confirm dialog: OK starts hidden and Yes/No
            // visible.
            alertOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            alertOkButton.setPosition((dialogBg.getWidth() - alertOkButton.getWidth()) / 2.0F, 195.0F);
            alertOkButton.addListener(new AlertOkListener(this));
            alertOkButton.setVisible(false);
            alertDialog.addActor(alertOkButton);

            alertYesButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_yes_up")), null);
            alertYesButton.setPosition(dialogBg.getWidth() - alertYesButton.getWidth() - 40.0F, 195.0F);
            alertYesButton.addListener(new AlertYesListener(this));
            alertYesButton.setVisible(true);
            alertDialog.addActor(alertYesButton);

            alertNoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
            alertNoButton.setPosition(40.0F, 195.0F);
            alertNoButton.addListener(new AlertNoListener(this));
            alertNoButton.setVisible(true);
            alertDialog.addActor(alertNoButton);
        }

        alertDialog.clearActions();
        alertDialog.setScale(0.0f);
        stage.addActor(alertDialog);
    }

    private void buildPhoneDialog() {
        if (phoneDialog == null) {
            phoneDialog = new Table();
            phoneDialog.addListener(new PhoneDialogTouchListener(this));
            phoneDialog.setTransform(true);

            Image dialogBg = new Image(assetLoader.getRegion("dialog"));
            phoneDialog.addActor(dialogBg);
            phoneDialog.setPosition((ScreenSize.width - dialogBg.getWidth()) / 2.0F, (ScreenSize.height - dialogBg.getHeight()) / 2.0F);
            phoneDialog.setOrigin(dialogBg.getWidth() / 2.0F, dialogBg.getHeight() / 2.0F);

            // Wrapping to the dialog width minus 30 leaves about 15 px on each side.
            String wrappedText = TextWrapper.wrap("Bạn vui lòng nhập số điện thoại di động đang sử dụng. Số điện thoại dùng trong trường hợp quên mật khẩu.", dialogBg.getWidth() - 30.0F, tabFont);
            Label descLabel = new Label(wrappedText, new LabelStyle(tabFont, Color.WHITE));
            descLabel.setPosition((dialogBg.getWidth() - descLabel.getWidth()) / 2.0F, 20.0F);
            phoneDialog.addActor(descLabel);

            Image phoneIcon = new Image(assetLoader.getRegion("phone_number"));
            phoneIcon.setPosition(38.0F, 143.0F);
            phoneDialog.addActor(phoneIcon);

            TextFieldStyle fieldStyle = new TextFieldStyle();
            fieldStyle.font = Fonts.getTabFont();
            fieldStyle.fontColor = Color.WHITE;
            fieldStyle.messageFont = Fonts.getTabFont();
            // The placeholder text uses the same font as typed text, at 30% opacity.
            fieldStyle.messageFontColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);

            phoneField = new TextField("", fieldStyle);
            phoneField.setMessageText("Số điện thoại");
            phoneField.setBounds(45.0F, 150.0F, 283.0F, 30.0F);
            phoneField.setOnscreenKeyboard(gameAssets.getNetwork());
            phoneField.addListener(new PhoneInputListener(this));
            phoneDialog.addActor(phoneField);

            phoneOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            phoneOkButton.setPosition(dialogBg.getWidth() / 2.0F - phoneOkButton.getWidth() / 2.0F, 188.0F);
            phoneOkButton.addListener(new PhoneOkListener(this));
            phoneDialog.addActor(phoneOkButton);
        }

        phoneDialog.clearActions();
        phoneDialog.setScale(0.0f);
        stage.addActor(phoneDialog);
    }

    @Override
    protected void update(float delta) {
        // The state flips to Running only after onAssetsLoaded returns, so the Running branch never
        // sees half-built widgets. The spinner turns 500 degrees per second.
        if (mailService == ScreenState.Loading) {
            spinnerSprite.rotate(500.0F * delta);
            if (game.getAssetManager().update()) {
                onAssetsLoaded();
                mailService = ScreenState.Running;
            }
        } else {
            overlayLayer.update(delta);
            shadowLayer.update(delta);
            glowLayer.update(delta);
            sparkLayer.update(delta);
            flashLayer.update(delta);
            borderLayer.update(delta);
            gameBoard.update(delta);
            updateAmountSlider();
            avatarLoader.update();

            // A negative value means the timer is stopped. onShow starts columnSpacing at 0 and
            // rowSpacing at -1.
            if (rowSpacing >= 0.0F) {
                rowSpacing += delta;
            }

            if (columnSpacing >= 0.0F) {
                columnSpacing += delta;
            }

            // Once columnSpacing reaches the interval it stops, and rowSpacing starts from 0 and
            // keeps counting. With an interval of 5, rowSpacing starts after 5 s and at 7 s reads
            // 2.
            if (columnSpacing >= Config.cycleInterval) {
                columnSpacing = -1.0F;
                rowSpacing = 0.0F;
            }

            // At most one server message is handled per frame. Type and data are read before the
            // queue entry is discarded.
            if (messageQueue.hasMessages()) {
                QueuedMessage qMsg = messageQueue.peek();
                String messageType = qMsg.type;
                ISFSObject params = qMsg.data;
                messageQueue.remove();
                handleServerMessage(messageType, params);
            }

            // Queued list items and pending popups are shown one at a time, only while no dialog covers them.
            if (UserSession.notifyRequested) {
                showNotifyPopup();
                UserSession.notifyRequested = false;
            } else if (!(phoneDialog.getScaleX() > 0.0F) || !(boardTable.getScaleX() <= 0.0F)) {
                if (listItems.size() > 0) {
                    if (!messageDialog.isVisible()) {
                        // Only one item is taken per frame, and only while the message dialog is
                        // hidden. An item with a non-empty detail opens the alert dialog,
                        // otherwise the message dialog. pendingDetail keeps the detail for the
                        // dialog's buttons.
                        ListItem item = listItems.remove(0);
                        String text = item.message;
                        pendingDetail = item.detail;
                        text = TextWrapper.wrap(text, screenWidth - 60.0F, tabFont);
                        if (pendingDetail != null && !pendingDetail.equals("")) {
                            alertLabel.setText(text);
                            alertLabel.pack();
                            alertLabel.setPosition((screenWidth - alertLabel.getWidth()) / 2.0F, 50.0F);
                            alertDialog.clearActions();
                            alertDialog.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
                            marqueeAlert.setVisible(true);
                        } else {
                            errorLabel.setText(text);
                            errorLabel.pack();
                            errorLabel.setPosition((screenWidth - errorLabel.getWidth()) / 2.0F, 50.0F);
                            messageDialog.clearActions();
                            messageDialog.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade))));
                            messageDialog.setVisible(true);
                            marqueeAlert.setVisible(true);
                        }
                    }
                } else if (!UserSession.boardRequested || messageDialog.isVisible() || !(phoneDialog.getScaleX() <= 0.0F)) {
                    if (UserSession.miniGameRequested && !messageDialog.isVisible() && mailPanel.getScaleX() <= 0.0F && phoneDialog.getScaleX() <= 0.0F) {
                        showMiniGamePopup();
                        UserSession.miniGameRequested = false;
                    }
                } else {
                    showGameBoard();
                    UserSession.boardRequested = false;
                }
            }

            // Stages act after the popups above are triggered, so actions added this frame begin
            // at once.
            stage.act(delta);
            overlayStage.act(delta);
        }
    }

    @Override
    public void resize(float viewX, float viewY, float viewWidth, float viewHeight) {
        // The arguments are ignored; sizes come from the current window.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        if (gameBoard != null) {
            // Keeps the effect area at the virtual aspect ratio, centred vertically.
            int width = Gdx.graphics.getWidth();
            // With an 800x480 virtual screen and a 1280x800 window: height = round(480*1280/800) =
            // 768 and offsetY = (800-768)/2 = 16. If the window is shorter than the computed
            // height, offsetY is negative.
            int height = Math.round(ScreenSize.height * width * 1.0F / ScreenSize.width);
            int offsetY = (Gdx.graphics.getHeight() - height) / 2;
            gameBoard.setViewport(0, offsetY, width, height);
        }

    }

    @Override
    public void showError(String message) {
        // The label is centred in the space above the close button, with a 10 px gap.
        String wrappedMessage = TextWrapper.wrap(message, screenWidth - 40.0F, Fonts.getTabFont());
        messageLabel.setText(wrappedMessage);
        messageLabel.pack();
        messageLabel.setPosition((screenWidth - messageLabel.getWidth()) / 2.0F, (screenHeight - closeButton.getHeight() - 10.0F - messageLabel.getHeight()) / 2.0F);
        // Listeners are cleared first so repeated calls never stack MessageCloseListeners on the
        // shared close button.
        closeButton.clearListeners();
        closeButton.addListener(new MessageCloseListener(this));
        messageTable.clearActions();
        messageTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));

        // Only the alert marquee shows behind the message; the main marquee is hidden.
        if (marqueeMain.isVisible()) {
            marqueeMain.setVisible(false);
        }

        marqueeAlert.setVisible(true);
    }

    @Override
    protected void render() {
        SpriteBatch gameBatch = game.getGameBatch();
        gameBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // While loading, only the frame and spinner are drawn; the lobby widgets may not exist
        // yet.
        if (mailService == ScreenState.Loading) {
            gameBatch.draw(frameRegion, offset.x, offset.y);
            spinnerSprite.draw(gameBatch);
        } else {
            drawContent(gameBatch);
        }
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onShow() {
        // Each entry restarts asset loading and the timers. columnSpacing runs from 0 while
        // rowSpacing stays stopped until the interval ends.
        mailService = ScreenState.Loading;
        gameConnection = ((CasinoGame) game).getServer();
        gameSession = ((CasinoGame) game).getAnalyticsTracker();
        messageHandler = ((CasinoGame) game).getMessageHandler();
        messageQueue = ((CasinoGame) game).getSceneManager();
        avatarLoader = ((CasinoGame) game).getEventHandler();
        columnSpacing = 0.0F;
        rowSpacing = -1.0F;
        sessionKey = UserSession.sessionKey;
        initialized = false;
        cachesCleared = false;
        // Keep only the current user's avatar in the texture caches.
        Pixmap pixmapData = TextureCache.pixmaps.get(UserSession.avatar);
        Texture textureData = TextureCache.textures.get(UserSession.avatar);
        TextureCache.pixmaps.clear();
        TextureCache.textures.clear();
        TextureCache.pixmaps.put(UserSession.avatar, pixmapData);
        TextureCache.textures.put(UserSession.avatar, textureData);

        // Outside the lobby room, the join callback takes over. Already in it, the user info
        // request is sent straight away.
        if (!UserSession.lobbyName.equals("The Lobby")) {
            gameConnection.joinRoom("The Lobby", "", null, false, new LobbyUserInfoCallback(this));
        } else {
            SFSObject userInfo = new SFSObject();
            userInfo.putUtfString("nick_name", UserSession.nickName);
            userInfo.putUtfString("avatar", UserSession.avatar);
            // Protocol 0 is reported as "tcp"; any other value as "udp".
            userInfo.putUtfString("protocol", gameConnection.getStatus() == 0 ? "tcp" : "udp");
            userInfo.putUtfString("platform", CasinoGame.platform + " - " + ((CasinoGame) gameAssets).getPlatformInfo().getPlatformName());
            userInfo.putUtfString("version", "15/5/2015");
            userInfo.putInt("partner_id", GameConfig.configVersion);
            // Android maps to 2 and iOS to 3. Every other platform also maps to 2.
            userInfo.putInt("type", CasinoGame.platform == Platform.Android ? 2 : (CasinoGame.platform == Platform.iOS ? 3 : 2));
            userInfo.putUtfString("package_game", "com.example.cardgame");
            gameConnection.sendRequest("lobby.user_info", userInfo, true);
        }
    }

    @Override
    public void onPause() {
        // Assets released on pause are reloaded in resume; the two calls are meant to pair.
        assetLoader.release();
    }

    @Override
    public void onResume() {
        assetLoader.reload();
    }

    @Override
    public void togglePanelVisibility() {
        // Only an exact scale of 0 counts as closed. A press during the opening animation
        // therefore starts closing the menu.
        if (accountMenu.getScaleX() == 0.0F) {
            accountMenu.clearActions();
            accountMenu.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
        } else {
            accountMenu.clearActions();
            accountMenu.addAction(Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn), Actions.alpha(0.0F, 0.6F, Interpolation.fade)));
        }
    }

    @Override
    protected void buildUI() {
        // clear removes actors, actions and listeners from both stages. That is why the stage
        // listener is added after it and every cached widget is re-added below.
        stage.clear();
        overlayStage.clear();
        stage.addListener(new LobbyStageListener(this));
        labelFont = Fonts.getBodyFont();
        mediumFont = Fonts.getBodyFont();
        tabFont = Fonts.getTabFont();
        buttonFont = Fonts.getButtonFont();
        // Widgets are created once and kept across rebuilds. Only placement on a stage is
        // repeated.
        if (backgroundRegion == null) {
            backgroundRegion = assetLoader.getRegion("background");
        }

        if (boardNameLeft == null) {
            boardNameLeft = new Image(assetLoader.getRegion("board_name"));
            boardNameLeft.setPosition(40.0F, 420.0F);
        }

        // Actors are drawn in the order they are added. Anything added later is drawn on top and
        // gets input first.
        overlayStage.addActor(boardNameLeft);

        if (logoImage == null) {
            logoImage = new Image(assetLoader.getRegion("logo"));
            logoImage.setSize(logoImage.getWidth() / 2.0F, logoImage.getHeight() / 2.0F);
            logoImage.setPosition((ScreenSize.width - logoImage.getWidth()) / 2.0F, 70.0F);
        }

        overlayStage.addActor(logoImage);
        if (bacayImage == null) {
            bacayImage = new Image(assetLoader.getRegion("board_name"));
            bacayImage.setPosition(580.0F, 420.0F);
        }

        overlayStage.addActor(bacayImage);

        if (hotlineButton == null) {
            hotlineButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_hotline")), null);
            hotlineButton.addListener(new ConfirmClickListener(this));
            hotlineButton.setPosition(680.0F, 15.0F);
        }

        stage.addActor(hotlineButton);
        if (loadingLabel == null) {
            LabelStyle style = new LabelStyle(tabFont, new Color(1.0F, 1.0F, 1.0F, 0.5F));
            loadingLabel = new Label("Đang tải dữ liệu...", style);
            loadingLabel.setPosition((ScreenSize.width - loadingLabel.getWidth()) / 2.0F,
                    (ScreenSize.height - loadingLabel.getHeight()) / 2.0F);
        }

        loadingLabel.setVisible(true);
        stage.addActor(loadingLabel);
        if (avatarDrawable == null) {
            avatarDrawable = new TextureRegionDrawable(assetLoader.getRegion("avatar_default"));
        }

        if (avatarImage2 == null) {
            avatarImage2 = new Image(avatarDrawable);
            avatarImage2.addListener(new AvatarClickListener(this));
            avatarImage2.setPosition(12.0F, 400.0F);
        }

        // Unlike the other widgets, this one is recreated on every rebuild and not added to a
        // stage here.
        avatarBackground = new Image(assetLoader.getRegion("avatar_background"));
        avatarBackground.setPosition(12.0F, 400.0F);
        avatarBoundRegion = assetLoader.getRegion("avatar_background_bound");

        if (liengImage == null) {
            liengImage = new Image(assetLoader.getRegion("vip"));
            // Placed relative to avatarImage2, so avatarImage2 has to be built first. The badge
            // overhangs its right edge by 5 px and drops 10 px below it.
            liengImage.setPosition(avatarImage2.getX() + avatarImage2.getWidth() - liengImage.getWidth() + 5.0F, avatarImage2.getY() - 10.0F);
        }

        liengImage.setVisible(UserSession.vip);
        stage.addActor(liengImage);
        if (infoButton == null) {
            infoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("info_ava")), null);
            infoButton.setPosition(0.0F, 387.0F);
            infoButton.addListener(new UserInfoListener(this));
        }

        stage.addActor(infoButton);
        // shadowLayer is read by the mail badge below, so it must exist by this point.
        initButtons();
        if (mailTable == null) {
            mailTable = new Table();
            mailTable.setTransform(true);
            mailTable.setPosition(shadowLayer.getX() + shadowLayer.getWidth() / 2.0F + 5.0F, 415.0F);
            badgeBackground = new Image(assetLoader.getRegion("numbermail"));
            mailTable.addActor(badgeBackground);
            mailTable.setOrigin(badgeBackground.getWidth() / 2.0F, badgeBackground.getHeight() / 2.0F);
            mailCountLabel = new Label("", new LabelStyle(Fonts.getSmallFont(), Color.RED));
            mailCountLabel.setPosition(badgeBackground.getWidth() / 2.0F - mailCountLabel.getWidth() / 2.0F, badgeBackground.getHeight() / 2.0F - mailCountLabel.getHeight() / 2.0F);
            mailTable.addActor(mailCountLabel);
        }

        mailTable.setVisible(false);
        stage.addActor(mailTable);
        buildIconMenu();
        // Both marquees cover the whole virtual screen and start hidden. Showing one blocks input
        // to everything added before it.
        if (marqueeMain == null) {
            marqueeMain = new Marquee(assetLoader.getPatch("marquee"));
            marqueeMain.addListener(new MarqueeMainListener(this));
            marqueeMain.setWidth(ScreenSize.width);
            marqueeMain.setHeight(ScreenSize.height);
        }

        marqueeMain.setVisible(false);
        stage.addActor(marqueeMain);
        buildAccountMenu();
        showSettings();
        showBoard();
        buildShareDialog();
        buildBoard();
        showRulesBoard();
        showHistoryBoard();
        showUserInfoBoard();
        buildTopBoard();
        buildBankruptBoard();
        buildPasswordBoard();
        buildTransferBoard();
        buildFriendBoard();
        initMiniGamePopup();
        buildPhoneDialog();
        buildTitleLabel();
        if (noticeLabel2 == null) {
            noticeLabel2 = new Label("", new LabelStyle(buttonFont, new Color(1.0F, 1.0F, 0.0F, 0.7F)));
        }

        noticeLabel2.setVisible(false);
        stage.addActor(noticeLabel2);
        if (marqueeAlert == null) {
            marqueeAlert = new Marquee(assetLoader.getPatch("marquee"));
            marqueeAlert.addListener(new MarqueeAlertListener(this));
            marqueeAlert.setWidth(ScreenSize.width);
            marqueeAlert.setHeight(ScreenSize.height);
        }

        marqueeAlert.setVisible(false);
        stage.addActor(marqueeAlert);
        // The dialogs are built last so they stay above the boards and marquees.
        buildNoticeDialog();
        buildPurchaseDialog();
        buildExitDialog();
        buildConfirmDialog();
        buildAlertDialog();
        buildOkDialog();
        buildMessageDialog();
        initNotifyPopup();
        // The avatar is reloaded only when its URL changes. Both images show the default drawable
        // until the loader replaces it.
        if (!avatarUrl.equals(UserSession.avatar)) {
            avatarUrl = new String(UserSession.avatar);
            avatarImage2.setDrawable(avatarDrawable);
            avatarImage.setDrawable(avatarDrawable);
            avatarLoader.load(UserSession.avatar, avatarImage2);
            avatarLoader.load(UserSession.avatar, avatarImage);
        }

        // Requests raised before or during the rebuild are dropped, so none fires against widgets
        // in their first frame.
        UserSession.miniGameRequested = false;
        UserSession.boardRequested = false;
        UserSession.notifyRequested = false;
    }

}
