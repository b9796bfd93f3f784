package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.client.game.model.LogEntry;
import com.valtavik.app.game.assets.AssetLoader;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.client.game.component.SeatComponent;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.util.Vector;

public class GameTableScreen extends LobbyScreen {

	public static float betHighlightTime = 10;
	public static float chipDelay = 0.3f;

	Entity[] seats;

	private int flipCount;
	private Image cardRevealImage;

	Table logPanel;

	@Override
	protected synchronized void onChatMessage(String name, String message) {
		// New ticker lines are stacked one line below the last one
		if (playerNames.size() > 0) {
			playerNames.add(new LogEntry(name, message, 580,
					playerNames.lastElement().y + lineHeight));
		} else {
			playerNames.add(new LogEntry(name, message, 580, 23));
		}
		// Leaves room for the name so name and message together fit in 490 pixels.
		message = TextWrapper.wrap(message, 490
				- font.getBounds(name).width, font);
		playerStacks.add(new LogEntry(name, message, 0, 0));
	}

	private Vector<LogEntry> playerNames;
	private Vector<LogEntry> logEntries;
	private Vector<LogEntry> playerStacks;

	private ScrollPane chatScrollPane;
	Table chatTable;
	private Table chatContent;
	private BitmapFont font;

	private float pauseTimer;
	private float scrollTime;

	int currentSeat = 0;
	boolean bonusMode = false;

	@Override
	protected void onReady() {

		// A scale of 0 means the panel is hidden, so each call toggles it open or closed.
		if (logPanel.getScaleX() == 0) {
			logPanel.clearActions();

			logPanel.addAction(Actions.parallel(
					Actions.scaleTo(1f, 1f, 0.4f, Interpolation.swingOut),
					Actions.alpha(1f, 0.6f, Interpolation.fade)));
		} else {
			logPanel.clearActions();
			logPanel.addAction(Actions.parallel(
					Actions.scaleTo(0f, 0f, 0.4f, Interpolation.swingIn),
					Actions.alpha(0.f, 0.6f, Interpolation.fade)));
		}
	}

	int lineHeight;

	@Override
	protected void onUpdate(float delta) {
		// Scroll the ticker up by one line over half a second, then pause for three
		if (playerNames.size() > 1) {
			if (pauseTimer <= 0) {
				float dist = lineHeight / 0.5f;
				scrollTime += delta;
				if (scrollTime >= 0.5f) {
					// Shortens the last step so the ticker moves exactly one lineHeight per
					// scroll. With speed dist = lineHeight / 0.5 (lineHeight 20 gives 40 px/s), an
					// overshoot to scrollTime 0.53 with delta 0.05 leaves delta 0.02, and 0.5 s at
					// 40 px/s is exactly 20 px.
					delta += 0.5f - scrollTime;
					pauseTimer = 3f;
					// The top line leaves only after it has scrolled fully out; the last remaining
					// line is never scrolled away.
					playerNames.remove(0);
					scrollTime = 0;
				}
				for (int i = 0; i < playerNames.size(); ++i) {
					playerNames.get(i).y -= dist * delta;
				}

			} else {
				pauseTimer -= delta;
			}

		} else {
			// With one line or none, the pause is cleared so the next message starts scrolling at
			// once.
			pauseTimer = 0;
		}

		// Move one pending message into the chat log once the chat is fully shown
		if (playerStacks.size() > 0 && chatTable.getColor().a == 1) {
			LogEntry entry = playerStacks.remove(0);
			// Newest first, so the latest message is the top row.
			logEntries.insertElementAt(entry, 0);

			chatContent.clearChildren();

			Label.LabelStyle boldStyle = new Label.LabelStyle(font, new Color(
					0x02 / 255f, 0xCA / 255f, 0xB0 / 255f, 1f));
			Label.LabelStyle regularStyle = new Label.LabelStyle(font,
					Color.WHITE);
			chatContent.add(new Label("    ", regularStyle));

			chatContent.row();
			for (LogEntry e : logEntries) {
				Label p1Label = new Label("" + e.sender + ":", boldStyle);
				Label p2Label = new Label(e.message, regularStyle);
				chatContent.add(p1Label).left().padBottom(5);
				chatContent.add(p2Label).padLeft(5).left().padBottom(5);
				chatContent.row();
			}
			chatContent.pack();

			// Capped at 510 by 260; y is set so the top edge always sits at 270 whatever the
			// height.
			chatScrollPane.setWidth(Math.min(510, chatContent.getWidth()));
			chatScrollPane.setHeight(Math.min(260, chatContent.getHeight()));
			chatScrollPane.setPosition(20,
					320 - chatScrollPane.getHeight() - 50);
		}

		if (cardRevealImage.isVisible()) {
			inviteButton.setY(385);
		} else {
			inviteButton.setY(428);
		}

	}

	@Override
	protected void onBuild() {
		loadLoadingAssets();
		buildSmsTabs();
		buildPasswordDialog();
		buildPopupDialog();
		buildTableActors();
		buildControls();
		reset();

	}

	@Override
	public void loadAssets() {
		AssetManager assets = gameAssets.getAssetManager();
		assets.load("data/casino/cards.pack", TextureAtlas.class);
		assets.load("data/casino/scene.pack", TextureAtlas.class);
		assets.load("data/casino/user.pack", TextureAtlas.class);
		assets.load("data/casino/coin.pack", TextureAtlas.class);
		assets.load("data/casino/animation.pack", TextureAtlas.class);

		assets.load("data/sfx/poker_move_chips.mp3", Sound.class);
		assets.load("data/sfx/poker_new_card.mp3", Sound.class);
		assets.load("data/sfx/poker_player_fold.mp3", Sound.class);
		assets.load("data/sfx/poker_player_turn.mp3", Sound.class);
		assets.load("data/sfx/poker_post_bet.mp3", Sound.class);
		atlas.load();
	}

	private AssetLoader atlas;

	@Override
	protected void onEnter() {
	}

	@Override
	public void onRoomEvent(String buttonName) {
		if (currentSeat >= 0 && seats[currentSeat] != null) {
			SeatComponent playerNameActor = seats[currentSeat]
					.getComponent(SeatComponent.class);
			if (playerNameActor != null) {
				playerNameActor.name = buttonName;
			}
		}
	}

	@Override
	public void unloadAssets() {
	}

	@Override
	protected void onLeave() {
	}

	@Override
	public int getLocalSeat() {
		// -1 outside bonus mode, meaning no local seat.
		return bonusMode ? currentSeat : -1;
	}
}
