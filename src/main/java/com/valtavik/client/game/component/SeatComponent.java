/*
 * Poker seat data that ActorFactory.createSeat fills from its arguments, turning state 2 into VIEW
 * status.
 */
package com.valtavik.client.game.component;

/**
 * A player's seat at the poker tables.
 */
public class SeatComponent {
	public int seatIndex;
	public PlayerStatus status;
	public ActionType action = ActionType.DEFAULT;
	public float actionTimer;
	public float timerDuration;
	public float timerElapsed;
	public long money;
	public long bet = -1;
	public String name = "";
	public String avatarKey;
	public boolean vip;
}
