package com.valtavik.app.game.data;

/**
 * One SMS top-up offer from the server's sms_info reply.
 */
public class SmsInfo {
	/** 0 for the primary offers. */
	public int status;
	/** The number the message is sent to. */
	public String keyword;
	/** The fee of one message. */
	public int amount;
	/** The coins the message buys. */
	public int price;
	/** The message text to send. */
	public String syntax;

	public SmsInfo(int status, String keyword, int amount, int price, String syntax) {
		this.status = status;
		this.keyword = keyword;
		this.amount = amount;
		this.price = price;
		this.syntax = syntax;
	}
}
