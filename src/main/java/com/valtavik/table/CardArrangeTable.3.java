package com.valtavik.table;

import com.ecs.Entity;
import com.valtavik.app.display.ScreenSize;
import com.valtavik.core.ScreenLayout;
import com.b.a.a.ui.LobbyScreen;
import com.valtavik.client.game.component.Layer;
import com.valtavik.client.game.component.ActorMode;
import com.valtavik.client.game.component.Align;
import com.valtavik.client.game.component.Easing;
import com.valtavik.client.game.component.PositionComponent;
import com.valtavik.core.ActorFactory;
import com.valtavik.core.Tweens;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Screen for the card-arranging table. Each of the four seats is drawn at a position relative to
 * mySeat, or to otherSeat when mySeat is negative. Relative positions 0..3 map to the my, right,
 * opposite and left labels.
 */
public class CardArrangeTable extends LobbyScreen {

    /**
     * Indexed by absolute seat 0..3. A null entry means no player, and updateCardLabel skips it.
     */
    private Entity[] seats;
    private Image background;
    /**
     * Seat của client này trong bàn; các vị trí hiển thị được tính tương đối theo seat này khi nó không âm.
     */
    int mySeat;
    /**
     * Seat dùng làm gốc tính vị trí khi mySeat âm.
     */
    int otherSeat;

    private Label myHandLabel;
    private Label rightHandLabel;
    private Label oppositeHandLabel;
    private Label leftHandLabel;
    /**
     * Hand label X fields hold the centre x. updateCardLabel subtracts half the label width before
     * positioning.
     */
    private int rightHandLabelX;
	private int rightHandLabelY;
	private int myHandLabelX;
	private int myHandLabelY;
	private int oppositeHandLabelX;
	private int oppositeHandLabelY;
	private int leftHandLabelX;
	private int leftHandLabelY;
	
	private Table rightTable;
	private Table leftTable;
	private Table bottomTable;
	private Table scoreTable3;
	
	 private Label rightText;

	 private Label bottomText;

	 private Label leftText;
	 private Label seatBottomLabel;

	/**
	 * Only checked by showMessage to choose where the seat-0 bubble is drawn.
	 */
	private boolean animating = false;
	/**
	 * Hiện hiệu ứng khi kết thúc ván chơi.
	 * @param s số tiền ăn/thua của người chơi này.
	 * @param seat seat của người này
	 * @param state chỉ số đợt hiệu ứng; quyết định thời điểm hiện và ẩn.
	 */
	private void showResultEffect(int s, int seat, int state) {
        // vị trí trên màn hình, tính tương đối theo seat gốc
        int relativeSeat;
        // Adding 4 before % keeps the dividend non-negative, because Java's % keeps the sign of
        // the dividend. For example, seat 1 with mySeat 3 gives (1 - 3 + 4) % 4 = 2. This only
        // holds while seat and mySeat are both in 0..3. If the result is outside 0..3, no branch
        // below matches and nothing is shown.
        if (mySeat >= 0) {
            relativeSeat = (seat - mySeat + 4) % 4;
        } else if (otherSeat >= 0) {
            relativeSeat = (seat - otherSeat + 4) % 4;
        } else {
            relativeSeat = seat;
        }
        // Each effect wave takes a 5-unit slot. state 0 gives time1 = 1 and time2 = 4, and state 1
        // gives 6 and 9. So waves never overlap, and each starts 1 unit into its slot and ends 1
        // unit before the next.
        float time1 = 1 + state * 5;
        float time2 = (state + 1) * 5 - 1;
        // A positive amount gets an explicit "+". A negative amount already carries "-" from the
        // int-to-string conversion. Zero becomes "0", but every label call below is skipped when s
        // is 0.
        String sStr = s > 0 ? ("+" + s) : s + "";
        String type = s >= 0 ? "yellow_number" : "dark_number";
        if ( relativeSeat == 0 )
		{
			// relativeSeat can be 0 without seat being mySeat. This happens when mySeat is
			// negative and seat equals otherSeat, or when both are negative and seat is 0. That
			// case uses the rightX-based positions in the else branch.
			if ( mySeat == seat )
			{
                if (s != 0) {
                    Entity labelEnt;
                    // Math.abs(Integer.MIN_VALUE) stays negative, so that one value also takes the
                    // centred branch. Amounts of 1000 or more are anchored near the screen edge
                    // instead, so wider text grows inward.
                    if (Math.abs(s) < 1000) {
                        labelEnt = ActorFactory.createText(engineContext, 51, ScreenLayout.baseY + 45 + 60, time2, time1, sStr, type, 1, Align.CENTER, seat);
                    } else {
                        labelEnt = ActorFactory.createText(engineContext, 10, ScreenLayout.baseY + 45 + 60, time2, time1, sStr, type, 1, Align.LEFT, seat);
                    }

                    // Read the position after createLabel so the tween starts from where the
                    // factory placed the label.
                    PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                    Tweens.move(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                            Easing.Linear, Easing.Linear);
                    // The fade starts at time2 - 0.5 and lasts 0.5, so the label reaches alpha 0
                    // exactly at time2. With state 0 it fades from 3.5 to 4.
                    Tweens.fade(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Easing.Linear);
                    labelEnt.activate();
                }
                String resultStr;
                if (s > 0) {
                    resultStr = "mb_thang_small";
                } else if (s == 0) {
                    resultStr = "mb_hoa_small";
                } else {
                    resultStr = "mb_thua_small";
                }

                // The last two timing arguments equal time2 and time1. The scale tween below
                // starts at the same time1, so the sprite pops in from scale 0 as it appears.
                Entity resultEnt = ActorFactory.createSprite(engineContext, -10, 416, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, (state + 1) * 5 - 1, state * 5 + 1, false, seat);
                Tweens.scale(resultEnt, 0, 1, state * 5 + 1, 1, Easing.EaseOutElastic);
                resultEnt.activate();
			}
			else
			{
                if (s != 0) {
                    Entity labelEnt = ActorFactory.createText(engineContext, ScreenLayout.BOTTOM_SEAT_X + 72 + 10.0f + 40.0f, 497, time2, time1, sStr, type, 1, Align.LEFT, seat);
                    PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                    Tweens.move(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                            Easing.Linear, Easing.Linear);
                    Tweens.fade(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Easing.Linear);
                    labelEnt.activate();
                }
                String resultStr;
                float x;
                if (s > 0) {
                    resultStr = "mb_thang_small";
                    x = ScreenLayout.BOTTOM_SEAT_X - 30.0f;
                } else if (s == 0) {
                    resultStr = "mb_hoa_small";
                    x = ScreenLayout.BOTTOM_SEAT_X - 30.0f;
                } else {
                    resultStr = "mb_thua_small";
                    x = ScreenLayout.BOTTOM_SEAT_X - 30.0f;
                }

                Entity resultEnt = ActorFactory.createSprite(engineContext, x, 406, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, (state + 1) * 5 - 1, state * 5 + 1, false, seat);
                Tweens.scale(resultEnt, 0, 1, state * 5 + 1, 1, Easing.EaseOutElastic);
                resultEnt.activate();
			}
		}
		else if ( relativeSeat == 1 )
		{
            if (s != 0) {
                Entity labelEnt;
                if (Math.abs(s) < 1000) {
                    labelEnt = ActorFactory.createText(engineContext, 739, 240, time2, time1, sStr, type, 1, Align.CENTER, seat);
                } else {
                    // Anchored to ScreenSize.width - 10 with right alignment, so large amounts
                    // stay on screen on the right edge.
                    labelEnt = ActorFactory.createText(engineContext, ScreenSize.width - 10, 240, time2, time1, sStr, type, 1, Align.RIGHT, seat);
                }

                PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                Tweens.move(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                        Easing.Linear, Easing.Linear);
                Tweens.fade(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Easing.Linear);
                labelEnt.activate();
            }
            String resultStr;
            if (s > 0) {
                resultStr = "mb_thang_small";
            } else if (s == 0) {
                resultStr = "mb_hoa_small";
            } else {
                resultStr = "mb_thua_small";
            }

            Entity resultEnt = ActorFactory.createSprite(engineContext, 673, 216, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, (state + 1) * 5 - 1, state * 5 + 1, false, seat);
            Tweens.scale(resultEnt, 0, 1, state * 5 + 1, 1, Easing.EaseOutElastic);
            resultEnt.activate();
		}
		else if ( relativeSeat == 2 )
		{
            if (s != 0) {
                Entity labelEnt = ActorFactory.createText(engineContext, ScreenLayout.TOP_SEAT_X + 72 + 10.0f + 40.0f, 112, time2, time1, sStr, type, 1, Align.LEFT, seat);
                PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                Tweens.move(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                        Easing.Linear, Easing.Linear);
                Tweens.fade(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Easing.Linear);
                labelEnt.activate();
            }
            String resultStr;
            float x;
            if (s > 0) {
                resultStr = "mb_thang_small";
                x = ScreenLayout.TOP_SEAT_X - 30.0f;
            } else if (s == 0) {
                resultStr = "mb_hoa_small";
                x = ScreenLayout.TOP_SEAT_X - 30.0f;
            } else {
                resultStr = "mb_thua_small";
                x = ScreenLayout.TOP_SEAT_X - 30.0f;
            }

            Entity resultEnt = ActorFactory.createSprite(engineContext, x, 21, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, (state + 1) * 5 - 1, state * 5 + 1, false, seat);
            Tweens.scale(resultEnt, 0, 1, state * 5 + 1, 1, Easing.EaseOutElastic);
            resultEnt.activate();
		}
		else if ( relativeSeat == 3 )
		{
            if (s != 0) {
                Entity labelEnt;
                if (Math.abs(s) < 1000) {
					labelEnt = ActorFactory.createText(engineContext, 61, 240, time2, time1, sStr, type, 1, Align.CENTER, seat);
                } else {
					labelEnt = ActorFactory.createText(engineContext, 10, 240, time2, time1, sStr, type, 1, Align.LEFT, seat);
                }

                PositionComponent pc = labelEnt.getComponent(PositionComponent.class);
                Tweens.move(labelEnt, pc.x, pc.y, 0, -80, time1, time1, 0.2f, 0.2f,
                        Easing.Linear, Easing.Linear);
                Tweens.fade(labelEnt, 1, -1, time2 - 0.5f, 0.5f, Easing.Linear);
                labelEnt.activate();
            }
            String resultStr;
            if (s > 0) {
                resultStr = "mb_thang_small";
            } else if (s == 0) {
                resultStr = "mb_hoa_small";
            } else {
                resultStr = "mb_thua_small";
            }

            // time2 here is the same value as (state + 1) * 5 - 1 in the other branches.
            Entity resultEnt = ActorFactory.createSprite(engineContext, -45, 216, resultStr, 1, ActorMode.NORMAL, Layer.ACTOR_1, 3, time2, state * 5 + 1, false, seat);
            Tweens.scale(resultEnt, 0, 1, state * 5 + 1, 1, Easing.EaseOutElastic);
            resultEnt.activate();
		}
	}
 
	

	/**
	 * Cập nhật nhãn tên bài đã xếp của một người.
	 * @param seat seat của người đó
	 * @param s mã bài đặc biệt; khác 0 thì hiện tên bài đặc biệt.
	 * @param handCode Mã số loại bài.
	 * @param handState trạng thái bài (0, 1 hoặc 2), chọn cách đặt tên cho handCode.
	 */
	private void updateCardLabel(int seat, int s, int handCode, int handState ) {

		// vị trí trên màn hình, tính tương đối theo seat gốc
		int relativeSeat;
		if (mySeat >= 0) {
            relativeSeat = (seat - mySeat + 4) % 4;
        } else if (otherSeat >= 0) {
            relativeSeat = (seat - otherSeat + 4) % 4;
        } else {
            relativeSeat = seat;
        }
		
		// A handCode below -1 leaves all four labels unchanged, including their visibility.
		if ( handCode >= -1 )
		{

			// seats is indexed by absolute seat, so seat must be 0..3 or the lookup throws. An
			// empty seat leaves its label as it was.
			if ( relativeSeat == 0 && seats[seat] != null) {
                myHandLabel.setVisible(true);
                myHandLabel.pack();
                // A non-zero s takes precedence over handCode and handState.
                if ( s ==  0 )
                {
                    // For some handCode values, handState redirects to getMiddleHandText with a
                    // different index. Every other code uses getHandName. The same table is
                    // repeated for all four positions and must be kept identical in each.
                    if (handState == 0) {
                        if (handCode == 3) {
                            myHandLabel.setText(getMiddleHandText(6));
                        } else if (handCode == 12) {
                            myHandLabel.setText(getMiddleHandText(11));
                        } else {
                            myHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 1) {
                        if (handCode == 6) {
                            myHandLabel.setText(getMiddleHandText(3));
                        } else if (handCode == 7) {
                            myHandLabel.setText(getMiddleHandText(5));
                        } else if (handCode == 8) {
                            myHandLabel.setText(getMiddleHandText(4));
                        } else if (handCode == 10) {
                            myHandLabel.setText(getMiddleHandText(10));
                        } else if (handCode == 11) {
                            myHandLabel.setText(getMiddleHandText(9));
                        } else if (handCode == 13) {
                            myHandLabel.setText(getMiddleHandText(13));
                        } else {
                            myHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 2) {
                        if (handCode == 7) {
                            myHandLabel.setText(getMiddleHandText(1));
                        } else if (handCode == 8) {
                            myHandLabel.setText(getMiddleHandText(2));
                        } else if (handCode == 10) {
                            myHandLabel.setText(getMiddleHandText(8));
                        } else if (handCode == 11) {
                            myHandLabel.setText(getMiddleHandText(7));
                        } else if (handCode == 13) {
                            myHandLabel.setText(getMiddleHandText(12));
                        } else {
                            myHandLabel.setText(getHandName(handCode));
                        }
                    }
				} else {
                    myHandLabel.setText(getSpecialHandText(s));
                }

                // myHandLabelX is the centre x: the label is shifted left by half its width. The
                // width comes from the pack() call made before setText.
                myHandLabel.setPosition(myHandLabelX - (myHandLabel.getWidth() / 2), myHandLabelY);
			} else if ( relativeSeat == 1&& seats[seat] != null) {
                rightHandLabel.setVisible(true);
                rightHandLabel.pack();
                if ( s ==  0 )
                {
                    if (handState == 0) {
                        if (handCode == 3) {
                            rightHandLabel.setText(getMiddleHandText(6));
                        } else if (handCode == 12) {
                            rightHandLabel.setText(getMiddleHandText(11));
                        } else {
                            rightHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 1) {
                        if (handCode == 6) {
                            rightHandLabel.setText(getMiddleHandText(3));
                        } else if (handCode == 7) {
                            rightHandLabel.setText(getMiddleHandText(5));
                        } else if (handCode == 8) {
                            rightHandLabel.setText(getMiddleHandText(4));
                        } else if (handCode == 10) {
                            rightHandLabel.setText(getMiddleHandText(10));
                        } else if (handCode == 11) {
                            rightHandLabel.setText(getMiddleHandText(9));
                        } else if (handCode == 13) {
                            rightHandLabel.setText(getMiddleHandText(13));
                        } else {
                            rightHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 2) {
                        if (handCode == 7) {
                            rightHandLabel.setText(getMiddleHandText(1));
                        } else if (handCode == 8) {
                            rightHandLabel.setText(getMiddleHandText(2));
                        } else if (handCode == 10) {
                            rightHandLabel.setText(getMiddleHandText(8));
                        } else if (handCode == 11) {
                            rightHandLabel.setText(getMiddleHandText(7));
                        } else if (handCode == 13) {
                            rightHandLabel.setText(getMiddleHandText(12));
                        } else {
                            rightHandLabel.setText(getHandName(handCode));
                        }
                    }
                } else {
                    rightHandLabel.setText(getSpecialHandText(s));
                }

                rightHandLabel.setPosition(rightHandLabelX - (rightHandLabel.getWidth() / 2), rightHandLabelY);
			} else if (relativeSeat == 2&& seats[seat] != null) {
                oppositeHandLabel.setVisible(true);
                oppositeHandLabel.pack();
                if ( s ==  0 )
                {
                    if (handState == 0) {
                        if (handCode == 3) {
                            oppositeHandLabel.setText(getMiddleHandText(6));
                        } else if (handCode == 12) {
                            oppositeHandLabel.setText(getMiddleHandText(11));
                        } else {
                            oppositeHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 1) {
                        if (handCode == 6) {
                            oppositeHandLabel.setText(getMiddleHandText(3));
                        } else if (handCode == 7) {
                            oppositeHandLabel.setText(getMiddleHandText(5));
                        } else if (handCode == 8) {
                            oppositeHandLabel.setText(getMiddleHandText(4));
                        } else if (handCode == 10) {
                            oppositeHandLabel.setText(getMiddleHandText(10));
                        } else if (handCode == 11) {
                            oppositeHandLabel.setText(getMiddleHandText(9));
                        } else if (handCode == 13) {
                            oppositeHandLabel.setText(getMiddleHandText(13));
                        } else {
                            oppositeHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 2) {
                        if (handCode == 7) {
                            oppositeHandLabel.setText(getMiddleHandText(1));
                        } else if (handCode == 8) {
                            oppositeHandLabel.setText(getMiddleHandText(2));
                        } else if (handCode == 10) {
                            oppositeHandLabel.setText(getMiddleHandText(8));
                        } else if (handCode == 11) {
                            oppositeHandLabel.setText(getMiddleHandText(7));
                        } else if (handCode == 13) {
                            oppositeHandLabel.setText(getMiddleHandText(12));
                        } else {
                            oppositeHandLabel.setText(getHandName(handCode));
                        }
                    }
                } else {
                    oppositeHandLabel.setText(getSpecialHandText(s));
                }

                oppositeHandLabel.setPosition(oppositeHandLabelX - (oppositeHandLabel.getWidth() / 2), oppositeHandLabelY);
			} else if ( relativeSeat == 3 && seats[seat] != null ) {
                leftHandLabel.setVisible(true);
                leftHandLabel.pack();
                if ( s ==  0 )
                {
                    if (handState == 0) {
                        if (handCode == 3) {
                            leftHandLabel.setText(getMiddleHandText(6));
                        } else if (handCode == 12) {
                            leftHandLabel.setText(getMiddleHandText(11));
                        } else {
                            leftHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 1) {
                        if (handCode == 6) {
                            leftHandLabel.setText(getMiddleHandText(3));
                        } else if (handCode == 7) {
                            leftHandLabel.setText(getMiddleHandText(5));
                        } else if (handCode == 8) {
                            leftHandLabel.setText(getMiddleHandText(4));
                        } else if (handCode == 10) {
                            leftHandLabel.setText(getMiddleHandText(10));
                        } else if (handCode == 11) {
                            leftHandLabel.setText(getMiddleHandText(9));
                        } else if (handCode == 13) {
                            leftHandLabel.setText(getMiddleHandText(13));
                        } else {
                            leftHandLabel.setText(getHandName(handCode));
                        }
                    } else if (handState == 2) {
                        if (handCode == 7) {
                            leftHandLabel.setText(getMiddleHandText(1));
                        } else if (handCode == 8) {
                            leftHandLabel.setText(getMiddleHandText(2));
                        } else if (handCode == 10) {
                            leftHandLabel.setText(getMiddleHandText(8));
                        } else if (handCode == 11) {
                            leftHandLabel.setText(getMiddleHandText(7));
                        } else if (handCode == 13) {
                            leftHandLabel.setText(getMiddleHandText(12));
                        } else {
                            leftHandLabel.setText(getHandName(handCode));
                        }
                    }
                } else {
                    leftHandLabel.setText(getSpecialHandText(s));
                }

                leftHandLabel.setPosition(leftHandLabelX - (leftHandLabel.getWidth() / 2), leftHandLabelY);
			}
		}
	}
	
	/**
	 * Hiện tin nhắn ở một góc bàn.
	 * @param seat seat mà thông điệp xuất phát.
	 * @param time thời gian tin nhắn hiện diện.
	 * @param message nội dung tin nhắn.
	 * @param coin kiểu tin nhắn; ảnh hưởng vị trí hiển thị.
	 */
	private void showMessage(int seat, int time, String message, int coin) {
        // The seat parameter is rewritten to a relative position. When both mySeat and otherSeat
        // are negative it keeps its absolute value.
        if (mySeat >= 0) {
            seat = (seat - mySeat + 4) % 4;
        } else if (otherSeat >= 0) {
            seat = (seat - otherSeat + 4) % 4;
        }
		// Any value other than 0, 1 or 2 falls through to the left-hand branch.
		if ( seat == 0 ) {
			// The centred bubble near the bottom is used only for this client's own seat, while
			// not animating, and for coin 0..2. Otherwise seat 0 is drawn at a rightX-based
			// position.
			if ( mySeat >=0 && animating == false && (coin == 0 || coin == 1 || coin == 2)) {
                bottomText.setText(message);
                bottomTable.setOrigin(bottomText.getWidth() / 2, bottomText.getHeight() / 2);
                bottomText.pack();
                bottomTable.setPosition(46 - bottomText.getWidth() / 2, 385 + bottomText.getHeight() / 2 - 8);
                // clearActions cancels a bubble that is still fading, so a new message replaces
                // the old one instead of being hidden by its pending fade-out.
                bottomTable.clearActions();
                // The sequence is: fade in over 0.2 s, scale to 1 over 0.2 s, hold for time
                // seconds, fade out over 0.3 s. With time 3 the bubble is visible for about 3.7 s.
                // The final scaleBy(-1, -1) takes scale from 1 to 0, so the next scaleTo grows
                // from zero.
                bottomTable.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                        Actions.delay( time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
            } else {
                bottomText.setText(message);
                bottomTable.setOrigin(bottomText.getWidth() / 2, bottomText.getHeight() / 2);
                bottomText.pack();
                // coin 3 moves the bubble 30 units right of the default rightX - 100.
                if (coin == 3) {
                    bottomTable.setPosition(ScreenLayout.BOTTOM_SEAT_X - 70, 430 - bottomText.getHeight() / 2);
                } else {
                    bottomTable.setPosition(ScreenLayout.BOTTOM_SEAT_X - 100, 430 - bottomText.getHeight() / 2);
                }
                bottomTable.clearActions();
                bottomTable.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                        Actions.delay(time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
            }
		} else if ( seat == 1 ) {
            rightText.setText(message);
            rightTable.setOrigin(rightText.getWidth() / 2, rightText.getHeight() / 2);
            rightText.pack();
            rightTable.setPosition(739 - rightText.getWidth() / 2, 295);
            rightTable.clearActions();
            rightTable.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                    Actions.delay(time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
		} else if ( seat == 2 ) {
            seatBottomLabel.setText(message);
            scoreTable3.setOrigin(seatBottomLabel.getWidth() / 2, seatBottomLabel.getHeight() / 2);
            seatBottomLabel.pack();
            // As with seat 0, coin 3 sits 30 units right of the default offset.
            if (coin == 3) {
                scoreTable3.setPosition(ScreenLayout.BOTTOM_SEAT_X - 70, 45 - seatBottomLabel.getHeight() / 2);
            } else {
                scoreTable3.setPosition(ScreenLayout.BOTTOM_SEAT_X - 100, 45 - seatBottomLabel.getHeight() / 2);
            }
            scoreTable3.clearActions();
            scoreTable3.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                    Actions.delay( time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
		} else {
            leftText.setText(message);
            leftTable.setOrigin(leftText.getWidth() / 2, leftText.getHeight() / 2);
            leftText.pack();
            leftTable.setPosition(61 - leftText.getWidth() / 2, 295);
            leftTable.clearActions();
            leftTable.addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1.0f, 0.2f, Interpolation.fade),
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                    Actions.delay( time), Actions.alpha(1), Actions.alpha(0.0f, 0.3f, Interpolation.fade), Actions.scaleBy(-1, -1)));
		}	 	
	}
}
