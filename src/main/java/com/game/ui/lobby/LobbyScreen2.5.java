package com.game.ui.lobby;

import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.Strings;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.ChatBox;
import com.valtavik.app.core.widget.IapCard;
import com.valtavik.app.game.data.ItemData;
import com.valtavik.app.game.data.ListItem;
import com.valtavik.app.core.widget.Marquee;
import com.valtavik.app.core.widget.MultilineTextField;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.game.data.SmsInfo;
import com.valtavik.app.core.widget.TopRankRow;
import com.game.core.effect.EffectRenderer;
import com.valtavik.app.core.widget.GameTypeInfo;
import com.valtavik.app.core.widget.ButtonCallback;
import com.valtavik.app.core.widget.ButtonMode;
import com.valtavik.app.core.widget.HudButton;
import com.valtavik.game.platform.GameConnection;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.game.device.FxLayer;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.session.GameSession;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Lobby screen that turns server responses into widget state. Most responses both update the
 * shared UserSession or GameConfig values and redraw the matching labels, so the two stay in step.
 */
public class LobbyScreen2 extends BaseScreen {
    private TextureRegionDrawable avatarDrawable;
    private TextureRegionDrawable onlineIcon;
    private TextureRegionDrawable offlineIcon;
    private EffectRenderer gameBoard;
    GameConnection gameConnection;
    FxLayer fxLayer;
    private HudButton shadowLayer;
    private HudButton sparkLayer;
    private HudButton borderLayer;
    private HudButton overlayLayer;
    private Button closeButton;
    Button confirmYesButton;
    Button confirmNoButton;
    Button shareBonusButton;
    Button likeBonusButton;
    Button inviteBonusButton;
    Button rateBonusButton;
    Button downBonusButton;
    Button transferButton;
    Button confirmOkButton;
    Table mainTable;
    TextButton friendsTab;
    List<Button> mailButtons;
    List<Button> tabButtons;
    List<Button> friendButtons;
    private Label popupMessageLabel;
    private Label moneyLabel;
    private Label userLoadingLabel;
    Table popupTable;
    Table contentTable;
    Table iapPanel;
    Table phoneDialog;
    Table mailTable;
    private Table historyListTable;
    private Label mailCountLabel;
    private Label extraLabel;
    private Label confirmLabel;
    private Label freeChipLabel;
    MultilineTextField mailContentField;
    Table friendContainer;
    Table sendMessagePanel;
    Label messageLoadingLabel;
    Label richLoadingLabel;
    Label resetTopLabel;
    Label transferHintLabel;
    private Label tipLabel;
    private Label infoLabel;
    private Label transferLabel;
    Label hintLabel;
    Label friendEmptyLabel;
    Label mailEmptyLabel;
    Label friendNameLabel;
    private ChatBox infoPanel;
    Table confirmDialog;
    private Table richListTable;
    private Table messagesHeaderPanel;
    private Table cardTable;
    Table transferForm;
    Table friendDialog;
    Table friendListTable;
    Table messageContainer;
    Table editPreviewContainer;
    private Table mailTable2;
    private BitmapFont labelFont;
    private BitmapFont mediumFont;
    private BitmapFont buttonFont;
    private BitmapFont noticeFont;
    float screenWidth;
    private float screenHeight;
    private float boardOffsetX;
    private float boardOffsetY;
    List<String> friendNames;
    private Vector<ListItem> listItems;
    ScrollPanel codeResultPanel;
    ScrollPanel firstPlayPanel;
    private ScrollPanel dialogPanel;
    ScrollPanel richPanel;
    ScrollPanel resetTopPanel;
    ScrollPanel listPanel;
    Marquee marqueeMain;
    Marquee marqueeAlert;
    private Image adImage;
    private Image badgeBackground;
    private Image liengImage;
    private Image samImage;
    List<Image> friendAvatars;
    AvatarLoader avatarLoader;
    Image avatarImage2;
    private Label levelLabel;
    private Label rankLabel;
    private Label goldLabel;
    String[] bonusRateParts;
    String[] bonusLikeParts;
    String[] bonusDownParts;
    String[] bonusSharePartsFields;
    private String[] bonusInviteParts;
    private GameTypeInfo itemZero;
    private GameTypeInfo itemFour;
    private GameTypeInfo itemTwo;
    private GameTypeInfo baCayInfo;
    private GameTypeInfo itemFive;
    private GameTypeInfo itemSix;
    private GameTypeInfo itemSeven;
    private GameTypeInfo itemEight;
    private GameTypeInfo itemTen;
    private GameTypeInfo caroInfo;
    private GameTypeInfo itemEleven;
    Table dialogTable;
    Label dialogContentLabel;
    TextButton dialogLinkButton;
    ButtonGroup<TextButton> buttonGroup;
    private TextureRegion cardRowEven;
    private TextureRegion cardRowOdd;
    private TextureRegion addCoinsRegion;
    private TextureRegion addCoinsStaticRegion;
    private boolean sliderSynced = false;
    private String adminMessage = "";
    String avatarUrl = "";
    String displayName = "";
    private String bonusRateConfig = "";
    private String bonusLikeConfig = "";
    private String bonusDownConfig = "";
    private String bonusShareConfig = "";
    private String bonusInviteConfig = "";
    String selectedFriendId = "";
    private boolean cachesCleared = false;
    private boolean initialized = false;
    private AssetLoader assets;

    /**
     * Dispatches on the response type. A type with no matching branch is ignored. Each branch
     * reads its keys without checking them first, except where containsKey or a try block is used,
     * so a missing key fails inside that branch.
     */
    private void handleServerMessage(String type, ISFSObject data) {
        if (type.equals("user_info")) {
            userLoadingLabel.setVisible(false);
            data.getUtfString("nick_name");
            UserSession.avatar = data.getUtfString("avatar");
            UserSession.money = data.getLong("money");
            UserSession.vip = data.getInt("is_vip").intValue() == 1;
            UserSession.phone = data.getUtfString("phone");
            // app_store_open, when present, is assigned after open_money and so overrides it.
            GameConfig.debugMode = data.getInt("open_money").intValue() == 1;
            GameConfig.loggedIn = data.getBool("is_refcode").booleanValue();
            if (data.containsKey("app_store_open")) {
                GameConfig.debugMode = data.getInt("app_store_open").intValue() == 1;
            }
            // Transfer visibility changes only when the key is present. Otherwise the button and
            // label keep whatever state they already had.
            if (data.containsKey("use_transfer_coin")) {
                GameConfig.offlineMode = data.getInt("use_transfer_coin").intValue() == 1;
                if (GameConfig.offlineMode) {
                    transferButton.setVisible(true);
                    transferLabel.setVisible(true);
                } else {
                    transferButton.setVisible(false);
                    transferLabel.setVisible(false);
                }
            }
            liengImage.setVisible(UserSession.vip);
            samImage.setVisible(UserSession.vip);
            // Both strings are split on commas and paired by index. Java's split drops trailing
            // empty entries, so a trailing comma adds no pair.
            String coinValues = data.getUtfString("card_types");
            String nickname = data.getUtfString("card_value");
            UserSession.cardTypes = coinValues.split(",");
            UserSession.cardValues = nickname.split(",");
            // The clickable add-coins layer and the card price rows are built only when both flags
            // are set. Otherwise the layer becomes static and the same region is used for its
            // normal and pressed states.
            if (GameConfig.debugMode && GameConfig.debugOverlay) {
                borderLayer.setCallback(new BorderClickListener(this));
                borderLayer.setMode(ButtonMode.DYNAMIC);
                borderLayer.setRegion(addCoinsRegion);
                borderLayer.setPressedRegion(null);
                // Clearing both the table and UserSession.priceItems keeps them the same length when
                // user_info arrives more than once.
                cardTable.clear();
                UserSession.priceItems.clear();
                // Taking the shorter length means a mismatch between the two lists never indexes
                // past the shorter array. The extra entries are simply not shown.
                int count = Math.min(UserSession.cardTypes.length,
                        UserSession.cardValues.length);
                LabelStyle labelStyle = new LabelStyle(mediumFont, Color.WHITE);
                // Rows are added from the last pair to the first, so the last pair ends up at the
                // top of the table. Even indices use cardRowEven and odd indices use cardRowOdd,
                // so the striping follows the data index.
                for (int i = count - 1; i >= 0; i--) {
                    Image cardImage;
                    Table row = new Table();
                    if (i % 2 == 0) {
                        cardImage = new Image(cardRowEven);
                    } else {
                        cardImage = new Image(cardRowOdd);
                    }
                    row.setSize(cardImage.getWidth(), cardImage.getHeight());
                    row.addActor(cardImage);
                    // Integer.valueOf throws NumberFormatException if an entry is not a whole
                    // number that fits in an int. That aborts the rest of this branch.
                    Label valueLabel = new Label(
                            (new StringBuilder(String.valueOf(NumberFormat
                                    .getInstance().format(Integer
                                    .valueOf(UserSession.cardTypes[i])))))
                                    .append("VNĐ").toString(), labelStyle);
                    // The value sits at x 20 and the count at x 200, both centred vertically on
                    // the row image.
                    valueLabel.setPosition(20.0F,
                            (cardImage.getHeight() - valueLabel.getHeight()) / 2.0F);
                    row.addActor(valueLabel);
                    Label countLabel = new Label(
                            (new StringBuilder(String.valueOf(NumberFormat
                                    .getInstance()
                                    .format(Integer.valueOf(UserSession.cardValues[i])))))
                                    .append(GameConfig.lastError).toString(),
                            labelStyle);
                    countLabel.setPosition(200.0F,
                            (cardImage.getHeight() - countLabel.getHeight()) / 2.0F);
                    row.addActor(countLabel);
                    UserSession.priceItems.add(row);
                    cardTable.add(row)
                            .size(cardImage.getWidth(), cardImage.getHeight());
                    cardTable.row();
                }
            } else {
                borderLayer.setCallback((ButtonCallback) null);
                borderLayer.setMode(ButtonMode.STATIC);
                borderLayer.setRegion(addCoinsStaticRegion);
                borderLayer.setPressedRegion(addCoinsStaticRegion);
            }
            // The phone prompt appears only when the stored phone has at most three characters and
            // zeroLevel is 0. The main marquee is turned on only if the alert marquee is not
            // already showing.
            if (UserSession.phone.length() <= 3
                    && GameConfig.zeroLevel == 0) {
                if (!marqueeAlert.isVisible())
                    marqueeMain.setVisible(true);
                // Pending actions are cleared first so an earlier close animation cannot run
                // against this opening scale and fade.
                phoneDialog.clearActions();
                phoneDialog.addAction(Actions.parallel(
                        Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut)
                        , Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
            }
            avatarUrl = new String(UserSession.avatar);
            avatarLoader.load(UserSession.avatar, avatarImage2);
            moneyLabel.setText((new StringBuilder(String.valueOf(
                    NumberFormat.getInstance().format(UserSession.money))))
                    .toString());
            // Only this branch sets the money label's bounds and centre alignment (1). Later
            // balance updates change only its text.
            moneyLabel.setBounds(610.0F, 427.0F, 120.0F, 35.0F);
            moneyLabel.setAlignment(1);
            // Mini-game info is requested only after user info has been applied.
            requestMiniGames();
        } else if (type.equals("game_view")) {
            // The order of ids from the server decides the slot order on the board.
            List<Integer> gameIds = (List<Integer>) data.getIntArray("game");
            UserSession.gameTypes.clear();
            UserSession.gameTypes.addAll(gameIds);
            // The count is the full id list, including ids with no case below. An unhandled id
            // therefore still takes up its index i and leaves that slot without an effect.
            gameBoard.setCount(gameIds.size());
            int selected = 0;
            int gameType;
            for (int i = 0; i < gameIds.size(); i++) {
                gameType = gameIds.get(i).intValue();
                switch (gameType) {
                    case 0:
                        // Every case uses the same formula: each slot is a quarter screen width to
                        // the right of the previous one, and all share one y. For example, with
                        // width 800 and boardOffsetX 200, x is 300, 500 and 700 for i = 0, 1, 2.
                        itemZero.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemZero);
                        break;
                    case 2:
                        itemTwo.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemTwo);
                        // Only game type 2 sets the selection. If it appears more than once, the
                        // last one wins; if it is absent, index 0 is selected.
                        selected = i;
                        break;
                    case 3:
                        baCayInfo.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(baCayInfo);
                        break;
                    case 4:
                        itemFour.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemFour);
                        break;
                    case 5:
                        itemFive.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemFive);
                        break;
                    case 6:
                        itemSix.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemSix);
                        break;
                    case 7:
                        itemSeven.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemSeven);
                        break;
                    case 8:
                        itemEight.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemEight);
                        break;
                    case 10:
                        itemTen.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemTen);
                        break;
                    case 11:
                        itemEleven.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(itemEleven);
                        break;
                    case 12:
                        caroInfo.setPosition(
                                (ScreenSize.width - boardOffsetX) / 2.0F
                                        + 0.25F * i * ScreenSize.width,
                                (ScreenSize.height - boardOffsetY) / 2.0F + 30);
                        gameBoard.addEffect(caroInfo);
                        break;
                    default:
                        break;
                }
            }
            gameBoard.setSelectedIndex(selected);
            gameBoard.setEnabled(true);
            updateGameBoard();
        } else if (type.equals("get_user_statistic")) {
            showStatistics(data);
        } else if (type.equals("recharge_card")) {
            String ranking;
            if (data.getBool("is_success").booleanValue()) {
                long amount = data.getLong("money_recharge");
                long balance = data.getLong("new_money");
                boolean isVip;
                // A missing or non-int is_vip is treated as not VIP instead of failing the whole
                // response.
                try {
                    isVip = data.getInt("is_vip").intValue() == 1;
                } catch (Exception e) {
                    isVip = false;
                }
                ranking = TextWrapper.wrap(
                        (new StringBuilder("Nạp tiền thành công,"))
                                .append(isVip ? " bạn đã trở thành VIP và được cộng "
                                        : " bạn đã được cộng ")
                                .append(NumberFormat.getInstance().format(amount))
                                .append("$ vào tài khoản. Số tiền hiện tại của bạn là ")
                                .append(NumberFormat.getInstance().format(balance))
                                .append("$.").toString(), screenWidth - 20.0F, Fonts.getTitleFont());
                // The session is updated after the message is built, so the message uses the
                // values from the response rather than the session.
                UserSession.money = balance;
                UserSession.vip = isVip;
                liengImage.setVisible(UserSession.vip);
                samImage.setVisible(UserSession.vip);
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.lastError).toString());
            } else {
                ranking = TextWrapper.wrap(data.getUtfString("reason"),
                        screenWidth - 30.0F, Fonts.getTitleFont());
            }
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            // The message is centred horizontally and centred vertically in the space above the
            // close button plus a 10 px gap. For example, screenHeight 400, close button 60 and
            // label 100 give y = (400 - 60 - 10 - 100) / 2 = 115.
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            // Old listeners are removed so that one press runs only the handler for this popup,
            // not handlers left by earlier popups.
            closeButton.clearListeners();
            closeButton.addListener(new RechargeCloseListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            // While a popup is open, the main marquee is hidden and the alert marquee is shown.
            // Every popup branch below repeats this.
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("recharge_sms")) {
            // Unlike recharge_card, there is no is_success check; this response is always shown as
            // a successful top-up.
            long amount = data.getLong("money_recharge");
            long balance = data.getLong("new_money");
            boolean isVip;
            try {
                isVip = data.getInt("is_vip").intValue() == 1;
            } catch (Exception e) {
                isVip = false;
            }
            String ranking = TextWrapper.wrap(
                    new StringBuilder("Nạp tiền thành công,")
                            .append(isVip ? " bạn đã trở thành VIP và được cộng "
                                    : " bạn đã được cộng ")
                            .append(NumberFormat.getInstance().format(amount))
                            .append("$ vào tài khoản. Số tiền hiện tại của bạn là ")
                            .append(NumberFormat.getInstance().format(balance))
                            .append("$.").toString(), screenWidth - 20.0F, Fonts.getTitleFont());
            UserSession.money = balance;
            UserSession.vip = isVip;
            liengImage.setVisible(UserSession.vip);
            samImage.setVisible(UserSession.vip);
            // Every tab button is reset to full opacity after an SMS top-up.
            for (int i = 0; i < tabButtons.size(); i++) {
                tabButtons.get(i).setColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
            moneyLabel.setText((new StringBuilder(String.valueOf(
                    NumberFormat.getInstance().format(UserSession.money))))
                    .append(GameConfig.lastError).toString());
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            closeButton.clearListeners();
            closeButton.addListener(new RechargeSmsCloseListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("message_title")) {
            UserSession.adminMessage = data.getUtfString("admin_mesage");
            adminMessage = UserSession.adminMessage;
            UserSession.adLink = data.getUtfString("link_ad");
            // Listeners are cleared on every message so that repeated responses do not stack
            // handlers. A new one is added only for a non-null, non-empty link.
            adImage.clearListeners();
            if (UserSession.adLink != null && UserSession.adLink.length() > 0) {
                adImage.addListener(new AdLinkListener(this));
            }
            // The unread count is kept in GameConfig.startTime. A count of zero or less hides the
            // badge.
            GameConfig.startTime = data.getLong("number_message_not_read");
            if (GameConfig.startTime > 0L) {
                mailCountLabel.setText((new StringBuilder())
                        .append(GameConfig.startTime).toString());
                mailCountLabel.pack();
                // The count is centred on the badge background after pack() has given it its real
                // size.
                mailCountLabel.setPosition(
                        (badgeBackground.getWidth() - mailCountLabel.getWidth()) / 2.0F,
                        (badgeBackground.getHeight() - mailCountLabel.getHeight()) / 2.0F);
                mailTable.setVisible(true);
            } else {
                mailTable.setVisible(false);
            }
        } else if (type.equals("sms_info")) {
            ISFSArray smsInfoArray = data.getSFSArray("sms_info");
            List<Integer> highValueIds = (List<Integer>) data
                    .getIntArray("high_value_telco");
            // Offers are passed on only when the array is non-empty, but updateSmsInfo runs either
            // way.
            if (smsInfoArray.size() > 0) {
                SmsInfo[] smsInfoArray_2 = new SmsInfo[smsInfoArray
                        .size()];
                for (int i = 0; i < smsInfoArray.size(); i++) {
                    ISFSObject smsInfo = smsInfoArray
                            .getSFSObject(i);
                    int networkType = smsInfo.getInt("type").intValue();
                    String smsNumber = smsInfo.getUtfString("sms_number");
                    int exchangeRate = smsInfo.getInt("money_exchange")
                            .intValue();
                    int smsValue = smsInfo.getInt("fee").intValue();
                    String syntax = smsInfo.getUtfString("syntax");
                    // SmsInfo takes the fee before the exchange rate, which is the reverse of the
                    // order the fields are read.
                    smsInfoArray_2[i] = new SmsInfo(networkType, smsNumber,
                            smsValue, exchangeRate, syntax);
                }
                ((CasinoGame) GameAssets).setPlayers(smsInfoArray_2, highValueIds);
            }
            updateSmsInfo();
        } else if (type.equals("get_user_message")) {
            messageLoadingLabel.setVisible(false);
            ISFSArray adminMessages = data.getSFSArray("user_message");
            ItemData[] messages = new ItemData[adminMessages.size()];

            // The array is copied in reverse, so the last server entry becomes element 0. For
            // example, with 3 messages, i = 2 goes to slot 0 and i = 0 goes to slot 2.
            for (int i = adminMessages.size() - 1; i >= 0; i--) {
                ISFSObject adminData = adminMessages.getSFSObject(i);
                int id = adminData.getInt("id").intValue();
                String title = adminData.getUtfString("title");
                String content = adminData.getUtfString("content");
                long date = adminData.getLong("gen_date");
                int read = adminData.getInt("is_read").intValue();
                messages[adminMessages.size() - 1 - i] = new ItemData(
                        id, title, content, date, read == 1);
            }
            populateFirstTab(messages);
        } else if (type.equals("get_admin_message")) {
            messageLoadingLabel.setVisible(false);
            ISFSArray adminMessages = data.getSFSArray("admin_message");
            ItemData[] messages = new ItemData[adminMessages.size()];

            for (int i = adminMessages.size() - 1; i >= 0; i--) {
                ISFSObject adminData = adminMessages.getSFSObject(i);
                int id = adminData.getInt("id").intValue();
                String title = adminData.getUtfString("title");
                String content = adminData.getUtfString("content");
                long date = adminData.getLong("gen_date");
                int read = adminData.getInt("is_read").intValue();
                messages[adminMessages.size() - 1 - i] = new ItemData(
                        id, title, content, date, read == 1);
            }
            populateSecondTab(messages);
        } else if (type.equals("change_pass")) {
            if (data.getBool("is_success").booleanValue()) {
                showToast("Đổi mật khẩu thành công!");
            } else {
                showToast(data.getUtfString("reason"));
            }
        } else if (type.equals("new_message")) {
            // This reads number_not_read as an int, while message_title reads
            // number_message_not_read as a long. Both feed the same badge.
            GameConfig.startTime = data.getInt("number_not_read").intValue();
            if (GameConfig.startTime > 0L) {
                mailCountLabel.setText((new StringBuilder())
                        .append(GameConfig.startTime).toString());
                mailCountLabel.pack();
                mailCountLabel.setPosition(
                        (badgeBackground.getWidth() - mailCountLabel.getWidth()) / 2.0F,
                        (badgeBackground.getHeight() - mailCountLabel.getHeight()) / 2.0F);
                // The badge pulses to 1.5x and back over 0.2 s each time a new message raises the
                // count.
                mailTable.clearActions();
                mailTable.addAction(Actions.sequence(
                        Actions.scaleTo(1.5F, 1.5F, 0.1F, Interpolation.fade)
                        , Actions.scaleTo(1.0F, 1.0F, 0.1F, Interpolation.fade)));
                mailTable.setVisible(true);
            } else {
                mailTable.setVisible(false);
            }
        } else if (type.equals("exchange_gift")) {
            boolean success = data.getBool("is_success");
            // money_need is read on success too, so the key must be present in both cases.
            long moneyNeed = data.getLong("money_need");
            String ranking;
            if (success) {
                UserSession.money = data.getLong("new_money");
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.lastError).toString());
                ranking = TextWrapper
                        .wrap("Chúng tôi đã nhận được yêu cầu đổi thưởng của bạn. Yêu cầu sẽ được duyệt và trả lời trong thời gian sớm nhất!",
                                screenWidth - 30.0F
                                , Fonts.getTitleFont());
            } else {
                ranking = TextWrapper
                        .wrap("Số dư trong tài khoản cần tối thiểu "
                                + NumberFormat.getInstance()
                                .format(moneyNeed) + GameConfig.lastError, screenWidth - 30.0F,
                                Fonts.getTitleFont());
            }
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            closeButton.clearListeners();
            closeButton.addListener(new ExchangeCloseListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("purchase")) {
            // fee, exchange and id are parallel comma lists. The exchange list goes into
            // productParts and the id list into exchangeParts. The loop runs over the id list, so
            // the other two lists need at least as many entries.
            String fees = data.getUtfString("fee");
            String exchanges = data.getUtfString("exchange");
            String productIds = data.getUtfString("id");
            String publicKey = data.getUtfString("google_key");
            String[] feeParts = fees.split(",");
            String[] productParts = exchanges.split(",");
            String[] exchangeParts = productIds.split(",");
            iapPanel.clear();
            // Clearing both the panel and UserSession.cardItems keeps them matched when the offer
            // list is resent.
            UserSession.cardItems.clear();

            for (int i = 0; i < exchangeParts.length; i++) {
                // A card whose fee entry is empty is skipped, but its index still counts toward
                // the grid position, so its slot stays empty.
                if (feeParts[i].length() > 0) {
                    Image cardBg = new Image(assets.findRegion("card_iap"));
                    IapCard card = new IapCard(exchangeParts[i],
                            cardBg, Long.parseLong(feeParts[i]), Long.parseLong(productParts[i]));
                    // Cards are laid out three per row, 200 px apart horizontally and 165 px apart
                    // vertically. For example, i = 4 gives x = 4 % 3 * 200 + 100 = 300 and y = (4
                    // / 3 + 1) * 165 - 90 = 240.
                    card.setPosition(i % 3 * 200 + 100, (i / 3 + 1) * 165 - 90);
                    card.addListener(new IapCardListener(this, card));
                    UserSession.cardItems.add(card);
                    iapPanel.addActor(card);
                    // The panel is hidden again after each card is added, so receiving offers
                    // never shows it.
                    iapPanel.setVisible(false);
                }
            }
            ((CasinoGame) GameAssets).requestPurchaseOffers(publicKey, exchangeParts);
        } else if (type.equals("verify_purchase")) {
            String ranking;
            if (data.getBool("is_success").booleanValue()) {
                int exchange = data.getInt("money_exchange").intValue();
                long balance = data.getLong("new_money");
                ranking = "Bạn đã nạp tiền thành công: " + exchange
                        + ".\n Tổng tiền hiện tại của bạn là: "
                        + NumberFormat.getInstance().format(balance);
                // Purchase results are added to listItems, not shown in the popup.
                listItems.add(new ListItem(ranking, ""));
                UserSession.money = balance;
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.lastMessage).toString());
            } else {
                listItems.add(new ListItem(data.getUtfString("message"), ""));
            }
        } else if (type.equals("get_transaction_log")) {
            ISFSArray transactions = data.getSFSArray("recharge_money");
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd/MM/yy HH:mm");
            historyListTable.clear();

            // Rows are added from the last entry to the first. The type field is held in time and
            // the gen_date field in money.
            for (int i = transactions.size() - 1; i >= 0; i--) {
                ISFSObject transaction = transactions.getSFSObject(i);
                int time = transaction.getInt("type").intValue();
                String value = transaction.getUtfString("des");
                long money = transaction.getLong("gen_date");
                Table record = new Table();
                Label timeLabel = new Label(dateFormat.format(Long.valueOf(money)),
                        new LabelStyle(labelFont, Color.WHITE));
                timeLabel.setPosition(0.0F, 5.0F);
                record.addActor(timeLabel);
                // A type of 0 gets one label; every other value gets the second label.
                Label typeLabel = new Label((time == 0 ? "Tin nhắn" : "Thẻ cào"),
                        new LabelStyle(labelFont, Color.WHITE));
                typeLabel.setPosition(170.0F, 5.0F);
                record.addActor(typeLabel);
                Label valueLabel = new Label(value,
                        new LabelStyle(labelFont, Color.WHITE));
                valueLabel.setPosition(290.0F, 5.0F);
                record.addActor(valueLabel);
                // Columns sit at x 0, 170 and 290 inside a 30 px row.
                historyListTable.add(record).height(30.0F);
                historyListTable.row();
            }
        } else if (type.equals("notify_all_server")) {
            String ranking = TextWrapper.wrap(data.getUtfString("content"), ScreenSize.width - 300,
                    noticeFont);
            extraLabel.setText(ranking);
            extraLabel.pack();
            extraLabel.setPosition((ScreenSize.width - extraLabel.getWidth()) / 2.0F,
                    (ScreenSize.height - extraLabel.getHeight()) / 2.0F);
            // Alpha is reset to 1 before showing, so a fade left over from an earlier notice does
            // not keep this one invisible. The notice then stays for 5 s and fades out over 0.7 s.
            extraLabel.getColor().a = 1.0F;
            extraLabel.setVisible(true);
            extraLabel.addAction(Actions.sequence(Actions.delay(5.0F),
                    Actions.alpha(0.0F, 0.7F, Interpolation.fade)));
        } else if (type.equals("version_info")) {
            String ranking;
            // must_update 0 gives a yes/no choice. Any other value leaves only the OK button.
            if (data.getInt("must_update").intValue() == 0) {
                ranking = TextWrapper.wrap("Game có phiên bản mới, bạn có muốn cập nhật không?",
                        screenWidth - 30.0F, buttonFont);
                confirmLabel.setText(ranking);
                confirmLabel.pack();
                confirmLabel.setPosition((screenWidth - confirmLabel.getWidth()) / 2.0F, 60.0F);
                confirmYesButton.setVisible(true);
                confirmNoButton.setVisible(true);
                confirmOkButton.setVisible(false);
            } else {
                ranking = TextWrapper
                        .wrap("Game có phiên bản mới, bạn cần cập nhật để tiếp tục chơi.",
                                screenWidth - 30.0F, buttonFont);
                confirmLabel.setText(ranking);
                confirmLabel.pack();
                confirmLabel.setPosition((screenWidth - confirmLabel.getWidth()) / 2.0F, 60.0F);
                confirmYesButton.setVisible(false);
                confirmNoButton.setVisible(false);
                confirmOkButton.setVisible(true);
            }
            // The button choice above is applied even if the date check below fails or does not
            // pass.
            String currentVersion = data.getUtfString("current_version");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            try {
                // Versions are dates; the update dialog shows only for versions after this build's date
                Date currentDate = dateFormat.parse(currentVersion);
                Date limitDate = dateFormat.parse("15/5/2015");
                if (currentDate.compareTo(limitDate) > 0) {
                    // The update link is stored in displayName for use after the dialog is
                    // confirmed.
                    displayName = data.getUtfString("link_update");
                    confirmDialog.clearActions();
                    confirmDialog.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                                    Interpolation.swingOut),
                            Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
                    marqueeAlert.setVisible(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (type.equals("pop_up")) {
            UserSession.money = data.getLong("new_money");
            UserSession.vip = data.getInt("is_vip").intValue() == 1;
            moneyLabel.setText((new StringBuilder(String.valueOf(
                    NumberFormat.getInstance().format(UserSession.money))))
                    .append(GameConfig.lastError).toString());
            liengImage.setVisible(UserSession.vip);
            samImage.setVisible(UserSession.vip);
            // The pop-up text is queued only when zeroLevel is 0 or debugMode is set. Balance and
            // VIP state are updated regardless.
            if (GameConfig.zeroLevel == 0 || GameConfig.debugMode) {
                listItems.add(new ListItem(data.getUtfString("content"), data.getUtfString("link")));
            }
        } else if (type.equals("top_rich")) {
            // The rich list is built from the first response only. Later responses just reveal the
            // panel.
            if (!cachesCleared) {
                ISFSArray topRich = data.getSFSArray("top");
                LabelStyle nameStyle = new LabelStyle(labelFont, Color.WHITE);
                LabelStyle coinStyle = new LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);
                richListTable.clear();

                for (int i = topRich.size() - 1; i >= 0; i--) {
                    ISFSObject user = topRich.getSFSObject(i);
                    Image background = new Image(assets.findRegion("toptab2"));
                    Image badge;
                    // The first three entries get their own badge image; the rest share top4.
                    if (i == 0) {
                        badge = new Image(assets.findRegion("top1"));
                    } else if (i == 1) {
                        badge = new Image(assets.findRegion("top2"));
                    } else if (i == 2) {
                        badge = new Image(assets.findRegion("top3"));
                    } else {
                        badge = new Image(assets.findRegion("top4"));
                    }

                    Image avatar = new Image(avatarDrawable);
                    String fbName = user.getUtfString("fb_name");
                    // A name longer than 28 characters is cut to 25 plus "...", which gives
                    // exactly 28.
                    if (fbName.length() > 28) {
                        fbName = (new StringBuilder(String.valueOf(fbName.substring(0, 25))))
                                .append("...").toString();
                    }

                    Label nameLabel = new Label(fbName, nameStyle);
                    Label coinLabel = new Label(
                            (new StringBuilder(String.valueOf(
                                    NumberFormat.getInstance()
                                            .format(user.getLong("money")))))
                                    .append(GameConfig.lastError).toString(),
                            coinStyle);
                    avatar.setSize(50.0F, 50.0F);
                    avatarLoader.load(user.getUtfString("avatar"), avatar);
                    richListTable
                            .add(new TopRankRow(background, badge,
                                    avatar, nameLabel,
                                    coinLabel))
                            .size(background.getWidth(),
                                    background
                                            .getHeight());
                    richListTable.row();
                }
            }
            // The flag is set even when the branch above was skipped, so the list is never rebuilt
            // for this screen instance.
            cachesCleared = true;
            richLoadingLabel.setVisible(false);
            richPanel.setVisible(true);
        } else if (type.equals("top_reset")) {
            // Same build-once rule as top_rich, using the initialized flag.
            if (!initialized) {
                ISFSArray topReset = data.getSFSArray("top");
                LabelStyle nameStyle = new LabelStyle(labelFont, Color.WHITE);
                LabelStyle countStyle = new LabelStyle(labelFont, Color.DARK_GRAY);
                messagesHeaderPanel.clear();

                for (int i = topReset.size() - 1; i >= 0; i--) {
                    ISFSObject user = topReset.getSFSObject(i);
                    Image background = new Image(assets.findRegion("mail_bar"));
                    Image badge = new Image(assets.findRegion("top1"));
                    Image avatar = new Image(avatarDrawable);
                    Label nameLabel = new Label(user.getUtfString("fb_name"), nameStyle);
                    Label countLabel = new Label(
                            ("Phá sản "
                                    + NumberFormat.getInstance().format(
                                    user.getInt("reset").intValue())
                                    + " lần"),
                            countStyle);
                    avatar.setSize(50.0F, 50.0F);
                    avatarLoader.load(user.getUtfString("avatar"), avatar);
                    messagesHeaderPanel.add(new TopRankRow(background, badge, avatar, nameLabel,
                            countLabel)).size(
                            background.getWidth(), background.getHeight()).padTop(2.0F);
                    messagesHeaderPanel.row();
                }
            }
            initialized = true;
            resetTopLabel.setVisible(false);
            resetTopPanel.setVisible(true);
        } else if (type.equals("free_chip_info")) {
            overlayLayer.setEnabled(true);
            // The spark layer is placed 20 px left of the centred overlay and the shadow layer 20
            // px right of it. For example, width 800, overlay 300 and spark 50 give a spark x of
            // 800 / 2 - 150 - 20 - 50 = 180 and a shadow x of 400 + 150 + 20 = 570.
            sparkLayer.setX((ScreenSize.width - overlayLayer.getWidth())
                    / 2.0F - 20.0F - sparkLayer.getWidth());
            shadowLayer
                    .setX((ScreenSize.width + overlayLayer.getWidth()) / 2.0F + 20.0F);
            // The mail badge is anchored 5 px past the shadow layer's horizontal centre.
            mailTable.setX(shadowLayer.getX()
                    + shadowLayer.getWidth() / 2.0F + 5.0F);
            freeChipLabel.setText("Nhận ngay xu miễn phí thông qua");
            freeChipLabel.pack();
            // The label is centred within a 540 px wide area, 20 px from its bottom.
            freeChipLabel.setPosition(
                    (540.0F - freeChipLabel.getWidth()) / 2.0F, 20.0F);
            bonusRateConfig = null;
            bonusLikeConfig = null;
            bonusDownConfig = null;
            bonusShareConfig = null;
            bonusInviteConfig = null;
            // Each config is a '#'-separated string. A null value leaves the matching button and
            // label unchanged from before.
            bonusRateConfig = data.getUtfString("bonus_rate");
            bonusLikeConfig = data.getUtfString("bonus_like");
            bonusDownConfig = data.getUtfString("bonus_down");
            bonusShareConfig = data.getUtfString("bonus_share");
            bonusInviteConfig = data.getUtfString("bonus_invite");
            if (bonusRateConfig != null) {
                bonusRateParts = bonusRateConfig.split("#");
                // Rate and invite are dimmed when the whole string equals "0", while like, down
                // and share test only the first field.
                if (bonusRateConfig.equals("0")) {
                    rateBonusButton.setColor(1.0F, 1.0F,
                            1.0F, 0.2F);
                } else {
                    rateBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }

            if (bonusInviteConfig != null) {
                bonusInviteParts = bonusInviteConfig.split("#");
                if (bonusInviteConfig.equals("0")) {
                    inviteBonusButton.setColor(1.0F, 1.0F,
                            1.0F, 0.2F);
                    goldLabel
                            .setText("Bạn không thể tiếp tục mời để nhận thưởng");
                } else {
                    inviteBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    // The reward shown is the third field, so an enabled config must have at least
                    // three fields.
                    goldLabel
                            .setText("Mức thưởng: " + bonusInviteParts[2] + " Xu");
                }
            }

            if (bonusLikeConfig != null) {
                bonusLikeParts = bonusLikeConfig.split("#");
                if (bonusLikeParts[0].equals("0")) {
                    likeBonusButton.setColor(1.0F, 1.0F,
                            1.0F, 0.2F);
                    levelLabel
                            .setText("Bạn không còn lượt like để nhận thưởng");
                } else {
                    likeBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    levelLabel.setText("Mức thưởng: " + bonusLikeParts[2] + " Xu");
                }
            }
            if (bonusDownConfig != null) {
                bonusDownParts = bonusDownConfig.split("#");
                if (bonusDownParts[0].equals("0")) {
                    downBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
                } else {
                    downBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
            if (bonusShareConfig != null) {
                bonusSharePartsFields = bonusShareConfig.split("#");
                if (bonusSharePartsFields[0].equals("0")) {
                    shareBonusButton.setColor(1.0F, 1.0F,
                            1.0F, 0.2F);
                    rankLabel.setText("Bạn không còn lượt share để nhận thưởng");
                } else {
                    shareBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    rankLabel.setText("Mức thưởng: " + bonusSharePartsFields[2] + " Xu");
                }
            }
        } else if (type.equals("get_bonus")) {
            int bonus = data.getInt("bonus_money").intValue();
            // A bonus of zero or less produces no popup and no change to the button state.
            if (bonus > 0) {
                long newBalance = data.getLong("new_money");
                String ranking = TextWrapper
                        .wrap("Bạn đã được cộng "
                                + NumberFormat.getInstance().format(bonus)
                                + "$ vào tài khoản. Số tiền hiện tại của bạn là "
                                + NumberFormat.getInstance().format(newBalance) + "$.",
                                screenWidth - 20.0F, Fonts.getTitleFont());
                UserSession.money = newBalance;
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.lastMessage).toString());
                popupMessageLabel.setText(ranking);
                popupMessageLabel.pack();
                popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                        (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                                .getHeight()) / 2.0F);
                // Bonus type maps to buttons as follows: 0 is like, 1 is rate, 2 is down and 3 is
                // share. Any other value changes no button.
                int bonusType = data.getInt("bonus_type").intValue();
                // When another bonus is allowed, the button returns to full opacity; otherwise it
                // is set to 0.5, which differs from the 0.2 used in free_chip_info.
                if (data.getBool("can_bonus_next").booleanValue()) {
                    if (bonusType == 2) {
                        downBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    } else if (bonusType == 0) {
                        likeBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    } else if (bonusType == 1) {
                        rateBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    } else if (bonusType == 3) {
                        shareBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    }
                } else if (bonusType == 2) {
                    downBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
                } else if (bonusType == 0) {
                    likeBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
                } else if (bonusType == 1) {
                    rateBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
                } else if (bonusType == 3) {
                    shareBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
                }

                closeButton.clearListeners();
                closeButton.addListener(new BonusCloseListener(this));
                popupTable.clearActions();
                popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                        Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                        Interpolation.fade)));

                if (marqueeMain.isVisible())
                    marqueeMain.setVisible(false);
                marqueeAlert.setVisible(true);
            }
        } else if (type.equals("recharge_code")) {
            String ranking;
            if (data.getBool("is_success").booleanValue()) {
                long value = data.getLong("value");
                long balance = data.getLong("new_money");
                ranking = TextWrapper.wrap("Gift code hợp lệ, bạn đã được cộng "
                                + NumberFormat.getInstance().format(value)
                                + "$ vào tài khoản. Số tiền hiện tại của bạn là "
                                + NumberFormat.getInstance().format(balance) + "$.",
                        screenWidth - 20.0F, Fonts.getTitleFont());
                UserSession.money = balance;
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.lastError).toString());
            } else {
                ranking = TextWrapper.wrap("Code không sử dụng được", screenWidth - 30.0F,
                        Fonts.getTitleFont());
            }
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            closeButton.clearListeners();
            closeButton.addListener(new RechargeCodeCloseListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("ask_reset")) {
            // Both prompts only raise UserSession.promptPending and leave handling to code that
            // reads that flag.
            UserSession.promptPending = true;
        } else if (type.equals("ask_recharge")) {
            UserSession.promptPending = true;
        } else if (type.equals("bonus_first_play")) {
            String message = data.getUtfString("content");
            long newMoney = data.getLong("new_money");
            String ranking = TextWrapper.wrap(
                    (new StringBuilder(String.valueOf(message)))
                            .append(" Số tiền hiện tại của bạn là ")
                            .append(NumberFormat.getInstance().format(newMoney))
                            .append("$.").toString(), screenWidth - 20.0F
                    , Fonts.getTitleFont());
            UserSession.money = newMoney;
            moneyLabel.setText((new StringBuilder(String.valueOf(
                    NumberFormat.getInstance().format(UserSession.money))))
                    .append(GameConfig.lastMessage).toString());
            popupMessageLabel.setText(ranking);
            popupMessageLabel.pack();
            popupMessageLabel.setPosition((screenWidth - popupMessageLabel.getWidth()) / 2.0F,
                    (screenHeight - closeButton.getHeight() - 10.0F - popupMessageLabel
                            .getHeight()) / 2.0F);
            closeButton.clearListeners();
            closeButton.addListener(new BonusFirstPlayListener(this));
            popupTable.clearActions();
            popupTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F,
                    Interpolation.swingOut), Actions.alpha(1.0F, 0.6F,
                    Interpolation.fade)));
            if (marqueeMain.isVisible())
                marqueeMain.setVisible(false);
            marqueeAlert.setVisible(true);
        } else if (type.equals("dialog")) {
            String ranking = data.getUtfString("title");
            // The escaped two-character sequence \n in the content is turned into a real line
            // break.
            String amount = data.getUtfString("content").replace("\\n", "\n");
            String balance = data.getUtfString("link");
            TextButtonStyle dialogButtonStyle = new TextButtonStyle();
            dialogButtonStyle.font = Fonts.getTitleFont();
            // Unchecked tabs show their text at 30% opacity; checked tabs use the accent colour.
            dialogButtonStyle.fontColor = new Color(1.0F, 1.0F, 1.0F, 0.3F);
            dialogButtonStyle.checked = new TextureRegionDrawable(
                    assets.findRegion("tab_notify_up"));
            dialogButtonStyle.down = new TextureRegionDrawable(
                    assets.findRegion("tab_notify_up"));
            dialogButtonStyle.up = new TextureRegionDrawable(
                    assets.findRegion("tab_notify_down"));
            dialogButtonStyle.checkedFontColor = Colors.accent;
            TextButton dialogButton = new TextButton(ranking,
                    dialogButtonStyle);
            dialogButton.setSize(244.0F, 79.0F);
            dialogButton.getLabel().setWidth(244.0F);
            dialogButton.getLabel().setWrap(true);
            dialogButton.addListener(new DialogButtonListener(this,
                    amount, balance));
            buttonGroup.add(dialogButton);
            // Each new dialog toggles every button in the group except the first, including those
            // added earlier.
            if (buttonGroup.getButtons().size > 1) {
                for (int i = 1; i < buttonGroup.getButtons().size; i++) {
                    ((TextButton) buttonGroup.getButtons().get(i))
                            .toggle();
                }
            }
            dialogTable.add(dialogButton).width(244.0F)
                    .height(79.0F).padTop(5.0F);
            // The content label and link button always show the most recent dialog. An empty or
            // missing link blanks the button text.
            dialogContentLabel.setText(amount);
            if (balance != null && !balance.equals("")) {
                dialogLinkButton.setText(balance);
            } else {
                dialogLinkButton.setText("");
            }
            dialogTable.row();
            UserSession.dialogShown = true;
        } else if (type.equals("get_list_friend")) {
            ButtonStyle friendButtonStyle = new ButtonStyle();
            friendButtonStyle.up = new TextureRegionDrawable(
                    assets.findRegion("friend_item_up"));
            friendButtonStyle.checked = new TextureRegionDrawable(
                    assets.findRegion("friend_item_checked"));
            // A fresh group is created per response, so only one friend is checked at a time
            // within the new list.
            ButtonGroup<Button> friendButtonGroup = new ButtonGroup<Button>();
            friendEmptyLabel.setVisible(false);
            ISFSArray friendArray = data.getSFSArray("friend");
            friendListTable.clear();

            // Old avatars are taken off the stage before the list is cleared; otherwise they would
            // stay drawn inside friendContainer.
            for (Image avatar : friendAvatars) {
                avatar.remove();
            }

            friendAvatars.clear();
            friendButtons.clear();

            for (int i = 0; i < friendArray.size(); i++) {
                ISFSObject friendData = friendArray.getSFSObject(i);
                String ranking = friendData.getUtfString("user_id");
                String amount = friendData.getUtfString("nick_name");
                String balance = friendData.getUtfString("avatar");
                int isOnline = friendData.getInt("is_online").intValue();
                Button friendButton = new Button(friendButtonStyle);
                friendButton.addListener(new FriendButtonListener(this, i, amount, ranking));
                friendButton.setName(amount);
                Image onlineIndicator;
                if (isOnline == 1) {
                    onlineIndicator = new Image(onlineIcon);
                } else {
                    onlineIndicator = new Image(offlineIcon);
                }
                onlineIndicator.setPosition(10.0F, (friendButton.getHeight() - onlineIndicator
                        .getHeight()) / 2.0F);
                friendButton.addActor(onlineIndicator);
                // Names are shortened to fit 200 px.
                Label nameLabel2 = new Label(truncateText(amount, labelFont, 200.0F),
                        new LabelStyle(labelFont, Color.BLACK));
                nameLabel2.setPosition(30.0F, (friendButton.getHeight() - nameLabel2
                        .getHeight()) / 2.0F);
                friendButton.addActor(nameLabel2);
                friendListTable.add(friendButton).padTop(2.0F);
                friendListTable.row();

                // All avatars share one position and start hidden; only the selected friend's
                // avatar is shown.
                Image friendAvatar = new Image(avatarDrawable);
                avatarLoader.load(balance, friendAvatar);
                friendAvatar.setPosition(50.0F, 40.0F);
                friendAvatar.setVisible(false);
                friendAvatars.add(friendAvatar);
                friendContainer.addActor(friendAvatar);

                // The last friend in the array starts selected, and its id becomes
                // selectedFriendId.
                if (i == friendArray.size() - 1) {
                    friendButton.setChecked(true);
                    friendAvatar.setVisible(true);
                    friendNameLabel.setText(amount);
                    selectedFriendId = ranking;
                }

                friendButtonGroup.add(friendButton);
                friendButtons.add(friendButton);
            }
            if (friendArray.size() > 0) {
                friendContainer.setVisible(true);
            } else {
                friendEmptyLabel.setText("Không có dữ liệu");
                friendEmptyLabel.setVisible(true);
                friendContainer.setVisible(false);
            }
        } else if (type.equals("get_transfer_coin_info")) {
            UserSession.canTransfer = data.getBool("can_transfer")
                    .booleanValue();
            if (UserSession.canTransfer) {
                UserSession.minTransfer = data.getLong("min_money");
                UserSession.maxTransfer = data.getLong("max_money");
                String ranking = Strings.transferMinTemplate.replace("<minXu>",
                        TextWrapper.formatMoney(UserSession.minTransfer));
                String amount = Strings.transferMaxTemplate.replace("<maxXu>",
                        TextWrapper.formatMoney(UserSession.maxTransfer));
                tipLabel.setText((new StringBuilder(String.valueOf(ranking)))
                        .append(amount).toString());
                transferHintLabel.setVisible(false);
                transferForm.setVisible(true);
                // Clearing this flag marks the slider as not yet synced with the new min and max.
                sliderSynced = false;
            } else {
                transferHintLabel.setText("Bạn không thể chuyển tiền cho người khác");
                tipLabel.setText(Strings.transferDeniedText);
            }
        } else if (type.equals("transfer_coin")) {
            long ranking = data.getLong("new_money");
            boolean amount = data.getBool("is_success").booleanValue();
            // The server message is shown whether or not the transfer succeeded. The balance
            // changes only on success.
            showToast(TextWrapper.wrap(data.getUtfString("message"), 500.0F,
                    Fonts.getBodyFont()));
            if (amount) {
                UserSession.money = ranking;
                moneyLabel.setText((new StringBuilder(String.valueOf(
                        NumberFormat.getInstance().format(UserSession.money))))
                        .append(GameConfig.lastError).toString());
            }
        } else if (type.equals("get_friend_message")) {
            ISFSArray friendMessages = data.getSFSArray("friend_message");
            // mailButtons and friendNames are filled in the same loop, so index i refers to the
            // same message in both.
            mailButtons.clear();
            friendNames.clear();
            mailTable2.clear();
            mailEmptyLabel.setVisible(false);

            for (int i = 0; i < friendMessages.size(); i++) {
                ISFSObject messageData = friendMessages.getSFSObject(i);
                String ranking = messageData.getUtfString("sender");
                String amount = messageData.getUtfString("content");
                long balance = messageData.getLong("gen_date");
                // The button name "mail" plus the message id is the key passed to the listener.
                String timestamp = "mail"
                        + messageData.getInt("id").intValue();
                Date date = new Date(balance);
                String formattedDate = new SimpleDateFormat("dd/MM/yy HH:mm")
                        .format(date);
                Button mailButton = new Button(new TextureRegionDrawable(assets
                        .findRegion("mail_bar")), null);
                mailButton.setName(timestamp);
                mailButtons.add(mailButton);
                mailButton.addListener(new MailButtonListener(this,
                        timestamp));
                mailButton.align(8);

                // The sender is cut to 90 px and the preview to 200 px. The full text, wrapped at
                // 400 px, goes to friendNames.
                Label senderLabel = new Label(truncateText(ranking, labelFont, 90.0F),
                        new LabelStyle(labelFont, Color.WHITE));
                senderLabel.setAlignment(8);
                senderLabel.setPosition(5.0F, (mailButton.getHeight() - senderLabel.getHeight()) / 2.0F);
                mailButton.addActor(senderLabel);
                friendNames.add(
                        TextWrapper.wrap(ranking + ":\n" + amount, 400.0F, mediumFont));
                Label contentLabel = new Label(truncateText(amount, labelFont, 200.0F),
                        new LabelStyle(labelFont, Color.WHITE));
                contentLabel.setPosition(100.0F, (mailButton.getHeight() - contentLabel
                        .getHeight()) / 2.0F);
                contentLabel.setAlignment(8);
                mailButton.addActor(contentLabel);
                Label timeLabel = new Label(formattedDate,
                        new LabelStyle(Fonts.getSmallFont(), new Color(1.0F,
                                1.0F, 1.0F, 0.5F)));
                timeLabel.setPosition(360.0F, (mailButton.getHeight() - timeLabel
                        .getHeight()) / 2.0F);
                mailButton.addActor(timeLabel);

                mailTable2.add(mailButton).padTop(2.0F);
                mailTable2.row();
            }

            // An empty array shows the no-data label. It was hidden above, so a non-empty list
            // leaves it hidden.
            if (friendMessages.size() <= 0) {
                mailEmptyLabel.setText("Không có dữ liệu");
                mailEmptyLabel.setVisible(true);
            }
        } else if (type.equals("send_message")) {
            showToast(TextWrapper.wrap(data.getUtfString("reason"), ScreenSize.width / 2,
                    buttonFont));
            // The input is cleared whatever the result. The view switches back to the message list
            // only when the dialog is open (scaleX above 0) and the send panel is showing.
            mailContentField.setText("");
            if (friendDialog.getScaleX() > 0.0F && sendMessagePanel.isVisible()) {
                messageContainer.setVisible(true);
                editPreviewContainer.setVisible(false);
                sendMessagePanel.setVisible(false);
                friendsTab.setChecked(true);
            }
        } else if (type.equals("play_mini_game")) {
            int gameId = data.getInt("game_id");
            switch (gameId) {
                case 11:
                    GameSession.turnsRemaining = data.getInt("turn_remain");
                    GameSession.freeSpins = data.getInt("number_free_spin");
                    GameSession.spinFee = data.getInt("spin_fee");
                    GameSession.matchId11 = data.getUtfString("match_id");
                    // Free spins count toward available turns for game 11. The hasTurns and
                    // showPopupMiniGame flags are only ever set to true here.
                    if (GameSession.turnsRemaining + GameSession.freeSpins > 0) {
                        GameSession.playing = true;
                    }
                    GameSession.ready11 = true;

                    boolean showPopup = false;
                    if (data.containsKey("show_popup_minigame")) {
                        showPopup = data.getInt("show_popup_minigame").intValue() == 1;
                    }

                    if (showPopup) {
                        GameSession.showPopupMiniGame = true;
                    }
                    break;
                case 12:
                    GameSession.turnRemain = data.getInt("turn_remain");
                    GameSession.matchId12 = data.getUtfString("match_id");
                    // The switch body is a single scope, so showPopup, declared under case 11, is
                    // reused here and assigned before it is read.
                    showPopup = false;
                    if (data.containsKey("show_popup_minigame")) {
                        showPopup = data.getInt("show_popup_minigame").intValue() == 1;
                    }

                    if (showPopup) {
                        GameSession.showPopupMiniGame = true;
                    }
                    if (GameSession.turnRemain > 0) {
                        GameSession.gameRunning = true;
                    }

                    GameSession.ready12 = true;
                    break;
                default:
                    break;
            }
            // Runs for every game id, including ids with no case above.
            refreshMiniGames();
        } else if (type.equals("list_facebook_invite")) {
            data.getBool("is_success");
            // Only can_bonus_next affects the invite button: 0.5 opacity when no further invite
            // bonus is allowed.
            if (data.getBool("can_bonus_next").booleanValue()) {
                inviteBonusButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            } else {
                inviteBonusButton.setColor(1.0F, 1.0F, 1.0F, 0.5F);
            }
        }
    }
}
