/*
 * Card-game seat data; TableFrame dims seats by sortState, and TableHeader copies active into
 * isHost once any seat is active.
 */
package com.valtavik.client.game.component;

/**
 * A player's seat in the card games.
 */
public class PlayerComponent {
	public PlayerStatus status;
	public String name = "";
	public long money;
	public boolean isHost;
	public boolean vip;
	public String avatarId;
	public float timerDuration;
	public float timerElapsed;
	public SortState sortState = SortState.DEFAULT;
	public boolean active;
	public float offset;
}
