package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.ScreenLayout;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import java.util.List;
import java.util.Vector;

/**
 * Card table screen that plays each seat's end-of-round result animation and draws a clipped strip
 * of score entries.
 */
public class CardArrangeTable extends LobbyScreen {

	//============================================================
	// Core
	//============================================================
	
	private Image background;

	//============================================================
	// Table data
	//============================================================

	int mySeat;
	/**
	 * Negative means unset. Seats are drawn relative to mySeat when set, else relative to
	 * otherSeat.
	 */
	int otherSeat;

	//============================================================
	// Logs
	//============================================================

	private Vector<LogEntry> pendingActions;
	
	/**
	 * Queues the result animation for one seat. It adds an amount text when ket is not 0, a badge
	 * chosen by the sign of ket, a light for wins, and special badges from special, supSeats and
	 * sapSeats. timeTween and depth feed the timing of every actor.
	 */
	private void showSeatResult(long ket, int seat, long realWin, int special, List<Integer> supSeats, List<Integer> sapSeats, int depth, int timeTween) {
		// On-screen position of the seat, relative to the reference seat when one is set
		int position = seat;
		if (mySeat >= 0) {
			// Adding 4 before % 4 keeps the result non-negative, since Java's % takes the sign of
			// the dividend. With seats 0 to 3, seat 1 seen from mySeat 3 gives (1 - 3 + 4) % 4 =
			// 2. mySeat wins over otherSeat, and with both negative the raw seat is used, so a
			// seat outside 0 to 3 matches no position and draws nothing.
			position = (seat - mySeat + 4) % 4;
		} else if (otherSeat >= 0) {
			position = (seat - otherSeat + 4) % 4;
		}
		
		String ketTien;
		// Only strictly positive amounts get a "+"; negatives already carry their minus and zero
		// prints as "0".
		if (ket > 0) {
			ketTien = "+" + String.valueOf(ket);
		} else {
			ketTien = String.valueOf(ket);
		}
		String fontName;
		// Zero shares the yellow font, though no amount text is created when ket is 0.
		if (ket >= 0) {
			fontName = "yellow_number";
		} else {
			fontName = "dark_number";
		}
		float defTime = timeTween;
		// defTime is cut by 4.5 whenever the round has any special hand or any entry in supSeats
		// or sapSeats, even for seats not listed. Special badges end at defTime while the result
		// badge's delay grows by 4.5. With timeTween 8 and depth 1, a special badge gets (2.5,
		// 3.5, 1) and the result badge gets (2.5, 8, 5.5).
		if (special > 0 || (sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
			defTime = timeTween - 4.5f;
		}
		
		// Positions 0 and 2 are anchored on ScreenLayout.BOTTOM_SEAT_X and rightX; positions 1 and 3 use
		// fixed pixel x values.
		if (position == 0) {
			Entity entity;
			// A zero result shows no amount text, only the result badge.
			if (ket != 0) {
				entity = ActorFactory.createText(EngineContext, 
						ScreenLayout.BOTTOM_SEAT_X + 72 + 20 + 40, 497, 
						timeTween, depth, ketTien, fontName, 
						1, Align.LEFT, seat); 
				// The move tween starts from the position createText just set, read back from
				// PositionComponent.
				PositionComponent pc = entity.getComponent(PositionComponent.class);
				Tweens.move(entity, 
						pc.x, pc.y, 
						0, -80, 
						depth, depth, 
						0.2f, 0.2f, 
						Easing.Linear, Easing.Linear);
				// Fade begins 0.5 before timeTween and runs 0.5, so the amount has faded out by
				// timeTween.
				Tweens.fade(entity, 1, -1, timeTween - 0.5f, 0.5f, Easing.Linear);
				entity.activate();
			}
			String result;
			float x;
			// x is the same in all three branches; only the image name depends on the sign of ket.
			if (ket > 0) {
				result = "mb_thang_small";
				x = ScreenLayout.BOTTOM_SEAT_X -30;
			} else if (ket == 0) {
				result = "mb_hoa_small";
				x = ScreenLayout.BOTTOM_SEAT_X -30;
			} else {
				result = "mb_thua_small";
				x = ScreenLayout.BOTTOM_SEAT_X -30;
			}
			// In this position only special > 0 adds the 4.5 delay; being listed in supSeats or
			// sapSeats does not.
			float defTime2 = depth;
			if (special > 0) {
				defTime2 += 4.5f;
			}	
			entity = ActorFactory.createSprite(engineContext, 
					x, 406, 
					result,
					1, ActorMode.NORMAL, Layer.ACTOR_1, 
					timeTween - defTime2, timeTween, defTime2, false, seat);
			
			// Scale arguments read as start and change: 5 and -4 settle at 1, as 8 and -7 do for
			// the special badges. This is the same form as the fade's 1 and -1 ending at 0.
			Tweens.scale(entity, 5, -4, defTime2, 0.5f, Easing.EaseOutCubic);		
			entity.activate();
			if (ket > 0) {
				// light_back sits 22 left of and 64 below the result badge (leftX - 52, 342
				// against leftX - 30, 406). It is added only for wins and uses Layer.ACTOR_2.
				entity = ActorFactory.createSprite(engineContext, 
						ScreenLayout.BOTTOM_SEAT_X -52, 342, 
						"light_back", 1, ActorMode.NORMAL, 
						Layer.ACTOR_2, 
						timeTween - depth, timeTween, depth, true, seat);
				entity.activate();
			}
			if (special > 0) {
				// Values outside 1 to 12 match no branch. The branch order is not numeric, but
				// each value maps to exactly one name.
				String resultSpecial = "";
				if (special == 2) {
					resultSpecial = "mb_sanh_rong_small";
				} else if (special == 1) {
					resultSpecial = "mb_rongcuon_small";
				} else if (special == 3) {
					resultSpecial = "mb_1_sam_small";
				} else if (special == 4) {
					resultSpecial = "mb_lucphebon_small";
				} else if (special == 6) {
					resultSpecial = "mb_ba_sanh_small";
				} else if (special == 5) {
					resultSpecial = "mb_ba_thung_small";
				} else if (special == 7) {
					resultSpecial = "mb_muoihai_do";
				} else if (special == 8) {
					resultSpecial = "mb_muoihai_den";
				} else if (special == 9) {
					resultSpecial = "mb_muoiba_do";
				} else if (special == 10) {
					resultSpecial = "mb_muoiba_den";
				} else if (special == 11) {
					resultSpecial = "mb_mot_xam";
				} else if (special == 12) {
					resultSpecial = "mb__5doithong";
				}
				// 178/2 is integer 89, so x is leftX - 53. The same 89 offset puts the badges at
				// 650 for position 1 and -28 for position 3, left of the 739 and 61 centers used
				// for small amounts.
				entity = ActorFactory.createSprite(engineContext, 
						ScreenLayout.BOTTOM_SEAT_X + 36 -  178/2, 406, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				Tweens.scale(entity, 8, -7, depth, 0.5f, Easing.EaseOutCubic);		
				entity.activate();
			} 
			// Runs when either list has any entry, even if this seat is in neither. A seat in both
			// lists shows the sap image because that assignment comes last.
			if ((sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
				String resultSpecial = "";
				if (supSeats != null && supSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sup_ham_minh";
				}
				if (sapSeats != null && sapSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sap3chi_small";
				}
				entity = ActorFactory.createSprite(engineContext, 
						ScreenLayout.BOTTOM_SEAT_X + 36 -  178/2, 406, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				Tweens.scale(entity, 8, -7, depth, 0.5f, Easing.EaseOutCubic);		
				entity.activate();
			}
		} else if (position == 1) {
			Entity entity;
			if (ket != 0) {
				// Amounts under 1000 in magnitude are centered at x 739; longer ones are
				// right-aligned 10 px from the screen's right edge. Math.abs(Long.MIN_VALUE) stays
				// negative, so that value takes the centered branch.
				if (Math.abs(ket) < 1000) {
					entity = ActorFactory.createText(EngineContext, 
										739, 115 + 125, 
										timeTween, depth, ketTien, fontName, 
										1, Align.CENTER, seat);
				} else {
					entity = ActorFactory.createText(EngineContext, 
								ScreenSize.width - 10, 115 + 125, 
								timeTween, depth, ketTien, fontName, 
								1, Align.RIGHT, seat);
				}
				PositionComponent pc = entity.getComponent(PositionComponent.class);
				Tweens.move(entity, 
						pc.x, pc.y, 
						0, -80, 
						depth, depth, 
						0.2f, 0.2f, 
						Easing.Linear, Easing.Linear);
				Tweens.fade(entity, 1, -1, timeTween - 0.5f, 0.5f, Easing.Linear);
				entity.activate();
			}
			String resultKetQua;
			if (ket > 0) {
				resultKetQua = "mb_thang_small";
			} else if (ket == 0) {
				resultKetQua = "mb_hoa_small";
			} else {
				resultKetQua = "mb_thua_small";
			}
			float defTime2 = depth;
			// Here any non-zero special, including negative values, or this seat appearing in
			// either list, delays the result badge by 4.5.
			if (special != 0 || (sapSeats != null && sapSeats.contains(seat)) || (supSeats != null && supSeats.contains(seat))) {
				defTime2 += 4.5f;
			}
			
			entity = ActorFactory.createSprite(engineContext, 
					673, 107 + 109, 
					resultKetQua,
					1, ActorMode.NORMAL, Layer.ACTOR_1, 
					timeTween - defTime2, timeTween, defTime2, false, seat);
			Tweens.scale(entity, 5, -4, defTime2, 0.5f, Easing.EaseOutCubic);		
			entity.activate();
			if (ket > 0) {
				// This light_back is timed by defTime, like the special badges, so it ends 4.5
				// earlier in rounds with special results or listed seats.
				entity = ActorFactory.createSprite(engineContext, 
						651, 43 + 109, 
						"light_back", 1, ActorMode.NORMAL, 
						Layer.ACTOR_2, 
						defTime - depth, defTime, depth, true, seat);
				entity.activate();
			}
			if (special > 0) {
				String resultSpecial = "";
				if (special == 2) {
					resultSpecial = "mb_sanh_rong_small";
				} else if (special == 1) {
					resultSpecial = "mb_rongcuon_small";
				} else if (special == 3) {
					resultSpecial = "mb_1_sam_small";
				} else if (special == 4) {
					resultSpecial = "mb_lucphebon_small";
				} else if (special == 6) {
					resultSpecial = "mb_ba_sanh_small";
				} else if (special == 5) {
					resultSpecial = "mb_ba_thung_small";
				} else if (special == 7) {
					resultSpecial = "mb_muoihai_do";
				} else if (special == 8) {
					resultSpecial = "mb_muoihai_den";
				} else if (special == 9) {
					resultSpecial = "mb_muoiba_do";
				} else if (special == 10) {
					resultSpecial = "mb_muoiba_den";
				} else if (special == 11) {
					resultSpecial = "mb_mot_xam";
				} else if (special == 12) {
					resultSpecial = "mb__5doithong";
				}
				entity = ActorFactory.createSprite(engineContext, 
						739 - 178/2, 107 + 109, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
				Tweens.scale(entity, 8, -7, depth, 0.5f, Easing.EaseOutCubic);		
				entity.activate();
			}
			if ((sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
				String resultSpecial = "";
				if (supSeats != null && supSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sup_ham_minh";
				}
				if (sapSeats != null && sapSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sap3chi_small";
				}
				entity = ActorFactory.createSprite(engineContext, 
						739 - 178/2, 107 + 109, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
				Tweens.scale(entity, 8, -7, depth, 0.5f, Easing.EaseOutCubic);		
				entity.activate();
			}
		} else if (position == 2) {
			Entity entity;
			if (ket != 0) {
				entity = ActorFactory.createText(EngineContext, 
									ScreenLayout.TOP_SEAT_X + 72 + 20 + 40, 112, 
									timeTween, depth, ketTien, fontName, 
									1, Align.LEFT, seat); 
				PositionComponent pc = entity.getComponent(PositionComponent.class);
				Tweens.move(entity, 
						pc.x, pc.y, 
						0, -80, 
						depth, depth, 
						0.2f, 0.2f, 
						Easing.Linear, Easing.Linear);
				Tweens.fade(entity, 1, -1, timeTween - 0.5f, 0.5f, Easing.Linear);
				entity.activate();
			}
			String resultKetQua;
			float x;
			if (ket > 0) {
				resultKetQua = "mb_thang_small";
				x = ScreenLayout.TOP_SEAT_X -30;
			} else if (ket == 0) {
				resultKetQua = "mb_hoa_small";
				x = ScreenLayout.TOP_SEAT_X -30;
			} else {
				resultKetQua = "mb_thua_small";
				x = ScreenLayout.TOP_SEAT_X -30;
			}
			float defTime2 = depth;
			if (special != 0 || (sapSeats != null && sapSeats.contains(seat)) || (supSeats != null && supSeats.contains(seat))) {
				defTime2 += 4.5f;
			}
			
			entity = ActorFactory.createSprite(engineContext, 
					x, 21, 
					resultKetQua,
					1, ActorMode.NORMAL, Layer.ACTOR_1, 
					timeTween - defTime2, timeTween, defTime2, false, seat);
			Tweens.scale(entity, 5, -4, defTime2, 0.5f, Easing.EaseOutCubic);		
			entity.activate();
			if (ket > 0) {
				entity = ActorFactory.createSprite(engineContext, 
						ScreenLayout.TOP_SEAT_X -52, -43, 
						"light_back", 1, ActorMode.NORMAL, 
						Layer.ACTOR_2, 
						timeTween - depth, timeTween, depth, true, seat);
				entity.activate();
			}
			if (special > 0) {
				String resultSpecial = "";
				if (special == 2) {
					resultSpecial = "mb_sanh_rong_small";
				} else if (special == 1) {
					resultSpecial = "mb_rongcuon_small";
				} else if (special == 3) {
					resultSpecial = "mb_1_sam_small";
				} else if (special == 4) {
					resultSpecial = "mb_lucphebon_small";
				} else if (special == 6) {
					resultSpecial = "mb_ba_sanh_small";
				} else if (special == 5) {
					resultSpecial = "mb_ba_thung_small";
				} else if (special == 7) {
					resultSpecial = "mb_muoihai_do";
				} else if (special == 8) {
					resultSpecial = "mb_muoihai_den";
				} else if (special == 9) {
					resultSpecial = "mb_muoiba_do";
				} else if (special == 10) {
					resultSpecial = "mb_muoiba_den";
				} else if (special == 11) {
					resultSpecial = "mb_mot_xam";
				} else if (special == 12) {
					resultSpecial = "mb__5doithong";
				}
				entity = ActorFactory.createSprite(engineContext, 
						ScreenLayout.TOP_SEAT_X + 36- 178/2, 21, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				Tweens.scale(entity, 8, -7, depth, 0.5f, Easing.EaseOutCubic);		
				entity.activate();
			}
			if ((sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
				String resultSpecial = "";
				if (supSeats != null && supSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sup_ham_minh";
				}
				if (sapSeats != null && sapSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sap3chi_small";
				}
				entity = ActorFactory.createSprite(engineContext, 
						ScreenLayout.TOP_SEAT_X + 36- 178/2, 21, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				Tweens.scale(entity, 8, -7, depth, 0.5f, Easing.EaseOutCubic);		
				entity.activate();
			}
		}else if (position == 3) {
			Entity entity;
			if (ket != 0) {
				// Small amounts are centered at x 61; longer ones are left-aligned 10 px from the
				// left edge.
				if (Math.abs(ket) < 1000) {
					entity = ActorFactory.createText(EngineContext, 
										61, 115 + 125, 
										timeTween, depth, ketTien, fontName, 
										1, Align.CENTER, seat); 
				} else {
					entity = ActorFactory.createText(EngineContext, 
							10,  115 + 125, 
							timeTween, depth, ketTien, fontName, 
							1, Align.LEFT, seat); 
				}
				PositionComponent pc = entity.getComponent(PositionComponent.class);
				Tweens.move(entity, 
					pc.x, pc.y, 
					0, -80, 
					depth, depth, 
					0.2f, 0.2f, 
					Easing.Linear, Easing.Linear);
				Tweens.fade(entity, 1, -1, timeTween - 0.5f, 0.5f, Easing.Linear);
				entity.activate();
			}
			
			String resultKetQua;
			if (ket > 0) {
				resultKetQua = "mb_thang_small";
			} else if (ket == 0) {
				resultKetQua = "mb_hoa_small";
			} else {
				resultKetQua = "mb_thua_small";
			}
			float defTime2 = depth;
			if (special != 0 || (sapSeats != null && sapSeats.contains(seat)) || (supSeats != null && supSeats.contains(seat))) {
				defTime2 += 4.5f;
			}
			entity = ActorFactory.createSprite(engineContext, 
					-45, 107 + 109, 
					resultKetQua,
					1, ActorMode.NORMAL,
					Layer.ACTOR_1, 
					timeTween - defTime2, timeTween, defTime2, false, seat);
			Tweens.scale(entity, 5, -4, defTime2, 0.5f, Easing.EaseOutCubic);		
			entity.activate();
			if (ket > 0) {
				entity = ActorFactory.createSprite(engineContext, 
						-27, 43 + 109, 
						"light_back", 1, ActorMode.NORMAL, 
						Layer.ACTOR_2, 
						timeTween - depth, timeTween, depth, true, seat);
				entity.activate();
			}
			
			if (special > 0) {
				String resultSpecial = "";
				if (special == 2) {
					resultSpecial = "mb_sanh_rong_small";
				} else if (special == 1) {
					resultSpecial = "mb_rongcuon_small";
				} else if (special == 3) {
					resultSpecial = "mb_1_sam_small";
				} else if (special == 4) {
					resultSpecial = "mb_lucphebon_small";
				} else if (special == 6) {
					resultSpecial = "mb_ba_sanh_small";
				} else if (special == 5) {
					resultSpecial = "mb_ba_thung_small";
				} else if (special == 7) {
					resultSpecial = "mb_muoihai_do";
				} else if (special == 8) {
					resultSpecial = "mb_muoihai_den";
				} else if (special == 9) {
					resultSpecial = "mb_muoiba_do";
				} else if (special == 10) {
					resultSpecial = "mb_muoiba_den";
				} else if (special == 11) {
					resultSpecial = "mb_mot_xam";
				} else if (special == 12) {
					resultSpecial = "mb_5doithong";
				}
				entity = ActorFactory.createSprite(engineContext, 
						61 - 178/2, 107 + 109, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				Tweens.scale(entity, 8, -7, depth, 0.5f, Easing.EaseOutCubic);		
				entity.activate();
			}
			if ((sapSeats != null && sapSeats.size() > 0) || (supSeats != null && supSeats.size() > 0)) {
				String resultSpecial = "";
				if (supSeats != null && supSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sup_ham_minh";
				}
				if (sapSeats != null && sapSeats.contains(Integer.valueOf(seat))) {
					resultSpecial = "mb_sap3chi_small";
				}
				entity = ActorFactory.createSprite(engineContext, 
						61 - 178/2, 107 + 109, 
						resultSpecial, 1, ActorMode.NORMAL, 
						Layer.ACTOR_1, 
						defTime - depth, defTime, depth, false, seat);
			
				Tweens.scale(entity, 8, -7, depth, 0.5f, Easing.EaseOutCubic);		
				entity.activate();
			}
		} 
	}
	
	private void drawScores(SpriteBatch batch) {
		// Flushing before pushing the scissor draws everything already batched without the clip.
		// The flush before popping makes the entries below render while the clip is still active.
		batch.flush();
		
		Rectangle scissors = new Rectangle();
		// Clip area is in world units; calculateScissors maps it to screen pixels through the
		// camera, viewport and the batch's transform.
		Rectangle clipBounds = new Rectangle(575, 10, 165, 35);
		ScissorStack.calculateScissors( 
				GameAssets.getCamera(), 
				GameAssets.getViewport().x, GameAssets.getViewport().y, 
				GameAssets.getViewport().width, GameAssets.getViewport().height, 
				batch.getTransformMatrix(), clipBounds, scissors);
		ScissorStack.pushScissors(scissors);	

		for (int i = 0; i < pendingActions.size(); i++) {
			// Label colour is set on each pass because the value draw leaves the font white.
			Fonts.getNumberFont().setColor(0.007843138f, 0.7921569f, 0.6901961f, 1.0f);
			// Width is measured on the label alone, without the trailing colon; the value starts 5
			// units past it.
			BitmapFont.TextBounds tb = Fonts.getNumberFont().getBounds(pendingActions.get(i).sender);
			Fonts.getNumberFont().draw(batch, pendingActions.get(i).sender + ":", pendingActions.get(i).x, pendingActions.get(i).y);
			Fonts.getNumberFont().setColor(Color.WHITE);
			Fonts.getNumberFont().draw(batch, pendingActions.get(i).message, pendingActions.get(i).x + tb.width + 5, pendingActions.get(i).y);
		}
		batch.flush();
		ScissorStack.popScissors();
	}
	
	/**
	 * Disabled as well as hidden, so making the button visible again alone leaves it disabled.
	 */
	private void hideButton(Button button) {
		button.setDisabled(true);
		button.setVisible(false);
	}
}
