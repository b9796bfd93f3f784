package com.valtavik.client.game.model;

/**
 * One line of the table chat log: who spoke, what was said and where the line is drawn.
 */
public class LogEntry {

	public String sender;
	public String message;
	public float x;
	public float y;

	public LogEntry(String sender, String message, float x, float y) {
		this.sender = sender;
		this.message = message;
		this.x = x;
		this.y = y;
	}
}
