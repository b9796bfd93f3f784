package com.valtavik.table;

import com.valtavik.app.framework.BaseGame;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.Board;
import com.game.ui.avatar.CardLayer;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.NumberRenderer;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.Card;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.core.CardFactory;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.ecs.Entity;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.WeakHashMap;

public class CardTableScreen extends LobbyScreen {
    private int[] handCardValues;
    private int[] shownCardValues;
    private int[] takenCardValues;
    private int[] lastPlayedValues;
    private List<Integer> discardCards;
    private List<Integer> beatenCards;
    private List<Integer> drawnCards;
    private List<Integer> playedCards;
    private List<Integer> arrangedIds;
    private List<Card> handGroups;
    private List<Card> meldsLeft;
    private List<Card> meldsRight;
    private List<Card> meldsTop;
    private List<Card> meldsBottom;
    private LinkedList<Card> cloneGroups;
    List<Integer> selectedCards;
    List<Integer> suggestedCards;
    List<Integer> eatenCards;
    private List<Integer> discardPile0;
    private List<Integer> discardPile1;
    private List<Integer> discardPile2;
    private List<Integer> discardPile3;
    private List<Integer> takenPile0;
    private List<Integer> takenPile1;
    private List<Integer> takenPile2;
    private List<Integer> takenPile3;
    private float panelX;
    private float panelY;
    float scrollOffset;
    private float moveElapsed;
    float dragStartX;
    private float blockTimer;
    private float countdownElapsed;
    private float moveTarget;
    private float countdownTotal;
    Button backButton;
    Button settingsButton;
    Button chatButton;
    Button inviteButton;
    Button soundButton;
    Button helpButton;
    Button standUpButton;
    Button seatButton0;
    Button seatButton1;
    Button seatButton2;
    Button seatButton3;
    TextButton startButton;
    TextButton arrangeButton;
    TextButton playButton;
    private float[] seatOffsets;
    private ISFSArray roomPlayers;
    private int roomId;
    int ownSeat;
    int turnSeat;
    int fallbackSeat;
    private int activeSeat;
    private int betAmount;
    private int minBet;
    private int maxBet;
    private int turnTime;
    private int dealerSeat;
    private int cardsLeft;
    private int roundNumber;
    private int winnerSeat;
    private int gameMode;
    int selectedCardId;
    private int drawCount;
    private float elapsedTime;
    private float turnElapsed;
    private float shakeTime;
    private float fadeTime;
    private Label moneyLabel0;
    private Label moneyLabel1;
    private Label moneyLabel2;
    private Label moneyLabel3;
    private Label resultLabel0;
    private Label resultLabel1;
    private Label resultLabel2;
    private Label resultLabel3;
    private Label countLabel0;
    private Label countLabel1;
    private Label countLabel2;
    private Label countLabel3;
    private Label chatLabel;
    private Label hintLabel;
    private Table resultTable;
    private Table chatTable;
    private Table menuTable;
    private Table infoTable;
    private Table settingsTable;
    Table boardTable;
    Table controlTable;
    private BigNumbers bigNumbers;
    private BitmapFont titleFont;
    private BitmapFont textFont;
    private BitmapFont smallFont;
    TextButton drawButton;
    TextButton eatButton;
    TextButton showButton;
    TextButton sendButton;
    TextButton skipButton;
    private TextButton readyButton;
    Image dimImage;
    Image dealerImage;
    Table popupTable;
    private Table chatListTable;
    private Table historyTable;
    private ScrollPane chatScroll;
    TextField chatField;
    private Image backgroundImage;
    private Image tableImage;
    private Image deckImage;
    private Label roomNameLabel;
    private Label betLabel;
    private Label timerLabel;
    private Label statusLabel;
    private Label deckCountLabel;
    private Label messageLabel;
    private Label nameLabel0;
    private Label nameLabel1;
    private Label nameLabel2;
    private Label nameLabel3;
    private Vector<LogEntry> chatLog;
    private Vector<LogEntry> historyLog;
    private Vector<LogEntry> eventLog;
    private Sound dealSound;
    private Sound playSound;
    private Sound drawSound;
    private Sound eatSound;
    private Sound winSound;
    private Sound loseSound;
    private Sound turnSound;
    private Sound clickSound;
    private Sound chipSound;
    private Sound shuffleSound;
    private Sound readySound;
    private Sound joinSound;
    private Sound leaveSound;
    private Sound chatSound;
    private Sound timeoutSound;
    private TextureRegion cardBackRegion;
    private NinePatch panelPatch;
    int tableWidth;
    int tableHeight;
    private ActionLayer actionLayer;
    private AvatarRenderer avatarRenderer;
    private BackgroundRenderer backgroundRenderer;
    Board board;
    private CardLayer cardLayer;
    private GameModel gameModel;
    private NumberRenderer numberLayer;
    private Entity[] cardActors;
    private WeakHashMap<Integer, Entity> cardSprites;
    private Entity[] effectActors;
    private Entity[] playerHands;
    private int[] chipCounts;
    private boolean isPlaying = false;
    private boolean isReady = false;
    private boolean isSpectating = false;
    private boolean isDealing = false;
    private String roomName = "";
    private String hostName = "";
    private String lastMessage = "";
    int turnSeconds = 30;
    private AssetLoader assetLoader = new AssetLoader(gameAssets, new String[]{"data/casino/ui.pack", "data/casino/lobby.pack"});

    public CardTableScreen(BaseGame app) {
        super(app);
    }

    private void createSeatActors() {
        // Fixed hand positions with rotations 0, -90, 180 and 90 for viewer slots 0 to 3.
        // updateSeatActors repeats these values, so both places change together.
        playerHands[0] = CardFactory.createSprite(EngineContext, 370, 400, "ghe", ActorGroup.ACTORS_1, 0);
        playerHands[0].addToWorld();
        playerHands[1] = CardFactory.createSprite(EngineContext, 700, 215, "ghe", ActorGroup.ACTORS_1, -90);
        playerHands[1].addToWorld();
        playerHands[2] = CardFactory.createSprite(EngineContext, 370, 8, "ghe", ActorGroup.ACTORS_1, 180);
        playerHands[2].addToWorld();
        playerHands[3] = CardFactory.createSprite(EngineContext, 28, 215, "ghe", ActorGroup.ACTORS_1, 90);
        playerHands[3].addToWorld();
    }

    private void updateSeatActors() {
        for (int i = 0; i < 4; i++) {
            // Every effect card and hand sprite is removed first, so the rebuild below starts from
            // empty slots.
            if (effectActors[i] != null) { effectActors[i].deleteFromWorld(); effectActors[i] = null; }
            if (playerHands[i] != null) { playerHands[i].deleteFromWorld(); playerHands[i] = null; }
        }

        for (int dealSeat = 0; dealSeat < cardActors.length; dealSeat++) {
            if (cardActors[dealSeat] == null) {
                // seat index as seen from the local player's position
                int viewerSeat = (dealSeat - ownSeat + 4) % 4;
                // The null check keeps one hand sprite per viewer slot. Coordinates and rotations
                // must match createSeatActors.
                if (viewerSeat == 0 && playerHands[0] == null) {
                    playerHands[0] = CardFactory.createSprite(EngineContext, 370, 400, "ghe", ActorGroup.ACTORS_1, 0);
                    playerHands[0].addToWorld();
                    // Seat buttons appear only while ownSeat and turnSeat are both negative.
                    if (ownSeat < 0 && turnSeat < 0) seatButton0.setVisible(true);
                } else if (viewerSeat == 1 && playerHands[1] == null) {
                    playerHands[1] = CardFactory.createSprite(EngineContext, 700, 215, "ghe", ActorGroup.ACTORS_1, -90);
                    playerHands[1].addToWorld();
                    if (ownSeat < 0 && turnSeat < 0) seatButton1.setVisible(true);
                } else if (viewerSeat == 2 && playerHands[2] == null) {
                    playerHands[2] = CardFactory.createSprite(EngineContext, 370, 8, "ghe", ActorGroup.ACTORS_1, 180);
                    playerHands[2].addToWorld();
                    if (ownSeat < 0 && turnSeat < 0) seatButton2.setVisible(true);
                } else if (viewerSeat == 3 && playerHands[3] == null) {
                    playerHands[3] = CardFactory.createSprite(EngineContext, 28, 215, "ghe", ActorGroup.ACTORS_1, 90);
                    playerHands[3].addToWorld();
                    if (ownSeat < 0 && turnSeat < 0) seatButton3.setVisible(true);
                }
            } else {
                PositionComponent position = cardActors[dealSeat].getComponent(PositionComponent.class);
                PlayerComponent player = cardActors[dealSeat].getComponent(PlayerComponent.class);
                // Same rotation as above. With ownSeat 2, seat 1 maps to (1 - 2 + 4) % 4 = 3. The
                // + 4 keeps the result non-negative for ownSeat from 0 to 3.
                int viewerSeat = (dealSeat - ownSeat + 4) % 4;
                if (viewerSeat == 0) {
                    position.x = ScreenLayout.BOTTOM_SEAT_X;
                    position.y = 385;
                } else if (viewerSeat == 1) {
                    position.x = 703;
                    position.y = 195;
                    // While a round runs, a player in PLAYING status is drawn at a shifted
                    // position beside a card sprite of value 52. Viewer slot 0 never gets this
                    // card.
                    if (isPlaying) {
                        if (player.status == PlayerStatus.PLAYING) {
                            position.x = ScreenLayout.RIGHT_PLAYING_X;
                            position.y = 195;
                            effectActors[1] = CardFactory.createCard(EngineContext, 650.0F, 195.0F, 52, false, -1.0F, 0.6f, CardAnimation.BAI_TREN_TAY);
                            effectActors[1].addToWorld();
                        }
                    }
                } else if (viewerSeat == 2) {
                    position.x = ScreenLayout.TOP_SEAT_X;
                    position.y = 0;
                    if (isPlaying) {
                        if (player.status == PlayerStatus.PLAYING) {
                            position.x = 430;
                            position.y = 0;
                            effectActors[2] = CardFactory.createCard(EngineContext, 360.0F, 0.0F, 52, false, -1.0F, 0.6f, CardAnimation.BAI_TREN_TAY);
                            effectActors[2].addToWorld();
                        }
                    }
                } else if (viewerSeat == 3) {
                    position.x = 25;
                    position.y = 195;
                    if (isPlaying) {
                        if (player.status == PlayerStatus.PLAYING) {
                            position.x = 10;
                            position.y = 195;
                            effectActors[3] = CardFactory.createCard(EngineContext, 75.0F, 195.0F, 52, false, -1.0F, 0.6f, CardAnimation.BAI_TREN_TAY);
                            effectActors[3].addToWorld();
                        }
                    }
                }
            }
        }
    }

    // Orders the hand: cards of complete melds first, the rest after
    final void autoArrangeHand() {
        // Refreshes meldsLeft, which the loop below reads.
        buildCardGroups();
        arrangedIds.clear();
        List<Integer> remaining = new LinkedList<>();
        // Works on a copy, so discardCards keeps its order.
        remaining.addAll(discardCards);

        for (Card group : meldsLeft) {
            // Only the first card is checked. A group whose first card went to an earlier group is
            // skipped whole.
            if (remaining.contains(group.getCards().get(0))) {
                arrangedIds.addAll(group.getCards());
                remaining.removeAll(group.getCards());
            }
        }
        // Cards outside the taken groups are ordered by arrangeHand and placed after the melds.
        List<Integer> rest = arrangeHand(remaining);
        arrangedIds.addAll(rest);
        applyCardOrder(arrangedIds);
    }

    private void pulseTable() {
        // Clearing first makes a repeated call restart the 4 s wait instead of stacking
        // animations. Afterwards scale and alpha run together, over 0.4 s and 0.6 s.
        boardTable.clearActions();
        boardTable.addAction(Actions.sequence(
            Actions.delay(4f),
            Actions.parallel(
                Actions.scaleTo(1f, 1f, 0.4f, Interpolation.swingOut),
                Actions.alpha(1f, 0.6f, Interpolation.fade)
            )
        ));
    }

    private void buildCardGroups() {
        handGroups = toCardList(discardCards);
        // The copies in cloneGroups are taken before showMeld is called.
        cloneGroups.clear();
        for (Card group : handGroups) {
            Card copy = new Card(group.getCards(), group.getType());
            cloneGroups.add(copy);
        }

        showMeld(handGroups, beatenCards);
        meldsRight.clear();
        meldsBottom.clear();
        boolean hasTop = false;
        // State 0 groups go to both lists, state 3 only to meldsRight, and state 1 only to
        // meldsBottom.
        for (Card group : handGroups) {
            if (group.getState() == 0) {
                meldsRight.add(group);
                meldsBottom.add(group);
            }
            if (group.getState() == 3) {
                meldsRight.add(group);
            } else if (group.getState() == 1) {
                meldsBottom.add(group);
                hasTop = true;
            }
        }
        // meldsLeft becomes the same list object as meldsRight. When a state 1 group exists,
        // meldsTop becomes the same object as meldsBottom. A change to one list then shows in the
        // other.
        meldsLeft = meldsRight;
        if (!hasTop) meldsTop.clear();
        else meldsTop = meldsBottom;
    }

    private Card splitGroupAt(Card group, int index) {
        // Only groups of five or more cards are split. null means no split, whether the group was
        // too short or splitAt gave none.
        if (group.getCount() >= 5) {
            Card split = group.splitAt(index);
            if (split != null) return split;
        }
        return null;
    }

    // Cuts the text so that it fits maxWidth, ending it with "..." when cut
    private String truncateText(String text, BitmapFont font, float maxWidth) {
        String result = "";
        String temp = "";
        // The width of "..." is reserved for every prefix, so a cut result plus the suffix stays
        // within maxWidth. Text comes back unchanged only if it fits within maxWidth less that
        // width. Empty text gives "". If maxWidth is below the suffix width, any non-empty text
        // becomes just "...".
        float suffixWidth = font.getBounds("...").width;

        // Each step measures the whole prefix again, so cost grows with the square of the length.
        for (int i = 0; i < text.length(); i++) {
            temp += text.charAt(i);
            if (font.getBounds(temp).width > maxWidth - suffixWidth) break;
            result += text.charAt(i);
        }
        return result.length() != text.length() ? result + "..." : result;
    }

    private List<Card> resolveRankPair(int r1, int r2, Card primary, Card cardA, Card cardB) {
        List<Card> result = new LinkedList<>();

        List<Integer> rankList = new LinkedList<>();
        rankList.add(r1);
        rankList.add(r2);
        // First choice: a group extracted from primary by the two ranks is listed ahead of cardA
        // and cardB, which are left unchanged.
        Card primaryGroup = primary.extract(rankList);

        if (primaryGroup != null) {
            result.add(primaryGroup);
            result.add(cardA);
            result.add(cardB);
            return result;
        }

        if (primary.overlapping) {
            result.add(primary);
            // An overlapping primary resolves against one group only. cardA is chosen if its first
            // overlap card is not r1. Otherwise cardB is chosen if its first overlap card is not
            // r2. Otherwise the larger group is chosen, with ties going to cardB.
            boolean hasNewA = cardA.overlapping && ((Integer) cardA.getOverlap().get(0)).intValue() != r1;
            boolean hasNewB = cardB.overlapping && ((Integer) cardB.getOverlap().get(0)).intValue() != r2;
            if (cardA.overlapping && hasNewA) {
                primary.resolveOverlap(cardA);
                result.add(cardA);
            } else if (cardB.overlapping && hasNewB) {
                primary.resolveOverlap(cardB);
                result.add(cardB);
            } else if (cardA.getCount() > cardB.getCount()) {
                primary.resolveOverlap(cardA);
                result.add(cardA);
            } else {
                primary.resolveOverlap(cardB);
                result.add(cardB);
            }
        } else if (!cardA.overlapping && !cardB.overlapping) {
            // With no overlap anywhere, primary gets state 1 and the others state 3, and the list
            // order is reversed.
            primary.setState(1);
            cardA.setState(3);
            cardB.setState(3);
            result.add(cardB);
            result.add(cardA);
            result.add(primary);
        } else {
            // In this case primary is left out of the result.
            result.add(cardB);
            result.add(cardA);
        }
        return result;
    }

    private List<Card> resolveSplitPair(Card primary, Card splitTarget, int extra) {
        List<Card> result = new LinkedList<>();
        Card split = null;
        boolean merged = true;
        // primary stays in state 3 unless a split succeeds against a type 2 (same-rank) target.
        primary.setState(3);

        if (splitTarget.getType() == 2) {
            split = splitGroupAt(primary, extra);
            if (split != null) {
                List<Integer> ranks = primary.getOverlap();
                // The split is rejected when primary has overlap cards and the piece does not hold
                // all of them. Then only primary is returned.
                if (ranks.size() > 0 && !split.containsCards(ranks)) {
                    split = null;
                }
                if (split != null) {
                    primary.setState(1);
                    split.setState(3);
                    splitTarget.setState(3);
                } else {
                    merged = false;
                }
            } else {
                merged = false;
            }
        } else {
            // For other target types, the target itself is split and left out of the result. Only
            // primary and the piece come back.
            split = splitGroupAt(splitTarget, extra);
            merged = false;
        }

        result.add(primary);
        if (split != null) {
            split.setState(3);
            result.add(split);
        }
        if (merged) result.add(splitTarget);
        return result;
    }

    // Resolves a group that overlaps two other groups; copies are compared so the originals stay untouched
    private List<Card> resolveTripleGroup(Card primary, Card cardA, Card cardB) {
        List<Card> result = new LinkedList<>();

        Card tripleAB = new Card(cardA.getCards(), cardA.getType());
        tripleAB.overlapping = cardA.overlapping;
        tripleAB.setOverlap(cardA.getOverlap());

        Card copyP1 = new Card(primary.getCards(), primary.getType());
        copyP1.overlapping = primary.overlapping;
        copyP1.setOverlap(primary.getOverlap());
        // Both trial resolves run on copies, and their two results choose the branch below.
        int compAB = copyP1.resolveOverlap(tripleAB);

        Card copyP2 = new Card(primary.getCards(), primary.getType());
        copyP2.overlapping = primary.overlapping;
        copyP2.setOverlap(primary.getOverlap());

        Card tripleBC = new Card(cardB.getCards(), cardB.getType());
        tripleBC.overlapping = cardB.overlapping;
        tripleBC.setOverlap(cardB.getOverlap());
        int compBC = copyP2.resolveOverlap(tripleBC);

        if (compAB == -1 && compBC == -1) {
            // rankB and rankC are the cards primary shares with cardA and with cardB.
            int rankB = primary.sharedCard(cardA);
            int rankC = primary.sharedCard(cardB);
            boolean hasB = primary.contains(Integer.valueOf(rankB));
            boolean hasC = primary.contains(Integer.valueOf(rankC));

            if (hasB && hasC) {
                boolean bHasB = cardA.contains(Integer.valueOf(rankB));
                boolean cHasC = cardB.contains(Integer.valueOf(rankC));

                // Whichever of cardA and cardB holds its shared card resolves against primary. If
                // only one does, primary is grouped with the other and the resolved group is
                // appended.
                if (bHasB || cHasC) {
                    if (bHasB && !cHasC) {
                        cardA.resolveOverlap(primary);
                        result = groupCards(primary, cardB);
                        result.add(cardA);
                    } else if (!bHasB && cHasC) {
                        cardB.resolveOverlap(primary);
                        result = groupCards(primary, cardA);
                        result.add(cardB);
                    } else {
                        cardA.resolveOverlap(primary);
                        cardB.resolveOverlap(primary);
                        // When both were resolved, primary is kept as is if three or more cards
                        // remain. Otherwise it gets state 1 and the other two get state 3.
                        if (primary.getCount() >= 3) {
                            result.add(primary);
                            result.add(cardA);
                            result.add(cardB);
                        } else {
                            cardA.setState(3);
                            cardB.setState(3);
                            primary.setState(1);
                            result.add(primary);
                            result.add(cardA);
                            result.add(cardB);
                        }
                    }
                } else {
                    result = resolveRankPair(rankB, rankC, primary, cardA, cardB);
                }
            } else {
                // If primary lacks either shared card, it resolves against both groups and all
                // three are returned.
                primary.resolveOverlap(cardA);
                primary.resolveOverlap(cardB);
                result.add(primary);
                result.add(cardA);
                result.add(cardB);
            }
        } else if (compAB == -1 && compBC != -1) {
            // The group whose trial gave -1 is always passed second.
            result = buildCombination(primary, cardA, cardB);
        } else if (compAB != -1 && compBC == -1) {
            result = buildCombination(primary, cardB, cardA);
        } else {
            result = resolveCombination(primary, cardA, cardB);
        }
        return result;
    }

    // Straights: runs of three or more consecutive cards of one suit (card value / 13 is the suit)
    private List<Card> findStraights(int[] cards) {
        int count = cards.length;
        List<Card> groups = new LinkedList<>();

        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                // Exchange sort by suit, then by rank within a suit. It reorders the caller's
                // array in place.
                if (cards[i] / 13 > cards[j] / 13 || (cards[i] / 13 == cards[j] / 13 && cards[i] % 13 > cards[j] % 13)) {
                    swapValues(i, j, cards);
                }
            }
        }

        for (int i = 0; i < count; i++) {
            int val = cards[i];
            int len = 0;
            for (int j = i + 1; j < count; j++) {
                // Card j extends the run when it equals val plus its distance from i and has the
                // same suit. The suit test stops a run crossing suits: 12 and 13 differ by one,
                // but 12 / 13 is 0 and 13 / 13 is 1. A repeated value ends the run. Example:
                // sorted {3, 4, 5, 9} gives len 2 at i = 0 and the group {3, 4, 5}.
                if (j - i + val == cards[j] && val / 13 == cards[j] / 13) {
                    len++;
                } else {
                    j = count;
                }
            }
            if (len != 0) {
                int[] sub = new int[len + 1];
                for (int k = i; k <= i + len; k++) sub[k - i] = cards[k];
                // Only runs of three or more cards become type 1 groups, but i still skips past a
                // two-card run.
                if (len >= 2) groups.add(new Card(sub, 1));
                i += len;
            }
        }
        return groups;
    }

    // Same-rank groups (card value % 13 is the rank); minSize counts the cards after the first
    private List<Card> findSameRankGroups(int[] cards, int minSize) {
        List<Card> groups = new LinkedList<>();
        int count = cards.length;

        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                // Sorts by rank only, in place. Cards of one rank end up next to each other, in no
                // set suit order.
                if (cards[i] % 13 > cards[j] % 13) {
                    int temp = cards[j];
                    cards[j] = cards[i];
                    cards[i] = temp;
                }
            }
        }

        for (int i = 0; i < count; i++) {
            int val = cards[i];
            for (int j = i + 1; j < count; j++) {
                // Because of the sort, a match can only be at j = i + 1.
                if (val % 13 == cards[j] % 13) {
                    int len = 1;
                    // len stops at 3, so one group holds at most four cards. With minSize 2, three
                    // cards of one rank give len 2 and one type 2 group of three.
                    if (j < count - 1 && val % 13 == cards[j + 1] % 13) {
                        len = 2;
                        if (j < count - 2 && val % 13 == cards[j + 2] % 13) {
                            len = 3;
                        }
                    }
                    int[] sub = new int[len + 1];
                    for (int k = i; k <= i + len; k++) sub[k - i] = cards[k];
                    if (len >= minSize) groups.add(new Card(sub, 2));
                    // Skips the cards just scanned even when the group was too small to keep.
                    // Setting j to count ends the inner scan.
                    i += len;
                    j = count;
                }
            }
        }
        return groups;
    }

    private void setSeatValue(int seat, int value) {
        // blockTimer resets even when the seat is empty.
        blockTimer = -1;
        if (cardActors[seat] != null) {
            PlayerComponent player = cardActors[seat].getComponent(PlayerComponent.class);
            player.timerElapsed = 0;
            player.timerDuration = value;
            // Only a positive value makes this the active seat and restarts moveElapsed. Zero or
            // below only resets the player's own counter.
            if (value > 0) {
                moveElapsed = 0;
                moveTarget = value;
                activeSeat = seat;
            }
        }
    }

    // Moves a chip sprite to the pile of another seat, seats taken relative to the viewer
    private void moveChipToSeat(int chipId, int fromSeat, int toSeat) {
        // Seats are turned to the viewer's frame by ownSeat, or by fallbackSeat when ownSeat is
        // negative. With both negative they are used as given, and chipCounts then needs them in
        // 0..3.
        if (ownSeat >= 0) {
            fromSeat = (fromSeat - ownSeat + 4) % 4;
            toSeat = (toSeat - ownSeat + 4) % 4;
        } else if (fallbackSeat >= 0) {
            fromSeat = (fromSeat - fallbackSeat + 4) % 4;
            toSeat = (toSeat - fallbackSeat + 4) % 4;
        }
        Entity chip = cardSprites.get(chipId);
        // An unknown chip id changes nothing, not even the counts.
        if (chip != null) {
            PositionComponent position = chip.getComponent(PositionComponent.class);
            float endX = position.x;
            float endY = position.y;
            if (toSeat == 0) { endY = 250; endX = 465; }
            else if (toSeat == 1) { endY = 90; endX = 465; }
            else if (toSeat == 2) { endX = 195; endY = 90; }
            else if (toSeat == 3) { endX = 195; endY = 250; }

            // Each chip already on the target pile adds 20 to x. Example: two chips on slot 1 give
            // endX 465 + 40 = 505. The end point is passed as a distance from the current
            // position.
            Tweens.move(chip, position.x, position.y, endX + chipCounts[toSeat] * 20 - position.x, endY - position.y, 0.0F, 0.0F, 0.1f, 0.1f, ScreenLayout.EASING, ScreenLayout.EASING);
            // Counts are kept per viewer-relative slot, matching the rotation above.
            chipCounts[fromSeat]--;
            chipCounts[toSeat]++;
        }
    }

}
