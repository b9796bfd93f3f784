package com.valtavik.table;

import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Easing;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.valtavik.client.game.component.ActionType;
import com.valtavik.client.game.component.Alpha;
import com.valtavik.client.game.component.CardFace;
import com.valtavik.client.game.component.CardMark;
import com.valtavik.client.game.component.CardMotion;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.client.game.component.SeatComponent;
import com.melsaro.ui.seat.CardModule;
import com.valtavik.core.GameConfig;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.display.ScreenSize;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.util.Iterator;

/**
 * Table screen that runs the showdown. Seats are indexed 0..4 and are stored relative to the local
 * player, who is always index 0 in cardIds and cardSprites.
 */
public class GameTableScreen extends LobbyScreen {
	public static int maxChipsPerSeat = 12;
	public static float chipStackOffset = 3.0f;
	public static float chipDelayStep = 0.075f;
	public static float CARD_SCALE = 0.6f;
	public static float defaultDelay = 0.2f;
	public static float checkRowY = 420f;
	public static float bottomRowY = 490f;
	private CardModule cardModule;
	Entity[] seats;
	private int flipCount;
	private long lastTimestamp;
	long minValue;
	int selectedIndex;
	private float centerX;
	private float centerY;
	private Label resultLabel;
	TextButton buttonLeft;
	private TextButton buttonLeftMid;
	TextButton buttonCenter;
	TextButton followButton;
	TextButton buttonRight;
	TextButton buttonEnd;
	TextButton buttonMid;
	CheckBox checkBox1;
	CheckBox checkBox2;
	CheckBox checkBox3;
	CheckBox checkBox4;
	CheckBox checkBox5;
	private Sound chipsSound;
	private Label potLabel;
	Image firstCardImage;
	Image rightImage;
	int currentSeat = 0;
	boolean bonusMode = false;
	private String cachedTextA = "";
	private String cachedTextB = "";
	private String cachedTextC = "";
	private boolean holdPending = false;
	private int dealtCardCount = 2;
	/**
	 * Chip face values, indexed the same way as the counts that decomposeChips returns.
	 */
	public int[] chipValues = new int[15];
	private Entity[][] cardGrid;
	private Entity[] chipStack;
	private Entity[][] cardSprites;
	int[][] cardIds;
	private float flipDelay;
	private boolean flipPending;
	private float[] betLabelX;
	private float[] betLabelY;
	boolean pendingChoice1;
	boolean finished;
	boolean busy;
	boolean animating;
	boolean collectPending;
	boolean exhausted;
	private float[] delayTimers;
	private boolean[] activeSlots;
	private int[] resultSeats;
	private long[] finishMoneys;
	private long[] slotWins;
	private long[] slotStates;
	private boolean[] flipped;
	private int[][] cardValues;
	private int[][] highestCardsBySeat;
	private int[] handTypes;
	private int[] markCounts;
	private float countdown;
	private boolean finishMatchActive;
	private boolean finishMatchPending;
	private float animTimer;
	private boolean animating2;
	private Label[] chipLabels;
	private long elapsedTime;
	private long lastElapsed;
	private long tableFee;
	private int activeSeatIndex;
	private int lastHover;
	
	// Steps the showdown: reveals the other players' hidden cards, then pays out each winner in turn.
	private void updateAnimations() {
	    // One-shot reset of every seat that has not folded, so their action display is cleared
	    // before cards are revealed.
	    if(finishMatchPending) {
		finishMatchPending=false;
		for(int t=0;t<5;t++) {
		    if(seats[t]!=null) {
			if(seats[t].getComponent(SeatComponent.class).action!=ActionType.FOLD) {
			    seats[t].getComponent(SeatComponent.class).actionTimer=0;
			    seats[t].getComponent(SeatComponent.class).action=ActionType.DEFAULT;
			    seats[t].getComponent(SeatComponent.class).timerDuration=0;
			}
		    }    
		}
	    }			
	    // Pot label and card reveals appear only after the countdown reaches zero.
	    if(finishMatchActive) {
		if(countdown>0) {
		    countdown-=engineContext.getDelta();
		}            
		else {
		    finishMatchActive=false;
		    String str=formatAmount(elapsedTime);
		    potLabel.setVisible(true);
		    potLabel.setText("  "+str+"  ");
		    potLabel.pack();
		    potLabel.setPosition(centerX-potLabel.getWidth()/2+12,centerY+28);
		    refreshSeatLabels();
		    for(int t=0;t<5;t++) {			
			for(int j=0;j<5;j++) {
			    if(cardSprites[t][j]!=null) {
				cardSprites[t][j].getComponent(Alpha.class).mark=CardMark.NORMAL;
			    }
			}
		    }
		    resultLabel.setVisible(false);
		    for(int t=0;t<5;t++) {
			if(resultSeats[t]>=0) {				
			    // seat index as seen from the local player
			    int g=(resultSeats[t]-currentSeat+5)%5;
			    // Other seats always get cards 0 and 4 rebuilt. The local seat is rebuilt only
			    // outside bonus mode.
			    if(g!=0) {
				cardIds[g][4]=cardValues[t][4];
				// Card 0 is the sum of the five result cards minus the four ids already known. For
				// example, values 3,10,20,30,40 with known ids 10,20,30,40 give 103-100 = 3.
				cardIds[g][0]=(cardValues[t][0]+cardValues[t][1]+cardValues[t][2]+cardValues[t][3]+cardValues[t][4])-cardIds[g][1]-cardIds[g][2]-cardIds[g][3]-cardIds[g][4];
				PositionComponent cardPos;
				cardPos=new PositionComponent();
				// The old sprite's position is read before it is removed, so the new card lands in
				// the same place. With no old sprite, a default PositionComponent is used.
				if(cardSprites[g][0]!=null) {
				    cardPos=cardSprites[g][0].getComponent(PositionComponent.class);
				    cardSprites[g][0].e();
				    cardSprites[g][0]=null;
				}
				cardSprites[g][0]=ActorFactory.createCard(engineContext,cardPos.x,cardPos.y,cardIds[g][0],false,-1,0,CARD_SCALE,0,CardFace.CARD_1);
				cardSprites[g][0].d();
				cardPos=new PositionComponent();
				if(cardSprites[g][4]!=null) {
				    cardPos=cardSprites[g][4].getComponent(PositionComponent.class);
				    cardSprites[g][4].e();
				    cardSprites[g][4]=null;
				}
				cardSprites[g][4]=ActorFactory.createCard(engineContext,cardPos.x,cardPos.y,cardIds[g][4],false,-1,0,CARD_SCALE,0,CardFace.CARD_5);
				cardSprites[g][4].d();
			    }
			    else if(!bonusMode) {
				cardIds[g][4]=cardValues[t][4];
				cardIds[g][0]=(cardValues[t][0]+cardValues[t][1]+cardValues[t][2]+cardValues[t][3]+cardValues[t][4])-cardIds[g][1]-cardIds[g][2]-cardIds[g][3]-cardIds[g][4];
				PositionComponent cardPos;
				cardPos=new PositionComponent();
				if(cardSprites[g][0]!=null) {
				    cardPos=cardSprites[g][0].getComponent(PositionComponent.class);
				    cardSprites[g][0].e();
				    cardSprites[g][0]=null;
				}
				// For the local seat, card 0 is clamped to 0..52 before it is drawn.
				cardIds[g][0]=Math.min(52,cardIds[g][0]);
				cardIds[g][0]=Math.max(0,cardIds[g][0]);
				cardSprites[g][0]=ActorFactory.createCard(engineContext,cardPos.x,cardPos.y,cardIds[g][0],false,-1,0,CARD_SCALE,0,CardFace.CARD_1);
				cardSprites[g][0].d();
				cardPos=new PositionComponent();
				if(cardSprites[g][4]!=null) {
				    cardPos=cardSprites[g][4].getComponent(PositionComponent.class);
				    cardSprites[g][4].e();
				    cardSprites[g][4]=null;
				}
				cardSprites[g][4]=ActorFactory.createCard(engineContext,cardPos.x,cardPos.y,cardIds[g][4],false,-1,0,CARD_SCALE,0,CardFace.CARD_5);
				cardSprites[g][4].d();
			    }
			}
		    }
		}
	    }	    
	    for(int i=0;i<5;i++) {
		if(activeSlots[i]) {
		    int g=(resultSeats[i]-currentSeat+5)%5;                    
		    // Wait phase: the timer only counts down, and nothing is shown.
		    if(delayTimers[i]>4) {
			delayTimers[i]-=engineContext.getDelta();
		    }
		    else if(delayTimers[i]>0) {
			delayTimers[i]-=engineContext.getDelta();

			// flipped[i] makes the payout block run once per slot, on the first frame of the
			// payout phase.
			if(flipped[i]) {

			    flipped[i]=false;

			    if(GameConfig.soundEnabled) {
				chipsSound.play();
			    }				
			    // First every card is dimmed to 0.3, then the winner's cards go back to full
			    // alpha. Swapping these loops would leave the winner dimmed too.
			    for(int t=0;t<5;t++) {
				for(int j=0;j<5;j++) {
				    if(cardSprites[t][j]!=null) {
					cardSprites[t][j].getComponent(Alpha.class).value=0.3f;
				    }
				}
			    }
			    for(int t=0;t<5;t++) {			
				if(cardSprites[g][t]!=null) {
				    cardSprites[g][t].getComponent(Alpha.class).value=1f;
				}
			    }
			    for(int t=0;t<5;t++) {			
				if(cardSprites[g][t]!=null) {
				    cardSprites[g][t].getComponent(Alpha.class).mark=CardMark.NORMAL;				    
				}
			    }                            
			    // Only the first markCounts[i] entries of highestCardsBySeat[i] are marked,
			    // matched by card id.
			    for(int t=0;t<markCounts[i];t++) {
				for(int j=0;j<5;j++) {
				    if(cardIds[g][j]==highestCardsBySeat[i][t]) {
					if(cardSprites[g][j]!=null) {
					    cardSprites[g][j].getComponent(Alpha.class).mark=CardMark.MARK;
					}
				    }
				}
			    }                            
			    String handName=getHandName(handTypes[i]);                            
			    String winText=formatAmount(slotWins[i]);
			    String seatName="";                            
			    if(seats[resultSeats[i]]!=null) {
				seatName=seats[resultSeats[i]].getComponent(SeatComponent.class).name;
			    }                            
			    String resultStr=seatName+" : "+winText+" : "+handName;
			    resultLabel.setVisible(true);
			    resultLabel.setText("  "+resultStr+"  ");
			    resultLabel.pack();
			    resultLabel.setPosition(ScreenSize.width/2-resultLabel.getWidth()/2,240);                            
			    ActorFactory.createSprite(engineContext,(betLabelX[g]-52),(betLabelY[g]-43),"light_back",1,ActorMode.NORMAL,Layer.ACTOR_1,4,4,0,true,0).addToWorld();
			    // Integer division drops any remainder below one tableFee. For example, 250/100
			    // chips out as 2 units. tableFee must be nonzero, or the long division throws
			    // ArithmeticException.
			    int[] ct=decomposeChips(finishMoneys[i]/tableFee);

			    int poser=0;

			    for(int t=0;t<ct.length;t++) {
				poser=poser+ct[t];
			    }

			    // say starts at the total chip count and drops by one per chip, so each chip
			    // starts one chipStackOffset lower. The chip at index gitar leaves gitar*0.075s
			    // later, so the third chip leaves at 0.15s.
			    int say=poser;
			    int gitar=0;

			    // chips won fly from the pot to the winner's seat
			    for(int t=0;t<ct.length;t++) {
				if(ct[t]!=0) {
				    for(int j=0;j<ct[t];j++) {
					Entity sprite=ActorFactory.createChip(engineContext,centerX,centerY+say*chipStackOffset,chipValues[t],(gitar*chipDelayStep)+0.8f,0,CardMotion.FLY);
					sprite.d();
					PositionComponent pos=sprite.getComponent(PositionComponent.class);
					Tweens.move(sprite,pos.x,pos.y,((betLabelX[g]+20)-pos.x),((betLabelY[g]+30)-pos.y),gitar*chipDelayStep,gitar*chipDelayStep,0.25f,0.25f,Easing.EaseOutCubic,Easing.EaseOutCubic);
					gitar=gitar+1;
					say=say-1;
				    }
				}
			    }

			    // When the pot holds more than this win, the extra chips that the full pot has
			    // over the remainder are drawn at the pot. Denominations are walked from the last
			    // index down.
			    if(elapsedTime>finishMoneys[i]) {                                
				int[] dn=decomposeChips((elapsedTime-finishMoneys[i])/tableFee);
				int pozimin=0;
				for(int t=0;t<dn.length;t++) {
				    pozimin=pozimin+dn[t];
				}
				int[] n=decomposeChips((elapsedTime)/tableFee);
				int miyokimin2=0;
				for(int t=0;t<n.length;t++) {
				    miyokimin2=miyokimin2+n[t];
				}
				int gaza=0;    
				if(miyokimin2>pozimin) {
				    int maxime=miyokimin2;
				    for(int t=n.length-1;t>=0;t--) {
					if(n[t]!=0) {
					    for(int h=0;h<n[t];h++) {
						if(gaza<(miyokimin2-pozimin)) {
						    Entity stack=ActorFactory.createChip(engineContext,centerX,centerY-maxime*chipStackOffset,chipValues[t],(gaza+1)*chipDelayStep,0,CardMotion.STAND);
						    stack.d();
						    gaza=gaza+1;
						    maxime=maxime-1;
						}
					    }
					}
				    }
				}
			    }

			    // The pot must be reduced before the stack is rebuilt and the pot label is
			    // refreshed. Both read the new value.
			    elapsedTime=elapsedTime-finishMoneys[i];                                
			    // Only the first maxChipsPerSeat entries of the pot stack are removed here.
			    for(int t=0;t<maxChipsPerSeat;t++) {
				if(chipStack[t]!=null) { 
				    chipStack[t].e();
				    chipStack[t]=null;
				}
			    }

			    // rebuild the pot stack from what is left
			    if(elapsedTime>0) {
				int[] n=decomposeChips((elapsedTime)/tableFee);
				int g5=0;
				for(int t=n.length-1;t>=0;t--) {
				    if(n[t]!=0) {
					for(int r=0;r<n[t];r++) {
					    // The delay grows with poser, the number of chips that just flew out.
					    chipStack[g5]=ActorFactory.createChip(engineContext,centerX,(centerY-g5*chipStackOffset),chipValues[t],-1,poser*chipDelayStep,CardMotion.STAND);
					    chipStack[g5].d();
					    g5=g5+1;
					}
				    }
				}
			    }

			    String st=" + "+slotWins[i];
			    // The local seat in bonus mode places its win board and amount at a different
			    // offset from every other case.
			    if(g==0 && bonusMode) {                                
				ActorFactory.createSprite(engineContext,(betLabelX[g]-10),(betLabelY[g]+10),"win_board",1,ActorMode.NORMAL,Layer.ACTOR_1,4,4,0,false,0).addToWorld();
				Entity actor2=ActorFactory.createText(world,(betLabelX[g]+85),(betLabelY[g]+65),4,0,st,"yellow_number",0.6f,Align.CENTER,0);
				actor2.d();
				Tweens.fade(actor2,1,-1,3.75f,0.25f,Easing.Linear);
			    }
			    else {                                
				ActorFactory.createSprite(engineContext,(betLabelX[g]-45),(betLabelY[g]+35),"win_board",1,ActorMode.NORMAL,Layer.ACTOR_1,4,4,0,false,0).addToWorld();
				Entity actor2=ActorFactory.createText(world,(betLabelX[g]+45),(betLabelY[g]+90),4,0,st,"yellow_number",0.6f,Align.CENTER,0);
				actor2.d();
				Tweens.fade(actor2,1,-1,3.75f,0.25f,Easing.Linear);
			    }

			    // An empty pot hides the label instead of showing zero.
			    if(elapsedTime>0) {
				String str=formatAmount(elapsedTime);
				potLabel.setText("  "+str+"  ");
				potLabel.pack();
				potLabel.setPosition(centerX-potLabel.getWidth()/2+12,centerY+28);
			    }
			    else {
				potLabel.setVisible(false);
			    }
			    
			}                        
                        
			// The winner's balance is written once the timer drops below 3, at least one second
			// into the payout phase. It is written only if it differs.
			if(delayTimers[i]<3.0f) {				
			    if(seats[resultSeats[i]]!=null) {
				if(seats[resultSeats[i]].getComponent(SeatComponent.class).money!=slotStates[i]) {
				    seats[resultSeats[i]].getComponent(SeatComponent.class).money=slotStates[i];
				}				
			    }
			}
		    }		    
		    else {
			// Timer expired: the slot is switched off and the winner's highlights are cleared.
			activeSlots[i] = false;                        

			for(int t=0;t<5;t++) {				
			    if(cardSprites[g][t]!=null) {
				cardSprites[g][t].getComponent(Alpha.class).mark=CardMark.NORMAL;
			    }
			}
			if(elapsedTime>0) {
			    String str=formatAmount(elapsedTime);
			    potLabel.setText("  "+str+"  ");
			    potLabel.pack();
			    potLabel.setPosition(centerX-potLabel.getWidth()/2+12,centerY+28);
			}
			else {
			    potLabel.setVisible(false);
			}
		    }
		}                    
		   
	    }
	}

	/**
	 * Restores the check boxes to full alpha on checkRowY and moves the buttons back to
	 * bottomRowY, keeping their X. followButton takes checkBox4's X.
	 */
	final void enableButtons() {
		checkBox1.setDisabled(false);
		checkBox2.setDisabled(false);
		checkBox3.setDisabled(false);
		checkBox4.setDisabled(false);
		checkBox5.setDisabled(false);
		checkBox1.setColor(checkBox1.getColor().r,checkBox1.getColor().g,checkBox1.getColor().b,1);
		checkBox2.setColor(checkBox2.getColor().r,checkBox2.getColor().g,checkBox2.getColor().b,1);
		checkBox3.setColor(checkBox3.getColor().r,checkBox3.getColor().g,checkBox3.getColor().b,1);
		checkBox4.setColor(checkBox4.getColor().r,checkBox4.getColor().g,checkBox4.getColor().b,1);
		checkBox5.setColor(checkBox5.getColor().r,checkBox5.getColor().g,checkBox5.getColor().b,1);
        
		checkBox1.setPosition(checkBox1.getX(),checkRowY);
		checkBox2.setPosition(checkBox2.getX(),checkRowY);
		checkBox3.setPosition(checkBox3.getX(),checkRowY);
		checkBox4.setPosition(checkBox4.getX(),checkRowY);
		checkBox5.setPosition(checkBox5.getX(),checkRowY);
        
		buttonLeft.setPosition(buttonLeft.getX(),bottomRowY);
		buttonLeftMid.setPosition(buttonLeftMid.getX(),bottomRowY);
		buttonCenter.setPosition(buttonCenter.getX(),bottomRowY);
		followButton.setPosition(checkBox4.getX(),bottomRowY);
		buttonRight.setPosition(buttonRight.getX(),bottomRowY);
		buttonMid.setPosition(buttonMid.getX(),bottomRowY);
		buttonEnd.setPosition(buttonEnd.getX(),bottomRowY);
	}

	/**
	 * Buttons get fixed X slots 160 apart. followButton shares 480 with buttonMid, and buttonEnd
	 * shares 640 with buttonRight. Alpha is set to defaultDelay (0.2).
	 */
	final void dimButtons() {
	    buttonLeft.setPosition(0,bottomRowY);	    
	    buttonLeftMid.setPosition(160,bottomRowY);
	    buttonCenter.setPosition(320,bottomRowY);
	    buttonMid.setPosition(480,bottomRowY);
	    buttonRight.setPosition(640,bottomRowY);
	    followButton.setPosition(480,bottomRowY);
	    buttonEnd.setPosition(640,bottomRowY);
	    
	    buttonLeft.setDisabled(true);
	    buttonLeftMid.setDisabled(true);
	    buttonCenter.setDisabled(true);
	    followButton.setDisabled(true);
	    buttonRight.setDisabled(true);
	    buttonMid.setDisabled(true);
	    buttonEnd.setDisabled(true);

	    buttonLeft.setColor(buttonLeft.getColor().r,buttonLeft.getColor().g,buttonLeft.getColor().b,defaultDelay);
	    buttonLeftMid.setColor(buttonLeftMid.getColor().r,buttonLeftMid.getColor().g,buttonLeftMid.getColor().b,defaultDelay);
	    buttonCenter.setColor(buttonCenter.getColor().r,buttonCenter.getColor().g,buttonCenter.getColor().b,defaultDelay);
	    followButton.setColor(followButton.getColor().r,followButton.getColor().g,followButton.getColor().b,defaultDelay);
	    buttonRight.setColor(buttonRight.getColor().r,buttonRight.getColor().g,buttonRight.getColor().b,defaultDelay);
	    buttonMid.setColor(buttonMid.getColor().r,buttonMid.getColor().g,buttonMid.getColor().b,defaultDelay);
	    buttonEnd.setColor(buttonEnd.getColor().r,buttonEnd.getColor().g,buttonEnd.getColor().b,defaultDelay);
	}

	/**
	 * Check boxes take the same five X slots as the buttons, on bottomRowY, dimmed to alpha 0.2.
	 */
	private void dimCheckBoxes() {
	    checkBox1.setPosition(0,bottomRowY);
	    checkBox2.setPosition(160,bottomRowY);
	    checkBox3.setPosition(320,bottomRowY);
	    checkBox4.setPosition(480,bottomRowY);
	    checkBox5.setPosition(640,bottomRowY);

	    checkBox1.setDisabled(true);
	    checkBox2.setDisabled(true);
	    checkBox3.setDisabled(true);
	    checkBox4.setDisabled(true);
	    checkBox5.setDisabled(true);

	    checkBox1.setColor(checkBox1.getColor().r,checkBox1.getColor().g,checkBox1.getColor().b,defaultDelay);
	    checkBox2.setColor(checkBox2.getColor().r,checkBox2.getColor().g,checkBox2.getColor().b,defaultDelay);
	    checkBox3.setColor(checkBox3.getColor().r,checkBox3.getColor().g,checkBox3.getColor().b,defaultDelay);
	    checkBox4.setColor(checkBox4.getColor().r,checkBox4.getColor().g,checkBox4.getColor().b,defaultDelay);
	    checkBox5.setColor(checkBox5.getColor().r,checkBox5.getColor().g,checkBox5.getColor().b,defaultDelay);
	}

	/**
	 * Cards are cleared before state is reset.
	 */
	private void reset() {	
	    clearCards();
	    resetState();   	
	}

	private void clearCards() {
	    // Every entity in the "cards", "coin" and "animation_6h" groups is removed, whether or not
	    // it is still referenced below.
	    for(Iterator it=engineContext.getManager(EntityGroup.class).getEntities("cards").iterator();it.hasNext();) {    
		Entity ent=(Entity)it.next();
		ent.e();
	    }
	    for(Iterator it=engineContext.getManager(EntityGroup.class).getEntities("coin").iterator();it.hasNext();) {    
		Entity ent=(Entity)it.next();
		ent.e();
	    }
	    for(Iterator it=engineContext.getManager(EntityGroup.class).getEntities("animation_6h").iterator();it.hasNext();) {
		Entity ent=(Entity)it.next();
		ent.e();
	    }

	    for(int i=0;i<5;i++) {
		if(seats[i]!=null) {			
		    seats[i].getComponent(SeatComponent.class).timerDuration = 0;
		    seats[i].getComponent(SeatComponent.class).actionTimer = 0;
		    seats[i].getComponent(SeatComponent.class).action = ActionType.DEFAULT;
		}
	    }

	    // References are dropped after removal so later frames never touch removed sprites.
	    for(int t=0;t<5;t++) {
		for(int h=0;h<5;h++) {
		    cardSprites[t][h] = null;
		}
	    }

	    // The pot stack is cleared over its full length, not just maxChipsPerSeat entries.
	    for(int t=0;t<chipStack.length;t++) {
		chipStack[t] = null;
	    }

	    for(int t=0;t<5;t++) {
		for(int h=0;h<maxChipsPerSeat;h++) {
		    cardGrid[t][h] = null;
		}
	    }
	}

	private void resetState() {
	    
	    // Back to the initial two dealt cards.
	    dealtCardCount = 2;
	    
	    for(int t=0;t<5;t++) {
		chipLabels[t].setVisible(false);
	    }
	    
	    potLabel.setVisible(false);
	    flipDelay = 0;
	    flipPending = false;
	    resultLabel.setVisible(false);
	    elapsedTime = 0;
	    lastElapsed = 0;
	    
	    pendingChoice1 = false;
	    busy = false;
	    finished = false;
	    animating = false;
	    collectPending = false;
	    exhausted = false;
	    // -1 means no seat and no hover.
	    activeSeatIndex = -1;
	    lastHover = -1;
	    holdPending = false;

	    checkBox1.setChecked(false);
	    checkBox2.setChecked(false);
	    checkBox3.setChecked(false);
	    checkBox4.setChecked(false);
	    checkBox5.setChecked(false);
	    	    
	    // Both images accept touch again after a round.
	    firstCardImage.setTouchable(Touchable.enabled);
	    rightImage.setTouchable(Touchable.enabled);

	    countdown = 0;
	    finishMatchActive = false;
	    finishMatchPending = false;

	    for(int t=0;t<5;t++) {
		activeSlots[t] = false;
		delayTimers[t] = 0;
	    } 
	    
	    animating2 = false;
	    animTimer = 0;
	}

	/**
	 * Sets cardOffset to -1, unlike the reset paths, which use 0.
	 */
	final void resetCardOffsets() {
	    for(int i=0;i<5;i++) {
		if(seats[i]!=null) {
		    seats[i].getComponent(SeatComponent.class).timerDuration=-1;
		}
	    }
	}
    
}
