package com.valtavik.table;

import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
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
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.core.CardFactory;
import com.valtavik.core.GameConfig;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.game.ui.avatar.CardLayer;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import java.util.List;

// ============================================================================
// CardTableScreen - Man hinh choi chinh (ban choi bai)
// ============================================================================
public class CardTableScreen extends LobbyScreen {
	    // ---- UI Elements ----
	    private Table bottomPointsTable;

	    private Table rightPointsTable;

	    private Table seatTableB;

	    private Table leftPointsTable;
	    Button hintButton;
	    TextButton bocBaiIconButton;
	    TextButton playButton;
	    TextButton btnAuto;

	    private BitmapFont font;

	    TextButton actionButton;

	    TextButton bottomButton;

	    TextButton clearButton;
	    Image arrowImage;
	    Image arrowBlinkImage;

	    private Label seatPointsLabel;
	    private Label bottomLabel;
	    private Label lblPlayer3;
	    private Label lblPlayer4;

	    private Label lblStatus;

	    private Label lblChips2;
	    private Label lblChips3;
	    private Label lblChips4;


	    private Label group0BonusLabel;


	    private Label group1BonusLabel;

	    private Label group2BonusLabel;
	    private Label group3BonusLabel;
	    private Label group0FirstLabel;


	    private Label group0TotalLabel;

	    private Label group1SecondLabel;

	    private Label group1TotalLabel;

	    private Label group2ThirdLabel;


	    private Label group2TotalLabel;
	    private Label group3ExtraLabel;

	    private Label group3TotalLabel;



	    private Sound firstSound;
	    private Sound baSound;
	    private Sound baSound2;
	    private Sound betSound;
	    private Sound momSound;
	    // ---- Nguoi choi va bai ----
	    private CardLayer cardLayer;
	    /**
	     * Indexed by relative seat (targetX), not by absolute seat. Each floating score text adds
	     * 4, so a positive value means an earlier text was already shown for that seat this round.
	     */
	    private float[] cardAngles;

	    /**
	     * Indexed by absolute seat index, which is the seatIndex passed to showRoundResult.
	     */
	    private Entity[] cardActors;
	    /**
	     * Indexed by relative seat (targetX). A slot is removed and set to null before that seat's
	     * hand is redrawn.
	     */
	    private Entity[] effectActors;

	    // ---- Game timers ----
	    private int animStep;
	    private float delayTimer2;

	    private boolean animating2 = false;

	    // ---- Gameplay state ----
	    private ISFSArray gameResult;
	    /**
	     * A negative value means the viewer has no seat; positions are then taken relative to
	     * fallbackSeat.
	     */
	    int ownSeat;

	    int fallbackSeat;

	    // ========================================================================
	    // showRoundResult - Hien thi ket qua mot van
	    // Moi seat nhan danh sach bai cua minh de hien thi
	    // ========================================================================
	    private void showRoundResult(int seatIndex, int amountAlpha,int count,
	            long amountBeta, long amountGamma, long amountDelta,
	            List<Integer> cardCodes, int modeType) {
	        // Shows one seat's end-of-round result. All play controls are disabled first.
	        // Everything after the seat-position step runs only when cardActors[seatIndex] exists;
	        // otherwise the call only disables controls and resets animStep and animating2.
	        disableButton(playButton);
	        disableButton(btnAuto);
	        disableButton(actionButton);
	        disableButton(clearButton);
	        disableButton(bottomButton);
	        hintButton.setVisible(false);
	        bocBaiIconButton.setVisible(false);
	        arrowImage.setVisible(false);
	        arrowBlinkImage.setVisible(false);
	       


	        float originX = 0;
	        float originY = 0;
	        int targetX;
	        Entity resultCard;
	        // Vi tri tuong doi cua seat so voi nguoi xem
	        if (ownSeat < 0) {
	            
	        	// With neither seat known, the absolute seat index is used as the screen position.
	        	if (fallbackSeat < 0) {
	        		targetX=seatIndex;
	        	}
	        	else{
	        		// Adding 4 before the modulo keeps the result in 0..3, because Java's % keeps
	        		// the sign of a negative left operand. This holds only if both seats are in
	        		// 0..3. Example: seatIndex 1 and fallbackSeat 3 give (1-3+4)%4 = 2.
	        		targetX=(seatIndex-fallbackSeat+4)%4;
	        		
	        	}
	        } else {
	        	
	        	// Rotates seats so the viewer's own seat is always 0. Example: seatIndex 0 and
	        	// ownSeat 1 give (0-1+4)%4 = 3.
	        	targetX=(seatIndex-ownSeat+4)%4;
	        	
	        }
	      
	        

	        animating2 = true;
	        animStep=0;
	        if (cardActors[seatIndex] != null) {
	            PlayerComponent pData = cardActors[seatIndex].getComponent(PlayerComponent.class);
	            pData.money = amountDelta;

	            // The balance from amountDelta is stored on the player component before the seat
	            // value is reset to 0.
	            setSeatValue(seatIndex, 0);
	            
	            
	            if (targetX == 0) {
	            	if(ownSeat == seatIndex){
	            		// The origin sits half of a 150x47 box left of and below the anchor point.
	            		// Example: 466 - 75 = 391 and 430 - 23.5 = 406.5.
	            		originX = 56 - 150f / 2;
	                    originY = ScreenLayout.bottomY + 45 - 47f / 2;
	            	}
	            	else{
	            		// targetX 0 reaches here only when the viewer has no seat and this seat is
	            		// at position 0. That seat uses the same x anchor (466) as position 2, but
	            		// placed near the top.
	            		originX = 466f - 150f / 2;
	                    originY = 430 - 47f / 2;
	            	}
	            	
	            } else if (targetX == 1) {
	                originX = ScreenLayout.RIGHT_SEAT_X + 36 - 150f / 2;
	                originY = 240 - 47f / 2;
	            } else if (targetX == 2) {
	                originX = 466f - 150f / 2;
	                originY = 45 - 47f / 2;
	            } else if (targetX == 3) {
	                originX = 46 - 150f / 2;
	                originY = 240 - 47f / 2;
	            }
	            
	            
	            
	            Sound sound ;
	            String backgroundName ;
	            String effectName ;
	            String playerName ;
	            // amountAlpha picks the result row: 0, 1 and 2 fill rows 0 to 2. Both 3 and -1 are
	            // the last-place result, whose row depends on how many players gameResult holds.
	            if (amountAlpha == 0) {
	                sound = firstSound;
	                // Every name and score label is yellow for the viewer's own seat and white for
	                // other seats.
	                lblPlayer3.setText(this.truncateText(pData.name, font, 130));
	                lblPlayer3.pack();
	          
	                if(ownSeat==seatIndex){
	                	lblPlayer3.setColor(Color.YELLOW);
	                }
	                else{
	                	lblPlayer3.setColor(Color.WHITE);	
	                }
	                
	           
	                // A "+" is added only for positive values; zero prints as "0" and negatives
	                // keep their own "-". GameConfig.lastError is appended after each number.
	                group0BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.lastError);
	                group0BonusLabel.pack();
	                if(ownSeat==seatIndex){
		                group0BonusLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group0BonusLabel.setColor(Color.WHITE);	
		                }
	                group0FirstLabel.setText("Nhất: " + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.lastError);
	                group0FirstLabel.pack();
	               
	                
	                if(ownSeat==seatIndex){
		                group0FirstLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group0FirstLabel.setColor(Color.WHITE);	
		                }
	                // The total row is the sum of the two amounts. Example: amountBeta 30 and
	                // amountGamma -10 give "+20".
	                group0TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.lastError);
	                group0TotalLabel.pack();
	                
	                
	                
	                if(ownSeat==seatIndex){
		                group0TotalLabel.setColor(Color.YELLOW);
		                backgroundName = "light_back";
		                playerName = "first_small";
		                effectName = "first";
		                }
		                else{
		                	group0TotalLabel.setColor(Color.WHITE);	
				            backgroundName = "light_back";
			                playerName = "first_small";
			                effectName = "first";
		                }
	                
	             
	            } else if (amountAlpha == 1) {
	                sound = baSound;
	                lblChips2.setText(this.truncateText(pData.name, font, 130));
	                lblChips2.pack();
	                if(ownSeat==seatIndex){
		                lblChips2.setColor(Color.YELLOW);
		                }
		                else{
		                	lblChips2.setColor(Color.WHITE);	
		                }
	             
	                group1BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.lastError);
	                group1BonusLabel.pack();
	                if(ownSeat==seatIndex){
		                group1BonusLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group1BonusLabel.setColor(Color.WHITE);	
		                }
	                group1SecondLabel.setText("Nhì: " + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.lastError);
	                group1SecondLabel.pack();
	          
	                
	                if(ownSeat==seatIndex){
		                group1SecondLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group1SecondLabel.setColor(Color.WHITE);	
		                }
	                group1TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.lastError);
	                group1TotalLabel.pack();
	              
	                if(ownSeat==seatIndex){
		                group1TotalLabel.setColor(Color.YELLOW);
		                backgroundName = "dark_back";
		                playerName = "second_small";
		                effectName = "second";
		                }
		                else{
		                	group1TotalLabel.setColor(Color.WHITE);	
		                	backgroundName = "dark_back";
			                playerName = "second_small";
			                effectName = "second";
		                }
	             
	            } else if (amountAlpha == 2) {
	                sound = baSound2;
	                lblChips3.setText(this.truncateText(pData.name, font, 130));
	                lblChips3.pack();
	                if(ownSeat==seatIndex){
		                lblChips3.setColor(Color.YELLOW);
		                }
		                else{
		                	lblChips3.setColor(Color.WHITE);	
		                }
	                group2BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.lastError);
	                group2BonusLabel.pack();
	                if(ownSeat==seatIndex){
		                group2BonusLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group2BonusLabel.setColor(Color.WHITE);	
		                }
	                group2ThirdLabel.setText("Ba: " + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.lastError);
	                group2ThirdLabel.pack();
	                
	           
	                
	                if(ownSeat==seatIndex){
		                group2ThirdLabel.setColor(Color.YELLOW);
		                }
		                else{
		                	group2ThirdLabel.setColor(Color.WHITE);	
		                }
	                group2TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.lastError);
	                group2TotalLabel.pack();
	        
	                if(ownSeat==seatIndex){
		                group2TotalLabel.setColor(Color.YELLOW);
		                backgroundName = "dark_back";
		                playerName = "third_small";
		                effectName = "third";
		                }
		                else{
		                	group2TotalLabel.setColor(Color.WHITE);	
				            backgroundName = "dark_back";
			                playerName = "third_small";
			                effectName = "third";
		                }
	      
	            } else if (amountAlpha == 3 || amountAlpha == -1) {
	                sound = betSound;
	                String label;
	                // For the last place, count 1 gives the "Bét" label and any other count gives
	                // "Móm".
	                if (count == 1) {
	                    label = "Bét: ";
	                } else {
	                    label = "Móm: ";
	                }

	                // The last place fills the row matching the player count: row 1 for 2 players,
	                // row 2 for 3, and row 3 for 4.
	                if (gameResult.size() == 2) {
	                    lblChips2.setText(this.truncateText(pData.name, font, 130));
	                    lblChips2.pack();
	                    if(ownSeat==seatIndex){
	                        lblChips2.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	lblChips2.setColor(Color.WHITE);	
	                        }
	                    group1BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.lastError);
	                    group1BonusLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group1BonusLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group1BonusLabel.setColor(Color.WHITE);	
	                        }
	                    group1SecondLabel.setText(label + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.lastError);
	                    group1SecondLabel.pack();
	                    
	                    
	                    if(ownSeat==seatIndex){
	                        group1SecondLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group1SecondLabel.setColor(Color.WHITE);	
	                        }
	                    group1TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.lastError);
	                    group1TotalLabel.pack();
	                    
	                    
	                    if(ownSeat==seatIndex){
	                        group1TotalLabel.setColor(Color.YELLOW);
	                        backgroundName = "dark_back";
	                        playerName = "lowest_small";
	                        effectName = "lowest";
	                        }
	                        else{
	                        	group1TotalLabel.setColor(Color.WHITE);	
	                            backgroundName = "dark_back";
	                            playerName = "lowest_small";
	                            effectName = "lowest";
	                        }
	                 
	                } else if (gameResult.size() == 3) {
	                    lblChips3.setText(this.truncateText(pData.name, font, 130));
	                    lblChips3.pack();
	                    if(ownSeat==seatIndex){
	                        lblChips3.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	lblChips3.setColor(Color.WHITE);	
	                        }
	                    group2BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.lastError);
	                    group2BonusLabel.pack();
	                    if(ownSeat==seatIndex){
	                        group2BonusLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group2BonusLabel.setColor(Color.WHITE);	
	                        }
	                    group2ThirdLabel.setText(label + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.lastError);
	                    group2ThirdLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group2ThirdLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group2ThirdLabel.setColor(Color.WHITE);	
	                        }
	                    group2TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.lastError);
	                    group2TotalLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group2TotalLabel.setColor(Color.YELLOW);
	                        backgroundName = "dark_back";
	                        playerName = "lowest_small";
	                        effectName = "lowest";
	                        }
	                        else{
	                        	group2TotalLabel.setColor(Color.WHITE);	
	                            backgroundName = "dark_back";
	                            playerName = "lowest_small";
	                            effectName = "lowest";
	                        }
	                   
	                } else if (gameResult.size() == 4) {
	                    lblStatus.setText(this.truncateText(pData.name, font, 130));
	                    lblStatus.pack();
	                    if(ownSeat==seatIndex){
	                        lblStatus.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	lblStatus.setColor(Color.WHITE);	
	                        }
	                    group3BonusLabel.setText((amountGamma > 0 ? "+" : "") + amountGamma + GameConfig.lastError);
	                    group3BonusLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group3BonusLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group3BonusLabel.setColor(Color.WHITE);	
	                        }
	                    group3ExtraLabel.setText(label + (amountBeta > 0 ? "+" : "") + amountBeta + GameConfig.lastError);
	                    group3ExtraLabel.pack();
	                    if(ownSeat==seatIndex){
	                        group3ExtraLabel.setColor(Color.YELLOW);
	                        }
	                        else{
	                        	group3ExtraLabel.setColor(Color.WHITE);	
	                        }
	                    group3TotalLabel.setText((amountBeta + amountGamma > 0 ? "+" : "") + (amountBeta + amountGamma) + GameConfig.lastError);
	                    group3TotalLabel.pack();
	                    
	                    if(ownSeat==seatIndex){
	                        group3TotalLabel.setColor(Color.YELLOW);
	                        backgroundName = "dark_back";
	                        playerName = "lowest_small";
	                        effectName = "lowest";
	                        }
	                        else{
	                        	group3TotalLabel.setColor(Color.WHITE);	
	                            backgroundName = "dark_back";
	                            playerName = "lowest_small";
	                            effectName = "lowest";
	                        }
	                } else {
	                    backgroundName = "dark_back";
	                    playerName = "lowest_small";
	                    effectName = "lowest";
	                }
	            } else {
	                sound = null;
	                backgroundName = "";
	                playerName = "";
	                effectName = "";
	            }

	            // This runs after the rank branch so it can override its sound and asset names. It
	            // applies to any result other than first, including ranks 1 and 2, whenever count
	            // is 0.
	            if (amountAlpha != 0 && count == 0) {
	                sound = momSound;
	                playerName = "mom_small";
	                effectName = "mom";
	            }

	            // Effect card
	            resultCard = CardFactory.createAnimation(
	                    engineContext, originX, originY, playerName, 1,
	                    ActorMode.NORMAL, Layer.ACTOR_3, 1f, 8f);
	            ScaleComponent resultCardScale = resultCard.getComponent(ScaleComponent.class);
	            // The scale starts at 0 so the elastic tween grows the card from nothing to full
	            // size.
	            resultCardScale.scale = 0;
	            Tweens.scale(resultCard, resultCardScale.scale, 1f, 0, 1, Easing.EaseOutElastic);
	            resultCard.activate();
	            
	            
	            // Every seat except first place is dimmed to 0.2 alpha.
	            if (amountAlpha != 0) {
	                if (cardActors[seatIndex] != null) {
	                    AlphaComponent seatAlpha = cardActors[seatIndex].getComponent(AlphaComponent.class);
	                    seatAlpha.alpha = 0.2f;
	                    // A negative delayTimer2 is raised to 0; a positive pending delay is left
	                    // as it is.
	                    if (delayTimer2 < 0) {
	                        delayTimer2 = 0f;
	                    }
	                }
	            }

	        
	            
	            // The sound and the two large center cards appear only on the viewer's own screen
	            // for the viewer's own seat. Spectators and other seats get only the small card at
	            // the seat origin.
	            if (ownSeat == seatIndex) {

	                // A missing sound (unknown rank) or a disabled sound setting plays nothing.
	                if (sound != null && GameConfig.soundEnabled) {
	                    sound.play();
	                }
	         
	            	
	            	Entity resultCard2;
	            	Entity resultCard3;
	            	resultCard2= CardFactory.createAnimation(
	            			  engineContext, ScreenSize.width/2-96, ScreenSize.height/2-30-10, effectName, 1,
	            			  ActorMode.NORMAL, Layer.ACTOR_3, 1f, 4f);
	            	ScaleComponent resultCardScale2 = resultCard2.getComponent(ScaleComponent.class);
	            	resultCardScale2.scale = 0;
	            	Tweens.scale(resultCard2, resultCardScale2.scale, 1f, 0, 1, Easing.EaseOutElastic);
	            	resultCard2.activate();
	            	
	            	 resultCard3 = CardFactory.createAnimation(
	                		  engineContext, ScreenSize.width/2-88, ScreenSize.height/2-88-10, backgroundName, 1,
	                		  ActorMode.NORMAL, Layer.ACTOR_1, 1f, 4f);
	                	
	                	
	              
	              ScaleComponent resultCardScale3 = resultCard3.getComponent(ScaleComponent.class);
	              resultCardScale3.scale = 0;
	              Tweens.scale(resultCard3, resultCardScale3.scale, 1f, 0, 1, Easing.EaseOutElastic);
	              resultCard3.activate();
	                
	              
	                
	           
	            }

	         
	            // Bai tren tay cho seat tuong ung
	            if (targetX == 1) {
	                if (effectActors[1] != null) {
	                    effectActors[1].remove();
	                    effectActors[1] = null;
	                }
	                float cardScale = 0.6f;
	                // Side seats stack cards 36 px apart going down. Hands over 6 cards start
	                // higher. Example: 7 cards run from y 298 to 82, and 6 cards run from 195 to
	                // 15.
	                int yOffset = cardCodes.size() > 6 ? 298 : 195;
	                for (int i = 0; i < cardCodes.size(); i++) {
	                    Entity handCard = CardFactory.createCard(
	                            engineContext, 650, yOffset - 36f * i,
	                            cardCodes.get(i), false, -1f, cardScale, CardAnimation.BAI_TREN_TAY);
	                    // Revealed hands are drawn at half alpha, the same as the other dimmed
	                    // table cards below.
	                    handCard.getComponent(Alpha.class).value = 0.5f;
	                    handCard.activate();
	                }
	            } else if (targetX == 2) {
	                if (effectActors[2] != null) {
	                    effectActors[2].remove();
	                    effectActors[2] = null;
	                }
	                float cardScale = 0.6f;
	                // Horizontal hands step 25 px to the left from x 360. Example: 5 cards sit at
	                // x 360, 335, 310, 285 and 260.
	                for (int i = 0; i < cardCodes.size(); i++) {
	                    Entity handCard = CardFactory.createCard(
	                            engineContext, 360 - 25f * i, 0f, cardCodes.get(i), false, -1f,
	                            cardScale, CardAnimation.BAI_TREN_TAY);
	                    handCard.getComponent(Alpha.class).value = 0.5f;
	                    handCard.activate();
	                }
	            } else if (targetX == 3) {
	                if (effectActors[3] != null) {
	                    effectActors[3].remove();
	                    effectActors[3] = null;
	                }
	                float cardScale = 0.6f;
	                int yOffset = cardCodes.size() > 6 ? 298 : 195;
	                for (int i = 0; i < cardCodes.size(); i++) {
	                    Entity handCard = CardFactory.createCard(
	                            engineContext, 75f, yOffset - 36f * i,
	                            cardCodes.get(i), false, -1f, cardScale, CardAnimation.BAI_TREN_TAY);
	                    handCard.getComponent(Alpha.class).value = 0.5f;
	                    handCard.activate();
	                }
	            } else if (ownSeat < 0 && targetX == 0) {
	                if (effectActors[0] != null) {
	                    effectActors[0].remove();
	                    effectActors[0] = null;
	                }
	                float cardScale = 0.6f;
	                for (int i = 0; i < cardCodes.size(); i++) {
	                    Entity handCard = CardFactory.createCard(
	                            engineContext, 360 - 25f * i, 385, cardCodes.get(i), false, -1f,
	                            cardScale, CardAnimation.BAI_TREN_TAY);
	                    handCard.getComponent(Alpha.class).value = 0.5f;
	                    handCard.activate();
	                }
	            }

	            // Lam mo moi la bai tren ban tru bai phom
	            Array cards = engineContext.getManager(EntityGroup.class).getEntities("cards");
	            for (int i = 0; i < cards.size; i++) {
	                Entity handCard = (Entity) cards.get(i);
	                
	                Alpha alpha = handCard.getComponent(Alpha.class);
	                if (alpha != null && alpha.type != CardAnimation.BAI_PHOM) {
	                    alpha.value = 0.5f;
	                }
	            }

	            // A floating score text and a points badge appear only when amountBeta is
	            // non-zero. For a zero result the labels above are still filled.
	            if (amountBeta != 0) {
	                String deltaText;
	                if (amountBeta > 0) {
	                    deltaText = "+" + String.valueOf(amountBeta);
	                } else {
	                    deltaText = String.valueOf(amountBeta);
	                }

	                String numberStyle;
	                // Yellow is used for any gain and always for first place, even when first
	                // place's amount is negative. Other losses use the dark style.
	                if (amountBeta > 0 || amountAlpha == 0) {
	                    numberStyle = "yellow_number";
	                } else {
	                    numberStyle = "dark_number";
	                }

	                if (targetX == 0) {
	                	if(ownSeat==seatIndex){
	                		 float yOffset;
	     	                // The first text for a seat uses offset -80 and later ones use -120,
	     	                // because cardAngles grows by 4 per text. Position 2 uses 55 and 95
	     	                // instead.
	     	                if (cardAngles[targetX] > 0) {
	     	                    yOffset = -120;
	     	                } else {
	     	                    yOffset = -80;
	     	                }
	     	                Entity floatingText;
	     	                
	     	                // Values of 1000 or more in size are anchored left-aligned near the
	     	                // screen edge instead of centred. Example: 1500 starts at x 10 rather
	     	                // than centred on x 56.
	     	                if(Math.abs(amountBeta)<1000){
	     	                	
	     	                	floatingText = CardFactory.createNumber(
		 	                            engineContext, 56, ScreenLayout.bottomY+45, 4.5f, deltaText, numberStyle,
		 	                            Align.CENTER);
	     	                }
	     	                else{
	     	                	
	     	                	floatingText = CardFactory.createNumber(
		 	                            engineContext, 10, ScreenLayout.bottomY+45, 4.5f, deltaText, numberStyle,
		 	                            Align.LEFT);
	     	                }
	     	               
	     	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
	     	                // The text first moves by yOffset; the fade tween that follows fades
	     	                // it out over its own timing.
	     	                Tweens.move(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
	     	                        Easing.Linear, Easing.Linear);
	     	                Tweens.fade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
	     	                cardAngles[targetX] += 4f;
	     	                floatingText.activate();
	     	                
	     	                // Clearing pending actions keeps a second result from stacking a new
	     	                // fade and scale onto the one still running.
	     	                seatTableB.clearActions();
	     	                // modeType 1 to 99 shows a point count and 100 shows "Móm". Any other
	     	                // value, including 0, keeps the label's previous text.
	     	                if(modeType>0 && modeType<100){
	     	                	 seatPointsLabel.setText(modeType+" điểm");
	     	                	
	     	                }
	     	                else if(modeType==100){
	     	                	seatPointsLabel.setText("Móm");	
	     	                }
	     	               
	     	                seatPointsLabel.pack();
	     	                // Only position 0 moves seatPointsLabel's table, to 145,430 for the
	     	                // own seat or 350,460 otherwise. The other points tables keep their
	     	                // current position.
	     	                seatTableB.setPosition(145, 430);
	     	               
	     	                // The origin is set after pack() so it uses the label's new size. This
	     	                // centres the scale action on the text.
	     	                seatTableB.setOrigin(seatPointsLabel.getWidth() / 2, seatPointsLabel.getHeight() / 2);
	     	                // The badge snaps to transparent, fades in over 0.2 s, then scales to
	     	                // 1 over 0.2 s.
	     	                seatTableB.addAction(Actions.sequence(Actions.alpha(0.0f),
	     	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
	     	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                	}
	                	else{
	                		
	                		 float yOffset;
		      	                if (cardAngles[targetX] > 0) {
		      	                    yOffset = -120;
		      	                } else {
		      	                    yOffset = -80;
		      	                }
		      	                Entity floatingText = CardFactory.createNumber(
		      	                        engineContext, 466, 430, 4.5f, deltaText, numberStyle,
		      	                        Align.CENTER);
		      	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
		      	                Tweens.move(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
		      	                        Easing.Linear, Easing.Linear);
		      	                Tweens.fade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
		      	                cardAngles[targetX] += 4f;
		      	                floatingText.activate();
		      	                
		      	                seatTableB.clearActions();
		      	                if(modeType>0 && modeType<100){
		      	                	 seatPointsLabel.setText(modeType+" điểm");
		      	                	
		      	                }
		      	                else if(modeType==100){
		      	                	seatPointsLabel.setText("Móm");	
		      	                }
		      	               
		      	                seatPointsLabel.pack();
		      	                seatTableB.setPosition(350, 460);
		      	               
		      	                seatTableB.setOrigin(seatPointsLabel.getWidth() / 2, seatPointsLabel.getHeight() / 2);
		      	                seatTableB.addAction(Actions.sequence(Actions.alpha(0.0f),
		      	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
		      	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                		
	                	}
	               
	                } else if (targetX == 1) {
	                    
	                	   float yOffset;
		     	                if (cardAngles[targetX] > 0) {
		     	                    yOffset = -120;
		     	                } else {
		     	                    yOffset = -80;
		     	                }
		     	                Entity floatingText;
		     	                
		     	                if(Math.abs(amountBeta)<1000){
		     	                	 floatingText = CardFactory.createNumber(
		 	                            engineContext, ScreenLayout.RIGHT_SEAT_X+36, 240, 4.5f, deltaText, numberStyle,
		 	                            Align.CENTER);
		     	                }
		     	                else{
		     	                	 // At this position, large values are anchored right-aligned
		     	                	 // at 10 px from the screen's right edge, so the text grows
		     	                	 // leftward.
		     	                	 floatingText = CardFactory.createNumber(
		 	                            engineContext, ScreenSize.width-10, 240, 4.5f, deltaText, numberStyle,
		 	                            Align.RIGHT);
		     	                }
		     	               
		     	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
		     	                Tweens.move(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
		     	                        Easing.Linear, Easing.Linear);
		     	                Tweens.fade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
		     	                cardAngles[targetX] += 4f;
		     	                floatingText.activate();
		     	                
		     	                rightPointsTable.clearActions();
		     	                if(modeType>0 && modeType<100){
		     	                	 lblPlayer4.setText(modeType+" điểm");
		     	                	
		     	                }
		     	                else if(modeType==100){
		     	                	lblPlayer4.setText("Móm");	
		     	                }
		     	               
		     	                lblPlayer4.pack();
		     	                
		     	               
		     	                rightPointsTable.setOrigin(lblPlayer4.getWidth() / 2, lblPlayer4.getHeight() / 2);
		     	                rightPointsTable.addAction(Actions.sequence(Actions.alpha(0.0f),
		     	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
		     	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                    
	                } else if (targetX == 2) {
	                	float yOffset;
	     	                if (cardAngles[targetX] > 0) {
	     	                    // Position 2 uses positive offsets (55, then 95 once cardAngles is
	     	                    // positive). The other positions use -80 and -120.
	     	                    yOffset = 95;
	     	                } else {
	     	                    yOffset = 55;
	     	                }
	     	                // Position 2 has no wide-number branch; every value is centred on x
	     	                // 466.
	     	                Entity floatingText = CardFactory.createNumber(
	     	                        engineContext, 466, 45, 4.5f, deltaText, numberStyle,
	     	                        Align.CENTER);
	     	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
	     	                Tweens.move(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
	     	                        Easing.Linear, Easing.Linear);
	     	                Tweens.fade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
	     	                cardAngles[targetX] += 4f;
	     	                floatingText.activate();
	     	                
	     	                bottomPointsTable.clearActions();
	     	                if(modeType>0 && modeType<100){
	     	                	 bottomLabel.setText(modeType+" điểm");
	     	                	
	     	                }
	     	                else if(modeType==100){
	     	                	bottomLabel.setText("Móm");	
	     	                }
	     	               
	     	                bottomLabel.pack();
	     	               
	     	                bottomPointsTable.setOrigin(bottomLabel.getWidth() / 2, bottomLabel.getHeight() / 2);
	     	                bottomPointsTable.addAction(Actions.sequence(Actions.alpha(0.0f),
	     	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
	     	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                } else if (targetX == 3) {
	                	float yOffset;
	     	                if (cardAngles[targetX] > 0) {
	     	                    yOffset = -120;
	     	                } else {
	     	                    yOffset = -80;
	     	                }
	     	                Entity floatingText;
	     	                
	     	                if(Math.abs(amountBeta)<1000){
	     	                	 floatingText = CardFactory.createNumber(
	 	                            engineContext, 46, 240, 4.5f, deltaText, numberStyle,
	 	                            Align.CENTER);
	     	                }
	     	                else{
	     	                	 floatingText = CardFactory.createNumber(
	 	                            engineContext, 10, 240, 4.5f, deltaText, numberStyle,
	 	                            Align.LEFT);
	     	                }
	     	               
	     	                PositionComponent textPos = floatingText.getComponent(PositionComponent.class);
	     	                Tweens.move(floatingText, textPos.x, textPos.y, 0, yOffset, 0f, 0f, 0.2f, 0.2f,
	     	                        Easing.Linear, Easing.Linear);
	     	                Tweens.fade(floatingText, 1f, -1f, 4f, 0.3f, Easing.Linear);
	     	                cardAngles[targetX] += 4f;
	     	                floatingText.activate();
	     	                
	     	                leftPointsTable.clearActions();
	     	                if(modeType>0 && modeType<100){
	     	                	 lblChips4.setText(modeType+" điểm");
	     	                	
	     	                }
	     	                else if(modeType==100){
	     	                	lblChips4.setText("Móm");	
	     	                }
	     	               
	     	                lblChips4.pack();
	     	         
	     	                leftPointsTable.setOrigin(lblChips4.getWidth() / 2, lblChips4.getHeight() / 2);
	     	                leftPointsTable.addAction(Actions.sequence(Actions.alpha(0.0f),
	     	                        Actions.alpha(1f, 0.2f, Interpolation.fade),
	     	                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	                }
	            }
	        }
	    }


}
