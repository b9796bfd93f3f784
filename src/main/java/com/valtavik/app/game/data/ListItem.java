package com.valtavik.app.game.data;

/**
 * A line of the lobby's notice list: the message and its link, empty when it has none.
 */
public class ListItem {
	public final String message;
	public final String detail;

	public ListItem(String message, String detail) {
		this.message = message;
		this.detail = detail == null ? "" : detail;
	}
}
