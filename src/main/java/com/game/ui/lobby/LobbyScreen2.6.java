package com.game.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.Colors;
import com.valtavik.core.Config;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.data.ItemData;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.core.widget.ButtonMode;
import com.valtavik.app.core.widget.HudButton;
import com.game.client.input.InputMode;
import com.valtavik.app.core.widget.GameTypeInfo;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.session.GameSession;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.List;

/**
 * Lobby screen: this class builds the HUD buttons, the two mail-style lists, the notify and
 * mini-game popups, the toast, and the scrolling admin marquee.
 */
public class LobbyScreen2 extends BaseScreen {
    private Stage stage;
    GameConnection gameConnection;
    private String adminMessage = "";
    private HudButton mailButton;
    private HudButton helpButton;
    private AssetLoader assets;
    private HudButton settingButton;
    private HudButton exitButton;
    private HudButton addCoinsButton;
    private HudButton freeCoinButton;
    Table contentTable;
    List<Button> firstTabButtons;
    List<Button> inboxButtons;
    private Label titleLabel;
    private Label balanceLabel;
    private Label extraLabel;
    Label emptyListLabel;
    TextButton firstTab;
    TextButton secondTab;
    Button closeButton3;
    private Table titleTable;
    Table firstTabList;
    Table cardPanel;
    private Table contentTable2;
    Table listTable;
    Button xengButton;
    private Label hintLabel;
    private Label changePasswordLabel;

    private Table richListTable;
    Table friendListTable;
    Button slotMachineButton;
    private BitmapFont labelFont;
    private BitmapFont mediumFont;
    private int buttonCounter;
    private float scrollTime;
    private float scrollPause;
    private float marqueeX;
    private float marqueeY;
    private TextureRegion addCoinsRegion;
    private TextureRegion addCoinsStaticRegion;
    List<String> inboxNames;
    ScrollPanel codeResultPanel;
    ScrollPanel firstPlayPanel;
    ScrollPanel listPanel;
    Marquee marqueeMain;
    Marquee marqueeAlert;
    private Image adImage;
    Image cardImage;
    Image avatarImage;
    Image avatarImage2;
    Label xengCountLabel;
    private GameTypeInfo itemEleven;
    Label slotCountLabel;
    Table boardTable;
    Table dialogTable;
    Label dialogContentLabel;
    TextButton dialogLinkButton;
    Button notifyCloseButton;
    ButtonGroup<TextButton> buttonGroup;
    int frameX;
    int frameY;

    /**
     * The lists inboxNames and inboxButtons are parallel; index i in one matches the same mail in
     * the other. All three containers are emptied first, so repopulating never appends to a stale
     * list. The empty label is only toggled while this tab is checked. If neither tab is checked,
     * panel visibility is left as it was.
     */
    private void populateSecondTab(ItemData[] items) {
        inboxNames.clear();
        cardPanel.clear();
        inboxButtons.clear();
        if (items.length <= 0) {
            if (secondTab.isChecked()) {
                emptyListLabel.setVisible(true);
            }
        } else {
            if (secondTab.isChecked()) {
                emptyListLabel.setVisible(false);
            }

            int i1 = 0;
            while (i1 < items.length) {
                inboxButtons.add(new Button(new TextureRegionDrawable(assets.getRegion("mail_bar")), null));
                // buttonCounter is never reset, so button names stay unique across repopulations
                // and across both tabs.
                String buttonName = "button" + buttonCounter++;
                inboxButtons.get(i1).setName(buttonName);
                // Already-read items are drawn at half opacity.
                if (items[i1].read) {
                    inboxButtons.get(i1).getColor().a = 0.5f;
                }
                inboxButtons.get(i1).addListener(new TabClickListener(this, buttonName));
                inboxButtons.get(i1).align(8);
                // The title is cut to 350 px, and the body is wrapped at 400 px and kept for
                // display when the item is clicked.
                Label label = new Label(truncateText(items[i1].title, labelFont, 350), new LabelStyle(labelFont, Color.WHITE));
                inboxNames.add(TextWrapper.wrap(items[i1].content, 400, labelFont));
                label.setAlignment(8);
                label.setPosition(10, 20);
                inboxButtons.get(i1).addActor(label);
                Label label1 = new Label(items[i1].date, new LabelStyle(Fonts.getTinyFont(), new Color(1.0f, 1.0f, 1.0f, 0.5f)));
                label1.setPosition(360, 22);
                inboxButtons.get(i1).addActor(label1);
                cardPanel.add((Button) inboxButtons.get(i1)).padTop(3.0f);
                cardPanel.row();
                i1++;
            }
        }
        if (firstTab.isChecked()) {
            codeResultPanel.setVisible(true);
            firstPlayPanel.setVisible(false);
        } else if (secondTab.isChecked()) {
            codeResultPanel.setVisible(false);
            firstPlayPanel.setVisible(true);
        }
    }

    private void requestMiniGames() {
        // The session is reset before both requests go out. The two requests differ only in
        // game_id (11 and 12).
        GameSession.reset();
        SFSObject miniGame = new SFSObject();
        miniGame.putInt("game_id", 11);
        gameConnection.sendRequest("extra.play_mini_game", miniGame, true);
        SFSObject miniGame2 = new SFSObject();
        miniGame2.putInt("game_id", 12);
        gameConnection.sendRequest("extra.play_mini_game", miniGame2, true);
    }

    private void drawFrame(SpriteBatch batch) {
        batch.begin();
        // frameX and frameY are kept in fields and recomputed from the avatar's position on every
        // draw.
        frameX = (int) avatarImage2.getX();
        frameY = (int) avatarImage2.getY();
        int width = (int) avatarImage2.getWidth();
        int height = (int) avatarImage2.getHeight();

        batch.enableBlending();
        // The source is weighted by the alpha already in the framebuffer, so the image shows only
        // where the mask has written alpha. The mask must therefore be drawn before the image.
        batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);

        drawCircleMask(batch, frameX, frameY, width, height);
        drawMaskedImage(batch, frameX, frameY, width, height);

        batch.end();
    }

    private void showToast(String message) {
        titleLabel.setText(message);
        // pack() is needed so getWidth() reflects the new text before the table is centred.
        titleLabel.pack();
        titleTable.setPosition((ScreenSize.width - titleLabel.getWidth()) / 2.0f, 300);
        titleTable.setOrigin(titleLabel.getWidth() / 2.0f, titleLabel.getHeight() / 2.0f);
        // Clearing first lets a new toast restart the sequence instead of stacking onto one still
        // running.
        titleTable.clearActions();
        // Fade in over 0.2 s, then scale to 1 over 0.2 s, hold for 3 s, then fade out over 0.3 s;
        // about 3.7 s in total. The final scaleBy(-1,-1) takes the scale from 1 back to 0, ready
        // for the next toast's scaleTo.
        titleTable.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.2f, Interpolation.fade)
                , Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut), Actions.delay(3), Actions.alpha(1),
                Actions.alpha(0, 0.3f, Interpolation.fade),Actions.scaleBy(-1,-1)));
    }

    List<String> cardAmounts;

    /**
     * Same layout as populateSecondTab, but cardAmounts runs parallel to firstTabButtons, and each
     * listener also receives the item id.
     */
    private void populateFirstTab(ItemData[] items) {
        cardAmounts.clear();
        firstTabList.clear();
        firstTabButtons.clear();
        if (items.length <= 0) {
            if (firstTab.isChecked()) {
                emptyListLabel.setVisible(true);
            }
        } else {
            if (firstTab.isChecked()) {
                emptyListLabel.setVisible(false);
            }

            int i1 = 0;
            while (i1 < items.length) {
                firstTabButtons.add(new Button(new TextureRegionDrawable(assets.getRegion("mail_bar")), null));
                String buttonName = "button" + buttonCounter++;
                int itemId = items[i1].id;
                firstTabButtons.get(i1).setName(buttonName);
                if (items[i1].read) {
                    firstTabButtons.get(i1).getColor().a = 0.5f;
                }
                firstTabButtons.get(i1).addListener(new MailClickListener2(this, buttonName, itemId));
                firstTabButtons.get(i1).align(8);
                Label label = new Label(truncateText(items[i1].title, labelFont, 350), new LabelStyle(labelFont, Color.WHITE));
                cardAmounts.add(TextWrapper.wrap(items[i1].content, 400, labelFont));
                label.setAlignment(8);
                label.setPosition(10, 20);
                firstTabButtons.get(i1).addActor(label);
                Label label1 = new Label(items[i1].date, new LabelStyle(Fonts.getTinyFont(), new Color(1.0f, 1.0f, 1.0f, 0.5f)));
                label1.setPosition(360, 25);
                firstTabButtons.get(i1).addActor(label1);
                firstTabList.add((Button) firstTabButtons.get(i1)).padTop(3.0f);
                firstTabList.row();
                i1++;
            }
        }
        if (firstTab.isChecked()) {
            codeResultPanel.setVisible(true);
            firstPlayPanel.setVisible(false);
        } else if (secondTab.isChecked()) {
            codeResultPanel.setVisible(false);
            firstPlayPanel.setVisible(true);
        }
    }

    private void showMiniGamePopup() {
        // The main marquee is shown only while the alert marquee is hidden.
        if (!marqueeAlert.isVisible()) {
            marqueeMain.setVisible(true);
        }

        contentTable.setVisible(true);
        contentTable.clearActions();
        contentTable.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut),
                Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
        xengCountLabel.setText("X" + GameSession.turnRemain);
        // The slot count shows normal plus bonus turns; for example, 3 plus 2 shows "X5".
        slotCountLabel.setText("X" + (GameSession.turnsRemaining + GameSession.freeSpins));
    }

    private void drawMarquee(SpriteBatch batch) {
        TextBounds adminMessageBounds = mediumFont.getBounds(adminMessage);
        marqueeX = adImage.getX() + 5.0f;
        // Vertically centres the text in the ad image, then shifts it 2 px down.
        marqueeY = adImage.getY() + (adImage.getHeight() - adminMessageBounds.height) / 2.0f - 2.0f;

        // scroll left; once a full copy plus the gap has passed, stop scrolling
        if (scrollTime >= 0.0f) {
            if (Config.marqueeSpeed * scrollTime > adminMessageBounds.width + 80.0f) {
                // At the stop, x is moved back by exactly one period, so the second copy rests
                // where the first one started.
                marqueeX -= adminMessageBounds.width + 80.0f;
                scrollTime = -1.0f;
                scrollPause = 0.0f;
            } else {
                marqueeX -= Config.marqueeSpeed * scrollTime;
            }
        }

        // Flush the batch before pushing the scissor rectangle, so glyphs and sprites already
        // queued are drawn unclipped. Flush again before popping, so the marquee text is drawn
        // while the clip is still active.
        batch.flush();
        Rectangle rectangle2 = new Rectangle();
        // The clip rectangle is the ad image inset by 5 px on each side, so the text is hidden
        // under the frame edges.
        Rectangle rectangle3 = new Rectangle(adImage.getX() + 5.0f, adImage.getY(), adImage.getWidth() - 10.0f,
                adImage.getHeight());
        ScissorStack.calculateScissors(GameAssets.getCamera(), GameAssets.getViewport().x, GameAssets.getViewport().y,
                GameAssets.getViewport().width, GameAssets.getViewport().height, batch.getTransformMatrix(),
                rectangle3, rectangle2);
        ScissorStack.pushScissors(rectangle2);
        mediumFont.setColor(Color.WHITE);
        mediumFont.draw(batch, adminMessage, marqueeX, marqueeY);
        // A second copy is drawn one period (text width plus an 80 px gap) to the right, so the
        // strip stays filled while the first copy slides out. With a 300 px message the period is
        // 380 px, and at a speed of 50 px/s scrolling stops after 7.6 s.
        mediumFont.draw(batch, adminMessage, marqueeX + adminMessageBounds.width + 80.0f, marqueeY);
        batch.flush();
        ScissorStack.popScissors();
    }

    private void showNotifyPopup() {
        if (!marqueeAlert.isVisible()) {
            marqueeMain.setVisible(true);
        }
        boardTable.setVisible(true);
        boardTable.clearActions();
        boardTable.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut),
                Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
    }

    private void initNotifyPopup() {
        if (boardTable == null) {
            boardTable = new Table();
            boardTable.addListener(new NotifyListener(this));
            // Transform is needed so the scale actions also scale the children.
            boardTable.setTransform(true);
            Image bgImage = new Image(assets.getRegion("bigbg"));
            boardTable.background(bgImage.getDrawable());
            boardTable.addActor(bgImage);
            boardTable.setPosition((ScreenSize.width - bgImage.getWidth()) / 2.0f,
                    (ScreenSize.height - bgImage.getHeight()) / 2.0f + 5.0f);
            boardTable.setOrigin(bgImage.getWidth() / 2.0f, bgImage.getHeight() / 2.0f);

            notifyCloseButton = new Button(new TextureRegionDrawable(assets.getRegion("x_button_up")), null);
            // This reads closeButton3's width, so initMiniGamePopup must already have built
            // closeButton3. Otherwise this line throws a NullPointerException.
            notifyCloseButton.setPosition(bgImage.getWidth() - closeButton3.getWidth() + 15, -10);
            notifyCloseButton.addListener(new NotifyCloseListener(this));
            boardTable.addActor(notifyCloseButton);

            Image innerImage = new Image(assets.getRegion("bgInnerNotify"));
            innerImage.setPosition(bgImage.getWidth() - innerImage.getWidth() - 30,
                    bgImage.getHeight() - innerImage.getHeight() - 30);
            boardTable.addActor(innerImage);

            dialogTable = new Table();
            dialogTable.align(4);
            ScrollPanel popupPanel = new ScrollPanel(dialogTable);
            popupPanel.setBounds(innerImage.getX() - 244, innerImage.getY(), 244,
                    innerImage.getHeight());
            popupPanel.setScrollingDisabled(true, false);
            boardTable.addActor(popupPanel);

            Label titleLabel = new Label("THÔNG BÁO", new LabelStyle(Fonts.getTitleFont(), Color.WHITE));
            titleLabel.setPosition(bgImage.getWidth() / 2 - titleLabel.getWidth() / 2, 35);
            boardTable.addActor(titleLabel);

            LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
            dialogContentLabel = new Label("", labelStyle);
            dialogContentLabel.setWidth(innerImage.getWidth() - 20);
            // Align 10 is top-left: the text starts at the top and wraps inside the fixed width.
            dialogContentLabel.setAlignment(10);
            dialogContentLabel.setWrap(true);
            ScrollPanel notifyPopupPanel = new ScrollPanel(dialogContentLabel);
            notifyPopupPanel.setBounds(innerImage.getX() + 10, innerImage.getY() + 20,
                    innerImage.getWidth() - 20, innerImage.getHeight() - 20);

            // With null drawables this is a text-only button. Its label style is then recoloured
            // orange.
            dialogLinkButton = new TextButton("", new TextButtonStyle(null, null, null, Fonts.getBodyFont()));
            dialogLinkButton.getLabel().getStyle().fontColor = Color.ORANGE;
            dialogLinkButton.setWidth(innerImage.getWidth() - 50);
            dialogLinkButton.getLabel().setAlignment(1);
            dialogLinkButton.getLabel().setWrap(true);
            dialogLinkButton.setPosition(
                    innerImage.getX() + innerImage.getWidth() / 2 - dialogLinkButton.getWidth() / 2,
                    innerImage.getHeight() + 30);
            dialogLinkButton.addListener(new NotifyOkListener(this));

            boardTable.addActor(notifyPopupPanel);
            boardTable.addActor(dialogLinkButton);
            buttonGroup = new ButtonGroup<>();
        }

        dialogTable.clear();
        boardTable.clearActions();
        boardTable.setScale(0.0f);
        boardTable.setVisible(false);
        // The widgets are built once and reused. Each call resets the popup to hidden at scale 0,
        // ready for showNotifyPopup's scale-in. Re-adding it to the stage detaches it from its old
        // parent and puts it on top.
        stage.addActor(boardTable);
    }

    private void initMiniGamePopup() {
        if (contentTable == null) {
            contentTable = new Table();
            contentTable.addListener(new MiniGamePopupListener(this));
            contentTable.setTransform(true);
            Image popupImage = new Image(assets.getRegion("popMiniGame"));
            contentTable.background(popupImage.getDrawable());
            contentTable.addActor(popupImage);
            contentTable.setPosition((ScreenSize.width - popupImage.getWidth()) / 2.0f,
                    (ScreenSize.height - popupImage.getHeight()) / 2.0f + 5.0f);
            contentTable.setOrigin(popupImage.getWidth() / 2.0f, popupImage.getHeight() / 2.0f);
            slotMachineButton = new Button(new TextureRegionDrawable(assets.getRegion("icon-slotmachine")), null);
            xengButton = new Button(new TextureRegionDrawable(assets.getRegion("icon-xeng")), null);
            // The height is scaled to 150 while keeping the aspect ratio; for example, a 200x300
            // region becomes 100x150.
            slotMachineButton.setSize(slotMachineButton.getWidth() * 150f / slotMachineButton.getHeight(), 150);
            xengButton.setSize(xengButton.getWidth() * 150f / xengButton.getHeight(), 150);
            // The icons are centred on the popup's quarter points, each pulled 20 px toward the
            // middle, with the bottom edge 125 px below the vertical centre.
            slotMachineButton.setPosition(popupImage.getWidth() / 2.0f - popupImage.getWidth() / 4.0f - slotMachineButton.getWidth() / 2.0f + 20, popupImage.getHeight() / 2.0f - 75 - 50);
            xengButton.setPosition(popupImage.getWidth() / 2.0f + popupImage.getWidth() / 4.0f - xengButton.getWidth() / 2.0f - 20, popupImage.getHeight() / 2.0f - 75 - 50);

            contentTable.addActor(slotMachineButton);
            contentTable.addActor(xengButton);
            LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Color.WHITE);
            Label infoLabel = new Label("Chọn 1 trong 2 game để nhận được 5 lượt quay và XU miễn phí", labelStyle);
            infoLabel.setWidth(450);
            infoLabel.setAlignment(1);
            infoLabel.setWrap(true);
            infoLabel.setPosition(popupImage.getWidth() / 2.0f - infoLabel.getWidth() / 2.0f, popupImage.getHeight() - infoLabel.getHeight() - 45);

            contentTable.addActor(infoLabel);
            LabelStyle counterStyle = new LabelStyle(Fonts.getNumberFont(), Colors.accent);
            // This placeholder text only sizes the label for centring below. showMiniGamePopup
            // replaces it with "X" plus the count.
            slotCountLabel = new Label("000" + GameSession.turnsRemaining, counterStyle);
            xengCountLabel = new Label("000" + GameSession.turnRemain, counterStyle);
            xengCountLabel.setPosition(xengButton.getX() + xengButton.getWidth() / 2 - xengCountLabel.getWidth() / 2, popupImage.getHeight() - 115);
            slotCountLabel.setPosition(slotMachineButton.getX() + slotMachineButton.getWidth() / 2 - slotCountLabel.getWidth() / 2, popupImage.getHeight() - 115);
            contentTable.addActor(slotCountLabel);
            contentTable.addActor(xengCountLabel);
            slotMachineButton.addListener(new SlotMachineListener(this));
            xengButton.addListener(new XengListener(this));
            closeButton3 = new Button(new TextureRegionDrawable(assets.getRegion("x_button_up")), null);
            closeButton3.setPosition(popupImage.getWidth() - closeButton3.getWidth() + 15, -10);
            closeButton3.addListener(new CloseListener(this));
            contentTable.addActor(closeButton3);
        }

        // Same reset as the notify popup: hidden, scale 0, and moved to the top of the stage on
        // every call.
        contentTable.clearActions();
        contentTable.setScale(0.0f);
        contentTable.setVisible(false);
        stage.addActor(contentTable);
    }

    /**
     * Each widget is created only once, but its pressed state and input mode are reset on every
     * call. The x positions of the mail and setting buttons are recomputed from the current
     * ScreenSize.width each time.
     */
    private void initButtons() {
        if (helpButton == null) {
            TextureRegion helpRegion = assets.getRegion("help_button_up");
            helpButton = new HudButton(ScreenSize.width - Math.abs(helpRegion.getRegionWidth()) - 10, 15);
            helpButton.setRegion(helpRegion);
            helpButton.setCallback(new HelpListener(this));
        }
        helpButton.setPressed(false);
        setInputMode(helpButton, InputMode.MOTION);

        if (mailButton == null) {
            AtlasRegion mailRegion = assets.getRegion("mail_button_up");
            mailButton = new HudButton(ScreenSize.width / 2 + 20, 420);
            mailButton.setRegion(mailRegion);
            mailButton.setCallback(new MailListener(this));
        }
        mailButton.setX(ScreenSize.width / 2 + 20);
        mailButton.setPressed(false);
        setInputMode(mailButton, InputMode.MOTION);

        if (settingButton == null) {
            TextureRegion settingRegion = assets.getRegion("setting_button_up");
            settingButton = new HudButton(ScreenSize.width / 2 - Math.abs(settingRegion.getRegionWidth()) - 20, 420);
            settingButton.setRegion(settingRegion);
            settingButton.setCallback(new SettingListener(this));
        }
        settingButton.setX(ScreenSize.width / 2 - settingButton.getWidth() - 20);
        settingButton.setPressed(false);
        setInputMode(settingButton, InputMode.MOTION);

        if (freeCoinButton == null) {
            TextureRegion freeCoinRegion = assets.getRegion("freecoin_button_up");
            freeCoinButton = new HudButton(ScreenSize.width / 2 - freeCoinRegion.getRegionWidth() / 2, 420);
            freeCoinButton.setRegion(freeCoinRegion);
            freeCoinButton.setCallback(new FreeCoinListener(this));
        }
        freeCoinButton.setPressed(false);
        // The free-coin button is disabled every time the lobby is set up.
        freeCoinButton.setEnabled(false);
        setInputMode(freeCoinButton, InputMode.MOTION);

        if (exitButton == null) {
            AtlasRegion exitRegion = assets.getRegion("exit_button_up");
            exitButton = new HudButton(15, 15);
            exitButton.setRegion(exitRegion);
            exitButton.setCallback(new ExitListener(this));
        }
        exitButton.setPressed(false);
        setInputMode(exitButton, InputMode.MOTION);

        if (addCoinsButton == null) {
            addCoinsRegion = assets.getRegion("add_coins");
            addCoinsStaticRegion = assets.getRegion("add_coins_static");
            addCoinsButton = new HudButton(710, 415);
            addCoinsButton.setRegion(addCoinsRegion);
        }
        addCoinsButton.setPressed(false);
        addCoinsButton.setMode(ButtonMode.STATIC);
        setInputMode(addCoinsButton, InputMode.MOTION);

        if (balanceLabel == null) {
            LabelStyle labelStyle = new LabelStyle(Fonts.getBodyFont(), Colors.accent);
            balanceLabel = new Label("", labelStyle);
            balanceLabel.setBounds(82, 427, 120, 35);
            balanceLabel.setAlignment(1);
        }
        // The name is truncated to 120 px, which matches the label's bounds width.
        balanceLabel.setText(truncateText(UserSession.userName, Fonts.getBodyFont(), 120));
        stage.addActor(balanceLabel);

        if (extraLabel == null) {
            LabelStyle extraStyle = new LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);
            extraLabel = new Label("", extraStyle);
        }
        stage.addActor(extraLabel);

        if (adImage == null) {
            adImage = new Image(assets.getRegion("advertisment"));
            // The ad strip is made 40 px narrower and shifted 20 px left of the screen centre.
            adImage.setWidth(adImage.getWidth() - 40);
            adImage.setPosition((ScreenSize.width - adImage.getWidth()) / 2.0f - 20, 20.0f);
        }
        stage.addActor(adImage);
    }

}
