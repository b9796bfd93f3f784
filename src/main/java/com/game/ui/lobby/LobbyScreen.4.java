package com.game.ui.lobby;

import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.Platform;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.display.ScreenSize;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each build method below creates its panel only once, on first call, and then on every call
 * resets it to scale 0 and attaches it to offsetY again. Later calls reuse the same widgets and
 * listeners.
 */
public class LobbyScreen extends BaseScreen {
	Table mailPanel;
	ScrollPanel gameTypeTable;
	private Table wealthListTable;
	Table topWealthPanel;
	ScrollPanel topScroll;
	private Table topListTable;
	Table topRankPanel;
	Table mailListTable;
	ScrollPanel mailScroll;
	ScrollPanel menuTable;
	Table systemListTable;
	private ScrollPanel messageScroll;
	Table messengerPanel;

	Label mailLoadingLabel;

	Label topLoadingLabel2;

	Label wealthLoadingLabel;
	/**
	 * User changes password
	 */
	Table changePasswordPanel;
	TextField oldPasswordField;
	TextField newPasswordField;
	TextField confirmPasswordField;
	/**
	 * Table password
	 */
	Table tablePasswordPanel;
	TextField tablePasswordField;

	Table noticePanel;
	private Label bankruptTitleLabel;

	CheckBox noNotifyCheckBox;
	/**
	 * Mail List
	 */
	List<Button> mailButtons;
	List<String> mailTexts;
	List<String> fontBody;
	TextButton mailTabButton;
	TextButton systemTabButton;
	private Table mailTextTable;

	List<Button> systemButtons;

	Button mailCloseButton;
	Button messengerCloseButton;
	private BitmapFont titleFont;

	private BitmapFont smallFont;

	private BitmapFont menuContent;
	Button closeTopButton;
	Button topRankCloseButton;
	Label mailTextLabel;
	Label emptyMailLabel;
	Button mailTabListener, systemTabSelectListener;
	Button messengerCloseListener2, topRankListener, topRankCloseListener;
	Button topWealthListener, topWealthCloseListener, changePasswordListener;
	Button changePasswordOkButton;
	Button changePasswordCloseListener;
	Button oldPasswordListener, newPasswordListener, confirmPasswordListener;
	Button changePasswordOkListener, tablePasswordListener, tablePasswordFieldListener;
	Button tablePasswordOkListener, tablePasswordOkButton, tablePasswordCloseButton, changePasswordCloseButton;
	Button noticeYesButton, noticeNoButton;

	/**
	 * Mail panel: two tabs (system and messages), a scrolling list for each tab, and a message
	 * view that starts hidden.
	 */
	private void buildMailPanel() {
		if (mailPanel == null) {
			mailPanel = new Table();
			mailPanel.setTransform(true);
			mailPanel.addListener(new SystemTabListener(this));
			Image board = new Image(assetLoader.getRegion("board_background"));
			mailPanel.addActor(board);
			// Centers the board on screen and then shifts it by 5 on y. For example, a screen 800
			// wide and a board 600 wide give x = 100.
			mailPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2 + 5);
			// With the origin at the board's center, scale changes grow and shrink the panel
			// around its middle.
			mailPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			mailCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
			mailCloseButton.setPosition(530, -5);
			mailCloseButton.addListener(new MessengerCloseListener(this));
			mailPanel.addActor(mailCloseButton);

			// Half-transparent white, shared by the empty and loading labels. Both sit at nearly
			// the same spot and both start hidden.
			LabelStyle labelStyle = new LabelStyle(smallFont, new Color(1, 1, 1, 0.5f));
			emptyMailLabel = new Label("Không có thư", labelStyle);
			emptyMailLabel.setPosition(240, 165);
			emptyMailLabel.setVisible(false);
			mailPanel.addActor(emptyMailLabel);

			mailLoadingLabel = new Label("Đang tải dữ liệu...", labelStyle);
			mailLoadingLabel.setPosition(230, 165);
			mailLoadingLabel.setVisible(false);
			mailPanel.addActor(mailLoadingLabel);

			TextButtonStyle textButtonStyle = new TextButtonStyle();
			textButtonStyle.font = Fonts.getInputFont();
			textButtonStyle.fontColor = new Color(1, 1, 1, 0.3f);
			textButtonStyle.checked = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
			textButtonStyle.down = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
			textButtonStyle.up = new TextureRegionDrawable(assetLoader.getRegion("small_tab_unselect"));
			textButtonStyle.checkedFontColor = Colors.accent;
			mailTabButton = new TextButton("TIN NHẮN", textButtonStyle);
			mailTabButton.addListener(new MailTabListener(this));

			mailTabButton.setPosition(190, 0);
			mailPanel.addActor(mailTabButton);

			// A separate style instance, so changing one tab's look leaves the other tab
			// unaffected.
			textButtonStyle = new TextButtonStyle();
			textButtonStyle.font = Fonts.getInputFont();
			textButtonStyle.fontColor = new Color(1, 1, 1, 0.3f);
			textButtonStyle.checked = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
			textButtonStyle.down = new TextureRegionDrawable(assetLoader.getRegion("small_tab_select"));
			textButtonStyle.up = new TextureRegionDrawable(assetLoader.getRegion("small_tab_unselect"));
			textButtonStyle.checkedFontColor = Colors.accent;
			systemTabButton = new TextButton("TIN HỆ THỐNG", textButtonStyle);
			systemTabButton.addListener(new SystemTabSelectListener(this));

			systemTabButton.setPosition(30, 0);
			systemTabButton.setChecked(true);
			mailPanel.addActor(systemTabButton);

			// The group keeps exactly one tab checked. It checks the first button added when none
			// is checked yet, and then systemTabButton, already checked, takes over. So the system
			// tab starts selected.
			new ButtonGroup<>(mailTabButton, systemTabButton);

			/**
			 * Inbox
			 */
			messengerPanel = new Table();
			messengerPanel.setTransform(true);
			Image messageBoard = new Image(assetLoader.getRegion("content_mail"));
			messageBoard.setPosition(0, 2);
			messengerPanel.addActor(messageBoard);
			messengerPanel.setPosition((board.getWidth() - messageBoard.getWidth()) / 2, 70);

			messengerPanel.setScale(0);
			messengerPanel.setOrigin(messageBoard.getWidth() / 2, messageBoard.getHeight() / 2);

			messengerCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_messenger")), null);
			// Puts the close button's right edge 10 past the message board's right edge.
			messengerCloseButton.setPosition(messageBoard.getWidth() - messengerCloseButton.getWidth() + 10, -10);
			messengerCloseButton.addListener(new MessengerCloseListener2(this));
			messengerPanel.addActor(messengerCloseButton);

			LabelStyle labelStyle1 = new LabelStyle(menuContent, Color.WHITE);
			mailTextLabel = new Label("", labelStyle1);
			mailTextTable = new Table();
			// Align.bottom | Align.left
			mailTextTable.align(12);
			mailTextTable.add(mailTextLabel);

			messageScroll = new ScrollPanel(mailTextTable);
			messageScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			messageScroll.getStyle().hScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			messageScroll.setBounds(20, 40, 500, 235);
			messengerPanel.addActor(messageScroll);

			// Mail List - System
			systemListTable = new Table();
			// Align.bottom
			systemListTable.align(4);
			menuTable = new ScrollPanel(systemListTable);
			// Horizontal scrolling is off, so only a vertical bar style is set. messageScroll
			// scrolls both ways and gets both bars.
			menuTable.setScrollingDisabled(true, false);
			menuTable.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			menuTable.setBounds(10, 75, 560, 270);
			systemButtons = new ArrayList<Button>();
			fontBody = new ArrayList<String>();
			mailPanel.addActor(menuTable);

			mailListTable = new Table();
			// 4 is Align.bottom, as for systemListTable.
			mailListTable.align(4);
			mailScroll = new ScrollPanel(mailListTable);
			mailScroll.setScrollingDisabled(true, false);
			mailScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			mailScroll.setBounds(10, 75, 560, 270);
			mailButtons = new ArrayList<Button>();
			mailTexts = new ArrayList<String>();
			// Both lists use the bounds 10, 75, 560, 270, so only one should be visible at a time.
			// The system list starts shown to match the checked system tab.
			mailScroll.setVisible(false);
			mailPanel.addActor(mailScroll);

			// Added last so the message view draws above both lists. It starts at scale 0 and
			// scales around its own center.
			mailPanel.addActor(messengerPanel);
		}
		// Stops any action still running from an earlier open or close, so it cannot override the
		// scale set below. This runs on every call, not only on the first build.
		mailPanel.clearActions();
		// Scale 0 keeps the panel invisible until something scales it up. The setTransform(true)
		// above is what makes this scale apply to the children as well.
		mailPanel.setScale(0);
		// Group.addActor detaches the panel from its current parent first. Calling this again
		// therefore moves the same instance to the end of offsetY's children, so it draws on top,
		// instead of adding a second copy.
		offsetY.addActor(mailPanel);
	}

	private void buildTopRankPanel() {
		if (topRankPanel == null) {
			topRankPanel = new Table();
			topRankPanel.setTransform(true);
			topRankPanel.addListener(new TopRankListener(this));
			Image board = new Image(assetLoader.getRegion("bigbg"));
			topRankPanel.addActor(board);
			topRankPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2 + 10);
			topRankPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			topRankCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
			// Puts the close button's right edge 10 past the board's right edge.
			topRankCloseButton.setPosition(board.getWidth() - topRankCloseButton.getWidth() + 10, -5);
			topRankCloseButton.addListener(new TopRankCloseListener(this));
			topRankPanel.addActor(topRankCloseButton);

			Image innerBoard = new Image(assetLoader.getRegion("bigInnerbg"));
			// Puts the inner board 30 in from the board's right edge and 30 in from its far y
			// edge.
			innerBoard.setPosition(board.getWidth() - innerBoard.getWidth() - 30, board.getHeight() - innerBoard.getHeight() - 30);
			topRankPanel.addActor(innerBoard);

			Image tabBoard = new Image(assetLoader.getRegion("toptab"));
			tabBoard.setPosition(board.getWidth() / 2 - tabBoard.getWidth() / 2, 90);
			topRankPanel.addActor(tabBoard);

			Image img = new Image(assetLoader.getRegion("top_money"));
			img.setPosition((board.getWidth() - img.getWidth()) / 2, 25);
			topRankPanel.addActor(img);

			LabelStyle lbSty = new LabelStyle(Fonts.getTitleFont(), Color.ORANGE);
			Label topLabel = new Label("Top", lbSty);
			Label nameLabel = new Label("Tên đại gia", lbSty);
			Label moneyLabel = new Label("Số xu", lbSty);

			// Each header label is centered on the tab strip's height. The three labels start 20,
			// 150 and 500 from the strip's left edge.
			topLabel.setPosition(tabBoard.getX() + 20, tabBoard.getY() + tabBoard.getHeight() / 2 - topLabel.getHeight() / 2);
			topRankPanel.addActor(topLabel);

			nameLabel.setPosition(tabBoard.getX() + 150, tabBoard.getY() + tabBoard.getHeight() / 2 - nameLabel.getHeight() / 2);
			topRankPanel.addActor(nameLabel);

			moneyLabel.setPosition(tabBoard.getX() + 500, tabBoard.getY() + tabBoard.getHeight() / 2 - moneyLabel.getHeight() / 2);
			topRankPanel.addActor(moneyLabel);

			topListTable = new Table();
			// 4 is Align.bottom, as for the other list tables.
			topListTable.align(4);
			topScroll = new ScrollPanel(topListTable);
			topScroll.setScrollingDisabled(true, false);
			topScroll.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			// Spans the tab strip widened by 10 on each side and starts 1 past the strip's far y
			// edge, so the rows sit directly under the header labels.
			topScroll.setBounds(tabBoard.getX() - 10, tabBoard.getY() + tabBoard.getHeight() + 1, tabBoard.getWidth() + 20, 270);

			topRankPanel.addActor(topScroll);

			topLoadingLabel2 = new Label("Đang tải dữ liệu...", new LabelStyle(menuContent, Color.WHITE));
			topLoadingLabel2.setPosition((board.getWidth() - topLoadingLabel2.getWidth()) / 2, 200);
			topRankPanel.addActor(topLoadingLabel2);

		}
		topRankPanel.clearActions();
		topRankPanel.setScale(0);
		offsetY.addActor(topRankPanel);
	}

	private void buildTopWealthPanel() {

		if (topWealthPanel == null) {
			topWealthPanel = new Table();
			topWealthPanel.setTransform(true);
			topWealthPanel.addListener(new TopWealthListener(this));
			Image board = new Image(assetLoader.getRegion("board_background"));
			topWealthPanel.addActor(board);
			topWealthPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2 + 5);
			topWealthPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			closeTopButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
			closeTopButton.setPosition(540, 0);
			closeTopButton.addListener(new TopWealthCloseListener(this));
			topWealthPanel.addActor(closeTopButton);

			LabelStyle labelStyle = new LabelStyle(titleFont, new Color(1, 1, 1, 0.5f));
			Label titleLabel = new Label("TOP PHÁ SẢN", labelStyle);
			titleLabel.setPosition((board.getWidth() - titleLabel.getWidth()) / 2, 25);
			topWealthPanel.addActor(titleLabel);

			wealthListTable = new Table();
			// 4 is Align.bottom, as for the other list tables.
			wealthListTable.align(4);
			gameTypeTable = new ScrollPanel(wealthListTable);
			gameTypeTable.setScrollingDisabled(true, false);
			gameTypeTable.getStyle().vScroll = new NinePatchDrawable(assetLoader.getPatch("scroll_bar"));
			// Same y and height as the mail lists, but 10 narrower.
			gameTypeTable.setBounds(10, 75, 550, 270);
			topWealthPanel.addActor(gameTypeTable);

			wealthLoadingLabel = new Label("Đang tải dữ liệu...", new LabelStyle(menuContent, Color.WHITE));
			wealthLoadingLabel.setPosition((board.getWidth() - wealthLoadingLabel.getWidth()) / 2, 180);
			topWealthPanel.addActor(wealthLoadingLabel);

		}
		topWealthPanel.clearActions();
		topWealthPanel.setScale(0);
		offsetY.addActor(topWealthPanel);
	}

	/**
	 * Change password panel
	 */
	private void buildChangePasswordPanel() {
		if (changePasswordPanel == null) {
			changePasswordPanel = new Table();
			changePasswordPanel.addListener(new ChangePasswordListener(this));
			changePasswordPanel.setTransform(true);
			Image board = new Image(assetLoader.getRegion("board_background"));
			changePasswordPanel.addActor(board);
			changePasswordPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2 + 5);
			changePasswordPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			changePasswordCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_board")), null);
			changePasswordCloseButton.setPosition(540, 0);
			changePasswordCloseButton.addListener(new ChangePasswordCloseListener(this));
			changePasswordPanel.addActor(changePasswordCloseButton);

			LabelStyle lbSty = new LabelStyle(Fonts.getTitleFont(), Colors.accent);
			Label changePasswordTitleLabel = new Label("ĐỔI MẬT KHẨU", lbSty);
			changePasswordTitleLabel.setPosition((board.getWidth() - changePasswordTitleLabel.getWidth()) / 2, 25);
			changePasswordPanel.addActor(changePasswordTitleLabel);

			TextureRegion fieldTR = assetLoader.getRegion("edittext");
			TextFieldStyle textFieldStyle = new TextFieldStyle();
			textFieldStyle.font = menuContent;
			textFieldStyle.fontColor = Color.WHITE;
			textFieldStyle.background = new TextureRegionDrawable(fieldTR);
			// This style is shared by all three password fields, so the 10 inset from the left
			// edge applies to each of them.
			textFieldStyle.background.setLeftWidth(10);
			// Only desktop gets a cursor drawable. On other platforms the fields use the style
			// without one.
			if (CasinoGame.platform == Platform.Desktop) {
				textFieldStyle.cursor = new TextureRegionDrawable(assetLoader.getRegion("cursor"));
			}
			oldPasswordField = new TextField("", textFieldStyle);
			// Field width and height come from the edittext region, so the drawn background and
			// the input area match.
			oldPasswordField.setPosition(board.getWidth() / 2 - fieldTR.getRegionWidth() / 2, 90);
			oldPasswordField.setWidth(fieldTR.getRegionWidth());
			oldPasswordField.setHeight(fieldTR.getRegionHeight());
			oldPasswordField.setMessageText("Mật khẩu cũ");
			// Input is shown as '*'. The same applies to the new and confirm fields below.
			oldPasswordField.setPasswordMode(true);
			oldPasswordField.setPasswordCharacter('*');
			oldPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			oldPasswordField.addListener(new OldPasswordListener(this));

			changePasswordPanel.addActor(oldPasswordField);

			newPasswordField = new TextField("", textFieldStyle);
			// Each field sits one field height plus 20 past the previous one. For example, with a
			// field 50 high, old at 90 puts new at 160, confirm at 230 and the OK button at 300.
			newPasswordField.setPosition(board.getWidth() / 2 - fieldTR.getRegionWidth() / 2, oldPasswordField.getY() + fieldTR.getRegionHeight() + 20);
			newPasswordField.setWidth(fieldTR.getRegionWidth());
			newPasswordField.setHeight(fieldTR.getRegionHeight());
			newPasswordField.setMessageText("Mật khẩu mới");
			newPasswordField.setPasswordMode(true);
			newPasswordField.setPasswordCharacter('*');
			newPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			newPasswordField.addListener(new NewPasswordListener(this));
			changePasswordPanel.addActor(newPasswordField);

			confirmPasswordField = new TextField("", textFieldStyle);
			confirmPasswordField.setPosition(board.getWidth() / 2 - fieldTR.getRegionWidth() / 2,
					newPasswordField.getY() + fieldTR.getRegionHeight() + 20);
			confirmPasswordField.setWidth(fieldTR.getRegionWidth());
			confirmPasswordField.setHeight(fieldTR.getRegionHeight());
			confirmPasswordField.setMessageText("Nhập lại mật khẩu");
			confirmPasswordField.setPasswordMode(true);
			confirmPasswordField.setPasswordCharacter('*');
			confirmPasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			confirmPasswordField.addListener(new ConfirmPasswordListener(this));
			changePasswordPanel.addActor(confirmPasswordField);

			changePasswordOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
			changePasswordOkButton.setPosition(board.getWidth() / 2 - changePasswordOkButton.getWidth() / 2,
					confirmPasswordField.getY() + fieldTR.getRegionHeight() + 20);
			changePasswordOkButton.addListener(new ChangePasswordOkListener(this));
			changePasswordPanel.addActor(changePasswordOkButton);
		}
		changePasswordPanel.clearActions();
		changePasswordPanel.setScale(0);

		offsetY.addActor(changePasswordPanel);
	}

	/**
	 * Table password prompt
	 */
	private void buildTablePasswordPanel() {
		if (tablePasswordPanel == null) {
			tablePasswordPanel = new Table();
			tablePasswordPanel.setTransform(true);
			tablePasswordPanel.addListener(new TablePasswordListener(this));
			Image board = new Image(assetLoader.getRegion("dialog"));
			tablePasswordPanel.addActor(board);
			// Centered on screen with no extra y shift, unlike the board panels above.
			tablePasswordPanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2);
			tablePasswordPanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			Label titleLabel = new Label("Mật khẩu bàn chơi:", new LabelStyle(smallFont, Color.WHITE));
			titleLabel.setPosition((board.getWidth() - titleLabel.getWidth()) / 2, 60);
			tablePasswordPanel.addActor(titleLabel);

			Image inputField = new Image(assetLoader.getRegion("phone_number"));
			// The field is drawn over this image: offset 7 on x and 7 on y inside it, 283 by 30.
			inputField.setPosition(38, 113);
			tablePasswordPanel.addActor(inputField);

			TextFieldStyle textFieldStyle = new TextFieldStyle();
			textFieldStyle.font = smallFont;
			textFieldStyle.fontColor = Color.WHITE;
			textFieldStyle.messageFontColor = new Color(1, 1, 1, 0.3f);
			tablePasswordField = new TextField("", textFieldStyle);
			tablePasswordField = new TextField("", textFieldStyle);
			tablePasswordField.setBounds(45, 120, 283, 30);
			tablePasswordField.setMessageText("Mậu khẩu bàn chơi");
			tablePasswordField.setOnscreenKeyboard(gameAssets.getNetwork());
			tablePasswordField.addListener(new TablePasswordFieldListener(this));

			tablePasswordPanel.addActor(tablePasswordField);

			tablePasswordOkButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_ok_up")), null);
			tablePasswordOkButton.setPosition((board.getWidth() - tablePasswordOkButton.getWidth()) / 2, 180);
			tablePasswordOkButton.addListener(new TablePasswordOkListener(this));
			tablePasswordPanel.addActor(tablePasswordOkButton);

			tablePasswordCloseButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("close_messenger")), null);
			tablePasswordCloseButton.setPosition(board.getWidth() - tablePasswordCloseButton.getWidth() + 10, -5);
			tablePasswordCloseButton.addListener(new TablePasswordCloseListener(this));
			tablePasswordPanel.addActor(tablePasswordCloseButton);
		}
		tablePasswordPanel.clearActions();
		tablePasswordPanel.setScale(0);
		offsetY.addActor(tablePasswordPanel);
	}

	/**
	 * Notice dialog with a "do not show again" option
	 */
	private void buildNoticePanel() {
		if (noticePanel == null) {
			noticePanel = new Table();
			noticePanel.setTransform(true);
			noticePanel.addListener(new NoticeListener(this));
			Image board = new Image(assetLoader.getRegion("dialog"));
			noticePanel.addActor(board);
			noticePanel.setPosition((ScreenSize.width - board.getWidth()) / 2, (ScreenSize.height - board.getHeight()) / 2);
			noticePanel.setOrigin(board.getWidth() / 2, board.getHeight() / 2);

			bankruptTitleLabel = new Label("", new LabelStyle(smallFont, Color.WHITE));
			bankruptTitleLabel.setPosition(board.getWidth() / 2 - bankruptTitleLabel.getWidth() / 2, 50);
			noticePanel.addActor(bankruptTitleLabel);

			CheckBoxStyle checkBoxStyle = new CheckBoxStyle();
			checkBoxStyle.checkboxOn = new TextureRegionDrawable(assetLoader.getRegion("checkbox_down"));
			checkBoxStyle.checkboxOff = new TextureRegionDrawable(assetLoader.getRegion("checkbox_up"));
			checkBoxStyle.font = menuContent;
			// The checkbox has empty text. Its caption is the separate label at x 90 on the same
			// row.
			noNotifyCheckBox = new CheckBox("", checkBoxStyle);
			noNotifyCheckBox.setPosition(65, 145);
			noticePanel.addActor(noNotifyCheckBox);

			Label noLabel = new Label("Không hiện thông báo này nữa", new LabelStyle(menuContent, Color.WHITE));
			noLabel.setPosition(90, 145);
			noticePanel.addActor(noLabel);

			noticeYesButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_yes_up")), null);
			// Yes and No share the row at 180: No at x 40, Yes at x 212.
			noticeYesButton.setPosition(212, 180);
			noticeYesButton.addListener(new NoticeYesListener(this));
			noticePanel.addActor(noticeYesButton);

			noticeNoButton = new Button(new TextureRegionDrawable(assetLoader.getRegion("button_no_up")), null);
			noticeNoButton.setPosition(40, 180);
			noticeNoButton.addListener(new NoticeNoListener(this));
			noticePanel.addActor(noticeNoButton);
		}
		noticePanel.clearActions();
		noticePanel.setScale(0);
		offsetY.addActor(noticePanel);
	}

}
