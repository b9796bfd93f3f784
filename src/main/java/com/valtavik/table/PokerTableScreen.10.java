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
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import java.util.Vector;

public class PokerTableScreen extends LobbyScreen{
	
	public static float animationSpeed = 0.075f;
	
	private Image backgroundImage;
	
	int rowSpacing;

	Entity[] seats;
	
	int activeSeat = 0;
	
	boolean actionPending = false;
	
	private boolean betTurnFlag = false;
	
	private float betX3;
	private float betY3;
	
	Table actionTable, infoTable;
	private Table chatMessages;
	private ScrollPane chatScroll;
	private Vector<LogEntry> betEntries, queuedEntries, logEntries;
	private BitmapFont font;
	
	
	private AssetLoader assetLoader;
	
	private long[] seatChips = new long[9];

	
	@Override
	protected void onReady(){
		// toggles the info table between shown and hidden
		if(this.infoTable.getScaleX() == 0f){
            this.infoTable.clearActions();
			this.infoTable.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut) ,Actions.alpha(1f, 0.6f, Interpolation.fade)));
		}else{
            this.infoTable.clearActions();
			this.infoTable.addAction(Actions.parallel(Actions.scaleTo(0f, 0f, 0.4f, Interpolation.swingIn) , Actions.alpha(0f, 0.6f, Interpolation.fade)));
		}
	}

	@Override
	protected synchronized void onChatMessage(String name, String message){
		// the scrolling entry goes below the last one, the wrapped one is queued for the chat window
		if(betEntries.size() > 0 )
			betEntries.add(new LogEntry(name, message, 625f, betEntries.lastElement().y + rowSpacing));
		else 
			betEntries.add(new LogEntry(name, message, 625f, 23f));
		
		// The wrap width leaves room for the name label, so name and text fit in 490 units
		// together.
		message = TextWrapper.wrap(message, 490f-font.getBounds(name).width, font);
		queuedEntries.add(new LogEntry(name, message, 0f, 0f));
	}

	@Override
	protected void onUpdate(float delta){
		if(betEntries.size() > 1){
			// betX3 is the pause left before the next scroll step, and betY3 is the time spent in
			// the current step. A step only runs while at least two entries are shown.
			if(betX3 <= 0){
				// The speed moves the entries exactly one row in 0.5 s. For example, a rowSpacing
				// of 20 gives 40 units per second.
				float speed = rowSpacing/0.5f;
				betY3 += delta;
				if(betY3 >= 0.5f){
					// The overshoot is trimmed so the step's total shift stays exactly rowSpacing.
					// With betY3 at 0.45 and a delta of 0.1, betY3 reaches 0.55, delta becomes
					// 0.05 and the shift is 2 more units. After that the oldest entry is dropped
					// and a 3 s pause starts.
					delta += 0.5f - betY3;
					betX3 = 3;
					betEntries.remove(0);
					betY3 = 0f;
				}
				for(int i = 0; i < betEntries.size(); i++){
					betEntries.get(i).y -= speed * delta;
				}
			}else{
				betX3 -= delta;
			}
		}else{
			// The pause is cleared, so scrolling starts at once when a second entry arrives.
			betX3 = 0f;
		}
		
		// moves one queued message into the chat window once the action table is fully opaque
		if(queuedEntries.size() > 0 && actionTable.getColor().a == 1f){
			// Only one queued message is moved per frame. Newest messages go first in the list.
			logEntries.insertElementAt(queuedEntries.remove(0), 0);
			chatMessages.clearChildren();
			LabelStyle green_label_style = new LabelStyle(font, new Color(0.007843138f, 0.7921569f, 0.6901961f, 1f));
			LabelStyle white_label_style = new LabelStyle(font, Color.WHITE);
			chatMessages.add(new Label("    ",white_label_style));
			chatMessages.row();
			for(LogEntry l : logEntries){
				Label user_label = new Label(l.sender+":", green_label_style);
				Label chat_label = new Label(l.message, white_label_style);
				
				chatMessages.add(user_label).left().padBottom(5f);
				chatMessages.add(chat_label).padLeft(5f).left().padBottom(5f);
				chatMessages.row();
			}
			
			chatMessages.pack();
			chatScroll.setWidth(Math.min(510f, chatMessages.getWidth()));
			chatScroll.setHeight(Math.min(260f, chatMessages.getHeight()));
			// This keeps the scroll pane's top edge at y 270 whatever its height, which is capped
			// at 260.
			chatScroll.setPosition(20f, 320f - chatScroll.getHeight() - 50f);
		}
		
		if(this.backgroundImage.isVisible())
			this.inviteButton.setY(385);
		else
			this.inviteButton.setY(428);
	}

	@Override
	protected void onBuild(){
		buildSmsTabs();
		loadLoadingAssets();
		
		buildPasswordDialog();
		
		buildAskResetDialog();
		
		setupInput();

		buildPopupDialog();
		
		resetTable();
	}

	@Override
	public void loadAssets(){

		AssetManager am = gameAssets.getAssetManager();
		
		am.load("data/casino/cards.pack",		TextureAtlas.class);
		am.load("data/casino/scene.pack",		TextureAtlas.class);
		am.load("data/casino/user.pack",		TextureAtlas.class);
		am.load("data/casino/coin.pack",		TextureAtlas.class);
		am.load("data/casino/animation.pack",	TextureAtlas.class);
		
		//Sounds
		am.load("data/sfx/poker_move_chips.mp3",	Sound.class);
		am.load("data/sfx/poker_new_card.mp3",				Sound.class);
		am.load("data/sfx/poker_player_fold.mp3",			Sound.class);
		am.load("data/sfx/poker_player_turn.mp3",			Sound.class);
		am.load("data/sfx/poker_post_bet.mp3",				Sound.class);
		am.load("data/sfx/poker_game_wheel_tick.mp3",		Sound.class);
		
		
		assetLoader.load();
	}
	
	@Override
	public void unloadAssets(){
		assetLoader.unload();
	}
	
	@Override
	public void onEnter(){}
	
	@Override
	public void onLeave(){}

	@Override
	public int getLocalSeat(){
		// Returns -1 while no action is pending.
		return actionPending? activeSeat : -1;
	}

	@Override
	public void onRoomEvent(String message){
		if(activeSeat >= 0 && seats[activeSeat] != null){
			SeatComponent pn = seats[activeSeat].getComponent(SeatComponent.class);
			if(pn != null) pn.name = message;
		}
	}
}
