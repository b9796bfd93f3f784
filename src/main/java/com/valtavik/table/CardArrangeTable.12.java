package com.valtavik.table;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.ui.avatar.ActionLayer;
import com.game.ui.avatar.ExpirySystem;
import com.game.ui.avatar.TimerSystem;
import com.game.ui.avatar.NumberRenderer;
import com.game.ui.avatar.PlayerTimerSystem;
import com.valtavik.cards.binh.logic.SpecialHandArranger;
import com.valtavik.cards.binh.logic.HandRank;
import com.valtavik.cards.binh.logic.HandUtils;
import com.melsaro.ui.seat.CardModule;
import com.melsaro.ui.seat.CardFaceLayer;
import com.melsaro.ui.seat.ControlsActor;
import com.melsaro.ui.seat.HandSource;
import com.game.ui.avatar.AvatarRenderer;
import com.game.ui.avatar.FadeSystem;
import com.valtavik.core.CardFactory;
import com.valtavik.core.CasinoGame;
import com.valtavik.core.ScreenLayout;
import com.valtavik.core.UserSession;
import com.valtavik.client.game.component.ActorGroup;
import com.valtavik.client.game.component.PlayerComponent;
import com.valtavik.client.game.component.PlayerStatus;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.app.core.widget.BigNumbers;
import com.valtavik.client.game.model.LogEntry;
import com.b.a.a.ui.LobbyScreen;
import com.game.ui.avatar.MotionSystem;
import com.game.ui.avatar.BackgroundRenderer;
import com.game.ui.avatar.GameModel;
import com.game.ui.avatar.TweenSystem;
import com.game.ui.avatar.ScaleSystem;
import com.ecs.Entity;
import com.ecs.managers.EntityGroup;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CardArrangeTable extends LobbyScreen {
	private Entity[] cardSlots;
	private Entity[] seats;
	private Vector<LogEntry> logEntries;
	Button bottomButton;
	Button seat1Button;
	Button seat2Button;
	Button hitButton;
	private Label[] seatLabels;
	private Label winLabel;
	private Label handLabel0;
	private Label handLabel3;
	private Label handLabel2;
	private BigNumbers animator;
	private Image background;
	int mySeat;
	int selectedSeat;
	private TextureRegion backgroundRegion;
	protected CardModule cardActor;
	protected CardFaceLayer cardBackActor;
	protected HandSource chipsActor;
	protected ControlsActor controlsActor;
	private BackgroundRenderer sceneActor;
	private AvatarRenderer stateFrameActor;
	private GameModel gameModel;
	private ActionLayer animationActor;
	private NumberRenderer numbersActor;
	private float[] cardXPositions = new float[13];
	private boolean dealerWarned = false;
	/**
	 * One entity per card of a 13-card hand.
	 */
	private Entity[] bankerHand = new Entity[13];
	private Entity[] branchViews = new Entity[4];
	private int resultAnimFrame = 0;
	/**
	 * Three result types per seat, one per branch, with -1 for none.
	 */
	private int[][] branchTypes;
	private int[] resultSeats;
	private int[] resultStates;
	private float accumulatedBet;
	private boolean resultsShowing;
	private float finishTimer;
	private boolean finishPending;
	private int[] seatIndexes;
	private long[] seatMoney;

	private void buildMessageBoard() {
		engineContext.addSystem(new FadeSystem());
		this.controlsActor = engineContext.addSystem(new ControlsActor());
		engineContext.addSystem(new ScaleSystem());
		engineContext.addSystem(new MotionSystem());
		engineContext.addSystem(new PlayerTimerSystem());
		engineContext.addSystem(new TimerSystem());
		engineContext.addSystem(new ExpirySystem());
		this.chipsActor = engineContext.addSystem(new HandSource(gameAssets.getCamera(), gameAssets.getViewport()));
		engineContext.addSystem(new TweenSystem(gameAssets.getPlatformInfo()));

		// Systems added with true are processed by drawContent itself in its layering order, while
		// engineContext.process() runs the rest.
		this.cardActor = engineContext.addSystem(new CardModule(), true);
		cardBackActor = engineContext.addSystem(new CardFaceLayer(), true);
		sceneActor = engineContext.addSystem(new BackgroundRenderer(), true);
		stateFrameActor = engineContext.addSystem(new AvatarRenderer(((CasinoGame) gameAssets).getShaderManager(), gameAssets.getViewport()), true);
		gameModel = engineContext.addSystem(new GameModel(gameAssets.getCamera(), gameAssets.getViewport(), this));

		animationActor = engineContext.addSystem(new ActionLayer(), true);
		numbersActor = engineContext.addSystem(new NumberRenderer(), true);
		engineContext.initialize();
		// Each atlas must already be loaded in the AssetManager, which throws otherwise.
		AssetManager manager = gameAssets.getAssetManager();
		this.cardActor.setAtlas(manager.get("data/casino/cards.pack", TextureAtlas.class));
		cardBackActor.setAtlas(manager.get("data/casino/cards.pack", TextureAtlas.class));
		sceneActor.setAtlas(manager.get("data/casino/scene.pack", TextureAtlas.class));
		stateFrameActor.loadRegions(manager.get("data/casino/user.pack", TextureAtlas.class));
		animationActor.setAtlas(manager.get("data/casino/animation.pack", TextureAtlas.class));
		numbersActor.setAtlas(manager.get("data/casino/numbers.pack", TextureAtlas.class));
		if (UserSession.vip) {
			CardFactory.createSprite(engineContext, 100.0f, 80.0f, "table1_vip", ActorGroup.ACTORS_1, 0.0f).addToWorld();
		} else {
			CardFactory.createSprite(engineContext, 100.0f, 80.0f, "table1", ActorGroup.ACTORS_1, 0.0f).addToWorld();
		}
		CardFactory.createSprite(engineContext, 25.0f, 5.0f, "info_back", ActorGroup.ACTORS_1, 0.0f).addToWorld();
		// cardSlots must be allocated before this call.
		buildTopRichBoard();
	}

	// Places the four empty chairs around the table.
	private void buildTopRichBoard() {
		this.cardSlots[0] = CardFactory.createSprite(engineContext, 370.0f, 400.0f, "ghe", ActorGroup.ACTORS_1, 0.0f);
		this.cardSlots[0].addToWorld();
		this.cardSlots[1] = CardFactory.createSprite(engineContext, 700.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, -90.0f);
		this.cardSlots[1].addToWorld();
		this.cardSlots[2] = CardFactory.createSprite(engineContext, 370.0f, 8.0f, "ghe", ActorGroup.ACTORS_1, 180.0f);
		this.cardSlots[2].addToWorld();
		this.cardSlots[3] = CardFactory.createSprite(engineContext, 28.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, 90.0f);
		this.cardSlots[3].addToWorld();
	}

	private void buildTopResetBoard() {
		// Processors are asked in this order, and the first to handle an event stops the rest, so
		// gameModel sees input before chipsActor and uiStage.
		InputMultiplexer multiplexer = new InputMultiplexer(gameAssets.getNetwork(), dialogStage, gameModel, this.chipsActor, this.uiStage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	// Shows the result of each branch in turn while the results are on screen.
	private void buildPaymentBoard() {
		// accumulatedBet is the time since the results appeared. Branch 0 shows from 0.2 to 4
		// seconds, branch 1 from 5 to 9 and branch 2 from 10 to 14. In the gaps and after 14, all
		// four labels are hidden.
		if (this.resultsShowing) {
			this.accumulatedBet += engineContext.getDelta();
			int i;
			if (this.accumulatedBet >= 0.2d && this.accumulatedBet <= 4.0f) {
				for (i = 0; i < 4; i++) {
					// A branch type of -1 means nothing to show for that seat, but a seat with
					// result state 0 is updated regardless.
					if (this.resultStates[i] == 0 || this.branchTypes[i][0] != -1) {
						updateCardLabel(this.resultSeats[i], this.resultStates[i], this.branchTypes[i][0], 2);
					}
				}
			} else if (this.accumulatedBet < 5.0f || this.accumulatedBet > 9.0f) {
				if (this.accumulatedBet < 10.0f || this.accumulatedBet > 14.0f) {
					this.handLabel0.setVisible(false);
					this.winLabel.setVisible(false);
					this.handLabel2.setVisible(false);
					this.handLabel3.setVisible(false);
					return;
				}
				for (i = 0; i < 4; i++) {
					if (this.resultStates[i] == 0 || this.branchTypes[i][2] != -1) {
						updateCardLabel(this.resultSeats[i], this.resultStates[i], this.branchTypes[i][2], 0);
					}
				}
			} else {
				for (i = 0; i < 4; i++) {
					if (this.resultStates[i] == 0 || this.branchTypes[i][1] != -1) {
						updateCardLabel(this.resultSeats[i], this.resultStates[i], this.branchTypes[i][1], 1);
					}
				}
			}
		} else {
			this.handLabel0.setVisible(false);
			this.winLabel.setVisible(false);
			this.handLabel2.setVisible(false);
			this.handLabel3.setVisible(false);
		}
	}

	private void buildExchangeBoard() {
		// Seat money is held back until finishTimer reaches resultAnimFrame and is then applied
		// once. Clearing finishPending stops it being applied again. Seats with a negative index
		// are skipped.
		if (this.finishTimer < this.resultAnimFrame) {
			this.finishTimer += engineContext.getDelta();
		} else if (this.finishPending) {
			this.finishPending = false;
			for (int i = 0; i < 4; i++) {
				if (this.seatIndexes[i] >= 0 && this.seats[i] != null) {
					this.seats[i].getComponent(PlayerComponent.class).money = this.seatMoney[i];
				}
			}
		}
	}

	private void buildBottomResetBoard() {
		// Deletes every entity in the "cards_6h" group, then the banker hand, and nulls its slots
		// so they can be refilled.
		for (Iterator iterator = engineContext.getManager(EntityGroup.class).getEntities("cards_6h").iterator(); iterator.hasNext();) {
			Entity entity = (Entity) iterator.next();
			entity.deleteFromWorld();
		}
		for (int i = 0; i < 13; i++) {
			if (this.bankerHand[i] != null) {
				this.bankerHand[i].deleteFromWorld();
				this.bankerHand[i] = null;
			}
		}
	}

	// Places the players relative to the local seat; empty seats get a chair back.
	private void updateSeats() {
		int i;
		PositionComponent position;
		PlayerComponent player;
		// All chairs and branch views are removed first, so after this method chairs exist only
		// for empty seats.
		for (i = 0; i < 4; i++) {
			if (this.branchViews[i] != null) {
				this.branchViews[i].deleteFromWorld();
				this.branchViews[i] = null;
			}

            if (cardSlots[i] != null) {
                cardSlots[i].deleteFromWorld();
                cardSlots[i] = null;
            }
		}
		for (i = 0; i < this.seats.length; i++) {
			if (this.seats[i] != null) {
				position = this.seats[i].getComponent(PositionComponent.class);
				player = this.seats[i].getComponent(PlayerComponent.class);

				// Gives the seat's position relative to the local seat, with 0 being the local
				// player. The +4 keeps the result non-negative when mySeat is greater than i: i =
				// 0 and mySeat = 3 give 1.
				int l = (i - mySeat + 4) % 4;
				if (l == 0) {
					position.x = ScreenLayout.BOTTOM_SEAT_X;
					position.y = 385.0f;

					// Centers the label under the 72-wide seat. Only position 2 puts it above the
					// seat instead, at y + 90 + 5.
					seatLabels[i].setPosition(position.x + (72 - seatLabels[i].getWidth()) / 2, position.y - seatLabels[i].getHeight() - 5);
				} else if (l == 1) {
					position.x = 703.0f;
					position.y = 195.0f;
					// While dealerWarned is set, a player who is still PLAYING moves to the
					// alternate spot.
					if (this.dealerWarned && player.status == PlayerStatus.PLAYING) {
						position.x = ScreenLayout.RIGHT_PLAYING_X;
						position.y = 195.0f;
					}

					seatLabels[i].setPosition(position.x + (72 - seatLabels[i].getWidth()) / 2, position.y - seatLabels[i].getHeight() - 5);
				} else if (l == 2) {
					position.x = ScreenLayout.TOP_SEAT_X;
					position.y = 0.0f;
					if (this.dealerWarned && player.status == PlayerStatus.PLAYING) {
						position.x = 430.0f;
						position.y = 0.0f;
					}

					seatLabels[i].setPosition(position.x + (72 - seatLabels[i].getWidth()) / 2, position.y + 90.0f + 5.0f);
				} else if (l == 3) {
					position.x = 25.0f;
					position.y = 195.0f;
					if (this.dealerWarned && player.status == PlayerStatus.PLAYING) {
						position.x = 10.0f;
						position.y = 195.0f;
					}

					seatLabels[i].setPosition(position.x + (72 - seatLabels[i].getWidth()) / 2, position.y - seatLabels[i].getHeight() - 5);
				}
			} else {
				int l = (i - mySeat + 4) % 4;
				// These chair coordinates match buildTopRichBoard and must be kept in step with
				// it. The join buttons appear only when the user has no seat and has not picked
				// one.
				if (l == 0 && cardSlots[0] == null) {
					this.cardSlots[0] = CardFactory.createSprite(engineContext, 370.0f, 400.0f, "ghe", ActorGroup.ACTORS_1, 0.0f);
					this.cardSlots[0].addToWorld();
					if (mySeat < 0 && selectedSeat < 0) {
						bottomButton.setVisible(true);
					}
				} else if (l == 1 && cardSlots[1] == null) {
					this.cardSlots[1] = CardFactory.createSprite(engineContext, 700.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, -90.0f);
					this.cardSlots[1].addToWorld();
					if (mySeat < 0 && selectedSeat < 0) {
						seat1Button.setVisible(true);
					}
				} else if (l == 2 && cardSlots[2] == null) {
					this.cardSlots[2] = CardFactory.createSprite(engineContext, 370.0f, 8.0f, "ghe", ActorGroup.ACTORS_1, 180.0f);
					this.cardSlots[2].addToWorld();
					if (mySeat < 0 && selectedSeat < 0) {
						seat2Button.setVisible(true);
					}
				} else if (l == 3 && cardSlots[3] == null) {
					this.cardSlots[3] = CardFactory.createSprite(engineContext, 28.0f, 215.0f, "ghe", ActorGroup.ACTORS_1, 90.0f);
					this.cardSlots[3].addToWorld();
					if (mySeat < 0 && selectedSeat < 0) {
						hitButton.setVisible(true);
					}
				}
			}
		}
	}

	// Classifies a whole 3/5/5 arrangement of 13 cards; 0 means no special hand.
	public int evaluateHand(List<Integer> list, List<Integer> list2, List<Integer> list3) {
		int i;
		int i3;
		int i4 = 0;
		int[] iArr = new int[13];
		int[] iArr2 = new int[3];
		int[] iArr3 = new int[5];
		int[] iArr4 = new int[5];
		for (i = 0; i < 5; i++) {
			if (i < 3) {
				iArr2[i] = list.get(i).intValue();
			}
			iArr3[i] = list2.get(i).intValue();
			iArr4[i] = list3.get(i).intValue();
		}
		for (i = 0; i < 13; i++) {
			if (i < 3) {
				iArr[i] = iArr2[i];
			} else if (i < 8) {
				iArr[i] = iArr3[i - 3];
			} else {
				iArr[i] = iArr4[i - 8];
			}
		}
		// Sorts all 13 cards ascending by prevIndex, which puts cards of equal rank next to each
		// other for the grouping pass below.
		for (i = 0; i < 12; i++) {
			for (int i5 = i + 1; i5 < 13; i5++) {
				if (prevIndex(iArr[i]) > prevIndex(iArr[i5])) {
					int i6 = iArr[i];
					iArr[i] = iArr[i5];
					iArr[i5] = i6;
				}
			}
		}
		i = iArr[0];
		int i7 = 0;
		boolean z = true;
		// Counts cards that continue an unbroken run from the lowest card. A count of 13 means
		// every rank appears once: the result is 1 when all cards share a suit and 2 otherwise.
		for (int i8 = 0; i8 < 13; i8++) {
			if (prevIndex(i) == prevIndex(iArr[i8]) - i7) {
				if (((double) (i / 13)) != ((double) (iArr[i8] / 13))) {
					z = false;
				}
				i7++;
			}
		}
		if (i7 == 13) {
			if (z) {
				return 1;
			}
			return 2;
		}
		i3 = 0;
		i7 = 0;
		ArrayList<Integer> arrayList = new ArrayList<>();
		// Groups equal ranks, with i9 of 1, 2 or 3 meaning a pair, three or four of a kind. Pairs
		// add to i7 and put their prevIndex in arrayList, threes add to i3, and four of a kind
		// counts as two pairs with no arrayList entry. Given the sorted order, i += i9 skips the
		// group's other cards.
		for (i = 0; i < 13; i++) {
			int i9 = 1;
			int i10 = iArr[i];
			for (int i11 = i + 1; i11 < 13; i11++) {
				if (i10 % 13 == iArr[i11] % 13) {
					if (i11 < 12 && i10 % 13 == iArr[i11 + 1] % 13) {
						if (i11 < 11 && i10 % 13 == iArr[i11 + 2] % 13) {
							i9 = 3;
						} else {
							i9 = 2;
						}
					}
					if (i9 >= 1) {
						if (i9 == 1) {
							arrayList.add(Integer.valueOf(prevIndex(i10)));
							i7++;
						} else if (i9 == 2) {
							i3++;
						} else if (i9 == 3) {
							i7 += 2;
						}
					}
					i += i9;
					i11 = 13;
				}
			}
		}
		int i12 = 0;
		int i13 = i12;
		int i14 = 0;
		int i15 = 0;
		// Tallies suits 0, 1 and 2 separately; i12 takes every suit value from 3 up.
		for (i = 0; i < 13; i++) {
			int i16 = iArr[i] / 13;
			if (i16 == 0) {
				i15++;
			} else if (i16 == 1) {
				i14++;
			} else if (i16 == 2) {
				i13++;
			} else {
				i12++;
			}
		}
		// The 12 tests come before the 13 tests, so 12 cards in one suit pair give 8 or 7, and all
		// 13 give 10 or 9.
		if (i12 + i13 == 12) {
			return 8;
		}
		if (i12 + i13 == 13) {
			return 10;
		}
		if (i15 + i14 == 12) {
			return 7;
		}
		if (i15 + i14 == 13) {
			return 9;
		}
		// Needs exactly one three of a kind, no pairs, no suit with five or more cards, and no
		// card of rank 4 or 9; only then is the result 11.
		if (i3 == 1 && i7 == 0 && i14 < 5 && i15 < 5 && i12 < 5 && i13 < 5) {
			int i17 = 0;
			boolean z3 = true;
			while (i17 < 13) {
				if (iArr[i17] % 13 == 4 || iArr[i17] % 13 == 9) {
					z3 = false;
				}
				i17++;
			}
			if (z3) {
				return 11;
			}
		}
		// Six pairs, with four of a kind counting as two, gives 4. Five pairs plus a three of a
		// kind falls through to the final return of 3.
		if (i7 == 6) {
			return 4;
		}
		if (i7 != 5 || i3 != 1) {
			if (i7 == 5) {
				// An odd i7 needs at least one plain pair, so arrayList is never empty here. Five
				// pair ranks in a row give 12. Four in a row from 0 with a last pair rank of 12
				// also give 12, as in 0, 1, 2, 3, 12.
				int intValue = ((Integer) arrayList.get(0)).intValue();
				for (Integer num : arrayList) {
					if (num.intValue() == intValue + i4) {
						i4++;
					}
				}
				if (i4 == 5) {
					return 12;
				}
				if (i4 == 4) {
					int intValue2 = ((Integer) arrayList.get(arrayList.size() - 1)).intValue();
					if (intValue == 0 && intValue2 == 12) {
						return 12;
					}
				}
			}
			// A hand with no special pattern so far is checked on its split rows, then on all 13
			// cards; 0 means neither matched.
			if (splitHandAndCheck(list, list2, list3)) {
				return 5;
			}
			if (SpecialHandArranger.arrange(iArr) != null) {
				return 6;
			}
			return 0;
		}
		return 3;
	}

    // Ranks the hand and picks the cards that make up the ranked combination.
    public HandRank analyzeHand(int[] iArr) {
        int i = 0;
        int i2 = 0;
        HandRank HandRank = new HandRank();
        int[] iArr2 = new int[5];
        int fiveCardCode;
        if (iArr.length == 2) {
            fiveCardCode = HandUtils.twoCardCode(HandUtils.encode(iArr));
        } else if (iArr.length == 5) {
            fiveCardCode = HandUtils.fiveCardCode(HandUtils.encode(iArr));
        } else if (iArr.length == 6) {
            fiveCardCode = HandUtils.sixCardCode(HandUtils.encode(iArr));
        } else if (iArr.length == 7) {
            fiveCardCode = HandUtils.sevenCardCode(HandUtils.encode(iArr));
        } else {
            throw new IllegalArgumentException("Length of hand is not valid: " + iArr.length);
        }
        // Bits 24 to 27 hold the type, and five 4-bit groups from bit 16 down hold ranks, highest
        // first. For example, 0x020C3700 gives type 2 and ranks 12, 3, 7, 0, 0.
        int i3 = (0xf000000 & fiveCardCode) >> 24;
        int[] iArr3 = new int[5];
        for (int i4 = 0; i4 < 5; i4++) {
            iArr3[i4] = (((15 << ((4 - i4) * 4)) & fiveCardCode) >> ((4 - i4) * 4));
        }
        switch (i3) {
            case 0:
                while (i < 5) {
                    iArr2[i] = findCardsByRank(iArr3[i], iArr)[0];
                    i++;
                }
                i2 = 1;
                break;
            case 1:
                int[] findCardsByRank = findCardsByRank(iArr3[0], iArr);
                iArr2[0] = findCardsByRank[0];
                iArr2[1] = findCardsByRank[1];
                for (i = 1; i < 4; i++) {
                    iArr2[i + 1] = findCardsByRank(iArr3[i], iArr)[0];
                }
                i2 = 2;
                break;
            case 2:
                findCardsByRank = findCardsByRank(iArr3[0], iArr);
                iArr2[0] = findCardsByRank[0];
                iArr2[1] = findCardsByRank[1];
                findCardsByRank = findCardsByRank(iArr3[1], iArr);
                iArr2[2] = findCardsByRank[0];
                iArr2[3] = findCardsByRank[1];
                iArr2[4] = findCardsByRank(iArr3[2], iArr)[0];
                i2 = 4;
                break;
            case 3:
                findCardsByRank = findCardsByRank(iArr3[0], iArr);
                for (i = 0; i < 3; i++) {
                    iArr2[i] = findCardsByRank[i];
                }
                iArr2[3] = findCardsByRank(iArr3[1], iArr)[0];
                iArr2[4] = findCardsByRank(iArr3[2], iArr)[0];
                i2 = 3;
                break;
            case 4:
            case 8:
                while (i < 5) {
                    // Walks down from the top rank and wraps with +13 % 13, so a top rank of 3
                    // picks ranks 3, 2, 1, 0, 12.
                    iArr2[i] = findCardsByRank((iArr3[0] - i + 13) % 13, iArr)[0];
                    i++;
                }
                i2 = 5;
                break;
            case 5:
                // Takes the suit from a card whose rank occurs only once in the hand, which avoids
                // ranks held in more than one suit.
                int i5 = 0;
                for (i = 0; i < iArr3.length; i++) {
                    findCardsByRank = findCardsByRank(iArr3[i], iArr);
                    if (findCardsByRank.length == 1) {
                        i5 = iArr[findCardsByRank[0]] / 13;
                        break;
                    }
                }
                for (i = 0; i < 5; i++) {
                    iArr2[i] = findCardsByRankAndSuit(iArr3[i], iArr, i5)[0];
                }
                i2 = 5;
                break;
            case 6:
                findCardsByRank = findCardsByRank(iArr3[0], iArr);
                for (i = 0; i < 3; i++) {
                    iArr2[i] = findCardsByRank[i];
                }
                findCardsByRank = findCardsByRank(iArr3[1], iArr);
                iArr2[3] = findCardsByRank[0];
                iArr2[4] = findCardsByRank[1];
                i2 = 5;
                break;
            case 7:
                findCardsByRank = findCardsByRank(iArr3[0], iArr);
                for (i = 0; i < 4; i++) {
                    iArr2[i] = findCardsByRank[i];
                }
                iArr2[4] = findCardsByRank(iArr3[1], iArr)[0];
                i2 = 4;
                break;
        }
        // A type outside 0 to 8 leaves cards all zero and count at 0.
        HandRank.score = fiveCardCode;
        HandRank.order = iArr2;
        HandRank.kind = i3;
        HandRank.count = i2;
        HandRank.hand = iArr;
        return HandRank;
    }

	@Override
	public void onSeatMoney(int idx, long money) {
		if (idx >= 0 && seats[idx] != null) {
			PlayerComponent player = seats[idx].getComponent(PlayerComponent.class);
			if (player != null) {
				player.money += money;
			}
		}
	}

	@Override
	public void onMoneyChanged(long newMoney) {
		if (mySeat >= 0 && seats[mySeat] != null) {
			PlayerComponent player = seats[mySeat].getComponent(PlayerComponent.class);
			if (player != null) {
				player.money = newMoney;
			}
		}
	}

	@Override
	protected void drawContent(SpriteBatch batch) {
		updateAnimations();
		engineContext.process();
		// The background fills the whole window with blending off. The viewport is then narrowed
		// to the game area for everything drawn after it.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.disableBlending();
		batch.draw(this.backgroundRegion, 0.0f, 0.0f);
		batch.enableBlending();
		batch.flush();
		Gdx.gl.glViewport((int) gameAssets.getViewport().x, (int) gameAssets.getViewport().y, (int) gameAssets.getViewport().width, (int) gameAssets.getViewport().height);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.sceneActor.setBatch(batch);
		this.sceneActor.process();
		this.animator.draw(batch);
		this.stateFrameActor.setBatches(batch, gameAssets.getUiBatch());
		this.stateFrameActor.process();
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		cardBackActor.setBatch(batch);
		cardBackActor.process();
		// The batch is ended around each Stage draw, since a Stage draws with its own batch. The
		// UI stage lies between card backs and cards, and the dialog stage is drawn last, on top.
		batch.end();
		this.uiStage.draw();
		batch.begin();
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.cardActor.setBatch(batch);
		this.cardActor.process();
		this.numbersActor.setBatch(batch);
		this.numbersActor.process();
		this.animationActor.setBatch(batch);
		this.animationActor.process();
		drawScores(batch);
		batch.end();
		this.dialogStage.draw();
		// Returns with the batch begun, the state it was in on entry.
		batch.begin();
	}
}
