package com.valtavik.table;

import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.AlphaComponent;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.ScaleComponent;
import com.valtavik.core.CardFactory;
import com.valtavik.core.GameConfig;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.b.a.a.ui.LobbyScreen;
import com.game.ui.avatar.CardLayer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

/**
 * Table screen for four seats, indexed 0..3 and drawn relative to the local player's seat.
 */
public class CardTableScreen extends LobbyScreen {


    Button hintButton;
    TextButton bocBaiIconButton;
    TextButton playButton;
    TextButton btnAuto;



    // Per relative seat: grows each time a money change floats up there, so the next one rises higher.
    private float[] cardAngles;
    int ownSeat;
    int fallbackSeat;
    private int bankerSeat2;
    private int animStep;
    private int resultCode;
    private float delayTimer2;
    private Label group0BonusLabel;
    private Label group1BonusLabel;
    private Label group2BonusLabel;
    private Label group3BonusLabel;
    private Label group0FirstLabel;
    private Label group1SecondLabel;
    private Label group2ThirdLabel;
    private Label group3ExtraLabel;
    private Label group0TotalLabel;
    private Label group1TotalLabel;
    private Label group2TotalLabel;
    private Label group3TotalLabel;
    private BitmapFont font;


    TextButton actionButton;
    TextButton bottomButton;
    TextButton clearButton;
    Image arrowImage;

    Image arrowBlinkImage;
    private Label lblChips3;
    private Label lblChips4;
    private Label lblTimer;
    private Label lblStatus;

    private Sound sndFlip;
    private Sound betSound;
    private CardLayer cardLayer;
    private Entity[] cardActors;



    private boolean denLangMode = false;




    private boolean animating2 = false;

    /**
     * Shows one seat's round result. It locks the controls, writes the seat's new balance and
     * fills one summary row. It then spawns the seat effect, the centre banner (own seat only) and
     * a floating money number. Variant 1 is the "u" result and always fills row 0; any other
     * variant fills the next free row of 1 to 3.
     */
    private void showRoundResult(int seat, int variant, long moneyChange, long scoreChange, long newMoney, int kind) {
        disableButton(this.playButton);
        disableButton(this.btnAuto);
        disableButton(this.actionButton);
        disableButton(this.clearButton);
        disableButton(this.bottomButton);
        this.hintButton.setVisible(false);
        this.bocBaiIconButton.setVisible(false);
        this.arrowImage.setVisible(false);
        this.arrowBlinkImage.setVisible(false);
        // Rotates seats so the viewer sits at 0: seat 1 with ownSeat 3 gives (1 - 3 + 4) % 4 = 2.
        // The +4 keeps the result non-negative, since Java's % keeps the sign of the left operand.
        // With neither ownSeat nor fallbackSeat set, the raw seat index is used unrotated.
        int relSeat = seat;
        if (this.ownSeat >= 0) {
            relSeat = ((seat - this.ownSeat) + 4) % 4;
        } else if (this.fallbackSeat >= 0) {
            relSeat = ((seat - this.fallbackSeat) + 4) % 4;
        }
        float x = 0.0f;
        float y = 0.0f;
        // Set before the actor check, so the animation state restarts even when the seat has no
        // actor.
        this.animating2 = true;
        this.animStep = 0;
        // An empty seat gets no balance update, labels or effects; the buttons above are disabled
        // regardless. seat must be a valid index into cardActors.
        if (this.cardActors[seat] != null) {
            PlayerComponent player = this.cardActors[seat].getComponent(PlayerComponent.class);
            // Overwrites with the absolute balance passed in; moneyChange is not added to it.
            player.money = newMoney;
            setSeatValue(seat, 0);
            String moneySpriteName;
            String effectSpriteName;
            float effectW;
            float effectH;
            if (variant != 1) {
                if (GameConfig.soundEnabled) {
                    this.betSound.play();
                }
                String label;
                // In denLangMode only the banker gets sprite names and the label prefix. Other
                // seats get null names and an empty prefix, so no effect or banner spawns for
                // them, but their row is still filled.
                if (this.denLangMode) {
                    if (seat == this.bankerSeat2) {
                        effectH = 70.0f;
                        moneySpriteName = "den_lang_big";
                        label = "Đền làng: ";
                        effectSpriteName = "den_lang_small";
                        effectW = 70.0f;
                    }
                    else {
                        effectH = 0.0f;
                        effectW = 0.0f;
                        moneySpriteName = null;
                        effectSpriteName = null;
                        label = "";
                    }
                }
                else {
                    effectH = 47.0f;
                    moneySpriteName = "lowest";
                    label = "Bét: ";
                    effectSpriteName = "lowest_small";
                    effectW = 150.0f;
                }
                // Each effect is centred on its seat anchor by subtracting half its size:
                // "lowest_small" (150 x 47) at relSeat 2 lands at x = 466 - 75 = 391, y = 45 -
                // 23.5 = 21.5.
                if (relSeat == 0) {
                    // While ownSeat is set, relSeat 0 is reached only by the own seat, so the
                    // 466/430 position is used only when ownSeat is negative.
                    if (this.ownSeat == seat) {
                        y = ((float)(45 + ScreenLayout.bottomY)) - effectH / 2.0f;
                        x = 56.0f - effectW / 2.0f;
                    }
                    else {
                        x = 466.0f - effectW / 2.0f;
                        y = 430.0f - effectH / 2.0f;
                    }
                }
                else if (relSeat == 1) {
                    x = (float)(ScreenLayout.RIGHT_SEAT_X + 36) - effectW / 2.0f;
                    y = 240.0f - effectH / 2.0f;
                }
                else if (relSeat == 2) {
                    x = 466.0f - effectW / 2.0f;
                    y = 45.0f - effectH / 2.0f;
                }
                else if (relSeat == 3) {
                    x = 46.0f - effectW / 2.0f;
                    y = 240.0f - effectH / 2.0f;
                }
                else {
                    x = 0.0f;
                    y = 0.0f;
                }
                // Only actors on the non-variant-1 path are faded, to 0.2.
                this.cardActors[seat].getComponent(AlphaComponent.class).alpha = 0.2f;
                // Clamps the timer so it is never negative from here on.
                if (this.delayTimer2 < 0.0f) {
                    this.delayTimer2 = 0.0f;
                }
                // resultCode is a cursor over summary rows 1..3; each non-variant-1 result takes
                // the next row and advances it. Nothing here resets it, so from the fourth such
                // result on no row label is written.
                if (this.resultCode == 0) {
                    this.lblChips4.setText(this.truncateText(player.name, this.font, 130.0f));
                    this.lblChips4.pack();
                    // Every label in a row is yellow for the own seat and white for others.
                    if (this.ownSeat == seat) {
                        this.lblChips4.setColor(Color.YELLOW);
                    }
                    else {
                        this.lblChips4.setColor(Color.WHITE);
                    }
                    // "+" is added only above zero; zero prints bare and negatives carry their own
                    // "-". GameConfig.lastError is appended as a suffix to every amount.
                    this.group1BonusLabel.setText(((scoreChange > 0L) ? "+" : "") + scoreChange + GameConfig.lastError);
                    this.group1BonusLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group1BonusLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group1BonusLabel.setColor(Color.WHITE);
                    }
                    this.group1SecondLabel.setText(label + ((moneyChange > 0L) ? "+" : "") + moneyChange + GameConfig.lastError);
                    this.group1SecondLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group1SecondLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group1SecondLabel.setColor(Color.WHITE);
                    }
                    // The row total is scoreChange + moneyChange in long arithmetic, e.g. 300 and
                    // -500 print "-200".
                    this.group1TotalLabel.setText(((scoreChange + moneyChange > 0L) ? "+" : "") + (scoreChange + moneyChange) + GameConfig.lastError);
                    this.group1TotalLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group1TotalLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group1TotalLabel.setColor(Color.WHITE);
                    }
                    ++this.resultCode;
                }
                else if (this.resultCode == 1) {
                    this.lblTimer.setText(this.truncateText(player.name, this.font, 130.0f));
                    this.lblTimer.pack();
                    if (this.ownSeat == seat) {
                        this.lblTimer.setColor(Color.YELLOW);
                    }
                    else {
                        this.lblTimer.setColor(Color.WHITE);
                    }
                    this.group2BonusLabel.setText(((scoreChange > 0L) ? "+" : "") + scoreChange + GameConfig.lastError);
                    this.group2BonusLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group2BonusLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group2BonusLabel.setColor(Color.WHITE);
                    }
                    this.group2ThirdLabel.setText(label + ((moneyChange > 0L) ? "+" : "") + moneyChange + GameConfig.lastError);
                    this.group2ThirdLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group2ThirdLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group2ThirdLabel.setColor(Color.WHITE);
                    }
                    this.group2TotalLabel.setText(((scoreChange + moneyChange > 0L) ? "+" : "") + (scoreChange + moneyChange) + GameConfig.lastError);
                    this.group2TotalLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group2TotalLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group2TotalLabel.setColor(Color.WHITE);
                    }
                    ++this.resultCode;
                }
                else if (this.resultCode == 2) {
                    this.lblStatus.setText(this.truncateText(player.name, this.font, 130.0f));
                    this.lblStatus.pack();
                    if (this.ownSeat == seat) {
                        this.lblStatus.setColor(Color.YELLOW);
                    }
                    else {
                        this.lblStatus.setColor(Color.WHITE);
                    }
                    this.group3BonusLabel.setText(((scoreChange > 0L) ? "+" : "") + scoreChange + GameConfig.lastError);
                    this.group3BonusLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group3BonusLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group3BonusLabel.setColor(Color.WHITE);
                    }
                    this.group3ExtraLabel.setText(label + ((moneyChange > 0L) ? "+" : "") + moneyChange + GameConfig.lastError);
                    this.group3ExtraLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group3ExtraLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group3ExtraLabel.setColor(Color.WHITE);
                    }
                    this.group3TotalLabel.setText(((scoreChange + moneyChange > 0L) ? "+" : "") + (scoreChange + moneyChange) + GameConfig.lastError);
                    this.group3TotalLabel.pack();
                    if (this.ownSeat == seat) {
                        this.group3TotalLabel.setColor(Color.YELLOW);
                    }
                    else {
                        this.group3TotalLabel.setColor(Color.WHITE);
                    }
                    ++this.resultCode;
                }
            }
            else {
                moneySpriteName = "u";
                effectSpriteName = "u_small";
                effectH = 86.0f;
                effectW = 100.0f;
                if (GameConfig.soundEnabled) {
                    this.sndFlip.play();
                }
                // kind 1 selects "u_khan", kind 4 "u_tron"; any other kind keeps plain "u".
                if (kind != 1) {
                    if (kind == 4) {
                        moneySpriteName = "u_tron";
                        effectH = 80.0f;
                        effectSpriteName = "u_tron_small";
                        effectW = 86.0f;
                    }
                }
                else {
                    moneySpriteName = "u_khan";
                    effectH = 80.0f;
                    effectSpriteName = "u_khan_small";
                    effectW = 86.0f;
                }
                if (relSeat == 0) {
                    if (this.ownSeat == seat) {
                        float effectX = 56.0f - effectW / 2.0f;
                        float effectY = ((float)(45 + ScreenLayout.bottomY)) - effectH / 2.0f;
                        x = effectX;
                        y = effectY;
                    }
                    else {
                        float effectX = 466.0f - effectW / 2.0f;
                        float effectY = 430.0f - effectH / 2.0f;
                        x = effectX;
                        y = effectY;
                    }
                }
                else if (relSeat == 1) {
                    x = (float)(ScreenLayout.RIGHT_SEAT_X + 36) - effectW / 2.0f;
                    y = 240.0f - effectH / 2.0f;
                }
                else if (relSeat == 2) {
                    x = 466.0f - effectW / 2.0f;
                    y = 45.0f - effectH / 2.0f;
                }
                else if (relSeat == 3) {
                    x = 46.0f - effectW / 2.0f;
                    y = 240.0f - effectH / 2.0f;
                }
                this.lblChips3.setText(this.truncateText(player.name, this.font, 130.0f));
                this.lblChips3.pack();
                if (this.ownSeat == seat) {
                    this.lblChips3.setColor(Color.YELLOW);
                }
                else {
                    this.lblChips3.setColor(Color.WHITE);
                }
                this.group0BonusLabel.setText(((scoreChange > 0L) ? "+" : "") + scoreChange + GameConfig.lastError);
                this.group0BonusLabel.pack();
                if (this.ownSeat == seat) {
                    this.group0BonusLabel.setColor(Color.YELLOW);
                }
                else {
                    this.group0BonusLabel.setColor(Color.WHITE);
                }
                this.group0FirstLabel.setText("Ù: " + ((moneyChange > 0L) ? "+" : "") + moneyChange + GameConfig.lastError);
                this.group0FirstLabel.pack();
                if (this.ownSeat == seat) {
                    this.group0FirstLabel.setColor(Color.YELLOW);
                }
                else {
                    this.group0FirstLabel.setColor(Color.WHITE);
                }
                this.group0TotalLabel.setText(((scoreChange + moneyChange > 0L) ? "+" : "") + (scoreChange + moneyChange) + GameConfig.lastError);
                this.group0TotalLabel.pack();
                if (this.ownSeat == seat) {
                    this.group0TotalLabel.setColor(Color.YELLOW);
                }
                else {
                    this.group0TotalLabel.setColor(Color.WHITE);
                }
            }
            if (effectSpriteName != null) {
                Entity guiSprite = CardFactory.createAnimation(engineContext, x, y, effectSpriteName, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1.0f, 8.0f);
                ScaleComponent sc = guiSprite.getComponent(ScaleComponent.class);
                // The tween takes sc.scale as its start value, so it must be zeroed first for the
                // sprite to grow from 0 to 1 with the elastic ease.
                sc.scale = 0.0f;
                Tweens.scale(guiSprite, sc.scale, 1.0f, 0.0f, 1.0f, Easing.EaseOutElastic);
                guiSprite.addToWorld();
            }
            // The centre banner appears only when the result belongs to the local player's own
            // seat.
            if (moneySpriteName != null && this.ownSeat == seat) {
                float w = 0.0f;
                float h = 0.0f;
                // Banner size per sprite name; a name not listed here leaves w and h at 0, putting
                // the banner's corner at the screen centre.
                if (moneySpriteName.equals("u")) {
                    final float cardEndX = 128.0f;
                    w = cardEndX;
                    h = 110.0f;
                }
                else if (moneySpriteName.equals("u_khan")) {
                    w = 280.0f;
                    h = 83.0f;
                }
                else if (moneySpriteName.equals("u_tron")) {
                    w = 280.0f;
                    h = 83.0f;
                }
                else if (moneySpriteName.equals("den_lang_big")) {
                    w = 340.0f;
                    h = 84.0f;
                }
                else if (moneySpriteName.equals("lowest")) {
                    w = 192.0f;
                    h = 60.0f;
                }
                if (variant == 1) {
                    // ScreenSize.width / 2 is integer division before the cast, so an odd width
                    // rounds down. "lowest" (192 x 60) on an 800-wide screen gets x = 400 - 96 =
                    // 304.
                    x = (float)(ScreenSize.width / 2) - w / 2.0f;
                    y = (float)(ScreenSize.height / 2) - h / 2.0f - 10.0f;
                }
                else {
                    x = (float)(ScreenSize.width / 2) - w / 2.0f;
                    y = (float)(ScreenSize.height / 2) - h / 2.0f - 10.0f;
                }
                Entity moneyText = CardFactory.createAnimation(engineContext, x, y, moneySpriteName, 1, ActorMode.NORMAL, Layer.ACTOR_3, 1.0f, 4.0f);
                ScaleComponent textScale = moneyText.getComponent(ScaleComponent.class);
                // Zeroed before the tween reads it, as for the seat effect above.
                textScale.scale = 0.0f;
                Tweens.scale(moneyText, textScale.scale, 1.0f, 0.0f, 1.0f, Easing.EaseOutElastic);
                moneyText.addToWorld();
                // The backing sprite goes on Layer.ACTOR_1, offset from centre by 145 on both axes
                // for "bright_back" (variant 1) and by 88 for "dark_back".
                if (variant == 1) {
                    Entity brightBack = CardFactory.createAnimation(engineContext, (float)(ScreenSize.width / 2 - 145), (float)(ScreenSize.height / 2 - 145), "bright_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 1.0f, 4.0f);
                    ScaleComponent backScale = brightBack.getComponent(ScaleComponent.class);
                    backScale.scale = 0.0f;
                    Tweens.scale(brightBack, backScale.scale, 1.0f, 0.0f, 1.0f, Easing.EaseOutElastic);
                    brightBack.addToWorld();
                }
                else {
                    Entity darkBack = CardFactory.createAnimation(engineContext, (float)(ScreenSize.width / 2 - 88), (float)(ScreenSize.height / 2 - 88), "dark_back", 1, ActorMode.NORMAL, Layer.ACTOR_1, 1.0f, 4.0f);
                    ScaleComponent darkScale = darkBack.getComponent(ScaleComponent.class);
                    darkScale.scale = 0.0f;
                    Tweens.scale(darkBack, darkScale.scale, 1.0f, 0.0f, 1.0f, Easing.EaseOutElastic);
                    darkBack.addToWorld();
                }
            }
            // Dim every card on the table except those laid down as melds.
            Array cards = engineContext.getManager(EntityGroup.class).getEntities("cards");
            for (int i = 0; i < cards.size; ++i) {
                Alpha alpha = ((Entity)cards.get(i)).getComponent(Alpha.class);
                // Cards with no Alpha component are skipped.
                if (alpha != null && alpha.type != CardAnimation.BAI_PHOM) {
                    alpha.value = 0.5f;
                }
            }
            // A zero change spawns no floating number. Every branch below returns right after
            // spawning, so a call makes at most one number, and a relSeat outside 0..3 makes none.
            if (moneyChange != 0L) {
                String moneyText;
                if (moneyChange > 0L) {
                    // Gains get an explicit "+"; losses already carry "-" from String.valueOf.
                    moneyText = "+" + String.valueOf(moneyChange);
                }
                else {
                    moneyText = String.valueOf(moneyChange);
                }
                String numberFont;
                if (moneyChange > 0L) {
                    numberFont = "yellow_number";
                }
                else {
                    numberFont = "dark_number";
                }
                if (relSeat == 0) {
                    if (this.ownSeat == seat) {
                        // The first number at a seat moves 80 and later ones 120. Only the sign of
                        // cardAngles is tested, so any positive value counts.
                        float rise = this.cardAngles[relSeat] > 0.0f ? -120.0f : -80.0f;
                        Entity number;
                        // Below 1000 in magnitude the number is centred on the seat anchor; larger
                        // ones are left-aligned at x = 10 instead.
                        if (Math.abs(moneyChange) < 1000L) {
                            number = CardFactory.createNumber(engineContext, 56.0f, ScreenLayout.bottomY + 45, 4.5f, moneyText, numberFont, Align.CENTER);
                        }
                        else {
                            number = CardFactory.createNumber(engineContext, 10.0f, ScreenLayout.bottomY + 45, 4.5f, moneyText, numberFont, Align.LEFT);
                        }
                        PositionComponent position = number.getComponent(PositionComponent.class);
                        Tweens.move(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                        Tweens.fade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                        this.cardAngles[relSeat] += 4.0f;
                        number.addToWorld();
                        return;
                    }
                    float rise = this.cardAngles[relSeat] > 0.0f ? -120.0f : -80.0f;
                    Entity number = CardFactory.createNumber(EngineContext, 466.0f, 430.0f, 4.5f, moneyText, numberFont, Align.CENTER);
                    PositionComponent position = number.getComponent(PositionComponent.class);
                    Tweens.move(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                    Tweens.fade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                    this.cardAngles[relSeat] += 4.0f;
                    number.addToWorld();
                    return;
                }
                if (relSeat == 1) {
                    float rise = this.cardAngles[relSeat] > 0.0f ? -120.0f : -80.0f;
                    Entity number;
                    if (Math.abs(moneyChange) < 1000L) {
                        number = CardFactory.createNumber(engineContext, ScreenLayout.RIGHT_SEAT_X + 36, 240.0f, 4.5f, moneyText, numberFont, Align.CENTER);
                    }
                    else {
                        // For relSeat 1, long numbers are right-aligned 10 from the right screen
                        // edge, away from the short-number anchor.
                        number = CardFactory.createNumber(EngineContext, ScreenSize.width - 10, 240.0f, 4.5f, moneyText, numberFont, Align.RIGHT);
                    }
                    PositionComponent position = number.getComponent(PositionComponent.class);
                    Tweens.move(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                    Tweens.fade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                    this.cardAngles[relSeat] += 4.0f;
                    number.addToWorld();
                    return;
                }
                if (relSeat == 2) {
                    // relSeat 2 moves with the opposite sign, 55 at first and 95 afterwards.
                    float rise = this.cardAngles[relSeat] > 0.0f ? 95.0f : 55.0f;
                    // relSeat 2 has no length switch; every number is centred at 466, 45.
                    Entity number = CardFactory.createNumber(EngineContext, 466.0f, 45.0f, 4.5f, moneyText, numberFont, Align.CENTER);
                    PositionComponent position = number.getComponent(PositionComponent.class);
                    Tweens.move(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                    Tweens.fade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                    this.cardAngles[relSeat] += 4.0f;
                    number.addToWorld();
                    return;
                }
                if (relSeat == 3) {
                    float rise = this.cardAngles[relSeat] > 0.0f ? -120.0f : -80.0f;
                    Entity number;
                    if (Math.abs(moneyChange) < 1000L) {
                        number = CardFactory.createNumber(EngineContext, 46.0f, 240.0f, 4.5f, moneyText, numberFont, Align.CENTER);
                    }
                    else {
                        number = CardFactory.createNumber(EngineContext, 10.0f, 240.0f, 4.5f, moneyText, numberFont, Align.LEFT);
                    }
                    PositionComponent position = number.getComponent(PositionComponent.class);
                    Tweens.move(number, position.x, position.y, 0.0f, rise, 0.0f, 0.0f, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
                    Tweens.fade(number, 1.0f, -1.0f, 4.0f, 0.3f, Easing.Linear);
                    this.cardAngles[relSeat] += 4.0f;
                    number.addToWorld();
                    return;
                }
            }
        }
    }

    /**
     * Swaps values[i] and values[j] in place; i == j leaves the array unchanged.
     */
    private void swapValues(int i, int j, int[] values) {
        int t = values[j];
        values[j] = values[i];
        values[i] = t;
    }
}
