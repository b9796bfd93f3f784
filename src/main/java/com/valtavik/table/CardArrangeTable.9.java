package com.valtavik.table;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.valtavik.core.ActorFactory;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.cards.binh.logic.Combinations;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.game.component.PositionComponent;
import com.melsaro.ui.seat.HandSource;
import com.valtavik.cards.binh.logic.HandEvaluator;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.b.a.a.ui.LobbyScreen;
import com.ecs.Entity;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

// Card table: combo labels beside seats, placing and moving cards, ordering cards by suit,
// choosing the best five cards and returning cards to the hand.
public class CardArrangeTable extends LobbyScreen {

	private Entity[] seats;
	private WeakHashMap<Integer, Entity> cardActors; //entity cua cac la bai
	private Image background;
	int mySeat; // vi tri ghe cua minh
	int otherSeat; // vi tri ghe cua nguoi khac
	protected HandSource chipsActor;

	/**
	 * Indexed like arrangedCards: slot i holds the x of the card at arrangedCards index i, and
	 * handCards[i] holds its entity.
	 */
	private float[] cardXPositions = new float[13]; // save position of card
	private Entity[] handCards = new Entity[13]; // save entity of card in hand
	private List<Integer> arrangedCards = new ArrayList<>();

	// info result player
	private void showComboLabel(int seat, int combo, int time, int time_start) {
		// Turns the absolute seat into a screen slot, 0 being the bottom. The +4 keeps the value
		// non-negative, since Java % keeps the dividend's sign. For example, mySeat 2 and seat 1
		// give (1 - 2 + 4) % 4 = 3. With no own or watched seat, the seat is used as is.
		int localSlot = seat;
		if (mySeat >= 0)
			localSlot = (seat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			localSlot = (seat - otherSeat + 4) % 4;
		// Only combo values 1 to 12 and -1 show a label; 0 and other negatives show nothing. The
		// four slots differ only in the label position.
		if (localSlot == 0) {
			if (combo > 0) {
				String imageUp = "";
				if (combo == 2)
					imageUp = "mb_sanh_rong_small";
				else if (combo == 1)
					imageUp = "mb_rongcuon_small";
				else if (combo == 3)
					imageUp = "mb_1_sam_small";
				else if (combo == 4)
					imageUp = "mb_lucphebon_small";
				else if (combo == 6)
					imageUp = "mb_ba_sanh_small";
				else if (combo == 5)
					imageUp = "mb_ba_thung_small";
				else if (combo == 7)
					imageUp = "mb_muoihai_do";
				else if (combo == 8)
					imageUp = "mb_muoihai_den";
				else if (combo == 9)
					imageUp = "mb_muoiba_do";
				else if (combo == 10)
					imageUp = "mb_muoiba_den";
				else if (combo == 11)
					imageUp = "mb_mot_xam";
				else if (combo == 12)
					imageUp = "mb_5doithong";

				// 178 / 2 is integer division, 89. The -1 label below passes both time values 5
				// earlier than this one.
				Entity play = ActorFactory.createSprite(engineContext,
						ScreenLayout.BOTTOM_SEAT_X + 36 - 178 / 2, 406,
						imageUp,
						1, ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time, time_start, time, false, seat);
				Tweens.scale(play, 8, -7, time, 0.5f,
						Easing.EaseOutCubic);
				play.activate();
			} else if (combo == -1) {
				// The same as the combo label but with a fixed image, and both time values shifted
				// 5 earlier.
				Entity play = ActorFactory.createSprite(engineContext,
						ScreenLayout.BOTTOM_SEAT_X + 36 - 178 / 2, 406,
						"mb_binh_lung",
						1, ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time - 5, time_start - 5, time, false, seat);
				Tweens.scale(play, 8, -7, time, 0.5f,
						Easing.EaseOutCubic);
				play.activate();
			}
		} else if (localSlot == 1) {
			if (combo > 0) {
				String imageUp = "";
				if (combo == 2)
					imageUp = "mb_sanh_rong_small";
				else if (combo == 1)
					imageUp = "mb_rongcuon_small";
				else if (combo == 3)
					imageUp = "mb_1_sam_small";
				else if (combo == 4)
					imageUp = "mb_lucphebon_small";
				else if (combo == 6)
					imageUp = "mb_ba_sanh_small";
				else if (combo == 5)
					imageUp = "mb_ba_thung_small";
				else if (combo == 7)
					imageUp = "mb_muoihai_do";
				else if (combo == 8)
					imageUp = "mb_muoihai_den";
				else if (combo == 9)
					imageUp = "mb_muoiba_do";
				else if (combo == 10)
					imageUp = "mb_muoiba_den";
				else if (combo == 11)
					imageUp = "mb_mot_xam";
				else if (combo == 12)
					imageUp = "mb_5doithong";
				Entity play = ActorFactory.createSprite(engineContext, 739 - 178 / 2,
						216, imageUp, 1,
						ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time, time_start, time, false, seat);
				Tweens.scale(play, 8, -7, time, 0.5f,
						Easing.EaseOutCubic);
				play.activate();
			} else if (combo == -1) {
				Entity play = ActorFactory.createSprite(engineContext, 739 - 178 / 2,
						216, "mb_binh_lung", 1,
						ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time - 5, time_start - 5, time, false, seat);
				Tweens.scale(play, 8, -7, time, 0.5f,
						Easing.EaseOutCubic);
				play.activate();
			}

		} else if (localSlot == 2) {
			if (combo > 0) {
				String imageUp = "";
				if (combo == 2)
					imageUp = "mb_sanh_rong_small";
				else if (combo == 1)
					imageUp = "mb_rongcuon_small";
				else if (combo == 3)
					imageUp = "mb_1_sam_small";
				else if (combo == 4)
					imageUp = "mb_lucphebon_small";
				else if (combo == 6)
					imageUp = "mb_ba_sanh_small";
				else if (combo == 5)
					imageUp = "mb_ba_thung_small";
				else if (combo == 7)
					imageUp = "mb_muoihai_do";
				else if (combo == 8)
					imageUp = "mb_muoihai_den";
				else if (combo == 9)
					imageUp = "mb_muoiba_do";
				else if (combo == 10)
					imageUp = "mb_muoiba_den";
				else if (combo == 11)
					imageUp = "mb_mot_xam";
				else if (combo == 12)
					imageUp = "mb_5doithong";
				Entity play = ActorFactory.createSprite(engineContext,
						ScreenLayout.TOP_SEAT_X + 36 - 178 / 2, 21,
						imageUp,
						1, ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time, time_start, time, false, seat);
				Tweens.scale(play, 8, -7, time, 0.5f,
						Easing.EaseOutCubic);
				play.activate();
			} else if (combo == -1) {
				Entity play = ActorFactory.createSprite(engineContext,
						ScreenLayout.TOP_SEAT_X + 36 - 178 / 2, 21,
						"mb_binh_lung",
						1, ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time - 5, time_start - 5, time, false, seat);
				Tweens.scale(play, 8, -7, time, 0.5f,
						Easing.EaseOutCubic);
				play.activate();
			}
		} else if (localSlot == 3) {
			if (combo > 0) {
				String imageUp = "";
				if (combo == 2)
					imageUp = "mb_sanh_rong_small";
				else if (combo == 1)
					imageUp = "mb_rongcuon_small";
				else if (combo == 3)
					imageUp = "mb_1_sam_small";
				else if (combo == 4)
					imageUp = "mb_lucphebon_small";
				else if (combo == 6)
					imageUp = "mb_ba_sanh_small";
				else if (combo == 5)
					imageUp = "mb_ba_thung_small";
				else if (combo == 7)
					imageUp = "mb_muoihai_do";
				else if (combo == 8)
					imageUp = "mb_muoihai_den";
				else if (combo == 9)
					imageUp = "mb_muoiba_do";
				else if (combo == 10)
					imageUp = "mb_muoiba_den";
				else if (combo == 11)
					imageUp = "mb_mot_xam";
				else if (combo == 12)
					imageUp = "mb_5doithong";
				Entity play = ActorFactory.createSprite(engineContext,
						61 - 178 / 2,
						216, imageUp, 1,
						ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time, time_start, time, false, seat);
				Tweens.scale(play, 8, -7, time, 0.5f,
						Easing.EaseOutCubic);
				play.activate();
			} else if (combo == -1) {
				Entity play = ActorFactory.createSprite(engineContext,
						61 - 178 / 2,
						216, "mb_binh_lung", 1,
						ActorMode.NORMAL, Layer.ACTOR_1, time_start
								- time - 5, time_start - 5, time, false, seat);
				Tweens.scale(play, 8, -7, time, 0.5f,
						Easing.EaseOutCubic);
				play.activate();
			}
		}
	}

	// arrange new card, layer is layer of list card in hand
	private void arrangeMatchedCards(List<Integer> matchedCards, int originSeat, int layer) {
		// Moved cards start from y 380 and the x saved for their hand index.
		int y_default = 380;
		int count_card = 0;
		// gat bai len
		for (int i = 0; i < arrangedCards.size(); i++) {
			for (int j = 0; j < matchedCards.size(); j++) {
				// The output order follows arrangedCards, not matchedCards, so count_card spaces
				// the cards in hand order.
				if (arrangedCards.get(i) == matchedCards.get(j)) {
					// huy bai tren bay,tao bai khac trong mang de tween
					Entity card = ActorFactory.createCard(engineContext,
							cardXPositions[i],
							y_default, arrangedCards.get(i),
							false, layer, 0f, 0.7f,
							CardAnimation.BAI_NGUOI_CHOI,
							0);
					card.activate();
					// Scales from 0.7 by about -0.1, ending near 0.6.
					Tweens.scale(card, 0.7f, -0.099999964f, 0f, 0.3f,
							Easing.EaseOutCubic);
					PositionComponent cardPos = card
							.getComponent(PositionComponent.class);
					// The targets are absolute; the move takes target minus current position. Seat
					// 2 lines up at x 340 + 30*n, y 230. Other seats line up at x 310 + 30*n, y
					// 300 - 35*seat; seat 1's third card (n = 2) goes to 370, 265.
					if (originSeat == 2) {
						Tweens.move(card, cardPos.x, cardPos.y,
								340 + 30 * count_card - cardPos.x, 220
										- cardPos.y + 10,
								0, 0, 0.3f, 0.3f,
								Easing.EaseOutCubic,
								Easing.EaseOutCubic);
					} else {
						Tweens.move(card, cardPos.x, cardPos.y,
								310 + 30 * count_card - cardPos.x, 290
										- (originSeat) * 35 - cardPos.y + 10,
								0, 0, 0.3f, 0.3f,
								Easing.EaseOutCubic,
								Easing.EaseOutCubic);
					}
					// Keyed by card value, so a later entry for the same card replaces the earlier
					// one.
					cardActors.put(arrangedCards.get(i), card);
					// Clearing the slot keeps the hand index aligned with cardXPositions and makes
					// a second match for the same index skip the destroy.
					if (handCards[i] != null) {
						handCards[i].destroy();
						handCards[i] = null;
					}
					count_card++;
				}
			}
		}
	}

	// order cards suit by suit, the suit with most cards first
	// suite - cards divided by suite of cards
	private List<Integer> orderCardsByLargestSuit(List<Integer> selectedCards) {
		// Empties selectedCards as it goes; the caller's list is changed. Suit is card / 13 (0 to
		// 3). Within a suit, the input order is kept.
		List<Integer> result = new ArrayList<>();
		int cards[];
		int cards_local[];
		int cards_bich[];
		int cards_tep[];
		int a;
		// Each pass recounts the remaining cards and moves out one whole suit. For example, suit
		// counts 0:3, 1:5, 2:1, 3:4 come out as suit 1, 3, 0, 2.
		while (selectedCards.size() != 0) {
			int rich = 0;
			int pub = 0;
			int fieldRich = 0;
			int fieldPub = 0;
			for (int i = 0; i < selectedCards.size(); i++) {
				switch (selectedCards.get(i) / 13) {
					case 0:
						pub++;
						break;
					case 1:
						rich++;
						break;
					case 2:
						fieldPub++;
						break;
					case 3:
						fieldRich++;
						break;
				}
			}
			cards = new int[rich];
			cards_local = new int[pub];
			cards_bich = new int[fieldRich];
			cards_tep = new int[fieldPub];
			int richIndex = 0;
			int pubIndex = 0;
			int fieldRichIndex = 0;
			int fieldPubIndex = 0;
			for (int i = 0; i < selectedCards.size(); i++) {
				switch (selectedCards.get(i) / 13) {
					case 0:
						cards_local[pubIndex] = selectedCards.get(i);
						pubIndex++;
						break;
					case 1:
						cards[richIndex] = selectedCards.get(i);
						richIndex++;
						break;
					case 2:
						cards_tep[fieldPubIndex] = selectedCards
								.get(i);
						fieldPubIndex++;
						break;
					case 3:
						cards_bich[fieldRichIndex] = selectedCards
								.get(i);
						fieldRichIndex++;
						break;
				}
			}
			a = Math
					.max(Math.max(pub, rich),
							Math.max(fieldRich, fieldPub));
			// On a tied count the order is suit 0, then 1, then 3, then 2.
			if (a == pub) {
				for (int i = 0; i < cards_local.length; i++) {
					result.add(cards_local[i]);
					for (int j = 0; j < selectedCards.size(); j++) {
						if (cards_local[i] == selectedCards.get(j))
							selectedCards.remove(j);
					}
				}
			} else {
				if (a == rich) {

					for (int i = 0; i < cards.length; i++) {
						result.add(cards[i]);
						for (int j = 0; j < selectedCards.size(); j++) {
							if (cards[i] == selectedCards.get(j))
								selectedCards.remove(j);
						}
					}
				} else {
					if (a == fieldRich) {
						for (int i = 0; i < cards_bich.length; i++) {
							result.add(cards_bich[i]);
							for (int j = 0; j < selectedCards.size(); j++) {
								if (cards_bich[i] == selectedCards.get(j))
									selectedCards.remove(j);
							}
						}
					} else {
						for (int i = 0; i < cards_tep.length; i++) {
							result.add(cards_tep[i]);
							for (int j = 0; j < selectedCards.size(); j++) {
								if (cards_tep[i] == selectedCards.get(j))
									selectedCards.remove(j);
							}
						}
					}
				}
			}
		}
		return result;
	}

	// card position in hand when joined game
	private void positionCard(int originSeat) {
		// Same seat rotation as in showComboLabel; only the bottom slot gets moved.
		int localSeat = originSeat;
		if (mySeat >= 0) // neu la nguoi choi
			localSeat = (originSeat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			localSeat = (originSeat - otherSeat + 4) % 4;
		if (seats[originSeat] != null) {
			PositionComponent seatPos = seats[originSeat]
					.getComponent(PositionComponent.class);
			if (localSeat == 0) {
				// The own seat and a watched seat use different bottom x positions, both at y 385.
				if (mySeat == originSeat)
					Tweens
							.move(seats[originSeat], seatPos.x, seatPos.y,
									ScreenLayout.BOTTOM_SEAT_X - seatPos.x, 385 - seatPos.y, 0f, 0f, 0.5f, 0.5f,
									Easing.EaseOutCubic,
									Easing.EaseOutCubic);
				else
					Tweens
							.move(seats[originSeat], seatPos.x, seatPos.y,
									ScreenLayout.sideSeatX - seatPos.x, 385 - seatPos.y, 0f, 0f, 0.5f, 0.5f,
									Easing.EaseOutCubic,
									Easing.EaseOutCubic);
			}
		}
	}

	// get 5 cards biggest - cards is current cards in hand
	private int[] pickBestFiveCards(int[] cards) {
		// xep bai theo chat
		Combinations combiner = new Combinations();
		// Cards are split by suit (card / 13). Only a suit with at least 5 cards can supply the
		// result.
		int pub = 0;
		int rich = 0;
		int fieldPub = 0;
		int fieldRich = 0;
		for (int i = 0; i < cards.length; i++) {
			switch (cards[i] / 13) {
				case 0:
					pub++;
					break;
				case 1:
					rich++;
					break;
				case 2:
					fieldPub++;
					break;
				case 3:
					fieldRich++;
					break;
			}
		}
		int[] cards_rich = new int[rich];
		int[] cards_pub = new int[pub];
		int[] cards_fieldRich = new int[fieldRich];
		int[] cards_fieldPub = new int[fieldPub];
		int richIndex = 0;
		int pubIndex = 0;
		int fieldRichIndex = 0;
		int fieldPubIndex = 0;
		for (int i = 0; i < cards.length; i++) {
			switch (cards[i] / 13) {
				case 0:
					cards_pub[pubIndex] = cards[i];
					pubIndex++;
					break;
				case 1:
					cards_rich[richIndex] = cards[i];
					richIndex++;
					break;
				case 2:
					cards_fieldPub[fieldPubIndex] = cards[i];
					fieldPubIndex++;
					break;
				case 3:
					cards_fieldRich[fieldRichIndex] = cards[i];
					fieldRichIndex++;
					break;
			}
		}
		// tinh toan gia tri combo cho cac chat
		int[] rich_combo = new int[5];
		int[] pub_combo = new int[5];
		int[] fieldPub_combo = new int[5];
		int[] fieldRich_combo = new int[5];
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;

		// The score letters do not follow the suit order: d is rich, a is pub, c is fieldPub and b
		// is fieldRich.
		if (rich >= 5) {
			rich_combo = combiner.select(5, rich, cards_rich);
			d = HandEvaluator.evaluate(rich_combo)[0];
		}
		if (pub >= 5) {
			pub_combo = combiner.select(5, pub, cards_pub);
			a = HandEvaluator.evaluate(pub_combo)[0];
		}
		if (fieldPub >= 5) {
			fieldPub_combo = combiner.select(5, fieldPub, cards_fieldPub);
			c = HandEvaluator.evaluate(fieldPub_combo)[0];
		}
		if (fieldRich >= 5) {
			fieldRich_combo = combiner.select(5, fieldRich, cards_fieldRich);
			b = HandEvaluator.evaluate(fieldRich_combo)[0];
		}
		int[] arr = new int[4];

		// Suits with fewer than 5 cards score 0, so they can never win over a scored suit.
		int max = Math.max(Math.max(d, a), Math.max(b, c));

		for (int i = 0; i < arr.length; i++) {
			// Returns null when no suit has 5 cards or the best score is not above 0.
			if (max <= 0) { // khong co combo nao lon
				return null;
			}
			// On an equal score the order is rich, pub, fieldPub, fieldRich. The result is the
			// array from combiner.select itself.
			if (max == d) {
				return rich_combo;
			} else if (max == a) {
				return pub_combo;
			} else if (max == c) {
				return fieldPub_combo;
			} else if (max == b) {
				return fieldRich_combo;
			}
		}
		return null;
	}

	// move cards to seat
	private void moveCardToSeat(int seat) {
		// Despite the name, this holds the screen slot after rotation, as in showComboLabel.
		int originSeat = seat;
		if (mySeat >= 0)
			originSeat = (seat - mySeat + 4) % 4;
		else if (otherSeat >= 0)
			originSeat = (seat - otherSeat + 4) % 4;
		PositionComponent seatPos2 = seats[seat]
				.getComponent(PositionComponent.class);
		// Slots 1 to 3 move to fixed absolute targets in 0.5s; the delta passed is target minus
		// current.
		if (originSeat == 1) {
			Tweens.move(seats[seat], seatPos2.x, seatPos2.y, 703.0f - seatPos2.x,
					195.0f - seatPos2.y,
					0, 0, 0.5f, 0.5f,
					Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		} else if (originSeat == 2) {
			Tweens.move(seats[seat], seatPos2.x, seatPos2.y,
					ScreenLayout.TOP_SEAT_X - seatPos2.x, 0 - seatPos2.y, 0, 0, 0.5f, 0.5f,
					Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		} else if (originSeat == 3) {
			Tweens.move(seats[seat], seatPos2.x, seatPos2.y, 25f - seatPos2.x,
					195.0f - seatPos2.y,
					0, 0, 0.5f, 0.5f,
					Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		} else if (originSeat == 0) {
			// Slot 0 is the own seat only when seat == mySeat. That seat is shifted by a fixed 55
			// on y from where it stands, over 0.1s, rather than sent to an absolute target.
			if (mySeat == seat) {
				Tweens.move(seats[seat], seatPos2.x, seatPos2.y,
						0f, 55f, 0, 0, 0.1f, 0.1f,
						Easing.EaseOutCubic,
						Easing.EaseOutCubic);
			} else if (mySeat < 0) {
				// With no own seat, the bottom seat goes to the player bottom x at y 385.
				Tweens.move(seats[seat], seatPos2.x, seatPos2.y,
						ScreenLayout.BOTTOM_SEAT_X - seatPos2.x, 385 - seatPos2.y,
						0, 0, 0.5f, 0.5f,
						Easing.EaseOutCubic,
						Easing.EaseOutCubic);
			}
		}
	}

	// send card to hand when cancel
	private void returnCardsToHand(List<Integer> selectedCards) {
		// Matches by card value against the hand's list. The entity at the same index in
		// cardEntities is the one moved.
		List<Integer> cards = chipsActor.getCards();
		for (int i = 0; i < selectedCards.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				if (selectedCards.get(i) == cards.get(j)) {
					Entity card = chipsActor.cardEntities.get(j);
					if (card != null) {
						PositionComponent cardPos = card
								.getComponent(PositionComponent.class);
						// The i-th selected card goes to slot i, so the slot follows the order of
						// selectedCards, not the card's old place in the hand.
						Tweens.move(card, cardPos.x, cardPos.y,
								chipsActor.slotX[i] - cardPos.x,
								chipsActor.slotY[i] - cardPos.y, 0, 0, 0.08f, 0.08f,
								Easing.Linear, Easing.Linear);
					}
				}
			}
		}
		// Runs right after the 0.08s tweens are started, not after they end.
		chipsActor.arrange();
	}

}
