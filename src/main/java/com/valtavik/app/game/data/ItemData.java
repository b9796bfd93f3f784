package com.valtavik.app.game.data;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A mail, news or SMS-history entry of the lobby lists. date is genDate (server "gen_date", ms)
 * written for a label.
 */
public class ItemData {
	public final int id;
	public final String title;
	public final String content;
	public final long genDate;
	public final String date;
	public boolean read;

	public ItemData(int id, String title, String content, long genDate, boolean read) {
		this.id = id;
		this.title = title == null ? "" : title;
		this.content = content == null ? "" : content;
		this.genDate = genDate;
		this.date = new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date(genDate));
		this.read = read;
	}
}
