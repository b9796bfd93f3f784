package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.core.ScreenLayout;
import com.valtavik.app.core.widget.BigNumbers;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import java.util.List;

/**
 * Result screen for up to four seats. Each seat's money label and effect sprites are placed at a
 * screen slot computed from the viewer's seat.
 */
public class CardArrangeTable extends LobbyScreen {

	/**
	 * A negative value means the seat is not set. mySeat takes priority over otherSeat when
	 * positions are computed.
	 */
	int mySeat, otherSeat;

	private BigNumbers animator;

	private Image background;
	Button confirmButton;

	private Image loseImage;
	private int activeSeat;
	/**
	 * Indexed by seat number. A null entry is an empty seat and does not count as a player in
	 * setActiveSeat.
	 */
	private Entity[] seats;

	/**
	 * Once activeSeat is negative, every later call returns early and the active seat never
	 * changes. currentTurn must be a valid index into seats.
	 */
	private void setActiveSeat(int currentTurn, boolean isNotify) {
		if (activeSeat < 0 || currentTurn < 0)
			return;
		// The old seat is cleared before the new one is set, so at most one PlayerComponent is
		// active. This also holds when currentTurn equals activeSeat.
		if (seats[activeSeat] != null) seats[activeSeat].getComponent(PlayerComponent.class).active = false;
		activeSeat = currentTurn;
		if (seats[activeSeat] != null) seats[activeSeat].getComponent(PlayerComponent.class).active = true;

		int playerCount = 0;
		for (int i = 0; i < seats.length; i++)
			if (seats[i] != null) playerCount++;
		// The local controls are shown only when this is not a notify call, the turn is the local
		// seat, and at least two seats are occupied.
		if (!isNotify && activeSeat >= 0 && mySeat == activeSeat && playerCount > 1) {
			confirmButton.setVisible(true);
			loseImage.setVisible(false);
			animator.start();
		}
	}

	private void enableButton(Button button) {
		button.setDisabled(false);
		button.setVisible(true);
	}

	/**
	 * Only positive amounts draw anything here: the label, the sprite and light_back. Zero and
	 * negative amounts add no actors.
	 */
	private void showScoreLabels(long matchMoney, int seat, long remainMoney) {
		String formatMoney;
		// Negative values already carry "-" from String.valueOf and zero prints as "0", so only
		// positive values need the "+".
		if (matchMoney > 0)
			formatMoney = "+" + String.valueOf(matchMoney);
		else
			formatMoney = String.valueOf(matchMoney);
		String colorStyle;
		// Zero shares the yellow style with wins.
		if (matchMoney >= 0)
			colorStyle = "yellow_number";
		else
			colorStyle = "dark_number";
		int vt = 0;
		// screen position of the seat, relative to the local player or else to the watched seat
		if (mySeat >= 0)
			vt = (seat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			vt = (seat - otherSeat + 4) % 4;
		else
			vt = seat;
		if (matchMoney > 0) {
			if (vt == 0) {
				Entity e;
				final PositionComponent pos;

				e = ActorFactory.createText(engineContext, ScreenLayout.BOTTOM_SEAT_X + 72 + 20 + 40, 497, 5, 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				pos = e.getComponent(PositionComponent.class);
				Tweens.move(e, pos.x, pos.y, 0, -80, 1, 1, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
				Tweens.fade(e, 1, -1, 4.5f, 0.5f, Easing.Linear);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, ScreenLayout.BOTTOM_SEAT_X - 30, 406, "thang_small", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 5, 1, false, seat);
				Tweens.scale(e, 5, -4, 1, 0.5f, Easing.EaseOutCubic);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, ScreenLayout.BOTTOM_SEAT_X - 52, 342, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, 4f, 5, 1, true, seat);
				e.addToEngine();

			} else if (vt == 1) {
				Entity e;
				final PositionComponent pos;

				if (matchMoney != 0) {
					// Math.abs(Long.MIN_VALUE) stays negative, so that value takes the centred
					// branch. Larger amounts are right-aligned to end 10 px from the right edge of
					// the screen.
					if (Math.abs(matchMoney) < 1000) {
						e = ActorFactory.createText(engineContext, 739, 240, 5, 1, formatMoney, colorStyle, 1, Align.CENTER, seat);
					} else {
						e = ActorFactory.createText(engineContext, ScreenSize.width - 10, 240, 25, 16, formatMoney, colorStyle, 1, Align.RIGHT, seat);
					}
					pos = e.getComponent(PositionComponent.class);
					Tweens.move(e, pos.x, pos.y, 0, -80, 1, 1, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
					Tweens.fade(e, 1, -1, 4.5f, 0.5f, Easing.Linear);
					e.addToEngine();

					e = ActorFactory.createSprite(engineContext, 673, 216, "thang_small", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 5, 1, false, seat);
					Tweens.scale(e, 5, -4, 1, 0.5f, Easing.EaseOutCubic);
					e.addToEngine();

					e = ActorFactory.createSprite(engineContext, 651, 152, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, 4f, 5, 1, true, seat);
					e.addToEngine();
				}
			} else if (vt == 2) {
				Entity e;
				final PositionComponent pos;

				// The bottom slot mirrors the top one: the label is at bottomSeatX + 132 and the
				// sprites are at bottomSeatX - 30 and - 52.
				e = ActorFactory.createText(engineContext, ScreenLayout.TOP_SEAT_X + 72 + 20 + 40, 112, 5, 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				pos = e.getComponent(PositionComponent.class);
				Tweens.move(e, pos.x, pos.y, 0, -80, 1, 1, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
				Tweens.fade(e, 1, -1, 4.5f, 0.5f, Easing.Linear);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, ScreenLayout.TOP_SEAT_X - 30, 21, "thang_small", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 5, 1, false, seat);
				Tweens.scale(e, 5, -4, 1, 0.5f, Easing.EaseOutCubic);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, ScreenLayout.TOP_SEAT_X - 52, -43, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, 4f, 5, 1, true, seat);
				e.addToEngine();
			} else if (vt == 3) {
				Entity e;
				final PositionComponent pos;

				if (Math.abs(matchMoney) < 1000) {
					e = ActorFactory.createText(engineContext, 61, 240, 5, 1, formatMoney, colorStyle, 1, Align.CENTER, seat);
				} else {
					e = ActorFactory.createText(engineContext, 10, 70, 5, 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				}
				pos = e.getComponent(PositionComponent.class);
				Tweens.move(e, pos.x, pos.y, 0, -80, 1, 1, 0.2f, 0.2f, Easing.Linear, Easing.Linear);
				Tweens.fade(e, 1, -1, 4.5f, 0.5f, Easing.Linear);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, -5, 216, "thang_small", 1, ActorMode.NORMAL, Layer.ACTOR_1, 4f, 5, 1, false, seat);
				Tweens.scale(e, 5, -4, 1, 0.5f, Easing.EaseOutCubic);
				e.addToEngine();

				e = ActorFactory.createSprite(engineContext, -27, 152, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, 4f, 5, 1, true, seat);
				e.addToEngine();
			}
		}
	}

	/**
	 * Seat positions are relative to the viewer: mySeat wins, then otherSeat, else the raw seat.
	 * With mySeat 2 and seat 1, vt = (1 - 2 + 4) % 4 = 3. The +4 keeps the dividend non-negative
	 * for seats 0..3, because Java's % keeps the dividend's sign.
	 */
	private void showSeatResult(long matchMoney, int seat, long remainMoney, final int messageId, List<Integer> lstChiDanh, List<Integer> listChiThua, final int winId, final int chiGiua) {
		final int vt;
		if (mySeat >= 0)
			vt = (seat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			vt = (seat - otherSeat + 4) % 4;
		else
			vt = seat;
		String formatMoney;
		if (matchMoney > 0)
			formatMoney = "+" + String.valueOf(matchMoney);
		else
			formatMoney = String.valueOf(matchMoney);
		String colorStyle;
		if (matchMoney >= 0)
			colorStyle = "yellow_number";
		else
			colorStyle = "dark_number";

		// winId and chiGiua are passed straight through as the timing arguments of the actors
		// below. A nonzero messageId adds 3 to fontsize only, so with winId 2 fontsize becomes 5
		// while defaultFontSize stays 2.
		float defaultFontSize = winId;
		float fontsize = defaultFontSize;

		if (messageId != 0) {
			fontsize = defaultFontSize + 3;
		}

		float rotateCardDelay = 0.5f, scaleCardDelay = 0.2f, actionFinishRotateCard = chiGiua;

		if (vt == 0) {
			// add effect vị trí phùhg hợp, đk hiển thị thắng, thua
			Entity e;
			PositionComponent pos;
			// Zero amounts get no number label, but they still get the result sprite below. The
			// light_back effect is added only for positive amounts.
			if (matchMoney != 0) {
				// The label x is topSeatX + 132 (72 + 20 + 40).
				e = ActorFactory.createText(engineContext, ScreenLayout.BOTTOM_SEAT_X + 72 + 20 + 40, 497, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				pos = e.getComponent(PositionComponent.class);
				Tweens.move(e, pos.x, pos.y, 0, -80, defaultFontSize + 1, defaultFontSize + 1, scaleCardDelay, scaleCardDelay, Easing.Linear, Easing.Linear);
				// The fade's two timing values always sum to actionFinishRotateCard, e.g. 7.5 +
				// 0.5 = 8.
				Tweens.fade(e, 1, -1, actionFinishRotateCard - 0.5f, 0.5f, Easing.Linear);
				e.addToEngine();
			}

			String effectMB;
			float posX;
			if (matchMoney > 0) {
				effectMB = "mb_thang_small";
				posX = ScreenLayout.BOTTOM_SEAT_X - 30;
			} else if (matchMoney == 0) {
				effectMB = "mb_hoa_small";
				posX = ScreenLayout.BOTTOM_SEAT_X - 30;
			} else {
				effectMB = "mb_thua_small";
				posX = ScreenLayout.BOTTOM_SEAT_X - 30;
			}
			// Its timing arguments are chiGiua - fontsize, chiGiua and fontsize. For example,
			// chiGiua 8 with fontsize 5 gives 3, 8 and 5.
			e = ActorFactory.createSprite(engineContext, posX, 406, effectMB, 1, ActorMode.NORMAL, Layer.ACTOR_1, actionFinishRotateCard - fontsize, actionFinishRotateCard, fontsize, false, seat);
			Tweens.scale(e, 5, -4, fontsize, 0.5f, Easing.EaseOutCubic);
			e.addToEngine();

			if (matchMoney > 0) {
				e = ActorFactory.createSprite(engineContext, ScreenLayout.BOTTOM_SEAT_X - 52, 342, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, actionFinishRotateCard - defaultFontSize, actionFinishRotateCard, defaultFontSize, true, seat);
				e.addToEngine();
			}
			// This block runs whenever either list is non-empty, even if this seat is in neither
			// one. If the seat is in both lists, listChiThua's sprite replaces lstChiDanh's.
			if (listChiThua != null && listChiThua.size() > 0 || lstChiDanh != null && lstChiDanh.size() > 0) {
				String spriteName = lstChiDanh != null && lstChiDanh.contains(seat) ? "mb_sup_ham_minh" : "";
				spriteName = listChiThua != null && listChiThua.contains(seat) ? "mb_sap3chi_small" : spriteName;
				// 146 / 2f is float division, so the overlay's x is topSeatX - 37.
				e = ActorFactory.createSprite(engineContext, ScreenLayout.BOTTOM_SEAT_X + 36 - 146 / 2f, 406, spriteName, 1, ActorMode.NORMAL, Layer.ACTOR_1, fontsize - fontsize, fontsize, fontsize, false, seat);
				Tweens.scale(e, 8, -7, fontsize, 0.5f, Easing.EaseOutCubic);
				e.addToEngine();
			}
		} else if (vt == 1) {
			Entity e = null;
			PositionComponent pos;
			if (matchMoney != 0) {
				if (Math.abs(matchMoney) < 1000) {
					e = ActorFactory.createText(engineContext, 739, 240, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.CENTER, seat);
				} else {
					e = ActorFactory.createText(engineContext, ScreenSize.width - 10, 240, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.RIGHT, seat);
				}
				pos = e.getComponent(PositionComponent.class);
				Tweens.move(e, pos.x, pos.y, 0, -80, defaultFontSize + 1, defaultFontSize + 1, scaleCardDelay, scaleCardDelay, Easing.Linear, Easing.Linear);
				Tweens.fade(e, 1, -1, actionFinishRotateCard - 0.5f, 0.5f, Easing.Linear);
				e.addToEngine();
			}

			String effectMB = matchMoney > 0 ? "mb_thang_small" : matchMoney == 0 ? "mb_hoa_small" : "mb_thua_small";

			// A seat in either list gets 3.5 added, so fontsize 5 becomes 8.5. The chi overlay is
			// then built with effectDelay - fontsize = 3.5 and effectDelay 8.5.
			float effectDelay = fontsize;
			if (listChiThua != null && listChiThua.contains(seat) || lstChiDanh != null && lstChiDanh.contains(seat))
				effectDelay += 3.5f;

			e = ActorFactory.createSprite(engineContext, 673, 216, effectMB, 1, ActorMode.NORMAL, Layer.ACTOR_1, actionFinishRotateCard - effectDelay, actionFinishRotateCard, effectDelay, false, seat);
			Tweens.scale(e, 5, -4, effectDelay, rotateCardDelay, Easing.EaseOutCubic);
			e.addToEngine();

			if (matchMoney > 0) {
				e = ActorFactory.createSprite(engineContext, 651, 152, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, actionFinishRotateCard - defaultFontSize, actionFinishRotateCard, defaultFontSize, true, seat);
				e.addToEngine();
			}
			if (listChiThua != null && listChiThua.size() > 0 || lstChiDanh != null && lstChiDanh.size() > 0) {
				String effectName = lstChiDanh != null && lstChiDanh.contains(seat) ? "mb_sup_ham_minh" : "";
				effectName = listChiThua != null && listChiThua.contains(seat) ? "mb_sap3chi_small" : effectName;
				// 178 / 2f puts the overlay at x 650, which is 89 left of the label's centre at
				// 739.
				e = ActorFactory.createSprite(engineContext, 739 - 178 / 2f, 216, effectName, 1, ActorMode.NORMAL, Layer.ACTOR_1, effectDelay - fontsize, effectDelay, fontsize, false, seat);
				Tweens.scale(e, 8, -7, fontsize, 0.5f, Easing.EaseOutCubic);
				e.addToEngine();
			}
		} else if (vt == 2) {
			Entity e;
			PositionComponent pos;
			if (matchMoney != 0) {
				e = ActorFactory.createText(engineContext, ScreenLayout.TOP_SEAT_X + 72 + 20 + 40, 112, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				pos = e.getComponent(PositionComponent.class);
				Tweens.move(e, pos.x, pos.y, 0, -80, defaultFontSize + 1, defaultFontSize + 1, scaleCardDelay, scaleCardDelay, Easing.Linear, Easing.Linear);
				Tweens.fade(e, 1, -1, actionFinishRotateCard - 0.5f, 0.5f, Easing.Linear);
				e.addToEngine();
			}

			String effectMB;
			float posX;
			if (matchMoney > 0) {
				effectMB = "mb_thang_small";
				posX = ScreenLayout.TOP_SEAT_X - 30;
			} else if (matchMoney == 0) {
				effectMB = "mb_hoa_small";
				posX = ScreenLayout.TOP_SEAT_X - 30;
			} else {
				effectMB = "mb_thua_small";
				posX = ScreenLayout.TOP_SEAT_X - 30;
			}

			float effectDelay = fontsize;
			if (listChiThua != null && listChiThua.contains(seat) || lstChiDanh != null && lstChiDanh.contains(seat))
				effectDelay += 3.5f;
			e = ActorFactory.createSprite(engineContext, posX, 21, effectMB, 1, ActorMode.NORMAL, Layer.ACTOR_1, actionFinishRotateCard - effectDelay, actionFinishRotateCard, effectDelay, false, seat);
			Tweens.scale(e, 5, -4, effectDelay, 0.5f, Easing.EaseOutCubic);
			e.addToEngine();

			if (matchMoney > 0) {
				e = ActorFactory.createSprite(engineContext, ScreenLayout.TOP_SEAT_X - 52, -43, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, actionFinishRotateCard - defaultFontSize, actionFinishRotateCard, defaultFontSize, true, seat);
				e.addToEngine();
			}
			if (listChiThua != null && listChiThua.size() > 0 || lstChiDanh != null && lstChiDanh.size() > 0) {
				String spriteName = lstChiDanh != null && lstChiDanh.contains(seat) ? "mb_sup_ham_minh" : "";
				spriteName = listChiThua != null && listChiThua.contains(seat) ? "mb_sap3chi_small" : spriteName;
				e = ActorFactory.createSprite(engineContext, ScreenLayout.TOP_SEAT_X + 36 - 146 / 2f, 21, spriteName, 1, ActorMode.NORMAL, Layer.ACTOR_1, effectDelay - fontsize, effectDelay, fontsize, false, seat);
				Tweens.scale(e, 8, -7, fontsize, 0.5f, Easing.EaseOutCubic);
				e.addToEngine();
			}
		} else if (vt == 3) {
			Entity e = null;
			PositionComponent pos;
			if (matchMoney != 0) {
				if (Math.abs(matchMoney) < 1000) {
					e = ActorFactory.createText(engineContext, 61, 240, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.CENTER, seat);
				} else {
					e = ActorFactory.createText(engineContext, 10, 240, actionFinishRotateCard, defaultFontSize + 1, formatMoney, colorStyle, 1, Align.LEFT, seat);
				}
				pos = e.getComponent(PositionComponent.class);
				Tweens.move(e, pos.x, pos.y, 0, -80, defaultFontSize + 1, defaultFontSize + 1, scaleCardDelay, scaleCardDelay, Easing.Linear, Easing.Linear);
				Tweens.fade(e, 1, -1, actionFinishRotateCard - 0.5f, 0.5f, Easing.Linear);
				e.addToEngine();
			}

			String effectMB = matchMoney > 0 ? "mb_thang_small" : matchMoney == 0 ? "mb_hoa_small" : "mb_thua_small";
			float effectDelay = fontsize;
			if (listChiThua != null && listChiThua.contains(seat) || lstChiDanh != null && lstChiDanh.contains(seat))
				effectDelay += 3.5f;
			e = ActorFactory.createSprite(engineContext, -5, 216, effectMB, 1, ActorMode.NORMAL, Layer.ACTOR_1, actionFinishRotateCard - effectDelay, actionFinishRotateCard, effectDelay, false, seat);
			Tweens.scale(e, 5, -4, effectDelay, rotateCardDelay, Easing.EaseOutCubic);
			e.addToEngine();

			if (matchMoney > 0) {
				e = ActorFactory.createSprite(engineContext, -27, 152, "light_back", 1, ActorMode.NORMAL, Layer.ACTOR_2, actionFinishRotateCard - defaultFontSize, actionFinishRotateCard, defaultFontSize, true, seat);
				e.addToEngine();
			}
			if (listChiThua != null && listChiThua.size() > 0 || lstChiDanh != null && lstChiDanh.size() > 0) {
				String effectName = lstChiDanh != null && lstChiDanh.contains(seat) ? "mb_sup_ham_minh" : "";
				effectName = listChiThua != null && listChiThua.contains(seat) ? "mb_sap3chi_small" : effectName;
				e = ActorFactory.createSprite(engineContext, 61 - 178 / 2f, 216, effectName, 1, ActorMode.NORMAL, Layer.ACTOR_1, effectDelay - fontsize, effectDelay, fontsize, false, seat);
				Tweens.scale(e, 8, -7, fontsize, 0.5f, Easing.EaseOutCubic);
				e.addToEngine();
			}
		}

	}
}
