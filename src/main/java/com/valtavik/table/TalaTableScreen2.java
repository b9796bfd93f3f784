/*
 * Runs the client screen for one four-seat card table. It turns server events from onServerEvent
 * into entity-system sprites (avatars, cards, chairs, numbers, banners) and scene2d widgets, and
 * sends the local player's replies back through socketClient. Seats are stored by server index in
 * players, but each seat is drawn in screen slot (seat − baseSeat + 4) % 4, so setting baseSeat to
 * the local seat turns the table round. Card values are ints read as rank = card % 13 and suit =
 * card / 13; the find… helpers build hint and suggestion sets from hand against tableCards.
 * onBuild must run first to allocate the arrays, systems and widgets, then drawContent stacks the
 * renderers and stages each frame and onUpdate scrolls chat and sends the local turn time-out.
 */
package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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
import com.valtavik.client.game.component.SpeechBubble;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.game.client.ui.table.Tala2CountdownTask;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.Board;
import com.game.ui.avatar.CardLayer;
import com.game.ui.avatar.FadeSystem;
import com.game.ui.avatar.ChoiceMode;
import com.game.ui.avatar.TimerSystem;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.TweenSystem;
import com.game.ui.avatar.NumberRenderer;
import com.game.ui.avatar.ScaleSystem;
import com.game.ui.avatar.PlayerTimerSystem;
import com.valtavik.app.game.assets.AssetLoader;
import com.game.ui.avatar.BoardListener;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.CardFactory;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.Colors;
import com.valtavik.core.GameConfig;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.valtavik.core.UserSession;
import com.valtavik.app.text.TextWrapper;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;
import com.valtavik.core.Layout;

public class TalaTableScreen2 extends LobbyScreen
{
  /**
   * Banner and backdrop entities created by the result displays; clearTable empties it after
   * deleting the whole "animation" group.
   */
  private List<Entity> effects;
  /**
   * hand holds the local player's card ints in sortCards order from the deal on, and shrinks as
   * showPlayedCards removes played values. tableCards holds the play the local player has to beat,
   * and is empty when the local player leads a new round.
   */
  private List<Integer> hand, tableCards;
  /**
   * hints receives the cards findHint picks, or the single card the server names after a rejected
   * play with reason 5; pending is only ever cleared in this class.
   */
  List<Integer> pending, hints;
  /**
   * Server seat of the host, -1 from onBuild until table_info, player_seat or update_host sets it.
   */
  private int hostSeat;
  /**
   * Server seat of the local player, -1 while only watching; getLocalSeat returns it.
   */
  int mySeat;
  /**
   * fightTurn is the seat whose turn runs now; baseSeat is the server seat drawn in screen slot 0;
   * turnTime is the limit passed to setTurnTimer and is set to 20 in initSeatDefaults;
   * lastFightTurn is the seat that played the cards on the table when table_info reports a match
   * in progress.
   */
  private int fightTurn, baseSeat, turnTime, lastFightTurn;
  /**
   * Cards already laid in the played row of each screen slot; each new card lands 20 units further
   * along. The array has 13 entries and clearTable zeroes all of them, while play only writes
   * indices 0 to 3.
   */
  private int[] playedCounts;
  Button startButton;
  TextButton skipButton, countdownLabel;
  private Label countdownLabel2;
  private Table skipBanner;
  private Table[] seatBanners;
  public Image arrow, beginImage;
  private Image controlBar;
  /**
   * All looked up by loadSounds from the asset manager; stopSounds halts every one of them.
   */
  private Sound dealSound, playSound, startSound, sortSound, pickSound, betSound, winSound, loseSound;
  public Sound countdownSound;
  /**
   * The seat sent in game.player_seat when a choose_seat reply allows seating.
   */
  int chosenSeat;
  /**
   * The single listener currently attached to cardSelector; installTurnListener and
   * installHintListener each remove it before adding their own.
   */
  private BoardListener boardListener;
  TextButton standUpButton, chooseTableButton, logoutButton, closeButton4;
  Table menuTable;
  Table resultTable;
  /**
   * Result-board labels; fillResultRow writes row 0 first, which is the last name row added before
   * the header.
   */
  private Label playerName0, playerName1, playerName2, playerName3,
                playerMoney0, playerMoney1, playerMoney2;
  private Image backOptionsImage;
  private boolean isPlaying;
  /**
   * Per-player state array from match_info, read when table_info reports a match in progress.
   */
  private ISFSArray playerStates;
  Button chatButton, chatSendButton, quitButton, chatCloseButton;
  Table chatPanel;
  private Table chatTable;
  private ScrollPane chatScroll;
  TextField chatInput;
  /**
   * messageTimer counts down the pause between ticker scroll steps; messageElapsed measures how
   * far the current 0.5 s step has run.
   */
  private float messageTimer, messageElapsed;
  private int tableFee;
  private BitmapFont font;
  /**
   * chatLines drives the one-line ticker drawn by drawChatHistory; pendingLines holds wrapped
   * messages waiting for the chat panel to be open; shownLines is the panel history, newest first.
   */
  private Vector<LogEntry> chatLines, pendingLines, shownLines;
  /**
   * Face-down stack entity per screen slot, shown beside each other player's seat while they hold
   * cards.
   */
  private Entity[] seatHandCards;
  /**
   * Empty-chair sprite per screen slot; deleted when someone sits there and recreated by
   * showChair.
   */
  private Entity[] seatChairs;
  /**
   * Sit-down button per server seat; layoutSeatButtons moves each one to its screen slot.
   */
  Button[] seatButtons;
  /**
   * Remaining-card labels per screen slot, shifted 10 units right when the count drops below 10 so
   * the single digit stays centred.
   */
  private Label[] seatCountLabels;
  private Label waitingLabel;
  private Label[] seatBubbles;
  /**
   * Cards left per screen slot, reset to 13 by the deal and by resetSeatState.
   */
  private int[] cardCounts;
  private Label playerMoney3;
  private Label noteLabel0, noteLabel1, noteLabel2, noteLabel3;
  Button resultCloseButton;
  /**
   * awaitingTimeout lets onUpdate send game.turn_time_out once per local turn; inMatch is true
   * from the local deal until the match ends or the local player leaves, and picks the warning in
   * onReady.
   */
  private boolean awaitingTimeout, inMatch;
  private int minJoinRoom;
  /**
   * background is looked up in onBuild only when null, and unloadAssets nulls it so the next build
   * fetches it from the reloaded atlas.
   */
  private TextureRegion background;
  private NinePatch fitPatch;
  Label.LabelStyle labelStyle;
  private BackgroundRenderer sceneRenderer;
  private AvatarRenderer userRenderer;
  private GameModel tableInput;
  Board cardSelector;
  private CardLayer cardRenderer;
  private ActionLayer effectRenderer;
  private NumberRenderer numberRenderer;
  /**
   * Avatar entity per server seat, null for an empty seat; most seat handling checks for null
   * before touching components.
   */
  private Entity[] players;
  /**
   * pendingSeatMap maps each card value in the local hand to its face-up entity; playedCardMap
   * maps each played card value to its entity on the table. Keys are card values, so a second
   * entity for the same value replaces the first in the map.
   */
  private WeakHashMap<Integer, Entity> pendingSeatMap, playedCardMap;
  private final int idleState = 0, dealingState = 1, finishedState = 2;
  /**
   * Local profile read from table_info and used to seat the local avatar when player_seat
   * succeeds.
   */
  private String nickName = "", userId = "", avatarUrl = "";
  /**
   * Seconds shown by the pre-match countdown; startCountdown resets it to 15 before each
   * countdown.
   */
  public int countdownSeconds = 15;
  /**
   * Both the vertical gap between ticker lines and the distance one scroll step moves them, so a
   * step brings the next line exactly onto the previous line's spot.
   */
  private int messageDuration = 30;
  private boolean dummyRow = false;
  /**
   * Time in ms of the last deal, or -1; drawContent stops the looping deal sound 1500 ms after it.
   */
  private long lastDealTime = -1;
  /**
   * Index of the last result row written, -1 when the board is empty; fillResultRow increments it
   * before writing.
   */
  private int resultRowIndex = -1;
  List<Integer> selectedCards = new ArrayList<Integer>();
  /**
   * Loader for the two UI atlas packs named in the constructor; all widget regions and
   * nine-patches come from it.
   */
  private AssetLoader atlases;

  /**
   * Registers the UI atlas packs; loadAssets loads them and unloadAssets releases them.
   */
  public TalaTableScreen2(BaseGame app)
  {
    super(app);
    atlases = new AssetLoader(game, new String[] {
      "data/casino/ui.pack",
      "data/casino/lobby.pack"
    });
  }

  /**
   * Gives cardSelector a TurnListener in place of whatever listener it had, used when the local
   * player leads with nothing to beat. With an empty hand the old listener is removed and none is
   * added.
   */
  private void installTurnListener()
  {
    if (boardListener != null)
      cardSelector.removeListener(boardListener);

    if (hand.size() > 0)
    {
      boardListener = new TurnListener(this);
      cardSelector.addListener(boardListener);
    }
  }

  /**
   * Adds a label at (60, 10) with the room name and the fee through formatMoney, so a fee of 5000
   * reads "5K" before the currency; a new label is added on each call.
   */
  private void addTableInfoLabel()
  {

    LabelStyle menuStyle = new LabelStyle(font, Color.WHITE);

    Label infoTable = new Label("Bàn " + UserSession.roomName + ": " + formatMoney(tableFee) + GameConfig.currency, menuStyle);

    infoTable.setPosition(60, 10);
    uiStage.addActor(infoTable);
  }

  /**
   * Creates one hidden speech bubble per screen slot on dialogStage, with black small text on the
   * white nine-patch.
   */
  private void initSeatBubbles()
  {
    LabelStyle bubStyle = new LabelStyle(Fonts.getSmallFont(), Color.BLACK);
    bubStyle.background = new NinePatchDrawable(atlases.getPatch("white_patch"));

    for (int i = 0; i < 4; i++)
    {
      seatBubbles[i] = new Label("", bubStyle);
      seatBubbles[i].setAlignment(1);
      seatBubbles[i].setVisible(false);
      dialogStage.addActor(seatBubbles[i]);
    }

    // Starting spots only; showSeatBubble moves a bubble next to its avatar each time it is shown.
    seatBubbles[0].setPosition(370, 365);
    seatBubbles[1].setPosition(700, 180);
    seatBubbles[2].setPosition(370, 83);
    seatBubbles[3].setPosition(28, 180);
  }

  /**
   * Puts each server seat's sit-down button at the spot of its screen slot. With baseSeat 2, seat
   * 1 maps to slot (1 − 2 + 4) % 4 = 3 and goes to (32, 215); seat 2 maps to slot 0 at (370, 400).
   */
  private void layoutSeatButtons()
  {
    for (int i = 0; i < 4; i++)
    {
      int x = 0;
      int y = 0;

      switch ((i - baseSeat + 4) % 4)
      {
      case 0:
        x = 370;
        y = 400;
        break;
      case 1:
        x = 700;
        y = 215;
        break;
      case 2:
        x = 372;
        y = 11;
        break;
      case 3:
        x = 32;
        y = 215;
        break;
      default:
        break;
      }

      seatButtons[i].setPosition(x, y);
    }
  }

  /**
   * Builds the end-of-match board: background images, a close button, and three column tables of
   * names, money and notes, each with four data rows and a header. It starts at scale 0, so it
   * stays invisible until finish_match or finish_special scales it up.
   */
  private void initResultTable()
  {
    resultTable = new Table();

    Image backResult = new Image(atlases.findRegion("board"));

    resultTable.addActor(backResult);

    Image resultBoard = new Image(atlases.findRegion("tablenew2"));
    resultBoard.setPosition(28, 80);
    resultTable.addActor(resultBoard);

    AtlasRegion crossButton = atlases.findRegion("close_messenger");

    resultCloseButton = new Button(new TextureRegionDrawable(crossButton), null);
    // Puts the close button at the board's right edge, 10 units past it and 5 below its origin.
    resultCloseButton.setPosition(backResult.getWidth() - resultCloseButton.getWidth() + 10, -5);
    resultCloseButton.addListener(new ResultCloseListener(this));

    resultTable.addActor(resultCloseButton);

    labelStyle = new Label.LabelStyle();
    labelStyle.font = Fonts.getBodyFont();
    labelStyle.fontColor = Color.WHITE;

    // Half of what a 60-unit row leaves after the font's cap height, used to shift all three
    // columns by the same amount.
    float paddingTop = (60 - Fonts.getBodyFont().getCapHeight()) / 2;

    Table playerTable = new Table();

    playerTable.align(5);

    playerTable.setBounds(45, 77 + paddingTop, 144, 152);

    // Rows are added in order name 3, 2, 1, 0, then the header, so fillResultRow's first row is
    // the one right beside the header.
    playerName3 = new Label("", labelStyle);
    playerTable.add(playerName3).padTop(30);

    playerTable.row();

    playerName2 = new Label("", labelStyle);
    playerTable.add(playerName2).padTop(30);
    playerTable.row();

    playerName1 = new Label("", labelStyle);
    playerTable.add(playerName1).padTop(30);
    playerTable.row();

    playerName0 = new Label("", labelStyle);
    playerTable.add(playerName0).padTop(30);
    playerTable.row();

    playerTable.add(new Label("Người chơi", labelStyle)).padTop(30);

    Table moneyTable = new Table();

    moneyTable.align(5);

    moneyTable.setBounds(190, 77 + paddingTop, 80, 152);

    playerMoney3 = new Label("", labelStyle);
    moneyTable.add(playerMoney3).padTop(30);

    moneyTable.row();

    playerMoney2 = new Label("", labelStyle);
    moneyTable.add(playerMoney2).padTop(30);
    moneyTable.row();

    playerMoney1 = new Label("", labelStyle);
    moneyTable.add(playerMoney1).padTop(30);
    moneyTable.row();

    playerMoney0 = new Label("", labelStyle);
    moneyTable.add(playerMoney0).padTop(30);
    moneyTable.row();

    moneyTable.add(new Label("Tiền", labelStyle)).padTop(30);

    Table resultMsgTable = new Table();

    resultMsgTable.align(5);
    // The note column sits 2.5 units off the other two columns' offset.
    resultMsgTable.setBounds(285, paddingTop + 77 - 2.50f, 260, 152);

    noteLabel3 = new Label("", labelStyle);
    // Notes are fixed at 265 × 45 and wrap, so a long note breaks onto more lines instead of
    // widening the column.
    resultMsgTable.add(noteLabel3).width(265).height(45);
    noteLabel3.setWidth(265);
    noteLabel3.setAlignment(3);
    noteLabel3.setWrap(true);
    resultMsgTable.row();

    noteLabel2 = new Label("", labelStyle);
    resultMsgTable.add(noteLabel2).width(265).height(45);
    noteLabel2.setWidth(265);
    noteLabel2.setAlignment(3);
    noteLabel2.setWrap(true);
    resultMsgTable.row();

    noteLabel1 = new Label("", labelStyle);
    resultMsgTable.add(noteLabel1).width(265).height(45);
    noteLabel1.setWidth(265);
    noteLabel1.setAlignment(3);
    noteLabel1.setWrap(true);
    resultMsgTable.row();

    noteLabel0 = new Label("", labelStyle);
    resultMsgTable.add(noteLabel0).width(265).height(45);
    noteLabel0.setWidth(265);
    noteLabel0.setAlignment(3);
    noteLabel0.setWrap(true);
    resultMsgTable.row();

    resultMsgTable.add(new Label("Ghi chú", labelStyle)).padTop(30);

    resultTable.addActor(playerTable);
    resultTable.addActor(moneyTable);
    resultTable.addActor(resultMsgTable);

    dialogStage.addActor(resultTable);

    // Centres a 500 × 332 box on the screen; the origin set below is the scaling centre for the
    // show and hide actions.
    resultTable.setPosition((ScreenSize.width - 500) / 2, (ScreenSize.height - 332) / 2);

    // Transform must be on for setScale and the scale actions to have any effect on a Table.
    resultTable.setTransform(true);
    resultTable.setScale(0.0f);

    resultTable.setOrigin(220f, 166.0f);
  }

  /**
   * Blanks every row label so a new result starts from an empty board; fillResultRow writes only
   * the rows it gets.
   */
  private void clearResultTable()
  {
    playerName0.setText("");
    playerName1.setText("");
    playerName2.setText("");
    playerName3.setText("");

    noteLabel0.setText("");
    noteLabel1.setText("");
    noteLabel2.setText("");
    noteLabel3.setText("");

    playerMoney0.setText("");
    playerMoney1.setText("");
    playerMoney2.setText("");
    playerMoney3.setText("");
  }

  /**
   * Builds the in-table menu of stand-up, leave-table, log-out and close buttons over a background
   * image, hidden at scale 0; onReady scales it open and shut about origin (5, 30).
   */
  private void initMenu()
  {
    TextButtonStyle menuStyle = new TextButtonStyle();

    menuTable = new Table();

    backOptionsImage = new Image(atlases.findRegion("back_options_extend"));
    backOptionsImage.setVisible(true);
    backOptionsImage.setPosition(5, 55);

    menuTable.addActor(backOptionsImage);

    menuStyle.font = Fonts.getButtonFont();

    standUpButton = new TextButton("Đứng lên", menuStyle);
    standUpButton.setPosition(5, 60);
    standUpButton.setBounds(5, 60, 200, 60);
    // Starts dimmed; onReady sets it to 0.2 alpha while watching and 1 while seated, each time the
    // menu opens.
    standUpButton.setColor(1f, 1f, 1f, 0.2f);
    standUpButton.addListener(new StandUpListener(this));

    menuTable.addActor(standUpButton);

    chooseTableButton = new TextButton("Ra chọn bàn", menuStyle);
    chooseTableButton.setPosition(5, 120);
    chooseTableButton.setBounds(5, 120, 200, 60);
    chooseTableButton.setColor(1f, 1f, 1f, 1f);
    chooseTableButton.addListener(new ChooseTableListener(this));

    menuTable.addActor(chooseTableButton);

    logoutButton = new TextButton("Đăng xuất", menuStyle);
    logoutButton.setPosition(5, 180);
    logoutButton.setBounds(5, 180, 200, 60);
    logoutButton.setColor(1f, 1f, 1f, 1f);
    logoutButton.addListener(new LogoutListener(this));

    menuTable.addActor(logoutButton);

    closeButton4 = new TextButton("Đóng", menuStyle);
    closeButton4.setPosition(5, 240);
    closeButton4.setBounds(5, 240, 200, 60);
    closeButton4.setColor(1f, 1f, 1f, 1f);
    closeButton4.addListener(new CloseMenuListener(this));

    menuTable.addActor(closeButton4);
    
    menuTable.setTransform(true);
    menuTable.setScale(0.0f);
    
    menuTable.setOrigin(5, 30);
    
    dialogStage.addActor(menuTable);
  }

  /**
   * Returns text cut to fit width w in font f, ending in "..." when cut. Characters are kept while
   * the width of the prefix stays within w minus the width of "..."; the first character that
   * would pass it stops the scan. A text that fits returns unchanged, and an empty text returns
   * "".
   */
  private String truncateText(String text, BitmapFont f, float w)
  {
    char[] ch = text.toCharArray();

    String result = "", reference = "";

    float dotsWidth = f.getBounds("...").width;

    for (int i = 0; i < ch.length; i++)
    {
      reference += ch[i];

      if (f.getBounds(reference).width > w - dotsWidth)
      {
        break;
      }
      else
      {
        result += ch[i];
      }
    }

    // Any shortfall in length means the loop broke early, so the dots mark the cut.
    if (result.length() != text.length())
    {
      result += "...";
    }

    return result;
  }

  /**
   * Looks in hand for pairs × 2 cards forming consecutive pairs whose lowest rank is at least
   * startFrom, never using rank 1 and starting no higher than rank 11; returns null when none
   * fits. The inner scan is one forward pass over hand and so depends on hand being in sortCards
   * order.
   */
  private List<Integer> findConsecutivePairs(int pairs, int startFrom, int topValue)
  {
    List<Integer> result = new ArrayList<Integer>();

    if (hand.size() >= pairs * 2)
    {
      for (int i = 0; i < hand.size(); i++)
      {
        // Rank 1 cannot start a run, and starts below startFrom cannot beat the table.
        if ((hand.get(i) % 13) == 1 || hand.get(i) % 13 < startFrom)
        {
          continue;
        }
        else
        {
          // Each new starting card begins a fresh attempt.
          if (result != null && result.size() > 0)
          {
            result.clear();
          }

          if (hand.get(i) % 13 <= 11)
          {
            result.add(hand.get(i));

            for (int m = 0; m < hand.size(); m++)
            {
              // An odd count means the last pair is open: the next card must match its rank in
              // another suit.
              if (result.size() % 2 == 1)
              {
                if (hand.get(m) % 13 == result.get(result.size() - 1) % 13 && hand.get(m) / 13 != result.get(result.size() - 1) / 13)
                {
                  result.add(hand.get(m));
                }
              }
              else
              {
                // An even count means a pair just closed: the next card must be the next rank,
                // with rank 0 following rank 12 and rank 1 never allowed.
                if (hand.get(m) % 13 != 1 && ((hand.get(m) % 13 == 0 && result.get(result.size() - 1) % 13 == 12) || hand.get(m) % 13 - 1 == result.get(result.size() - 1) % 13))
                {
                  result.add(hand.get(m));
                }
              }

              // A run starting above startFrom wins outright. A run starting at exactly startFrom
              // is only taken when one of its top two cards has suit index 0, or when topValue is
              // -1, which callers pass to accept any run.
              if (result.size() == pairs * 2)
              {
                if (result.get(0) % 13 != startFrom)
                {
                  return result;
                }
                else
                {
                  if (result.get(result.size() - 1) / 13 == 0 || result.get(result.size() - 2) / 13 == 0 || topValue == -1)
                  {
                    return result;
                  }
                }
              }
            }
          }
        }
      }
    }

    // No run of the requested length was found.
    return null;
  }

  /**
   * Looks in hand for a straight of the given length starting at rank startFrom or above that
   * beats a straight ending on rank topValue with suit topSuit. Rank 1 never joins the run and
   * rank 0 follows rank 12. The result list is reused: cleared for each new starting card. Returns
   * null when no starting card works.
   */
  private List<Integer> findStraight(int length, int startFrom, int topValue, int topSuit)
  {
    List<Integer> result = new ArrayList<Integer>();

    if (hand.size() >= length)
    {
      for (int i = 0; i < hand.size(); i++)
      {
        if (result != null && result.size() > 0)
        {
          result.clear();
        }

        // Starting cards below startFrom are skipped without being added.
        if (hand.get(i) % 13 >= startFrom)
        {
          result.add(hand.get(i));
        }
        else
        {
          continue;
        }

        for (int j = 0; j < hand.size(); j++)
        {
          if (hand.get(j) % 13 == 1)
          {
            continue;
          }

          if (i == j)
          {
            continue;
          }
          else
          {
            // Rank 0 is the link after rank 12; any other card must be exactly one rank above the
            // current top.
            if (hand.get(j) % 13 == 0 && result.get(result.size() - 1) % 13 == 12)
            {
              result.add(hand.get(j));
            }
            else if (result.get(result.size() - 1) % 13 + 1 == hand.get(j) % 13)
            {
              result.add(hand.get(j));
            }
            else
            {
              continue;
            }
          }

          // Once long enough: ending on topValue needs a lower suit index than topSuit; ending on
          // rank 0 always wins; ending on a higher rank wins. Any other full-length run is not
          // returned.
          if (result.size() == length)
          {
            if (result.get(result.size() - 1) % 13 == topValue)
            {
              if (result.get(result.size() - 1) / 13 < topSuit)
              {
                return result;
              }
              else
              {
                // Drops the top card and keeps scanning, so a later card of the same rank with a
                // lower suit index can take its place.
                result.remove(result.size() - 1);
                continue;
              }
            }
            else if (result.get(result.size() - 1) % 13 == 0)
            {
              return result;
            }
            else if (result.get(result.size() - 1) % 13 > topValue)
            {
              return result;
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * Grows the player's selection into a straight of the given length (or any length of 3 or more
   * when length is -1) by adding hand cards at either end; topValue is a card value used to fix
   * which end may grow. Returns null when the selection is not a run to begin with or cannot reach
   * the length.
   */
  private List<Integer> findStraightFrom(List<Integer> selectedCards, int length, int topValue)
  {
    List<Integer> result = new ArrayList<Integer>();
    // Sorting first puts rank 0 after rank 12, so a selection such as 12 and 0 reads as
    // neighbours.
    List<Integer> selectedCopy = sortCards(selectedCards);

    for (int i = 0; i < selectedCopy.size(); i++)
    {
      result.add(selectedCopy.get(i));
    }

    // Neighbours in the sorted selection must differ by exactly 1 in rank index, or run from 12 to
    // 0 at the top.
    for (int i = 0; i < result.size() - 1; i++)
    {
      if (Math.abs((result.get(i) % 13) - (result.get(i + 1) % 13)) != 1 && (result.get(i) % 13 != 12 || result.get(i + 1) % 13 != 0 || i + 1 != result.size() - 1))
      {
        result = null;
        return result;
      }
    }

    // A selection that already ends on rank 0 with the wanted length, or with 3 or more cards when
    // length is -1, is returned as it stands since nothing can extend it upward.
    if (!(result.get(result.size() - 1) % 13 == 0 && (result.size() >= 3 && length == -1 || result.size() == length)))
    {
      // Two selected cards 12 apart in rank, that is 12 and 0 after sorting, can only become a
      // three-card run by adding a rank-11 card below them.
      if (selectedCopy.size() == 2 && length == 3)
      {
        if (Math.abs((result.get(0) % 13) - (result.get(1) % 13)) == 12)
        {
          for (int j = 0; j < hand.size(); j++)
          {
            if (hand.get(j) % 13 == 11)
            {
              result.add(hand.get(j));
              return result;
            }
          }
        }
      }

      // One pass over hand; each card is tested against the current ends and the run is re-sorted
      // after every step.
      for (int i = 0; i < hand.size(); i++)
      {
        // A card of the same rank as the top end cannot extend the run.
        if (hand.get(i) % 13 == (result.get(result.size() - 1) % 13))
        {
          continue;
        }

        if (hand.get(i) % 13 == 1)
        {
          continue;
        }
        else if (hand.get(i) % 13 == 0)
        {
          // Rank 0 only attaches above rank 12.
          if (result.get(result.size() - 1) % 13 == 12)
          {
            result.add(hand.get(i));
          }
        }
        else if (topValue == result.get(0) && result.size() > 1)
        {
          // topValue equals the lowest selected card here, so the run may only grow downward, one
          // rank below its first card.
          if ((result.get(0) % 13) - 1 == hand.get(i) % 13)
          {
            result.add(hand.get(i));
          }
        }
        else if (topValue == result.get(result.size() - 1) && result.size() > 1)
        {
          // topValue equals the highest selected card here, so the run may only grow upward.
          if (result.get(result.size() - 1) % 13 + 1 == hand.get(i) % 13)
          {
            result.add(hand.get(i));
          }
        }
        else
        {
          // Otherwise a card may attach one rank above the top or one rank below the bottom.
          if (result.get(result.size() - 1) % 13 + 1 == hand.get(i) % 13 && hand.get(i) % 13 > result.get(0) % 13 || result.get(0) % 13 - 1 == hand.get(i) % 13 && hand.get(i) % 13 < result.get(result.size() - 1) % 13)
          {
            result.add(hand.get(i));
          }
        }

        // Re-sorting keeps the lowest card first and the highest last, which the end checks above
        // rely on.
        result = sortCards(result);

        if (result.size() == length)
        {
          return result;
        }
      }

      // For length -1 whatever run of 3 or more was built counts.
      if (length == -1 && result.size() >= 3)
      {
        return result;
      }

      return null;
    }
    else
    {
      return result;
    }
  }

  /**
   * Restarts the seat's turn clock with turnTime as the limit; 0 stops the clock. For the local
   * seat, a positive limit arms awaitingTimeout, which lets update() send game.turn_time_out once; 0 disarms it.
   */
  private void setTurnTimer(int seat, int turnTime)
  {
    if (players[seat] != null)
    {
      PlayerComponent pih = players[seat].getComponent(PlayerComponent.class);

      if (pih != null)
      {
        pih.timerElapsed = 0;
        pih.timerDuration = turnTime;

        if (seat == mySeat)
        {
          awaitingTimeout = turnTime > 0;
        }
      }
    }
  }

  /**
   * Handles update_money: stores the new total on the seat's avatar, plays pickSound, and floats a
   * signed number from the seat's slot, "+500" with the yellow_number style or "-500" with
   * dark_number. A change of 0 shows no number.
   */
  private void showMoneyChange(int seat, long total, long change)
  {
    int playerSeat = (seat - baseSeat + 4) % 4;
    Entity en = null;

    if (GameConfig.soundEnabled)
    {
      pickSound.play();
    }

    // A seat of -1 skips storing the total, but the slot still derives from it.
    if (seat != -1)
    {
      if (players[seat] != null)
      {
        setSeatMoney(seat, total);
      }
    }

    String s = "";

    if (change > 0)
    {
      s = "+" + String.valueOf(change);
    }
    else
    {
      s = String.valueOf(change);
    }

    String s2 = "";

    if (change > 0)
    {
      s2 = "yellow_number";
    }
    else
    {
      s2 = "dark_number";
    }

    if (change != 0)
    {
      // Slot 0 uses the corner spot at (46, 420) when the local player owns slot 0, and the centre
      // spot otherwise.
      if (playerSeat == 0)
      {
        if (baseSeat == mySeat)
        {
          en = CardFactory.createNumber(world, 46, 420, 3, s, s2, Align.CENTER);
        }
        else
        {
          en = CardFactory.createNumber(world, 480, 435, 3, s, s2, Align.CENTER);
        }

        PositionComponent h = en.getComponent(PositionComponent.class);

        // Each number drifts 90 units down over 0.2 s while pulse runs; slot 2 drifts 55 units up
        // instead.
        Tweens.animate(en, h.x, h.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
        Tweens.pulse(en, 1, -1, 2, 0.5f, Easing.Linear);

        en.addToWorld();
      }
      else if (playerSeat == 1)
      {
        // Changes below 1000 are centred at the slot's spot; larger ones align to the screen edge
        // so long numbers stay on screen.
        if (change < 1000)
        {
          en = CardFactory.createNumber(world, 746, 240, 3, s, s2, Align.CENTER);
        }
        else
        {
          en = CardFactory.createNumber(world, ScreenSize.width - 10, 240, 3, s, s2, Align.RIGHT);
        }

        PositionComponent h = en.getComponent(PositionComponent.class);
        Tweens.animate(en, h.x, h.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
        Tweens.pulse(en, 1, -1, 2, 0.5f, Easing.Linear);

        en.addToWorld();
      }
      else if (playerSeat == 2)
      {
        en = CardFactory.createNumber(world, 480, 43, 3, s, s2, Align.CENTER);

        PositionComponent h = en.getComponent(PositionComponent.class);
        Tweens.animate(en, h.x, h.y, 0, 55, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
        Tweens.pulse(en, 1, -1, 2, 0.5f, Easing.Linear);

        en.addToWorld();
      }
      else if (playerSeat == 3)
      {
        if (change < 1000)
        {
          en = CardFactory.createNumber(world, 56, 240, 3, s, s2, Align.CENTER);
        }
        else
        {
          en = CardFactory.createNumber(world, 10, 240, 3, s, s2, Align.LEFT);
        }

        PositionComponent h = en.getComponent(PositionComponent.class);
        Tweens.animate(en, h.x, h.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
        Tweens.pulse(en, 1, -1, 2, 0.5f, Easing.Linear);

        en.addToWorld();
      }
    }
  }

  // Shows the banner of a special finish and the money change of the seat
  private void showRankResult(int seat, long change, long total, int rank)
  {
    // Hides the hint arrow and closes out the seat: count label and stack removed, timer stopped,
    // total stored.
    arrow.setVisible(false);

    int playerSeat = (seat - baseSeat + 4) % 4;
    float h = 0;
    float t = 0;

    seatCountLabels[playerSeat].setVisible(false);

    if (seatHandCards[playerSeat] != null)
    {
      seatHandCards[playerSeat].deleteFromWorld();
      seatHandCards[playerSeat] = null;
    }

    setTurnTimer(seat, 0);
    setSeatMoney(seat, total);

    if (players[seat] != null)
    {
      // Seats that lost money are drawn at 0.2 alpha until resetSeatState restores them.
      if (change < 0)
      {
        AlphaComponent alp = players[seat].getComponent(AlphaComponent.class);
        alp.alpha = 0.2f;
      }
    }

    String s = "";

    // h is the banner's x and t its y for each slot; slot 0 moves to the left corner when it is
    // the local seat.
    if (playerSeat == 0)
    {
      if (mySeat == baseSeat)
      {
        h = -4;
      }
      else
      {
        h = 416;
      }

      t = 370;
    }
    else if (playerSeat == 1)
    {
      t = 205;
      h = 696;
    }
    else if (playerSeat == 2)
    {
      t = 20;
      h = 416;
    }
    else if (playerSeat == 3)
    {
      t = 205;
      h = 6;
    }

    if (change > 0)
    {
      if (GameConfig.soundEnabled)
      {
        if (seat == mySeat)
        {
          winSound.play();
        }
      }

      // Maps the special-finish rank to the small banner sprite for winners; every loser gets the
      // same "thuatrang_small" banner.
      if (rank == 3 || rank == 6)
      {
        s = "tuquy_small";
      }
      else if (rank == 2)
      {
        s = "5doithong_small";
      }
      else if (rank == 4)
      {
        s = "3doithong_small";
      }
      else if (rank == 5)
      {
        s = "6_doi_small";
      }
      else if (rank == 1)
      {
        s = "sanhrong_small";
      }
      else if (rank == 7)
      {
        s = "cung_mau_small";
      }
    }
    else if (change < 0)
    {
      if (GameConfig.soundEnabled)
      {
        if (seat == mySeat)
        {
          loseSound.play();
        }
      }

      s = "thuatrang_small";
    }

    // The losing banner shifts 10 units right; every other banner is lowered 20 units, so both fit
    // beside the avatar.
    Entity bubEntity = CardFactory.createAnimation(engineContext, (s.equals("thuatrang_small") ? 10 : 0) + h, t - (!s.equals("thuatrang_small") ? 20 : 0), s, 1,
        ActorMode.NORMAL, Layer.ACTOR_3, 1, 4);

    ScaleComponent sih = bubEntity.getComponent(ScaleComponent.class);
    sih.scale = 0;
    Tweens.popIn(bubEntity, sih.scale, 0.9f, 0, 1, Easing.EaseOutElastic);
    bubEntity.addToWorld();
    effects.add(bubEntity);

    String s2 = "";

    if (change > 0)
    {
      s2 = "+" + String.valueOf(change);
    }
    else
    {
      s2 = String.valueOf(change);
    }

    if (change != 0)
    {
      showMoneyLabel(playerSeat, change, s2);
    }

    // Only the local player in slot 0 also gets a large centred banner over a light or dark
    // backdrop.
    if (playerSeat == 0 && mySeat == baseSeat)
    {
      if (change > 0)
      {
        if (rank == 3 || rank == 6)
        {
          s = "tuquy_big";
        }
        else if (rank == 2)
        {
          s = "5doithong_big";
        }
        else if (rank == 4)
        {
          s = "3doithong_big";
        }
        else if (rank == 5)
        {
          s = "6_doi";
        }
        else if (rank == 1)
        {
          s = "sanhrong_big";
        }
        else if (rank == 7)
        {
          s = "cung_mau";
        }
      }
      else
      {
        s = "thuatrang_big";
      }

      bubEntity = CardFactory.createAnimation(engineContext, ScreenSize.width / 2 - 175, ScreenSize.height / 2 - 100, s, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1, 4);

      sih = bubEntity.getComponent(ScaleComponent.class);
      sih.scale = 0;
      Tweens.popIn(bubEntity, sih.scale, 1, 0, 1, Easing.EaseOutElastic);
      bubEntity.addToWorld();

      effects.add(bubEntity);

      // The backdrop sits on the lower ACTOR_1 layer, offset 87 and 45 units from the banner, so
      // it shows behind it.
      bubEntity = CardFactory.createAnimation(engineContext, ScreenSize.width / 2 - 175 + 87, ScreenSize.height / 2 - 100 - 45, change > 0 ? "light_back" : "dark_back", 1,
          ActorMode.NORMAL, Layer.ACTOR_1, 1, 4);

      sih = bubEntity.getComponent(ScaleComponent.class);
      sih.scale = 0;
      Tweens.popIn(bubEntity, sih.scale, 1, 0, 1, Easing.EaseOutElastic);
      bubEntity.addToWorld();
    }
  }

  /**
   * Shows the normal end-of-match result for one seat: closes out the seat, pops a rank banner and
   * money number, gives the local slot-0 player a large centred banner, and lays out another
   * player's remaining cards face up.
   */
  private void showFinishResult(int seat, long change, long total, List<Integer> cards, int length, int rank)
  {
    arrow.setVisible(false);

    int playerSeat = (seat - baseSeat + 4) % 4;

    seatCountLabels[playerSeat].setVisible(false);

    if (seatHandCards[playerSeat] != null)
    {
      seatHandCards[playerSeat].deleteFromWorld();
      seatHandCards[playerSeat] = null;
    }

    setTurnTimer(seat, 0);
    setSeatMoney(seat, total);

    float t = 0;
    float h = 0;
    String s = "";

    if (playerSeat == 0)
    {
      if (mySeat == baseSeat)
      {
        t = -29;
        h = 370;
      }
      else
      {
        t = 391;
        h = 380;
      }
    }
    else if (playerSeat == 1)
    {
      t = 671;
      h = 220;
    }
    else if (playerSeat == 2)
    {
      t = 391;
      h = 20;
    }
    else if (playerSeat == 3)
    {
      t = -19;
      h = 220;
    }

    // A winner gets a rank banner and winSound; with a change of 0 or less, ranks 1 to 3 play
    // betSound and ranks -1 and -2 play loseSound.
    if (change > 0)
    {
      if (GameConfig.soundEnabled)
      {
        if (seat == mySeat)
        {
          winSound.play();
        }
      }

      if (rank == 1)
      {
        s = "first_small";
      }
      else if (rank == 2)
      {
        s = "second_small";
      }
      else if (rank == 3)
      {
        s = "third_small";
      }
      else if (rank == -1)
      {
        s = "lowest_small";
      }
      else if (rank == -2)
      {
        s = "thuacong_small";
      }
    }
    else if (change <= 0)
    {
      if (rank == 1)
      {
        s = "first_small";

        if (GameConfig.soundEnabled)
        {
          if (seat == mySeat)
          {
            betSound.play();
          }
        }
      }
      else if (rank == 2)
      {
        s = "second_small";

        if (GameConfig.soundEnabled)
        {
          if (seat == mySeat)
          {
            betSound.play();
          }
        }
      }
      else if (rank == 3)
      {
        s = "third_small";

        if (GameConfig.soundEnabled)
        {
          if (seat == mySeat)
          {
            betSound.play();
          }
        }
      }
      else if (rank == -1)
      {
        if (GameConfig.soundEnabled)
        {
          if (seat == mySeat)
          {
            loseSound.play();
          }
        }

        s = "lowest_small";
      }
      else if (rank == -2)
      {
        if (GameConfig.soundEnabled)
        {
          if (seat == mySeat)
          {
            loseSound.play();
          }
        }

        s = "thuacong_small";
      }
    }

    // The rank -2 banner is shifted 35 units right.
    if (rank == -2)
    {
      t += 35;
    }

    if (players[seat] != null)
    {
      if (change < 0)
      {
        AlphaComponent alp = players[seat].getComponent(AlphaComponent.class);

        alp.alpha = 0.2f;
      }
    }

    Entity bubEntity = CardFactory.createAnimation(engineContext, t, h, s, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1, 5);

    ScaleComponent sih = bubEntity.getComponent(ScaleComponent.class);
    sih.scale = 0;
    Tweens.popIn(bubEntity, sih.scale, 0.9f, 0, 1, Easing.EaseOutElastic);
    bubEntity.addToWorld();
    effects.add(bubEntity);

    String s2 = "";

    if (change > 0)
    {
      s2 = "+" + String.valueOf(change);
    }
    else
    {
      s2 = String.valueOf(change);
    }

    if (change != 0)
    {
      showMoneyLabel(playerSeat, change, s2);
    }

    int x = 0;

    // x and y are the large banner's width and height, halved to centre it; rank -2 uses a wider
    // banner than the others.
    if (playerSeat == 0 && mySeat == baseSeat)
    {
      int y = 0;

      if (rank == 1)
      {
        s = "first";

        x = 192;
        y = 60;
      }
      else if (rank == 2)
      {
        s = "second";

        x = 192;
        y = 60;
      }
      else if (rank == 3)
      {
        s = "third";

        x = 192;
        y = 60;
      }
      else if (rank == -1)
      {
        s = "lowest";

        x = 192;
        y = 60;
      }
      else if (rank == -2)
      {
        s = "thuacong_big";

        x = 356;
        y = 71;
      }

      bubEntity = CardFactory.createAnimation(engineContext, ScreenSize.width / 2 - x / 2, ScreenSize.height / 2 - y / 2, s, 1, ActorMode.NORMAL, Layer.ACTOR_3,
          1, 3);

      sih = bubEntity.getComponent(ScaleComponent.class);
      sih.scale = 0;
      Tweens.popIn(bubEntity, sih.scale, 1, 0, 1, Easing.EaseOutElastic);
      bubEntity.addToWorld();

      effects.add(bubEntity);

      bubEntity = CardFactory.createAnimation(engineContext, ScreenSize.width / 2 - 88, ScreenSize.height / 2 - 88, change > 0 ? "light_back" : "dark_back", 1,
          ActorMode.NORMAL, Layer.ACTOR_1, 1, 3);

      sih = bubEntity.getComponent(ScaleComponent.class);
      sih.scale = 0;
      Tweens.popIn(bubEntity, sih.scale, 1, 0, 1, Easing.EaseOutElastic);
      bubEntity.addToWorld();
    }

    // For other players the remaining cards are laid face up: slots 0 and 2 in a row 20 units
    // apart from the screen centre, slots 1 and 3 in a column 25 apart. In the column, n cards
    // start at y = (13 − n)·20/2 + 50, so 5 cards land at y = 130, 155, 180, 205 and 230.
    if (seat != mySeat)
    {
      if (playerSeat == 0)
      {
        for (int i = 0; i < cards.size(); i++)
        {
          Entity ch = CardFactory.createCard(world, 340, 425, cards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
          PositionComponent position = ch.getComponent(PositionComponent.class);

          Tweens.animate(ch, position.x, position.y, ScreenSize.width / 2 + 5 - i * 20 - position.x, 425 - position.y - 37, 0, 0,
              0.1f, 0.1f, Easing.Linear, Easing.Linear);

          ch.addToWorld();
        }
        // When any cards are shown, the avatar slides right to x = width/2 + 80 to make room for
        // the row.
        if (cards.size() > 0)
        {
          PositionComponent seatPosition = players[seat].getComponent(PositionComponent.class);
          Tweens.animate(players[seat], seatPosition.x, seatPosition.y, ScreenSize.width / 2 + 80 - seatPosition.x, 0, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
        }

        // Slot 0 returns here so the slot-1 branch below is not tested for it.
        return;
      }

      if (playerSeat == 1)
      {
        for (int i = 0; i < cards.size(); i++)
        {
          Entity ch = CardFactory.createCard(world, 650, 180, cards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);

          PositionComponent position = ch.getComponent(PositionComponent.class);

          Tweens.animate(ch, position.x, position.y, 630 - position.x, (13 - cards.size()) * 20 / 2 + 50 - position.y + i * 25, 0, 0, 0.1f,
              0.1f, Easing.Linear, Easing.Linear);

          ch.addToWorld();
        }
      }
      else if (playerSeat == 2)
      {
        for (int i = 0; i < cards.size(); i++)
        {
          Entity ch = CardFactory.createCard(world, 340, 5, cards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);

          PositionComponent position = ch.getComponent(PositionComponent.class);

          Tweens.animate(ch, position.x, position.y, ScreenSize.width / 2 + 5 - i * 20 - position.x, -4 - position.y, 0, 0, 0.1f,
              0.1f, Easing.Linear, Easing.Linear);
          ch.addToWorld();
        }
        if (cards.size() > 0)
        {
          PositionComponent seatPosition = players[seat].getComponent(PositionComponent.class);
          Tweens.animate(players[seat], seatPosition.x, seatPosition.y, ScreenSize.width / 2 + 80 - seatPosition.x, 0, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
        }
      }
      else if (playerSeat == 3)
      {
        for (int i = 0; i < cards.size(); i++)
        {
          Entity ch = CardFactory.createCard(world, 60, 180, cards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);

          PositionComponent position = ch.getComponent(PositionComponent.class);

          Tweens.animate(ch, position.x, position.y, 90 - position.x, (13 - cards.size()) * 20 / 2 + 50 - position.y + i * 25, 0, 0, 0.1f,
              0.1f, Easing.Linear, Easing.Linear);
          ch.addToWorld();
        }
      }
    }
  }

  /**
   * Floats a money value s from a screen slot, using the yellow_number style for gains and
   * dark_number otherwise. Alignment uses the absolute value, so -1500 and 1500 both align to the
   * edge.
   */
  private void showMoneyLabel(int playerSeat, long value, String s)
  {
    String s2 = "";

    if (value > 0)
    {
      s2 = "yellow_number";
    }
    else
    {
      s2 = "dark_number";
    }

    if (playerSeat == 0)
    {
      Entity en = null;

      if (baseSeat == mySeat)
      {
        if (Math.abs(value) < 1000)
        {
          en = CardFactory.createNumber(world, 46, 420, 3, s, s2, Align.CENTER);
        }
        else
        {
          en = CardFactory.createNumber(world, 10, 420, 3, s, s2, Align.LEFT);
        }
      }
      else
      {
        en = CardFactory.createNumber(world, 480, 420, 3, s, s2, Align.CENTER);
      }

      PositionComponent that = en.getComponent(PositionComponent.class);

      // Tweens and world entry run only when both the entity and its position exist.
      if (that != null && en != null)
      {
        Tweens.animate(en, that.x, that.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
        Tweens.pulse(en, 1, -1, 2, 0.5f, Easing.Linear);
        en.addToWorld();
      }
    }
    else if (playerSeat == 1)
    {
      Entity en = null;

      if (Math.abs(value) < 1000)
      {
        en = CardFactory.createNumber(world, 746, 240, 3, s, s2, Align.CENTER);
      }
      else
      {
        en = CardFactory.createNumber(world, ScreenSize.width - 10, 240, 3, s, s2, Align.RIGHT);
      }

      PositionComponent that = en.getComponent(PositionComponent.class);

      Tweens.animate(en, that.x, that.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
      Tweens.pulse(en, 1, -1, 2, 0.5f, Easing.Linear);
      en.addToWorld();
    }
    else if (playerSeat == 2)
    {
      Entity en = CardFactory.createNumber(world, 480, 43, 3, s, s2, Align.CENTER);
      PositionComponent that = en.getComponent(PositionComponent.class);

      Tweens.animate(en, that.x, that.y, 0, 55, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
      Tweens.pulse(en, 1, -1, 2, 0.5f, Easing.Linear);
      en.addToWorld();
    }
    else if (playerSeat == 3)
    {
      Entity en = null;

      if (Math.abs(value) < 1000)
      {
        en = CardFactory.createNumber(world, 56, 240, 3, s, s2, Align.CENTER);
      }
      else
      {
        en = CardFactory.createNumber(world, 10, 240, 3, s, s2, Align.LEFT);
      }

      PositionComponent that = en.getComponent(PositionComponent.class);

      Tweens.animate(en, that.x, that.y, 0, -90, 0, 0, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
      Tweens.pulse(en, 1, -1, 2, 0.5f, Easing.Linear);
      en.addToWorld();
    }
  }

  /** Shows a speech bubble next to the player at the seat. */
  private void showSeatBubble(int seat, String speech)
  {
    // Empty speech shows no bubble, and a seat without an avatar or position is skipped.
    if (speech == null || speech.equals(""))
    {
      return;
    }

    int playerSeat = (seat - baseSeat + 4) % 4;
    float t, h;

    if (players[seat] == null)
    {
      return;
    }

    if (players[seat].getComponent(PositionComponent.class) == null)
    {
      return;
    }

    // Slot 2 puts the bubble 100 units past the avatar's y; every other slot puts it 20 units on
    // the other side.
    if (playerSeat == 2)
    {
      t = players[seat].getComponent(PositionComponent.class).x + 8;
      h = players[seat].getComponent(PositionComponent.class).y + 100;
    }
    else
    {
      t = players[seat].getComponent(PositionComponent.class).x + 8;
      h = players[seat].getComponent(PositionComponent.class).y - 20;
    }

    // This phrase gets 10 units less x.
    if (speech.equals("THUA CÓNG"))
    {
      t -= 10;
    }

    seatBubbles[playerSeat].setVisible(true);
    seatBubbles[playerSeat].setText(speech);
    // pack sizes the bubble to its new text before it is placed.
    seatBubbles[playerSeat].pack();
    seatBubbles[playerSeat].setPosition(t, h);
  }

  /**
   * Moves the host flag to the given seat and updates the host-only controls. While no match runs
   * and the local player is the new host, the match view is reset and the countdown stopped.
   */
  private void setHostSeat(int hostSeat, boolean isPlaying)
  {
    int count = 0;

    // The old host's flag is cleared first so only one avatar carries it.
    if (this.hostSeat >= 0 && players[this.hostSeat] != null && players[this.hostSeat].getComponent(PlayerComponent.class) != null)
    {
      players[this.hostSeat].getComponent(PlayerComponent.class).isHost = false;
    }

    this.hostSeat = hostSeat;

    if (players[this.hostSeat] != null && players[this.hostSeat].getComponent(PlayerComponent.class) != null)
    {
      players[this.hostSeat].getComponent(PlayerComponent.class).isHost = true;
    }

    if (!isPlaying && mySeat == this.hostSeat)
    {
      resetMatch();
      beginImage.setVisible(false);
      countdownLabel2.clearActions();
    }

    // The lock control shows only between matches, for the local host, and only while inviteButton
    // is visible.
    if (!isPlaying && inviteButton.isVisible() && mySeat >= 0 && mySeat == this.hostSeat)
    {
      setLockVisible(true);
    }
    else
    {
      setLockVisible(false);
    }

    for (int i = 0; i < players.length; i++)
    {
      if (players[i] != null)
      {
        count++;
      }
    }

    // The start button needs at least two seated players.
    if (!isPlaying && this.hostSeat >= 0 && mySeat == this.hostSeat && count > 1)
    {
      startButton.setVisible(true);
    }
  }

  /**
   * Writes the next result row: name cut to 130 units, money with currency, and a note built from
   * the rank word plus penalties. The local player's row is yellow; rows beyond the fourth call
   * are not written.
   */
  private void fillResultRow(PlayerComponent player, int seat, long money, int retained, List<Integer> pairs, List<Integer> threePairs, List<Integer> fours, boolean threeSpades, String specialNote, int rank)
  {
    // resultRowIndex starts at -1, so the first call writes row 0.
    ++resultRowIndex;

    String note = new String();

    Color c = Color.WHITE;

    BitmapFont myFont = Fonts.getSmallFont();

    if (seat == mySeat && mySeat != -1)
    {
      c = Color.YELLOW;
    }

    // Ranks outside -2, -1, 1, 2 and 3 leave the note empty, so it may start with ", ".
    switch (rank)
    {
    case -2:
      note = "Thua Cóng";
      break;
    case -1:
      note = "Bét";
      break;
    case 1:
      note = "Nhất";
      break;
    case 2:
      note = "Nhì";
      break;
    case 3:
      note = "Ba";
      break;
    default:
      break;
    }

    if (pairs != null && pairs.size() > 0)
    {
      note += ", thối " + pairs.size() + " heo";
    }

    if (threeSpades)
    {
      note += ", thối 3 bích";
    }

    if (fours != null && fours.size() > 0)
    {
      // Four-of-a-kind lists hold four cards each and pair lists two, so a list of 8 cards reads
      // as 2 in either count.
      note += ", thối " + (fours.size() / 4) + " tứ quý";
    }

    if (threePairs != null && threePairs.size() > 0)
    {
      note += ", thối " + (threePairs.size() / 2) + " đôi thông";
    }

    if (specialNote != null)
    {
      if (!specialNote.equals(""))
      {
        note += ". " + specialNote;
      }
    }

    // Row index picks the label set; index 0 is the row nearest the header.
    if (resultRowIndex == 0)
    {
      playerName0.setText(truncateText(player.name, myFont, 130));
      playerMoney0.setText(money + GameConfig.currency);
      noteLabel0.setText(note);

      playerName0.pack();
      playerMoney0.pack();
      noteLabel0.pack();

      playerName0.setColor(c);
      playerMoney0.setColor(c);
      noteLabel0.setColor(c);
    }
    else if (resultRowIndex == 1)
    {
      playerName1.setText(truncateText(player.name, myFont, 130));
      playerMoney1.setText(money + GameConfig.currency);
      noteLabel1.setText(note);

      playerName1.pack();
      playerMoney1.pack();
      noteLabel1.pack();

      playerName1.setColor(c);
      playerMoney1.setColor(c);
      noteLabel1.setColor(c);
    }
    else if (resultRowIndex == 2)
    {
      playerName2.setText(truncateText(player.name, myFont, 130));
      playerMoney2.setText(money + GameConfig.currency);
      noteLabel2.setText(note);

      playerName2.pack();
      playerMoney2.pack();
      noteLabel2.pack();

      playerName2.setColor(c);
      playerMoney2.setColor(c);
      noteLabel2.setColor(c);
    }
    else if (resultRowIndex == 3)
    {
      playerName3.setText(truncateText(player.name, myFont, 130));
      playerMoney3.setText(money + GameConfig.currency);
      noteLabel3.setText(note);

      playerName3.pack();
      playerMoney3.pack();
      noteLabel3.pack();

      playerName3.setColor(c);
      playerMoney3.setColor(c);
      noteLabel3.setColor(c);
    }
  }

  private void hideButton(Button button)
  {
    if (button != null)
    {
      button.setVisible(false);
    }
  }

  /**
   * Replaces any avatar at the seat with a new one placed at its screen slot's spot.
   */
  private void seatPlayer(String nick, String userId, String avatar, long money, int seat, int state, boolean isVip)
  {
    int playerSeat = (seat - baseSeat + 4) % 4;

    if (players[seat] != null)
    {
      players[seat].deleteFromWorld();
      players[seat] = null;
    }

    if (playerSeat == 0)
    {
      players[seat] = CardFactory.createPlayer(world, Layout.BOTTOM_SEAT_X, 380, nick, userId, money, state, isVip, avatar);

      players[seat].addToWorld();
    }
    else if (playerSeat == 1)
    {
      players[seat] = CardFactory.createPlayer(world, 710, 200, nick, userId, money, state, isVip, avatar);

      players[seat].addToWorld();
    }
    else if (playerSeat == 2)
    {
      players[seat] = CardFactory.createPlayer(world, Layout.TOP_SEAT_X, 0, nick, userId, money, state, isVip, avatar);

      players[seat].addToWorld();
    }
    else if (playerSeat == 3)
    {
      players[seat] = CardFactory.createPlayer(world, 20, 200, nick, userId, money, state, isVip, avatar);

      players[seat].addToWorld();
    }
  }

  /**
   * Deals the local hand face up into slot 0 and six face-down cards toward each other occupied
   * slot, sets every occupied slot's count to 13, and starts the looping deal sound that
   * drawContent stops later. Called only when the local seat is slot 0.
   */
  private void dealCards(List<Integer> cards)
  {
    if (GameConfig.soundEnabled)
    {
      dealSound.loop();
    }

    // drawContent stops the deal sound 1500 ms after this time.
    lastDealTime = System.currentTimeMillis();

    for (int i = 0; i < 4; i++)
    {
      if (players[i] != null)
      {
        int playerSeat = (i - baseSeat + 4) % 4;

        cardCounts[playerSeat] = 13;
        seatCountLabels[playerSeat].setText("13");

        if (playerSeat == 0)
        {
          for (int j = 0; j < cards.size(); j++)
          {
            Entity g = CardFactory.createCard(world, 357, 164, cards.get(j), true, -1, 0.7f, CardAnimation.BAI_NGUOI_CHOI);

            Entity backg = CardFactory.createCard(world, 357, 164, 52, false, 0.1f + 0.05f * j, 0.7f, CardAnimation.BAI_NGUOI_CHOI); // Fake back card for fadeIn effect

            PositionComponent position = g.getComponent(PositionComponent.class);
            PositionComponent position2 = backg.getComponent(PositionComponent.class);
            Alpha f = g.getComponent(Alpha.class);
            Alpha f2 = backg.getComponent(Alpha.class);

            // z 700 draws the back card above its face card, so fading the back out reveals the
            // face.
            position2.z = 700;

            // Card j lands at x = 100 + 50·j, y = 320 after a 0.05·j s delay, so the 13th card (j
            // = 12) lands at x = 700 after 0.6 s.
            Tweens.animate(g, position.x, position.y, j * 50 + 100 - position.x, 320 - position.y, j * 0.05f, j * 0.05f, 0.1f, 0.1f, Layout.EASING
                , Layout.EASING);

            Tweens.fade(g, f.value, 1 - f.value, j * 0.05f, 0.1f, Easing.Linear);
            Tweens.animate(backg, position2.x, position2.y, j * 50 + 100 - position2.x, 320 - position2.y, j * 0.05f, j * 0.05f, 0.1f,
                0.1f, Layout.EASING, Layout.EASING);

            Tweens.fade(backg, f2.value, 1 - f2.value, j * 0.05f, 0.1f, ScreenLayout.EASING);

            g.addToWorld();
            backg.addToWorld();

            // The map lets showPlayedCards find the entity of each played value.
            pendingSeatMap.put(cards.get(j), g);
          }
        }
        else if (playerSeat == 1)
        {
          // Six back cards fly to the seat one after another, 0.08 s apart.
          for (int j = 0; j < 6; j++)
          {
            // Only the first card gets -1; the other five get 0.5 + 0.08·j.
            float f = j != 0 ? 0.5f + 0.08f * j : -1;
            Entity g = CardFactory.createCard(world, 357, 164, 52, false, f, 0.7f, CardAnimation.BAI_TREN_TAY);

            PositionComponent position = g.getComponent(PositionComponent.class);

            Tweens.animate(g, position.x, position.y, 605 - position.x, 185 - position.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Layout.EASING, Layout.EASING);
            g.addToWorld();

            // The card created with -1 is kept as the seat's stack so it can be deleted later.
            if (f < 0)
            {
              seatHandCards[playerSeat] = g;
            }
          }

          seatCountLabels[playerSeat].setPosition(632, 230);
          seatCountLabels[playerSeat].setVisible(true);
        }
        else if (playerSeat == 2)
        {
          for (int j = 0; j < 6; j++)
          {
            float f = j != 0 ? 0.5f + 0.08f * j : -1;
            Entity g = CardFactory.createCard(world, 357, 164, 52, false, f, 0.7f, CardAnimation.BAI_TREN_TAY);

            PositionComponent position = g.getComponent(PositionComponent.class);

            Tweens.animate(g, position.x, position.y, 330 - position.x, -10 - position.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Layout.EASING, Layout.EASING);
            g.addToWorld();

            if (f < 0)
            {
              seatHandCards[playerSeat] = g;
            }
          }

          seatCountLabels[playerSeat].setPosition(358, 30);
          seatCountLabels[playerSeat].setVisible(true);
        }
        else if (playerSeat == 3)
        {
          for (int j = 0; j < 6; j++)
          {
            float f = j != 0 ? 0.5f + 0.08f * j : -1;
            Entity g = CardFactory.createCard(world, 357, 164, 52, false, f, 0.7f, CardAnimation.BAI_TREN_TAY);

            PositionComponent position = g.getComponent(PositionComponent.class);

            Tweens.animate(g, position.x, position.y, 98 - position.x, 185 - position.y, 0.08f * j, 0.08f * j, 0.1f, 0.1f, Layout.EASING, Layout.EASING);
            g.addToWorld();

            if (f < 0)
            {
              seatHandCards[playerSeat] = g;
            }
          }

          seatCountLabels[playerSeat].setPosition(125, 230);
          seatCountLabels[playerSeat].setVisible(true);
        }
      }
    }
  }

  /**
   * Shows a play: dims the cards already on the table to 0.5 alpha, moves the new cards from the
   * player's slot to that slot's played row, and lowers the slot's count. When a slot reaches 0
   * its count label and stack are removed.
   */
  private void showPlayedCards(List<Integer> cards, int turn)
  {
    for (Map.Entry<Integer, Entity> entry : playedCardMap.entrySet())
    {
      Alpha alphaComponent = entry.getValue().getComponent(Alpha.class);

      if (alphaComponent != null)
      {
        alphaComponent.value = 0.5f;
      }
    }

    if (GameConfig.soundEnabled)
    {
      playSound.play();
    }

    int playerSeat = (turn - baseSeat + 4) % 4;

    if (playerSeat == 0)
    {
      if (mySeat == -1 || mySeat != baseSeat)
      {
        // Not the own hand: the bottom seat's cards come from its hidden hand
        cardCounts[playerSeat] -= cards.size();
        seatCountLabels[playerSeat].setText("" + cardCounts[playerSeat]);

        // Below 10 the label moves 10 units right to keep one digit centred.
        if (cardCounts[playerSeat] < 10)
        {
          seatCountLabels[playerSeat].setPosition(368, 425);
        }

        for (int i = 0; i < cards.size(); i++)
        {
          Entity ch = CardFactory.createCard(world, 340, 425, cards.get(i), false, -1, 0.6f, CardAnimation.BAI_DANH);

          PositionComponent position = ch.getComponent(PositionComponent.class);

          // Each card lands 20 units after the last one in the slot's row, e.g. the third card of
          // slot 0 lands at x = 350.
          Tweens.animate(ch, position.x, position.y, playedCounts[0] * 20 + 310 - position.x, 250 - position.y, 0, 0, 0.08f,
              0.08f, Layout.EASING, Layout.EASING);
          ch.addToWorld();

          playedCardMap.put(cards.get(i), ch);
          ++playedCounts[0];
        }
      }
      else
      {
        // The local hand: each played card is recreated where its hand entity stood and that
        // entity is removed; values not in pendingSeatMap are ignored.
        for (int i = 0; i < cards.size(); i++)
        {
          Entity pendingCard = pendingSeatMap.get(cards.get(i));

          if (pendingCard != null)
          {
            PositionComponent position0 = pendingCard.getComponent(PositionComponent.class);
            Entity ch = CardFactory.createCard(world, position0.x, position0.y, cards.get(i), false, -1, 1f, CardAnimation.BAI_DANH);
            PositionComponent position = ch.getComponent(PositionComponent.class);
            Alpha alpha = ch.getComponent(Alpha.class);

            Tweens.animate(ch, position.x, position.y, playedCounts[0] * 20 + 310 - position.x, 250 - position.y, 0, 0, 0.08f,
                0.08f, Layout.EASING, Layout.EASING);
            Tweens.fade(ch, alpha.value, 0.6f - alpha.value, 0, 0.08f, ScreenLayout.EASING);

            removeCardActor(cards.get(i));
            ch.addToWorld();

            playedCardMap.put(cards.get(i), ch);
            ++playedCounts[0];
            // cards.get(i) is an Integer, so List.remove(Object) removes that card value rather
            // than an index.
            hand.remove(cards.get(i));
            --cardCounts[playerSeat];
          }
        }
      }
    }
    else if (playerSeat == 1)
    {
      cardCounts[playerSeat] -= cards.size();
      seatCountLabels[playerSeat].setText("" + cardCounts[playerSeat]);

      if (cardCounts[playerSeat] < 10)
      {
        seatCountLabels[playerSeat].setPosition(642, 230);
      }

      for (int i = 0; i < cards.size(); i++)
      {
        Entity ch = CardFactory.createCard(world, 630, 195, cards.get(i), false, -1, 0.6f, CardAnimation.BAI_DANH);
        PositionComponent position = ch.getComponent(PositionComponent.class);

        Tweens.animate(ch, position.x, position.y, playedCounts[1] * 20 + 410 - position.x, 195 - position.y, 0, 0, 0.08f, 0.08f,
            Layout.EASING, Layout.EASING);
        ch.addToWorld();

        playedCardMap.put(cards.get(i), ch);
        ++playedCounts[1];
      }
    }
    else if (playerSeat == 2)
    {
      cardCounts[playerSeat] -= cards.size();
      seatCountLabels[playerSeat].setText("" + cardCounts[playerSeat]);

      if (cardCounts[playerSeat] < 10)
      {
        seatCountLabels[playerSeat].setPosition(368, 30);
      }

      for (int i = 0; i < cards.size(); i++)
      {
        Entity ch = CardFactory.createCard(world, 340, 0, cards.get(i), false, -1, 0.6f, CardAnimation.BAI_DANH);
        PositionComponent position = ch.getComponent(PositionComponent.class);

        Tweens.animate(ch, position.x, position.y, playedCounts[2] * 20 + 305 - position.x, 125 - position.y, 0, 0, 0.08f, 0.08f,
            Layout.EASING, Layout.EASING);
        ch.addToWorld();

        playedCardMap.put(cards.get(i), ch);
        ++playedCounts[2];
      }
    }
    else if (playerSeat == 3)
    {
      cardCounts[playerSeat] -= cards.size();
      seatCountLabels[playerSeat].setText("" + cardCounts[playerSeat]);

      if (cardCounts[playerSeat] < 10)
      {
        seatCountLabels[playerSeat].setPosition(135, 230);
      }

      for (int i = 0; i < cards.size(); i++)
      {
        Entity ch = CardFactory.createCard(world, 95, 195, cards.get(i), false, -1, 0.6f, CardAnimation.BAI_DANH);
        PositionComponent position = ch.getComponent(PositionComponent.class);

        Tweens.animate(ch, position.x, position.y, playedCounts[3] * 20 + 180 - position.x, 195 - position.y, 0, 0, 0.08f, 0.08f, Layout.EASING,
            Layout.EASING);
        ch.addToWorld();

        playedCardMap.put(cards.get(i), ch);
        ++playedCounts[3];
      }
    }

    // A slot that has played all its cards loses its count label and stack.
    if (cardCounts[playerSeat] == 0)
    {
      seatCountLabels[playerSeat].setVisible(false);

      if (seatHandCards[playerSeat] != null)
      {
        seatHandCards[playerSeat].deleteFromWorld();
        seatHandCards[playerSeat] = null;
      }

      // The local player's avatar slides to x = width/2 − 36 once their hand is empty.
      if (turn == mySeat)
      {
        PositionComponent position = players[turn].getComponent(PositionComponent.class);

        Tweens.animate(players[turn], position.x, position.y, ScreenSize.width / 2 - 36 - position.x, 0, 0, 0, 0.08f, 0.08f, Easing.Linear
            , Easing.Linear);
      }
    }
  }

  /**
   * Shortens money of 1000 or more with K, M or B and up to two decimals, trimming trailing zeros.
   * 1500 becomes "1.50" then "1.5K"; 2,000,000 becomes "2.00" then "2M"; 1,234,567 becomes
   * "1.23M". Amounts below 1000 print as they are.
   */
  private String formatMoney(long money)
  {
    String result = "";

    if (money >= 1000)
    {
      String unit = null;
      double moneyDecimal = money;

      // Each division by 1000 moves one unit up: K, then M, then B.
      do
      {
        moneyDecimal /= 1000.0;

        if (unit == null)
        {
          unit = "K";
        }
        else if (unit.equals("K"))
        {
          unit = "M";
        }
        else if (unit.equals("M"))
        {
          unit = "B";
        }
      }
      while (moneyDecimal >= 1000);

      result = String.format("%.2f", moneyDecimal);

      // "00" means a whole number, so the separator and both zeros (three characters) are dropped.
      if (result.endsWith("00"))
      {
        result = result.substring(0, result.length() - 3);
      }
      else if (result.endsWith("0"))
      {
        result = result.substring(0, result.length() - 1);
      }

      result += unit;
    }
    else
    {
      result = "" + money;
    }

    return result;
  }

  /**
   * Looks in hand for a four of a kind. topValue -1 accepts any; otherwise exactRank asks for rank
   * topValue and a false exactRank asks for rank 1, rank 0 or a rank above topValue. Returns null
   * when none fits.
   */
  private List<Integer> findFourOfAKind(int topValue, boolean exactRank)
  {
    List<Integer> result = new ArrayList<Integer>();

    if (hand.size() >= 4)
    {
      // The count for card i only includes later cards, so it reaches 4 only at the first card of
      // a four.
      for (int i = 0; i < hand.size() - 1; i++)
      {
        if (result != null && result.size() > 0)
        {
          result.clear();
        }

        int count = 1;

        for (int j = i + 1; j < hand.size(); j++)
        {
          if (hand.get(i) % 13 == hand.get(j) % 13)
          {
            count++;
          }
        }

        if (count == 4)
        {
          if (topValue == -1) // any four of a kind
          {
            result.add(hand.get(i));

            for (int j = i + 1; j < hand.size(); j++)
            {
              if (hand.get(i) % 13 == hand.get(j) % 13)
              {
                result.add(hand.get(j));
              }
            }

            return result;
          }
          else
          {
            if (!exactRank)
            {
              result.add(hand.get(i));

              // A four that fails the rank test leaves one card in result; continue moves on and
              // the next pass clears it.
              if (hand.get(i) % 13 == 1 || hand.get(i) % 13 == 0 || hand.get(i) % 13 > topValue)
              {
                for (int j = i + 1; j < hand.size(); j++)
                {
                  if (hand.get(i) % 13 == hand.get(j) % 13)
                  {
                    result.add(hand.get(j));
                  }
                }
              }
              else
              {
                continue;
              }
            }
            else if (exactRank)
            {
              result.add(hand.get(i));

              if (hand.get(i) % 13 == topValue)
              {
                for (int j = i + 1; j < hand.size(); j++)
                {
                  if (hand.get(i) % 13 == hand.get(j) % 13)
                  {
                    result.add(hand.get(j));
                  }
                }
              }
              else
              {
                continue;
              }
            }
          }

          return result;
        }
      }
    }

    return null;
  }

  /**
   * Starts the turn of a seat: every timer is stopped, then the turn's timer restarts with
   * turnTime. canFight carries the server's can_skip flag: when it is 1 and the turn is local, the
   * "Bỏ lượt" button is lit and findHint looks for cards that beat tableCards; otherwise the local
   * player leads and tableCards is cleared.
   */
  private void setActiveTurn(int turn, int canFight)
  {
    // The "Đánh" button is dimmed for everyone and lit again only when the turn is local.
    skipButton.setColor(1f, 1f, 1f, 0.2f);

    if (players[turn] != null)
    {
      for (int i = 0; i < 4; i++)
      {
        setTurnTimer(i, 0);
      }

      setTurnTimer(turn, turnTime);
      fightTurn = turn;

      if (mySeat == turn)
      {
        if (canFight == 1)
        {
          countdownLabel.setColor(1f, 1f, 1f, 1f);
          findHint(tableCards);
        }
        else
        {
          tableCards.clear();
          installTurnListener();
        }

        skipButton.setColor(1f, 1f, 1f, 1f);
      }
    }
  }

  /**
   * Stores a new total on the seat's avatar component; empty seats are ignored.
   */
  private void setSeatMoney(int seat, long total)
  {
    if (players[seat] != null)
    {
      PlayerComponent player = players[seat].getComponent(PlayerComponent.class);

      if (player != null)
      {
        player.money = total;
      }
    }
  }

  /**
   * Adds total to the seat's money, unlike setSeatMoney which replaces it.
   */
  @Override
  public void onSeatMoney(int seat, long total)
  {
    if (seat >= 0)
    {
      if (players[seat] != null)
      {
        PlayerComponent player = players[seat].getComponent(PlayerComponent.class);

        if (player != null)
        {
          player.money += total;
        }
      }
    }
  }

  /**
   * Replaces the local player's money; ignored while watching.
   */
  @Override
  public void onMoneyChanged(long total)
  {
    if (mySeat >= 0)
    {
      if (players[mySeat] != null)
      {
        PlayerComponent player = players[mySeat].getComponent(PlayerComponent.class);

        if (player != null)
        {
          player.money = total;
        }
      }
    }
  }

  /**
   * Draws one frame. The background is drawn over the whole window with blending off, then the
   * viewport switches to the game viewport for the world renderers. The batch must be begun on
   * entry and is begun again on exit, with each stage drawn between end and begin.
   */
  @Override
  protected void drawContent(SpriteBatch sp)
  {
    // Runs the active systems before anything is drawn so positions, fades and timers are current.
    engineContext.process();

    Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

    Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

    sp.disableBlending();
    sp.draw(background, 0, 0);

    // The control-bar patch is drawn only when the game viewport is offset from the window bottom.
    if (controlBar.isVisible() && game.getViewport().y > 0)
    {
      fitPatch.draw(sp, controlBar.getX(), controlBar.getY(), controlBar.getWidth(), controlBar.getHeight());
    }

    sp.enableBlending();
    sp.flush();

    // From here on everything is drawn in game viewport coordinates.
    Gdx.gl.glViewport((int)game.getViewport().x, (int)game.getViewport().y, (int)game.getViewport().width, (int)game.getViewport().height);

    sp.setColor(1f, 1f, 1f, 1f);

    sceneRenderer.setBatch(sp);
    sceneRenderer.process();

    userRenderer.setBatches(sp, gameAssets.getUiBatch());
    userRenderer.process();

    sp.end();

    // Layering order: scene and avatars first, then uiStage, then cards, numbers, effects and
    // the chat ticker, with dialogStage on top.
    uiStage.draw();

    sp.begin();

    sp.setColor(1f, 1f, 1f, 1f);
    cardRenderer.setBatch(sp);
    cardRenderer.process();

    numberRenderer.setBatch(sp);
    numberRenderer.process();

    effectRenderer.setBatch(sp);
    effectRenderer.process();

    drawChatHistory(sp);

    // The looped deal sound keeps playing until 1500 ms after the last deal.
    if (lastDealTime != -1 && System.currentTimeMillis() - lastDealTime > 1500)
    {
      dealSound.stop();
      lastDealTime = -1;
    }

    sp.end();

    dialogStage.draw();

    sp.begin();
  }

  /**
   * Dispatches server commands by name. Each branch reads its fields from params and updates
   * seats, cards and widgets; several reply to the server through socketClient.
   */
  @Override
  protected void onServerEvent(String command, ISFSObject params)
  {
    // table_info: full snapshot when entering the table. Sets host, playing flag, fee and minimum,
    // makes seat buttons, and seats everyone listed; a match in progress is replayed from
    // match_info.
    if (command.equals("table_info"))
    {
      if (playerStates != null)
      {
        for (int i = 0; i < playerStates.size(); i++)
        {
          playerStates.removeElementAt(i);
        }
      }

      hostSeat = params.getInt("host_id");
      isPlaying = params.getBool("is_playing");
      tableFee = params.getInt("table_fee");
      minJoinRoom = params.getInt("min_join_room");

      addTableInfoLabel();

      // Creates the four seat buttons once and makes them visible.
      initSeatButtons(true);

      ISFSObject myInfo = params.getSFSObject("player_info");

      nickName = myInfo.getUtfString("nick_name");
      userId = myInfo.getUtfString("user_id");
      avatarUrl = myInfo.getUtfString("avatar_img");
      UserSession.vip = myInfo.getInt("is_vip").intValue() == 1;

      ISFSArray list = params.getSFSArray("list_players");

      for (int i = 0; i < list.size(); i++)
      {
        ISFSObject obj = list.getSFSObject(i);

        int state, seat;
        long money;
        String nickname, avatar;

        state = obj.getInt("state");
        seat = obj.getInt("seat");
        money = obj.getLong("money");
        nickname = obj.getUtfString("nick");
        avatar = obj.getUtfString("avatar");

        // Every listed player is seated, their seat button hidden and their slot's chair removed.
        seatPlayer(nickname, obj.getUtfString("user_id"), avatar, money, seat, state, obj.getInt("is_vip").intValue() == 1);

        hideButton(seatButtons[seat]);

        int playerSeat = (seat - baseSeat + 4) % 4;

        if (seatChairs[playerSeat] != null)
        {
          seatChairs[playerSeat].deleteFromWorld();
          seatChairs[playerSeat] = null;
        }
      }

      // The toast asks to sit down when a seat is free and reports a full table otherwise.
      if (list.size() < 4)
      {
        showToast("Hãy ngồi xuống để bắt đầu chơi!");
      }
      else
      {
        showToast("Bàn chơi đã đầy!");
      }

      // For a match in progress the cards on the table are replayed as a play by lastFightTurn,
      // and each player's rank and remaining count are restored.
      if (isPlaying)
      {
        ISFSObject matchInfo = params.getSFSObject("match_info");
        playerStates = matchInfo.getSFSArray("list_player_state");
        fightTurn = matchInfo.getInt("fight_turn");
        lastFightTurn = matchInfo.getInt("last_fight_turn");

        tableCards.clear();
        tableCards.addAll(matchInfo.getIntArray("card_on_table"));

        showPlayedCards(tableCards, lastFightTurn);

        // tableCards is emptied again after the replay.
        tableCards.clear();

        clearSeatBubbles();

        for (int i = 0; i < playerStates.size(); i++)
        {
          ISFSObject playerState = playerStates.getSFSObject(i);

          int cardsRemaining = playerState.getInt("number_remains_cards");
          int playerSeat = playerState.getInt("seat");
          int rank = playerState.getInt("rank");

          if (rank != 0)
          {
            // Show the rank the player already reached
            showSeatBubble(playerSeat, rankText(rank));
          }

          // Restores the seat's count label and face-down stack.
          setSeatCards(playerSeat, cardsRemaining);
        }
      }

      if (hostSeat != -1)
      {
        if (players[hostSeat] != null)
        {
          players[hostSeat].getComponent(PlayerComponent.class).isHost = true;
        }
      }
    }
    else if (command.equals("choose_seat"))
    {
      // choose_seat: the server's answer to a seat request. 0 shows its reason and brings back the
      // buttons of empty seats; 1 confirms the chosen seat with game.player_seat.
      int canSeat = params.getInt("can_seat");

      if (canSeat == 0)
      {
        showToast(params.getUtfString("des"));

        for (int i = 0; i < 4; i++)
        {
          if (players[i] == null)
          {
            hideButtonVisible(seatButtons[i]);
          }
        }
      }
      else if (canSeat == 1)
      {
        ISFSObject request = new SFSObject();

        request.putInt("seat", chosenSeat);

        socketClient.send("game.player_seat", request, false);
      }
    }
    else if (command.equals("ask_vip"))
    {
      // ask_vip: opens the level-up dialog for the given level.
      showLevelUpDialog(params.getInt("level").intValue());
    }
    else if (command.equals("player_seat"))
    {
      // player_seat: result of sitting down. The waiting label goes away whatever the result.
      int canSeat = params.getInt("can_seat");

      waitingLabel.setVisible(false);

      if (canSeat == 1)
      {
        hostSeat = params.getInt("host_id");

        isPlaying = params.getBool("is_playing");

        int curState = params.getInt("state");

        long money = params.getLong("total_money");

        mySeat = params.getInt("seat");

        // Between matches the local seat becomes baseSeat, so it moves to slot 0 and every other
        // avatar, chair and button is laid out again. During a match the avatar is only added
        // where the current layout puts it.
        if (!isPlaying)
        {
          baseSeat = mySeat;

          seatPlayer(nickName, userId, avatarUrl, money, mySeat, curState, UserSession.vip);
          relayoutSeats();
          layoutSeatButtons();

          if (GameConfig.soundEnabled)
          {
            startSound.play();
          }
        }
        else
        {
          seatPlayer(nickName, userId, avatarUrl, money, mySeat, curState, UserSession.vip);
        }

        if (players[hostSeat] != null)
        {
          players[hostSeat].getComponent(PlayerComponent.class).isHost = true;
        }

        if (!isPlaying && mySeat >= 0 && mySeat == hostSeat)
        {
          setLockVisible(true);
        }
        else
        {
          setLockVisible(false);
        }

        // A seated player can invite others.
        setInviteVisible(true);

        // Clears the chair of every occupied slot under the layout now in use.
        for (int i = 0; i < 4; i++)
        {
          int playerSeat = (i - baseSeat + 4) % 4;

          if (players[i] != null)
          {
            if (seatChairs[playerSeat] != null)
            {
              seatChairs[playerSeat].deleteFromWorld();
              seatChairs[playerSeat] = null;
            }
          }
        }
      }
    }
    else if (command.equals("new_player"))
    {
      // new_player: someone else sat down. Seats them, tells the server with game.draw_user, hides
      // that seat's button and removes the chair.
      int state = params.getInt("player_state");
      int playerSeat = params.getInt("player_seat");
      long money = params.getLong("player_money");
      String avatar = params.getUtfString("player_avatar");
      String nick = params.getUtfString("name");
      String id = params.getUtfString("user_id");
      boolean isVip = params.getInt("is_vip").intValue() == 1;

      // Screen slot of the new seat, for the chair lookup.
      int seat = (playerSeat - baseSeat + 4) % 4;

      seatPlayer(nick, id, avatar, money, playerSeat, state, isVip);

      ISFSObject reply = new SFSObject();

      reply.putInt("seat", playerSeat);

      socketClient.send("game.draw_user", reply, false);

      hideButton(seatButtons[playerSeat]);

      if (seatChairs[seat] != null)
      {
        seatChairs[seat].deleteFromWorld();
        seatChairs[seat] = null;
      }
    }
    else if (command.equals("new_match"))
    {
      // new_match: if the local seat is not yet slot 0 it becomes baseSeat now, then the table is
      // reset and the start countdown runs.
      if (mySeat != -1 && mySeat != baseSeat)
      {
        baseSeat = mySeat;
        relayoutSeats();
        layoutSeatButtons();
      }

      resetMatch();
      startCountdown();
    }
    else if (command.equals("reset_match"))
    {
      // reset_match: clears the match and hides the start button and countdown.
      resetMatch();
      startButton.setVisible(false);
      countdownLabel2.clearActions();
    }
    else if (command.equals("deal_card"))
    {
      // deal_card: the countdown ends and the first turn's timer starts.
      beginImage.setVisible(false);
      countdownLabel2.clearActions();

      fightTurn = params.getInt("fight_turn");

      setTurnTimer(fightTurn, turnTime);

      // Watchers, and seated players whose seat is not yet slot 0, only see 13-card stacks for
      // every occupied seat.
      if (mySeat != baseSeat || mySeat == -1)
      {
        for (int i = 0; i < players.length; i++)
        {
          if (players[i] != null)
          {
            setSeatCards(i, 13);
          }
        }
      }
      else
      {
        // The local player gets the play controls and the sorted hand, and avatars move to their
        // play positions before the deal runs.
        startButton.setVisible(false);

        inMatch = true;
        setPlayControlsVisible(true);

        List<Integer> cards = (List<Integer>) params.getIntArray("cards");

        hand.clear();
        hand = sortCards(cards);

        moveAvatarsForPlay();

        dealCards(hand);

        // If the local player opens, they lead with nothing to beat.
        if (fightTurn == mySeat)
        {
          skipButton.setColor(1f, 1f, 1f, 1f);
          tableCards.clear();
          installTurnListener();
        }
      }

    }
    else if (command.equals("player_leave"))
    {
      // player_leave: removes the seat's bubble and avatar and shows its chair.
      int playerSeat = params.getInt("seat");

      clearSeatBubble(playerSeat);

      int reason = params.getInt("reason");

      removePlayer(playerSeat);

      if (playerSeat == mySeat)
      {
        inMatch = false;

        // Reasons 3 and 4 keep the local player at the table as a watcher, clearing controls and
        // hand entities; any other reason leaves to the room list state.
        if (reason == 3 || reason == 4)
        {
          mySeat = -1;
          waitingLabel.setVisible(true);

          beginImage.setVisible(false);

          countdownLabel2.clear();

          arrow.setVisible(false);
          setPlayControlsVisible(false);
          setLockVisible(false);
          setInviteVisible(false);

          for (int i = 0; i < hand.size(); i++)
          {
            removeCardActor(hand.get(i));
          }
        }
        else
        {
          gameAssets.changeState("ChoiceRoomState");
        }

        // Reasons 0 and 4 show a toast; reason 6 queues a message on the game object instead.
        switch (reason)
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
      else
      {
        // When another player leaves and at most one player remains, the countdown and start
        // button are withdrawn.
        int playing = 0;

        for (int i = 0; i < players.length; i++)
        {
          if (players[i] != null)
          {
            playing++;
          }
        }

        if (playing <= 1)
        {
          beginImage.setVisible(false);

          countdownLabel2.clearActions();

          startButton.setVisible(false);
        }
      }

      // A watcher gets the buttons of all empty seats back.
      if (mySeat == -1)
      {
        for (int i = 0; i < 4; i++)
        {
          if (players[i] == null)
          {
            hideButtonVisible(seatButtons[i]);
          }
        }
      }
    }
    else if (command.equals("update_host"))
    {
      // update_host: moves the host flag and refreshes host-only controls.
      setHostSeat(params.getInt("host_id").intValue(), params.getBool("is_playing").booleanValue());
    }
    else if (command.equals("update_money"))
    {
      // update_money: floats the money change and stores the new total.
      showMoneyChange(params.getInt("seat").intValue(), params.getLong("new_money").longValue(), params.getLong("delta_money").longValue());
    }
    else if (command.equals("fight"))
    {
      int turn, canFight;

      // fight: result of a play. On success the cards are shown and the player's timer stops;
      // tableCards then holds them for the local player to beat, unless the local player made the
      // play or is watching, in which case it stays empty and the pass button is dimmed.
      canFight = params.getInt("can_fight").intValue();

      if (canFight == 1)
      {
        turn = params.getInt("player_fight");

        List<Integer> cards = (List<Integer>) params.getIntArray("cards");

        showPlayedCards(cards, turn);

        if (players[turn] != null)
        {
          setTurnTimer(turn, 0);
        }

        tableCards.clear();

        if (turn != mySeat && mySeat != -1)
        {
          tableCards.addAll(cards);
        }
        else
        {
          countdownLabel.setColor(1f, 1f, 1f, 0.2f);
        }
      }
      else
      {
        // A rejected play re-lights the "Đánh" button so the player can try again.
        showToast("Đánh bài không hợp lệ!");

        skipButton.setColor(1f, 1f, 1f, 1f);

        // Reason 5 comes with one card that must be played: the selection is cleared and hints is
        // set to that card.
        if (params.getInt("reason").intValue() == 5)
        {
          List<Integer> choices = new ArrayList<Integer>();

          choices = cardSelector.getSelectedCards();

          cardSelector.deselectCards(choices);

          choices.clear();

          choices.add(Integer.valueOf(params.getInt("card_must_fight").intValue()));

          hints.clear();
          hints.addAll(choices);
        }
      }
    }
    else if (command.equals("fight_turn"))
    {
      // fight_turn: starts the next turn; a local turn arms the time-out.
      int t = params.getInt("fight_turn");

      setActiveTurn(t, params.getInt("can_skip").intValue());

      if (t == mySeat)
      {
        awaitingTimeout = true;
      }
    }
    else if (command.equals("skip"))
    {
      // skip: a seat passed. The local selection is cleared if it was the local seat, the seat's
      // timer stops and the pass banner pops at its avatar.
      int turn = params.getInt("id");

      if (params.getInt("can_skip").intValue() == 1)
      {
        if (turn == mySeat)
        {
          List<Integer> choices = cardSelector.getSelectedCards();
          cardSelector.deselectCards(choices);
        }

        arrow.setVisible(false);

        setTurnTimer(turn, 0);

        showSkipBanner(turn);
      }
    }
    else if (command.equals("new_round"))
    {
      // new_round: every played card entity is deleted, the played rows restart and the next
      // player leads.
      Iterator<Map.Entry<Integer, Entity>> iterator = playedCardMap.entrySet().iterator();

      while (iterator.hasNext())
      {
        Map.Entry<Integer, Entity> entry = iterator.next();
        entry.getValue().deleteFromWorld();
        iterator.remove();
      }

      for (int i = 0; i < 4; i++)
      {
        playedCounts[i] = 0;
      }

      tableCards.clear();
      installTurnListener();
    }
    else if (command.equals("fight_all_card"))
    {
      // fight_all_card: a player emptied their hand; their rank shows in a bubble.
      int rank = params.getInt("rank");

      showSeatBubble(params.getInt("seat").intValue(), rankText(rank));
    }
    else if (command.equals("finish_match"))
    {
      // finish_match: shows each seat's result, fills the result board, then shows the board after
      // 3 s, holds it 2 s and hides it.
      clearSeatBubbles();

      clearResultTable();

      inMatch = false;

      ISFSArray table = params.getSFSArray("game_result");

      for (int i = 0; i < table.size(); i++)
      {
        ISFSObject info = table.getSFSObject(i);

        List<Integer> pairs, threePairs, fours;

        long c, changeInTable, mTotal;
        int seat, hRank;
        String note;

        c = info.getLong("money_change");
        changeInTable = info.getLong("money_change_in_table");

        mTotal = info.getLong("total_money");

        seat = info.getInt("seat");

        hRank = info.getInt("rank");

        note = info.getUtfString("note");

        // Passed to showFinishResult as its length: 0 when all 13 cards remain, otherwise 2.
        int cardsLeft = 2;

        List<Integer> cardRemains = (List<Integer>) info.getIntArray("card_remains");

        pairs = (List<Integer>) info.getIntArray("list_two_card");
        threePairs = (List<Integer>) info.getIntArray("list_three_pair");
        fours = (List<Integer>) info.getIntArray("list_four_of_kind");

        if (cardRemains.size() == 13)
        {
          cardsLeft = 0;
        }

        if (seat >= 0 && players[seat] != null)
        {
          showFinishResult(seat, c, mTotal, cardRemains, cardsLeft, hRank);
        }

        // Hides every count label, so the remaining-card views replace them.
        setSeatCountVisible(false);

        if (seat >= 0 && players[seat] != null)
        {
          fillResultRow(players[seat].getComponent(PlayerComponent.class), seat, changeInTable, cardRemains.size(), pairs, threePairs, fours, false, note, hRank);
        }
      }

      // Clears earlier actions so a second result does not queue behind the first; 3 s delay, 0.4
      // s scale-in, 2 s hold, 0.4 s scale-out.
      resultTable.clearActions();
      resultTable.addAction(Actions.sequence(
          Actions.delay(3),
          Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut),
          Actions.alpha(1, 0.6f, Interpolation.fade)),
          Actions.delay(2),
          Actions.parallel(
          Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn),
          Actions.alpha(0, 0.6f, Interpolation.fade))));
    }
    else if (command.equals("finish_special"))
    {
      clearResultTable();
      inMatch = false;

      // finish_special: a special hand ended the match. finish_type picks the banners for all
      // seats and set_special is laid out at the centre afterwards.
      int finishType = params.getInt("finish_type");

      ISFSArray table = params.getSFSArray("game_result");

      List<Integer> specialSet = (List<Integer>) params.getIntArray("set_special");

      for (int i = 0; i < table.size(); i++)
      {
        ISFSObject info = table.getSFSObject(i);

        List<Integer> remains, pairs, threePairs, fours;

        long changeInTable;

        long c, mTotal;

        int seat;

        remains = (List<Integer>) info.getIntArray("card_remains");

        c = info.getLong("money_change");
        mTotal = info.getLong("total_money");
        changeInTable = info.getLong("money_change_in_table");

        pairs = (List<Integer>) info.getIntArray("list_two_card");
        threePairs = (List<Integer>) info.getIntArray("list_three_pair");
        fours = (List<Integer>) info.getIntArray("list_four_of_kind");

        seat = info.getInt("seat");

        setSeatCountVisible(false);

        // Called even for an empty seat; showRankResult checks players[seat] only where it reads
        // the avatar.
        showRankResult(seat, c, mTotal, finishType);

        if (players[seat] != null)
        {
          // The board only knows a win or a loss here: rank 1 for a positive change, -1 otherwise.
          int playerRank = c > 0 ? 1 : -1;

          fillResultRow(players[seat].getComponent(PlayerComponent.class), seat, changeInTable, remains.size(), pairs, threePairs, fours, false, "", playerRank);
        }

        // Runs once per row; each run clears the previous one, so one show and hide sequence
        // remains.
        resultTable.clearActions();
        resultTable.addAction(Actions.sequence(
            Actions.delay(3),
            Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut),
            Actions.alpha(1, 0.6f, Interpolation.fade)),
            Actions.delay(2),
            Actions.parallel(
            Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn),
            Actions.alpha(0, 0.6f, Interpolation.fade))));
      }

      showSelectedCards(specialSet);
    }
    else if (command.equals("reset_match"))
    {
      Iterator<Map.Entry<Integer, Entity>> iterator = pendingSeatMap.entrySet().iterator();

      while (iterator.hasNext())
      {
        Map.Entry<Integer, Entity> entry = iterator.next();
        entry.getValue().deleteFromWorld();
        iterator.remove();
      }

      iterator = playedCardMap.entrySet().iterator();

      while (iterator.hasNext())
      {
        Map.Entry<Integer, Entity> entry = iterator.next();
        entry.getValue().deleteFromWorld();
        iterator.remove();
      }

      for (int i = 0; i < 4; i++)
      {
        seatCountLabels[i].setVisible(false);

        if (seatHandCards[i] != null)
        {
          seatHandCards[i].deleteFromWorld();
          seatHandCards[i] = null;
        }

        if (players[i] != null)
        {
          setTurnTimer(i, 0);
        }
      }

      setPlayControlsVisible(false);
      startButton.setVisible(false);
      arrow.setVisible(false);

      moveAvatarsToSeats();
    }
    else if (command.equals("request_leave"))
    {
      // request_leave: a refusal means the leave is queued until the match ends, which the toast
      // says.
      if (params.getInt("permit").intValue() != 1)
      {
        showToast("Bạn đã đăng ký rời bàn chơi sau khi hết ván!");
      }
    }
    else if (command.equals("new_level"))
    {
      // new_level: plays a level effect at the seat's avatar, offset 36 and 45 units into it.
      int seat = params.getInt("seat");

      int level = params.getInt("new_level");

      if (players[seat] != null)
      {
        PositionComponent position = players[seat].getComponent(PositionComponent.class);

        if (position != null)
        {
          showEffectAt(position.x + 36, position.y + 45, level);
        }
      }
    }
  }

  /**
   * Draws the chat ticker clipped to the box at (575, 10, 165, 35), so lines scrolled outside it
   * disappear. The batch is flushed before pushing and before popping the scissor, since only
   * sprites drawn between those flushes are clipped.
   */
  private void drawChatHistory(SpriteBatch sp)
  {
    sp.flush();

    Rectangle scissors = new Rectangle();
    Rectangle clipBounds = new Rectangle(575, 10, 165, 35);

    // The scissor rectangle is computed through the game camera and viewport, so the clip follows
    // the letterboxed area.
    ScissorStack.calculateScissors(game.getCamera(), game.getViewport().x, game.getViewport().y, game.getViewport().width, game.getViewport().height, sp.getTransformMatrix(), clipBounds, scissors);
    ScissorStack.pushScissors(scissors);

    for (int i = 0; i < chatLines.size(); i++)
    {
      font.setColor(2 / 255.0f, 202 / 255.0f, 176 / 255.0f, 1);

      BitmapFont.TextBounds rect = font.getBounds(chatLines.get(i).sender);

      // Each line is the sender and a colon in the sender colour, then the message in white 5
      // units after the sender's width.
      font.draw(sp, chatLines.get(i).sender + ":", chatLines.get(i).x, chatLines.get(i).y);

      font.setColor(Color.WHITE);

      font.draw(sp, chatLines.get(i).message, 5 + (chatLines.get(i).x + rect.width), chatLines.get(i).y);
    }

    sp.flush();

    ScissorStack.popScissors();
  }

  @Override
  protected synchronized void onChatMessage(String nickName, String text)
  {
    if (chatLines.size() > 0)
    {
      LogEntry lastEntry = chatLines.lastElement();

      chatLines.add(new LogEntry(nickName, text, 580, lastEntry.y + messageDuration));
    }
    else
    {
      chatLines.add(new LogEntry(nickName, text, 580, 23));
    }

    // Wraps to 490 units minus the sender's width, so sender and message fit one panel row.
    text = TextWrapper.wrap(text, 490 - font.getBounds(nickName).width, font);

    LogEntry entry = new LogEntry(nickName, text, 0, 0);

    pendingLines.add(entry);
  }

  /**
   * Makes the button visible again if it exists; used to bring back the sit-down buttons of empty
   * seats.
   */
  private void hideButtonVisible(Button button)
  {
    if (button != null)
    {
      button.setVisible(true);
    }
  }

  /**
   * Lays the special-finish cards face up near the centre: card i of n goes to x = width/2 − 20·n
   * + 35·i, y = 220, fading in over 0.2 s.
   */
  private void showSelectedCards(List<Integer> cards)
  {
    for (int i = 0; i < cards.size(); i++)
    {
      Entity ch = CardFactory.createCard(world, 357, 164, cards.get(i), false, -1, 0.7f, CardAnimation.BAI_DANH);
      PositionComponent position = ch.getComponent(PositionComponent.class);
      Alpha alphaComponent = ch.getComponent(Alpha.class);

      alphaComponent.value = 0;

      Tweens.animate(ch, position.x, position.y, ScreenSize.width / 2 - cards.size() * 20 + i * 35 - position.x, 220 - position.y, 0, 0, 0.2f
          , 0.2f, Easing.Linear, Easing.Linear);
      Tweens.fade(ch, alphaComponent.value, 1 - alphaComponent.value, 0, 0.2f, ScreenLayout.EASING);

      ch.addToWorld();
    }
  }

  /**
   * Expands the player's selection into a full play and selects it on cardSelector. With cards on
   * the table the table size picks the combination to build; when leading, the selection size and
   * shape do. Nothing is selected when no helper finds a match.
   */
  void suggestCards(List<Integer> result, int anchorCard)
  {
    List<Integer> choices = new ArrayList<Integer>();

    result = sortCards(result);

    if (tableCards.size() > 0 && result.size() > 0)
    {
      switch (tableCards.size())
      {
      case 1:
        // A single rank-1 card on the table can be beaten by a four of the selected rank, or by
        // consecutive pairs grown from a selected pair.
        if (tableCards.get(0) % 13 == 1)
        {
          choices = findFourOfAKind(result.get(0) % 13, true);

          if (choices == null)
          {
            if (result.size() == 2)
            {
              choices = findPairStraight(result);
            }
          }
        }
        break;
      case 2:
        // A table pair: one selected card is matched with another of its rank.
        if (result.size() == 1)
        {
          choices = findPartner(result);
        }
        break;
      case 3:
        // Three on the table: a triple is matched by rank, and a run is extended from the
        // selection.
        if (tableCards.get(0) % 13 == tableCards.get(1) % 13)
        {
          choices = findSameRank(result);
        }
        else if (tableCards.get(0) % 13 == tableCards.get(1) % 13 - 1)
        {
          choices = findStraightFrom(result, 3, anchorCard);
        }
        break;
      case 4:
        // A table four is answered by any four of rank 1, rank 0 or a higher rank, whatever is
        // selected.
        if (tableCards.get(0) % 13 == tableCards.get(1) % 13)
        {
          choices = findFourOfAKind(tableCards.get(0) % 13, false);
        }
        else if (tableCards.get(0) % 13 == tableCards.get(1) % 13 - 1)
        {
          choices = findStraightFrom(result, 4, anchorCard);
        }
        break;
      // For six or eight table cards, two selected cards grow into consecutive pairs or a straight
      // of the same size.
      case 6:
      case 8:
        if (result.size() == 2)
        {
          if (result.get(0) % 13 == result.get(1) % 13)
          {
            choices = findPairStraight(result);
          }
          else if (result.get(0) % 13 == result.get(1) % 13 - 1)
          {
            choices = findStraightFrom(result, tableCards.size(), anchorCard);
          }
        }
        break;
      default:
        // Any other size is read as a straight of that size.
        choices = findStraightFrom(result, tableCards.size(), anchorCard);
        break;
      }
    }
    else
    {
      // Leading: a single selection is left as it is.
      if (result.size() > 1)
      {
        switch (result.size())
        {
        case 2:
          // A pair grows into three of a kind; neighbouring ranks, or ranks 12 and 0, which differ
          // by 12, grow into a three-card straight.
          if (result.get(0) % 13 == result.get(1) % 13)
          {
            choices = findSameRank(result);
          }
          else if (Math.abs(result.get(0) % 13 - result.get(1) % 13) == 1
              || Math.abs(result.get(0) % 13 - result.get(1) % 13) == 12)
          {
            choices = findStraightFrom(result, 3, anchorCard);
          }
          break;
        case 3:
          // A pair followed by the next rank grows into consecutive pairs; a pair and a third card
          // grows into a four of the pair's rank; otherwise two ascending neighbours at the top
          // grow into a four-card straight.
          if (result.get(0) % 13 == result.get(1) % 13 && result.get(1) % 13 == result.get(2) % 13 - 1)
          {
            choices = findPairStraight(result);
          }
          else if (result.get(0) % 13 == result.get(1) % 13)
          {
            choices = findFourOfAKind(result.get(0) % 13, true);
          }
          else
          {
            List<Integer> r = sortCards(result);
            if (r.get(2) % 13 == r.get(1) % 13 + 1)
            {
              choices = findStraightFrom(r, 4, anchorCard);
            }
          }
          break;
        // Seven cards grow into consecutive pairs, or into an eight-card straight.
        case 7:
          if (result.get(0) % 13 == result.get(1) % 13 && result.get(1) % 13 == result.get(2) % 13 - 1)
          {
            choices = findPairStraight(result);
          }
          else
          {
            List<Integer> r = sortCards(result);
            if (r.get(2) % 13 == r.get(1) % 13 + 1)
            {
              choices = findStraightFrom(r, 8, anchorCard);
            }
          }
          break;
        default:
          // Larger selections are extended by one card into a straight when the second and third
          // cards are consecutive.
          if (result.get(2) % 13 == result.get(1) % 13 + 1 && result.size() > 0)
          {
            choices = findStraightFrom(result, result.size() + 1, anchorCard);
          }
          break;
        }
      }
    }

    if (choices != null)
    {
      cardSelector.selectCards(choices);
    }
  }

  /**
   * Clears and hides the bubble of a server seat's screen slot.
   */
  private void clearSeatBubble(int seat)
  {
    int playerSeat = (seat - baseSeat + 4) % 4;

    seatBubbles[playerSeat].setText("");
    seatBubbles[playerSeat].setVisible(false);
  }

  /**
   * Shows a seat's remaining count and face-down stack, as after a reconnect or a deal the local
   * player does not see. Moves the avatar to its play position and removes the slot's chair.
   */
  private void setSeatCards(int seat, int value)
  {
    int x = 0, y = 0;
    int playerSeat = (seat - baseSeat + 4) % 4;

    layoutSeatCards(seat);

    cardCounts[playerSeat] = value;
    seatCountLabels[playerSeat].setText("" + value);

    if (seatChairs[playerSeat] != null)
    {
      seatChairs[playerSeat].deleteFromWorld();
      seatChairs[playerSeat] = null;
    }

    switch (playerSeat)
    {
    case 0:

      // Single digits move 10 units right of the two-digit position so the number stays centred.
      if (value < 10)
      {
        seatCountLabels[playerSeat].setPosition(368, 425);
      }
      else
      {
        seatCountLabels[playerSeat].setPosition(358, 425);
      }

      x = 330;
      y = 375;
      break;
    case 1:
      if (value < 10)
      {
        seatCountLabels[playerSeat].setPosition(642, 230);
      }
      else
      {
        seatCountLabels[playerSeat].setPosition(632, 230);
      }

      x = 605;
      y = 185;
      break;
    case 2:
      if (value < 10)
      {
        seatCountLabels[playerSeat].setPosition(368, 30);
      }
      else
      {
        seatCountLabels[playerSeat].setPosition(358, 30);
      }

      x = 330;
      y = -10;
      break;
    case 3:
      if (value < 10)
      {
        seatCountLabels[playerSeat].setPosition(135, 230);
      }
      else
      {
        seatCountLabels[playerSeat].setPosition(125, 230);
      }

      x = 98;
      y = 185;
      break;
    default:
      break;
    }

    // A count of 0 leaves the label hidden and adds no stack.
    if (value > 0)
    {
      seatCountLabels[playerSeat].setVisible(true);
      Entity ch = CardFactory.createCard(world, x, y, 52, false, 0, 0.7f, CardAnimation.BAI_TREN_TAY);
      ch.addToWorld();
      seatHandCards[playerSeat] = ch;
    }
  }

  /**
   * Picks cards from hand that beat the given table play and stores them in hints; when nothing
   * beats it, the arrow is shown bouncing instead. The helper used depends on the size and shape
   * of the play, and the hint listener is then put on cardSelector.
   */
  private void findHint(List<Integer> choices)
  {
    List<Integer> list = new ArrayList<Integer>();

    switch (choices.size())
    {
    case 1:
      switch (choices.get(0) % 13)
      {
      // A single rank-0 card is beaten by a rank-0 card with a lower suit index or by any rank-1
      // card, whichever comes first in hand.
      case 0:
        for (int i = 0; i < hand.size(); i++)
        {
          if (hand.get(i) % 13 == 0 && hand.get(i) / 13 < choices.get(0) / 13 || hand.get(i) % 13 == 1)
          {
            list.add(hand.get(i));
            break;
          }
        }

        break;
      // A single rank-1 card is answered by any four of a kind, then three consecutive pairs from
      // rank 2 up, then a rank-1 card with a lower suit index.
      case 1:
      {
        List<Integer> tempList = findFourOfAKind(-1, false);

        if (tempList != null)
        {
          list.addAll(tempList);
        }
        else
        {
          tempList = findConsecutivePairs(3, 2, -1);

          if (tempList != null)
          {
            list.addAll(tempList);
          }
          else
          {
            for (int i = 0; i < hand.size(); i++)
            {
              if (hand.get(i) % 13 == 1 && hand.get(i) / 13 < choices.get(0) / 13)
              {
                list.add(hand.get(i));
                break;
              }
            }
          }
        }
        break;
      }
      default:
      {
        // 77 marks that no card has been picked yet; it is not a card value.
        int temporaryCard = 77;

        for (int i = 0; i < hand.size(); i++)
        {
          // A rank-1 card is held only until anything else qualifies.
          if (hand.get(i) % 13 == 1)
          {
            if (temporaryCard == 77)
            {
              temporaryCard = hand.get(i);
            }

            continue;
          }
          else if (hand.get(i) % 13 == 0)
          {
            // A rank-0 card replaces nothing or a rank-1 pick.
            if (temporaryCard == 77 || temporaryCard % 13 == 1)
            {
              temporaryCard = hand.get(i);
            }
          }
          else if (hand.get(i) % 13 == choices.get(0) % 13)
          {
            // The same rank with a lower suit index replaces whatever was picked before.
            if (hand.get(i) / 13 < choices.get(0) / 13)
            {
              temporaryCard = hand.get(i);
            }
          }
          else if (hand.get(i) % 13 > choices.get(0) % 13)
          {
            // A higher rank replaces nothing, a rank-0 or rank-1 pick, or a higher pick, so the
            // lowest beating rank wins. Against a 7 with 9, 10 and 0 in hand, the 9 is kept.
            if (temporaryCard == 77)
            {
              temporaryCard = hand.get(i);
            }
            else if (temporaryCard % 13 == 0 || temporaryCard % 13 == 1)
            {
              temporaryCard = hand.get(i);
            }
            else if (temporaryCard % 13 > hand.get(i) % 13)
            {
              temporaryCard = hand.get(i);
            }
          }
        }

        if (temporaryCard != 77)
        {
          list.add(Integer.valueOf(temporaryCard));
        }
        break;
      }
      }
      break;
    // A table pair of rank 1 is answered by a rank-1 pair with a suit-0 card, then any four, then
    // three consecutive pairs; other pairs by findPair against their rank.
    case 2:
      switch (choices.get(0) % 13)
      {
      case 1:
      {
        List<Integer> tempList = findPair(1);

        if (tempList != null)
        {
          list.addAll(tempList);
        }
        else
        {
          tempList = findFourOfAKind(-1, false);

          if (tempList != null)
          {
            list.addAll(tempList);
          }
          else
          {
            tempList = findConsecutivePairs(3, 2, -1);

            if (tempList != null)
            {
              list.addAll(tempList);
            }
          }

        }
        break;
      }
      default:
      {
        List<Integer> tempList = findPair(choices.get(0) % 13);

        if (tempList != null)
        {
          list.addAll(tempList);
        }

        break;
      }
      }
      break;
    case 3:
      // Three of a kind is answered by a higher triple; a run by a higher three-card straight.
      if (choices.get(0) % 13 == choices.get(1) % 13)
      {
        List<Integer> tempList = findTriple(choices.get(0) % 13);

        if (tempList != null)
        {
          list.addAll(tempList);
        }
      }
      else
      {
        List<Integer> tempList = findStraight(3, choices.get(0) % 13, choices.get(2) % 13, choices.get(2) / 13);

        if (tempList != null)
        {
          list.addAll(tempList);
        }
      }
      break;
    case 4:
      // A four of a kind is answered by a higher four, or by four consecutive pairs from rank 2
      // up; a four-card run by a higher straight.
      if (choices.get(0) % 13 == choices.get(1) % 13)
      {
        List<Integer> tempList = findFourOfAKind(choices.get(0) % 13, false);

        if (tempList != null)
        {
          list.addAll(tempList);
          break;
        }
        else
        {
          tempList = findConsecutivePairs(4, 2, -1);

          if (tempList != null)
          {
            list.addAll(tempList);
            break;
          }
        }
      }
      else
      {
        List<Integer> tempList = findStraight(4, choices.get(0) % 13, choices.get(3) % 13, choices.get(3) / 13);

        if (tempList != null)
        {
          list.addAll(tempList);
        }
      }
      break;
    case 6:
      // Six cards starting with a pair are read as consecutive pairs: answered by any four, then
      // higher three-pair runs, then four pairs.
      if (choices.get(0) % 13 == choices.get(1) % 13)
      {
        List<Integer> tempList = findFourOfAKind(-1, false);

        if (tempList != null)
        {
          list.addAll(tempList);
          break;
        }
        else
        {
          tempList = findConsecutivePairs(3, choices.get(0) % 13, choices.get(5) / 13);

          if (tempList != null)
          {
            list.addAll(tempList);
            break;
          }
          else
          {
            tempList = findConsecutivePairs(4, 2, -1);

            if (tempList != null)
            {
              list.addAll(tempList);
              break;
            }
          }

        }
      }
      else
      {
        List<Integer> tempList = findStraight(6, choices.get(0) % 13, choices.get(5) % 13, choices.get(5) / 13);

        if (tempList != null)
        {
          list.addAll(tempList);
        }
      }
      break;
    case 8:
    {
      // Eight cards starting with a pair try four consecutive pairs first, passing the top card's
      // suit.
      if (choices.get(0) % 13 == choices.get(1) % 13)
      {
        List<Integer> pairList = findConsecutivePairs(4, choices.get(0) % 13, choices.get(7) / 13);

        if (pairList != null)
        {
          list.addAll(pairList);

          break;
        }
      }

      // otherwise look for a straight of the same length
      List<Integer> tempList = findStraight(8, choices.get(0) % 13, choices.get(7) % 13, choices.get(7) / 13);

      if (tempList != null)
      {
        list.addAll(tempList);
      }

      break;
    }
    default:
      // Longer plays are treated as straights of the same length, beaten on the top card's rank
      // and suit.
      if (choices.size() > 0)
      {
        List<Integer> tempList = findStraight(choices.size(), choices.get(0) % 13, choices.get(choices.size() - 1) % 13, choices.get(choices.size() - 1) / 13);

        if (tempList != null)
        {
          list.addAll(tempList);
        }
      }
      break;
    }

    // hints keeps its old content when nothing was found.
    if (list != null && list.size() > 0)
    {
      hints.clear();
      hints.addAll(list);
    }
    else
    {
      // The arrow bounces 10 units up and back every 0.5 s until something clears its actions.
      arrow.setVisible(true);
      arrow.setPosition(65, 405);
      arrow.clearActions();

      arrow.addAction(Actions.forever(Actions.sequence(
          Actions.moveTo(arrow.getX(), arrow.getY() + 10, 0.15f),
          Actions.delay(0.10f),
          Actions.moveTo(arrow.getX(), arrow.getY(), 0.15f),
          Actions.delay(0.10f))));
    }

    // The hint listener replaces the turn listener even when no hint was found.
    installHintListener();
  }

  /**
   * Shows or hides the two play buttons and the bar behind them together.
   */
  private void setPlayControlsVisible(boolean visible)
  {
    skipButton.setVisible(visible);
    countdownLabel.setVisible(visible);
    controlBar.setVisible(visible);
  }

  /**
   * Bubble text for a finishing rank; other values give "".
   */
  private String rankText(int rank)
  {
    String result = "";

    switch (rank)
    {
    case -2:
      result = "THUA CÓNG";
      break;
    case -1:
      result = "BÉT";
      break;
    case 1:
      result = "NHẤT";
      break;
    case 2:
      result = "NHÌ";
      break;
    case 3:
      result = "BA";
      break;
    default:
      break;
    }

    return result;
  }

  /**
   * Grows the selection into consecutive pairs of 6 or more cards by adding one hand card per
   * pass. From a pair of 5s and one 6 it adds another 6, a 7 and another 7, then returns six
   * cards. Returns null as soon as a pass adds nothing. Rank 1 is never used.
   */
  private List<Integer> findPairStraight(List<Integer> choices)
  {
    List<Integer> result = new ArrayList<Integer>();

    for (int i = 0; i < choices.size(); i++)
    {
      result.add(choices.get(i));
    }

    // Adds one matching card per pass, rescanning the hand from the start each time
    while (true)
    {
      boolean added = false;

      for (int i = 0; i < hand.size(); i++)
      {
        if (hand.get(i) % 13 == 1)
        {
          continue;
        }

        // An odd count needs a second card of the last rank in another suit; an even count needs
        // the next rank, with rank 0 following rank 12.
        if (result.size() % 2 == 1)
        {
          if (hand.get(i) % 13 == result.get(result.size() - 1) % 13 && hand.get(i) / 13 != result.get(result.size() - 1) / 13)
          {
            result.add(hand.get(i));
            added = true;
            break;
          }
        }
        else
        {
          if ((hand.get(i) % 13 == 0 && result.get(result.size() - 1) % 13 == 12) || hand.get(i) % 13 - 1 == result.get(result.size() - 1) % 13)
          {
            result.add(hand.get(i));
            added = true;
            break;
          }
        }
      }

      // The size is checked after each card, so the first even size of 6 or more is returned.
      if (result.size() >= 6 && result.size() % 2 == 0)
      {
        return result;
      }

      if (!added)
      {
        result = null;
        return result;
      }
    }
  }

  /**
   * Creates the four sit-down buttons the first time, each tied to its server seat, and always
   * resets them to the slot spots used when baseSeat is 0.
   */
  private void initSeatButtons(boolean visible)
  {
    AtlasRegion textureRegion = atlases.findRegion("seatdown");

    if (seatButtons[0] == null)
    {
      for (int i = 0; i < 4; i++)
      {
        seatButtons[i] = new Button(new TextureRegionDrawable(textureRegion), new TextureRegionDrawable(textureRegion));
        seatButtons[i].addListener(new SeatButtonListener(this, i));
        uiStage.addActor(seatButtons[i]);
        seatButtons[i].setVisible(visible);
      }
    }

    seatButtons[0].setPosition(370, 400);
    seatButtons[1].setPosition(700, 215);
    seatButtons[2].setPosition(372, 11);
    seatButtons[3].setPosition(32, 215);
  }

  /**
   * Fills a selection of one or two cards to three of the same rank from hand; returns null when
   * the hand lacks enough cards of that rank. Cards are compared to the selection with !=, which
   * compares Integer objects.
   */
  private List<Integer> findSameRank(List<Integer> choices)
  {
    List<Integer> result = new ArrayList<Integer>();

    for (int i = 0; i < choices.size(); i++)
    {
      result.add(choices.get(i));
    }

    if (choices.size() == 1)
    {
      for (int i = 0; i < hand.size(); i++)
      {
        if (hand.get(i) % 13 == choices.get(0) % 13 && hand.get(i) != choices.get(0))
        {
          result.add(hand.get(i));
        }
        else
        {
          continue;
        }

        if (result.size() == 3)
        {
          return result;
        }
      }
    }

    if (choices.size() == 2)
    {
      for (int i = 0; i < hand.size(); i++)
      {
        if (hand.get(i) % 13 == choices.get(0) % 13 && hand.get(i) != choices.get(0) && hand.get(i) != choices.get(1))
        {
          result.add(hand.get(i));
        }
        else
        {
          continue;
        }

        if (result.size() == 3)
        {
          return result;
        }
      }
    }

    return null;
  }

  /**
   * Removes a seat's avatar and shows the empty chair of its slot; the slot's stack and count
   * label go only when a stack exists.
   */
  private void removePlayer(int seat)
  {
    int playerSeat = (seat - baseSeat + 4) % 4;

    if (players[seat] != null)
    {
      players[seat].deleteFromWorld();
      players[seat] = null;
      showChair(playerSeat);

      if (seatHandCards[playerSeat] != null)
      {
        seatHandCards[playerSeat].deleteFromWorld();
        seatHandCards[playerSeat] = null;
        seatCountLabels[playerSeat].setVisible(false);
      }
    }
  }

  /**
   * Shows or hides all four count labels.
   */
  private void setSeatCountVisible(boolean visible)
  {
    for (int i = 0; i < 4; i++)
    {
      seatCountLabels[i].setVisible(visible);
    }
  }

  /**
   * Returns the selected card with the first hand card of the same rank and another suit, or null
   * when none exists.
   */
  private List<Integer> findPartner(List<Integer> choices)
  {
    List<Integer> result = new ArrayList<Integer>();

    result.add(choices.get(0));

    for (int i = 0; i < hand.size(); i++)
    {
      if (hand.get(i) % 13 == choices.get(0) % 13 && hand.get(i) / 13 != choices.get(0) / 13)
      {
        result.add(hand.get(i));
        return result;
      }
    }

    return result = null;
  }

  /**
   * Moves an avatar to its play position: slot 0 goes to (10, 338) when a local player is seated
   * and to x = 430 when only watching; the other slots move only in x.
   */
  private void layoutSeatCards(int seat)
  {
    int playerSeat = (seat - baseSeat + 4) % 4;

    if (players[seat] != null)
    {
      PositionComponent pos = players[seat].getComponent(PositionComponent.class);

      if (playerSeat == 0)
      {
        if (mySeat != -1)
        {
          Tweens.animate(players[seat], pos.x, pos.y, 10 - pos.x, 338 - pos.y, 0, 0, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
        }
        else
        {
          Tweens.animate(players[seat], pos.x, pos.y, 430 - pos.x, 0, 0, 0, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
        }
      }
      else if (playerSeat == 1)
      {
        Tweens.animate(players[seat], pos.x, pos.y, 710 - pos.x, 0, 0, 0, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
      }
      else if (playerSeat == 2)
      {
        Tweens.animate(players[seat], pos.x, pos.y, 430 - pos.x, 0, 0, 0, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
      }
      else if (playerSeat == 3)
      {
        Tweens.animate(players[seat], pos.x, pos.y, 20 - pos.x, 0, 0, 0, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
      }
    }
  }

  // Sorts cards by rank from lowest to highest; for equal ranks the higher suit comes first
  private List<Integer> sortCards(List<Integer> cards)
  {
    List<Integer> list = new ArrayList<Integer>();
    List<Integer> copy = new ArrayList<Integer>();

    for (int i = 0; i < cards.size(); i++)
    {
      // Turns rank into a sort key that makes rank 2 lowest: rank 2 gives 0, rank 12 gives 10,
      // rank 0 gives 11 and rank 1 gives 12.
      list.add((cards.get(i) % 13 - 2 + 13) % 13);
      copy.add(cards.get(i));
    }

    for (int i = 0; i < list.size() - 1; i++)
    {
      for (int j = i + 1; j < list.size(); j++)
      {
        // Keys and cards are swapped together so they stay paired; a pure selection sort of n²
        // steps on at most 13 cards.
        if (list.get(i) > list.get(j) || list.get(i) == list.get(j) && copy.get(i) / 13 < copy.get(j) / 13)
        {
          Integer value = list.get(i);
          list.set(i, list.get(j));
          list.set(j, value);

          value = copy.get(i);
          copy.set(i, copy.get(j));
          copy.set(j, value);
        }
      }
    }

    return copy;
  }

  /**
   * Moves the avatars of slots 0 and 2 back to their seat spots after a match; slots 1 and 3 are
   * left where they are.
   */
  private void layoutSeatAvatar(int seat)
  {
    int playerSeat = (seat - baseSeat + 4) % 4;

    if (players[seat] != null)
    {
      PositionComponent position = players[seat].getComponent(PositionComponent.class);

      if (playerSeat == 0)
      {
        Tweens.animate(players[seat], position.x, position.y, Layout.BOTTOM_SEAT_X - position.x, 380 - position.y, 0, 0, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
      }
      else if (playerSeat == 2)
      {
        Tweens.animate(players[seat], position.x, position.y, Layout.TOP_SEAT_X - position.x, 0, 0, 0, 0.3f, 0.3f, Easing.Linear, Easing.Linear);
      }
    }
  }

  /**
   * Deletes the hand entity of a card value and forgets it; values not in the map are ignored.
   */
  private void removeCardActor(int value)
  {
    if (pendingSeatMap.get(value) != null)
    {
      pendingSeatMap.get(value).deleteFromWorld();
      pendingSeatMap.remove(Integer.valueOf(value));
    }
  }

  /**
   * Looks in hand for three of a kind that beats rank topValue; returns null when none does.
   */
  private List<Integer> findTriple(int topValue)
  {
    List<Integer> result = new ArrayList<Integer>();

    if (hand.size() >= 3)
    {
      for (int i = 0; i < hand.size(); i++)
      {
        if (result.size() > 0)
        {
          result.clear();
        }

        // Nothing beats a rank-1 triple.
        if (topValue == 1)
        {
          return null;
        }
        else if (topValue == 0)
        {
          // Only rank-1 cards beat a rank-0 triple.
          if (hand.get(i) % 13 == 1)
          {
            result.add(hand.get(i));

            for (int j = 0; j < hand.size(); j++)
            {
              if (hand.get(i) % 13 == hand.get(j) % 13 && j != i)
              {
                result.add(hand.get(j));
              }

              if (result.size() == 3)
              {
                return result;
              }
            }
          }
        }
        else if (hand.get(i) % 13 == 1 || hand.get(i) % 13 == 0 || hand.get(i) % 13 > topValue)
        {
          // Rank 1, rank 0 or any higher rank beats the triple.
          result.add(hand.get(i));

          for (int j = 0; j < hand.size(); j++)
          {
            if (hand.get(i) % 13 == hand.get(j) % 13 && j != i)
            {
              result.add(hand.get(j));
            }

            if (result.size() == 3)
            {
              return result;
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * Looks in hand for a pair that beats a pair of rank topValue; returns null when none does.
   */
  private List<Integer> findPair(int topValue)
  {
    List<Integer> result = new ArrayList<Integer>();

    if (hand.size() >= 2)
    {
      for (int i = 0; i < hand.size() - 1; i++)
      {
        // Cards of rank 1, rank 0 or at least topValue are tried as the first card.
        if (!(hand.get(i) % 13 == 1 || hand.get(i) % 13 == 0 || hand.get(i) % 13 >= topValue))
        {
          continue;
        }

        if (result != null && result.size() > 0)
        {
          result.clear();
        }

        result.add(hand.get(i));

        for (int j = 0; j < hand.size(); j++)
        {
          if (hand.get(i) % 13 == hand.get(j) % 13 && i != j)
          {
            // A pair of the same rank only beats it when one of its cards has suit index 0.
            if (hand.get(i) % 13 == topValue)
            {
              if (hand.get(i) / 13 == 0 || hand.get(j) / 13 == 0)
              {
                result.add(hand.get(j));
                return result;
              }
            }
            else if (topValue == 0)
            {
              // Against rank 0 only rank-1 pairs win.
              if (hand.get(i) % 13 == 1)
              {
                result.add(hand.get(j));
                return result;
              }
            }
            else if (topValue != 1 && (hand.get(i) % 13 == 0 || hand.get(i) % 13 == 1 || hand.get(i) % 13 > topValue))
            {
              // A pair of rank 0, rank 1 or a higher rank wins, except when topValue is 1.
              result.add(hand.get(j));
              return result;
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * Adds the chair sprite of a screen slot if it has none, each slot turned toward the table: 0,
   * -90, 180 and 90 degrees.
   */
  private void showChair(int seat)
  {
    if (seat == 0 && seatChairs[0] == null)
    {
      seatChairs[0] = CardFactory.createSprite(engineContext, 370, 400, "ghe", ActorGroup.ACTORS_1, 0);
      seatChairs[0].addToWorld();
    }
    else if (seat == 1 && seatChairs[1] == null)
    {
      seatChairs[1] = CardFactory.createSprite(engineContext, 700, 215, "ghe", ActorGroup.ACTORS_1, -90);
      seatChairs[1].addToWorld();
    }
    else if (seat == 2 && seatChairs[2] == null)
    {
      seatChairs[2] = CardFactory.createSprite(engineContext, 370, 8, "ghe", ActorGroup.ACTORS_1, 180);
      seatChairs[2].addToWorld();
    }
    else if (seat == 3 && seatChairs[3] == null)
    {
      seatChairs[3] = CardFactory.createSprite(engineContext, 28, 215, "ghe", ActorGroup.ACTORS_1, 90);
      seatChairs[3].addToWorld();
    }
  }

  /**
   * Pops the pass banner at a seat's avatar, placed like a speech bubble; an empty seat or missing
   * position shows nothing.
   */
  private void showSkipBanner(int turn)
  {
    int playerSeat = (turn - baseSeat + 4) % 4;
    float t, h;

    if (players[turn] == null)
    {
      return;
    }

    if (players[turn].getComponent(PositionComponent.class) == null)
    {
      return;
    }

    if (playerSeat == 2)
    {
      t = players[turn].getComponent(PositionComponent.class).x + 8;
      h = players[turn].getComponent(PositionComponent.class).y + 100;
    }
    else
    {
      t = players[turn].getComponent(PositionComponent.class).x + 8;
      h = players[turn].getComponent(PositionComponent.class).y - 20;
    }

    skipBanner.setPosition(t, h);
    skipBanner.clearActions();
    // Fades in over 0.2 s, scales up with a swing, holds 2 s, fades out over 0.3 s, then
    // scaleBy(-1) takes it back to scale 0, hidden for the next pass.
    skipBanner.addAction(Actions.sequence(
        Actions.alpha(0.0f),
        Actions.alpha(1f, 0.2f, Interpolation.fade),
        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
        Actions.delay(2f),
        Actions.alpha(1f),
        Actions.alpha(0f, 0.3f, Interpolation.fade),
        Actions.scaleBy(-1f, -1f)));
  }

  /**
   * Starts with no local seat, slot 0 for seat 0 and a 20-unit turn limit.
   */
  private void initSeatDefaults()
  {
    mySeat = -1;
    baseSeat = 0;
    turnTime = 20;
  }

  /**
   * Clears and hides every bubble.
   */
  private void clearSeatBubbles()
  {
    for (int i = 0; i < seatBubbles.length; i++)
    {
      seatBubbles[i].setText("");
      seatBubbles[i].setVisible(false);
    }
  }

  /**
   * AssetManager.get throws when an asset is not loaded, so these sounds must already be in the
   * asset manager when onBuild runs.
   */
  private void loadSounds()
  {
    AssetManager assetManager = game.getAssetManager();

    dealSound = assetManager.get("data/sound/tala/ChiaBai.mp3", Sound.class);

    playSound = assetManager.get("data/sound/tala/DanhBai.mp3", Sound.class);

    startSound = assetManager.get("data/sound/tala/BatDauGame.mp3", Sound.class);

    betSound = assetManager.get("data/sound/tala/Bet.mp3", Sound.class);

    winSound = assetManager.get("data/sound/tala/Nhat.mp3", Sound.class);

    sortSound = assetManager.get("data/sound/tala/XepBai.mp3", Sound.class);

    loseSound = assetManager.get("data/sound/tala/Mom.mp3", Sound.class);

    pickSound = assetManager.get("data/sound/tala/AnBaiRac.mp3", Sound.class);

    countdownSound = assetManager.get("data/sound/tala/DemGio.mp3", Sound.class);
  }

  /**
   * Adds the systems to engineContext, loads their atlases and places the table and info-back
   * sprites. The five systems added with true are exactly the ones drawContent processes itself
   * after setting a batch.
   */
  private void initWorld()
  {
    engineContext.addSystem(new MotionSystem());
    engineContext.addSystem(new FadeSystem());
    engineContext.addSystem(new TimerSystem());
    engineContext.addSystem(new ScaleSystem());
    engineContext.addSystem(new PlayerTimerSystem());
    engineContext.addSystem(new ExpirySystem());
    engineContext.addSystem(new TweenSystem(gameAssets.getPlatformInfo()));
    effectRenderer = engineContext.addSystem(new ActionLayer(), true);
    cardSelector = engineContext.addSystem(new Board(gameAssets.getCamera(), gameAssets.getViewport()));
    sceneRenderer = engineContext.addSystem(new BackgroundRenderer(), true);
    userRenderer = engineContext.addSystem(new AvatarRenderer(((CasinoGame) gameAssets).getShaderManager(), gameAssets.getViewport()), true);
    tableInput = engineContext.addSystem(new GameModel(gameAssets.getCamera(), gameAssets.getViewport(), this));
    cardRenderer = engineContext.addSystem(new CardLayer(), true);
    numberRenderer = engineContext.addSystem(new NumberRenderer(), true);

    // The board lets several cards be selected at once.
    cardSelector.setChoiceMode(ChoiceMode.MULTIPLE_CHOICE);
    cardSelector.setEnabled(true);

    // Runs after every system has been added.
    engineContext.initialize();

    AssetManager assets = game.getAssetManager();

    sceneRenderer.setAtlas(assets.get("data/casino/scene.pack", TextureAtlas.class));
    userRenderer.loadRegions(assets.get("data/casino/user.pack", TextureAtlas.class));
    cardRenderer.setAtlas(assets.get("data/casino/cards.pack", TextureAtlas.class));
    effectRenderer.setAtlas(assets.get("data/casino/animation.pack", TextureAtlas.class));
    numberRenderer.setAtlas(assets.get("data/casino/numbers.pack", TextureAtlas.class));

    // VIP rooms get their own table sprite.
    if (UserSession.vipRoom)
    {
      CardFactory.createSprite(engineContext, 100, 80, "table1_vip", ActorGroup.ACTORS_1, 0).addToWorld();
    }
    else
    {
      CardFactory.createSprite(engineContext, 100, 80, "table1", ActorGroup.ACTORS_1, 0).addToWorld();
    }

    CardFactory.createSprite(engineContext, 25, 5, "info_back", ActorGroup.ACTORS_1, 0).addToWorld();
  }

  /**
   * Builds every scene2d widget: start button, play buttons and bar, countdown, count labels,
   * arrow, quit button, pass banner, chairs, bubbles, menu, result board and chat panel.
   */
  private void initUi()
  {
    AtlasRegion pressedPlacement = atlases.findRegion("button_start_up");

    LabelStyle tableIDStyle = new LabelStyle(Fonts.getTitleFont(), Colors.titleColor);
    Label tableID = new Label("TLMN", tableIDStyle);

    tableID.setPosition(GameConfig.sessionTimeout, 60);

    uiStage.addActor(tableID);

    startButton = new Button(new TextureRegionDrawable(pressedPlacement), null);
    startButton.setPosition(ScreenSize.width / 2 - startButton.getWidth() / 2, ScreenSize.height / 2 - startButton.getHeight() / 2 - 20);
    startButton.addListener(new StartListener(this));
    startButton.setVisible(false);

    uiStage.addActor(startButton);

    controlBar = new Image(atlases.findRegion("background_control"));
    controlBar.setVisible(false);
    controlBar.setPosition(0, ScreenSize.height - controlBar.getHeight());

    uiStage.addActor(controlBar);

    TextButtonStyle buttonStyle = new TextButtonStyle();
    buttonStyle.font = Fonts.getButtonFont();

    // The button captioned "Đánh" is wired to PlayListener, starts hidden and dimmed, and sits at
    // the right end of the control bar.
    skipButton = new TextButton("Đánh", buttonStyle);
    skipButton.setBounds(640, controlBar.getY(), 160, 60);
    skipButton.getLabelCell().padBottom(10);
    skipButton.setColor(1, 1, 1, 0.2f);
    skipButton.setVisible(false);
    skipButton.addListener(new PlayListener(this));

    dialogStage.addActor(skipButton);

    // The button captioned "Bỏ lượt" is wired to PassListener, at the left end of the control bar.
    countdownLabel = new TextButton("Bỏ lượt", buttonStyle);
    countdownLabel.setBounds(0, controlBar.getY(), 160, 60);
    countdownLabel.getLabelCell().padBottom(10);
    countdownLabel.setColor(1, 1, 1, 0.2f);
    countdownLabel.setVisible(false);
    countdownLabel.addListener(new PassListener(this));

    dialogStage.addActor(countdownLabel);

    LabelStyle countdownStyle = new LabelStyle();
    countdownStyle.font = Fonts.getNumberFont();

    // Large number label on which startCountdown runs its once-per-second task.
    countdownLabel2 = new Label("", countdownStyle);
    countdownLabel2.setScale(4f);
    countdownLabel2.setVisible(false);

    countdownLabel2.setPosition(385, 205);

    dialogStage.addActor(countdownLabel2);

    // Every slot starts at 13 cards with its label hidden.
    seatCountLabels = new Label[4];

    for (int i = 0; i < 4; i++)
    {
      cardCounts[i] = 13;

      seatCountLabels[i] = new Label("13", countdownStyle);
      dialogStage.addActor(seatCountLabels[i]);
    }

    setSeatCountVisible(false);

    arrow = new Image(atlases.findRegion("arrow"));
    arrow.setVisible(false);
    dialogStage.addActor(arrow);

    beginImage = new Image(atlases.findRegion("begin_text"));
    beginImage.setVisible(false);
    beginImage.setPosition(ScreenSize.width / 2 - 153, ScreenSize.height / 2 - 17 + 80);

    dialogStage.addActor(beginImage);

    AtlasRegion overview = atlases.findRegion("button_quit_up");

    quitButton = new Button(new TextureRegionDrawable(overview), null);
    quitButton.setPosition(5, 2);
    quitButton.addListener(new QuitListener(this));

    dialogStage.addActor(quitButton);

    LabelStyle menuStyle = new LabelStyle();
    
    // Hidden at scale 0 with transform on, so showSkipBanner can scale it up about its centre.
    skipBanner = new Table();
    skipBanner.setTransform(true);
    
    menuStyle = new Label.LabelStyle(font, Color.BLACK);
    menuStyle.background = new NinePatchDrawable(atlases.getPatch("white_patch"));

    Label skipLabel = new Label("Bỏ lượt", menuStyle);
    
    skipBanner.addActor(skipLabel);
    skipBanner.setScale(0);
    skipBanner.setOrigin(skipLabel.getWidth() / 2, skipLabel.getHeight() / 2);
    
    dialogStage.addActor(skipBanner);

    // Four hidden seat banner tables, also on transform and scale 0.
    for (int i = 0; i < 4; i++)
    {
      seatBanners[i] = new Table();
      seatBanners[i].setTransform(true);
      seatBanners[i].setScale(0);
      
      dialogStage.addActor(seatBanners[i]);
    }

    // Every slot starts with a chair; seating deletes the chair of each occupied slot.
    for (int i = 0; i < 4; i++)
    {
      showChair(i);
    }

    initSeatBubbles();

    LabelStyle label = new LabelStyle(Fonts.getButtonFont(), new Color(1, 1, 1, 0.3f));

    waitingLabel = new Label("Đang xem...", label);
    waitingLabel.setPosition(10, 450);

    uiStage.addActor(waitingLabel);

    initMenu();

    initResultTable();

    Image chatImage = new Image(atlases.findRegion("chat_box"));
    chatImage.setPosition(570, 2);

    uiStage.addActor(chatImage);

    AtlasRegion iconRegion = atlases.findRegion("button_chat_up");

    chatButton = new Button(new TextureRegionDrawable(iconRegion), null);
    chatButton.setPosition(742, 2);
    chatButton.addListener(new ChatOpenListener(this));

    dialogStage.addActor(chatButton);

    // Chat panel hidden at scale 0; onUpdate moves queued messages into it only while its alpha is
    // 1.
    chatPanel = new Table();
    chatPanel.setTransform(true);
    chatPanel.setPosition(ScreenSize.width - 600 - 5, 5);

    Image bg = new Image(atlases.findRegion("chat_board"));
    chatPanel.addActor(bg);

    iconRegion = atlases.findRegion("x_button_up");
    chatCloseButton = new Button(new TextureRegionDrawable(iconRegion), null);
    chatCloseButton.setPosition(585 - chatCloseButton.getWidth() - 5, 5);
    chatCloseButton.addListener(new ChatCloseListener(this));

    chatPanel.addActor(chatCloseButton);

    iconRegion = atlases.findRegion("button_send_up");
    chatSendButton = new Button(new TextureRegionDrawable(iconRegion), null);
    chatSendButton.setPosition(585 - chatSendButton.getWidth() - 5, 342 - chatSendButton.getHeight() - 5);
    chatSendButton.addListener(new ChatSendListener(this));

    chatPanel.addActor(chatSendButton);

    TextFieldStyle chatInputStyle = new TextFieldStyle();
    chatInputStyle.font = Fonts.getButtonFont();
    chatInputStyle.fontColor = Color.WHITE;

    chatInput = new TextField("", chatInputStyle);
    chatInput.setBounds(25, 288, 420, 40);

    // The text field is registered with the network object, which is also first in onBuild's input
    // multiplexer.
    gameAssets.getNetwork().registerTextField(chatInput, 0, 0);
    gameAssets.getNetwork().setListener(new ChatInputListener(this));
    chatPanel.addActor(chatInput);

    // Scrolls vertically only; onUpdate resizes it after each new message.
    chatTable = new Table();
    chatScroll = new ScrollPane(chatTable);
    chatScroll.setScrollingDisabled(true, false);
    chatScroll.setPosition(20, 10);
    chatPanel.addActor(chatScroll);

    chatPanel.setOrigin(560, 10);
    chatPanel.setScale(0);

    dialogStage.addActor(chatPanel);

    // Builds the lobby widgets last, on top of the table UI.
    buildLobbyUi();
  }

  /**
   * Returns the table to its state between matches: seats reset, every card and effect removed,
   * sounds stopped and bubbles cleared.
   */
  private void resetMatch()
  {
    resetSeatState();
    clearTable();
    stopSounds();

    clearSeatBubbles();
  }

  /**
   * Hides the arrow, controls and counts; resets counts to 13, restores full alpha on avatars and
   * deletes stacks.
   */
  private void resetSeatState()
  {
    arrow.setVisible(false);
    setPlayControlsVisible(false);
    setSeatCountVisible(false);

    for (int i = 0; i < 4; i++)
    {
      cardCounts[i] = 13;

      seatCountLabels[i].setText("13");

      if (players[i] != null)
      {
        players[i].getComponent(AlphaComponent.class).alpha = 1;
      }

      if (seatHandCards[i] != null)
      {
        seatHandCards[i].deleteFromWorld();
        seatHandCards[i] = null;
      }
    }
  }

  /**
   * The local host gets the start button. Everyone else gets the begin image and a task run once
   * per second, with countdownSeconds reset to 15.
   */
  private void startCountdown()
  {
    if (mySeat == hostSeat && mySeat != -1)
    {
      startButton.setVisible(true);
    }
    else
    {

      countdownSeconds = 15;
      beginImage.setVisible(true);

      countdownLabel2.clearActions();

      countdownLabel2.addAction(Actions.forever(Actions.sequence(Actions.run(new Tala2CountdownTask(this)), Actions.delay(1))));
    }
  }

  /**
   * Deletes every entity in the "cards" and "animation" groups, empties the card maps and lists,
   * stops every timer, marks seated players as PLAYING and returns avatars to their seats.
   */
  private void clearTable()
  {
    for (Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("cards").iterator(); iterator.hasNext();)
    {
      Entity entity = (Entity) iterator.next();
      entity.deleteFromWorld();
    }

    pendingSeatMap.clear();
    playedCardMap.clear();

    lastDealTime = -1;
    resultRowIndex = -1;

    for (int i = 0; i < 4; i++)
    {
      setTurnTimer(i, 0);

      if (players[i] != null)
      {
        players[i].getComponent(PlayerComponent.class).status = PlayerStatus.PLAYING;
      }
    }

    // All 13 entries of playedCounts are zeroed.
    for (int i = 0; i < 13; i++)
    {
      playedCounts[i] = 0;
    }

    for (Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("animation").iterator(); iterator.hasNext();)
    {
      Entity entity = (Entity) iterator.next();
      entity.deleteFromWorld();
    }

    effects.clear();
    tableCards.clear();
    hand.clear();
    pending.clear();
    hints.clear();
    awaitingTimeout = false;

    // Restores multiple choice on the board for the next hand.
    cardSelector.setChoiceMode(ChoiceMode.MULTIPLE_CHOICE);

    moveAvatarsToSeats();
  }

  /**
   * Stops every sound loaded by loadSounds, including the looping deal sound.
   */
  private void stopSounds()
  {
    sortSound.stop();
    dealSound.stop();
    playSound.stop();
    startSound.stop();
    betSound.stop();
    winSound.stop();
    loseSound.stop();
    pickSound.stop();

    countdownSound.stop();
  }

  /**
   * Moves every avatar to its play position and hides the lock control for the match.
   */
  private void moveAvatarsForPlay()
  {
    for (int i = 0; i < players.length; i++)
    {
      if (players[i] != null)
      {
        layoutSeatCards(i);
      }
    }

    setLockVisible(false);
  }

  /**
   * Moves avatars back to their seat spots; the lock shows again only for the local host.
   */
  private void moveAvatarsToSeats()
  {
    for (int i = 0; i < players.length; i++)
    {
      if (players[i] != null)
      {
        layoutSeatAvatar(i);
      }
    }

    if (mySeat >= 0)
    {
      if (mySeat == hostSeat)
      {
        setLockVisible(true);
      }
    }
  }

  /**
   * Recomputes each avatar's spot after baseSeat changed: chairs are added for all slots, each
   * avatar jumps directly to its new slot's spot, and the chair under it is removed.
   */
  private void relayoutSeats()
  {
    for (int i = 0; i < 4; i++)
    {
      showChair(i);
    }

    for (int i = 0; i < players.length; i++)
    {
      if (players[i] != null)
      {
        PositionComponent position = players[i].getComponent(PositionComponent.class);
        int playerSeat = (i - baseSeat + 4) % 4;

        if (playerSeat == 0)
        {
          position.x = Layout.BOTTOM_SEAT_X;
          position.y = 380;
        }
        else if (playerSeat == 1)
        {
          position.x = 710;
          position.y = 200;
        }
        else if (playerSeat == 2)
        {
          position.x = Layout.TOP_SEAT_X;
          position.y = 0;
        }
        else if (playerSeat == 3)
        {
          position.x = 20;
          position.y = 200;
        }

        position = players[i].getComponent(PositionComponent.class);

        if (seatChairs[playerSeat] != null)
        {
          seatChairs[playerSeat].deleteFromWorld();
          seatChairs[playerSeat] = null;
        }
      }
    }
  }

  /**
   * Gives cardSelector a HintListener in place of whatever listener it had; with an empty hand no
   * new listener is added.
   */
  private void installHintListener()
  {
    if (boardListener != null)
    {
      cardSelector.removeListener(boardListener);
    }

    if (hand.size() > 0)
    {
      boardListener = new HintListener(this);

      cardSelector.addListener(boardListener);
    }
  }

  /**
   * Scrolls the chat ticker, moves one queued message into an open chat panel, sends the local
   * turn time-out once, and keeps inviteButton clear of the control bar.
   */
  @Override
  protected void onUpdate(float delta)
  {
    if (chatLines.size() > 1)
    {
      if (messageTimer <= 0)
      {
        // 30 / 0.5 = 60 units per second, so one 0.5 s step moves lines exactly one 30-unit gap.
        float animationRatio = messageDuration / 0.5f;

        messageElapsed += delta;

        if (messageElapsed >= 0.5f)
        {
          // Trims delta to the part inside the 0.5 s step, so the last frame moves the lines to
          // exactly 30 units in total before the first line is dropped and a 3 s pause starts.
          delta += 0.5f - messageElapsed;
          messageTimer = 3;

          chatLines.remove(0);
          messageElapsed = 0;
        }

        for (int i = 0; i < chatLines.size(); i++)
        {
          chatLines.get(i).y -= animationRatio * delta;
        }
      }
      else
      {
        messageTimer -= delta;
      }
    }
    else
    {
      // With one line or none, the timer is zeroed so a second message starts scrolling at once.
      messageTimer = 0;
    }

    if (pendingLines.size() > 0 && chatPanel.getColor().a == 1)
    {
      // One message per frame, placed at the front so the panel lists newest first.
      shownLines.insertElementAt(pendingLines.remove(0), 0);

      chatTable.clearChildren();

      LabelStyle style = new LabelStyle(font, new Color(2 / 255.0f, 202 / 255.0f, 176 / 255.0f, 1));
      LabelStyle defaultStyle = new LabelStyle(font, Color.WHITE);

      // A blank first row above the messages.
      chatTable.add(new Label("    ", defaultStyle));
      chatTable.row();

      for (LogEntry entry : shownLines)
      {
        Label name = new Label(entry.sender + ":", style);
        Label chat = new Label(entry.message, defaultStyle);

        chatTable.add(name).left().padBottom(5);
        chatTable.add(chat).padLeft(5).left().padBottom(5);
        chatTable.row();
      }

      chatTable.pack();
      // The scroll pane grows with its content up to 510 × 260 and is moved so its top stays at
      // the same height.
      chatScroll.setWidth(Math.min(510.0f, chatTable.getWidth()));
      chatScroll.setHeight(Math.min(260.0f, chatTable.getHeight()));
      chatScroll.setPosition(20, 320 - chatScroll.getHeight() - 50);
    }

    // Sends the time-out when the local turn's timer has run out; clearing awaitingTimeout first
    // keeps it to one message per turn.
    if (mySeat >= 0)
    {
      if (mySeat == fightTurn && players[mySeat] != null)
      {
        PlayerComponent player = players[mySeat].getComponent(PlayerComponent.class);

        if (player != null && player.timerDuration <= 0 && awaitingTimeout)
        {
          awaitingTimeout = false;
          socketClient.send("game.turn_time_out", new SFSObject(), false);
        }
      }
    }

    // inviteButton moves down to 385 while the control bar shows and sits at 428 otherwise.
    if (controlBar.isVisible())
    {
      inviteButton.setY(385);
    }
    else
    {
      inviteButton.setY(428);
    }
  }

  /**
   * Sets the speech text on the local avatar; ignored while watching.
   */
  @Override
  public void onRoomEvent(String actionText)
  {
    if (mySeat >= 0)
    {
      if (players[mySeat] != null)
      {
        SpeechBubble label = players[mySeat].getComponent(SpeechBubble.class);

        if (label != null)
        {
          label.text = actionText;
        }
      }
    }
  }

  /**
   * Toggles the in-table menu. During a match it first shows one of two warning toasts, picked by
   * whether the local hand still holds cards.
   */
  @Override
  protected void onReady()
  {
    if (inMatch)
    {
      if (hand.size() > 0)
      {
        showToast("Tho\u00e1t ra khi v\u00e1n ch\u01a1i ch\u01b0a k\u1ebft th\u00fac\n b\u1ea1n s\u1ebd b\u1ecb t\u00ednh thua c\u00f3ng v\u00e0 m\u1ea5t 8 l\u1ea7n ti\u1ec1n c\u01b0\u1ee3c c\u1ee7a b\u00e0n!");
      }
      else
      {
        showToast("Tho\u00e1t v\u00e0o th\u1eddi \u0111i\u1ec3m v\u00e1n ch\u01a1i ch\u01b0a k\u1ebft th\u00fac\n b\u1ea1n s\u1ebd kh\u00f4ng \u0111\u01b0\u1ee3c c\u1ed9ng ti\u1ec1n th\u1eafng v\u00e1n n\u00e0y!");
      }
    }

    menuTable.clearActions();

    // Scale 0 means the menu is closed: it opens with a swing and the stand-up button is lit only
    // when seated; otherwise it scales shut.
    if (menuTable.getScaleX() == 0)
    {
      if (mySeat == -1)
      {
        standUpButton.setColor(1f, 1f, 1f, 0.2f);
      }
      else
      {
        standUpButton.setColor(1f, 1f, 1f, 1f);
      }

      menuTable.addAction(Actions.parallel(
          Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut),
          Actions.alpha(1, 0.6f, Interpolation.fade)));
    }
    else
    {
      menuTable.addAction(Actions.parallel(
          Actions.scaleTo(0, 0, 0.4f, Interpolation.swingIn),
          Actions.alpha(1, 0.6f, Interpolation.fade)));
    }
  }

  /**
   * Allocates every array, list and map before initWorld and initUi, which write into them, then
   * loads sounds, sets the default seats and routes input.
   */
  @Override
  protected void onBuild()
  {
    players = new Entity[4];
    seatHandCards = new Entity[4];
    pendingSeatMap = new WeakHashMap<Integer, Entity>();
    playedCardMap = new WeakHashMap<Integer, Entity>();
    effects = new ArrayList<Entity>();

    hand = new ArrayList<Integer>();
    tableCards = new ArrayList<Integer>();

    pending = new ArrayList<Integer>();
    hints = new ArrayList<Integer>();

    // playedCounts gets 13 entries, as clearTable zeroes 13.
    playedCounts = new int[13];
    cardCounts = new int[4];
    seatChairs = new Entity[4];
    seatBanners = new Table[4];
    seatButtons = new Button[4];
    seatBubbles = new Label[4];
    chatLines = new Vector<LogEntry>();
    pendingLines = new Vector<LogEntry>();
    shownLines = new Vector<LogEntry>();
    font = Fonts.getChatFont();

    // Fetched only when missing, so a rebuild after unloadAssets reads the reloaded atlas.
    if (background == null)
    {
      background = game.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
    }

    if (fitPatch == null)
    {
      fitPatch = atlases.getPatch("fit");
    }

    // initWorld runs first because initUi creates chair sprites through engineContext.
    initWorld();
    initUi();

    loadSounds();
    initSeatDefaults();
    clearSeatBubbles();

    // Starts with no local seat, host or turn, slot 0 for seat 0 and an empty result board.
    baseSeat = 0;
    mySeat = -1;
    hostSeat = -1;
    fightTurn = -1;
    resultRowIndex = -1;

    inMatch = false;

    // InputMultiplexer offers each event to these processors in order and stops at the first one
    // that handles it. dialogStage widgets therefore get input before the card board, and uiStage
    // comes last.
    InputMultiplexer multiplexer = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, cardSelector, tableInput, uiStage);

    Gdx.input.setInputProcessor(multiplexer);
  }

  @Override
  public void onPause()
  {
  }

  /**
   * Queues the five scene atlases and the UI packs; onBuild and initWorld read them from the asset
   * manager.
   */
  @Override
  public void loadAssets()
  {
    AssetManager assets = game.getAssetManager();

    assets.load("data/casino/cards.pack", TextureAtlas.class);
    assets.load("data/casino/user.pack", TextureAtlas.class);
    assets.load("data/casino/scene.pack", TextureAtlas.class);
    assets.load("data/casino/animation.pack", TextureAtlas.class);
    assets.load("data/casino/numbers.pack", TextureAtlas.class);

    atlases.load();
  }

  /**
   * Releases the same atlases and UI packs loadAssets queued.
   */
  @Override
  public void unloadAssets()
  {
    AssetManager assets = game.getAssetManager();

    assets.unload("data/casino/cards.pack");
    assets.unload("data/casino/user.pack");
    assets.unload("data/casino/scene.pack");
    assets.unload("data/casino/animation.pack");
    assets.unload("data/casino/numbers.pack");
    background = null;

    atlases.unload();
  }

  @Override
  public void onResume()
  {
  }

  /**
   * Returns the local server seat, -1 while watching.
   */
  @Override
  public int getLocalSeat()
  {
    return mySeat;
  }
}
