package com.game.ui.lobby;

import com.valtavik.game.device.InputHandler;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.game.engine.BaseScreen;
import com.valtavik.app.game.data.AvatarLoader;
import com.valtavik.app.core.widget.IapCard;
import com.valtavik.app.game.data.ItemData;
import com.valtavik.app.core.widget.MultilineTextField;
import com.valtavik.app.core.widget.ScrollPanel;
import com.valtavik.app.core.widget.TopRankRow;
import com.valtavik.app.text.TextWrapper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*
 * Lobby screen. Handles the replies that come back from the server and fills
 * the lobby's lists, panels and dialogs with the results.
 */
public class LobbyScreen extends BaseScreen {
        TextureRegion avatarBoundRegion;
        int shadowY;
        int selectedTab;
        private TextureRegionDrawable activeDrawable;
        private TextureRegionDrawable onlineDrawable;
        private TextureRegionDrawable offlineDrawable;
        CheckBox inviteMuteCheck;
        private Table betTable;
        private Label statusLabel;
        private Label serverNoticeLabel;
        Image loadingSpinner;
        List<Image> friendAvatarImages;
        private Table betList;
        private Table topListTable;
        private Table wealthListTable;
        Table cardListTable;
        Table friendsPanel;
        Table friendListInnerTable;
        Table gameTypeTable;
        Table mailTable2;
        private Table mailTable;
        Table friendsRowTable;
        Table mailComposeTable;
        Table roomTable;
        Table inviteDialog;
        Table unreadBadgeTable;
        private Table historyList;
        Table infoDialog;
        Table askResetDialog;
        Label messageEmptyLabel;
        TextButton friendTabButton;
        List<Button> friendButtons;
        List<Button> buttonList;
        List<Button> allSmsButtons;
        List<Button> friendButtons2;
        private List<Label> labelList;
        List<Image> imageList;
        private List<Image> imageBuffer;
        private Label coinCountLabel;
        private Image vipIconLeft;
        private Image vipIconRight;
        private Label inviteTextLabel;
        private Label dialogLabel;
        Label friendEmptyLabel;
        Label mailEmptyLabel;
        Label friendNameLabel;
        private Label badgeLabel;
        Label topRichLoadingLabel;
        Label topResetLoadingLabel;
        ScrollPanel topRichPanel;
        ScrollPanel topResetPanel;
        private Image badgeBackground;
        List<String> friendNames;
        int inviteType;
        boolean inviteLocked;
        MultilineTextField mailBodyField;
        private BitmapFont contentFont;
        private BitmapFont messageFont;
        private BitmapFont smallFont;
        private BitmapFont fieldFont;
        private BitmapFont numberFont;
        private int maxPlayers;
        boolean isLoading;
        String inviteRoomName = "";
        String inviteTitle = "";
        String selectedFriendId = "";
        private boolean topRichLoaded = false;
        private boolean pendingRefresh = false;
        InputHandler inputHandler = new LobbyInputHandler(this);
        AvatarLoader avatarLoader;

        @Override
        protected void handleResponse(String command, ISFSObject response) {
            if (command.equals("get_full_list_table")) {
                waitForResponse = false;
                UserSession.money = response.getLong("money");
                UserSession.vip = response.getInt("is_vip") == 1;
                coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + "");
                ISFSArray list_rooms = response.getSFSArray("list_rooms");
                List<Integer> list_table_fee = (List<Integer>) response.getIntArray("list_table_fee");
                maxPlayers = response.getInt("max_player");

                vipIconLeft.setVisible(UserSession.vip);
                vipIconRight.setVisible(UserSession.vip);

                // The spinner is stopped only if it was running and is set back to rotation 0.
                if (isLoading) {
                    isLoading = false;
                    loadingSpinner.clearActions();
                    loadingSpinner.setRotation(0);
                }
                // Everything built from the previous reply is cleared first. The four lists must
                // be emptied together with roomTable, or their indexes would no longer match the
                // rows.
                roomTable.clear();
                buttonList.clear();
                labelList.clear();
                imageList.clear();
                imageBuffer.clear();

                // Rooms are walked from last to first, so the rows appear in reverse of the
                // reply's order. buttonList, labelList, imageList and imageBuffer each get exactly
                // one entry per room in that same reversed order, which keeps their indexes
                // aligned.
                for (int i = list_rooms.size() - 1; i >= 0; i--) {
                    ISFSObject r = list_rooms.getSFSObject(i);
                    int zone_id = r.getInt("title");
                    int money = r.getInt("table_fee");
                    int min_money = r.getInt("min_join_money");
                    String room_name = r.getUtfString("room_name");
                    int number_people = r.getInt("number_players");
                    int type = r.getInt("type");
                    boolean is_vip = r.getBool("is_vip");
                    boolean is_lock = r.getBool("is_lock");

                    Button button = new Button(new TextureRegionDrawable(assetLoader.getRegion("content_room_bar_down")), new TextureRegionDrawable(assetLoader.getRegion("content_room_bar_up")));
                    // Game 9 folds types 1-2 into group 1 and 3-4 into group 2; any other type is
                    // kept as is. For example, fee 500 with type 2 gives
                    // "level500level/type1type". Other games use the raw type, so the same room
                    // gives "level500level/type2type".
                    if (UserSession.gameId == 9) {
                        // types 1-2 and 3-4 share one group name
                        button.setName("level" + money + "level/type" + ((type==1 || type==2) ? 1 : ((type==3 || type==4) ? 2 : type)) + "type");
                    } else {
                        button.setName("level" + money + "level/type" + type + "type");
                    }

                    if (is_vip) {
                        Image vip = new Image(new TextureRegionDrawable(assetLoader.getRegion("vip")));
                        vip.setSize(vip.getWidth() * 2 / 3, vip.getHeight() * 2 / 3);
                        vip.setPosition(5, button.getHeight() / 2 - vip.getHeight() / 2);
                        button.addActor(vip);
                    }
                    buttonList.add(button);


                    button.addListener(new RoomClickListener(this, room_name, type, zone_id, is_vip, is_lock));

                    Label roomLabel = new Label(zone_id + "", new Label.LabelStyle(numberFont, Color.WHITE));
                    roomLabel.setPosition(50 - roomLabel.getWidth() / 2, 18);
                    button.addActor(roomLabel);

                    // Every row gets a lock image, hidden unless the room is locked, so
                    // imageBuffer holds one per room.
                    Image lockImage = new Image(assetLoader.getRegion("lockroom"));
                    lockImage.setPosition(70, 15);
                    lockImage.setName(room_name);
                    if (is_lock) {
                        lockImage.setVisible(true);
                    } else {
                        lockImage.setVisible(false);
                    }
                    button.addActor(lockImage);
                    imageBuffer.add(lockImage);

                    // multipliers shown after the table fee and after the minimum join money
                    Label fee;
                    int max_fee;
                    int min_fee;
                    // The two multipliers depend on the game. Game 4 shows fee and 2 x fee, plus
                    // min money and 10 x min money. Games 5 and 6 multiply only min money (x10),
                    // game 3 multiplies only min money (x5), and the rest show plain values. For
                    // example, game 4 with fee 1000 and min 5000 shows 1000 / 2000 and 5000 /
                    // 50000 before formatCompact. The products are int arithmetic, so values past
                    // Integer.MAX_VALUE wrap.
                    if (UserSession.gameId == 4) {
                        max_fee = 10;
                        min_fee = 2;
                    } else if (UserSession.gameId == 5 || UserSession.gameId == 6) {
                        max_fee = 10;
                        min_fee = 0;
                    } else if (UserSession.gameId == 3) {
                        max_fee = 5;
                        min_fee = 0;
                    } else {
                        max_fee = min_fee = 0;
                    }
                    if (min_fee > 0) {
                        fee = new Label(formatCompact(money) + " / " + formatCompact(min_fee * money), new Label.LabelStyle(numberFont, Colors.highlight));
                    } else {
                        fee = new Label(formatCompact(money), new Label.LabelStyle(numberFont, Colors.highlight));
                    }
                    // Game 9 rows carry an extra type column at x=385 and an icon at 415. Because
                    // of that, its fee, min money and state columns sit further left than in other
                    // games.
                    if (UserSession.gameId == 9) {
                        fee.setPosition(142 - fee.getWidth() / 2, 18);
                    } else {
                        fee.setPosition(172 - fee.getWidth() / 2, 18);
                    }
                    button.addActor(fee);

                    Label minMoney;
                    if (max_fee > 0) {
                        minMoney = new Label(formatCompact(min_money) + " / " + formatCompact(max_fee * min_money), new Label.LabelStyle(numberFont, Color.WHITE));
                    } else {
                        minMoney = new Label(formatCompact(min_money), new Label.LabelStyle(numberFont, Color.WHITE));
                    }
                    if (UserSession.gameId == 9) {
                        minMoney.setPosition(265 - minMoney.getWidth() / 2, 18);
                    } else {
                        minMoney.setPosition(330 - minMoney.getWidth() / 2, 18);
                    }
                    button.addActor(minMoney);

                    // Only game 9 shows a room type label. Types outside 0-4 get no label, and
                    // types 2 and 4 also get the icon.
                    if (UserSession.gameId == 9) {
                        if (type == 0) {
                            Label kind = new Label("Tập sự", new Label.LabelStyle(numberFont, Color.WHITE));
                            kind.setPosition(385 - kind.getWidth() / 2, 18);
                            button.addActor(kind);
                        } else if (type == 1 || type == 2) {
                            Label kind = new Label("Tự do", new Label.LabelStyle(numberFont, Color.WHITE));
                            kind.setPosition(385 - kind.getWidth() / 2, 18);
                            button.addActor(kind);
                        } else if (type == 3 || type == 4) {
                            Label kind = new Label("4 điểm", new Label.LabelStyle(numberFont, Color.WHITE));
                            kind.setPosition(385 - kind.getWidth() / 2, 18);
                            button.addActor(kind);
                        }

                        if (type == 2 || type == 4) {
                            Image icon = new Image(assetLoader.getRegion("chicken_icon"));
                            icon.setPosition(415, 10);
                            button.addActor(icon);
                        }
                    }

                    Label roomState = new Label(number_people + " / " + maxPlayers, new Label.LabelStyle(numberFont, Colors.highlight));
                    roomState.setAlignment(Align.left);
                    // roomState, foregroundState and the lock image all carry room_name as their
                    // actor name, so one room's state actors share that name.
                    roomState.setName(room_name);
                    Image backgroundState = new Image(assetLoader.getRegion("background_room_state"));
                    button.addActor(backgroundState);
                    Image foregroundState = new Image(assetLoader.getRegion("foreground_room_state"));
                    foregroundState.setName(room_name);
                    // The fill bar is scaled by players over max, so 3 of 4 gives 0.75. Because
                    // this is float division, a maxPlayers of 0 gives an infinite or NaN scale
                    // instead of an exception.
                    foregroundState.setScaleX(number_people * 1.0f / maxPlayers);
                    if (UserSession.gameId == 9) {
                        roomState.setPosition(465, 18);
                        backgroundState.setPosition(510, 22);
                        foregroundState.setPosition(510, 22);
                    } else {
                        roomState.setPosition(455, 18);
                        backgroundState.setPosition(500, 22);
                        foregroundState.setPosition(500, 22);
                    }
                    // Children are drawn in the order they are added. The background goes first,
                    // then the fill bar, then the count text, so the text stays on top.
                    button.addActor(foregroundState);
                    button.addActor(roomState);
                    labelList.add(roomState);
                    imageList.add(foregroundState);

                    // A negative pad makes neighboring room bars overlap by a pixel.
                    roomTable.add(button).pad(-1);
                    roomTable.row();
                }
                betList.clear();
                // One style is shared by every fee button. It has only a down drawable, so
                // unpressed buttons show text alone.
                TextButton.TextButtonStyle boardStyle = new TextButton.TextButtonStyle();
                boardStyle.font = smallFont;
                boardStyle.fontColor = Color.WHITE;
                boardStyle.down = new TextureRegionDrawable(assetLoader.getRegion("room_choice"));
                for (int i = list_table_fee.size() - 1; i >= 0; i--) {
                    int money = list_table_fee.get(i);
                    TextButton buttonT = new TextButton(formatCompact(money), boardStyle);
                    buttonT.addListener(new TableFeeListener(this, money));
                    betList.add(buttonT).padTop(5);
                    betList.row();
                }
                // The catch-all button is always appended after the fee buttons.
                TextButton buttonT = new TextButton("TẤT CẢ", boardStyle);
                buttonT.addListener(new TableCreateListener(this));
                betList.add(buttonT).padTop(5);
                betTable.row();
            } else if (command.equals("get_user_statistic")) {
                updateStatistics(response);
            } else if (command.equals("get_user_message")) {
                messageEmptyLabel.setVisible(false);
                ISFSArray arrNews = response.getSFSArray("user_message");
                // Filling index size-1-i while i counts down puts the reply's last entry first.
                // With 3 entries, i=2 goes to items[0] and i=0 goes to items[2], so items holds
                // the reply in reverse.
                ItemData[] items = new ItemData[arrNews.size()];
                for (int i = arrNews.size() - 1; i >= 0; i--) {
                    ISFSObject obj = arrNews.getSFSObject(i);
                    int id = obj.getInt("id");
                    String title = obj.getUtfString("title");
                    String content = obj.getUtfString("content");
                    long genDate = obj.getLong("gen_date");
                    int isRead = obj.getInt("is_read");
                    items[arrNews.size() - 1 - i] = new ItemData(id, title, content, genDate, isRead == 1);
                }
                showSmsList(items);
            } else if (command.equals("purchase")) {
                String feeVNDs = response.getUtfString("fee");
                String monies = response.getUtfString("exchange");
                String ids = response.getUtfString("id");
                String googleKey = response.getUtfString("google_key");
                // The three comma-separated strings are parallel: entry i of each belongs to card
                // i. The loop is driven by id, so fee and exchange need at least as many entries.
                // A non-numeric or empty entry makes Long.parseLong throw NumberFormatException.
                String[] feeVND = feeVNDs.split(",");
                String[] money = monies.split(",");
                String[] id = ids.split(",");
                cardListTable.clear();
                for (int i = 0; i < id.length; i++) {
                    Image iapBoard = new Image(assetLoader.getRegion("card_iap"));
                    iapBoard.setSize(iapBoard.getWidth() * 4 / 5, iapBoard.getHeight() * 4 / 5);
                    IapCard card = new IapCard(
                            id[i],
                            iapBoard,
                            Long.parseLong(feeVND[i]),
                            Long.parseLong(money[i])
                    );

                    // Cards are laid out three per row, 170 apart. The y value grows with the row,
                    // so later rows sit higher. For example, i=0 lands at (60, 80), i=4 at (230,
                    // 210) and i=6 at (60, 340).
                    card.setPosition((i % 3) * 170 + 60, (i / 3 + 1) * 130 - 50);
                    card.addListener(new IapItemListener(this, card));
                    cardListTable.addActor(card);
                    cardListTable.setVisible(false);
                }
                ((CasinoGame) GameAssets).requestPurchaseOffers(googleKey, id);
            } else if (command.equals("verify_purchase")) {
                boolean success = response.getBool("is_success");
                if (success) {
                    int moneyNew = response.getInt("money_exchange");
                    long money = response.getLong("new_money");
                    dialogLabel.setText("Bạn đã nạp tiền thành công: " + moneyNew + ".\n Tổng tiền hiện tại của bạn là: " + NumberFormat.getInstance().format(money));
                    dialogLabel.pack();
                    // The label is centered horizontally against showHistoryPanel, 50 units up
                    // from the dialog's bottom.
                    dialogLabel.setPosition((showHistoryPanel - dialogLabel.getWidth()) / 2, 50);
                    infoDialog.clearActions();
                    // A dialog opens by animating scale to 1 over 0.4 s while alpha rises over 0.6
                    // s. clearActions first stops any running animation from pulling against it.
                    infoDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                    dialogOverlay.setVisible(true);

                    UserSession.money = money;
                    coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.lastMessage);
                } else {
                    String msg = response.getUtfString("message");
                    dialogLabel.setText(msg);
                    dialogLabel.pack();
                    dialogLabel.setPosition((showHistoryPanel - dialogLabel.getWidth()) / 2, 50);
                    infoDialog.clearActions();
                    infoDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                    dialogOverlay.setVisible(true);
                }
            } else if (command.equals("get_admin_message")) {
                messageEmptyLabel.setVisible(false);
                ISFSArray arrNews = response.getSFSArray("admin_message");
                ItemData[] items = new ItemData[arrNews.size()];
                for (int i = arrNews.size() - 1; i >= 0; i--) {
                    ISFSObject obj = arrNews.getSFSObject(i);
                    int id = obj.getInt("id");
                    String title = obj.getUtfString("title");
                    String content = obj.getUtfString("content");
                    long genDate = obj.getLong("gen_date");
                    int isRead = obj.getInt("is_read");
                    items[arrNews.size() - 1 - i] = new ItemData(id, title, content, genDate, isRead == 1);
                }
                showMailList(items);
            } else if (command.equals("quick_play")) {
                boolean is_found = response.getBool("is_found");
                if (is_found) {
                    String room_name = response.getUtfString("room_name");
                    int title = response.getInt("title");
                    int type = response.getInt("type");

                    // The current room name is copied into previousRoomName before it is
                    // overwritten; reversing these two lines would lose it.
                    UserSession.previousRoomName = UserSession.roomName;
                    UserSession.roomName = room_name;
                    UserSession.roomType = type;
                    UserSession.roomTitle = title + "";

                    socketClient.joinRoom(UserSession.roomName, "", null, false, new QuickPlayListener2(this));
                } else {
                    showError("Không tìm thấy bàn phù hợp!");
                }
            } else if (command.equals("recharge_sms")) {
                long money = response.getLong("money_recharge");
                long new_money = response.getLong("new_money");
                int is_vip = 0;
                // A missing is_vip is caught and counts as 0, so such a reply sets UserSession.vip
                // to false and hides both VIP icons.
                try {
                    is_vip = response.getInt("is_vip");
                } catch (Exception e) {
                    // is_vip may be missing from the reply
                }
                String str = "Nạp tiền thành công," + (is_vip == 1 ? " bạn đã trở thành VIP và được cộng " : " bạn đã được cộng ") + NumberFormat.getInstance().format(money) + "$ vào tài khoản. Số tiền hiện tại của bạn là " + NumberFormat.getInstance().format(new_money) + "$.";
                str = TextWrapper.wrap(str, showHistoryPanel - 20, Fonts.getTitleFont());
                UserSession.money = new_money;
                UserSession.vip = is_vip == 1;
                vipIconLeft.setVisible(UserSession.vip);
                vipIconRight.setVisible(UserSession.vip);
                // Every SMS button is restored to an untinted, fully opaque color.
                for (int i = 0; i < allSmsButtons.size(); i++) {
                    Button b = allSmsButtons.get(i);
                    b.setColor(1, 1, 1, 1);
                }
                coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + "");
                messageLabel.setText(str);
                messageLabel.pack();
                // The message is centered vertically in the space left after the OK button and a
                // 10-unit gap. For example, showRulesPanel 300, button 60 and label 100 give y 65.
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                // Old listeners are removed first so that a press on the shared OK button runs
                // only the handler for this reply.
                okButton.clearListeners();
                okButton.addListener(new RechargeSmsListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                // The invite backdrop is hidden because dialogOverlay is shown instead. Elsewhere
                // the backdrop is shown only while the overlay is hidden, so these paths never
                // leave both on.
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("recharge_card")) {
                String str;
                boolean success = response.getBool("is_success");
                if (success) {
                    long money = response.getLong("money_recharge");
                    long new_money = response.getLong("new_money");
                    int is_vip = 0;
                    try {
                        is_vip = response.getInt("is_vip");
                    } catch (Exception e) {
                        // is_vip may be missing from the reply
                    }
                    str = "Nạp tiền thành công," + (is_vip == 1 ? " bạn đã trở thành VIP và được cộng " : " bạn đã được cộng ") + NumberFormat.getInstance().format(money) + "$ vào tài khoản. Số tiền hiện tại của bạn là " + NumberFormat.getInstance().format(new_money) + "$.";
                    str = TextWrapper.wrap(str, showHistoryPanel - 20, Fonts.getTitleFont());
                    UserSession.money = new_money;
                    UserSession.vip = is_vip == 1;
                    vipIconLeft.setVisible(UserSession.vip);
                    vipIconRight.setVisible(UserSession.vip);
                    coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + "");
                } else {
                    String reason = response.getUtfString("reason");
                    str = TextWrapper.wrap(reason, showHistoryPanel - 30, Fonts.getTitleFont());
                }
                messageLabel.setText(str);
                messageLabel.pack();
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                okButton.clearListeners();
                okButton.addListener(new RechargeCardListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("game_invite")) {
                // An invite is handled only when the mute box is unchecked and the invite dialog
                // is closed (scale 0 or less). Otherwise it is dropped and the stored
                // inviteRoomName, inviteTitle, inviteType and inviteLocked keep the values from
                // the invite already on screen. Invites whose game_id differs from the current
                // game are dropped as well.
                if (!inviteMuteCheck.isChecked() && inviteDialog.getScaleX() <= 0) {
                    int gameId = response.getInt("game_id");
                    if (gameId == UserSession.gameId) {
                        String sGame = "";
                        String typeRoom = "";
                        if (gameId == 3) {
                            sGame = "BA CÂY";
                        } else if (gameId == 9) {
                            sGame = "CHĂN";
                        } else if (gameId == 6) {
                            sGame = "LIÊNG";
                        } else if (gameId == 8) {
                            sGame = "MẬU BINH";
                        } else if (gameId == 4) {
                            sGame = "POKER";
                        } else if (gameId == 7) {
                            sGame = "SÂM";
                        } else if (gameId == 0) {
                            sGame = "TÁ LẢ";
                        } else if (gameId == 2) {
                            sGame = "TLDL";
                        } else if (gameId == 1) {
                            sGame = "TLMB";
                        } else if (gameId == 5) {
                            sGame = "XÌ TỐ";
                        } else if (gameId == 10) {
                            sGame = "TLMN";
                        }
                        String nick = response.getUtfString("user_invite");
                        int money = response.getInt("table_fee");
                        int title = response.getInt("title");
                        int type = response.getInt("type");
                        if (gameId == 9) {
                            if (type == 0) {
                                typeRoom = "tập sự ";
                            } else if (type == 1 || type == 2) {
                                typeRoom = "tự do ";
                            } else if (type == 3 || type == 4) {
                                typeRoom = "4 điểm ";
                            }
                        }
                        boolean is_lock = response.getBool("is_lock");
                        String s = "Người chơi " + nick + " mời bạn chơi " + sGame + " (Bàn " + typeRoom + title + ": " + formatCompact(money) + "$)";
                        s = TextWrapper.wrap(s, showHistoryPanel - 40, smallFont);
                        inviteTextLabel.setText(s);
                        inviteTextLabel.pack();
                        inviteTextLabel.setPosition((showHistoryPanel - inviteTextLabel.getWidth()) / 2, 50);
                        if (!dialogOverlay.isVisible()) inviteBackdrop.setVisible(true);
                        inviteDialog.clearActions();
                        inviteDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                        inviteRoomName = response.getUtfString("room_name");
                        inviteTitle = title + "";
                        inviteType = type;
                        inviteLocked = is_lock;
                    }
                }
            } else if (command.equals("change_pass")) {
                boolean success = response.getBool("is_success");
                if (success) {
                    showError("Đổi mật khẩu thành công!");
                } else {
                    String reason = response.getUtfString("reason");
                    showError(reason);
                }
            } else if (command.equals("new_message")) {
                // The unread count is kept in GameConfig.startTime. The badge is shown only above
                // 0 and pulses to 1.5x and back, 0.1 s each way.
                GameConfig.startTime = response.getInt("number_not_read");
                if (GameConfig.startTime > 0) {
                    badgeLabel.setText("" + GameConfig.startTime);
                    badgeLabel.pack();
                    badgeLabel.setPosition((badgeBackground.getWidth() - badgeLabel.getWidth()) / 2, (badgeBackground.getHeight() - badgeLabel.getHeight()) / 2);
                    unreadBadgeTable.clearActions();
                    unreadBadgeTable.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.fade), Actions.scaleTo(1, 1, 0.1f, Interpolation.fade)));
                    unreadBadgeTable.setVisible(true);
                } else {
                    unreadBadgeTable.setVisible(false);
                }
            } else if (command.equals("exchange_gift")) {
                boolean success = response.getBool("is_success");
                long moneyNeed = response.getLong("money_need");
                String str;
                if (success) {
                    long newMoney = response.getLong("new_money");
                    UserSession.money = newMoney;
                    coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.lastError);
                    str = "Chúng tôi đã nhận được yêu cầu đổi thưởng của bạn. Yêu cầu sẽ được duyệt và trả lời trong thời gian sớm nhất!";
                    str = TextWrapper.wrap(str, showHistoryPanel - 30, Fonts.getTitleFont());
                } else {
                    str = "Số dư trong tài khoản cần tối thiểu " + NumberFormat.getInstance().format(moneyNeed) + GameConfig.lastError;
                    str = TextWrapper.wrap(str, showHistoryPanel - 30, Fonts.getTitleFont());
                }
                messageLabel.setText(str);
                messageLabel.pack();
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                okButton.clearListeners();
                okButton.addListener(new ExchangeGiftListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("get_transaction_log")) {
                ISFSArray log = response.getSFSArray("recharge_money");
                // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the
                // long gen_date is passed directly.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
                historyList.clear();
                for (int i = log.size() - 1; i >= 0; i--) {
                    ISFSObject l = log.getSFSObject(i);
                    int type = l.getInt("type");
                    String des = l.getUtfString("des");
                    long gen_date = l.getLong("gen_date");

                    Table rowTable = new Table();
                    Label timeLabel = new Label(sdf.format(gen_date), new Label.LabelStyle(contentFont, Color.WHITE));
                    timeLabel.setPosition(0, 5);
                    rowTable.addActor(timeLabel);
                    // Type 0 gets the first label; every other type gets the second.
                    Label typeLabel = new Label((type == 0 ? "Tin nhắn" : "Thẻ cào"), new Label.LabelStyle(contentFont, Color.WHITE));
                    typeLabel.setPosition(170, 5);
                    rowTable.addActor(typeLabel);
                    Label contentLabel = new Label(des, new Label.LabelStyle(contentFont, Color.WHITE));
                    contentLabel.setPosition(290, 5);
                    rowTable.addActor(contentLabel);

                    historyList.add(rowTable).height(30);
                    historyList.row();
                }
            } else if (command.equals("notify_all_server")) {
                String str = response.getUtfString("content");
                str = TextWrapper.wrap(str, ScreenSize.width - 300, fieldFont);
                serverNoticeLabel.setText(str);
                serverNoticeLabel.pack();
                serverNoticeLabel.setPosition((ScreenSize.width - serverNoticeLabel.getWidth()) / 2, (ScreenSize.height - serverNoticeLabel.getHeight()) / 2);
                // Alpha is reset to 1 because a previous notice fades the label to 0. The text
                // stays for 5 seconds, then fades over 0.7 seconds and stays invisible at alpha 0.
                serverNoticeLabel.getColor().a = 1;
                serverNoticeLabel.setVisible(true);
                serverNoticeLabel.addAction(Actions.sequence(Actions.delay(5), Actions.alpha(0, 0.7f, Interpolation.fade)));
            } else if (command.equals("pop_up")) {
                UserSession.money = response.getLong("new_money");
                UserSession.vip = response.getInt("is_vip") == 1;
                coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.lastError);
                vipIconLeft.setVisible(UserSession.vip);
                vipIconRight.setVisible(UserSession.vip);
                // Money and VIP state are always updated. The dialog text appears only when
                // zeroLevel is 0 or debugMode is set.
                if (GameConfig.zeroLevel == 0 || GameConfig.debugMode) {
                    String str = response.getUtfString("content");
                    str = TextWrapper.wrap(str, showHistoryPanel - 60, smallFont);
                    dialogLabel.setText(str);
                    dialogLabel.pack();
                    dialogLabel.setPosition((showHistoryPanel - dialogLabel.getWidth()) / 2, 50);
                    infoDialog.clearActions();
                    infoDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                    dialogOverlay.setVisible(true);
                }
            } else if (command.equals("top_rich")) {
                // Only the first top_rich reply builds the list. topRichLoaded is set on every
                // reply, so later replies only hide the loading label and show the panel again.
                if (!topRichLoaded) {
                    ISFSArray top = response.getSFSArray("top");
                    Label.LabelStyle addressStyle = new Label.LabelStyle(contentFont, Color.WHITE);
                    Label.LabelStyle moneyStyle = new Label.LabelStyle(Fonts.getMoneyFont(), Color.YELLOW);
                    topListTable.clear();
                    for (int i = top.size() - 1; i >= 0; i--) {
                        ISFSObject obj = top.getSFSObject(i);
                        Image rowImage = new Image(assetLoader.getRegion("toptab2"));
                        Image rankImage;
                        // The medal follows the reply index, not the row position. With the
                        // reverse loop, "top1" goes to the reply's first entry, which is the last
                        // row added.
                        if (i == 0) {
                            rankImage = new Image(assetLoader.getRegion("top1"));
                        } else if (i == 1) {
                            rankImage = new Image(assetLoader.getRegion("top2"));
                        } else if (i == 2) {
                            rankImage = new Image(assetLoader.getRegion("top3"));
                        } else {
                            rankImage = new Image(assetLoader.getRegion("top4"));
                        }
                        Image aAvatar = new Image(activeDrawable);
                        String nameStr = obj.getUtfString("fb_name");
                        // Names longer than 28 characters are cut to 25 plus "...", so a
                        // 30-character name becomes 28 characters.
                        if (nameStr.length() > 28) {
                            nameStr = nameStr.substring(0, 25) + "...";
                        }
                        Label name = new Label(nameStr, addressStyle);
                        Label money = new Label(NumberFormat.getInstance().format(obj.getLong("money")) + GameConfig.lastError, moneyStyle);
                        aAvatar.setSize(50, 50);
                        avatarLoader.load(obj.getUtfString("avatar"), aAvatar);
                        TopRankRow row = new TopRankRow(rowImage, rankImage, aAvatar, name, money);
                        topListTable.add(row).size(rowImage.getWidth(), rowImage.getHeight()).padTop(2);
                        topListTable.row();
                    }
                }
                topRichLoaded = true;
                topRichLoadingLabel.setVisible(false);
                topRichPanel.setVisible(true);
            } else if (command.equals("top_reset")) {
                // pendingRefresh works like topRichLoaded: only the first top_reset reply fills
                // wealthListTable, and later replies just show the panel.
                if (!pendingRefresh) {
                    ISFSArray top = response.getSFSArray("top");
                    Label.LabelStyle addressStyle = new Label.LabelStyle(contentFont, Color.WHITE);
                    Label.LabelStyle resetStyle = new Label.LabelStyle(contentFont, Color.DARK_GRAY);
                    wealthListTable.clear();
                    for (int i = top.size() - 1; i >= 0; i--) {
                        ISFSObject obj = top.getSFSObject(i);
                        Image rowImage = new Image(assetLoader.getRegion("mail_bar"));
                        Image rankImage = new Image(assetLoader.getRegion("top1"));
                        Image aAvatar = new Image(activeDrawable);
                        Label name = new Label(obj.getUtfString("fb_name"), addressStyle);
                        Label money = new Label("Phá sản " + NumberFormat.getInstance().format(obj.getInt("reset")) + " lần", resetStyle);
                        aAvatar.setSize(50, 50);
                        avatarLoader.load(obj.getUtfString("avatar"), aAvatar);
                        TopRankRow row = new TopRankRow(rowImage, rankImage, aAvatar, name, money);
                        wealthListTable.add(row).size(rowImage.getWidth(), rowImage.getHeight()).padTop(2);
                        wealthListTable.row();
                    }
                }
                pendingRefresh = true;
                topResetLoadingLabel.setVisible(false);
                topResetPanel.setVisible(true);
            } else if (command.equals("recharge_code")) {
                String str;
                boolean success = response.getBool("is_success");
                if (success) {
                    long value = response.getLong("value");
                    long new_money = response.getLong("new_money");
                    str = "Gift code hợp lệ, bạn đã được cộng " + NumberFormat.getInstance().format(value) + "$ vào tài khoản. Số tiền hiện tại của bạn là " + NumberFormat.getInstance().format(new_money) + "$.";
                    str = TextWrapper.wrap(str, showHistoryPanel - 20, Fonts.getTitleFont());
                    UserSession.money = new_money;
                    coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.lastError);
                } else {
                    str = "Code không sử dụng được";
                    str = TextWrapper.wrap(str, showHistoryPanel - 30, Fonts.getTitleFont());
                }
                messageLabel.setText(str);
                messageLabel.pack();
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                okButton.clearListeners();
                okButton.addListener(new RechargeCodeListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("ask_reset")) {
                askResetDialog.clearActions();
                askResetDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (!dialogOverlay.isVisible()) inviteBackdrop.setVisible(true);
            } else if (command.equals("ask_recharge")) {
                // Without zeroLevel 0 or debugMode, this reply does nothing at all.
                if (GameConfig.zeroLevel == 0 || GameConfig.debugMode) {
                    askResetDialog.clearActions();
                    askResetDialog.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                    if (!dialogOverlay.isVisible()) inviteBackdrop.setVisible(true);
                }
            } else if (command.equals("bonus_first_play")) {
                String str = response.getUtfString("content");
                long new_money = response.getLong("new_money");
                str += " Số tiền hiện tại của bạn là " + NumberFormat.getInstance().format(new_money) + "$.";
                str = TextWrapper.wrap(str, showHistoryPanel - 20, Fonts.getTitleFont());
                UserSession.money = new_money;
                coinCountLabel.setText(NumberFormat.getInstance().format(UserSession.money) + GameConfig.lastMessage);
                messageLabel.setText(str);
                messageLabel.pack();
                messageLabel.setPosition((showHistoryPanel - messageLabel.getWidth()) / 2, (showRulesPanel - okButton.getHeight() - 10 - messageLabel.getHeight()) / 2);
                okButton.clearListeners();
                okButton.addListener(new BonusListener(this));
                resultPanel.clearActions();
                resultPanel.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.alpha(1, 0.6f, Interpolation.fade)));
                if (inviteBackdrop.isVisible()) {
                    inviteBackdrop.setVisible(false);
                }
                dialogOverlay.setVisible(true);
            } else if (command.equals("get_list_friend")) {
                Button.ButtonStyle style = new Button.ButtonStyle();
                style.up = new TextureRegionDrawable(assetLoader.getRegion("friend_item_up"));
                style.checked = new TextureRegionDrawable(assetLoader.getRegion("friend_item_checked"));
                // Adding the friend buttons to one ButtonGroup makes them behave as a
                // single-choice set.
                ButtonGroup bug = new ButtonGroup();
                friendEmptyLabel.setVisible(false);
                ISFSArray friends = response.getSFSArray("friend");
                friendListInnerTable.clear();
                // The avatar images live in friendsRowTable, not friendListInnerTable, so clearing
                // the inner table leaves them in place. Each one is removed from its parent here
                // before the list is emptied, or old avatars would stay stacked under the new
                // ones.
                for (Image img : friendAvatarImages) {
                    img.remove();
                }
                friendAvatarImages.clear();
                friendButtons2.clear();
                for (int i = 0; i < friends.size(); i++) {
                    ISFSObject friend = friends.getSFSObject(i);
                    String friendId = friend.getUtfString("user_id");
                    String friendNick = friend.getUtfString("nick_name");
                    String avata = friend.getUtfString("avatar");
                    int is_online = friend.getInt("is_online");

                    Button btn = new Button(style);
                    btn.addListener(new FriendClickListener(this, i, friendNick, friendId));
                    btn.setName(friendNick);
                    Image status = new Image(is_online == 1 ? onlineDrawable : offlineDrawable);
                    status.setPosition(10, (btn.getHeight() - status.getHeight()) / 2);
                    btn.addActor(status);
                    Label userName = new Label(truncateText(friendNick, contentFont, 200), new Label.LabelStyle(contentFont, Color.BLACK));
                    userName.setPosition(30, (btn.getHeight() - userName.getHeight()) / 2);
                    btn.addActor(userName);
                    friendListInnerTable.add(btn).padTop(2);
                    friendListInnerTable.row();
                    // One avatar is made per friend, all at the same spot and hidden.
                    // friendAvatarImages index i matches the index given to that friend's
                    // listener.
                    Image avatar = new Image(activeDrawable);
                    avatarLoader.load(avata, avatar);
                    avatar.setPosition(50, 40);
                    avatar.setVisible(false);
                    friendAvatarImages.add(avatar);
                    friendsRowTable.addActor(avatar);
                    // The last friend in the reply starts selected: its button is checked, its
                    // avatar is shown, and its name and id are stored.
                    if (i == friends.size() - 1) {
                        btn.setChecked(true);
                        avatar.setVisible(true);
                        friendNameLabel.setText(friendNick);
                        selectedFriendId = friendId;
                    }
                    bug.add(btn);
                    friendButtons2.add(btn);
                }
                // An empty friend list shows the empty label and hides the whole row table.
                if (friends.size() > 0) {
                    friendsRowTable.setVisible(true);
                } else {
                    friendEmptyLabel.setText("Không có dữ liệu");
                    friendEmptyLabel.setVisible(true);
                    friendsRowTable.setVisible(false);
                }
            } else if (command.equals("get_friend_message")) {
                ISFSArray messages = response.getSFSArray("friend_message");
                friendButtons.clear();
                friendNames.clear();

                mailTable.clear();
                mailEmptyLabel.setVisible(false);
                for (int i = 0; i < messages.size(); i++) {
                    ISFSObject message = messages.getSFSObject(i);
                    String sender = message.getUtfString("sender");
                    String content = message.getUtfString("content");
                    long genDate = message.getLong("gen_date");
                    // The same "mail" + id key is used for both the button name and its listener.
                    String index = "mail" + message.getInt("id");

                    Date date = new Date(genDate);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
                    String strDate = sdf.format(date);

                    Button mail = new Button(new TextureRegionDrawable(assetLoader.getRegion("mail_bar")), null);
                    mail.setName(index);
                    friendButtons.add(mail);
                    mail.addListener(new MailClickListener(this, index));
                    mail.align(Align.left);
                    Label mailSender = new Label(truncateText(sender, contentFont, 90), new Label.LabelStyle(contentFont, Color.WHITE));
                    mailSender.setAlignment(Align.left);
                    mailSender.setPosition(5, (mail.getHeight() - mailSender.getHeight()) / 2);
                    mail.addActor(mailSender);
                    // friendNames keeps the full wrapped sender and content text. It stays
                    // index-aligned with friendButtons, while the row itself shows only truncated
                    // text.
                    friendNames.add(TextWrapper.wrap(sender + ":\n" + content, 400, messageFont));
                    Label mailContent = new Label(truncateText(content, contentFont, 200), new Label.LabelStyle(contentFont, Color.WHITE));
                    mailContent.setPosition(100, (mail.getHeight() - mailContent.getHeight()) / 2);
                    mailContent.setAlignment(Align.left);
                    mail.addActor(mailContent);
                    Label mailDate = new Label(strDate, new Label.LabelStyle(Fonts.getTinyFont(), new Color(1, 1, 1, 0.5f)));
                    mailDate.setPosition(360, (mail.getHeight() - mailDate.getHeight()) / 2);
                    mail.addActor(mailDate);
                    mailTable.add(mail).padTop(2);
                    mailTable.row();
                }
                if (messages.size() <= 0) {
                    mailEmptyLabel.setText("Không có dữ liệu");
                    mailEmptyLabel.setVisible(true);
                }
            } else if (command.equals("send_message")) {
                String reason = response.getUtfString("reason");
                reason = TextWrapper.wrap(reason, ScreenSize.width / 2, smallFont);
                showError(reason);
                mailBodyField.setText("");
                // The compose view is left only when the friends panel is open and compose is
                // visible. The body field is cleared whatever the reply says.
                if (friendsPanel.getScaleX() > 0 && mailComposeTable.isVisible()) {
                    gameTypeTable.setVisible(true);
                    mailTable2.setVisible(false);
                    mailComposeTable.setVisible(false);
                    friendTabButton.setChecked(true);
                }
            }
        }
    }
