package com.valtavik.client.game.component;

/**
 * Chat text shown next to a seat.
 */
public class SpeechBubble {
	public String text;
}
