/*
 * Runs the client side of a four-seat card table. onBuild creates the entity systems, scene2d
 * widgets and sounds. onServerEvent turns each named server event into state changes and card,
 * money and result animations; onUpdate drives chat scrolling and the turn-timeout request;
 * drawContent renders the layers in a fixed order each frame. Seats are stored by absolute index
 * but drawn at a relative slot, (seat − dealerSeat + 4) % 4, and dealerSeat becomes the local seat
 * when the player sits between matches or a new match starts, so the seated local player occupies
 * slot 0. The local hand lives in myCards, the cards to beat in tableCards, and card actors in
 * handActors and tableCardActors keyed by card value, while the find* helpers search myCards by
 * residue (value % 13) and suit (value / 13) for computeHint and suggestCards. Menu, result board
 * and chat panel stay at scale zero and are shown or hidden by scene2d actions.
 */
package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valtavik.app.display.ScreenSize;
import com.game.ui.avatar.BoardListener;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.client.game.model.LogEntry;
import com.valtavik.core.CardFactory;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.valtavik.core.UserSession;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.SpeechBubble;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.ScaleComponent;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.game.client.ui.table.TalaCountdownTask;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.Board;
import com.game.ui.avatar.CardLayer;
import com.game.ui.avatar.ChoiceMode;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.FadeSystem;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.NumberRenderer;
import com.game.ui.avatar.PlayerTimerSystem;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.TimerSystem;
import com.game.ui.avatar.TweenSystem;
import com.valtavik.app.text.TextWrapper;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;
import com.valtavik.core.Layout;

public class TalaTableScreen extends LobbyScreen
{
    /**
     * Result badge entities collected by showSpecialResult and showRoundResult; resetTable empties
     * the list right after destroying the "animation" entity group.
     */
    private List<Entity> effectActors;
    /**
     * The local player's hand as card values. deal_card replaces it with a sorted copy of the
     * dealt cards, playCards removes cards as they leave the hand, and resetTable empties it;
     * every find* helper and calculateLeavePenalty read it.
     */
    private List<Integer> myCards;
    /**
     * Cards the local player must beat. The fight event fills it only when another seat plays
     * while the local player is seated. It is cleared when the local turn is a lead, on new_round
     * and on table reset, so an empty list means a free lead to suggestCards.
     */
    private List<Integer> tableCards;
    List<Integer> selectedCards;
    /**
     * Cards proposed to the local player. computeHint replaces the contents with the play it
     * finds, and a play rejected with reason 5 replaces them with the server's card_must_fight.
     */
    List<Integer> hintCards;
    /**
     * Absolute seat of the table host, -1 until one is known; setHost moves the isHost flag from
     * the old seat's PlayerComponent to the new one.
     */
    private int hostSeat;
    /**
     * Local absolute seat, -1 while only watching; most branches test mySeat != -1 before treating
     * slot 0 as the local hand.
     */
    int mySeat;
    /**
     * Absolute seat whose turn it is; onUpdate sends the timeout request only while this equals
     * mySeat.
     */
    private int fightTurn;
    /**
     * Reference seat for every relative slot. It starts at 0 and is set to mySeat when the player
     * sits outside a match or when a new match begins; each change is followed by
     * layoutSeatsInternal and layoutSeats so avatars, chairs and seat buttons match the new
     * mapping.
     */
    private int dealerSeat;
    /**
     * Seconds given to each turn; loadLoadingAssets sets it to 20 and setSeatTimer receives it
     * whenever a turn starts.
     */
    private int turnDuration;
    private int lastFightTurn;
    /**
     * Cards already placed on the table per relative slot; each new card lands 20 px further along
     * that slot's row. new_round zeroes indices 0 to 3 and resetTable zeroes the whole array.
     */
    private int[] discardCounts;
    Button startButton;
    TextButton playButton;
    TextButton skipButton;
    private Label countdownLabel;
    private Table skipNotice;
    private Table[] seatNotices;
    Image arrowImage;
    public Image beginImage;
    private Image controlBackground;
    private Sound playCardSound;
    private Sound startSound;
    private Sound sortSound;
    private Sound discardSound;
    private Sound loseSound;
    private Sound winSound;
    private Sound penaltySound;
    public Sound timerSound;
    /**
     * Seat the player asked for; it goes out with game.player_seat once a choose_seat reply
     * carries can_seat 1.
     */
    int joinSeat;
    /**
     * The one selection listener currently attached to cardSelector; setupInput and
     * setPassListener remove it before attaching a replacement, so two listeners are never active
     * at once.
     */
    private BoardListener suggestListener;
    TextButton standUpButton;
    TextButton chooseTableButton;
    TextButton logoutButton;
    TextButton closeMenuButton;
    Table menuTable;
    Table resultBoard;
    private Label resultName0;
    private Label resultName1;
    private Label resultName2;
    private Label resultName3;
    private Label resultMoney0;
    private Label resultMoney1;
    private Label resultMoney2;
    private Label resultMoney3;
    private Image menuBack;
    private boolean isPlaying;
    private ISFSArray playerStates;
    Button chatButton;
    Button sendButton;
    Button quitButton;
    Button closeChatButton;
    Table chatTable;
    private Table chatList;
    private ScrollPane chatScroll;
    TextField chatInput;
    /**
     * Seconds left before the chat ticker starts its next scroll step; onUpdate sets it to 3 after
     * each completed step.
     */
    private float messageDelay;
    /**
     * Time already spent in the current 0.5 s ticker scroll step.
     */
    private float messageElapsed;
    /**
     * Vertical distance in pixels between ticker lines, which is also the distance one scroll step
     * moves them.
     */
    private int chatLineSpacing;
    private int tableFee;
    private BitmapFont font;
    /**
     * Ticker lines with their draw positions; drawChatLines draws them, onUpdate scrolls them and
     * drops the oldest.
     */
    private Vector<LogEntry> chatHistory;
    /**
     * Wrapped messages waiting to enter the chat panel; onUpdate moves one per frame while the
     * panel is fully opaque.
     */
    private Vector<LogEntry> chatPending;
    /**
     * Messages shown in the chat panel, newest first; chatList is rebuilt from it each time one
     * arrives.
     */
    private Vector<LogEntry> chatVisible;
    /**
     * Per relative slot, the face-down card entity shown beside an opponent's avatar. playCards,
     * clearSeat, resetRound, both result methods and reset_match destroy it and null the slot.
     */
    private Entity[] seatCountdowns;
    /**
     * Per relative slot, the empty-chair sprite; addChair creates one only when the slot is null,
     * and the seating code destroys it when a player takes the slot.
     */
    private Entity[] chairActors;
    Button[] seatButtons;
    private Label[] seatCountLabels;
    private Label waitingLabel;
    /**
     * Cards left per relative slot, mirrored by seatCountLabels; set back to 13 on each deal and
     * round reset.
     */
    private int[] cardsLeft;
    private Sound dealSound;
    private Label resultNote0;
    private Label resultNote1;
    private Label resultNote2;
    private Label resultNote3;
    Button closeBoardButton;
    /**
     * Armed while the local turn clock runs; onUpdate clears it as it sends game.turn_time_out, so
     * the request goes out once per turn.
     */
    private boolean turnWarned;
    /**
     * True from the local deal until finish_match, finish_special or leaving the seat; onReady
     * uses it to warn about the leave penalty.
     */
    private boolean inGame;
    /**
     * Index of the last filled result row; fillResultRow increments it before writing, and
     * resetTable sets it back to -1.
     */
    private int resultIndex;
    private int minJoinRoom;
    private TextureRegion background;
    private NinePatch frame;
    LabelStyle labelStyle;
    private BackgroundRenderer backgroundRenderer;
    private AvatarRenderer userRenderer;
    private GameModel inputHandler;
    Board cardSelector;
    private CardLayer cardRenderer;
    private ActionLayer animationRenderer;
    private NumberRenderer numberRenderer;
    private Entity[] seatActors;
    /**
     * Local hand card actors keyed by card value, filled by dealCards and emptied card by card
     * through removeHandCard.
     */
    private WeakHashMap<Integer, Entity> handActors;
    /**
     * Card actors on the table keyed by card value; playCards dims the existing ones and adds the
     * new ones, and new_round destroys them all.
     */
    private WeakHashMap<Integer, Entity> tableCardActors;
    private final int MODE_NONE = 0;
    private final int MODE_ONE = 1;
    private final int MODE_TWO = 2;
    private String nickname;
    private String userId;
    private String avatarUrl;
    /**
     * Seconds for the pre-match countdown; buildConfirmDialog resets it to 15 before scheduling a
     * TalaCountdownTask once per second.
     */
    public int countdownSeconds;
    private boolean chatOpen;
    /**
     * System time of the last deal, or -1 when none is pending; drawContent stops the looping deal
     * sound once 1500 ms have passed and sets it back to -1.
     */
    private long lastDealTime;
    List<Integer> sortedCards;
    private AssetLoader assetLoader;

    /**
     * Only sets defaults and registers the two UI atlases with assetLoader. Collections, widgets,
     * systems and sounds are created in onBuild, so methods that touch them cannot run before it.
     */
    public TalaTableScreen(BaseGame screensize)
    {
        super(screensize);
        nickname = "";
        userId = "";
        avatarUrl = "";
        countdownSeconds = 15;
        chatLineSpacing = 30;
        chatOpen = false;
        lastDealTime = -1L;
        resultIndex = -1;
        sortedCards = new ArrayList<Integer>();
        assetLoader = new AssetLoader(GameAssets, new String[] {
            "data/casino/ui.pack", "data/casino/lobby.pack"
        });
    }

    /**
     * Adds a label at (60,10) with the room name, the fee shortened by formatMoney and the
     * currency; a fee of 2500 appears as "2.5K". Each call adds a new label to uiStage.
     */
    private void showTableFee()
    {
        LabelStyle labelstyle = new LabelStyle(font, Color.WHITE);
        Label label = new Label((new StringBuilder("Bàn ")).append(UserSession.roomName).append(": ").append(formatMoney((long)tableFee)).append(GameConfig.currency).toString(), labelstyle);
        label.setPosition(60F, 10F);
        uiStage.addActor(label);
    }

    /**
     * Places the four seat buttons at the positions of their relative slots, so they follow
     * dealerSeat.
     */
    private void layoutSeats()
    {
        for(int i = 0; i < 4; i++)
        {
            int k = 0;
            int j = 0;
            // Example with dealerSeat 2: seat 2 maps to slot 0 at (370,400), seat 3 to slot 1 at
            // (700,215), seat 0 to slot 2 at (372,11), and seat 1 to slot 3 at (32,215).
            switch((i - dealerSeat + 4) % 4)
            {
            case 0:
                j = 370;
                k = 400;
                break;

            case 1:
                j = 700;
                k = 215;
                break;

            case 2:
                j = 372;
                k = 11;
                break;

            case 3:
                j = 32;
                k = 215;
                break;
            }
            seatButtons[i].setPosition(j, k);
        }
    }

    /**
     * Builds the end-of-match panel on dialogStage: a background, a close button and three column
     * tables for names, money and notes, each with four rows and a header. It starts at scale 0,
     * which keeps it hidden until a finish handler tweens it to scale 1.
     */
    private void buildResultBoard()
    {
        float f;
        Table table;

        resultBoard = new Table();
        Image image = new Image(assetLoader.getRegion("board"));
        resultBoard.addActor(image);
        Image image1 = new Image(assetLoader.getRegion("tablenew2"));
        image1.setPosition(28F, 80F);
        resultBoard.addActor(image1);
        AtlasRegion textureregion = assetLoader.getRegion("close_messenger");
        closeBoardButton = new Button(new TextureRegionDrawable(textureregion), null);
        closeBoardButton.setPosition((image.getWidth() - closeBoardButton.getWidth()) + 10F, -5F);
        closeBoardButton.addListener(new CloseBoardListener(this));
        resultBoard.addActor(closeBoardButton);
        labelStyle = new LabelStyle();
        labelStyle.font = Fonts.getBodyFont();
        labelStyle.fontColor = Color.WHITE;
        // Half of the room left when the body font's cap height is taken from a 60 px band. Every
        // column is raised by it so the text sits centred; a cap height of 20 gives 20.
        f = (60F - Fonts.getBodyFont().getCapHeight()) / 2.0F;
        Table table_1 = new Table();
        // Align value 5 combines scene2d's center (1) and bottom (4) bits, so the rows pack
        // against the bottom of the 152 px bounds.
        table_1.align(5);
        table_1.setBounds(45F, 77F + f, 144F, 152F);
        resultName3 = new Label("", labelStyle);
        table_1.add(resultName3).padTop(30F);
        table_1.row();
        resultName2 = new Label("", labelStyle);
        table_1.add(resultName2).padTop(30F);
        table_1.row();
        resultName1 = new Label("", labelStyle);
        table_1.add(resultName1).padTop(30F);
        table_1.row();
        resultName0 = new Label("", labelStyle);
        table_1.add(resultName0).padTop(30F);
        table_1.row();
        // The header label is added last, so it forms the bottom row, with row 0 directly above it
        // and row 3 on top; fillResultRow fills rows from 0 upward.
        table_1.add(new Label("Người chơi", labelStyle)).padTop(30F);
        table = new Table();
        table.align(5);
        table.setBounds(190F, 77F + f, 80F, 152F);
        resultMoney3 = new Label("", labelStyle);
        table.add(resultMoney3).padTop(30F);
        table.row();
        resultMoney2 = new Label("", labelStyle);
        table.add(resultMoney2).padTop(30F);
        table.row();
        resultMoney1 = new Label("", labelStyle);
        table.add(resultMoney1).padTop(30F);
        table.row();
        resultMoney0 = new Label("", labelStyle);
        table.add(resultMoney0).padTop(30F);
        table.row();
        table.add(new Label("Tiền", labelStyle)).padTop(30F);
        Table table_2 = new Table();
        table_2.align(5);
        table_2.setBounds(285F, (f + 77F) - 2.5F, 260F, 152F);
        resultNote3 = new Label("", labelStyle);
        table_2.add(resultNote3).width(265F).height(45F);
        resultNote3.setWidth(265F);
        resultNote3.setAlignment(3);
        resultNote3.setWrap(true);
        table_2.row();
        resultNote2 = new Label("", labelStyle);
        table_2.add(resultNote2).width(265F).height(45F);
        resultNote2.setWidth(265F);
        resultNote2.setAlignment(3);
        resultNote2.setWrap(true);
        table_2.row();
        resultNote1 = new Label("", labelStyle);
        table_2.add(resultNote1).width(265F).height(45F);
        resultNote1.setWidth(265F);
        resultNote1.setAlignment(3);
        resultNote1.setWrap(true);
        table_2.row();
        resultNote0 = new Label("", labelStyle);
        table_2.add(resultNote0).width(265F).height(45F);
        resultNote0.setWidth(265F);
        resultNote0.setAlignment(3);
        resultNote0.setWrap(true);
        table_2.row();
        table_2.add(new Label("Ghi chú", labelStyle)).padTop(30F);
        resultBoard.addActor(table_1);
        resultBoard.addActor(table);
        resultBoard.addActor(table_2);
        dialogStage.addActor(resultBoard);
        // Centres a 500 × 332 area on the screen; the origin (220,166) is the point the open and
        // close scale tweens grow from and shrink toward.
        resultBoard.setPosition((ScreenSize.width - 500) / 2, (ScreenSize.height - 332) / 2);
        resultBoard.setTransform(true);
        resultBoard.setScale(0.0F);
        resultBoard.setOrigin(220F, 166F);
    }

    /**
     * Empties all twelve result labels before a new result is written, because fillResultRow only
     * writes rows for seats that still have an avatar.
     */
    private void clearResultLabels()
    {
        resultName0.setText("");
        resultName1.setText("");
        resultName2.setText("");
        resultName3.setText("");
        resultNote0.setText("");
        resultNote1.setText("");
        resultNote2.setText("");
        resultNote3.setText("");
        resultMoney0.setText("");
        resultMoney1.setText("");
        resultMoney2.setText("");
        resultMoney3.setText("");
    }

    /**
     * Builds the pop-up menu on dialogStage: a backing image and four text buttons stacked 60 px
     * apart from y 60, each with its own listener. It starts at scale 0, and onReady toggles it
     * open and closed.
     */
    private void buildMenu()
    {
        TextButtonStyle textbuttonstyle = new TextButtonStyle();
        menuTable = new Table();
        menuBack = new Image(assetLoader.getRegion("back_options_extend"));
        menuBack.setVisible(true);
        menuBack.setPosition(5F, 55F);
        menuTable.addActor(menuBack);
        textbuttonstyle.font = Fonts.getButtonFont();
        standUpButton = new TextButton("Đứng lên", textbuttonstyle);
        standUpButton.setPosition(5F, 60F);
        standUpButton.setBounds(5F, 60F, 200F, 60F);
        // Starts dimmed to alpha 0.2; each time onReady opens the menu, it sets full alpha when
        // the player is seated and 0.2 when not.
        standUpButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
        standUpButton.addListener(new StandUpListener(this));
        menuTable.addActor(standUpButton);
        chooseTableButton = new TextButton("Ra chọn bàn", textbuttonstyle);
        chooseTableButton.setPosition(5F, 120F);
        chooseTableButton.setBounds(5F, 120F, 200F, 60F);
        chooseTableButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        chooseTableButton.addListener(new ChooseTableListener(this));
        menuTable.addActor(chooseTableButton);
        logoutButton = new TextButton("Đăng xuất", textbuttonstyle);
        logoutButton.setPosition(5F, 180F);
        logoutButton.setBounds(5F, 180F, 200F, 60F);
        logoutButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        logoutButton.addListener(new LogoutListener(this));
        menuTable.addActor(logoutButton);
        closeMenuButton = new TextButton("Đóng", textbuttonstyle);
        closeMenuButton.setPosition(5F, 240F);
        closeMenuButton.setBounds(5F, 240F, 200F, 60F);
        closeMenuButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        closeMenuButton.addListener(new CloseMenuListener(this));
        menuTable.addActor(closeMenuButton);
        menuTable.setTransform(true);
        menuTable.setScale(0.0F);
        menuTable.setOrigin(5F, 30F);
        dialogStage.addActor(menuTable);
    }

    /**
     * Estimates, in multiples of tableFee, what the local player loses by leaving now; onReady
     * shows the figure. With a fee of 100 and five cards, one of them value 14 (residue 1, suit
     * 1), the base 5 × 100 plus (8 − 1 × 2) × 100 gives 1100 before the group checks.
     */
    private long calculateLeavePenalty()
    {
        long l = 0L + myCards.size() * tableFee;
        // Each residue-1 card adds 8, 6, 4 or 2 fees for suits 0 to 3.
        for(int i = 0; i < myCards.size(); i++)
            if(myCards.get(i).intValue() % 13 == 1)
                l += (long)((8 - (myCards.get(i).intValue() / 13) * 2) * tableFee);

        // A four of a kind adds 12 fees. Four consecutive pairs add 16, or else three consecutive
        // pairs add 10, so the two pair bonuses are never combined.
        if(findFourOfKind(-1, false) != null)
            l += (long)(tableFee * 12);
        if(findConsecutivePairs(4, 2, -1) != null)
            l += (long)(tableFee * 16);
        else
        if(findConsecutivePairs(3, 2, -1) != null)
            l += (long)(tableFee * 10);
        // A full 13-card hand adds another 13 fees.
        if(myCards.size() == 13)
            l += (long)(tableFee * 13);
        // Holding card value 41 adds 26 fees when cardsLeft is 13 for every occupied seat, and
        // otherwise one more fee per card in hand.
        if(containsSpecialCard(myCards))
        {
            boolean flag = true;
            for(int j = 0; j < 4; j++)
                if(seatActors[j] != null)
                {
                    // seatActors is indexed by absolute seat but cardsLeft by relative slot, hence
                    // the conversion.
                    int k = (j - dealerSeat + 4) % 4;
                    if(cardsLeft[k] != 13)
                        flag = false;
                }

            if(flag)
                return l + tableFee * 26;
            return l + myCards.size() * tableFee;
        }
        return l;
    }

    /**
     * Shortens s to fit f pixels in the given font and appends "..." when anything was cut. Each
     * growing prefix is measured against f minus the width of "...". A text that fits in f but not
     * in that smaller width is therefore still cut, and empty input returns an empty string.
     */
    private String truncateText(String s, BitmapFont bitmapfont, float f)
    {
        char ac[] = s.toCharArray();
        String s1 = "";
        String s2 = "";
        float f1 = bitmapfont.getBounds("...").width;
        for(int i = 0; i < ac.length; i++)
        {
            s2 = (new StringBuilder(String.valueOf(s2))).append(ac[i]).toString();
            if(bitmapfont.getBounds(s2).width > f - f1)
                break;
            s1 = (new StringBuilder(String.valueOf(s1))).append(ac[i]).toString();
        }

        // A length difference shows that the loop stopped early.
        if(s1.length() != s.length())
            s1 = (new StringBuilder(String.valueOf(s1))).append("...").toString();
        return s1;
    }

    /**
     * Searches myCards for i consecutive pairs (2*i cards). The first card must not be residue 1
     * and must have a residue of at least j. A pair needs two suits, and each next pair is one
     * residue higher, with residue 12 followed by residue 0. Each start card scans the hand once,
     * left to right, so the result depends on myCards order. Returns null when nothing fits.
     */
    private List<Integer> findConsecutivePairs(int i, int j, int k)
    {
        List<Integer> list = new ArrayList<Integer>();
        // A hand smaller than 2 × i cards cannot hold the pairs, so null is returned at once.
        if(myCards.size() >= i * 2)
        {
            for(int l = 0; l < myCards.size(); l++)
            {
                // Start cards need a residue of at least j and not 1; residue 0 therefore starts a
                // run only when j is 0.
                if(myCards.get(l).intValue() % 13 == 1 || myCards.get(l).intValue() % 13 < j)
                    continue;
                if(list != null && list.size() > 0)
                    list.clear();
                // A start at residue 12 is skipped, though 12 can still appear inside a run that
                // wraps to 0.
                if(myCards.get(l).intValue() % 13 > 11)
                    continue;
                list.add(myCards.get(l));
                for(int i1 = 0; i1 < myCards.size(); i1++)
                {
                    // An odd size means the last pair lacks its second card, which must share its
                    // residue and differ in suit. With an even size the next card must be one
                    // residue higher, 12 to 0 included, and never residue 1.
                    if(list.size() % 2 == 1)
                    {
                        if(myCards.get(i1).intValue() % 13 == list.get(list.size() - 1).intValue() % 13 && myCards.get(i1).intValue() / 13 != list.get(list.size() - 1).intValue() / 13)
                            list.add(myCards.get(i1));
                    } else
                    if(myCards.get(i1).intValue() % 13 != 1 && (myCards.get(i1).intValue() % 13 == 0 && list.get(list.size() - 1).intValue() % 13 == 12 || myCards.get(i1).intValue() % 13 - 1 == list.get(list.size() - 1).intValue() % 13))
                        list.add(myCards.get(i1));
                    if(list.size() == i * 2)
                    {
                        // A run starting above residue j is returned at once. A run starting
                        // exactly at j is returned only when one of its last two cards has suit 0,
                        // or when k is -1 to waive that test. Example: hand 3, 16, 4, 17, 5, 18
                        // with i = 3 and j = 2 collects all six from card 3 and starts at residue
                        // 3, so it is returned.
                        if(list.get(0).intValue() % 13 != j)
                            return list;
                        if(list.get(list.size() - 1).intValue() / 13 == 0 || list.get(list.size() - 2).intValue() / 13 == 0 || k == -1)
                            return list;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks for i cards of consecutive residues that beat a run of the same length ending at
     * residue k in suit l; j is the lowest residue a run may start at. Each start card scans the
     * hand once, left to right, so a hand sorted as deal_card sorts it lets one pass find a run.
     * Returns null when none fits.
     */
    private List<Integer> findRun(int i, int j, int k, int l)
    {
        List<Integer> list = new ArrayList<Integer>();
        if(myCards.size() >= i)
        {
            for(int i1 = 0; i1 < myCards.size(); i1++)
            {
                if(list != null && list.size() > 0)
                    list.clear();
                // Start cards below residue j are skipped.
                if(myCards.get(i1).intValue() % 13 < j)
                    continue;
                list.add(myCards.get(i1));
                for(int j1 = 0; j1 < myCards.size(); j1++)
                {
                    // Residue 1 never extends a run, and residue 0 can only follow 12.
                    if(myCards.get(j1).intValue() % 13 == 1)
                        continue;
                    if(i1 != j1)
                    {
                        if(myCards.get(j1).intValue() % 13 == 0 && list.get(list.size() - 1).intValue() % 13 == 12)
                            list.add(myCards.get(j1));
                        else
                        if(list.get(list.size() - 1).intValue() % 13 + 1 == myCards.get(j1).intValue() % 13)
                            list.add(myCards.get(j1));
                    }
                    // Once i cards are collected, a top card of the table's top residue wins only
                    // in a lower suit; otherwise it is dropped and the scan keeps looking for
                    // another card of that residue. A top of residue 0 or above k wins outright.
                    // Example: table top residue 5, hand 4, 5, 6, j = 3 returns [4, 5, 6].
                    if(list.size() == i)
                    {
                        if(list.get(list.size() - 1).intValue() % 13 == k)
                        {
                            if(list.get(list.size() - 1).intValue() / 13 < l)
                                return list;
                            list.remove(list.size() - 1);
                        } else
                        if(list.get(list.size() - 1).intValue() % 13 == 0 || list.get(list.size() - 1).intValue() % 13 > k)
                            return list;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Completes a run from the selected cards: it sorts them, requires neighbours to be
     * consecutive, then adds hand cards until the run has i cards, or, with i = -1, accepts any
     * run of three or more. j is a card value; when it equals the lowest or highest selected card,
     * the run grows only downward or upward from it. Returns null when no run of the needed size
     * forms.
     */
    private List<Integer> findSequence(List<Integer> list, int i, int j)
    {
        List<Integer> list1 = new ArrayList<Integer>();
        // sortCards orders by rank with residue 2 lowest and residue 1 highest, so the first and
        // last elements are the run's ends.
        List<Integer> list2 = sortCards(list);
        for(int k = 0; k < list2.size(); k++)
            list1.add(list2.get(k));
        // Neighbours in the sorted selection must differ by exactly one residue, or run from 12 to
        // 0 at the top; any other gap rejects the selection.
        for(int l = 0; l < list1.size() - 1; l++)
            if(Math.abs(list1.get(l).intValue() % 13 - list1.get(l + 1).intValue() % 13) != 1 && (list1.get(l).intValue() % 13 != 12 || list1.get(l + 1).intValue() % 13 != 0 || l + 1 != list1.size() - 1))
            {
                list1 = null;
                return list1;
            }

        // A top card of residue 0 cannot extend upward, so the run is accepted as it stands when
        // its size already fits.
        if(list1.get(list1.size() - 1).intValue() % 13 == 0 && (list1.size() >= 3 && i == -1 || list1.size() == i))
            return list1;
        // Two selected cards whose residues differ by 12 are residues 12 and 0. For a three-card
        // request the first residue-11 card in the hand is added below them.
        if(list2.size() == 2 && i == 3 && Math.abs(list1.get(0).intValue() % 13 - list1.get(1).intValue() % 13) == 12)
        {
            for(int i1 = 0; i1 < myCards.size(); i1++)
            {
                if(myCards.get(i1).intValue() % 13 != 11)
                    continue;
                list1.add(myCards.get(i1));
                return list1;
            }
        }
        for(int j1 = 0; j1 < myCards.size(); j1++)
        {
            // Cards with the current top residue, and residue-1 cards, are skipped.
            if(myCards.get(j1).intValue() % 13 == list1.get(list1.size() - 1).intValue() % 13 || myCards.get(j1).intValue() % 13 == 1)
                continue;
            if(myCards.get(j1).intValue() % 13 == 0)
            {
                if(list1.get(list1.size() - 1).intValue() % 13 == 12)
                    list1.add(myCards.get(j1));
            } else
            if(j == list1.get(0).intValue() && list1.size() > 1)
            {
                if(list1.get(0).intValue() % 13 - 1 == myCards.get(j1).intValue() % 13)
                    list1.add(myCards.get(j1));
            } else
            if(j == list1.get(list1.size() - 1).intValue() && list1.size() > 1)
            {
                if(list1.get(list1.size() - 1).intValue() % 13 + 1 == myCards.get(j1).intValue() % 13)
                    list1.add(myCards.get(j1));
            } else
            if((list1.get(list1.size() - 1).intValue() % 13 + 1 == myCards.get(j1).intValue() % 13 && myCards.get(j1).intValue() % 13 > list1.get(0).intValue() % 13) || (list1.get(0).intValue() % 13 - 1 == myCards.get(j1).intValue() % 13 && myCards.get(j1).intValue() % 13 < list1.get(list1.size() - 1).intValue() % 13))
                list1.add(myCards.get(j1));
            // Re-sorting after each addition keeps the first and last elements as the run's ends
            // for the next comparison.
            list1 = sortCards(list1);
            if(list1.size() == i)
                return list1;
        }

        // With i = -1 any run of three or more is returned; a fixed size that was not reached
        // gives null.
        return i != -1 || list1.size() < 3 ? null : list1;
    }

    /**
     * Restarts seat i's turn clock at j; 0 stops it. A positive time on the local seat arms
     * turnWarned, so onUpdate sends exactly one timeout when the clock runs out; 0 disarms it.
     */
    private void setSeatTimer(int i, int j)
    {
        if(seatActors[i] != null)
        {
            PlayerComponent player = seatActors[i].getComponent(PlayerComponent.class);
            if(player != null)
            {
                // Resetting the elapsed time restarts the clock even when the same duration is set
                // again.
                player.timerElapsed = 0.0F;
                player.timerDuration = j;
                if(i == mySeat)
                    turnWarned = j > 0;
            }
        }
    }

    /**
     * Handles update_money. It plays discardSound, stores the new total for seat i, and floats the
     * signed delta from the seat's relative slot: 90 px down, or 55 px up at slot 2, over 0.2 s,
     * then fadeText fades it.
     */
    private void showMoneyFloat(int i, long l, long l1)
    {
        // With i = -1 the money update is skipped, but j still maps to a slot, for example slot 3
        // when dealerSeat is 0, so the number is drawn there.
        int j = (i - dealerSeat + 4) % 4;
        if(GameConfig.soundEnabled)
            discardSound.play();
        if(i != -1 && seatActors[i] != null)
            setSeatMoney(i, l);
        String s;
        // Positive deltas get a "+" prefix and the yellow number set; zero and negative deltas use
        // the dark set, so 500 shows "+500" and -500 shows "-500".
        if(l1 > 0L)
            s = (new StringBuilder("+")).append(String.valueOf(l1)).toString();
        else
            s = String.valueOf(l1);
        String s1;
        if(l1 > 0L)
            s1 = "yellow_number";
        else
            s1 = "dark_number";
        // At slot 0 the anchor depends on who sits there: (46,420) when it is the local player,
        // (480,435) when it is another player.
        if(j == 0)
        {
            Entity entity;
            if(dealerSeat == mySeat)
                entity = CardFactory.createNumber(EngineContext, 46F, 420F, 3F, s, s1, Align.CENTER);
            else
                entity = CardFactory.createNumber(EngineContext, 480F, 435F, 3F, s, s1, Align.CENTER);
            PositionComponent position = entity.getComponent(PositionComponent.class);
            Tweens.tweenMove(entity, position.x, position.y, 0.0F, -90F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);
            Tweens.fadeText(entity, 1.0F, -1F, 2.0F, 0.5F, Easing.Linear);
            entity.show();
        } else
        if(j == 1)
        {
            Entity entity1;
            // Positive deltas of 1000 or more on the side slots are pinned to the screen edge
            // instead of centred; negative deltas pass the l1 < 1000 test and stay centred.
            if(l1 < 1000L)
                entity1 = CardFactory.createNumber(EngineContext, 746F, 240F, 3F, s, s1, Align.CENTER);
            else
                entity1 = CardFactory.createNumber(EngineContext, ScreenSize.width - 10, 240F, 3F, s, s1, Align.RIGHT);
            PositionComponent position1 = entity1.getComponent(PositionComponent.class);
            Tweens.tweenMove(entity1, position1.x, position1.y, 0.0F, -90F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);
            Tweens.fadeText(entity1, 1.0F, -1F, 2.0F, 0.5F, Easing.Linear);
            entity1.show();
        } else
        if(j == 2)
        {
            Entity entity2 = CardFactory.createNumber(EngineContext, 480F, 43F, 3F, s, s1, Align.CENTER);
            PositionComponent position2 = entity2.getComponent(PositionComponent.class);
            Tweens.tweenMove(entity2, position2.x, position2.y, 0.0F, 55F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);
            Tweens.fadeText(entity2, 1.0F, -1F, 2.0F, 0.5F, Easing.Linear);
            entity2.show();
        } else
        if(j == 3)
        {
            Entity entity3;
            if(l1 < 1000L)
                entity3 = CardFactory.createNumber(EngineContext, 56F, 240F, 3F, s, s1, Align.CENTER);
            else
                entity3 = CardFactory.createNumber(EngineContext, 10F, 240F, 3F, s, s1, Align.LEFT);
            PositionComponent position3 = entity3.getComponent(PositionComponent.class);
            Tweens.tweenMove(entity3, position3.x, position3.y, 0.0F, -90F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);
            Tweens.fadeText(entity3, 1.0F, -1F, 2.0F, 0.5F, Easing.Linear);
            entity3.show();
        }
    }

    /**
     * Shows one seat's result after finish_special. It clears the seat's turn UI, sets its total
     * money to l1, fades a losing avatar to alpha 0.2, pops a small badge from scale 0 with an
     * elastic ease, and floats the money change. j is the finish type; for the local player a
     * large badge and a glow are also centred on screen.
     */
    private void showSpecialResult(int i, long l, long l1, int j)
    {
        arrowImage.setVisible(false);
        int k = (i - dealerSeat + 4) % 4;
        seatCountLabels[k].setVisible(false);
        if(seatCountdowns[k] != null)
        {
            seatCountdowns[k].destroy();
            seatCountdowns[k] = null;
        }
        setSeatTimer(i, 0);
        setSeatMoney(i, l1);
        // Losing seats stay dimmed until resetRound restores alpha 1.
        if(seatActors[i] != null && l < 0L)
            seatActors[i].getComponent(AlphaComponent.class).alpha = 0.2F;
        String s = "";
        float f;
        float f1;
        if(k == 0)
        {
            f = mySeat == dealerSeat ? -4F : 416F;
            f1 = 370F;
        } else
        if(k == 1)
        {
            f1 = 205F;
            f = 696F;
        } else
        if(k == 2)
        {
            f1 = 20F;
            f = 416F;
        } else
        if(k == 3)
        {
            f1 = 205F;
            f = 6F;
        } else
        {
            f1 = 0.0F;
            f = 0.0F;
        }
        // Winners get a small badge chosen by finish type, with types 3 and 6 sharing one; a
        // negative change selects the loss badge and penaltySound. A change of exactly 0 leaves s
        // empty.
        if(l > 0L)
        {
            if(GameConfig.soundEnabled && i == mySeat)
                winSound.play();
            if(j != 3 && j != 6)
            {
                if(j == 2)
                    s = "5doithong_small";
                else
                if(j == 4)
                    s = "3doithong_small";
                else
                if(j == 5)
                    s = "6_doi_small";
                else
                if(j == 1)
                    s = "sanhrong_small";
                else
                if(j == 7)
                    s = "cung_mau_small";
            } else
            {
                s = "tuquy_small";
            }
        } else
        if(l < 0L)
        {
            if(GameConfig.soundEnabled && i == mySeat)
                penaltySound.play();
            s = "thuatrang_small";
        }
        // The loss badge is shifted 10 px right and the others 20 px down from the slot anchor.
        Entity entity = CardFactory.createAnimation(engineContext, (s.equals("thuatrang_small") ? 10 : 0) + f, f1 - (!s.equals("thuatrang_small") ? 20 : 0), s, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1.0F, 4F);
        ScaleComponent scalecomponent = entity.getComponent(ScaleComponent.class);
        scalecomponent.scale = 0.0F;
        Tweens.tweenScale(entity, scalecomponent.scale, 0.9F, 0.0F, 1.0F, Easing.EaseOutElastic);
        entity.show();
        effectActors.add(entity);
        showMoneyDelta(k, l, l > 0L ? (new StringBuilder("+")).append(String.valueOf(l)).toString() : String.valueOf(l));
        // The large badge sits at the screen centre minus (175,100), and its glow sits 87 px right
        // and 45 px lower on layer ACTOR_1 instead of ACTOR_3. Any change that is not positive
        // uses the loss art here.
        if(k == 0 && mySeat == dealerSeat)
        {
            if(l > 0L)
            {
                if(j != 3 && j != 6)
                {
                    if(j == 2)
                        s = "5doithong_big";
                    else
                    if(j == 4)
                        s = "3doithong_big";
                    else
                    if(j == 5)
                        s = "6_doi";
                    else
                    if(j == 1)
                        s = "sanhrong_big";
                    else
                    if(j == 7)
                        s = "cung_mau";
                } else
                {
                    s = "tuquy_big";
                }
            } else
            {
                s = "thuatrang_big";
            }
            Entity entity1 = CardFactory.createAnimation(engineContext, ScreenSize.width / 2 - 175, ScreenSize.height / 2 - 100, s, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1.0F, 4F);
            ScaleComponent scalecomponent1 = entity1.getComponent(ScaleComponent.class);
            scalecomponent1.scale = 0.0F;
            Tweens.tweenScale(entity1, scalecomponent1.scale, 1.0F, 0.0F, 1.0F, Easing.EaseOutElastic);
            entity1.show();
            effectActors.add(entity1);
            Entity entity2 = CardFactory.createAnimation(engineContext, (ScreenSize.width / 2 - 175) + 87, (ScreenSize.height / 2 - 100) - 45, l > 0L ? "light_back" : "dark_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 1.0F, 4F);
            ScaleComponent scalecomponent2 = entity2.getComponent(ScaleComponent.class);
            scalecomponent2.scale = 0.0F;
            Tweens.tweenScale(entity2, scalecomponent2.scale, 1.0F, 0.0F, 1.0F, Easing.EaseOutElastic);
            entity2.show();
        }
    }

    /**
     * Shows one seat's result after finish_match. It clears the turn UI, sets total money to l1,
     * dims a loser, pops a win or loss badge at the seat's relative slot, and floats the change.
     * list holds the seat's remaining cards; for other players they are laid face up near the seat
     * with a count notice. j is 0 when all 13 cards remain, which picks the heavier loss badge and
     * penaltySound.
     */
    private void showRoundResult(int i, long l, long l1, List<Integer> list, int j)
    {
        int i1 = 0;
        arrowImage.setVisible(false);
        int k = (i - dealerSeat + 4) % 4;
        seatCountLabels[k].setVisible(false);
        if(seatCountdowns[k] != null)
        {
            seatCountdowns[k].destroy();
            seatCountdowns[k] = null;
        }
        setSeatTimer(i, 0);
        setSeatMoney(i, l1);
        float f1 = 0.0F;
        String s = "";
        float f;
        if(k == 0)
        {
            if(mySeat == dealerSeat)
            {
                f1 = 370F;
                f = 10F;
            } else
            {
                f1 = 390F;
                f = 430F;
            }
        } else
        if(k == 1)
        {
            f1 = 210F;
            f = 710F;
        } else
        if(k == 2)
        {
            // At slot 2 the badge moves right of centre when cards are shown, because showing them
            // also slides the avatar to width/2 + 80.
            f = list.size() > 0 ? ScreenSize.width / 2 + 80 + 36 - 36 : 430F;
            f1 = 10F;
        } else
        if(k == 3)
        {
            f1 = 210F;
            f = 20F;
        } else
        {
            f = 0.0F;
        }
        if(l > 0L)
        {
            if(GameConfig.soundEnabled && i == mySeat)
                winSound.play();
            s = "thang_small";
        } else
        if(l < 0L)
        {
            // j chooses between the full-hand loss badge with penaltySound and the ordinary loss
            // badge with loseSound.
            if(j == 0)
            {
                s = "thuacong_small";
                if(GameConfig.soundEnabled && i == mySeat)
                    penaltySound.play();
            } else
            {
                s = "thua_small";
                if(GameConfig.soundEnabled && i == mySeat)
                    loseSound.play();
            }
        }
        if(seatActors[i] != null && l < 0L)
            seatActors[i].getComponent(AlphaComponent.class).alpha = 0.2F;
        // The ordinary win and loss badges are shifted 22 px left of the slot anchor.
        Entity entity = CardFactory.createAnimation(engineContext, f - (!s.equals("thang_small") && !s.equals("thua_small") ? 0 : 22), f1, s, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1.0F, 5F);
        ScaleComponent scalecomponent = entity.getComponent(ScaleComponent.class);
        scalecomponent.scale = 0.0F;
        Tweens.tweenScale(entity, scalecomponent.scale, 0.9F, 0.0F, 1.0F, Easing.EaseOutElastic);
        entity.show();
        effectActors.add(entity);
        showMoneyDelta(k, l, l > 0L ? (new StringBuilder("+")).append(String.valueOf(l)).toString() : String.valueOf(l));
        int j1 = 0;
        // For the local player the large badge is centred using its pixel size j1 × i1; a 231 × 92
        // badge on an 800 × 480 screen lands at (285,194). The glow behind it is offset 88 px left
        // and down from the centre.
        if(k == 0 && l != 0L && mySeat == dealerSeat)
        {
            if(l > 0L)
            {
                s = "thang";
                j1 = 231;
                i1 = 92;
            } else
            if(l < 0L)
            {
                if(j == 0)
                {
                    s = "thuacong_big";
                    j1 = 356;
                    i1 = 71;
                } else
                {
                    s = "thua";
                    j1 = 236;
                    i1 = 94;
                }
            } else
            {
                i1 = 0;
            }
            Entity entity1 = CardFactory.createAnimation(engineContext, ScreenSize.width / 2 - j1 / 2, ScreenSize.height / 2 - i1 / 2, s, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1.0F, 3F);
            ScaleComponent scalecomponent1 = entity1.getComponent(ScaleComponent.class);
            scalecomponent1.scale = 0.0F;
            Tweens.tweenScale(entity1, scalecomponent1.scale, 1.0F, 0.0F, 1.0F, Easing.EaseOutElastic);
            entity1.show();
            effectActors.add(entity1);
            Entity entity2 = CardFactory.createAnimation(engineContext, ScreenSize.width / 2 - 88, ScreenSize.height / 2 - 88, l > 0L ? "light_back" : "dark_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 1.0F, 3F);
            ScaleComponent scalecomponent2 = entity2.getComponent(ScaleComponent.class);
            scalecomponent2.scale = 0.0F;
            Tweens.tweenScale(entity2, scalecomponent2.scale, 1.0F, 0.0F, 1.0F, Easing.EaseOutElastic);
            entity2.show();
        }
        // Remaining cards are laid out only for other players' seats.
        if(list.size() > 0 && i != mySeat)
        {
            if(k == 0)
            {
                for(int k1 = 0; k1 < list.size(); k1++)
                {
                    Entity entity3 = CardFactory.createCard(EngineContext, 340F, 425F, list.get(k1).intValue(), false, -1F, 0.7F, CardAnimation.BAI_DANH);
                    PositionComponent position = entity3.getComponent(PositionComponent.class);
                    // Slot 0 lays the cards right to left, each 20 px left of the previous from
                    // width/2 + 5, then slides the avatar to x = width/2 + 80.
                    Tweens.tweenMove(entity3, position.x, position.y, ScreenSize.width / 2 + 5 - k1 * 20 - position.x, 425F - position.y - 37F, 0.0F, 0.0F, 0.1F, 0.1F, Easing.Linear, Easing.Linear);
                    entity3.show();
                }
                PositionComponent seatPosition = seatActors[i].getComponent(PositionComponent.class);
                Tweens.tweenMove(seatActors[i], seatPosition.x, seatPosition.y, ScreenSize.width / 2 + 80 - seatPosition.x, 0.0F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);

            } else
            if(k == 1)
            {
                for(int l1_ = 0; l1_ < list.size(); l1_++)
                {
                    Entity entity4 = CardFactory.createCard(EngineContext, 650F, 180F, list.get(l1_).intValue(), false, -1F, 0.7F, CardAnimation.BAI_DANH);
                    PositionComponent position1 = entity4.getComponent(PositionComponent.class);
                    // Side slots stack the cards 25 px apart, starting lower for short lists at y
                    // = (13 − n) × 20 / 2 + 50 + index × 25, so three cards land at 150, 175 and
                    // 200.
                    Tweens.tweenMove(entity4, position1.x, position1.y, 630F - position1.x, (13 - list.size()) * 20 / 2 + 50 - position1.y + l1_ * 25, 0.0F, 0.0F, 0.1F, 0.1F, Easing.Linear, Easing.Linear);
                    entity4.show();
                }

            } else
            if(k == 2)
            {
                for(int i2 = 0; i2 < list.size(); i2++)
                {
                    Entity entity5 = CardFactory.createCard(EngineContext, 340F, 5F, list.get(i2).intValue(), false, -1F, 0.7F, CardAnimation.BAI_DANH);
                    PositionComponent position2 = entity5.getComponent(PositionComponent.class);
                    Tweens.tweenMove(entity5, position2.x, position2.y, ScreenSize.width / 2 + 5 - i2 * 20 - position2.x, -4F - position2.y, 0.0F, 0.0F, 0.1F, 0.1F, Easing.Linear, Easing.Linear);
                    entity5.show();
                }
                PositionComponent seatPosition = seatActors[i].getComponent(PositionComponent.class);
                Tweens.tweenMove(seatActors[i], seatPosition.x, seatPosition.y, ScreenSize.width / 2 + 80 - seatPosition.x, 0.0F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);

            } else
            if(k == 3)
            {
                for(int j2 = 0; j2 < list.size(); j2++)
                {
                    Entity entity6 = CardFactory.createCard(EngineContext, 60F, 180F, list.get(j2).intValue(), false, -1F, 0.7F, CardAnimation.BAI_DANH);
                    PositionComponent position3 = entity6.getComponent(PositionComponent.class);
                    Tweens.tweenMove(entity6, position3.x, position3.y, 90F - position3.x, (13 - list.size()) * 20 / 2 + 50 - position3.y + j2 * 25, 0.0F, 0.0F, 0.1F, 0.1F, Easing.Linear, Easing.Linear);
                    entity6.show();
                }

            }
            showCardCountNotice(i, list.size());
        }
    }

    /**
     * Floats a prepared money string s at relative slot i with no sound and no money update. The
     * sign of l picks the yellow or dark set, and a magnitude of 1000 or more pins side slots and
     * the local slot to the screen edge; -2500 at slot 3 is left-aligned at x 10.
     */
    private void showMoneyDelta(int i, long l, String s)
    {
        String s2;
        if(l > 0L)
            s2 = "yellow_number";
        else
            s2 = "dark_number";
        if(i == 0)
        {
            Entity entity;
            if(mySeat == dealerSeat)
            {
                if(Math.abs(l) < 1000L)
                    entity = CardFactory.createNumber(EngineContext, 46F, 420F, 3F, s, s2, Align.CENTER);
                else
                    entity = CardFactory.createNumber(EngineContext, 10F, 420F, 3F, s, s2, Align.LEFT);
            } else
            {
                entity = CardFactory.createNumber(EngineContext, 480F, 420F, 3F, s, s2, Align.CENTER);
            }
            PositionComponent position = entity.getComponent(PositionComponent.class);
            if(position != null && entity != null)
            {
                Tweens.tweenMove(entity, position.x, position.y, 0.0F, -90F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);
                Tweens.fadeText(entity, 1.0F, -1F, 2.0F, 0.5F, Easing.Linear);
                entity.show();
            }
        } else
        if(i == 1)
        {
            Entity entity1;
            if(Math.abs(l) < 1000L)
                entity1 = CardFactory.createNumber(EngineContext, 746F, 240F, 3F, s, s2, Align.CENTER);
            else
                entity1 = CardFactory.createNumber(EngineContext, ScreenSize.width - 10, 240F, 3F, s, s2, Align.RIGHT);
            PositionComponent position1 = entity1.getComponent(PositionComponent.class);
            Tweens.tweenMove(entity1, position1.x, position1.y, 0.0F, -90F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);
            Tweens.fadeText(entity1, 1.0F, -1F, 2.0F, 0.5F, Easing.Linear);
            entity1.show();
        } else
        if(i == 2)
        {
            Entity entity2 = CardFactory.createNumber(EngineContext, 480F, 43F, 3F, s, s2, Align.CENTER);
            PositionComponent position2 = entity2.getComponent(PositionComponent.class);
            Tweens.tweenMove(entity2, position2.x, position2.y, 0.0F, 55F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);
            Tweens.fadeText(entity2, 1.0F, -1F, 2.0F, 0.5F, Easing.Linear);
            entity2.show();
        } else
        if(i == 3)
        {
            Entity entity3;
            if(Math.abs(l) < 1000L)
                entity3 = CardFactory.createNumber(EngineContext, 56F, 240F, 3F, s, s2, Align.CENTER);
            else
                entity3 = CardFactory.createNumber(EngineContext, 10F, 240F, 3F, s, s2, Align.LEFT);
            PositionComponent position3 = entity3.getComponent(PositionComponent.class);
            Tweens.tweenMove(entity3, position3.x, position3.y, 0.0F, -90F, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);
            Tweens.fadeText(entity3, 1.0F, -1F, 2.0F, 0.5F, Easing.Linear);
            entity3.show();
        }
    }

    /**
     * Moves the host mark to seat i; flag is the server's is_playing.
     */
    private void setHost(int i, boolean flag)
    {
        int j = 0;
        if(hostSeat >= 0 && seatActors[hostSeat] != null && seatActors[hostSeat].getComponent(PlayerComponent.class) != null)
            seatActors[hostSeat].getComponent(PlayerComponent.class).isHost = false;
        hostSeat = i;
        if(seatActors[hostSeat] != null && seatActors[hostSeat].getComponent(PlayerComponent.class) != null)
            seatActors[hostSeat].getComponent(PlayerComponent.class).isHost = true;
        // A local player who becomes host outside a match gets a full reset of round, table and
        // sounds, and the begin countdown is cancelled.
        if(!flag && mySeat == hostSeat)
        {
            buildAskResetDialog();
            beginImage.setVisible(false);
            countdownLabel.clearActions();
        }
        // The lock control is shown only to a seated local host outside a match while the invite
        // button is visible.
        if(!flag && inviteButton.isVisible() && mySeat >= 0 && mySeat == hostSeat)
            setLockVisible(true);
        else
            setLockVisible(false);
        for(int k = 0; k < seatActors.length; k++)
            if(seatActors[k] != null)
                j++;

        // The start button appears for a local host outside a match with at least two occupied
        // seats; nothing here hides it in the other cases.
        if(!flag && hostSeat >= 0 && mySeat == hostSeat && j > 1)
            startButton.setVisible(true);
    }

    /**
     * Writes the next result row: the name truncated to 130 px, the money change with currency,
     * and a note. resultIndex is reset only by resetTable, so rows fill in call order since the
     * last reset, and calls past the fourth row write nothing.
     */
    private void fillResultRow(PlayerComponent player, int i, long l, int j, List<Integer> list, List<Integer> list1, List<Integer> list2, boolean flag, String s)
    {
        resultIndex++;
        new String();
        Color color = Color.WHITE;
        BitmapFont bitmapfont = Fonts.getSmallFont();
        // The local player's row is yellow, the others white.
        if(i == mySeat && mySeat != -1)
            color = Color.YELLOW;
        String s2;
        // A positive change gets the short win note. Otherwise the note starts with the
        // remaining-card count and adds one clause per non-empty list: the size of list, the size
        // of list2 divided by 4, the size of list1 divided by 2, plus one clause when flag is set.
        if(l > 0L)
        {
            s2 = "Thắng";
        } else
        {
            s2 = (new StringBuilder("Còn ")).append(j).append(" lá").toString();
            if(list != null && list.size() > 0)
                s2 = (new StringBuilder(String.valueOf(s2))).append(", thối ").append(list.size()).append(" heo").toString();
            if(flag)
                s2 = (new StringBuilder(String.valueOf(s2))).append(", thối 3 bích").toString();
            if(list2 != null && list2.size() > 0)
                s2 = (new StringBuilder(String.valueOf(s2))).append(", thối ").append(list2.size() / 4).append(" tứ quý").toString();
            if(list1 != null && list1.size() > 0)
                s2 = (new StringBuilder(String.valueOf(s2))).append(", thối ").append(list1.size() / 2).append(" đôi thông").toString();
        }
        // A non-empty server note s is appended after a full stop.
        if(s != null && !s.equals(""))
            s2 = (new StringBuilder(String.valueOf(s2))).append(". ").append(s).toString();
        if(resultIndex == 0)
        {
            resultName0.setText(truncateText(player.name, bitmapfont, 130F));
            resultMoney0.setText((new StringBuilder(String.valueOf(l))).append(GameConfig.currency).toString());
            resultNote0.setText(s2);
            resultName0.pack();
            resultMoney0.pack();
            resultNote0.pack();
            resultName0.setColor(color);
            resultMoney0.setColor(color);
            resultNote0.setColor(color);
        } else
        if(resultIndex == 1)
        {
            resultName1.setText(truncateText(player.name, bitmapfont, 130F));
            resultMoney1.setText((new StringBuilder(String.valueOf(l))).append(GameConfig.currency).toString());
            resultNote1.setText(s2);
            resultName1.pack();
            resultMoney1.pack();
            resultNote1.pack();
            resultName1.setColor(color);
            resultMoney1.setColor(color);
            resultNote1.setColor(color);
        } else
        if(resultIndex == 2)
        {
            resultName2.setText(truncateText(player.name, bitmapfont, 130F));
            resultMoney2.setText((new StringBuilder(String.valueOf(l))).append(GameConfig.currency).toString());
            resultNote2.setText(s2);
            resultName2.pack();
            resultMoney2.pack();
            resultNote2.pack();
            resultName2.setColor(color);
            resultMoney2.setColor(color);
            resultNote2.setColor(color);
        } else
        if(resultIndex == 3)
        {
            resultName3.setText(truncateText(player.name, bitmapfont, 130F));
            resultMoney3.setText((new StringBuilder(String.valueOf(l))).append(GameConfig.currency).toString());
            resultNote3.setText(s2);
            resultName3.pack();
            resultMoney3.pack();
            resultNote3.pack();
            resultName3.setColor(color);
            resultMoney3.setColor(color);
            resultNote3.setColor(color);
        }
    }

    /**
     * Hides the seat button rather than disabling it; a null button is ignored.
     */
    private void setSeatButtonDisabled(Button button)
    {
        if(button != null)
            button.setVisible(false);
    }

    /**
     * Creates the avatar entity for absolute seat i at its relative slot, replacing any existing
     * one. s, s1 and s2 are the name, user id and avatar image as the callers pass them, and j is
     * the player's state.
     */
    private void seatPlayer(String s, String s1, String s2, long l, int i, int j, boolean flag)
    {
        int k = (i - dealerSeat + 4) % 4;
        if(seatActors[i] != null)
        {
            seatActors[i].destroy();
            seatActors[i] = null;
        }
        // Slots 0 and 2 take their x from Layout; slots 1 and 3 use fixed x 710 and 20.
        if(k == 0)
        {
            seatActors[i] = CardFactory.createPlayer(EngineContext, Layout.seat0X, 380F, s, s1, l, j, flag, s2);
            seatActors[i].show();
        } else
        if(k == 1)
        {
            seatActors[i] = CardFactory.createPlayer(EngineContext, 710F, 200F, s, s1, l, j, flag, s2);
            seatActors[i].show();
        } else
        if(k == 2)
        {
            seatActors[i] = CardFactory.createPlayer(EngineContext, Layout.seat2X, 0.0F, s, s1, l, j, flag, s2);
            seatActors[i].show();
        } else
        if(k == 3)
        {
            seatActors[i] = CardFactory.createPlayer(EngineContext, 20F, 200F, s, s1, l, j, flag, s2);
            seatActors[i].show();
        }
    }

    /**
     * Animates a deal from the table centre (357,164). The local slot receives the dealt values
     * face up, and every other occupied slot receives six face-down cards flying to its hand spot.
     * Each occupied slot's count is reset to 13.
     */
    private void dealCards(List<Integer> list)
    {
        // The deal sound loops until drawContent stops it 1500 ms after lastDealTime.
        if(GameConfig.soundEnabled)
            dealSound.loop();
        lastDealTime = System.currentTimeMillis();
        for(int i = 0; i < 4; i++)
        {
            if(seatActors[i] == null)
                continue;
            int j = (i - dealerSeat + 4) % 4;
            cardsLeft[j] = 13;
            seatCountLabels[j].setText("13");
            if(j == 0)
            {
                // Card l flies to (100 + 50 l, 320) after a 0.05 l s delay, so the fifth card (l =
                // 4) lands at x 300 after 0.2 s.
                for(int l = 0; l < list.size(); l++)
                {
                    Entity entity = CardFactory.createCard(EngineContext, 357F, 164F, list.get(l).intValue(), true, -1F, 0.7F, CardAnimation.BAI_NGUOI_CHOI);
                    // A second, value-52 actor follows the same path at z 700. Only the face-up
                    // actor is stored in handActors, which is where playCards and removeHandCard
                    // look for it.
                    Entity entity1 = CardFactory.createCard(EngineContext, 357F, 164F, 52, false, 0.1F + 0.05F * (float)l, 0.7F, CardAnimation.BAI_NGUOI_CHOI);
                    PositionComponent position = entity.getComponent(PositionComponent.class);
                    PositionComponent position3 = entity1.getComponent(PositionComponent.class);
                    Alpha alpha = entity.getComponent(Alpha.class);
                    Alpha alpha2 = entity1.getComponent(Alpha.class);
                    position3.z = 700F;
                    Tweens.tweenMove(entity, position.x, position.y, (float)(l * 50 + 100) - position.x, 320F - position.y, (float)l * 0.05F, (float)l * 0.05F, 0.1F, 0.1F, Layout.easing, Layout.easing);
                    Tweens.tweenAlpha(entity, alpha.value, 1.0F - alpha.value, (float)l * 0.05F, 0.1F, Easing.Linear);
                    Tweens.tweenMove(entity1, position3.x, position3.y, (float)(l * 50 + 100) - position3.x, 320F - position3.y, (float)l * 0.05F, (float)l * 0.05F, 0.1F, 0.1F, Layout.easing, Layout.easing);
                    Tweens.tweenAlpha(entity1, alpha2.value, 1.0F - alpha2.value, (float)l * 0.05F, 0.1F, Layout.easing);
                    entity.show();
                    entity1.show();
                    handActors.put(list.get(l), entity);
                }

            } else
            if(j == 1)
            {
                // The first of the six cards gets -1 as createCard's float argument and is kept in
                // seatCountdowns as the slot's marker; the other five get 0.5 + 0.08 i and are not
                // stored.
                for(int i1 = 0; i1 < 6; i1++)
                {
                    float f;
                    if(i1 == 0)
                        f = -1F;
                    else
                        f = 0.5F + 0.08F * (float)i1;
                    Entity entity2 = CardFactory.createCard(EngineContext, 357F, 164F, 52, false, f, 0.7F, CardAnimation.BAI_TREN_TAY);
                    PositionComponent position1 = entity2.getComponent(PositionComponent.class);
                    Tweens.tweenMove(entity2, position1.x, position1.y, 605F - position1.x, 185F - position1.y, 0.08F * (float)i1, 0.08F * (float)i1, 0.1F, 0.1F, Layout.easing, Layout.easing);
                    entity2.show();
                    if(f < 0.0F)
                        seatCountdowns[j] = entity2;
                }

                // Each opponent's count label is placed beside its stack and shown.
                seatCountLabels[j].setPosition(632F, 230F);
                seatCountLabels[j].setVisible(true);
            } else
            if(j == 2)
            {
                for(int j1 = 0; j1 < 6; j1++)
                {
                    float f1;
                    if(j1 == 0)
                        f1 = -1F;
                    else
                        f1 = 0.5F + 0.08F * (float)j1;
                    Entity entity3 = CardFactory.createCard(EngineContext, 357F, 164F, 52, false, f1, 0.7F, CardAnimation.BAI_TREN_TAY);
                    PositionComponent position2 = entity3.getComponent(PositionComponent.class);
                    Tweens.tweenMove(entity3, position2.x, position2.y, 330F - position2.x, -10F - position2.y, 0.08F * (float)j1, 0.08F * (float)j1, 0.1F, 0.1F, Layout.easing, Layout.easing);
                    entity3.show();
                    if(f1 < 0.0F)
                        seatCountdowns[j] = entity3;
                }

                seatCountLabels[j].setPosition(358F, 30F);
                seatCountLabels[j].setVisible(true);
            } else
            if(j == 3)
            {
                for(int k1 = 0; k1 < 6; k1++)
                {
                    float f2;
                    if(k1 == 0)
                        f2 = -1F;
                    else
                        f2 = 0.5F + 0.08F * (float)k1;
                    Entity entity4 = CardFactory.createCard(EngineContext, 357F, 164F, 52, false, f2, 0.7F, CardAnimation.BAI_TREN_TAY);
                    PositionComponent position4 = entity4.getComponent(PositionComponent.class);
                    Tweens.tweenMove(entity4, position4.x, position4.y, 98F - position4.x, 185F - position4.y, 0.08F * (float)k1, 0.08F * (float)k1, 0.1F, 0.1F, Layout.easing, Layout.easing);
                    entity4.show();
                    if(f2 < 0.0F)
                        seatCountdowns[j] = entity4;
                }

                seatCountLabels[j].setPosition(125F, 230F);
                seatCountLabels[j].setVisible(true);
            }
        }
    }

    /**
     * Animates seat i playing list onto the table and updates the counts. Cards already on the
     * table drop to alpha 0.5 so the new play stands out.
     */
    private void playCards(List<Integer> list, int i)
    {
        for(Map.Entry<Integer, Entity> entry : tableCardActors.entrySet())
        {
            Alpha alpha = entry.getValue().getComponent(Alpha.class);
            if(alpha != null)
                alpha.value = 0.5F;
        }

        if(GameConfig.soundEnabled)
            playCardSound.play();
        int j = (i - dealerSeat + 4) % 4;
        if(j == 0)
        {
            // Local hand: each card flies from its hand actor, which is destroyed and whose value
            // is removed from myCards. Values with no hand actor are skipped entirely. This branch
            // tracks the hand through myCards and counts each played card off cardsLeft[0].
            if(mySeat != -1 && mySeat == dealerSeat)
            {
                for(int j1 = 0; j1 < list.size(); j1++)
                {
                    Entity entity3 = handActors.get(list.get(j1));
                    if(entity3 != null)
                    {
                        PositionComponent position1 = entity3.getComponent(PositionComponent.class);
                        Entity entity4 = CardFactory.createCard(EngineContext, position1.x, position1.y, list.get(j1).intValue(), false, -1F, 1.0F, CardAnimation.BAI_DANH);
                        PositionComponent position2 = entity4.getComponent(PositionComponent.class);
                        Alpha alpha2 = entity4.getComponent(Alpha.class);
                        Tweens.tweenMove(entity4, position2.x, position2.y, (float)(discardCounts[0] * 20 + 310) - position2.x, 250F - position2.y, 0.0F, 0.0F, 0.08F, 0.08F, Layout.easing, Layout.easing);
                        Tweens.tweenAlpha(entity4, alpha2.value, 0.6F - alpha2.value, 0.0F, 0.08F, Layout.easing);
                        removeHandCard(list.get(j1).intValue());
                        entity4.show();
                        tableCardActors.put(list.get(j1), entity4);
                        discardCounts[0]++;
                        myCards.remove(list.get(j1));
                        cardsLeft[0]--;
                    }
                }

            } else
            {
                // Slot 0 is not the local player here, as when watching, so the cards start from
                // (340,425) and only the count changes.
                cardsLeft[j] -= list.size();
                seatCountLabels[j].setText((new StringBuilder()).append(cardsLeft[j]).toString());
                // Single-digit counts shift 10 px right to stay centred under the same anchor.
                if(cardsLeft[j] < 10)
                    seatCountLabels[j].setPosition(368F, 425F);
                for(int i1 = 0; i1 < list.size(); i1++)
                {
                    Entity entity2 = CardFactory.createCard(EngineContext, 340F, 425F, list.get(i1).intValue(), false, -1F, 0.6F, CardAnimation.BAI_DANH);
                    PositionComponent position = entity2.getComponent(PositionComponent.class);
                    Tweens.tweenMove(entity2, position.x, position.y, (float)(discardCounts[0] * 20 + 310) - position.x, 250F - position.y, 0.0F, 0.0F, 0.08F, 0.08F, Layout.easing, Layout.easing);
                    entity2.show();
                    tableCardActors.put(list.get(i1), entity2);
                    discardCounts[0]++;
                }

            }
        } else
        if(j == 1)
        {
            cardsLeft[j] -= list.size();
            seatCountLabels[j].setText((new StringBuilder()).append(cardsLeft[j]).toString());
            if(cardsLeft[j] < 10)
                seatCountLabels[j].setPosition(642F, 230F);
            for(int k1 = 0; k1 < list.size(); k1++)
            {
                Entity entity5 = CardFactory.createCard(EngineContext, 630F, 195F, list.get(k1).intValue(), false, -1F, 0.6F, CardAnimation.BAI_DANH);
                PositionComponent position3 = entity5.getComponent(PositionComponent.class);
                // Each slot has its own row, and each card lands 20 px further along it; slot 1's
                // third card of the round lands at x 410 + 2 × 20 = 450.
                Tweens.tweenMove(entity5, position3.x, position3.y, (float)(discardCounts[1] * 20 + 410) - position3.x, 195F - position3.y, 0.0F, 0.0F, 0.08F, 0.08F, Layout.easing, Layout.easing);
                entity5.show();
                tableCardActors.put(list.get(k1), entity5);
                discardCounts[1]++;
            }

        } else
        if(j == 2)
        {
            cardsLeft[j] -= list.size();
            seatCountLabels[j].setText((new StringBuilder()).append(cardsLeft[j]).toString());
            if(cardsLeft[j] < 10)
                seatCountLabels[j].setPosition(368F, 30F);
            for(int l1 = 0; l1 < list.size(); l1++)
            {
                Entity entity6 = CardFactory.createCard(EngineContext, 340F, 0.0F, list.get(l1).intValue(), false, -1F, 0.6F, CardAnimation.BAI_DANH);
                PositionComponent position4 = entity6.getComponent(PositionComponent.class);
                Tweens.tweenMove(entity6, position4.x, position4.y, (float)(discardCounts[2] * 20 + 305) - position4.x, 125F - position4.y, 0.0F, 0.0F, 0.08F, 0.08F, Layout.easing, Layout.easing);
                entity6.show();
                tableCardActors.put(list.get(l1), entity6);
                discardCounts[2]++;
            }

        } else
        if(j == 3)
        {
            cardsLeft[j] -= list.size();
            seatCountLabels[j].setText((new StringBuilder()).append(cardsLeft[j]).toString());
            if(cardsLeft[j] < 10)
                seatCountLabels[j].setPosition(135F, 230F);
            for(int i2 = 0; i2 < list.size(); i2++)
            {
                Entity entity7 = CardFactory.createCard(EngineContext, 95F, 195F, list.get(i2).intValue(), false, -1F, 0.6F, CardAnimation.BAI_DANH);
                PositionComponent position5 = entity7.getComponent(PositionComponent.class);
                Tweens.tweenMove(entity7, position5.x, position5.y, (float)(discardCounts[3] * 20 + 180) - position5.x, 195F - position5.y, 0.0F, 0.0F, 0.08F, 0.08F, Layout.easing, Layout.easing);
                entity7.show();
                tableCardActors.put(list.get(i2), entity7);
                discardCounts[3]++;
            }

        }
        // An emptied hand hides the count label and marker, and the local avatar slides to x =
        // width/2 − 36.
        if(cardsLeft[j] == 0)
        {
            seatCountLabels[j].setVisible(false);
            if(seatCountdowns[j] != null)
            {
                seatCountdowns[j].destroy();
                seatCountdowns[j] = null;
            }
            if(i == mySeat)
            {
                PositionComponent position = seatActors[i].getComponent(PositionComponent.class);
                Tweens.tweenMove(seatActors[i], position.x, position.y, (float)(ScreenSize.width / 2 - 36) - position.x, 0.0F, 0.0F, 0.0F, 0.08F, 0.08F, Easing.Linear, Easing.Linear);
            }
        }
    }

    /**
     * Shortens amounts of 1000 and up with K, M or B. Each division by 1000 advances the suffix,
     * two decimals are kept, and trailing zeros are stripped: 2500 gives "2.5K", 3000 gives "3K",
     * 1234567 gives "1.23M". Smaller amounts, negatives included, print as plain digits.
     */
    private String formatMoney(long l)
    {
        String s;
        if(l >= 1000L)
        {
            String s1 = null;
            double d = l;
            do
            {
                d /= 1000D;
                if(s1 == null)
                    s1 = "K";
                else
                if(s1.equals("K"))
                    s1 = "M";
                else
                if(s1.equals("M"))
                    s1 = "B";
            } while(d >= 1000D);
            String s2 = String.format("%.2f", new Object[] {
                Double.valueOf(d)
            });
            // "%.2f" yields exactly two decimals, so cutting three characters drops "00" with its
            // separator, and cutting one drops a single trailing 0.
            if(s2.endsWith("00"))
                s2 = s2.substring(0, s2.length() - 3);
            else
            if(s2.endsWith("0"))
                s2 = s2.substring(0, s2.length() - 1);
            s = (new StringBuilder(String.valueOf(s2))).append(s1).toString();
        } else
        {
            s = Long.toString(l);
        }
        return s;
    }

    /**
     * Finds four cards of one residue. With i = -1 any four qualifies; with flag false the residue
     * must beat i (residue 1, residue 0, or above i); with flag true it must equal i. The first
     * qualifying group in hand order is returned, or null.
     */
    private List<Integer> findFourOfKind(int i, boolean flag)
    {
        List<Integer> list = new ArrayList<Integer>();
        if(myCards.size() >= 4)
        {
            for(int k = 0; k < myCards.size() - 1; k++)
            {
                if(list != null && list.size() > 0)
                    list.clear();
                int j = 1;
                // Only later cards are counted, so among the four cards of a residue only the
                // first counts to 4; the other three positions are skipped.
                for(int l = k + 1; l < myCards.size(); l++)
                    if(myCards.get(k).intValue() % 13 == myCards.get(l).intValue() % 13)
                        j++;

                if(j != 4)
                    continue;
                if(i == -1)
                {
                    list.add(myCards.get(k));
                    for(int i1 = k + 1; i1 < myCards.size(); i1++)
                        if(myCards.get(k).intValue() % 13 == myCards.get(i1).intValue() % 13)
                            list.add(myCards.get(i1));

                    return list;
                }
                // When the residue does not qualify, the single card left in list is cleared at
                // the next start position.
                if(!flag)
                {
                    list.add(myCards.get(k));
                    if(myCards.get(k).intValue() % 13 == 1 || myCards.get(k).intValue() % 13 == 0 || myCards.get(k).intValue() % 13 > i)
                    {
                        for(int j1 = k + 1; j1 < myCards.size(); j1++)
                            if(myCards.get(k).intValue() % 13 == myCards.get(j1).intValue() % 13)
                                list.add(myCards.get(j1));

                        return list;
                    }
                } else
                if(flag)
                {
                    list.add(myCards.get(k));
                    if(myCards.get(k).intValue() % 13 == i)
                    {
                        for(int k1 = k + 1; k1 < myCards.size(); k1++)
                            if(myCards.get(k).intValue() % 13 == myCards.get(k1).intValue() % 13)
                                list.add(myCards.get(k1));

                        return list;
                    }
                }
            }

        }
        return null;
    }

    /**
     * Starts seat i's turn: dims play, stops every seat's clock and starts i's with turnDuration.
     * Play is re-enabled and input set up only when i is the local seat; j is the server's
     * can_skip. An empty seat i changes nothing except dimming the play button.
     */
    private void setFightTurn(int i, int j)
    {
        playButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
        if(seatActors[i] != null)
        {
            for(int k = 0; k < 4; k++)
                setSeatTimer(k, 0);

            setSeatTimer(i, turnDuration);
            fightTurn = i;
            if(mySeat == i)
            {
                // With skipping allowed the turn answers an earlier play, so skip is lit and
                // computeHint searches for cards beating tableCards.
                if(j == 1)
                {
                    skipButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    computeHint(tableCards);
                } else
                {
                    // Otherwise the player leads: tableCards is emptied and the lead listener
                    // installed.
                    tableCards.clear();
                    setPassListener();
                }
                playButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }
    }

    private void setSeatMoney(int i, long l)
    {
        if(seatActors[i] != null)
        {
            PlayerComponent player = seatActors[i].getComponent(PlayerComponent.class);
            if(player != null)
                player.money = l;
        }
    }

    // Scrolling chat ticker, clipped to the chat box area
    private void drawChatLines(SpriteBatch spritebatch)
    {
        // Flushing before pushing the scissor keeps sprites batched earlier from being clipped;
        // the flush before popping makes these lines obey it.
        spritebatch.flush();
        Rectangle rectangle = new Rectangle();
        Rectangle rectangle1 = new Rectangle(575F, 10F, 165F, 35F);
        // The box (575,10,165,35) is in world units; calculateScissors projects it through the
        // camera and viewport into the window pixels that the scissor test needs.
        ScissorStack.calculateScissors(GameAssets.getCamera(), GameAssets.getViewport().x, GameAssets.getViewport().y, GameAssets.getViewport().width, GameAssets.getViewport().height, spritebatch.getTransformMatrix(), rectangle1, rectangle);
        ScissorStack.pushScissors(rectangle);
        for(int i = 0; i < chatHistory.size(); i++)
        {
            font.setColor(0.007843138F, 0.7921569F, 0.6901961F, 1.0F);
            TextBounds textbounds = font.getBounds(chatHistory.get(i).sender);
            font.draw(spritebatch, (new StringBuilder(String.valueOf(chatHistory.get(i).sender))).append(":").toString(), chatHistory.get(i).x, chatHistory.get(i).y);
            font.setColor(Color.WHITE);
            // The sender is drawn in teal, then the message in white starting 5 px after the
            // sender's width.
            font.draw(spritebatch, chatHistory.get(i).message, 5F + (chatHistory.get(i).x + textbounds.width), chatHistory.get(i).y);
        }

        spritebatch.flush();
        ScissorStack.popScissors();
    }

    private void showButton(Button button)
    {
        if(button != null)
            button.setVisible(true);
    }

    /**
     * Lays the finish_special cards in a centred row 35 px apart at y 220, fading in from alpha 0
     * over 0.2 s; four cards on an 800 px screen land at x 320, 355, 390 and 425.
     */
    private void showSpecialCards(List<Integer> list)
    {
        for(int i = 0; i < list.size(); i++)
        {
            Entity entity = CardFactory.createCard(EngineContext, 357F, 164F, list.get(i).intValue(), false, -1F, 0.7F, CardAnimation.BAI_DANH);
            PositionComponent position = entity.getComponent(PositionComponent.class);
            Alpha alpha = entity.getComponent(Alpha.class);
            alpha.value = 0.0F;
            Tweens.tweenMove(entity, position.x, position.y, ScreenSize.width / 2 - list.size() * 20 + i * 35 - position.x, 220F - position.y, 0.0F, 0.0F, 0.2F, 0.2F, Easing.Linear, Easing.Linear);
            Tweens.tweenAlpha(entity, alpha.value, 1.0F - alpha.value, 0.0F, 0.2F, Layout.easing);
            entity.show();
        }
    }

    /**
     * Expands the player's selection into a full play and selects it through cardSelector. With
     * cards on the table, the table's size and shape choose the helper; with none, the selection's
     * own size and shape do. i is the card value handed to findSequence as its growth anchor.
     * Nothing changes when no helper finds a play.
     */
    void suggestCards(List<Integer> list, int i)
    {
        List<Integer> list1 = new ArrayList<Integer>();
        // Sorted selection, so indices 0 and 1 are the lowest-ranked selected cards.
        List<Integer> list2 = sortCards(list);
        if(tableCards.size() > 0 && list2.size() > 0)
        {
            switch(tableCards.size())
            {
            // A single table card is answered here only when it has residue 1: with a four of the
            // selected card's residue, or with three pairs grown from two selected cards.
            case 1:
                if(tableCards.get(0).intValue() % 13 == 1)
                {
                    list1 = findFourOfKind(list2.get(0).intValue() % 13, true);
                    if(list1 == null && list2.size() == 2)
                        list1 = findThreePairs(list2);
                }
                break;

            // One selected card against a table pair gets a same-residue partner of another suit.
            case 2:
                if(list2.size() == 1)
                    list1 = findPairAbove(list2);
                break;

            // Three table cards whose first two residues match need a triple; rising residues need
            // a three-card run.
            case 3:
                if(tableCards.get(0).intValue() % 13 == tableCards.get(1).intValue() % 13)
                    list1 = findTriple(list2);
                else
                if(tableCards.get(0).intValue() % 13 == tableCards.get(1).intValue() % 13 - 1)
                    list1 = findSequence(list2, 3, i);
                break;

            // Four table cards: a matching front pair calls for a higher four of a kind, rising
            // residues for a four-card run.
            case 4:
                if(tableCards.get(0).intValue() % 13 == tableCards.get(1).intValue() % 13)
                    list1 = findFourOfKind(tableCards.get(0).intValue() % 13, false);
                else
                if(tableCards.get(0).intValue() % 13 == tableCards.get(1).intValue() % 13 - 1)
                    list1 = findSequence(list2, 4, i);
                break;

            // Six or eight table cards start from two selected cards: a pair grows into
            // consecutive pairs, adjacent residues into a run of the table's length.
            case 6:
            case 8:
                if(list2.size() == 2)
                {
                    if(list2.get(0).intValue() % 13 == list2.get(1).intValue() % 13)
                        list1 = findThreePairs(list2);
                    else
                    if(list2.get(0).intValue() % 13 == list2.get(1).intValue() % 13 - 1)
                        list1 = findSequence(list2, tableCards.size(), i);
                }
                break;

            // Any other table size is matched by a run of the same length.
            default:
                list1 = findSequence(list2, tableCards.size(), i);
                break;
            }
        } else
        if(list2.size() > 1)
        {
            switch(list2.size())
            {
            // Leading with two cards: a pair grows into a triple, and adjacent residues, or 12 and
            // 0 (difference 12), grow into a three-card run.
            case 2:
                if(list2.get(0).intValue() % 13 == list2.get(1).intValue() % 13)
                    list1 = findTriple(list2);
                else
                if(Math.abs(list2.get(0).intValue() % 13 - list2.get(1).intValue() % 13) == 1 || Math.abs(list2.get(0).intValue() % 13 - list2.get(1).intValue() % 13) == 12)
                    list1 = findSequence(list2, 3, i);
                break;

            // Three cards forming a pair followed by the next residue grow into three pairs; any
            // other leading pair becomes a four of that residue; otherwise, when the top two are
            // adjacent, a four-card run.
            case 3:
                if(list2.get(0).intValue() % 13 == list2.get(1).intValue() % 13 && list2.get(1).intValue() % 13 == list2.get(2).intValue() % 13 - 1)
                    list1 = findThreePairs(list2);
                else
                if(list2.get(0).intValue() % 13 == list2.get(1).intValue() % 13)
                    list1 = findFourOfKind(list2.get(0).intValue() % 13, true);
                else
                {
                    List<Integer> list4 = sortCards(list2);
                    if(list4.get(2).intValue() % 13 == list4.get(1).intValue() % 13 + 1)
                        list1 = findSequence(list4, 4, i);
                }
                break;

            // Seven cards grow the same way to eight: consecutive pairs or an eight-card run.
            case 7:
                if(list2.get(0).intValue() % 13 == list2.get(1).intValue() % 13 && list2.get(1).intValue() % 13 == list2.get(2).intValue() % 13 - 1)
                    list1 = findThreePairs(list2);
                else
                {
                    List<Integer> list4 = sortCards(list2);
                    if(list4.get(2).intValue() % 13 == list4.get(1).intValue() % 13 + 1)
                        list1 = findSequence(list4, 8, i);
                }
                break;

            // Any other selection of four or more whose second and third cards are adjacent grows
            // into a run one card longer.
            default:
                if(list2.get(2).intValue() % 13 == list2.get(1).intValue() % 13 + 1 && list2.size() > 0)
                    list1 = findSequence(list2, list2.size() + 1, i);
                break;
            }
        }
        if(list1 != null)
            cardSelector.selectCards(list1);
    }

    /**
     * Removes the avatar from absolute seat i and puts the chair back on its slot; the marker and
     * count label go only when a marker exists.
     */
    private void clearSeat(int i)
    {
        int j = (i - dealerSeat + 4) % 4;
        if(seatActors[i] != null)
        {
            seatActors[i].destroy();
            seatActors[i] = null;
            addChair(j);
            if(seatCountdowns[j] != null)
            {
                seatCountdowns[j].destroy();
                seatCountdowns[j] = null;
                seatCountLabels[j].setVisible(false);
            }
        }
    }

    /**
     * Shows seat i holding j cards in a match already under way. It slides the avatar into the
     * match layout, stores the count, removes the chair, positions the label, and adds one
     * face-down value-52 marker when j > 0. table_info calls it for each player state, and
     * deal_card calls it for every seat when the local player is not dealt in.
     */
    private void setCardsLeft(int i, int j)
    {
        int k = (i - dealerSeat + 4) % 4;
        moveSeatActor(i);
        cardsLeft[k] = j;
        seatCountLabels[k].setText((new StringBuilder()).append(j).toString());
        if(chairActors[k] != null)
        {
            chairActors[k].destroy();
            chairActors[k] = null;
        }
        int l;
        int i1;
        switch(k)
        {
        case 0:
            // Single-digit counts sit 10 px right; slot 1 with 7 cards puts the label at (642,230)
            // and the marker at (605,185).
            if(j < 10)
                seatCountLabels[k].setPosition(368F, 425F);
            else
                seatCountLabels[k].setPosition(358F, 425F);
            i1 = 330;
            l = 375;
            break;

        case 1:
            if(j < 10)
                seatCountLabels[k].setPosition(642F, 230F);
            else
                seatCountLabels[k].setPosition(632F, 230F);
            i1 = 605;
            l = 185;
            break;

        case 2:
            if(j < 10)
                seatCountLabels[k].setPosition(368F, 30F);
            else
                seatCountLabels[k].setPosition(358F, 30F);
            i1 = 330;
            l = -10;
            break;

        case 3:
            if(j < 10)
                seatCountLabels[k].setPosition(135F, 230F);
            else
                seatCountLabels[k].setPosition(125F, 230F);
            i1 = 98;
            l = 185;
            break;

        default:
            l = 0;
            i1 = 0;
            break;
        }
        if(j > 0)
        {
            seatCountLabels[k].setVisible(true);
            Entity entity = CardFactory.createCard(EngineContext, i1, l, 52, false, 0.0F, 0.7F, CardAnimation.BAI_TREN_TAY);
            entity.show();
            seatCountdowns[k] = entity;
        }
    }

    // Finds cards in hand that beat the given table cards; points the arrow when none do
    private void computeHint(List<Integer> list)
    {
        List<Integer> list1 = new ArrayList<Integer>();
        switch(list.size())
        {
        case 1:
            switch(list.get(0).intValue() % 13)
            {
            // Against a single residue-0 card, the first card that is residue 0 in a lower suit
            // number, or any residue-1 card, is taken.
            case 0:
                for(int i = 0; i < myCards.size(); i++)
                {
                    if(myCards.get(i).intValue() % 13 == 0 && myCards.get(i).intValue() / 13 < list.get(0).intValue() / 13 || myCards.get(i).intValue() % 13 == 1)
                    {
                        list1.add(myCards.get(i));
                        break;
                    }
                }
                break;

            // Against a single residue-1 card the order is a four of a kind, then three
            // consecutive pairs starting from residue 2 or higher, then a residue-1 card in a
            // lower suit.
            case 1:
                {
                    List<Integer> list2 = findFourOfKind(-1, false);
                    if(list2 != null)
                    {
                        list1.addAll(list2);
                        break;
                    }
                    List<Integer> list3 = findConsecutivePairs(3, 2, -1);
                    if(list3 != null)
                    {
                        list1.addAll(list3);
                        break;
                    }
                    for(int i = 0; i < myCards.size(); i++)
                    {
                        if(myCards.get(i).intValue() % 13 == 1 && myCards.get(i).intValue() / 13 < list.get(0).intValue() / 13)
                        {
                            list1.add(myCards.get(i));
                            break;
                        }
                    }
                    break;
                }

            default:
                {
                    // 77 marks that no card has been chosen yet; it is only compared and is not
                    // added.
                    int card = 77;
                    for(int j = 0; j < myCards.size(); j++)
                    {
                        if(myCards.get(j).intValue() % 13 == 1)
                        {
                            // Preference for a single card: residue 1 only when nothing else is
                            // chosen, residue 0 over residue 1, the lowest higher residue over
                            // both, and a same-residue card in a lower suit over all of them.
                            // Example: table residue 5 with hand residues 7, 9 and 0 gives the
                            // residue-7 card.
                            if(card == 77)
                                card = myCards.get(j).intValue();
                        } else
                        if(myCards.get(j).intValue() % 13 == 0)
                        {
                            if(card == 77 || card % 13 == 1)
                                card = myCards.get(j).intValue();
                        } else
                        if(myCards.get(j).intValue() % 13 == list.get(0).intValue() % 13)
                        {
                            if(myCards.get(j).intValue() / 13 < list.get(0).intValue() / 13)
                                card = myCards.get(j).intValue();
                        } else
                        if(myCards.get(j).intValue() % 13 > list.get(0).intValue() % 13)
                        {
                            if(card == 77)
                                card = myCards.get(j).intValue();
                            else
                            if(card % 13 == 0 || card % 13 == 1 || card % 13 > myCards.get(j).intValue() % 13)
                                card = myCards.get(j).intValue();
                        }
                    }
                    if(card != 77)
                        list1.add(Integer.valueOf(card));
                    break;
                }
            }
            break;

        case 2:
            switch(list.get(0).intValue() % 13)
            {
            // A pair of residue 1 is answered by a residue-1 pair containing a suit-0 card, then
            // any four of a kind, then three consecutive pairs.
            case 1:
                {
                    List<Integer> list2 = findPairOfRank(1);
                    if(list2 != null)
                    {
                        list1.addAll(list2);
                        break;
                    }
                    List<Integer> list3 = findFourOfKind(-1, false);
                    if(list3 != null)
                    {
                        list1.addAll(list3);
                        break;
                    }
                    List<Integer> list4 = findConsecutivePairs(3, 2, -1);
                    if(list4 != null)
                        list1.addAll(list4);
                    break;
                }

            // Other pairs take the first pair that findPairOfRank accepts against the table's
            // residue.
            default:
                {
                    List<Integer> list2 = findPairOfRank(list.get(0).intValue() % 13);
                    if(list2 != null)
                        list1.addAll(list2);
                    break;
                }
            }
            break;

        case 3:
            {
                // Three cards: matching front residues call for a higher triple; otherwise they
                // are treated as a run from list[0] to list[2].
                if(list.get(0).intValue() % 13 == list.get(1).intValue() % 13)
                {
                    List<Integer> list2 = findTriplesOfRank(list.get(0).intValue() % 13);
                    if(list2 != null)
                        list1.addAll(list2);
                    break;
                }
                List<Integer> list2 = findRun(3, list.get(0).intValue() % 13, list.get(2).intValue() % 13, list.get(2).intValue() / 13);
                if(list2 != null)
                    list1.addAll(list2);
                break;
            }

        case 4:
            {
                // Four cards: a four of a kind is answered by a higher four or four consecutive
                // pairs, anything else by a four-card run.
                if(list.get(0).intValue() % 13 == list.get(1).intValue() % 13)
                {
                    List<Integer> list2 = findFourOfKind(list.get(0).intValue() % 13, false);
                    if(list2 != null)
                    {
                        list1.addAll(list2);
                        break;
                    }
                    List<Integer> list3 = findConsecutivePairs(4, 2, -1);
                    if(list3 != null)
                        list1.addAll(list3);
                    break;
                }
                List<Integer> list2 = findRun(4, list.get(0).intValue() % 13, list.get(3).intValue() % 13, list.get(3).intValue() / 13);
                if(list2 != null)
                    list1.addAll(list2);
                break;
            }

        case 6:
            {
                // Six cards: three pairs are answered by any four of a kind, three pairs starting
                // no lower than the table's, or four pairs; anything else by a six-card run.
                if(list.get(0).intValue() % 13 == list.get(1).intValue() % 13)
                {
                    List<Integer> list2 = findFourOfKind(-1, false);
                    if(list2 != null)
                    {
                        list1.addAll(list2);
                        break;
                    }
                    List<Integer> list3 = findConsecutivePairs(3, list.get(0).intValue() % 13, list.get(5).intValue() / 13);
                    if(list3 != null)
                    {
                        list1.addAll(list3);
                        break;
                    }
                    List<Integer> list4 = findConsecutivePairs(4, 2, -1);
                    if(list4 != null)
                        list1.addAll(list4);
                    break;
                }
                List<Integer> list2 = findRun(6, list.get(0).intValue() % 13, list.get(5).intValue() % 13, list.get(5).intValue() / 13);
                if(list2 != null)
                    list1.addAll(list2);
                break;
            }

        case 8:
            {
                // Eight cards: four pairs are answered by four pairs starting no lower; if none is
                // found, or the cards are not pairs, an eight-card run is searched.
                if(list.get(0).intValue() % 13 == list.get(1).intValue() % 13)
                {
                    List<Integer> list2 = findConsecutivePairs(4, list.get(0).intValue() % 13, list.get(7).intValue() / 13);
                    if(list2 != null)
                    {
                        list1.addAll(list2);
                        break;
                    }
                }
                List<Integer> list2 = findRun(8, list.get(0).intValue() % 13, list.get(7).intValue() % 13, list.get(7).intValue() / 13);
                if(list2 != null)
                    list1.addAll(list2);
                break;
            }

        // Runs of 5, 7, 9 or more cards are matched by a run of the same length.
        default:
            if(list.size() > 0)
            {
                List<Integer> list2 = findRun(list.size(), list.get(0).intValue() % 13, list.get(list.size() - 1).intValue() % 13, list.get(list.size() - 1).intValue() / 13);
                if(list2 != null)
                    list1.addAll(list2);
            }
            break;
        }
        // A found play replaces hintCards. Without one, a bouncing arrow appears at (65,405),
        // rising 10 px and returning in 0.15 s moves with 0.1 s pauses, repeating until cleared.
        if(list1 != null && list1.size() > 0)
        {
            hintCards.clear();
            hintCards.addAll(list1);
        } else
        {
            arrowImage.setVisible(true);
            arrowImage.setPosition(65F, 405F);
            arrowImage.clearActions();
            arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY() + 10F, 0.15F), Actions.delay(0.1F), Actions.moveTo(arrowImage.getX(), arrowImage.getY(), 0.15F), Actions.delay(0.1F))));
        }
        // The follow listener is attached whatever the search found.
        setupInput();
    }

    /**
     * Shows or hides the play button, skip button and their background together; onUpdate reads
     * the background's visibility to place the invite button.
     */
    private void setControlsVisible(boolean flag)
    {
        playButton.setVisible(flag);
        skipButton.setVisible(flag);
        controlBackground.setVisible(flag);
    }

    /**
     * Grows the selected cards into consecutive pairs from myCards. Each pass scans the hand from
     * the start for the first card that fits: the same residue in another suit to finish a pair,
     * or the next residue (12 to 0 allowed) to begin one, and residue 1 never fits. After each
     * addition the scan restarts, so the list is returned at its first even size of six or more; a
     * pass that adds nothing before then gives null.
     */
    private List<Integer> findThreePairs(List<Integer> list)
    {
        List<Integer> list1 = new ArrayList<Integer>();
        for(int i = 0; i < list.size(); i++)
            list1.add(list.get(i));

        list1.size();
        while(true)
        {
            // k records the size at the start of the pass, so size − k is 1 exactly when this pass
            // added a card.
            int k = list1.size();
            int j = 0;
            while(true)
            {
                if(j < myCards.size())
                {
                    if(myCards.get(j).intValue() % 13 == 1)
                    {
                        j++;
                        continue;
                    }
                    if(list1.size() % 2 == 1)
                    {
                        if(myCards.get(j).intValue() % 13 != list1.get(list1.size() - 1).intValue() % 13 || myCards.get(j).intValue() / 13 == list1.get(list1.size() - 1).intValue() / 13)
                        {
                            j++;
                            continue;
                        }
                        list1.add(myCards.get(j));
                    } else
                    {
                        if((myCards.get(j).intValue() % 13 != 0 || list1.get(list1.size() - 1).intValue() % 13 != 12) && myCards.get(j).intValue() % 13 - 1 != list1.get(list1.size() - 1).intValue() % 13)
                        {
                            j++;
                            continue;
                        }
                        list1.add(myCards.get(j));
                    }
                }
                // Reached after an addition or when the scan runs out; below six cards or at an
                // odd count the search continues only if a card was just added.
                if(list1.size() < 6 || list1.size() % 2 != 0)
                {
                    if(list1.size() - k == 1)
                        break;
                    list1 = null;
                }
                return list1;
            }
        }
    }

    /**
     * Slides seat i into its in-match position over 0.3 s. The seated local player at slot 0 goes
     * to (10,338); otherwise slot 0 keeps its y and moves to x 430, and slots 1 to 3 keep their y
     * and move to x 710, 430 and 20.
     */
    private void moveSeatActor(int i)
    {
        int j = (i - dealerSeat + 4) % 4;
        if(seatActors[i] != null)
        {
            PositionComponent position = seatActors[i].getComponent(PositionComponent.class);
            if(j == 0)
            {
                if(mySeat != -1)
                    Tweens.tweenMove(seatActors[i], position.x, position.y, 10F - position.x, 338F - position.y, 0.0F, 0.0F, 0.3F, 0.3F, Easing.Linear, Easing.Linear);
                else
                    Tweens.tweenMove(seatActors[i], position.x, position.y, 430F - position.x, 0.0F, 0.0F, 0.0F, 0.3F, 0.3F, Easing.Linear, Easing.Linear);
            } else
            if(j == 1)
                Tweens.tweenMove(seatActors[i], position.x, position.y, 710F - position.x, 0.0F, 0.0F, 0.0F, 0.3F, 0.3F, Easing.Linear, Easing.Linear);
            else
            if(j == 2)
                Tweens.tweenMove(seatActors[i], position.x, position.y, 430F - position.x, 0.0F, 0.0F, 0.0F, 0.3F, 0.3F, Easing.Linear, Easing.Linear);
            else
            if(j == 3)
                Tweens.tweenMove(seatActors[i], position.x, position.y, 20F - position.x, 0.0F, 0.0F, 0.0F, 0.3F, 0.3F, Easing.Linear, Easing.Linear);
        }
    }

    /**
     * Pops a count label near seat i: it fades in over 0.2 s, grows to scale 1, holds 3 s, fades
     * over 0.3 s and drops back to scale 0. Side slots place it just above the column from
     * showRoundResult; three cards give y = 150 + 75 + 65 = 290.
     */
    private void showCardCountNotice(int i, int j)
    {
        int k = (i - dealerSeat + 4) % 4;
        float f;
        float f2;
        if(k == 1)
        {
            f = 660F;
            f2 = (13 - j) * 20 / 2 + 50 + j * 25 + 65;
        } else
        if(k == 2)
        {
            // Slot 2 centres it below the card row, 10 px further left per card; slot 0 falls back
            // to (0,0).
            f = ScreenSize.width / 2 + 5 - j * 10;
            f2 = 0.0F;
        } else
        if(k == 3)
        {
            f = 115F;
            f2 = (13 - j) * 20 / 2 + 50 + j * 25 + 65;
        } else
        {
            f2 = 0.0F;
            f = 0.0F;
        }
        LabelStyle labelstyle = new LabelStyle(font, Color.BLACK);
        labelstyle.background = new NinePatchDrawable(assetLoader.getPatch("white_patch"));
        seatNotices[k].clear();
        Label label = new Label((new StringBuilder(String.valueOf(j))).append(" lá").toString(), labelstyle);
        seatNotices[k].setPosition(f, f2);
        seatNotices[k].addActor(label);
        seatNotices[k].setOrigin(label.getWidth() / 2.0F, label.getHeight() / 2.0F);
        seatNotices[k].clearActions();
        // The final scaleBy(-1) takes the table from scale 1 back to 0, so the next call starts
        // hidden again.
        seatNotices[k].addAction(Actions.sequence(Actions.alpha(0.0F), Actions.alpha(1.0F, 0.2F, Interpolation.fade), Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut), Actions.delay(3F), Actions.alpha(1.0F), Actions.alpha(0.0F, 0.3F, Interpolation.fade), Actions.scaleBy(-1F, -1F)));
    }

    /**
     * Creates the four seat buttons once, using the flag as their starting visibility, then places
     * them at fixed positions for absolute seats 0 to 3. Later calls only reposition them;
     * layoutSeats places the same buttons by relative slot instead.
     */
    private void setSeatButtonsVisible(boolean flag)
    {
        AtlasRegion textureregion = assetLoader.getRegion("seatdown");
        // seatButtons[0] being null shows that none have been created yet.
        if(seatButtons[0] == null)
        {
            for(int i = 0; i < 4; i++)
            {
                seatButtons[i] = new Button(new TextureRegionDrawable(textureregion), new TextureRegionDrawable(textureregion));
                seatButtons[i].addListener(new SeatClickListener(this, i));
                uiStage.addActor(seatButtons[i]);
                seatButtons[i].setVisible(flag);
            }

        }
        seatButtons[0].setPosition(370F, 400F);
        seatButtons[1].setPosition(700F, 215F);
        seatButtons[2].setPosition(372F, 11F);
        seatButtons[3].setPosition(32F, 215F);
    }

    /**
     * Completes a triple from one or two selected cards using hand cards of the same residue that
     * are not among the selected entries; returns null when three cannot be reached or the
     * selection has another size.
     */
    private List<Integer> findTriple(List<Integer> list)
    {
        List<Integer> list1 = new ArrayList<Integer>();
        for(int i = 0; i < list.size(); i++)
            list1.add(list.get(i));

        if(list.size() == 1)
        {
            for(int j = 0; j < myCards.size(); j++)
            {
                if(myCards.get(j).intValue() % 13 == list.get(0).intValue() % 13 && myCards.get(j) != list.get(0))
                    list1.add(myCards.get(j));
                if(list1.size() == 3)
                    return list1;
            }

        }
        if(list.size() == 2)
        {
            for(int k = 0; k < myCards.size(); k++)
            {
                if(myCards.get(k).intValue() % 13 == list.get(0).intValue() % 13 && myCards.get(k) != list.get(0) && myCards.get(k) != list.get(1))
                {
                    list1.add(myCards.get(k));
                    if(list1.size() == 3)
                        return list1;
                }
            }

        }
        return null;
    }

    /**
     * Returns seat i to its between-match position. Only slots 0 and 2 move, to their Layout x;
     * slots 1 and 3 use the same x in both layouts and moveSeatActor kept their y, so there is
     * nothing to undo.
     */
    private void moveSeatAvatar(int i)
    {
        int j = (i - dealerSeat + 4) % 4;
        if(seatActors[i] != null)
        {
            PositionComponent position = seatActors[i].getComponent(PositionComponent.class);
            if(j == 0)
                Tweens.tweenMove(seatActors[i], position.x, position.y, Layout.seat0X - position.x, 380F - position.y, 0.0F, 0.0F, 0.3F, 0.3F, Easing.Linear, Easing.Linear);
            else
            if(j != 1 && j == 2)
                Tweens.tweenMove(seatActors[i], position.x, position.y, Layout.seat2X - position.x, 0.0F, 0.0F, 0.0F, 0.3F, 0.3F, Easing.Linear, Easing.Linear);
        }
    }

    private void setCountLabels(boolean flag)
    {
        for(int i = 0; i < 4; i++)
            seatCountLabels[i].setVisible(flag);
    }

    /**
     * Pairs the single selected card with the first hand card of the same residue in a different
     * suit; returns [selected, partner], or null when none exists.
     */
    private List<Integer> findPairAbove(List<Integer> list)
    {
        List<Integer> list1 = new ArrayList<Integer>();
        list1.add(list.get(0));
        for(int i = 0; i < myCards.size(); i++)
        {
            if(myCards.get(i).intValue() % 13 != list.get(0).intValue() % 13 || myCards.get(i).intValue() / 13 == list.get(0).intValue() / 13)
                continue;
            list1.add(myCards.get(i));
            return list1;
        }

        list1 = null;
        return list1;
    }

    private void removeHandCard(int i)
    {
        if(handActors.get(i) != null)
        {
            handActors.get(i).destroy();
            handActors.remove(Integer.valueOf(i));
        }
    }

    /**
     * Finds three hand cards of one residue that beat residue i. For i = 0 only residue 1
     * qualifies; for other values residue 1, residue 0 or any residue above i does; i = 1 always
     * yields null. The first qualifying triple in hand order is returned.
     */
    private List<Integer> findTriplesOfRank(int i)
    {
        List<Integer> list = new ArrayList<Integer>();
        if(myCards.size() >= 3)
        {
            for(int j = 0; j < myCards.size(); j++)
            {
                if(list.size() > 0)
                    list.clear();
                if(i == 1)
                    return null;
                if(i == 0)
                {
                    if(myCards.get(j).intValue() % 13 != 1)
                        continue;
                    list.add(myCards.get(j));
                    for(int l = 0; l < myCards.size(); l++)
                    {
                        if(myCards.get(j).intValue() % 13 == myCards.get(l).intValue() % 13 && l != j)
                            list.add(myCards.get(l));
                        if(list.size() == 3)
                            return list;
                    }

                    continue;
                }
                if(myCards.get(j).intValue() % 13 == 1 || myCards.get(j).intValue() % 13 == 0 || myCards.get(j).intValue() % 13 > i)
                {
                    list.add(myCards.get(j));
                    for(int k = 0; k < myCards.size(); k++)
                    {
                        if(myCards.get(j).intValue() % 13 == myCards.get(k).intValue() % 13 && k != j)
                            list.add(myCards.get(k));
                        if(list.size() == 3)
                            return list;
                    }

                }
            }

        }
        return null;
    }

    /**
     * Returns a new list ordered by rank and leaves the input untouched. The key (residue − 2 +
     * 13) % 13 puts residue 2 first, 12 at 10, 0 at 11 and 1 last at 12, and equal keys put the
     * higher suit first. Example: [1, 15, 2, 13] becomes [15, 2, 13, 1].
     */
    private List<Integer> sortCards(List<Integer> list)
    {
        List<Integer> list1 = new ArrayList<Integer>();
        List<Integer> list2 = new ArrayList<Integer>();
        for(int i = 0; i < list.size(); i++)
        {
            list1.add(Integer.valueOf((list.get(i).intValue() % 13 - 2 + 13) % 13));
            list2.add(list.get(i));
        }

        for(int k = 0; k < list1.size() - 1; k++)
        {
            // The keys are small Integer objects from Integer.valueOf, which caches values from
            // -128 to 127, so == on them compares values.
            for(int j = k + 1; j < list1.size(); j++)
                if(list1.get(k).intValue() > list1.get(j).intValue() || list1.get(k) == list1.get(j) && list2.get(k).intValue() / 13 < list2.get(j).intValue() / 13)
                {
                    Integer integer = list1.get(k);
                    list1.set(k, list1.get(j));
                    list1.set(j, integer);
                    Integer integer1 = list2.get(k);
                    list2.set(k, list2.get(j));
                    list2.set(j, integer1);
                }

        }

        return list2;
    }

    /**
     * Finds a pair that beats a pair of residue i. A pair of residue i itself qualifies only when
     * one of its cards has suit 0. For i = 0 only residue-1 pairs qualify; for i = 1 only the
     * residue-1 rule applies; for other i, pairs of residue 1, residue 0 or above i qualify. Start
     * cards are tried in hand order and the first pair found is returned.
     */
    private List<Integer> findPairOfRank(int i)
    {
        List<Integer> list = new ArrayList<Integer>();
        if(myCards.size() >= 2)
        {
            for(int k = 0; k < myCards.size() - 1; k++)
            {
                // Starts ranked below i are skipped; residues 0 and 1 are always tried.
                if(myCards.get(k).intValue() % 13 != 1 && myCards.get(k).intValue() % 13 != 0 && myCards.get(k).intValue() % 13 < i)
                    continue;
                if(list != null && list.size() > 0)
                    list.clear();
                list.add(myCards.get(k));
                for(int j = 0; j < myCards.size(); j++)
                {
                    if(myCards.get(k).intValue() % 13 != myCards.get(j).intValue() % 13 || k == j)
                        continue;
                    if(myCards.get(k).intValue() % 13 == i)
                    {
                        if(myCards.get(k).intValue() / 13 != 0 && myCards.get(j).intValue() / 13 != 0)
                            continue;
                        list.add(myCards.get(j));
                        return list;
                    }
                    if(i == 0)
                    {
                        if(myCards.get(k).intValue() % 13 != 1)
                            continue;
                        list.add(myCards.get(j));
                        return list;
                    }
                    if(i != 1 && (myCards.get(k).intValue() % 13 == 0 || myCards.get(k).intValue() % 13 == 1 || myCards.get(k).intValue() % 13 > i))
                    {
                        list.add(myCards.get(j));
                        return list;
                    }
                }

            }

        }
        return null;
    }

    /**
     * True when any card in list equals value 41.
     */
    private boolean containsSpecialCard(List<Integer> list)
    {
        boolean flag = false;
        for(int i = 0; i < list.size(); i++)
        {
            if(list.get(i).intValue() != 41)
                continue;
            flag = true;
            break;
        }

        return flag;
    }

    /**
     * Creates the chair sprite for relative slot i if it is missing, rotated 0, -90, 180 or 90
     * degrees for slots 0 to 3.
     */
    private void addChair(int i)
    {
        if(i == 0 && chairActors[0] == null)
        {
            chairActors[0] = CardFactory.createSprite(EngineContext, 370F, 400F, "ghe", ActorGroup.ACTORS_1, 0.0F);
            chairActors[0].show();
        } else
        if(i == 1 && chairActors[1] == null)
        {
            chairActors[1] = CardFactory.createSprite(EngineContext, 700F, 215F, "ghe", ActorGroup.ACTORS_1, -90F);
            chairActors[1].show();
        } else
        if(i == 2 && chairActors[2] == null)
        {
            chairActors[2] = CardFactory.createSprite(EngineContext, 370F, 8F, "ghe", ActorGroup.ACTORS_1, 180F);
            chairActors[2].show();
        } else
        if(i == 3 && chairActors[3] == null)
        {
            chairActors[3] = CardFactory.createSprite(EngineContext, 28F, 215F, "ghe", ActorGroup.ACTORS_1, 90F);
            chairActors[3].show();
        }
    }

    /**
     * Moves the shared pass label next to seat i, 8 px right and 20 px below the avatar, or 100 px
     * above it at slot 2. It then plays the same fade-and-pop sequence as the count notice,
     * holding for 2 s.
     */
    private void showPassNotice(int i)
    {
        int j = (i - dealerSeat + 4) % 4;
        if(seatActors[i] != null && seatActors[i].getComponent(PositionComponent.class) != null)
        {
            float f;
            float f1;
            if(j == 2)
            {
                f = seatActors[i].getComponent(PositionComponent.class).x + 8F;
                f1 = seatActors[i].getComponent(PositionComponent.class).y + 100F;
            } else
            {
                f = seatActors[i].getComponent(PositionComponent.class).x + 8F;
                f1 = seatActors[i].getComponent(PositionComponent.class).y - 20F;
            }
            skipNotice.setPosition(f, f1);
            skipNotice.clearActions();
            skipNotice.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.alpha(1.0F, 0.2F, Interpolation.fade), Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut), Actions.delay(2.0F), Actions.alpha(1.0F), Actions.alpha(0.0F, 0.3F, Interpolation.fade), Actions.scaleBy(-1F, -1F)));
        }
    }

    /**
     * Loads nothing: it resets the local seat to -1, dealerSeat to 0 and the turn length to 20
     * seconds.
     */
    private void loadLoadingAssets()
    {
        mySeat = -1;
        dealerSeat = 0;
        turnDuration = 20;
    }

    /**
     * Looks up the nine table sounds in the AssetManager; get requires each file to be loaded
     * already, so these files must finish loading before onBuild runs.
     */
    private void buildSmsTabs()
    {
        AssetManager assetmanager = GameAssets.getAssetManager();
        dealSound = assetmanager.get("data/sound/tala/ChiaBai.mp3", Sound.class);
        playCardSound = assetmanager.get("data/sound/tala/DanhBai.mp3", Sound.class);
        startSound = assetmanager.get("data/sound/tala/BatDauGame.mp3", Sound.class);
        loseSound = assetmanager.get("data/sound/tala/Bet.mp3", Sound.class);
        winSound = assetmanager.get("data/sound/tala/Nhat.mp3", Sound.class);
        sortSound = assetmanager.get("data/sound/tala/XepBai.mp3", Sound.class);
        penaltySound = assetmanager.get("data/sound/tala/Mom.mp3", Sound.class);
        discardSound = assetmanager.get("data/sound/tala/AnBaiRac.mp3", Sound.class);
        timerSound = assetmanager.get("data/sound/tala/DemGio.mp3", Sound.class);
    }

    /**
     * Sets up the entity engine and the fixed table sprites. Systems must be added before
     * initialize; the renderers added with true are the ones drawContent drives itself through
     * setBatch and process. Atlases are attached after initialize, then the VIP or normal table
     * and the info backing are created.
     */
    private void buildPasswordDialog()
    {
        engineContext.addSystem(new MotionSystem());
        engineContext.addSystem(new FadeSystem());
        engineContext.addSystem(new TimerSystem());
        engineContext.addSystem(new ScaleSystem());
        engineContext.addSystem(new PlayerTimerSystem());
        engineContext.addSystem(new ExpirySystem());
        engineContext.addSystem(new TweenSystem(gameAssets.getPlatformInfo()));
        animationRenderer = engineContext.addSystem(new ActionLayer(), true);
        cardSelector = engineContext.addSystem(new Board(gameAssets.getCamera(), gameAssets.getViewport()));
        backgroundRenderer = engineContext.addSystem(new BackgroundRenderer(), true);
        userRenderer = engineContext.addSystem(new AvatarRenderer(((CasinoGame)gameAssets).getShaderManager(), gameAssets.getViewport()), true);
        inputHandler = engineContext.addSystem(new GameModel(gameAssets.getCamera(), gameAssets.getViewport(), this));
        cardRenderer = engineContext.addSystem(new CardLayer(), true);
        numberRenderer = engineContext.addSystem(new NumberRenderer(), true);
        cardSelector.setChoiceMode(ChoiceMode.MULTIPLE_CHOICE);
        cardSelector.setEnabled(true);
        engineContext.initialize();
        AssetManager assetmanager = GameAssets.getAssetManager();
        backgroundRenderer.setAtlas(assetmanager.get("data/casino/scene.pack", TextureAtlas.class));
        userRenderer.loadRegions(assetmanager.get("data/casino/user.pack", TextureAtlas.class));
        cardRenderer.setAtlas(assetmanager.get("data/casino/cards.pack", TextureAtlas.class));
        animationRenderer.setAtlas(assetmanager.get("data/casino/animation.pack", TextureAtlas.class));
        numberRenderer.setAtlas(assetmanager.get("data/casino/numbers.pack", TextureAtlas.class));
        if(UserSession.vipRoom)
            CardFactory.createSprite(EngineContext, 100F, 80F, "table1_vip", ActorGroup.ACTORS_1, 0.0F).show();
        else
            CardFactory.createSprite(EngineContext, 100F, 80F, "table1", ActorGroup.ACTORS_1, 0.0F).show();
        CardFactory.createSprite(EngineContext, 25F, 5F, "info_back", ActorGroup.ACTORS_1, 0.0F).show();
    }

    /**
     * Builds the table's widgets: the start, play and skip buttons, countdown and count labels,
     * arrow, begin image, quit button, pass and count notices, chairs, watching label, menu,
     * result board and chat. It writes into cardsLeft and seatNotices and relies on font, so
     * onBuild allocates those first.
     */
    private void buildPopupDialog()
    {
        AtlasRegion textureregion = assetLoader.getRegion("button_start_up");
        LabelStyle labelstyle = new LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
        Label label = new Label("TLĐL", labelstyle);
        label.setPosition(GameConfig.sessionTimeout, 60F);
        uiStage.addActor(label);
        startButton = new Button(new TextureRegionDrawable(textureregion), null);
        startButton.setPosition((float)(ScreenSize.width / 2) - startButton.getWidth() / 2.0F, (float)(ScreenSize.height / 2) - startButton.getHeight() / 2.0F - 20F);
        startButton.addListener(new StartClickListener(this));
        startButton.setVisible(false);
        uiStage.addActor(startButton);
        controlBackground = new Image(assetLoader.getRegion("background_control"));
        controlBackground.setVisible(false);
        controlBackground.setPosition(0.0F, (float)ScreenSize.height - controlBackground.getHeight());
        uiStage.addActor(controlBackground);
        TextButtonStyle textbuttonstyle = new TextButtonStyle();
        textbuttonstyle.font = Fonts.getButtonFont();
        playButton = new TextButton("Đánh", textbuttonstyle);
        playButton.setBounds(640F, controlBackground.getY(), 160F, 60F);
        playButton.getLabelCell().padBottom(10F);
        playButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
        playButton.setVisible(false);
        playButton.addListener(new PlayClickListener(this));
        dialogStage.addActor(playButton);
        skipButton = new TextButton("Bỏ lượt", textbuttonstyle);
        skipButton.setBounds(0.0F, controlBackground.getY(), 160F, 60F);
        skipButton.getLabelCell().padBottom(10F);
        skipButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
        skipButton.setVisible(false);
        skipButton.addListener(new SkipClickListener(this));
        dialogStage.addActor(skipButton);
        LabelStyle labelstyle1 = new LabelStyle();
        labelstyle1.font = Fonts.getNumberFont();
        countdownLabel = new Label("", labelstyle1);
        countdownLabel.setScale(4F);
        countdownLabel.setVisible(false);
        countdownLabel.setPosition(385F, 205F);
        dialogStage.addActor(countdownLabel);
        // Every slot's count starts at 13, with its label hidden.
        seatCountLabels = new Label[4];
        for(int i = 0; i < 4; i++)
        {
            cardsLeft[i] = 13;
            seatCountLabels[i] = new Label("13", labelstyle1);
            dialogStage.addActor(seatCountLabels[i]);
        }

        setCountLabels(false);
        arrowImage = new Image(assetLoader.getRegion("arrow"));
        arrowImage.setVisible(false);
        dialogStage.addActor(arrowImage);
        beginImage = new Image(assetLoader.getRegion("begin_text"));
        beginImage.setVisible(false);
        beginImage.setPosition(ScreenSize.width / 2 - 153, ScreenSize.height / 2 - 17 + 80);
        dialogStage.addActor(beginImage);
        AtlasRegion textureregion1 = assetLoader.getRegion("button_quit_up");
        quitButton = new Button(new TextureRegionDrawable(textureregion1), null);
        quitButton.setPosition(5F, 2.0F);
        quitButton.addListener(new QuitClickListener(this));
        dialogStage.addActor(quitButton);
        new LabelStyle();
        // The pass notice is a transformable table at scale 0, so showPassNotice can pop it from
        // its centre.
        skipNotice = new Table();
        skipNotice.setTransform(true);
        LabelStyle labelstyle3 = new LabelStyle(font, Color.BLACK);
        labelstyle3.background = new NinePatchDrawable(assetLoader.getPatch("white_patch"));
        Label label1 = new Label("Bỏ lượt", labelstyle3);
        skipNotice.addActor(label1);
        skipNotice.setScale(0.0F);
        skipNotice.setOrigin(label1.getWidth() / 2.0F, label1.getHeight() / 2.0F);
        dialogStage.addActor(skipNotice);
        for(int j = 0; j < 4; j++)
        {
            seatNotices[j] = new Table();
            seatNotices[j].setTransform(true);
            seatNotices[j].setScale(0.0F);
            dialogStage.addActor(seatNotices[j]);
        }

        // Every slot starts with a chair; seating removes the chairs of occupied slots.
        for(int k = 0; k < 4; k++)
            addChair(k);

        LabelStyle labelstyle4 = new LabelStyle(Fonts.getButtonFont(), new Color(1.0F, 1.0F, 1.0F, 0.3F));
        waitingLabel = new Label("Đang xem...", labelstyle4);
        waitingLabel.setPosition(10F, 450F);
        uiStage.addActor(waitingLabel);
        buildMenu();
        buildResultBoard();
        Image image = new Image(assetLoader.getRegion("chat_box"));
        image.setPosition(570F, 2.0F);
        uiStage.addActor(image);
        AtlasRegion textureregion2 = assetLoader.getRegion("button_chat_up");
        chatButton = new Button(new TextureRegionDrawable(textureregion2), null);
        chatButton.setPosition(742F, 2.0F);
        chatButton.addListener(new ChatOpenListener(this));
        dialogStage.addActor(chatButton);
        chatTable = new Table();
        chatTable.setTransform(true);
        chatTable.setPosition(ScreenSize.width - 600 - 5, 5F);
        Image image1 = new Image(assetLoader.getRegion("chat_board"));
        chatTable.addActor(image1);
        AtlasRegion textureregion3 = assetLoader.getRegion("x_button_up");
        closeChatButton = new Button(new TextureRegionDrawable(textureregion3), null);
        closeChatButton.setPosition(585F - closeChatButton.getWidth() - 5F, 5F);
        closeChatButton.addListener(new ChatCloseListener(this));
        chatTable.addActor(closeChatButton);
        AtlasRegion textureregion4 = assetLoader.getRegion("button_send_up");
        sendButton = new Button(new TextureRegionDrawable(textureregion4), null);
        sendButton.setPosition(585F - sendButton.getWidth() - 5F, 342F - sendButton.getHeight() - 5F);
        sendButton.addListener(new ChatSendListener(this));
        chatTable.addActor(sendButton);
        TextFieldStyle textfieldstyle = new TextFieldStyle();
        textfieldstyle.font = Fonts.getButtonFont();
        textfieldstyle.fontColor = Color.WHITE;
        chatInput = new TextField("", textfieldstyle);
        chatInput.setBounds(25F, 288F, 420F, 40F);
        // The chat field is registered through gameAssets.getNetwork(), with ChatKeyboardListener
        // set as that object's listener.
        gameAssets.getNetwork().registerTextField(chatInput, 0, 0);
        gameAssets.getNetwork().setListener(new ChatKeyboardListener(this));
        chatTable.addActor(chatInput);
        chatList = new Table();
        chatScroll = new ScrollPane(chatList);
        chatScroll.setScrollingDisabled(true, false);
        chatScroll.setPosition(20F, 10F);
        chatTable.addActor(chatScroll);
        // The chat panel scales from (560,10), near the chat button, and starts hidden at scale 0;
        // onUpdate feeds it only while its alpha is 1.
        chatTable.setOrigin(560F, 10F);
        chatTable.setScale(0.0F);
        dialogStage.addActor(chatTable);
        buildLobbyUi();
    }

    /**
     * Full between-match reset: clears round UI, destroys cards and effects, returns seats to the
     * free layout and stops every sound.
     */
    private void buildAskResetDialog()
    {
        resetRound();
        resetTable();
        buildInviteDialog();
    }

    /**
     * Undoes per-round state: hides arrow, controls and counts, sets counts back to 13, restores
     * avatar alpha lowered by the results, and destroys the markers.
     */
    private void resetRound()
    {
        arrowImage.setVisible(false);
        setControlsVisible(false);
        setCountLabels(false);
        for(int i = 0; i < 4; i++)
        {
            cardsLeft[i] = 13;
            seatCountLabels[i].setText("13");
            // seatActors is indexed by absolute seat and the counts by slot; the loop covers the
            // four entries of each.
            if(seatActors[i] != null)
                seatActors[i].getComponent(AlphaComponent.class).alpha = 1.0F;
            if(seatCountdowns[i] != null)
            {
                seatCountdowns[i].destroy();
                seatCountdowns[i] = null;
            }
        }
    }

    /**
     * Before a match the seated host sees the start button. Everyone else, watchers included, gets
     * the begin image and a 15-second countdown whose task runs once a second until its actions
     * are cleared.
     */
    private void buildConfirmDialog()
    {
        if(mySeat == hostSeat && mySeat != -1)
        {
            startButton.setVisible(true);
        } else
        {
            countdownSeconds = 15;
            beginImage.setVisible(true);
            countdownLabel.clearActions();
            countdownLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new TalaCountdownTask(this)), Actions.delay(1.0F))));
        }
    }

    /**
     * Destroys every entity in the "cards" and "animation" groups, clears the card maps and lists,
     * stops every turn clock, marks seated players PLAYING, disarms the timeout and returns seats
     * to the free layout.
     */
    private void resetTable()
    {
        Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("cards").iterator();
        while(iterator.hasNext())
        {
            Entity entity = (Entity)iterator.next();
            entity.destroy();
        }

        handActors.clear();
        tableCardActors.clear();
        lastDealTime = -1L;
        resultIndex = -1;
        for(int i = 0; i < 4; i++)
        {
            setSeatTimer(i, 0);
            if(seatActors[i] != null)
                seatActors[i].getComponent(PlayerComponent.class).status = PlayerStatus.PLAYING;
        }

        for(int j = 0; j < 13; j++)
            discardCounts[j] = 0;

        Iterator iterator1 = engineContext.getManager(EntityGroup.class).getEntities("animation").iterator();
        while(iterator1.hasNext())
        {
            Entity entity1 = (Entity)iterator1.next();
            entity1.destroy();
        }

        effectActors.clear();
        tableCards.clear();
        myCards.clear();
        selectedCards.clear();
        hintCards.clear();
        turnWarned = false;
        // Restores multi-selection for the next hand.
        cardSelector.setChoiceMode(ChoiceMode.MULTIPLE_CHOICE);
        setFreeLayout();
    }

    /**
     * Stops all nine table sounds.
     */
    private void buildInviteDialog()
    {
        sortSound.stop();
        dealSound.stop();
        playCardSound.stop();
        startSound.stop();
        loseSound.stop();
        winSound.stop();
        penaltySound.stop();
        discardSound.stop();
        timerSound.stop();
    }

    /**
     * Moves every avatar into the match layout and hides the lock once the local player is dealt
     * in.
     */
    private void hideSeatsFromMatch()
    {
        for(int i = 0; i < seatActors.length; i++)
            if(seatActors[i] != null)
                moveSeatActor(i);

        setLockVisible(false);
    }

    /**
     * Moves avatars back to the between-match layout and shows the lock to a seated host; it does
     * not hide the lock in the other case.
     */
    private void setFreeLayout()
    {
        for(int i = 0; i < seatActors.length; i++)
            if(seatActors[i] != null)
                moveSeatAvatar(i);

        if(mySeat >= 0 && mySeat == hostSeat)
            setLockVisible(true);
    }

    /**
     * Re-applies seating after dealerSeat changes. It puts chairs on all four slots, snaps each
     * avatar to its slot's free position without a tween, and removes the chair under it.
     */
    private void layoutSeatsInternal()
    {
        for(int i = 0; i < 4; i++)
            addChair(i);

        for(int j = 0; j < seatActors.length; j++)
            if(seatActors[j] != null)
            {
                PositionComponent position = seatActors[j].getComponent(PositionComponent.class);
                int k = (j - dealerSeat + 4) % 4;
                // These positions match the ones seatPlayer uses for each slot.
                if(k == 0)
                {
                    position.x = Layout.seat0X;
                    position.y = 380F;
                } else
                if(k == 1)
                {
                    position.x = 710F;
                    position.y = 200F;
                } else
                if(k == 2)
                {
                    position.x = Layout.seat2X;
                    position.y = 0.0F;
                } else
                if(k == 3)
                {
                    position.x = 20F;
                    position.y = 200F;
                }
                PositionComponent position1 = seatActors[j].getComponent(PositionComponent.class);
                if(chairActors[k] != null)
                {
                    chairActors[k].destroy();
                    chairActors[k] = null;
                }
            }
    }

    /**
     * Installs FollowSelectionListener, used while the selection has to beat tableCards; no
     * listener is attached while the hand is empty.
     */
    private void setupInput()
    {
        if(suggestListener != null)
            cardSelector.removeListener(suggestListener);
        if(myCards.size() > 0)
        {
            suggestListener = new FollowSelectionListener(this);
            cardSelector.addListener(suggestListener);
        }
    }

    /**
     * Installs LeadSelectionListener for a free lead, under the same rule about an empty hand.
     */
    private void setPassListener()
    {
        if(suggestListener != null)
            cardSelector.removeListener(suggestListener);
        if(myCards.size() > 0)
        {
            suggestListener = new LeadSelectionListener(this);
            cardSelector.addListener(suggestListener);
        }
    }

    /**
     * Adds l to seat i's money; a negative index or an empty seat is ignored.
     */
    @Override
    public void onSeatMoney(int i, long l)
    {
        if(i >= 0 && seatActors[i] != null)
        {
            PlayerComponent player = seatActors[i].getComponent(PlayerComponent.class);
            if(player != null)
                player.money += l;
        }
    }

    /**
     * Sets the local player's money to l, replacing the old value rather than adding to it.
     */
    @Override
    public void onMoneyChanged(long l)
    {
        if(mySeat >= 0 && seatActors[mySeat] != null)
        {
            PlayerComponent player = seatActors[mySeat].getComponent(PlayerComponent.class);
            if(player != null)
                player.money = l;
        }
    }

    /**
     * Renders one frame. The batch arrives begun and is left begun, so every end() here is matched
     * by a begin().
     */
    @Override
    protected void drawContent(SpriteBatch spritebatch)
    {
        // Runs the engine's systems before anything is drawn, so positions and tweens are current.
        engineContext.process();
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT.
        Gdx.gl.glClear(16640);
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The background is drawn under the full-window viewport with blending off. When the game
        // viewport is offset vertically, the frame patch backs the control bar.
        spritebatch.disableBlending();
        spritebatch.draw(background, 0.0F, 0.0F);
        if(controlBackground.isVisible() && GameAssets.getViewport().y > 0.0F)
            frame.draw(spritebatch, controlBackground.getX(), controlBackground.getY(), controlBackground.getWidth(), controlBackground.getHeight());
        spritebatch.enableBlending();
        spritebatch.flush();
        // Everything from here on uses the game viewport.
        Gdx.gl.glViewport((int)GameAssets.getViewport().x, (int)GameAssets.getViewport().y, (int)GameAssets.getViewport().width, (int)GameAssets.getViewport().height);
        spritebatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        backgroundRenderer.setBatch(spritebatch);
        backgroundRenderer.process();
        userRenderer.setBatches(spritebatch, gameAssets.getUiBatch());
        userRenderer.process();
        // The batch is ended for uiStage, which draws with its own batch, and begun again for
        // cards, numbers, effects and chat, which therefore draw above it; dialogStage draws last,
        // over everything.
        spritebatch.end();
        uiStage.draw();
        spritebatch.begin();
        spritebatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        cardRenderer.setBatch(spritebatch);
        cardRenderer.process();
        numberRenderer.setBatch(spritebatch);
        numberRenderer.process();
        animationRenderer.setBatch(spritebatch);
        animationRenderer.process();
        drawChatLines(spritebatch);
        // Stops the looping deal sound 1.5 s after the deal started.
        if(lastDealTime != -1L && System.currentTimeMillis() - lastDealTime > 1500L)
        {
            dealSound.stop();
            lastDealTime = -1L;
        }
        spritebatch.end();
        dialogStage.draw();
        spritebatch.begin();
    }

    /**
     * Handles the server's table events by name, each branch reading that event's fields; several
     * branches return early.
     */
    @Override
    protected void onServerEvent(String s, ISFSObject sfsobject)
    {
        // Full table snapshot on entry: settings, host and every seated player, plus table cards
        // and hand counts when a match is running.
        if(s.equals("table_info"))
        {
            if(playerStates != null)
            {
                for(int k = 0; k < playerStates.size(); k++)
                    playerStates.removeElementAt(k);

            }
            hostSeat = sfsobject.getInt("host_id");
            isPlaying = sfsobject.getBool("is_playing");
            tableFee = sfsobject.getInt("table_fee");
            minJoinRoom = sfsobject.getInt("min_join_room");
            showTableFee();
            setSeatButtonsVisible(true);
            ISFSObject playerInfo = sfsobject.getSFSObject("player_info");
            nickname = playerInfo.getUtfString("nick_name");
            userId = playerInfo.getUtfString("user_id");
            avatarUrl = playerInfo.getUtfString("avatar_img");
            UserSession.vip = playerInfo.getInt("is_vip").intValue() == 1;
            ISFSArray players = sfsobject.getSFSArray("list_players");
            for(int l = 0; l < players.size(); l++)
            {
                ISFSObject sfsobject2 = players.getSFSObject(l);
                int i1 = sfsobject2.getInt("state");
                int j1 = sfsobject2.getInt("seat");
                long l1 = sfsobject2.getLong("money");
                String s2 = sfsobject2.getUtfString("nick");
                String s3 = sfsobject2.getUtfString("avatar");
                seatPlayer(s2, sfsobject2.getUtfString("user_id"), s3, l1, j1, i1, sfsobject2.getInt("is_vip").intValue() == 1);
                // Occupied seats lose their seat button and their chair.
                setSeatButtonDisabled(seatButtons[j1]);
                int k = (j1 - dealerSeat + 4) % 4;
                if(chairActors[k] != null)
                {
                    chairActors[k].destroy();
                    chairActors[k] = null;
                }
            }

            if(players.size() < 4)
                showToast("Hãy ngồi xuống để bắt đầu chơi!");
            else
                showToast("Bàn chơi đã đầy!");
            if(isPlaying)
            {
                ISFSObject matchInfo = sfsobject.getSFSObject("match_info");
                playerStates = matchInfo.getSFSArray("list_player_state");
                fightTurn = matchInfo.getInt("fight_turn");
                lastFightTurn = matchInfo.getInt("last_fight_turn");
                tableCards.clear();
                tableCards.addAll((List) matchInfo.getIntArray("card_on_table"));
                // Replaying the table cards through playCards draws them but can also lower that
                // seat's count; setCardsLeft below overwrites every count from list_player_state.
                playCards(tableCards, lastFightTurn);
                tableCards.clear();
                for(int l1 = 0; l1 < playerStates.size(); l1++)
                {
                    ISFSObject sfsobject4 = playerStates.getSFSObject(l1);
                    int j2 = sfsobject4.getInt("number_remains_cards");
                    setCardsLeft(sfsobject4.getInt("seat").intValue(), j2);
                }

            }
            if(hostSeat != -1 && seatActors[hostSeat] != null)
                seatActors[hostSeat].getComponent(PlayerComponent.class).isHost = true;
            return;
        }
        // can_seat 0 shows the reason and re-shows the buttons of empty seats; can_seat 1 confirms
        // the seat with game.player_seat.
        if(s.equals("choose_seat"))
        {
            int k1 = sfsobject.getInt("can_seat");
            if(k1 == 0)
            {
                showToast(sfsobject.getUtfString("des"));
                for(int i2 = 0; i2 < 4; i2++)
                    if(seatActors[i2] == null)
                        showButton(seatButtons[i2]);

            } else
            if(k1 == 1)
            {
                ISFSObject sfsobject3 = new SFSObject();
                sfsobject3.putInt("seat", joinSeat);
                socketClient.send("game.player_seat", sfsobject3, false);
            }
        } else
        if(s.equals("ask_vip"))
        {
            showLevelUpDialog(sfsobject.getInt("level").intValue());
        } else
        if(s.equals("player_seat"))
        {
            // Answer to the player sitting down; the watching label is hidden either way.
            int i3 = sfsobject.getInt("can_seat");
            waitingLabel.setVisible(false);
            if(i3 == 1)
            {
                hostSeat = sfsobject.getInt("host_id");
                isPlaying = sfsobject.getBool("is_playing");
                int k2 = sfsobject.getInt("state");
                long l3 = sfsobject.getLong("total_money");
                mySeat = sfsobject.getInt("seat");
                // Outside a match the local seat becomes the layout reference and everything is
                // laid out again; during a match the mapping waits for new_match.
                if(!isPlaying)
                {
                    dealerSeat = mySeat;
                    seatPlayer(nickname, userId, avatarUrl, l3, mySeat, k2, UserSession.vip);
                    layoutSeatsInternal();
                    layoutSeats();
                    if(GameConfig.soundEnabled)
                        startSound.play();
                } else
                {
                    seatPlayer(nickname, userId, avatarUrl, l3, mySeat, k2, UserSession.vip);
                }
                if(seatActors[hostSeat] != null)
                    seatActors[hostSeat].getComponent(PlayerComponent.class).isHost = true;
                if(!isPlaying && mySeat >= 0 && mySeat == hostSeat)
                    setLockVisible(true);
                else
                    setLockVisible(false);
                setInviteVisible(true);
                // Chairs are removed for every occupied seat under the current mapping.
                for(int j3 = 0; j3 < 4; j3++)
                {
                    int i4 = (j3 - dealerSeat + 4) % 4;
                    if(seatActors[j3] != null && chairActors[i4] != null)
                    {
                        chairActors[i4].destroy();
                        chairActors[i4] = null;
                    }
                }

            }
        } else
        if(s.equals("new_player"))
        {
            int j4 = sfsobject.getInt("player_state");
            int k5 = sfsobject.getInt("player_seat");
            long l6 = sfsobject.getLong("player_money");
            String s6 = sfsobject.getUtfString("player_avatar");
            String s7 = sfsobject.getUtfString("name");
            String s9 = sfsobject.getUtfString("user_id");
            boolean flag1 = sfsobject.getInt("is_vip").intValue() == 1;
            int j8 = (k5 - dealerSeat + 4) % 4;
            seatPlayer(s7, s9, s6, l6, k5, j4, flag1);
            // Sends game.draw_user with the newcomer's seat.
            ISFSObject sfsobject6 = new SFSObject();
            sfsobject6.putInt("seat", k5);
            socketClient.send("game.draw_user", sfsobject6, false);
            setSeatButtonDisabled(seatButtons[k5]);
            if(chairActors[j8] != null)
            {
                chairActors[j8].destroy();
                chairActors[j8] = null;
            }
        } else
        if(s.equals("new_match"))
        {
            // Realigns the layout on the local seat if it changed, as when the player sat down
            // during the previous match.
            if(mySeat != -1 && mySeat != dealerSeat)
            {
                dealerSeat = mySeat;
                layoutSeatsInternal();
                layoutSeats();
            }
            // Resets the table, then offers the start button or the countdown.
            buildAskResetDialog();
            buildConfirmDialog();
        } else
        if(s.equals("reset_match"))
        {
            buildAskResetDialog();
            startButton.setVisible(false);
            countdownLabel.clearActions();
        } else
        if(s.equals("deal_card"))
        {
            // Ends the countdown and starts the first turn clock.
            beginImage.setVisible(false);
            countdownLabel.clearActions();
            fightTurn = sfsobject.getInt("fight_turn");
            setSeatTimer(fightTurn, turnDuration);
            // Dealt in: the hand arrives, is sorted and dealt out; if the local player leads the
            // first turn, play is lit and the lead listener installed.
            if(mySeat == dealerSeat && mySeat != -1)
            {
                startButton.setVisible(false);
                inGame = true;
                setControlsVisible(true);
                List<Integer> list = (List) sfsobject.getIntArray("cards");
                myCards.clear();
                myCards = sortCards(list);
                hideSeatsFromMatch();
                dealCards(myCards);
                if(fightTurn == mySeat)
                {
                    playButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    tableCards.clear();
                    setPassListener();
                }
            } else
            {
                // Not dealt in: every seat shows 13 face-down cards.
                for(int j5 = 0; j5 < seatActors.length; j5++)
                    if(seatActors[j5] != null)
                        setCardsLeft(j5, 13);

            }
        } else
        if(s.equals("player_leave"))
        {
            // For the local seat, reasons 3 and 4 keep the player watching at this table and other
            // reasons switch to room choice; reasons 0, 4 and 6 also show a message.
            int k6 = sfsobject.getInt("seat");
            int i9 = sfsobject.getInt("reason");
            clearSeat(k6);
            if(k6 != mySeat)
            {
                int k8 = 0;
                for(int j9 = 0; j9 < seatActors.length; j9++)
                    if(seatActors[j9] != null)
                        k8++;

                // With one player or none left, the countdown and start button are cancelled.
                if(k8 <= 1)
                {
                    beginImage.setVisible(false);
                    countdownLabel.clearActions();
                    startButton.setVisible(false);
                }
            } else
            {
                inGame = false;
                if(i9 == 3 || i9 == 4)
                {
                    mySeat = -1;
                    waitingLabel.setVisible(true);
                    beginImage.setVisible(false);
                    countdownLabel.clear();
                    arrowImage.setVisible(false);
                    setControlsVisible(false);
                    setLockVisible(false);
                    setInviteVisible(false);
                    for(int k9 = 0; k9 < myCards.size(); k9++)
                        removeHandCard(myCards.get(k9).intValue());

                } else
                {
                    gameAssets.changeState("ChoiceRoomState");
                }
                switch(i9)
                {
                case 0:
                    showToast("Bạn rời bàn do không thao tác");
                    break;

                case 4:
                    showToast("Bạn không đủ tiền để tiếp tục chơi");
                    break;

                case 6:
                    ((CasinoGame)gameAssets).addPendingMessage("Bạn bị đẩy ra khỏi bàn chơi vì kết nối mạng không ổn định!");
                    break;

                default:
                    break;
                }
            }
            // Watchers see buttons on every empty seat.
            if(mySeat == -1)
            {
                for(int l9 = 0; l9 < 4; l9++)
                    if(seatActors[l9] == null)
                        showButton(seatButtons[l9]);

            }
        } else
        if(s.equals("update_host"))
        {
            setHost(sfsobject.getInt("host_id").intValue(), sfsobject.getBool("is_playing").booleanValue());
        } else
        if(s.equals("update_money"))
        {
            showMoneyFloat(sfsobject.getInt("seat").intValue(), sfsobject.getLong("new_money").longValue(), sfsobject.getLong("delta_money").longValue());
        } else
        if(s.equals("fight"))
        {
            // Accepted play: animate it and stop that seat's clock. When the local player is
            // seated, another player's cards become tableCards; otherwise, the local player's own
            // play or a watcher's view, skip is dimmed.
            if(sfsobject.getInt("can_fight").intValue() == 1)
            {
                int i10 = sfsobject.getInt("player_fight");
                List<Integer> list1 = (List) sfsobject.getIntArray("cards");
                playCards(list1, i10);
                if(seatActors[i10] != null)
                    setSeatTimer(i10, 0);
                tableCards.clear();
                if(i10 != mySeat && mySeat != -1)
                    tableCards.addAll(list1);
                else
                    skipButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
            } else
            {
                showToast("Đánh bài không hợp lệ!");
                playButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                // Reason 5: the selection is cleared and hintCards set to the one card the server
                // requires.
                if(sfsobject.getInt("reason").intValue() == 5)
                {
                    new ArrayList<Integer>();
                    List<Integer> list2 = cardSelector.getSelectedCards();
                    cardSelector.deselectCards(list2);
                    list2.clear();
                    list2.add(Integer.valueOf(sfsobject.getInt("card_must_fight").intValue()));
                    hintCards.clear();
                    hintCards.addAll(list2);
                }
            }
        } else
        if(s.equals("fight_turn"))
        {
            int j10 = sfsobject.getInt("fight_turn");
            setFightTurn(j10, sfsobject.getInt("can_skip").intValue());
            // Arms the timeout even when setFightTurn skipped an empty seat.
            if(j10 == mySeat)
                turnWarned = true;
        } else
        if(s.equals("skip"))
        {
            int k10 = sfsobject.getInt("id");
            // Accepted pass: the local selection is cleared, the arrow hidden, the clock stopped
            // and the pass notice shown.
            if(sfsobject.getInt("can_skip").intValue() == 1)
            {
                if(k10 == mySeat)
                {
                    List<Integer> list3 = cardSelector.getSelectedCards();
                    cardSelector.deselectCards(list3);
                }
                arrowImage.setVisible(false);
                setSeatTimer(k10, 0);
                showPassNotice(k10);
            }
        } else
        {
            if(s.equals("new_round"))
            {
                // New round: table cards are destroyed, discard rows restart, and the next play is
                // a lead.
                Iterator<Map.Entry<Integer, Entity>> iterator1 = tableCardActors.entrySet().iterator();
                while(iterator1.hasNext())
                {
                    iterator1.next().getValue().destroy();
                    iterator1.remove();
                }

                for(int l10 = 0; l10 < 4; l10++)
                    discardCounts[l10] = 0;

                tableCards.clear();
                setPassListener();
                return;
            }
            if(s.equals("finish_match"))
            {
                clearResultLabels();
                inGame = false;
                // Match end: each result sets money, badge and board row; the board opens 3 s
                // later, stays 2 s and closes.
                ISFSArray results = sfsobject.getSFSArray("game_result");
                for(int i11 = 0; i11 < results.size(); i11++)
                {
                    ISFSObject sfsobject5 = results.getSFSObject(i11);
                    long l11 = sfsobject5.getLong("money_change");
                    long l13 = sfsobject5.getLong("total_money");
                    int l14 = sfsobject5.getInt("seat");
                    boolean flag4 = sfsobject5.getBool("remain_three_cub");
                    String s16 = sfsobject5.getUtfString("note");
                    // 2 selects the ordinary loss; 0 is used when all 13 cards remain.
                    int k15 = 2;
                    List<Integer> list6 = (List) sfsobject5.getIntArray("card_remains");
                    List<Integer> list7 = (List) sfsobject5.getIntArray("list_two_card");
                    List<Integer> list8 = (List) sfsobject5.getIntArray("list_three_pair");
                    List<Integer> list9 = (List) sfsobject5.getIntArray("list_four_of_kind");
                    if(list6.size() == 13)
                        k15 = 0;
                    if(l14 >= 0 && seatActors[l14] != null)
                        showRoundResult(l14, l11, l13, list6, k15);
                    setCountLabels(false);
                    if(l14 >= 0 && seatActors[l14] != null)
                        fillResultRow(seatActors[l14].getComponent(PlayerComponent.class), l14, l11, list6.size(), list7, list8, list9, flag4, s16);
                }

                resultBoard.clearActions();
                resultBoard.addAction(Actions.sequence(Actions.delay(3F), Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)), Actions.delay(2.0F), Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn), Actions.alpha(0.0F, 0.6F, Interpolation.fade))));
                return;
            }
            if(s.equals("finish_special"))
            {
                clearResultLabels();
                inGame = false;
                // Special finish: finish_type picks the badges, and the set_special cards are
                // shown in the centre.
                int k11 = sfsobject.getInt("finish_type");
                ISFSArray results = sfsobject.getSFSArray("game_result");
                List<Integer> list = (List) sfsobject.getIntArray("set_special");
                for(int l12 = 0; l12 < results.size(); l12++)
                {
                    ISFSObject sfsobject6 = results.getSFSObject(l12);
                    List<Integer> list4 = (List) sfsobject6.getIntArray("card_remains");
                    long l15 = sfsobject6.getLong("money_change");
                    long l16 = sfsobject6.getLong("total_money");
                    List<Integer> list10 = (List) sfsobject6.getIntArray("list_two_card");
                    List<Integer> list11 = (List) sfsobject6.getIntArray("list_three_pair");
                    List<Integer> list12 = (List) sfsobject6.getIntArray("list_four_of_kind");
                    int seat = sfsobject6.getInt("seat");
                    setCountLabels(false);
                    showSpecialResult(seat, l15, l16, k11);
                    if(seatActors[seat] != null)
                        fillResultRow(seatActors[seat].getComponent(PlayerComponent.class), seat, l15, list4.size(), list10, list11, list12, false, "");
                    // The board action is restarted for each result, so only one run of the
                    // sequence is left.
                    resultBoard.clearActions();
                    resultBoard.addAction(Actions.sequence(Actions.delay(3F), Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)), Actions.delay(2.0F), Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn), Actions.alpha(0.0F, 0.6F, Interpolation.fade))));
                }

                showSpecialCards(list);
                return;
            }
            if(s.equals("reset_match"))
            {
                // Destroys all hand and table card actors, markers and clocks, hides the controls
                // and returns seats to the free layout.
                Iterator<Map.Entry<Integer, Entity>> iterator = handActors.entrySet().iterator();
                while(iterator.hasNext())
                {
                    iterator.next().getValue().destroy();
                    iterator.remove();
                }
                Iterator<Map.Entry<Integer, Entity>> iterator2 = tableCardActors.entrySet().iterator();
                while(iterator2.hasNext())
                {
                    iterator2.next().getValue().destroy();
                    iterator2.remove();
                }
                for(int l13 = 0; l13 < 4; l13++)
                {
                    seatCountLabels[l13].setVisible(false);
                    if(seatCountdowns[l13] != null)
                    {
                        seatCountdowns[l13].destroy();
                        seatCountdowns[l13] = null;
                    }
                    if(seatActors[l13] != null)
                        setSeatTimer(l13, 0);
                }

                setControlsVisible(false);
                startButton.setVisible(false);
                arrowImage.setVisible(false);
                setFreeLayout();
                return;
            }
            if(s.equals("request_leave"))
            {
                // A permit other than 1 means the leave takes effect after the match.
                if(sfsobject.getInt("permit").intValue() != 1)
                    showToast("Bạn đã đăng ký rời bàn chơi sau khi hết ván!");
            } else
            if(s.equals("new_level"))
            {
                int i12 = sfsobject.getInt("seat");
                int j13 = sfsobject.getInt("new_level");
                if(seatActors[i12] != null)
                {
                    PositionComponent position1 = seatActors[i12].getComponent(PositionComponent.class);
                    // Shows the level-up effect at the avatar's position offset by (36,45).
                    if(position1 != null)
                        showEffectAt(position1.x + 36F, position1.y + 45F, j13);
                }
            }
        }
    }

    /**
     * Adds an incoming message to the ticker, 30 px above the last line or at y 23 when the ticker
     * is empty. A copy wrapped to 490 px less the sender's width is queued for the chat panel.
     */
    @Override
    protected synchronized void onChatMessage(String s, String s1)
    {
        if(chatHistory.size() > 0)
            chatHistory.add(new LogEntry(s, s1, 580F, chatHistory.lastElement().y + (float)chatLineSpacing));
        else
            chatHistory.add(new LogEntry(s, s1, 580F, 23F));
        String s2 = TextWrapper.wrap(s1, 490F - font.getBounds(s).width, font);
        chatPending.add(new LogEntry(s, s2, 0.0F, 0.0F));
    }

    /**
     * Opens or closes the menu, where scale 0 means closed; during a match it first shows the
     * leave penalty, formatted with the default locale.
     */
    @Override
    protected void onReady()
    {
        if(inGame)
        {
            showToast((new StringBuilder("Đứng lên hoặc thoát bàn khi đang chơi\nbạn sẽ mất ")).append(NumberFormat.getInstance().format(calculateLeavePenalty())).append(GameConfig.currency).toString());
        }
        menuTable.clearActions();
        if(menuTable.getScaleX() == 0.0F)
        {
            if(mySeat == -1)
                standUpButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
            else
                standUpButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            menuTable.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolation.swingOut), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
        } else
        {
            menuTable.addAction(Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.swingIn), Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
        }
    }

    @Override
    protected void onUpdate(float f)
    {
        // Ticker: with more than one line, wait for messageDelay, then scroll every line down 30
        // px over 0.5 s and drop the oldest.
        if(chatHistory.size() > 1)
        {
            if(messageDelay <= 0.0F)
            {
                // 30 / 0.5 gives 60 px per second.
                float f1 = (float)chatLineSpacing / 0.5F;
                messageElapsed += f;
                if(messageElapsed >= 0.5F)
                {
                    // Trims the last frame so the step totals exactly 0.5 s: after 0.48 s, a 0.04
                    // s frame makes elapsed 0.52 and moves only 0.02 s worth.
                    f += 0.5F - messageElapsed;
                    messageDelay = 3F;
                    chatHistory.remove(0);
                    messageElapsed = 0.0F;
                }
                for(int i = 0; i < chatHistory.size(); i++)
                    chatHistory.get(i).y -= f1 * f;

            } else
            {
                messageDelay -= f;
            }
        } else
        {
            // With one line or none the delay is cleared, so a second line starts scrolling at
            // once.
            messageDelay = 0.0F;
        }
        // One pending message per frame, and only while the panel is fully shown.
        if(chatPending.size() > 0 && chatTable.getColor().a == 1.0F)
        {
            chatVisible.insertElementAt(chatPending.remove(0), 0);
            chatList.clearChildren();
            LabelStyle labelstyle = new LabelStyle(font, new Color(0.007843138F, 0.7921569F, 0.6901961F, 1.0F));
            LabelStyle labelstyle1 = new LabelStyle(font, Color.WHITE);
            // The blank first row leaves a gap at the top of the list.
            chatList.add(new Label("    ", labelstyle1));
            chatList.row();
            for(LogEntry logentry : chatVisible)
            {
                Label label = new Label((new StringBuilder(String.valueOf(logentry.sender))).append(":").toString(), labelstyle);
                Label label1 = new Label(logentry.message, labelstyle1);
                chatList.add(label).left().padBottom(5F);
                chatList.add(label1).padLeft(5F).left().padBottom(5F);
                chatList.row();
            }

            chatList.pack();
            // The scroll area is capped at 510 × 260 and placed so its top stays at y 270.
            chatScroll.setWidth(Math.min(510F, chatList.getWidth()));
            chatScroll.setHeight(Math.min(260F, chatList.getHeight()));
            chatScroll.setPosition(20F, (320F - chatScroll.getHeight()) - 50F);
        }
        if(mySeat >= 0 && mySeat == fightTurn && seatActors[mySeat] != null)
        {
            PlayerComponent player = seatActors[mySeat].getComponent(PlayerComponent.class);
            // The timeout goes out once, when the local timerDuration is at zero or below while
            // armed.
            if(player != null && player.timerDuration <= 0.0F && turnWarned)
            {
                turnWarned = false;
                socketClient.send("game.turn_time_out", new SFSObject(), false);
            }
        }
        // The invite button drops from y 428 to 385 while the control bar is showing.
        if(controlBackground.isVisible())
            inviteButton.setY(385F);
        else
            inviteButton.setY(428F);
    }

    /**
     * Builds the screen: collections and arrays first, then background and frame, engine systems,
     * widgets, sounds and seat defaults, and finally input routing.
     */
    @Override
    protected void onBuild()
    {
        seatActors = new Entity[4];
        seatCountdowns = new Entity[4];
        handActors = new WeakHashMap<Integer, Entity>();
        tableCardActors = new WeakHashMap<Integer, Entity>();
        effectActors = new ArrayList<Entity>();
        myCards = new ArrayList<Integer>();
        tableCards = new ArrayList<Integer>();
        selectedCards = new ArrayList<Integer>();
        hintCards = new ArrayList<Integer>();
        discardCounts = new int[13];
        cardsLeft = new int[4];
        chairActors = new Entity[4];
        seatNotices = new Table[4];
        seatButtons = new Button[4];
        chatHistory = new Vector<LogEntry>();
        chatPending = new Vector<LogEntry>();
        chatVisible = new Vector<LogEntry>();
        font = Fonts.getChatFont();
        // The background region is fetched lazily; unloadAssets clears it so it is fetched again
        // after a reload.
        if(background == null)
            background = GameAssets.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
        if(frame == null)
            frame = assetLoader.getPatch("fit");
        buildPasswordDialog();
        buildPopupDialog();
        buildSmsTabs();
        loadLoadingAssets();
        dealerSeat = 0;
        mySeat = -1;
        hostSeat = -1;
        fightTurn = -1;
        resultIndex = -1;
        inGame = false;
        // InputMultiplexer offers each event in this order and stops at the first processor that
        // handles it, so the network object and dialogs see touches before the cards and the table
        // UI.
        InputMultiplexer inputmultiplexer = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, cardSelector, inputHandler, uiStage);
        Gdx.input.setInputProcessor(inputmultiplexer);
    }

    /**
     * Shows room text in the local avatar's speech bubble.
     */
    @Override
    public void onRoomEvent(String s)
    {
        if(mySeat >= 0 && seatActors[mySeat] != null)
        {
            SpeechBubble cardlabel = seatActors[mySeat].getComponent(SpeechBubble.class);
            if(cardlabel != null)
                cardlabel.text = s;
        }
    }

    @Override
    public void onEnter()
    {
    }

    /**
     * Queues the five table atlases and the UI packs; buildPasswordDialog and onBuild read them
     * with get, so loading must finish before onBuild.
     */
    @Override
    public void loadAssets()
    {
        AssetManager assetmanager = GameAssets.getAssetManager();
        assetmanager.load("data/casino/cards.pack", TextureAtlas.class);
        assetmanager.load("data/casino/user.pack", TextureAtlas.class);
        assetmanager.load("data/casino/scene.pack", TextureAtlas.class);
        assetmanager.load("data/casino/animation.pack", TextureAtlas.class);
        assetmanager.load("data/casino/numbers.pack", TextureAtlas.class);
        assetLoader.load();
    }

    @Override
    public void unloadAssets()
    {
        AssetManager assetmanager = GameAssets.getAssetManager();
        assetmanager.unload("data/casino/cards.pack");
        assetmanager.unload("data/casino/user.pack");
        assetmanager.unload("data/casino/scene.pack");
        assetmanager.unload("data/casino/animation.pack");
        assetmanager.unload("data/casino/numbers.pack");
        // Cleared because its atlas has just been unloaded.
        background = null;
        assetLoader.unload();
    }

    @Override
    public void onLeave()
    {
    }

    /**
     * Absolute local seat, or -1 while watching.
     */
    @Override
    public int getLocalSeat()
    {
        return mySeat;
    }
}
