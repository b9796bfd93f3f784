package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.client.game.component.SpeechBubble;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.LogEntry;
import com.game.ui.avatar.GameModel;
import com.valtavik.app.game.assets.AssetLoader;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.GameConfig;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.text.TextWrapper;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.WeakHashMap;

public class CardArrangeTable extends LobbyScreen {
    private static final float ENTRY_ROW_FADING_DELAY = 3.0f;

    private static final Color COLOR_LOCAL = new Color(0.007843138f, 0.7921569f, 0.6901961f, 1);
    private static final Color COLOR_STRANGER = Color.WHITE;
    private static final float ZOOM_DURATION = 0.4f;
    private static final float ZOOM_ALPHA_DURATION = 0.6f;

    Table betTable;
    Table betPanel;
    private Table chatContentTable;
    private ScrollPane chatScrollPane;
    private Image background;
    private BigNumbers animator;
    private GameModel tableController;

    private Entity[] seats;
    private Entity[] cardSlots;
    private float countdownTimer;
    private float dealDelay;
    private float soundTimerI;
    private float soundTimerJ;
    private float soundTimerK;
    private float resultDelay;
    private Sound betSound;
    private Sound chipSoundE;
    private Sound chipSoundF;
    private Sound cardSound;
    private Sound buzzerSound;
    private Sound chiaBaiSound;
    private Sound binhLungSound;
    private int myResultType;
    private Vector<LogEntry> pendingActions;
    private Vector<LogEntry> completedActions;
    private Vector<LogEntry> pendingEntries;
    private float entryElapsed;
    private boolean dealerWarned = false;
    private WeakHashMap<Integer, Entity> cardActors;
    private List<Integer> pendingIds;
    int mySeat;
    int active;
    int activeSeat2;
    private boolean canWarn;
    int lineSpacing = 30;
    private List<Integer> baoCards;
    private boolean hasAceBonus = false;

    protected AssetLoader assetAtlas;

    @Override
    protected void onChatMessage(String sender, String message) {
        if (pendingActions.size() > 0) {
            // Each floating entry starts one lineSpacing below the previous one, or at 23 when the
            // list is empty.
            pendingActions.add(new LogEntry(sender, message, 580f, pendingActions.lastElement().y + lineSpacing));
        } else {
            pendingActions.add(new LogEntry(sender, message, 580f, 23f));
        }

        // Wrapping leaves 490 minus the sender name width for the message text.
        float availableWidth = 490f - Fonts.getChatFont().getBounds(sender).width;
        String wrapped = TextWrapper.wrap(message, availableWidth, Fonts.getChatFont());
        pendingEntries.add(new LogEntry(sender, wrapped, 0, 0));
    }

    public int[] findCardsByRank(int rank, int[] cards) {
        int size = 0;
        // Holds at most five matches, so cards must not contain more than five of one rank.
        int[] indices = new int[5];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = -1;
        }
        for (int i = 0; i < cards.length; i++) {
            // cards are 1-based; the rank is (card - 1) mod 13
            int r = (cards[i] - 1 + 13) % 13;
            if (r == rank) {
                indices[size] = i;
                size++;
            }
        }
        int[] findCards = new int[size];
        for (int i = 0; i < size; i++) {
            findCards[i] = indices[i];
        }
        return findCards;
    }

    public int[] findCardsByRankAndSuit(int rank, int[] cards, int suit) {
        int size = 0;
        int[] indices = new int[5];

        for (int i = 0; i < indices.length; i++) {
            indices[i] = -1;
        }
        for (int i = 0; i < cards.length; i++) {
            int value = (cards[i] - 1 + 13) % 13;
            // Suit is card / 13 without the -1 shift: card 13 gives rank 12, suit 1, while card 12
            // gives rank 11, suit 0.
            int kind = (cards[i]) / 13;
            if (value == rank && kind == suit) {
                indices[size] = i;
                size++;
            }

        }
        int[] findCards = new int[size];
        for (int i = 0; i < size; i++) {
            findCards[i] = indices[i];
        }
        return findCards;
    }

    @Override
    protected void onReady() {
        // A scale of exactly 0 means the panel is closed, so this opens it. Any other scale,
        // including one mid-animation, closes it. clearActions makes the new animation replace one
        // still running.
        if (betPanel.getScaleX() == 0) {
            if (dealerWarned && canWarn && mySeat >= 0) {
                showToast("Bạn sẽ bị tính sập hầm khi đứng lên\nhoặc thoát ra vào thời điểm này.");
            }
            betPanel.clearActions();
            betPanel.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, ZOOM_DURATION, Interpolation.swingOut), Actions
                    .alpha(1f, ZOOM_ALPHA_DURATION, Interpolation.fade)));
        } else {
            betPanel.clearActions();
            betPanel.addAction(Actions.parallel(Actions.scaleTo(0f, 0f, ZOOM_DURATION, Interpolation.swingIn), Actions
                    .alpha(0f, ZOOM_ALPHA_DURATION, Interpolation.fade)));
        }

    }

    @Override
    protected void onUpdate(float delta) {
        // scroll floating chat entries up, one row every half second, then hold
        if (pendingActions.size() > 1) {
            if (dealDelay <= 0f) {
                float vel = lineSpacing / 0.5f;
                entryElapsed += delta;
                if (entryElapsed >= 0.5f) {
                    // Adds back the overshoot past 0.5 s so each scroll moves exactly one row: at
                    // 30 spacing the speed is 60 per second, and 0.5 s covers 30.
                    delta += 0.5f - entryElapsed;
                    dealDelay = ENTRY_ROW_FADING_DELAY;
                    pendingActions.remove(0);
                    entryElapsed = 0f;
                }
                for (int i = 0; i < pendingActions.size(); i++) {
                    pendingActions.get(i).y -= vel * delta;
                }
            } else {
                dealDelay -= delta;
            }
        } else {
            // Clearing the hold here lets the next scroll start at once when new entries arrive.
            dealDelay = 0f;
        }


        // Moves one waiting entry per frame, and only while betTable is fully opaque. The newest
        // entry goes to index 0, so it shows first, and the whole table is rebuilt each time.
        if (pendingEntries.size() > 0 && betTable.getColor().a == 1f) {
            completedActions.insertElementAt(pendingEntries.remove(0), 0);

            chatContentTable.clearChildren();

            LabelStyle style1 = new LabelStyle(Fonts.getChatFont(), COLOR_LOCAL);
            LabelStyle style2 = new LabelStyle(Fonts.getChatFont(), COLOR_STRANGER);


            chatContentTable.add(new Label("    ", style2));

            chatContentTable.row();
            for (LogEntry entry : completedActions) {
                Label l1 = new Label(entry.sender + ":", style1);
                Label l2 = new Label(entry.message, style2);

                chatContentTable.add(l1).left().padBottom(5);
                chatContentTable.add(l2).padLeft(5).left().padBottom(5);
                chatContentTable.row();
            }

            chatContentTable.pack();
            chatScrollPane.setWidth(Math.min(510f, chatContentTable.getWidth()));
            chatScrollPane.setHeight(Math.min(260f, chatContentTable.getHeight()));
            // The pane is capped at 510 by 260, and its top edge stays at 270 whatever its height.
            chatScrollPane.setPosition(20f, 320f - chatScrollPane.getHeight() - 50f);
        }

        if (countdownTimer >= 0) {
            float last = countdownTimer;
            countdownTimer += delta;
            // Plays the deal sound each time the timer crosses a tenth of a second. A negative
            // timer means the countdown is idle.
            if ((int) (last * 10) != (int) (countdownTimer * 10)) {
                if (GameConfig.soundEnabled) {
                    chiaBaiSound.play();
                }
            }
        }

        // Past one second the timer gets delta twice per frame, so the span from 1 to 1.6 passes
        // in about 0.3 s of real time. The stop comes after the play above, so the deal sound is
        // cut in every frame past one second.
        if (countdownTimer > 1) {
            countdownTimer += delta;
            chiaBaiSound.stop();
        }

        if (countdownTimer > 1.6f) {
            if (GameConfig.soundEnabled) {
                buzzerSound.play();
            }
            countdownTimer = -1;
        }

        // A timer of -1 is idle. Any value of zero or more counts up and fires the card sound
        // once, at 0.2, 5.2 and 10.2 seconds for these three timers.
        if (soundTimerI >= 0)
            soundTimerI += delta;
        if (soundTimerI > 0.2f) {
            if (GameConfig.soundEnabled) {
                cardSound.play();
            }
            soundTimerI = -1;
        }

        if (soundTimerJ >= 0)
            soundTimerJ += delta;
        if (soundTimerJ > 5.2f) {
            if (GameConfig.soundEnabled) {
                cardSound.play();
            }
            soundTimerJ = -1;
        }

        if (soundTimerK >= 0)
            soundTimerK += delta;
        if (soundTimerK > 10.2f) {
            if (GameConfig.soundEnabled) {
                cardSound.play();
            }
            soundTimerK = -1;
        }

        if (resultDelay >= 0)
            resultDelay += delta;

        // With the ace bonus, the result sound waits 20.5 seconds instead of 15.5. Result types 1
        // to 4 each pick a sound, and any other value plays nothing.
        if (hasAceBonus) {
            if (resultDelay > 20.5f) {
                resultDelay = -1f;
                if (myResultType == 1) {
                    if (GameConfig.soundEnabled) {
                        betSound.play();
                    }
                } else if (myResultType == 2) {
                    if (GameConfig.soundEnabled) {
                        chipSoundF.play();
                    }
                } else if (myResultType == 3) {
                    if (GameConfig.soundEnabled) {
                        binhLungSound.play();
                    }
                } else if (myResultType == 4) {
                    if (GameConfig.soundEnabled) {
                        chipSoundE.play();
                    }
                }
            }
        } else {
            if (resultDelay > 15.5f) {
                resultDelay = -1f;
                if (myResultType == 1) {
                    if (GameConfig.soundEnabled) {
                        betSound.play();
                    }
                } else if (myResultType == 2) {
                    if (GameConfig.soundEnabled) {
                        chipSoundF.play();
                    }
                } else if (myResultType == 3) {
                    if (GameConfig.soundEnabled) {
                        binhLungSound.play();
                    }
                } else if (myResultType == 4) {
                    if (GameConfig.soundEnabled) {
                        chipSoundE.play();
                    }
                }
            }
        }

        animator.update(delta);
    }

    @Override
    protected void onBuild() {

        seats = new Entity[4];
        cardSlots = new Entity[4];

        // -1 means not seated. onRoomEvent and the warning toast both depend on that.
        mySeat = -1;
        active = -1;
        activeSeat2 = -1;

        pendingActions = new Vector<>();
        completedActions = new Vector<>();
        pendingEntries = new Vector<>();

        cardActors = new WeakHashMap<>();
        pendingIds = new ArrayList<>();
        baoCards = new ArrayList<>();

        loadLoadingAssets();
        buildMessageBoard();
        buildAskResetDialog();
        buildSmsTabs();
        buildTopResetBoard();
        resetRound();
    }

    @Override
    public void onRoomEvent(String message) {
        // Updates the label only when the player is seated and that seat has an entity.
        if (mySeat >= 0 && seats[mySeat] != null) {
            SpeechBubble arrangeCard = seats[mySeat].getComponent(SpeechBubble.class);
            if (arrangeCard != null) {
                arrangeCard.text = message;
            }
        }
    }

    @Override
    protected void onEnter() {
    }

    @Override
    public void loadAssets() {
        AssetManager m = game.getAssetManager();
        m.load("data/casino/cards.pack", TextureAtlas.class);
        m.load("data/casino/scene.pack", TextureAtlas.class);
        m.load("data/casino/numbers.pack", TextureAtlas.class);

        m.load("data/sound/tala/Bet.mp3", Sound.class);
        m.load("data/sound/tala/Nhat.mp3", Sound.class);
        m.load("data/sound/tala/ChiaBai.mp3", Sound.class);

        m.load("data/sound/maubinh/BinhLung.mp3", Sound.class);
        m.load("data/sound/maubinh/DemGio.mp3", Sound.class);
        m.load("data/sound/maubinh/MauBinh.mp3", Sound.class);
        m.load("data/sound/maubinh/SoBai.mp3", Sound.class);
        m.load("data/sound/maubinh/Start.mp3", Sound.class);
        m.load("data/sound/maubinh/XepBai.mp3", Sound.class);

        assetAtlas.load();
    }

    @Override
    public void unloadAssets() {

    }

    @Override
    protected void onLeave() {

    }

    @Override
    public int getLocalSeat() {
        return mySeat;
    }


}
