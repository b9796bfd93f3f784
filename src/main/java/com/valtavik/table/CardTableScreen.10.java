package com.valtavik.table;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.Card;
import com.valtavik.core.CardFactory;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.UserSession;
import com.valtavik.client.game.component.ActorGroup;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.Board;
import com.game.ui.avatar.CardLayer;
import com.game.ui.avatar.FadeSystem;
import com.game.ui.avatar.TimerSystem;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.TweenSystem;
import com.game.ui.avatar.NumberRenderer;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.PlayerTimerSystem;
import com.b.a.a.ui.LobbyScreen;
import java.util.LinkedList;
import java.util.List;

/**
 * Màn hình bàn bài.
 */
public class CardTableScreen extends LobbyScreen {
    Button startButton;

    Button eatAllButton;

    Button btnRaise;

    Button cancelButton;

    Button seatButton0;

    Button seatButton1;

    Button seatButton2;

    Button seatButton3;

    TextButton awayButton;

    TextButton playButton;

    TextButton bocChoiButton;

    int ownSeat;

    int fallbackSeat;

    private float delayTimer2;

    private float offsetY;

    private Label infoLabel;

    private Label lblMessage;

    private Table rebetTable;

    private Table seatTableB;

    private Table rightPointsTable;

    private Table bottomPointsTable;

    private Table leftPointsTable;

    private BigNumbers actionPanel;

    private BitmapFont boldFont;

    private BitmapFont fontLarge;

    TextButton actionButton;

    TextButton bottomButton;

    TextButton clearButton;

    Image arrowImage;

    Image arrowBlinkImage;

    private Table bottomBar;

    private Image dealerImage;

    private Image imgAvatar2;

    private Image controlBackgroundImage;

    private Label betLevelLabel;

    private Label lblPlayer2;

    private Label lblPlayer3;

    private Label lblPlayer4;

    private Label bottomLabel;

    private Label lblChips2;

    private BackgroundRenderer backgroundLayer;

    private AvatarRenderer handLayer;

    private GameModel handModel;

    Board board;

    private CardLayer cardLayer;

    private ActionLayer actionLayer;

    private NumberRenderer numberLayer;

    /**
     * Field initializers run after the superclass constructor, so GameAssets must already be set
     * by then or this loader is built against null.
     */
    private AssetLoader atlasLoader2 = new AssetLoader(GameAssets, new String[] {"data/casino/ui.pack", "data/casino/lobby.pack"});

    /**
     * Shows the rebet panel next to the given seat for about 3.7 seconds, placed relative to this
     * client's point of view.
     */
    private void showRebetAtSeat(int seat) {
        // Chuyển số ghế sang vị trí tương đối trên màn hình
        int relative = seat;
        if (ownSeat >= 0) {
            // The +4 keeps the left operand non-negative, since Java's % keeps the sign of the
            // dividend. For example, seat 1 with ownSeat 3 gives (1 - 3 + 4) % 4 = 2. Seats are
            // taken to be 0..3.
            relative = (seat - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            relative = (seat - fallbackSeat + 4) % 4;
        }
        // A relative value outside 0..3 leaves the panel at (0, 0).
        float posX = 0.0F;
        float posY = 0.0F;
        if (relative == 0) {
            // When ownSeat is set, relative 0 always means seat == ownSeat, so the else branch
            // runs only when ownSeat is negative.
            if (ownSeat == seat) {
                posX = 56.0F - lblPlayer2.getWidth() / 2.0F;
                posY = ScreenLayout.screenTop - lblPlayer2.getHeight() - 8.0F;
            } else {
                posX = 466.0F - lblPlayer2.getWidth() / 2.0F;
                posY = 385.0F - lblPlayer2.getHeight() - 8.0F;
            }
        } else if (relative == 1) {
            posX = (ScreenLayout.RIGHT_SEAT_X + 36) - lblPlayer2.getWidth() / 2.0F;
            posY = 195.0F - lblPlayer2.getHeight() - 8.0F;
        } else if (relative == 2) {
            posX = 466.0F - lblPlayer2.getWidth() / 2.0F;
            posY = 98.0F;
        } else if (relative == 3) {
            posX = 46.0F - lblPlayer2.getWidth() / 2.0F;
            posY = 195.0F - lblPlayer2.getHeight() - 8.0F;
        }
        rebetTable.setPosition(posX, posY);
        // Dropping running actions makes a repeated call restart the sequence instead of stacking
        // a second one on top.
        rebetTable.clearActions();
        // The label is a plain child rather than a cell, so its size sets the pivot and the scale
        // grows from the label's centre.
        rebetTable.setOrigin(
            lblPlayer2.getWidth() / 2.0F,
            lblPlayer2.getHeight() / 2.0F
        );
        // Timing is 0.2 s fade-in, then 0.2 s scale to 1, a 3 s hold and a 0.3 s fade-out. The
        // final scaleBy(-1) takes the scale from 1 back to 0, the value set when the table was
        // built, so the next call starts from the same state.
        rebetTable.addAction(
            Actions.sequence(
                Actions.alpha(0.0F),
                Actions.alpha(1.0F, 0.2F, Interpolation.fade),
                Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut),
                Actions.delay(3.0F),
                Actions.alpha(1.0F),
                Actions.alpha(0.0F, 0.3F, Interpolation.fade),
                Actions.scaleBy(-1.0F, -1.0F)
            )
        );
    }

    /**
     * Reorders the list in place. The list must allow clear and add, and its contents are fully
     * replaced.
     */
    private void arrangeCards(List<Card> cards) {
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            card.setState(0);
            // The check also meets the card itself, but a card never differs from its own colour,
            // so it is never grouped with itself.
            for (int j = 0; j < cards.size(); j++) {
                Card other = cards.get(j);
                if (card.getType() != other.getType() && card.relativeIndex(other) != -1) {
                    card.markGrouped();
                }
            }
        }
        int controlCount = 0;
        int infoCount2 = 0;
        for (Card card : cards) {
            if (card.getState() == 1) {
                controlCount++;
            } else if (card.getState() == 0) {
                infoCount2++;
            }
        }
        // A kind-0 card takes precedence over kind 1, which takes precedence over the
        // selection-based pick.
        if (infoCount2 > 0) {
            List<Card> pairCards = new LinkedList<>();
            Card keyCard = null;
            for (Card card : cards) {
                if (card.getState() == 0) {
                    // Only the last kind-0 card is kept. It goes first in the rebuilt list and any
                    // earlier kind-0 cards are left out.
                    keyCard = card;
                } else {
                    pairCards.add(card);
                }
            }
            refreshCards(pairCards);
            cards.clear();
            cards.add(keyCard);
            cards.addAll(pairCards);
        } else if (controlCount > 0) {
            // The list becomes only what groupCards returns for each related (colour 2, colour 1)
            // pair, in scan order.
            List<Card> arranged = new LinkedList<>();
            for (Card card : cards) {
                if (card.getType() == 2) {
                    for (Card other : cards) {
                        if (other.getType() == 1 && card.relativeIndex(other) != -1) {
                            arranged.addAll(groupCards(card, other));
                        }
                    }
                }
            }
            cards.clear();
            cards.addAll(arranged);
        } else {
            List<Card> arranged = pickWinningCards(cards);
            cards.clear();
            cards.addAll(arranged);
        }
    }

    private float delayTimer;

    float actionTimer;

    float lastPlayedValue;

    /**
     * Sends the seat index under key "seat" and resets lastPlayedValue to 0.
     */
    private void chooseSeat(int seat) {
        ISFSObject params = new SFSObject();
        params.putInt("seat", seat);
        socketClient.sendRequest("game.choose_seat", params, false);
        lastPlayedValue = 0.0F;
    }

    /**
     * Counts colour-2 cards against every other colour. Exactly three colour-2 cards marks the
     * colour-1 cards as kind 2. Failing that, exactly three others marks the colour-2 cards as
     * kind 2. A 3/3 hand takes only the first branch.
     */
    private void resolveHandTypes(List<Card> cards) {
        int infoCount = 0;
        int controlCount2 = 0;
        for (Card card : cards) {
            if (card.getType() == 2) {
                infoCount++;
            } else {
                controlCount2++;
            }
        }
        if (infoCount == 3) {
            for (Card card : cards) {
                if (card.getType() == 1) {
                    card.setState(2);
                }
            }
        } else if (controlCount2 == 3) {
            for (Card card : cards) {
                if (card.getType() == 2) {
                    card.setState(2);
                }
            }
        }
    }

    private boolean animating;

    /**
     * Marks every colour-2 card as kind 2 with no count check.
     */
    private void markPairCards(List<Card> cards) {
        for (Card card : cards) {
            if (card.getType() == 2) {
                card.setState(2);
            }
        }
    }

    private float blockTimer;

    /**
     * firstPlayed must be non-null.
     */
    private boolean hasSeat(int seat) {
        boolean found = false;
        for (int i = 0; i < firstPlayed.size(); i++) {
            // The Integer is unboxed because seat is an int, so values are compared, not
            // references. A null element would throw NullPointerException.
            if (firstPlayed.get(i) == seat) {
                found = true;
                break;
            }
        }
        return found;
    }

    private List<Integer> firstPlayed;

    /**
     * Returns a new list and leaves the input untouched, except that on a tie it sets card kinds.
     */
    private List<Card> pickWinningCards(List<Card> cards) {
        List<Card> result = new LinkedList<>();
        int infoCount3 = 0;
        int controlCount3 = 0;
        // Only selected cards are counted, but the result draws from all cards of the winning
        // colour. For example, 2 selected colour-1 cards and 1 selected colour-2 card returns
        // every colour-1 card.
        for (Card card : cards) {
            if (!card.selected) {
                continue;
            }
            if (card.getType() == 2) {
                infoCount3++;
            } else {
                controlCount3++;
            }
        }
        // Any colour other than 2 counts toward this side, yet only colour 1 is collected.
        if (controlCount3 > infoCount3) {
            for (Card card : cards) {
                if (card.getType() == 1) {
                    result.add(card);
                }
            }
        } else if (controlCount3 < infoCount3) {
            for (Card card : cards) {
                if (card.getType() == 2) {
                    result.add(card);
                }
            }
        } else {
            for (Card card : cards) {
                if (card.getType() == 1) {
                    card.setState(3);
                } else {
                    card.setState(1);
                }
                result.add(card);
            }
        }
        return result;
    }

    private int[] firstMeldCounts;

    /**
     * Returns a new list. The cards themselves still get their group reset and marked.
     */
    private List<Card> arrangeCardGroups(List<Card> cards) {
        List<Card> sorted = new LinkedList<>();
        boolean hasInfoCard = false;
        boolean hasKeyCard = false;
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            card.setState(0);
            int relation = -1;
            for (int j = 0; j < cards.size(); j++) {
                Card other = cards.get(j);
                // relation is only refreshed for other cards, and the i != j test below keeps
                // self-pairs from counting.
                if (i != j) {
                    relation = card.relativeIndex(other);
                }
                if (card.getType() != other.getType() && relation != -1 && i != j) {
                    card.markGrouped();
                    hasInfoCard = true;
                }
            }
            if (card.getState() >= 2) {
                hasKeyCard = true;
            }
        }
        if (hasInfoCard) {
            Card keyCard = null;
            List<Card> pairCards = new LinkedList<>();
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                // With a kind >= 2 card present, the first such card and the other kind-1 cards go
                // to resolveTripleGroup, then the scan stops.
                if (hasKeyCard) {
                    if (card.getState() >= 2) {
                        for (int j = 0; j < cards.size(); j++) {
                            Card other = cards.get(j);
                            if (i != j && other.getState() == 1) {
                                pairCards.add(other);
                            }
                        }
                        // Needs at least two other kind-1 cards, otherwise get(1) throws
                        // IndexOutOfBoundsException.
                        sorted = resolveTripleGroup(card, pairCards.get(0), pairCards.get(1));
                        break;
                    }
                } else if (card.getState() == 1) {
                    pairCards.add(card);
                } else {
                    keyCard = card;
                }
            }
            // keyCard stays null after the triple path, so that result is returned as is. Unlike
            // arrangeCards, the key card goes last here. If every card is kind 1, the method
            // returns an empty list.
            if (keyCard != null) {
                removeSelectedCards(pairCards);
                pairCards.add(keyCard);
                sorted.addAll(pairCards);
            }
        } else {
            sorted.addAll(cards);
        }
        return sorted;
    }

    /**
     * Registers renderers and layers with EngineContext, starts it, then feeds the atlases in.
     */
    private void loadLoadingAssets() {
        engineContext.addSystem(new ScaleSystem());
        engineContext.addSystem(new MotionSystem());
        engineContext.addSystem(new TimerSystem());
        engineContext.addSystem(new FadeSystem());
        engineContext.addSystem(new PlayerTimerSystem());
        engineContext.addSystem(new ExpirySystem());
        engineContext.addSystem(new TweenSystem(gameAssets.getPlatformInfo()));
        board = engineContext.addSystem(new Board(gameAssets.getCamera(), gameAssets.getViewport()));
        backgroundLayer = engineContext.addSystem(new BackgroundRenderer(), true);
        handLayer = engineContext.addSystem(new AvatarRenderer(((CasinoGame) gameAssets).getShaderManager(), gameAssets.getViewport()), true);
        handModel = engineContext.addSystem(new GameModel(
            gameAssets.getCamera(),
            GameAssets.getViewport(),
            this
        ));
        cardLayer = engineContext.addSystem(new CardLayer(), true);
        actionLayer = engineContext.addSystem(new ActionLayer(), true);
        numberLayer = engineContext.addSystem(new NumberRenderer(), true);
        engineContext.initialize();
        // All five timers start at -1.
        delayTimer2 = -1.0F;
        actionTimer = -1.0F;
        offsetY = -1.0F;
        delayTimer = -1.0F;
        blockTimer = -1.0F;
        board.addListener(new TableRegisterListener(this));
        // AssetManager.get throws if an asset is not loaded, so every pack named here must finish
        // loading before this runs.
        AssetManager assetManager = GameAssets.getAssetManager();
        backgroundLayer.setAtlas(assetManager.get("data/casino/scene.pack", TextureAtlas.class));
        handLayer.loadRegions(assetManager.get("data/casino/user.pack", TextureAtlas.class));
        cardLayer.setAtlas(assetManager.get("data/casino/cards.pack", TextureAtlas.class));
        actionLayer.setAtlas(assetManager.get("data/casino/animation.pack", TextureAtlas.class));
        numberLayer.setAtlas(assetManager.get("data/casino/numbers.pack", TextureAtlas.class));
        // VIP sessions get a different table background. Position, group and rotation are the
        // same.
        if (UserSession.vip) {
            CardFactory.createSprite(engineContext, 100.0F, 80.0F, "table1_vip", ActorGroup.ACTORS_1, 0.0F).addToWorld();
        } else {
            CardFactory.createSprite(engineContext, 100.0F, 80.0F, "table1", ActorGroup.ACTORS_1, 0.0F).addToWorld();
        }
        CardFactory.createSprite(engineContext, 25.0F, 5.0F, "info_back", ActorGroup.ACTORS_1, 0.0F).addToWorld();
        // Seat actors are created last, after every layer has its atlas.
        createSeatActors();
    }

    /**
     * Builds the dialogs and lobby UI, then the big-number panel at (400, 226).
     */
    private void buildSmsTabs() {
        buildPasswordDialog();
        buildInviteDialog();
        buildPopupDialog();
        buildConfirmDialog();
        buildAskResetDialog();
        buildLobbyUi();
        // numbers.pack must already be loaded, and it must contain "big_numbers" regions.
        TextureAtlas am = GameAssets.getAssetManager().get("data/casino/numbers.pack");
        Array<TextureAtlas.AtlasRegion> ta = am.findRegions("big_numbers");
        actionPanel = new BigNumbers(400.0F, 226.0F, ta);
    }

    /**
     * fontLarge and boldFont must be assigned before this runs, because the styles take them as
     * they are.
     */
    private void buildPasswordDialog() {
        LabelStyle ls = new LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
        final Label lblTable = new Label("TÁ LẢ", ls);
        lblTable.setPosition(GameConfig.sessionTimeout, 60.0F);
        uiStage.addActor(lblTable);
        LabelStyle ls2 = new LabelStyle(fontLarge, new Color(1.0F, 1.0F, 1.0F, 0.3F));
        infoLabel = new Label("Đang xem...", ls2);
        infoLabel.setPosition(10.0F, 450.0F);
        infoLabel.setVisible(false);
        uiStage.addActor(infoLabel);
        LabelStyle ls3 = new LabelStyle(fontLarge, new Color(1.0F, 1.0F, 1.0F, 0.5F));
        lblMessage = new Label("Đang tải dữ liệu...", ls3);
        lblMessage.setPosition(10.0F, 450.0F);
        uiStage.addActor(lblMessage);
        LabelStyle ls4 = new LabelStyle(boldFont, Color.WHITE);
        betLevelLabel = new Label("Mức cược:", ls4);
        betLevelLabel.setPosition(60.0F, 10.0F);
        uiStage.addActor(betLevelLabel);
        TextureRegion rgShowCards = atlasLoader2.findRegion("watting_text");
        dealerImage = new Image(rgShowCards);
        // Centred horizontally at the region's own pixel width.
        dealerImage.setPosition((float) ((ScreenSize.width - rgShowCards.getRegionWidth()) / 2), 300.0F);
        dealerImage.setVisible(false);
        uiStage.addActor(dealerImage);
        TextureRegion rgBegin = atlasLoader2.findRegion("begin_text");
        imgAvatar2 = new Image(rgBegin);
        imgAvatar2.setPosition((float) ((ScreenSize.width - rgBegin.getRegionWidth()) / 2), 300.0F);
        imgAvatar2.setVisible(false);
        uiStage.addActor(imgAvatar2);
    }

    /**
     * Creates the seat buttons, the bottom control bar, the quit and chat buttons, and the score
     * popups.
     */
    private void buildPopupDialog() {
        TextButtonStyle tbs = new TextButtonStyle();
        TextureAtlas.AtlasRegion rbtnSeat = atlasLoader2.findRegion("seatdown");
        // Each listener name matches its spot: seatButton2 sits at the bottom, 1 on the right, 0
        // at the top and 3 on the left.
        seatButton2 = new Button(new TextureRegionDrawable(rbtnSeat), null);
        seatButton2.setPosition(372.0F, 14.0F);
        seatButton2.setVisible(false);
        seatButton2.addListener(new SeatBottomClickListener(this));
        uiStage.addActor(seatButton2);
        seatButton1 = new Button(new TextureRegionDrawable(rbtnSeat), null);
        seatButton1.setPosition(705.0F, 217.0F);
        seatButton1.setVisible(false);
        seatButton1.addListener(new SeatRightClickListener(this));
        uiStage.addActor(seatButton1);
        seatButton0 = new Button(new TextureRegionDrawable(rbtnSeat), null);
        seatButton0.setPosition(372.0F, 405.0F);
        seatButton0.setVisible(false);
        seatButton0.addListener(new SeatTopClickListener(this));
        uiStage.addActor(seatButton0);
        seatButton3 = new Button(new TextureRegionDrawable(rbtnSeat), null);
        seatButton3.setPosition(33.0F, 216.0F);
        seatButton3.setVisible(false);
        seatButton3.addListener(new SeatLeftClickListener(this));
        uiStage.addActor(seatButton3);
        TextureAtlas.AtlasRegion rbtmBar = atlasLoader2.findRegion("background_control");
        bottomBar = new Table();
        controlBackgroundImage = new Image(rbtmBar);
        controlBackgroundImage.setPosition(0.0F, 0.0F);
        bottomBar.setPosition(0.0F, ScreenSize.bottomBarY);
        bottomBar.addActor(controlBackgroundImage);
        TextureAtlas.AtlasRegion rbtnStart = atlasLoader2.findRegion("button_start_up");
        startButton = new Button(new TextureRegionDrawable(rbtnStart), null);
        // Button takes its size from the drawable in the constructor, so getWidth is valid for
        // centring here.
        startButton.setPosition((ScreenSize.width / 2 - startButton.getWidth() / 2), 150.0F);
        startButton.addListener(new StartClickListener(this));
        startButton.setVisible(false);
        uiStage.addActor(startButton);
        TextureAtlas.AtlasRegion rbtnThangThua = atlasLoader2.findRegion("button_bocbai_up");
        TextButtonStyle tbs2 = new TextButtonStyle();
        tbs2.font = Fonts.getButtonFont();
        tbs2.fontColor = Color.WHITE;
        tbs2.up = new TextureRegionDrawable(rbtnThangThua);
        bocChoiButton = new TextButton("", tbs2);
        bocChoiButton.setPosition(
                (float) (ScreenSize.width - bocChoiButton.getWidth()) / 2.0F,
                198.0F
        );
        bocChoiButton.setVisible(false);
        bocChoiButton.addListener(new BocBaiClickListener(this));
        uiStage.addActor(bocChoiButton);
        TextButtonStyle style = new TextButtonStyle();
        style.font = fontLarge;
        style.fontColor = Color.WHITE;
        actionButton = new TextButton("Xếp bài", style);
        actionButton.getLabelCell().padBottom(10.0F);
        // The five bar buttons are each 160 wide at x = 0, 160, 320, 480 and 640, spanning 800 px.
        // Coordinates are relative to bottomBar, which sits at ScreenSize.bottomBarY. All five
        // start disabled.
        actionButton.setBounds(480.0F, 0.0F, 160.0F, 60.0F);
        disableButton(actionButton);
        // Cleared here alongside the arrange button it belongs with.
        animating = false;
        actionButton.addListener(new ArrangeClickListener(this));
        bottomBar.addActor(actionButton);
        TextButtonStyle style2 = new TextButtonStyle();
        style2.font = fontLarge;
        style2.fontColor = Color.WHITE;
        playButton = new TextButton("Đánh bài", style2);
        playButton.getLabelCell().padBottom(10.0F);
        playButton.setBounds(640.0F, 0.0F, 160.0F, 60.0F);
        disableButton(playButton);
        playButton.addListener(new PlayClickListener(this));
        bottomBar.addActor(playButton);
        TextButtonStyle style3 = new TextButtonStyle();
        style3.font = fontLarge;
        style3.fontColor = Color.WHITE;
        clearButton = new TextButton("Bốc bài", style3);
        clearButton.getLabelCell().padBottom(10.0F);
        clearButton.setBounds(0.0F, 0.0F, 160.0F, 60.0F);
        disableButton(clearButton);
        clearButton.addListener(new DrawCardClickListener(this));
        bottomBar.addActor(clearButton);
        TextButtonStyle style4 = new TextButtonStyle();
        style4.font = fontLarge;
        style4.fontColor = Color.WHITE;
        bottomButton = new TextButton("Ăn bài", style4);
        bottomButton.getLabelCell().padBottom(10.0F);
        bottomButton.setBounds(160.0F, 0.0F, 160.0F, 60.0F);
        disableButton(bottomButton);
        bottomButton.addListener(new EatCardClickListener(this));
        bottomBar.addActor(bottomButton);
        TextButtonStyle style5 = new TextButtonStyle();
        style5.font = fontLarge;
        style5.fontColor = Color.WHITE;
        awayButton = new TextButton("Hạ phỏm", style5);
        awayButton.getLabelCell().padBottom(10.0F);
        awayButton.setBounds(320.0F, 0.0F, 160.0F, 60.0F);
        disableButton(awayButton);
        awayButton.addListener(new MeldClickListener(this));
        bottomBar.addActor(awayButton);
        TextureAtlas.AtlasRegion rbtnBoc = atlasLoader2.findRegion("button_anbai");
        eatAllButton = new Button(new TextureRegionDrawable(rbtnBoc),
                new TextureRegionDrawable(rbtnBoc));
        eatAllButton.setVisible(false);
        eatAllButton.addListener(new EatAllClickListener(this));
        uiStage.addActor(eatAllButton);
        arrowImage = new Image(atlasLoader2.findRegion("arrow"));
        arrowImage.setVisible(false);
        dialogStage.addActor(arrowImage);
        arrowBlinkImage = new Image(atlasLoader2.findRegion("arrow"));
        // Built from bocChoiButton's current position, so that button must be placed first.
        arrowBlinkImage.setPosition(
                bocChoiButton.getX() + (bocChoiButton.getWidth() - arrowBlinkImage.getWidth()) / 2.0F,
                bocChoiButton.getY() - arrowBlinkImage.getHeight()
        );
        // The start coordinates are captured once, so the arrow bobs between y and y + 10 on a 0.5
        // s cycle (0.15 + 0.1 + 0.15 + 0.1). Moving the image later does not move the bob.
        arrowBlinkImage.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.moveTo(arrowBlinkImage.getX(), arrowBlinkImage.getY() + 10.0F, 0.15F),
                                Actions.delay(0.1F),
                                Actions.moveTo(arrowBlinkImage.getX(), arrowBlinkImage.getY(), 0.15F),
                                Actions.delay(0.1F)
                        )
                )
        );
        arrowBlinkImage.setVisible(false);
        dialogStage.addActor(arrowBlinkImage);
        // Stage children draw in insertion order, so the bar is added after the arrows and covers
        // them where they overlap.
        dialogStage.addActor(bottomBar);
        Image imgChatBox = new Image(atlasLoader2.findRegion("chat_box"));
        imgChatBox.setPosition(570.0F, 2.0F);
        uiStage.addActor(imgChatBox);
        TextureAtlas.AtlasRegion rbtnExit = atlasLoader2.findRegion("button_quit_up");
        cancelButton = new Button(new TextureRegionDrawable(rbtnExit), null);
        cancelButton.setPosition(5.0F, 2.0F);
        cancelButton.addListener(new QuitClickListener(this));
        uiStage.addActor(cancelButton);
        LabelStyle lblbg = new LabelStyle();
        lblbg.font = boldFont;
        lblbg.fontColor = Color.BLACK;
        lblbg.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        lblPlayer2 = new Label("Tái lượt", lblbg);
        rebetTable = new Table();
        // Without transform, setScale would not affect how the table's children are drawn.
        rebetTable.setTransform(true);
        rebetTable.addActor(lblPlayer2);
        // Scale 0 keeps the popup hidden until showRebetAtSeat animates it. The points tables
        // below start hidden the same way.
        rebetTable.setScale(0.0F);
        dialogStage.addActor(rebetTable);
        LabelStyle lblb2 = new LabelStyle();
        lblb2.font = boldFont;
        lblb2.fontColor = Color.BLACK;
        lblb2.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        bottomLabel = new Label("", lblb2);
        bottomPointsTable = new Table();
        bottomPointsTable.setTransform(true);
        bottomPointsTable.addActor(bottomLabel);
        bottomPointsTable.setScale(0.0F);
        bottomPointsTable.setPosition(350.0F, 2.0F);
        dialogStage.addActor(bottomPointsTable);
        LabelStyle lbl4bg = new LabelStyle();
        lbl4bg.font = boldFont;
        lbl4bg.fontColor = Color.BLACK;
        lbl4bg.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        lblPlayer4 = new Label("", lbl4bg);
        rightPointsTable = new Table();
        rightPointsTable.setTransform(true);
        rightPointsTable.addActor(lblPlayer4);
        rightPointsTable.setScale(0.0F);
        rightPointsTable.setPosition(605.0F, 235.0F);
        dialogStage.addActor(rightPointsTable);
        LabelStyle lbl3Style = new LabelStyle();
        lbl3Style.font = boldFont;
        lbl3Style.fontColor = Color.BLACK;
        lbl3Style.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        lblPlayer3 = new Label("", lbl3Style);
        seatTableB = new Table();
        seatTableB.setTransform(true);
        seatTableB.addActor(lblPlayer3);
        seatTableB.setScale(0.0F);
        seatTableB.setPosition(145.0F, 430.0F);
        dialogStage.addActor(seatTableB);
        LabelStyle lbl2bg = new LabelStyle();
        lbl2bg.font = boldFont;
        lbl2bg.fontColor = Color.BLACK;
        lbl2bg.background = new NinePatchDrawable(atlasLoader2.getPatch("white_patch"));
        lblChips2 = new Label("", lbl2bg);
        leftPointsTable = new Table();
        leftPointsTable.setTransform(true);
        leftPointsTable.addActor(lblChips2);
        leftPointsTable.setScale(0.0F);
        leftPointsTable.setPosition(135.0F, 235.0F);
        dialogStage.addActor(leftPointsTable);
        TextureAtlas.AtlasRegion rbtnGuiDi = atlasLoader2.findRegion("button_chat_up");
        btnRaise = new Button(new TextureRegionDrawable(rbtnGuiDi), null);
        btnRaise.setPosition(742.0F, 2.0F);
        btnRaise.addListener(new ChatClickListener(this));
        uiStage.addActor(btnRaise);
    }

}
