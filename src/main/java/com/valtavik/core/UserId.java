package com.valtavik.core;

/**
 * The account id of a seated player, shown in the player's profile.
 */
public class UserId {

	public String value;

	public UserId(String value) {
		this.value = value;
	}
}
