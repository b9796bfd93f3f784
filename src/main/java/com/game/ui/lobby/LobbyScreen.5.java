package com.game.ui.lobby;

import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.core.widget.MultilineTextField;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.display.ScreenSize;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import java.util.ArrayList;
import java.util.List;

/**
 * 大厅界面
 *
 * <ul>
 *   <li>好友/消息 - 好友列表、消息列表、消息编辑</li>
 *   <li>充值/兑换 - 充值卡、SMS、IAP、汇率</li>
 * </ul>
 */
public class LobbyScreen extends BaseScreen {

    // ==================== 好友面板控件 ====================
    /** 好友面板容器 */
    Table friendsPanel;
    /** 切换到好友Tab的按钮 */
    TextButton friendTabButton;
    /** 切换到消息Tab的按钮 */
    private TextButton messagesTabButton;
    /** 在线状态图标 */
    private TextureRegionDrawable onlineDrawable;
    /** 离线状态图标 */
    private TextureRegionDrawable offlineDrawable;
    /** 好友名称按钮列表 */
    List<Button> friendButtons2;
    /** 消息按钮列表 */
    List<Button> friendButtons;
    /** 搜索好友输入框 */
    TextField friendSearchField;
    /** 好友头像图标列表 */
    List<Image> friendAvatarImages;
    /** 消息发送者名称列表 */
    List<String> friendNames;
    /** 当前查看的好友名称 */
    Label friendNameLabel;
    /** 消息列表滚动容器 */
    ScrollPanel friendsScroll;
    /** 好友内容面板容器 */
    Table friendsContentTable;
    /** 好友列表内部表格 */
    Table friendListInnerTable;
    /** 好友详情面板 */
    Table chatRowTable;
    Table chatTable;
    /** 消息界面容器 */
    Table messengerContentTable;
    /** 消息列表表格 */
    private Table mailTable;
    /** 消息详情面板 */
    Table mailListTable;
    /** 消息详情内部表格 */
    private Table mailMessageTable;
    Table mailViewTable;
    /** 好友列表加载提示 */
    Label friendEmptyLabel;
    /** 消息列表加载提示 */
    Label mailEmptyLabel;
    /** 消息正文标签 */
    Label mailBodyLabel;
    /** 消息正文编辑框 */
    MultilineTextField mailBodyField;
    /** 消息编辑面板容器 */
    Table mailComposeTable;
    Table mailBodyTable;
    private Table mailInputTable;
    private Table friendSearchTable;
    /** 关闭面板按钮 */
    Button closeBoardButton;
    /** 关闭消息详情按钮 */
    Button closeMessengerButton;
    /** 发送消息按钮 */
    Button sendMessageButton;
    /** 移除好友按钮 */
    Button removeFriendButton;
    /** 消息编辑取消按钮 */
    Button mailNoButton;
    /** 消息编辑确认按钮 */
    Button mailOkButton;
    /** 删除消息按钮 */
    Button deleteMailButton;
    /** 回复消息按钮 */
    Button replyMailButton;
    Button mailSendButton;
    Button inviteButton;
    Button searchButton;
    Button friendMenuButton;
    Button closeHistoryButton;
    Button friendsHeaderButton;
    Button chatHeaderButton;
    CheckBox inviteMuteCheck;

    // ==================== 充值/兑换面板控件 ====================
    /** 充值面板容器 */
    Table exchangePanel;
    /** 关闭按钮 */
    Button closeExchangeButton;
    /** 切换到充值卡Tab的按钮 */
    private TextButton cardTabButton;
    /** 切换到SMS Tab的按钮 */
    private TextButton smsTabButton;
    /** 切换到IAP Tab的按钮 */
    private TextButton iapTabButton;
    /** 切换到汇率Tab的按钮 */
    TextButton rateTabButton;
    /** 充值卡Tab内容 */
    Table cardGridTable;
    /** SMS Tab内容 */
    Table smsGridTable;
    /** IAP Tab内容 */
    Table cardListTable;
    /** 汇率Tab内容 */
    Table priceTable;
    /** 汇率列表表格 */
    private Table priceListTable;
    /** SMS 列表表格 */
    Table telcoTable;
    /** 卡号/序列号输入面板 */
    Table cardFormTable;
    private Table exchangeRow1Table;
    private Table exchangeRow2Table;
    private Table networkGameTypeTable;
    private Table gameTypeTable;
    private Table historyTable;
    Table betTable;
    private TextureRegion exchangeRow1Region;
    private TextureRegion exchangeRow2Region;
    /** 面板宽度 */
    private float panelWidth;
    /** 面板高度 */
    private float panelHeight;

    // ==================== 卡片相关控件 ====================
    TextureRegionDrawable cardViettelDrawable;
    TextureRegionDrawable cardVinaphoneDrawable;
    TextureRegionDrawable cardMobifoneDrawable;
    TextureRegionDrawable cardGiftcodeDrawable;
    /** Viettel 卡片按钮 */
    Button cardViettelButton;
    /** Vinaphone 卡片按钮 */
    Button cardVinaphoneButton;
    /** Mobifone 卡片按钮 */
    Button cardMobifoneButton;
    /** 礼品码卡片按钮 */
    Button cardGiftcodeButton;
    /** 充值确认按钮 */
    Button cardConfirmButton;
    /** 充值取消按钮 */
    Button cardCancelButton;
    /** 输入面板中的卡片图标 */
    Image viettelImage;
    /** 卡号输入框背景 */
    private Image seriImage1;
    /** 序列号输入框背景 */
    Image seriImage2;
    /** Viettel 标签 */
    Label viettelLabel;
    /** Vinaphone 标签 */
    Label vinaphoneLabel;
    /** Mobifone 标签 */
    Label mobifoneLabel;
    /** 礼品码标签 */
    Label giftCodeLabel;
    /** 输入面板中的卡片标签 */
    Label viettelSmallLabel;
    /** 卡号输入框 */
    TextField cardCodeField;
    /** 卡片序列号输入框 */
    TextField cardSeriField;

    // ==================== 字体 ====================
    private BitmapFont smallFont;
    private BitmapFont contentFont;
    private BitmapFont fieldFont;
    private BitmapFont boardFont;

    /**
     * 构建好友面板
     * 面板包含好友列表、消息列表、消息详情和消息编辑区域
     */
    private void buildFriendsPanel() {
        // The widgets are built only on the first call and reused after that. Everything below
        // this block runs on every call, so per-open state belongs there and not inside it.
        if (friendsPanel == null) {
            // 创建面板容器
            friendsPanel = new Table();
            // Transform must stay on: without it a Group ignores its own scale when drawing
            // children, so setScale(0) and any scale animation would not affect the panel
            // contents.
            friendsPanel.setTransform(true);
            friendsPanel.addListener(new BoardClickListener(this));
            Image bg = new Image(assetLoader.getRegion("board_background"));
            friendsPanel.addActor(bg);
            // This centres the background on the screen and then lifts it 5 units. For example, a
            // 600-wide background on an 800-wide screen gives x = -(600 - 800) / 2 = 100.
            friendsPanel.setPosition(-(bg.getWidth() - ScreenSize.width) / 2, -(bg.getHeight() - ScreenSize.height) / 2 + 5);
            // Setting the origin at the background's centre makes scaling grow and shrink the
            // panel about its middle rather than its bottom-left corner.
            friendsPanel.setOrigin(bg.getWidth() / 2, bg.getHeight() / 2);

            // 创建标题
            Label lb = new Label("B\u1ea0N B\u00c8", new LabelStyle(boardFont, new Color(1, 1, 1, 0.5f)));
            // This centres the title across the background width; y 15 is measured from the
            // panel's bottom edge.
            lb.setPosition((bg.getWidth() - lb.getWidth()) / 2, 15);
            friendsPanel.addActor(lb);

            // 关闭面板按钮
            closeBoardButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
            closeBoardButton.setPosition(540, 0);
            closeBoardButton.addListener(new BoardCloseListener(this));
            friendsPanel.addActor(closeBoardButton);

            // 好友与消息 tabs
            TextButton.TextButtonStyle buttonstyle = new TextButton.TextButtonStyle();
            buttonstyle.up = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
            buttonstyle.checked = new TextureRegionDrawable(assetLoader.getRegion("small_tab_unselect"));
            buttonstyle.font = fieldFont;
            buttonstyle.fontColor = Color.WHITE;
            friendTabButton = new TextButton("B\u1ea1n b\u00e8", buttonstyle);
            friendTabButton.setChecked(true);
            friendTabButton.setPosition(10, 65);
            friendTabButton.addListener(new FriendsTabListener(this));
            friendsPanel.addActor(friendTabButton);

            messagesTabButton = new TextButton("Tin nh\u1eafn", buttonstyle);
            messagesTabButton.setPosition(160, 65);
            messagesTabButton.addListener(new MessagesTabListener(this));
            friendsPanel.addActor(messagesTabButton);

            // tabs group
            new ButtonGroup<>(friendTabButton, messagesTabButton);

            // 搜索框背景
            Image searchBg = new Image(assetLoader.getRegion("friend_search_edit"));
            searchBg.setPosition(345, 65);
            friendsPanel.addActor(searchBg);

            // 搜索图标
            Image searchIcon = new Image(assetLoader.getRegion("friend_search_icon"));
            searchIcon.setPosition(350, 70);
            friendsPanel.addActor(searchIcon);

            // 搜索好友输入框
            TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
            textFieldStyle.font = fieldFont;
            textFieldStyle.fontColor = new Color(1, 1, 1, 1);
            textFieldStyle.messageFontColor = new Color(1, 1, 1, 0.3f);

            friendSearchField = new TextField("", textFieldStyle);
            friendSearchField.setMessageText("T\u00ecm ki\u1ebfm b\u1ea1n b\u00e8");
            // The field starts 40 to the right of the search background (385 against 345), which
            // leaves room for the icon. Its width is the background width minus 40, so both right
            // edges line up.
            friendSearchField.setBounds(385, 65, searchBg.getWidth() - 40, searchBg.getHeight());
            friendSearchField.setOnscreenKeyboard(gameAssets.getNetwork());
            friendSearchField.addListener(new SearchFieldListener(this));
            friendsPanel.addActor(friendSearchField);

            // 创建好友列表表格
            friendsContentTable = new Table();
            friendsContentTable.setPosition(5, 108);
            friendsPanel.addActor(friendsContentTable);
            
            // 加载中提示
            friendEmptyLabel = new Label("\u0110ang t\u1ea3i d\u1eef li\u1ec7u...", new LabelStyle(smallFont, Color.WHITE));
            // The label is centred on the whole background width, while its parent table sits at x
            // 5. It stays hidden until a load begins.
            friendEmptyLabel.setPosition((bg.getWidth() - friendEmptyLabel.getWidth()) / 2, 130);
            friendEmptyLabel.setVisible(false);
            friendsContentTable.addActor(friendEmptyLabel);

            // 好友列表（通过 ScrollPanel 实现滚动功能）
            friendListInnerTable = new Table();
            // Bottom alignment packs a short list against the bottom of the scroll area instead of
            // centring it.
            friendListInnerTable.align(Align.bottom);

            ScrollPanel scroll = new ScrollPanel(friendListInnerTable);
            scroll.setBounds(2, 2, 270, 280);
            friendsContentTable.addActor(scroll);

            // 好友详情面板（包含发送消息/移除好友按钮）
            chatRowTable = new Table();
            // The detail panel sits just right of the list, whose scroll area spans x 2 to 272. It
            // stays hidden until a friend is chosen.
            chatRowTable.setPosition(270, 1);
            chatRowTable.setVisible(false);
            friendsContentTable.addActor(chatRowTable);
            
            // 好友详情的背景图片
            Image bgFriend = new Image(assetLoader.getRegion("friend_content"));
            chatRowTable.addActor(bgFriend);
            // 在线/离线状态图标资源
            onlineDrawable = new TextureRegionDrawable(assetLoader.getRegion("online"));
            offlineDrawable = new TextureRegionDrawable(assetLoader.getRegion("offline"));
            // 好友头像图标列表
            friendAvatarImages = new ArrayList<>();
            // 好友名称按钮列表
            friendButtons2 = new ArrayList<>();
            // 当前查看的好友名称标签
            friendNameLabel = new Label("Name", new LabelStyle(contentFont, Color.BLACK));
            friendNameLabel.setAlignment(Align.left);
            friendNameLabel.setPosition(130, 50);
            chatRowTable.addActor(friendNameLabel);
            
            // 发送消息按钮
            sendMessageButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("send_massage")), null);
            sendMessageButton.setPosition(30, 160);
            sendMessageButton.addListener(new FriendMenuListener(this));
            chatRowTable.addActor(sendMessageButton);
            
            // 移除好友按钮
            removeFriendButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("remove_friend")), null);
            removeFriendButton.setPosition(170, 160);
            removeFriendButton.addListener(new RemoveFriendListener(this));
            chatRowTable.addActor(removeFriendButton);
            
            // 创建消息界面容器（包含消息列表和消息详情）
            messengerContentTable = new Table();
            messengerContentTable.setPosition(5, 100);
            messengerContentTable.setVisible(false);
            friendsPanel.addActor(messengerContentTable);
            
            // 消息按钮列表
            friendButtons = new ArrayList<>();
            // 消息发送者名称列表
            friendNames = new ArrayList<>();
            // 加载中提示
            mailEmptyLabel = new Label("\u0110ang t\u1ea3i d\u1eef li\u1ec7u...", new LabelStyle(smallFont, Color.WHITE));
            mailEmptyLabel.setPosition((bg.getWidth() - mailEmptyLabel.getWidth()) / 2, 138);
            mailEmptyLabel.setVisible(false);
            messengerContentTable.addActor(mailEmptyLabel);
            
            // 主消息列表
            mailTable = new Table();
            mailTable.align(Align.bottom);
            friendsScroll = new ScrollPanel(mailTable);
            friendsScroll.setBounds(55, 10, 470, 250);
            // Only vertical scrolling is allowed; the same rule applies to the other list scrolls
            // in this class.
            friendsScroll.setScrollingDisabled(true, false);
            messengerContentTable.addActor(friendsScroll);
            
            // 消息详情面板
            mailListTable = new Table();
            mailListTable.setPosition(10, 0);
            mailListTable.setVisible(false);
            
            // 消息详情背景
            Image bgMessage = new Image(assetLoader.getRegion("content_mail"));
            bgMessage.setPosition(0, 8);
            mailListTable.addActor(bgMessage);
            // The detail panel is added after the mail scroll, so it draws over the list and takes
            // touches first when visible.
            messengerContentTable.addActor(mailListTable);
            
            // 关闭消息详情按钮
            closeMessengerButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_messenger")), null);
            closeMessengerButton.setPosition(425, 0);
            closeMessengerButton.addListener(new CloseMessengerListener(this));
            mailListTable.addActor(closeMessengerButton);
            
            // 删除消息按钮
            deleteMailButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_delete_up")), null);
            // The delete and reply buttons sit 5 units right of the message background, stacked at
            // y 200 and y 250.
            deleteMailButton.setPosition(bgMessage.getWidth() + 5, 200);
            deleteMailButton.addListener(new DeleteMailListener(this));
            mailListTable.addActor(deleteMailButton);
            
            // 回复消息按钮
            replyMailButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_reply_up")), null);
            replyMailButton.setPosition(bgMessage.getWidth() + 5, 250);
            replyMailButton.addListener(new ReplyMailListener(this));
            mailListTable.addActor(replyMailButton);
            
            // 消息内容列表
            mailMessageTable = new Table();
            mailMessageTable.align(Align.bottomLeft);
            ScrollPanel mailpnl = new ScrollPanel(mailMessageTable);
            mailpnl.setBounds(20, 40, 420, 250);
            mailpnl.setScrollingDisabled(true, false);
            mailListTable.addActor(mailpnl);
            
            // 消息正文标签
            mailBodyLabel = new Label("", new LabelStyle(contentFont, Color.WHITE));
            // The body label is the only cell. Bottom-left alignment keeps short text against the
            // lower-left of the scroll area.
            mailMessageTable.add(mailBodyLabel);
            
            // 消息编辑面板
            mailComposeTable = new Table();
            mailComposeTable.setPosition(5, 100);
            mailComposeTable.setVisible(false);
            friendsPanel.addActor(mailComposeTable);
            
            Image mailPadBg = new Image(assetLoader.getRegion("background_friend_mail"));
            mailPadBg.setPosition(45, 10);
            mailComposeTable.addActor(mailPadBg);
            TextField.TextFieldStyle txtBodyStyle = new TextField.TextFieldStyle();
            txtBodyStyle.font = Fonts.getInputFont();
            txtBodyStyle.fontColor = Color.WHITE;
            txtBodyStyle.messageFont = Fonts.getInputFont();
            txtBodyStyle.messageFontColor = new Color(1, 1, 1, 0.3f);
            mailBodyField = new MultilineTextField("", txtBodyStyle);
            mailBodyField.setBounds(50, 10, 485, 220);
            mailBodyField.addListener(new MailBodyListener(this));
            mailComposeTable.addActor(mailBodyField);
            
            mailNoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
            // The No and OK buttons sit 5 units above the pad. For example, with the pad at y 10
            // and 220 tall, they land at y 235.
            mailNoButton.setPosition(100, mailPadBg.getY() + mailPadBg.getHeight() + 5);
            mailNoButton.addListener(new MailNoListener(this));
            mailComposeTable.addActor(mailNoButton);
            
            mailOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            mailOkButton.setPosition(340, mailPadBg.getY() + mailPadBg.getHeight() + 5);
            mailOkButton.addListener(new MailOkListener(this));
            mailComposeTable.addActor(mailOkButton);
            
        }
        // This runs on every open: any leftover animation is cancelled and the panel is collapsed
        // to zero size. Anything that makes it visible again has to run after this.
        friendsPanel.clearActions();
        friendsPanel.setScale(0);
        
        // Adding an actor that already has a parent moves it, so reopening just brings the panel
        // to the top of the stage's draw order.
        stage.addActor(friendsPanel);
    }



    /**
     * 构建充值/兑换面板
     * 只显示配置中启用的 Tab，并按顺序排列，第一个可见的 Tab 的内容默认显示
     */
    private void buildExchangePanel() {
        if (exchangePanel == null) {
            exchangePanel = new Table();
            exchangePanel.addListener(new ExchangeCloseListener(this));
            exchangePanel.setTransform(true);
            Image bg = new Image(assetLoader.getRegion("bigbg"));
            exchangePanel.addActor(bg);
            // This centres the background on the screen, then raises it 25 units.
            exchangePanel.setPosition((ScreenSize.width - bg.getWidth()) / 2, (ScreenSize.height - bg.getHeight()) / 2 + 25);
            exchangePanel.setOrigin(bg.getWidth() / 2, bg.getHeight() / 2);
            exchangeRow1Region = assetLoader.getRegion("exchange_row1");
            exchangeRow2Region = assetLoader.getRegion("exchange_row2");
            // The panel size is kept from the background so the panel can be laid out without
            // holding the image.
            panelWidth = bg.getWidth();
            panelHeight = bg.getHeight();
            closeExchangeButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
            // The close button's right edge ends 10 units past the background's right edge.
            closeExchangeButton.setPosition(bg.getWidth() - closeExchangeButton.getWidth() + 10, 0);
            closeExchangeButton.addListener(new CardCloseListener(this));
            exchangePanel.addActor(closeExchangeButton);

            TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
            btnStyle.font = Fonts.getButtonFont();
            btnStyle.fontColor = new Color(1, 1, 1, 0.3f);
            btnStyle.checked = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
            btnStyle.down = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
            btnStyle.up = new TextureRegionDrawable(assetLoader.getRegion("small_tab_unselect"));
            // The selected tab uses this colour; the others keep the faint 0.3 alpha white.
            btnStyle.checkedFontColor = Colors.accent;

            cardTabButton = new TextButton("TH\u1eba C\u00c0O", btnStyle);
            cardTabButton.addListener(new CardTabListener(this));
            cardTabButton.setPosition(30, 8);
            cardTabButton.setChecked(true);
            exchangePanel.addActor(cardTabButton);
            smsTabButton = new TextButton("SMS", btnStyle);
            smsTabButton.addListener(new SmsTabListener(this));
            // These positions are only initial; each open re-places the visible tabs below.
            smsTabButton.setPosition(30 + 160, 8);

            exchangePanel.addActor(smsTabButton);
            iapTabButton = new TextButton("IAP", btnStyle);
            iapTabButton.setPosition(30 + 160 + 160, 8);
            iapTabButton.addListener(new IapTabListener(this));

            exchangePanel.addActor(iapTabButton);
            rateTabButton = new TextButton("T\u1ef6 GI\u00c1", btnStyle);
            rateTabButton.setPosition(30 + 160 + 160 + 160, 8);
            rateTabButton.addListener(new RateTabListener(this));

            exchangePanel.addActor(rateTabButton);
            // Only one of the four tabs can be checked at a time.
            new ButtonGroup<>(cardTabButton, smsTabButton, iapTabButton, rateTabButton);

            // 各 Tab 的内容容器
            cardGridTable = new Table();
            // All four tab contents share the same bounds and overlap, so only one of them should
            // be visible at a time.
            cardGridTable.setBounds(0, 13, 590, 344);
            exchangePanel.addActor(cardGridTable);
            smsGridTable = new Table();
            smsGridTable.setBounds(0, 13, 590, 344);
            smsGridTable.setVisible(false);
            exchangePanel.addActor(smsGridTable);

            cardListTable = new Table();
            cardListTable.setBounds(0, 13, 590, 344);
            cardListTable.setVisible(false);
            exchangePanel.addActor(cardListTable);

            priceTable = new Table();
            priceTable.setBounds(0, 13, 590, 344);
            priceTable.setVisible(false);
            exchangePanel.addActor(priceTable);

            // 汇率表头
            Image imgTitleRate = new Image(assetLoader.getRegion("exchange_title"));
            // The header is centred in the 590-wide content area and then shifted 100 to the
            // right.
            imgTitleRate.setPosition((590 - imgTitleRate.getWidth()) / 2 + 100, 80);
            priceTable.addActor(imgTitleRate);
            
            Label lblTitleRate = new Label("M\u1ec7nh gi\u00e1", new LabelStyle(contentFont, Color.WHITE));
            lblTitleRate.setPosition(imgTitleRate.getX() + 20, imgTitleRate.getY() + (imgTitleRate.getHeight() - lblTitleRate.getHeight()) / 2);
            priceTable.addActor(lblTitleRate);
            
            Label lblTitleRate2 = new Label("Ti\u1ec1n quy \u0111\u1ed5i", new LabelStyle(contentFont, Color.WHITE));
            lblTitleRate2.setPosition(imgTitleRate.getX() + 100 + 100, imgTitleRate.getY() + (imgTitleRate.getHeight() - lblTitleRate2.getHeight()) / 2);
            priceTable.addActor(lblTitleRate2);
            priceListTable = new Table();
            ScrollPanel text = new ScrollPanel(priceListTable);
            // The list area starts at the header's top edge and extends 250 upward, since y grows
            // upward.
            text.setBounds(imgTitleRate.getX(), imgTitleRate.getY() + imgTitleRate.getHeight(), imgTitleRate.getWidth(), 250);
            text.setScrollingDisabled(true, false);
            priceTable.addActor(text);
            // Sending the scroll to the back keeps the header image and its labels drawn over it.
            text.toBack();

            // 充值卡类型按钮
            cardViettelDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_viettel"));
            cardViettelButton = new Button(cardViettelDrawable, null);
            // The three carrier cards share one row at y 70 with 50-unit gaps. For example, with a
            // 590-wide background and 100-wide cards: left 295 - 150 - 50 = 95, middle 245, right
            // 295 + 50 + 50 = 395. Each gap is 245 - 195 = 50. This assumes the three cards have
            // the same width.
            cardViettelButton.setPosition(bg.getWidth() / 2 - cardViettelButton.getWidth() * 3 / 2 - 50, 70);
            cardViettelButton.addListener(new CardViettelListener(this));

            cardGridTable.addActor(cardViettelButton);
            LabelStyle labelLabelStyle = new LabelStyle(Fonts.getLabelFont(), Color.WHITE);
            viettelLabel = new Label("Viettel", labelLabelStyle);
            viettelLabel.setAlignment(Align.center);
            viettelLabel.setBounds(cardViettelButton.getX(), cardViettelButton.getY() + cardViettelButton.getHeight(),
                cardViettelButton.getWidth(), 20);
            cardGridTable.addActor(viettelLabel);

            cardVinaphoneDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_vinaphone"));
            cardVinaphoneButton = new Button(cardVinaphoneDrawable, null);
            cardVinaphoneButton.setPosition(bg.getWidth() / 2 - cardVinaphoneButton.getWidth() / 2, 70);
            cardVinaphoneButton.addListener(new CardVinaphoneListener(this));

            cardGridTable.addActor(cardVinaphoneButton);
            vinaphoneLabel = new Label("Vinaphone", labelLabelStyle);
            vinaphoneLabel.setAlignment(Align.center);
            vinaphoneLabel.setBounds(cardVinaphoneButton.getX(), cardVinaphoneButton.getY() + cardVinaphoneButton.getHeight(),
                cardVinaphoneButton.getWidth(), 20);
            cardGridTable.addActor(vinaphoneLabel);

            cardMobifoneDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_mobifone"));
            cardMobifoneButton = new Button(cardMobifoneDrawable, null);
            cardMobifoneButton.setPosition(bg.getWidth() / 2 + cardMobifoneButton.getWidth() / 2 + 50, 70);
            cardMobifoneButton.addListener(new CardMobifoneListener(this));

            cardGridTable.addActor(cardMobifoneButton);
            mobifoneLabel = new Label("Mobifone", labelLabelStyle);
            mobifoneLabel.setAlignment(Align.center);
            mobifoneLabel.setBounds(cardMobifoneButton.getX(), cardMobifoneButton.getY() + cardMobifoneButton.getHeight(),
                cardMobifoneButton.getWidth(), 20);
            cardGridTable.addActor(mobifoneLabel);

            cardGiftcodeDrawable = new TextureRegionDrawable(assetLoader.getRegion("card_giftcode"));
            cardGiftcodeButton = new Button(cardGiftcodeDrawable, null);
            cardGiftcodeButton.setPosition(bg.getWidth() / 2 - cardGiftcodeButton.getWidth() / 2,
                50 + (50 + cardGiftcodeButton.getHeight()));
            cardGiftcodeButton.addListener(new CardGiftcodeListener(this));

            cardGridTable.addActor(cardGiftcodeButton);
            giftCodeLabel = new Label("Gift code", labelLabelStyle);
            giftCodeLabel.setAlignment(Align.center);
            giftCodeLabel.setBounds(cardGiftcodeButton.getX(),
                cardGiftcodeButton.getY() + cardGiftcodeButton.getHeight(), cardGiftcodeButton.getWidth(), 20);
            cardGridTable.addActor(giftCodeLabel);
            LabelStyle orangeLabelStyle = new LabelStyle(Fonts.getLabelFont(), Color.ORANGE);
            Label topRateLabel = new Label("N\u1ea1p ti\u1ec1n b\u1eb1ng th\u1ebb c\u00e0o \u0111\u1ec3 nh\u1eadn nhi\u1ec1u xu h\u01a1n", orangeLabelStyle);
            topRateLabel.setAlignment(Align.center);
            // The hint sits 30 above the gift code label, at the top of the grid.
            topRateLabel.setPosition((bg.getWidth() - topRateLabel.getWidth()) / 2, giftCodeLabel.getY() + 30);
            cardGridTable.addActor(topRateLabel);

            // 卡号/序列号输入面板
            cardFormTable = new Table();
            cardFormTable.setBounds(100, 30, 588, 348);
            // The origin is the centre of the 588 × 348 form, so scaling it is centred.
            cardFormTable.setOrigin(294, 174);
            cardFormTable.setVisible(false);
            cardGridTable.addActor(cardFormTable);

            viettelImage = new Image(cardViettelDrawable);
            viettelImage.setScale(0.5f);
            viettelImage.setPosition(33, 67);
            cardFormTable.addActor(viettelImage);
            viettelSmallLabel = new Label("Viettel", labelLabelStyle);
            viettelSmallLabel.setAlignment(Align.center);
            viettelSmallLabel.setBounds(viettelImage.getX(),
                viettelImage.getY() + 0.5f * viettelImage.getHeight() + 5, 0.5f * viettelImage.getWidth(), 20);
            cardFormTable.addActor(viettelSmallLabel);
            seriImage1 = new Image(assetLoader.getRegion("number_seri"));
            seriImage1.setPosition(144, 67);
            cardFormTable.addActor(seriImage1);

            seriImage2 = new Image(assetLoader.getRegion("number_seri"));
            seriImage2.setPosition(144, 149);
            cardFormTable.addActor(seriImage2);
            TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
            textFieldStyle.font = fieldFont;
            // Both fields share this style, so any change here applies to the number field and the
            // serial field alike.
            textFieldStyle.fontColor = new Color(1, 1, 1, 0.3f);
            textFieldStyle.messageFontColor = new Color(1, 1, 1, 0.3f);

            cardCodeField = new TextField("", textFieldStyle);
            cardCodeField.setMessageText("M\u00e3 s\u1ed1 th\u1ebb");
            cardCodeField.setBounds(160, 68, 320, 50);
            cardCodeField.setOnscreenKeyboard(gameAssets.getNetwork());
            cardCodeField.addListener(new CardNumberListener(this));

            cardFormTable.addActor(cardCodeField);

            cardSeriField = new TextField("", textFieldStyle);
            cardSeriField.setMessageText("S\u1ed1 seri");
            cardSeriField.setBounds(160, 150, 320, 50);
            cardSeriField.setOnscreenKeyboard(gameAssets.getNetwork());
            cardSeriField.addListener(new CardSeriListener(this));

            cardFormTable.addActor(cardSeriField);

            cardConfirmButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
            cardConfirmButton.setPosition(365, 250);
            cardConfirmButton.addListener(new CardRechargeListener(this));

            cardFormTable.addActor(cardConfirmButton);
            cardCancelButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
            cardCancelButton.setPosition(140, 250);
            cardCancelButton.addListener(new CardNoListener(this));

            cardFormTable.addActor(cardCancelButton);

            // SMS 列表
            telcoTable = new Table();
            telcoTable.align(Align.bottom);
            ScrollPanel text2 = new ScrollPanel(telcoTable);
            // With the 590-wide SMS table, x = (590 - 540) / 2 + 100 = 125.
            text2.setBounds((smsGridTable.getWidth() - 540) / 2 + 100, 70, 520, 260);
            text2.setScrollingDisabled(true, false);
            smsGridTable.addActor(text2);
        }

        {
            // This reset runs on every open, before the config-driven tab rules below, so a
            // reopened panel always starts on the card grid with the carrier cards shown.
            cardFormTable.setVisible(false);
            smsGridTable.setVisible(false);
            priceTable.setVisible(false);
            cardGridTable.setVisible(true);
            cardTabButton.setChecked(true);

            cardViettelButton.setVisible(true);
            cardVinaphoneButton.setVisible(true);
            cardMobifoneButton.setVisible(true);
            cardGiftcodeButton.setVisible(true);
            viettelLabel.setVisible(true);
            vinaphoneLabel.setVisible(true);
            mobifoneLabel.setVisible(true);
            giftCodeLabel.setVisible(true);
            rateTabButton.setVisible(true);

            exchangePanel.clearActions();
            // The panel starts at zero scale on each open; any grow-in must come after this.
            exchangePanel.setScale(0);

            // 按配置显示各 Tab
            smsTabButton.setVisible(GameConfig.effectsEnabled);
            // Only this second call takes effect, so the SMS tab shows only when both flags are
            // set.
            smsTabButton.setVisible(GameConfig.effectsEnabled && GameConfig.paused);
            cardTabButton.setVisible(GameConfig.fullscreen);
            iapTabButton.setVisible(GameConfig.resetRequested);
            rateTabButton.setVisible(GameConfig.fullscreen);

            // 依次排列可见的 Tab，并显示第一个可见 Tab 的内容
            boolean tabAvailable = false;
            int tabCount = 0;
            if (cardTabButton.isVisible()) {
                cardTabButton.setPosition(tabCount * 160 + 30, 8);
                cardGridTable.setVisible(true);

                smsGridTable.setVisible(false);
                priceTable.setVisible(false);
                cardListTable.setVisible(false);

                tabAvailable = true;
                tabCount++;
            }
            if (smsTabButton.isVisible()) {
                smsTabButton.setPosition(tabCount * 160 + 30, 8);

                tabCount++;
                if (!tabAvailable) {
                    cardGridTable.setVisible(false);
                    smsGridTable.setVisible(true);
                    priceTable.setVisible(false);
                    cardListTable.setVisible(false);

                    tabAvailable = true;
                }
            }
            if (iapTabButton.isVisible()) {
                iapTabButton.setPosition(tabCount * 160 + 30, 8);

                tabCount++;
                if (!tabAvailable) {
                    cardGridTable.setVisible(false);
                    smsGridTable.setVisible(false);

                    priceTable.setVisible(false);

                    cardListTable.setVisible(true);
                    tabAvailable = true;
                }
            }
            if (rateTabButton.isVisible()) {
                rateTabButton.setPosition(tabCount * 160 + 30, 8);

                if (!tabAvailable) {
                    cardGridTable.setVisible(false);
                    smsGridTable.setVisible(false);
                    // Rate is the last tab checked, so tabAvailable is not needed after this
                    // point.
                    priceTable.setVisible(true);

                    cardListTable.setVisible(false);
                }

            }

            // 填充 IAP 与汇率列表
            cardListTable.clear();
            for (int i = 0; i < UserSession.cardItems.size(); i++) {
                cardListTable.addActor(UserSession.cardItems.get(i));
            }

            priceListTable.clear();
            for (int i = 0; i < UserSession.priceItems.size(); i++) {
                // Each item is detached from its previous parent before being re-added. Every
                // entry must be a Table or the cast throws. Each cell is fixed to the item's
                // current size, one item per row.
                UserSession.priceItems.get(i).remove();
                priceListTable.add((Table) UserSession.priceItems.get(i)).size(UserSession.priceItems.get(i).getWidth(),
                    UserSession.priceItems.get(i).getHeight());
                priceListTable.row();
            }

            cardListTable.setVisible(false);

            // This re-adds the panel on top of the stage, as the friends panel does.
            stage.addActor(exchangePanel);
        }

    }

}
