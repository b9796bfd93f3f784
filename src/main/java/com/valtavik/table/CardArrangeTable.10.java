package com.valtavik.table;

import com.valtavik.cards.binh.logic.ArrangedHand;
import com.valtavik.cards.binh.logic.HandEvaluator;
import com.valtavik.cards.binh.logic.HandRank;
import com.valtavik.cards.binh.logic.SpecialHandArranger;
import com.valtavik.core.ActorFactory;
import com.melsaro.ui.seat.HandSource;
import com.valtavik.client.game.component.CardAnimation;
import com.valtavik.client.config.DisplayConfig;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.core.CardFactory;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.Tweens;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Table screen for the 13-card arranging game: seats players around the table by position relative
 * to the local player, lays out and rearranges the local hand, and sends seat and show-card
 * requests.
 */
public class CardArrangeTable extends LobbyScreen {
	Button seat1Button;
	Button seat2Button;
	Button hitButton;
	Button bottomButton;
	protected HandSource chipsActor;

	private Entity[] seats;
	private Entity[] branchViews = new Entity[4];
	private Entity[] cardSlots;
	private int[][] cardSlotCounts;

	private float[] cardXPositions = new float[13];
	private float[] bankerX = new float[13];
	private float[] bankerY = new float[13];
	private Entity[] handCards = new Entity[13];

	private Entity[] bankerHand = new Entity[13];
	private List<Integer> arrangedCards = new ArrayList<Integer>();
	private Image background;
	int mySeat;
	int activeSeat2;
	int otherSeat;

	private int betStateA;
	private int betStateB;
	private int betStateC;
	private int baseY;
	private int betStateE;
	private int betStateF;
	private int betStateG;
	private int betStateH;
	private int betStateI;
	private int betStateJ;
	private int betStateK;
	private int betStateL;
	private int betStateM;
	private int betStateN;
	private int betStateO;
	private int betStateP;
	private int betStateQ;
	private Label winLabel;
	private Label handLabel0;
	private Label handLabel3;
	private Label handLabel2;
	private TextureRegion backgroundRegion;

	private HandEvaluator cardSorter;

	Comparator<Integer> cardComparator;
	Comparator<Integer> sortComparator;

	private void moveCardGroup(int seat) {
		// seat position relative to the local player: 0 bottom, 1 right, 2 top, 3 left
		int adjustedSeat = seat;
		if (mySeat >= 0) {
			adjustedSeat = (seat - mySeat + 4) % 4;
		} else if (otherSeat >= 0) {
			adjustedSeat = (seat - otherSeat + 4) % 4;
		}
		PositionComponent posComp = seats[seat].getComponent(PositionComponent.class);
		if (adjustedSeat == 0) {
			if (mySeat == seat) {
				// moveBy takes deltas, so target minus current position makes the seat end at an
				// absolute spot whatever its start. The local player's own seat goes to a
				// different bottom spot than another player shown at the bottom.
				Tweens.move(seats[seat], posComp.x, posComp.y,
						10 - posComp.x, ScreenLayout.bottomY - posComp.y, 0.0F,
						0.0F, 0.5F, 0.5F, Easing.EaseOutCubic,
						Easing.EaseOutCubic);
			} else
				Tweens.move(seats[seat], posComp.x, posComp.y,
						430.0F - posComp.x, 385.0F	- posComp.y,
						0.0F, 0.0F, 0.5F, 0.5F, Easing.EaseOutCubic,Easing.EaseOutCubic);
		} else if (adjustedSeat == 1) {
			Tweens.move(seats[seat], posComp.x, posComp.y, ScreenLayout.RIGHT_SEAT_X
					- posComp.x, 195 - posComp.y, 0.0F, 0.0F, 0.5F, 0.5F,
					Easing.EaseOutCubic, Easing.EaseOutCubic);
		} else if (adjustedSeat == 2) {
			Tweens.move(seats[seat], posComp.x, posComp.y, 430.0F - posComp.x, 0
					- posComp.y, 0.0F, 0.0F, 0.5F, 0.5F, Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		} else if (adjustedSeat == 3) {
			Tweens.move(seats[seat], posComp.x, posComp.y, 10 - posComp.x, 195
					- posComp.y, 0.0F, 0.0F, 0.5F, 0.5F, Easing.EaseOutCubic,
					Easing.EaseOutCubic);
		}
	}

	private void updateSeatButtons(int seatIndex) {
		int displaySeat = seatIndex;
		if (mySeat >= 0) {
			displaySeat = (seatIndex - mySeat + 4) % 4;
		} else if (otherSeat >= 0) {
			displaySeat = (seatIndex - otherSeat + 4) % 4;
		}
		// The animation group to clear is chosen by the absolute seatIndex, while seats use
		// seatIndex and branchViews, cardSlots and labels use displaySeat. Any seatIndex other
		// than 0, 1 or 2 clears "animation_9h".
		if (seatIndex == 0) {
			EntityGroup group = this.engineContext
					.getManager(EntityGroup.class);
			for (Iterator iterator = group.getEntities("animation_6h").iterator(); iterator.hasNext();) {
				Entity e = (Entity) iterator.next();
				e.deleteFromWorld();
			}
		} else if (seatIndex == 1) {
			EntityGroup group = this.engineContext
					.getManager(EntityGroup.class);
			for (Iterator iterator = group.getEntities("animation_3h").iterator(); iterator.hasNext();) {
				Entity e = (Entity) iterator.next();
				e.deleteFromWorld();
			}
		} else if (seatIndex == 2) {
			EntityGroup group = this.engineContext
					.getManager(EntityGroup.class);
			for (Iterator iterator = group.getEntities("animation_12h").iterator(); iterator.hasNext();) {
				Entity e = (Entity) iterator.next();
				e.deleteFromWorld();
			}
		} else {
			EntityGroup group = this.engineContext
					.getManager(EntityGroup.class);
			for (Iterator iterator = group.getEntities("animation_9h").iterator(); iterator.hasNext();) {
				Entity e = (Entity) iterator.next();
				e.deleteFromWorld();
			}
		}
		if (seats[seatIndex] != null) {
			seats[seatIndex].deleteFromWorld();
			seats[seatIndex] = null;
		}
		if (branchViews[displaySeat] != null) {
			branchViews[displaySeat].deleteFromWorld();
			branchViews[displaySeat] = null;
		}
		// An empty-chair marker is created only when none exists for that position, so repeated
		// calls never stack duplicates. The sit-down button is shown only while the local player
		// holds no seat and activeSeat2 is negative.
		if ((displaySeat == 0) && (cardSlots[0] == null)) {
			cardSlots[0] = CardFactory.createSprite(engineContext, 370.0F, 400.0F,
					"ghe", ActorGroup.ACTORS_1, 0.0F);
			cardSlots[0].addToWorld();
			if ((mySeat < 0) && (activeSeat2 < 0)) {
				bottomButton.setVisible(true);
			}
		} else if ((displaySeat == 1) && (cardSlots[1] == null)) {
			cardSlots[1] = CardFactory.createSprite(engineContext, 700.0F,
					215.0F, "ghe", ActorGroup.ACTORS_1, -90.0F);
			cardSlots[1].addToWorld();
			if ((mySeat < 0) && (activeSeat2 < 0)) {
				seat1Button.setVisible(true);
			}
		} else if ((displaySeat == 2) && (cardSlots[2] == null)) {
			cardSlots[2] = CardFactory.createSprite(engineContext, 370.0F, 8.0F,
					"ghe", ActorGroup.ACTORS_1, 180.0F);
			cardSlots[2].addToWorld();
			if ((mySeat < 0) && (activeSeat2 < 0)) {
				seat2Button.setVisible(true);
			}
		} else if ((displaySeat == 3) && (cardSlots[3] == null)) {
			cardSlots[3] = CardFactory.createSprite(engineContext, 28.0F, 215.0F,
					"ghe", ActorGroup.ACTORS_1, 90.0F);
			cardSlots[3].addToWorld();
			if ((mySeat < 0) && (activeSeat2 < 0)) {
				hitButton.setVisible(true);
			}
		}
		if (displaySeat == 0) {
			this.winLabel.setVisible(false);
		} else if (displaySeat == 1) {
			this.handLabel0.setVisible(false);
		} else if (displaySeat == 2) {
			this.handLabel3.setVisible(false);
		} else if (displaySeat == 3) {
			this.handLabel2.setVisible(false);
		}
	}

	final void sendShowCards(int bao) {
		// The list is read as three groups by index: 0-4, 5-9 and 10-12. With bao 1 it must hold
		// at least 13 cards, or get throws IndexOutOfBoundsException.
		List cards = chipsActor.getCards();
		if (bao == 1) {
			List<Integer> hand1 = new ArrayList<Integer>();
			List<Integer> hand2 = new ArrayList<Integer>();
			List<Integer> hand3 = new ArrayList<Integer>();
			for (int i = 0; i < 5; i++)
				hand1.add((Integer) cards.get(i));
			for (int i = 5; i < 10; i++)
				hand2.add((Integer) cards.get(i));
			for (int i = 10; i < 13; i++)
				hand3.add((Integer) cards.get(i));
			// The groups are passed smallest first: the 3-card group, then 5-9, then 0-4. Only
			// results 5 and 6 change the cards; any other value sends them as they are.
			int special = evaluateHand(hand3, hand2, hand1);
			if (special == 5) {
				Collections.sort(cards, this.cardComparator);
				int[] cardValues = new int[cards.size()];
				for (int i = 0; i < cardValues.length; i++)
					cardValues[i] = ((Integer) cards.get(i)).intValue();
				cards.clear();
				// cards now refers to the list returned by sortCardsIntoGroups, not the one from
				// chipsActor.
				cards = sortCardsIntoGroups(cardValues);
			} else if (special == 6) {
				int[] resultOrder = new int[13];
				int[] resultHand3 = new int[3];
				int[] resultHand2 = new int[5];
				int[] resultHand1 = new int[5];
				hand1.clear();
				hand2.clear();
				hand3.clear();
				for (int i = 0; i < 5; i++)
					hand1.add((Integer) cards.get(i));
				for (int i = 5; i < 10; i++)
					hand2.add((Integer) cards.get(i));
				for (int i = 10; i < 13; i++)
					hand3.add((Integer) cards.get(i));
				for (int i = 0; i < 5; i++) {
					if (i < 3)
						resultHand3[i] = ((Integer) hand3.get(i)).intValue();
					resultHand2[i] = ((Integer) hand2.get(i)).intValue();
					resultHand1[i] = ((Integer) hand1.get(i)).intValue();
				}
				// Packed 3-5-5 with the 3-card group first, the layout SpecialHandArranger.arrange
				// is given here.
				for (int i = 0; i < 13; i++) {
					if (i < 3)
						resultOrder[i] = resultHand3[i];
					else if (i < 8)
						resultOrder[i] = resultHand2[(i - 3)];
					else {
						resultOrder[i] = resultHand1[(i - 8)];
					}
				}
				ArrangedHand handRes = SpecialHandArranger.arrange(resultOrder);
				// A null result leaves cards in their original order.
				if (handRes != null) {
					hand1.clear();
					hand2.clear();
					hand3.clear();
					ArrayList<Integer> result3 = handRes.getFirst();
					ArrayList<Integer> result2 = handRes.getSecond();
					ArrayList<Integer> result1 = handRes.getThird();
					cards.clear();
					cards.addAll(result3);
					cards.addAll(result2);
					cards.addAll(result1);
				}
			}
		}
		List<Integer> displayCards = reverseList(cards);
		// Nothing is sent unless there are exactly 13 cards. The first 3 entries from reverseList
		// go out as branch1, the next 5 as branch2 and the last 5 as branch3.
		if (displayCards.size() == 13) {
			List<Integer> hand1 = new ArrayList<Integer>();
			List<Integer> hand2 = new ArrayList<Integer>();
			List<Integer> hand3 = new ArrayList<Integer>();
			for (int i = 0; i < 3; i++)
				hand1.add(displayCards.get(i));
			for (int i = 3; i < 8; i++)
				hand2.add(displayCards.get(i));
			for (int i = 8; i < 13; i++)
				hand3.add(displayCards.get(i));
			ISFSObject sendData = new SFSObject();
			sendData.putInt("seat", mySeat);
			sendData.putIntArray("branch1", hand1);
			sendData.putIntArray("branch2", hand2);
			sendData.putIntArray("branch3", hand3);
			sendData.putInt("is_bao", bao);
			socketClient.sendRequest("game.show_cards", sendData, false);
		}
	}

	final void arrangeCards(int special) {
		List cards = chipsActor.getCards();

		// Any size other than 13 leaves the current display untouched.
		if (cards.size() == 13) {
			arrangedCards.clear();

			int[] hand1 = new int[5];
			int[] hand2 = new int[5];
			int[] hand3 = new int[3];

			for (int i = 0; i < 5; i++)
				hand1[i] = ((Integer) cards.get(i)).intValue();
			for (int i = 5; i < 10; i++)
				hand2[(i - 5)] = ((Integer) cards.get(i)).intValue();
			for (int i = 10; i < 13; i++) {
				hand3[(i - 10)] = ((Integer) cards.get(i)).intValue();
			}
			if (special == 1) {
				List<Integer> list1 = new ArrayList<Integer>();
				List<Integer> list2 = new ArrayList<Integer>();
				List<Integer> list3 = new ArrayList<Integer>();
				for (int i = 0; i < 5; i++)
					list1.add((Integer) cards.get(i));
				for (int i = 5; i < 10; i++)
					list2.add((Integer) cards.get(i));
				for (int i = 10; i < 13; i++)
					list3.add((Integer) cards.get(i));
				int specialWeather = evaluateHand(list3, list2, list1);
				if (specialWeather == 5) {
					// cardComparator and sortComparator must be assigned before this runs.
					Collections.sort(cards, this.cardComparator);
					int[] cardArray = new int[cards.size()];
					for (int i = 0; i < cardArray.length; i++)
						cardArray[i] = ((Integer) cards.get(i)).intValue();
					arrangedCards.clear();

					arrangedCards = sortCardsIntoGroups(cardArray);
				} else if (specialWeather == 6) {
					int[] finalCards = new int[13];
					int[] resHand3 = new int[3];
					int[] resHand2 = new int[5];
					int[] resHand1 = new int[5];
					list1.clear();
					list2.clear();
					list3.clear();
					for (int i = 0; i < 5; i++)
						list1.add((Integer) cards.get(i));
					for (int i = 5; i < 10; i++)
						list2.add((Integer) cards.get(i));
					for (int i = 10; i < 13; i++)
						list3.add((Integer) cards.get(i));
					for (int i = 0; i < 5; i++) {
						if (i < 3)
							resHand3[i] = ((Integer) list3.get(i)).intValue();
						resHand2[i] = ((Integer) list2.get(i)).intValue();
						resHand1[i] = ((Integer) list1.get(i)).intValue();
					}
					for (int i = 0; i < 13; i++) {
						if (i < 3)
							finalCards[i] = resHand3[i];
						else if (i < 8)
							finalCards[i] = resHand2[(i - 3)];
						else {
							finalCards[i] = resHand1[(i - 8)];
						}
					}
					ArrangedHand handResult = SpecialHandArranger.arrange(finalCards);
					if (handResult != null) {
						list1.clear();
						list2.clear();
						list3.clear();
						ArrayList<Integer> resultHand1 = handResult.getFirst();
						ArrayList<Integer> resultHand2 = handResult.getSecond();
						ArrayList<Integer> resultHand3 = handResult.getThird();
						arrangedCards.clear();
						arrangedCards.addAll(resultHand1);
						arrangedCards.addAll(resultHand2);
						arrangedCards.addAll(resultHand3);
					}
				} else {
					// A special result other than 5 or 6 keeps the cards in the order they were
					// dealt.
					arrangedCards.clear();
					arrangedCards.addAll(cards);
				}
			} else {
				HandRank analyzed1 = analyzeHand(hand1);
				HandRank analyzed2 = analyzeHand(hand2);
				// order holds indexes into the 5-card group, so sorted1[i] = hand1[order[i]] puts
				// the group into the evaluator's order.
				int[] bestArrangement1 = analyzed1.order;
				int[] bestArrangement2 = analyzed2.order;
				int[] sorted1 = new int[5];
				int[] sorted2 = new int[5];
				if (bestArrangement1.length == 5)
					for (int i = 0; i < 5; i++) {
						sorted1[i] = hand1[bestArrangement1[i]];
					}
				if (bestArrangement2.length == 5) {
					for (int i = 0; i < 5; i++)
						sorted2[i] = hand2[bestArrangement2[i]];
				}
				for (int i = 0; i < 5; i++) {
					arrangedCards.add(Integer.valueOf(sorted1[i]));
				}
				for (int i = 0; i < 5; i++) {
					arrangedCards.add(Integer.valueOf(sorted2[i]));
				}
				List<Integer> hand3aList = new ArrayList<Integer>(Arrays.asList(new Integer[] {
						Integer.valueOf(hand3[0]),
						Integer.valueOf(hand3[1]),
						Integer.valueOf(hand3[2]) }));

				// The 3-card group is only sorted, not evaluated.
				Collections.sort(hand3aList, this.sortComparator);
				hand3[0] = ((Integer) hand3aList.get(0)).intValue();
				hand3[1] = ((Integer) hand3aList.get(1)).intValue();
				hand3[2] = ((Integer) hand3aList.get(2)).intValue();
				for (int i = 0; i < hand3.length; i++) {
					arrangedCards.add(Integer.valueOf(hand3[i]));
				}
			}
			// All old hand and banker-row entities are removed before redrawing, so a
			// rearrangement never leaves stale cards on screen.
			for (int i = 0; i < 13; i++) {
				if (this.bankerHand[i] != null) {
					this.bankerHand[i].deleteFromWorld();
					this.bankerHand[i] = null;
				}
				if (this.handCards[i] != null) {
					this.handCards[i].deleteFromWorld();
					this.handCards[i] = null;
				}
			}

			// handCards has 13 slots, so arrangedCards must not exceed 13 entries.
			for (int i = 0; i < this.arrangedCards.size(); i++) {
				this.handCards[i] = ActorFactory.createCard(this.engineContext, this.cardXPositions[i], 380.0F, ((Integer) this.arrangedCards.get(i)).intValue(), false, -1.0F, 0.0F, 0.7F, CardAnimation.BAI_NGUOI_CHOI, 0);
				this.handCards[i].addToWorld();
			}
		}
	}

	final void sendChooseSeat(int seat) {
		ISFSObject sData = new SFSObject();
		sData.putInt("seat", seat);
		socketClient.sendRequest("game.choose_seat", sData, false);
	}

	/**
	 * Maps a hand-type code to its label. Codes not listed, including 10 to 13, give an empty
	 * string.
	 */
	private String getHandName(int type) {
		String handName = "";
		switch (type) {
		case -1:
			handName = " Binh l\u1ee7ng ";
			break;
		case 0:
			handName = " M\u1eadu th\u1ea7u ";
			break;
		case 1:
			handName = " \u0110\u00f4i ";
			break;
		case 2:
			handName = " Th\u00fa ";
			break;
		case 3:
			handName = " X\u00e1m chi ";
			break;
		case 4:
			handName = " S\u1ea3nh ";
			break;
		case 5:
			handName = " Th\u00f9ng ";
			break;
		case 6:
			handName = " C\u00f9 l\u0169 ";
			break;
		case 7:
			handName = " T\u1ee9 qu\u00fd ";
			break;
		case 8:
			handName = " Th\u00f9ng ph\u00e1 s\u1ea3nh ";
			break;
		case 9:
			handName = " Th\u00f9ng ph\u00e1 s\u1ea3nh l\u1edbn ";
			break;
		case 14:
			handName = " S\u1ea3nh h\u1ea1 ";
			break;
		case 15:
			handName = " S\u1ea3nh th\u01b0\u1ee3ng ";
		}

		return handName;
	}

	/**
	 * Code 0 and any code outside 1..12 give an empty string.
	 */
	private String getSpecialHandText(int specialWeatherType) {
		String text = "";
		switch (specialWeatherType) {
		case 1:
			text = " M\u1eadu binh r\u1ed3ng cu\u1ed1n x 78 ";
			break;
		case 2:
			text = " M\u1eadu binh s\u1ea3nh r\u1ed3ng x 39 ";
			break;
		case 3:
			text = " M\u1eadu binh 5 \u0111\u00f4i 1 x\u00e1m x 8 ";
			break;
		case 4:
			text = " M\u1eadu binh l\u1ee5c ph\u00e9 b\u00f4n x 6 ";
			break;
		case 5:
			text = " M\u1eadu binh 3 th\u00f9ng x 6  ";
			break;
		case 6:
			text = " M\u1eadu binh 3 s\u1ea3nh x 6 ";
			break;
		case 7:
			text = " M\u1eadu binh 12 l\u00e1 \u0111\u1ecf x 18 ";
			break;
		case 8:
			text = " M\u1eadu binh 12 l\u00e1 \u0111en x 18 ";
			break;
		case 9:
			text = " M\u1eadu binh 13 l\u00e1 \u0111\u1ecf x 26 ";
			break;
		case 10:
			text = " M\u1eadu binh 13 l\u00e1 \u0111en x 26 ";
			break;
		case 11:
			text = " M\u1eadu binh x\u00e1m c\u00f4 duy nh\u1ea5t x 12 ";
			break;
		case 12:
			text = " M\u1eadu binh 5 \u0111\u00f4i th\u00f4ng x 6 ";
		}

		return text;
	}

	/**
	 * Any code outside 1..13 gives an empty string.
	 */
	private String getMiddleHandText(int specialWeatherType) {
		String text = "";
		switch (specialWeatherType) {
		case 1:
			text = " T\u1ee9 qu\u00fd chi cu\u1ed1i x 4 ";
			break;
		case 2:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh chi cu\u1ed1i x 5 ";
			break;
		case 3:
			text = " C\u00f9 l\u0169 chi gi\u1eefa x 2 ";
			break;
		case 4:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh chi gi\u1eefa x 10 ";
			break;
		case 5:
			text = " T\u1ee9 qu\u00fd chi gi\u1eefa x 8  ";
			break;
		case 6:
			text = " X\u00e1m chi \u0111\u1ea7u x 3 ";
			break;
		case 7:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh th\u01b0\u1ee3ng chi cu\u1ed1i x 10 ";
			break;
		case 8:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh h\u1ea1 chi cu\u1ed1i x 7 ";
			break;
		case 9:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh th\u01b0\u1ee3ng chi gi\u1eefa x 20 ";
			break;
		case 10:
			text = " Th\u00f9ng ph\u00e1 s\u1ea3nh h\u1ea1 chi gi\u1eefa x 14 ";
			break;
		case 11:
			text = " X\u00e1m chi A x 9 ";
			break;
		case 12:
			text = " T\u1ee9 qu\u00fd A chi cu\u1ed1i x 16 ";
			break;
		case 13:
			text = " T\u1ee9 qu\u00fd A chi gi\u1eefa x 32 ";
		}

		return text;
	}

	private void loadLoadingAssets() {
		// x positions of the 13 cards in the player's hand
		cardXPositions[0] = 90.0F;
		cardXPositions[1] = 140.0F;
		cardXPositions[2] = 190.0F;
		cardXPositions[3] = 240.0F;
		cardXPositions[4] = 290.0F;
		cardXPositions[5] = 360.0F;
		cardXPositions[6] = 410.0F;
		cardXPositions[7] = 460.0F;
		cardXPositions[8] = 510.0F;
		cardXPositions[9] = 560.0F;
		cardXPositions[10] = 630.0F;
		cardXPositions[11] = 680.0F;
		cardXPositions[12] = 730.0F;
		// cardSlotCounts must already be allocated with at least 4 rows of 5 entries, or this
		// throws.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++)
				cardSlotCounts[i][j] = 0;
		}
		for (int i = 0; i < 5; i++) {
			// Each step is 86 * 0.9 = 77.4, and 387 = 5 * 77.4, so each 5-card row is centered.
			// With screenWidth 800 the row starts at (800 - 387) / 2 = 206.5 and ends at 516.1.
			// Rows 0-4 and 5-9 share x and differ only in bankerY.
			bankerX[i] = ((DisplayConfig.screenWidth - 387.0F) / 2.0F + i * 86 * 0.9F);
			bankerX[(i + 5)] = bankerX[i];
		}
		for (int i = 0; i < 3; i++) {
			// 232.2 = 3 * 77.4, which centers the 3-card row the same way.
			bankerX[(i + 10)] = ((DisplayConfig.screenWidth - 232.2F) / 2 + i * 86 * 0.9F);
		}
		bankerY[0] = 320.0F;
		bankerY[1] = bankerY[0];
		bankerY[2] = bankerY[0];
		bankerY[3] = bankerY[0];
		bankerY[4] = bankerY[0];
		bankerY[5] = 210.0F;
		bankerY[6] = bankerY[5];
		bankerY[7] = bankerY[5];
		bankerY[8] = bankerY[5];
		bankerY[9] = bankerY[5];
		bankerY[10] = 100.0F;
		bankerY[11] = bankerY[10];
		bankerY[12] = bankerY[11];
		this.betStateA = 230;
		this.betStateB = 500;
		this.betStateE = 400;
		this.betStateC = 710;
		this.baseY = 388;
		this.betStateF = 610;
		this.betStateG = 375;
		this.betStateH = 265;
		this.betStateI = 155;
		this.betStateJ = 610;
		this.betStateK = 185;
		this.betStateL = 400;
		this.betStateM = 280;
		this.betStateP = 170;
		this.betStateQ = 185;
		this.betStateN = 400;
		this.betStateO = 166;

		this.cardSorter = new HandEvaluator();
		// The region is looked up only once. The atlas must already be loaded in the asset
		// manager, since AssetManager.get throws for an asset that is not loaded.
		if (backgroundRegion == null)
			backgroundRegion = gameAssets.getAssetManager().get("data/casino/scene.pack", TextureAtlas.class).findRegion("background");
	}

}
