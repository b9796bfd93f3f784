package com.game.ui.lobby;

import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.core.Colors;
import com.valtavik.core.Config;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.ChatBox;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Lobby screen. Each frame it draws the background, the HUD buttons and the avatar frame, and it
 * builds the user info panel when needed.
 */
public class LobbyScreen extends BaseScreen {
    /*----------------------------
          GAME OBJECTS / SPRITES
    ----------------------------*/
    private TextureRegion backgroundSprite;

    private HudButton overlayLayer, sparkLayer, settingButton, exitButton;
    private HudButton quickPlayButton, addCoinsButton;

    Image countAvatarImage, avatarImage2;
    TextureRegion avatarBoundRegion;
    int selectedTab, shadowY;

    /*----------------------------
          USER INFO PANEL UI
    ----------------------------*/
    Table userInfoPanel;               // panel info người chơi
    Table friendPanel;
    Table listFriendTable, listFriendTable2;
    private Table innerStartOverlayTable;

    Table chatBoxTable;
    private TextureRegionDrawable regionDrawable;

    Button friendButton;
    private Label listFriendLabel;

    Table contentCreateTable, contentJoinTable, mailViewTable;
    private Table chatBoxTable2;

    // Các nút khi mở rộng user info
    Button closeButton, topDaigiaButton, topPhasanButton, mailButton, infoButton2, changePasswordButton, transferButton, mailSendButton;
    Label confirmLabel, chatLabel;

    private Label loadingText;
    private Label balanceText, nameText, idText, blindText, limitText, minMaxBetText, keyboardText, roomInfoText, settingText;
    private Image vipIcon;
    private Label descriptionText;

    private ChatBox chatBox;

    private float maskLabelTimer;
    private float chatDisplayTimer;

    AvatarLoader avatarLoader;

    /*----------------------------
             USER INFO PANEL
    ----------------------------*/

    private void initUserInfoPanel() {
        // Tạo panel lần đầu, sau đó sắp xếp các nút theo loại tài khoản
        if (userInfoPanel == null) {
            // Widgets are created only on the first call. Later calls skip to the account-type
            // layout below and re-attach the existing panel, so the same buttons and listeners are
            // reused.
            userInfoPanel = new Table();
            userInfoPanel.addListener(new PanelTouchListener(this));
            // Transform must be on for the scale set at the end of this method to affect the
            // panel's children. scene2d draws a non-transform Group's children unscaled.
            userInfoPanel.setTransform(true);

            TextureAtlas.AtlasRegion panelBgRegion = assetLoader.getRegion("user_info_back");
            Image panelBgImage = new Image(panelBgRegion);
            userInfoPanel.addActor(panelBgImage);
            // Centres the panel on the screen by the background image's size, lifted by 15. For
            // example, an 800x480 screen and a 740x440 background give (30, 35).
            userInfoPanel.setPosition((ScreenSize.width - panelBgImage.getWidth()) / 2, (ScreenSize.height - panelBgImage.getHeight()) / 2 + 15);
            // Origin at the panel centre, so scaling grows and shrinks the panel about its middle.
            userInfoPanel.setOrigin(panelBgImage.getWidth() / 2, panelBgImage.getHeight() / 2);

            TextureAtlas.AtlasRegion closeBtnRegion = assetLoader.getRegion("close_board");
            closeButton = new Button(new TextureRegionDrawable(closeBtnRegion), null);
            closeButton.setPosition(715, -5);
            closeButton.addListener(new CloseListener(this));
            userInfoPanel.addActor(closeButton);

            // chatbox table
            chatBox = new ChatBox();
            chatBox.setBounds(330, 80, 380, 350);
            userInfoPanel.addActor(chatBox);

            // Loading Text
            loadingText = new Label("Đang tải dữ liệu...", new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE));
            // A Label is sized to its text when constructed, so getWidth() already holds the text
            // width here. This centres the text on x = 420.
            loadingText.setPosition(420 - loadingText.getWidth()/2, 210);
            userInfoPanel.addActor(loadingText);

            idText = new Label("", new Label.LabelStyle(Fonts.getSmallFont(), Colors.accent));
            idText.setPosition(130, 130);
            userInfoPanel.addActor(idText);

            nameText = new Label("", new Label.LabelStyle(Fonts.getBodyFont(), Colors.accent));
            nameText.setPosition(130, 110);
            userInfoPanel.addActor(nameText);

            blindText = new Label("()", new Label.LabelStyle(Fonts.getSmallFont(), new Color(1, 1, 1, 0.5f)));
            blindText.setPosition(130, 120);
            blindText.setVisible(false);
            userInfoPanel.addActor(blindText);

            balanceText = new Label("", new Label.LabelStyle(Fonts.getMoneyFont(), Colors.muted));
            balanceText.setPosition(160, 140);
            userInfoPanel.addActor(balanceText);

            // Nút top đại gia
            TextureAtlas.AtlasRegion daigiaRegion = assetLoader.getRegion("top_daigia");
            topDaigiaButton = new Button(new TextureRegionDrawable(daigiaRegion), null);
            topDaigiaButton.setPosition(20, 210);
            topDaigiaButton.addListener(new TopDaiGiaListener(this));
            userInfoPanel.addActor(topDaigiaButton);

            minMaxBetText = new Label("Top đại gia", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            // Each caption is centred over its button and sits 2 above its top edge. For example,
            // a button at x 20 with width 60 and a caption of width 70 give x = 20 + 30 - 35 = 15.
            minMaxBetText.setPosition(
                topDaigiaButton.getX() + topDaigiaButton.getWidth() / 2 - minMaxBetText.getWidth() / 2,
                topDaigiaButton.getY() + topDaigiaButton.getHeight() + 2);

            userInfoPanel.addActor(minMaxBetText);

            // Nút top phá sản
            TextureAtlas.AtlasRegion phasanRegion = assetLoader.getRegion("top_phasan");
            topPhasanButton = new Button(new TextureRegionDrawable(phasanRegion), null);
            topPhasanButton.setPosition(95, 210);
            topPhasanButton.addListener(new TopPhaSanListener(this));
            userInfoPanel.addActor(topPhasanButton);

            keyboardText = new Label("Top phá sản",
                new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            keyboardText.setPosition(
                topPhasanButton.getX() + topPhasanButton.getWidth() / 2 - keyboardText.getWidth() / 2,
                topPhasanButton.getY() + topPhasanButton.getHeight() + 2);

            userInfoPanel.addActor(keyboardText);

            // Nút hộp thư
            TextureAtlas.AtlasRegion mailRegion = assetLoader.getRegion("mail");
            mailButton = new Button(new TextureRegionDrawable(mailRegion), null);
            mailButton.setPosition(170, 210);
            mailButton.addListener(new MailListener(this));
            userInfoPanel.addActor(mailButton);

            limitText = new Label("Hộp thư", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            limitText.setPosition(
                mailButton.getX() + mailButton.getWidth() / 2 - limitText.getWidth() / 2,
                mailButton.getY() + mailButton.getHeight() + 2);
            userInfoPanel.addActor(limitText);

            // Nút lịch sử giao dịch
            TextureAtlas.AtlasRegion historyRegion = assetLoader.getRegion("icon_history_deal");
            infoButton2 = new Button(new TextureRegionDrawable(historyRegion), null);
            infoButton2.setPosition(20, 295);
            infoButton2.addListener(new HistoryListener(this));
            userInfoPanel.addActor(infoButton2);

            roomInfoText = new Label("Lịch sử GD", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            roomInfoText.setPosition(
                infoButton2.getX() + infoButton2.getWidth() / 2 - roomInfoText.getWidth() / 2,
                infoButton2.getY() + infoButton2.getHeight() + 2);
            userInfoPanel.addActor(roomInfoText);

            // Nút đổi mật khẩu
            TextureAtlas.AtlasRegion changePwdRegion = assetLoader.getRegion("icon_change_password");
            changePasswordButton = new Button(new TextureRegionDrawable(changePwdRegion), null);
            changePasswordButton.setPosition(95, 295);
            changePasswordButton.addListener(new ChangePasswordListener(this));
            userInfoPanel.addActor(changePasswordButton);

            settingText = new Label("Đổi MK", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));
            settingText.setPosition(changePasswordButton.getX() + changePasswordButton.getWidth() / 2 - settingText.getWidth() / 2,
                changePasswordButton.getY() + changePasswordButton.getHeight() + 2);
            userInfoPanel.addActor(settingText);

            // Nút bạn bè
            TextureAtlas.AtlasRegion friendRegion = assetLoader.getRegion("icon_friend");
            friendButton = new Button(new TextureRegionDrawable(friendRegion), null);
            friendButton.addListener(new FriendListener(this));

            listFriendLabel = new Label("Bạn bè", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));

            // Nút chuyển xu
            TextureAtlas.AtlasRegion transferRegion = assetLoader.getRegion("icon_transfer_coin");
            transferButton = new Button(new TextureRegionDrawable(transferRegion), null);
            transferButton.addListener(new TransferListener(this));

            descriptionText = new Label("Chuyển xu", new Label.LabelStyle(Fonts.getCaptionFont(), Colors.muted));

            // avatar image
            avatarImage2 = new Image(regionDrawable);
            avatarImage2.setPosition(40, 97);
            avatarImage2.addListener(new AvatarListener(this));
            userInfoPanel.addActor(avatarImage2);

            vipIcon = new Image(assetLoader.getRegion("vip"));
            // Puts vipIcon over the avatar's lower-right corner, 5 past its right edge and 10
            // below its bottom.
            vipIcon.setPosition(avatarImage2.getX() + avatarImage2.getWidth() - vipIcon.getWidth() + 5, avatarImage2.getY() - 10);
            userInfoPanel.addActor(vipIcon);

            mailSendButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("setting_ava")), null);
            mailSendButton.setPosition(80, 85);
            mailSendButton.addListener(new SettingListener(this));
            userInfoPanel.addActor(mailSendButton);
        }

        // Positions and visibility are recomputed on every call, not only on creation. Captions
        // here are mostly 5 above their buttons instead of the 2 used at creation. topPhasanButton
        // and its caption stay hidden for every account type, and change-password shows only for
        // type 0.
        if (UserSession.loginType == 0) {
            topDaigiaButton.setPosition(45, 210);
            topDaigiaButton.setVisible(true);
            minMaxBetText.setPosition(
                topDaigiaButton.getX() + topDaigiaButton.getWidth() / 2 - minMaxBetText.getWidth() / 2,
                topDaigiaButton.getY() + topDaigiaButton.getHeight() + 5);

            minMaxBetText.setVisible(true);

            topPhasanButton.setPosition(145, 210);
            topPhasanButton.setVisible(false);
            keyboardText.setPosition(
                topPhasanButton.getX() + topPhasanButton.getWidth() / 2 - keyboardText.getWidth() / 2,
                topPhasanButton.getY() + topPhasanButton.getHeight() + 5);

            keyboardText.setVisible(false);

            mailButton.setPosition(140, 210);
            mailButton.setVisible(true);
            limitText.setPosition(
                mailButton.getX() + mailButton.getWidth() / 2 - limitText.getWidth() / 2,
                mailButton.getY() + mailButton.getHeight() + 5);
            limitText.setVisible(true);

            infoButton2.setPosition(230, 210);
            infoButton2.setVisible(true);
            roomInfoText.setPosition(
                infoButton2.getX() + infoButton2.getWidth() / 2 - roomInfoText.getWidth() / 2,
                infoButton2.getY() + infoButton2.getHeight() + 5);
            roomInfoText.setVisible(true);

            changePasswordButton.setPosition(45, 310);
            changePasswordButton.setVisible(true);
            settingText.setPosition(
                changePasswordButton.getX() + changePasswordButton.getWidth() / 2 - settingText.getWidth() / 2,
                changePasswordButton.getY() + changePasswordButton.getHeight() + 5);
            settingText.setVisible(true);

            transferButton.setPosition(140, 310);
            transferButton.setVisible(true);
            descriptionText.setPosition(
                transferButton.getX() + transferButton.getWidth() / 2 - descriptionText.getWidth() / 2,
                transferButton.getY() + transferButton.getHeight() + 5);
            descriptionText.setVisible(true);

            friendButton.setPosition(230, 310);
            friendButton.setVisible(true);
            listFriendLabel.setPosition(
                friendButton.getX() + friendButton.getWidth() / 2 - listFriendLabel.getWidth() / 2,
                friendButton.getY() + friendButton.getHeight() + 5);
            listFriendLabel.setVisible(true);
        } else {
            topDaigiaButton.setPosition(45, 210);
            topDaigiaButton.setVisible(true);
            minMaxBetText.setPosition(
                topDaigiaButton.getX() + topDaigiaButton.getWidth() / 2 - minMaxBetText.getWidth() / 2,
                topDaigiaButton.getY() + topDaigiaButton.getHeight() + 5);

            minMaxBetText.setVisible(true);

            topPhasanButton.setPosition(145, 210);
            topPhasanButton.setVisible(false);
            keyboardText.setPosition(
                topPhasanButton.getX() + topPhasanButton.getWidth() / 2 - keyboardText.getWidth() / 2,
                topPhasanButton.getY() + topPhasanButton.getHeight() + 2);

            keyboardText.setVisible(false);

            mailButton.setPosition(145, 210);
            mailButton.setVisible(true);
            limitText.setPosition(
                mailButton.getX() + mailButton.getWidth() / 2 - limitText.getWidth() / 2,
                mailButton.getY() + mailButton.getHeight() + 5);
            limitText.setVisible(true);

            infoButton2.setPosition(45, 310);
            infoButton2.setVisible(true);
            roomInfoText.setPosition(
                infoButton2.getX() + infoButton2.getWidth() / 2 - roomInfoText.getWidth() / 2,
                infoButton2.getY() + infoButton2.getHeight() + 5);
            roomInfoText.setVisible(true);

            changePasswordButton.setVisible(false);
            settingText.setVisible(false);


            transferButton.setPosition(145, 310);
            transferButton.setVisible(true);
            descriptionText.setPosition(
                transferButton.getX() + transferButton.getWidth() / 2 - descriptionText.getWidth() / 2,
                transferButton.getY() + transferButton.getHeight() + 5);
            descriptionText.setVisible(true);

            friendButton.setPosition(145, 310);
            friendButton.setVisible(true);
            listFriendLabel.setPosition(
                friendButton.getX() + friendButton.getWidth() / 2 - listFriendLabel.getWidth() / 2,
                friendButton.getY() + friendButton.getHeight() + 5);
            listFriendLabel.setVisible(true);
        }

        // mailSendButton is hidden only for accountType 1, regardless of which branch ran above.
        mailSendButton.setVisible(UserSession.loginType != 1);
        vipIcon.setVisible(UserSession.vip);

        // Clearing actions drops any running open or close animation. Scale 0 leaves the panel
        // collapsed when added, so it shows only once something scales it up.
        userInfoPanel.clearActions();
        userInfoPanel.setScale(0f);
        // scene2d's addActor detaches the panel from any previous parent first, so repeated calls
        // do not add it twice.
        offsetY.addActor(userInfoPanel);
    }

    /*----------------------------
               UPDATE
    ----------------------------*/

    @Override
    protected void update(final float delta) {
        super.update(delta);
        overlayLayer.update(delta);
        sparkLayer.update(delta);
        settingButton.update(delta);
        exitButton.update(delta);
        quickPlayButton.update(delta);
        addCoinsButton.update(delta);

        avatarLoader.update();

        // A negative timer means stopped, and each timer only advances while at or above zero.
        // Both fields start at 0, so both run from the first frame.
        if (chatDisplayTimer >= 0) {
            chatDisplayTimer += delta;
        }

        if (maskLabelTimer >= 0) {
            maskLabelTimer += delta;
        }

        // When the mask timer reaches Config.cycleTime, it stops at -1 and the chat timer restarts
        // from 0. After that only chatDisplayTimer keeps counting in this method.
        if (maskLabelTimer >= Config.cycleTime) {
            maskLabelTimer = -1;
            chatDisplayTimer = 0;
        }
    }

    /*----------------------------
                DRAW
    ----------------------------*/

    @Override
    protected void drawContent(final SpriteBatch batch) {
        // The batch colour persists across draws and frames. While paused, every sprite drawn with
        // this batch is tinted to 40% brightness, and the else branch resets it.
        if (paused) {
            batch.setColor(0.4f, 0.4f, 0.4f, 1f);
        } else {
            batch.setColor(Color.WHITE);
        }

        // Remember the blend functions to restore them afterwards
        int blendDst = batch.getBlendDstFunc();
        int blendSrc = batch.getBlendSrcFunc();

        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // Blending is off only for the background, so it overwrites last frame's pixels opaquely.
        // It is re-enabled before any other sprite is drawn.
        batch.disableBlending();

        // Draw background square covering raw device screen.
        batch.draw(backgroundSprite, 0, 0);
        batch.enableBlending();
        // Flush before switching the viewport. Sprites still buffered in the batch are rendered
        // with whatever viewport is current at flush time, so without this the background would be
        // clipped to the game viewport set on the next line.
        batch.flush();

        Gdx.gl.glViewport((int) gameAssets.getViewport().x, (int) gameAssets.getViewport().y, (int) gameAssets.getViewport().width, (int) gameAssets.getViewport().height);
        // The batch is ended around hudStage.draw(), and again around drawShadow and
        // offsetY.draw(), then begun again. So draw needs the batch begun on entry, since
        // batch.draw above requires it, and it leaves the batch begun on return.
        batch.end();

        hudStage.draw();

        batch.begin();

        overlayLayer.draw(batch);
        sparkLayer.draw(batch);
        settingButton.draw(batch);
        exitButton.draw(batch);
        quickPlayButton.draw(batch);
        addCoinsButton.draw(batch);

        // Centres avatarBoundRegion on countAvatarImage placed at (selectedTab, shadowY). For
        // example, an image width of 80 and a region width of 100 give x = selectedTab + 40 - 50 =
        // selectedTab - 10. getRegionWidth() is an int, so an odd region width is halved with
        // truncation.
        batch.draw(avatarBoundRegion,
            selectedTab + countAvatarImage.getWidth() / 2 - avatarBoundRegion.getRegionWidth() / 2,
            shadowY + countAvatarImage.getHeight() / 2 - avatarBoundRegion.getRegionHeight() / 2);

        batch.end();

        drawShadow(batch);
        // Restores the blend functions read on entry, so a change to this batch's blend state made
        // before this point does not carry into offsetY.draw() or later frames.
        batch.setBlendFunction(blendSrc, blendDst);
        offsetY.draw();
        batch.begin();

        if (GameConfig.zeroLevel == 0 || GameConfig.debugMode) {
            drawScrollingText(batch);
        }

        if (paused) {
            drawOverlay(batch);
        }
    }
}
