package com.valtavik.app.core.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

/**
 * One row of the top-rich and top-bankrupt lists: the row background, the rank badge, the
 * avatar, and the name over the money. The table cell gives the row its size.
 */
public class TopRankRow extends WidgetGroup {
	private static final float GAP = 10f;

	private final Image background;
	private final Image rank;
	private final Image avatar;
	private final Label name;
	private final Label money;

	public TopRankRow(Image background, Image rank, Image avatar, Label name, Label money) {
		this.background = background;
		this.rank = rank;
		this.avatar = avatar;
		this.name = name;
		this.money = money;
		addActor(background);
		addActor(rank);
		addActor(avatar);
		addActor(name);
		addActor(money);
		setSize(background.getWidth(), background.getHeight());
	}

	@Override
	public void layout() {
		float width = getWidth();
		float height = getHeight();
		background.setBounds(0, 0, width, height);
		rank.setPosition(GAP, (height - rank.getHeight()) / 2f);
		float avatarX = rank.getX() + rank.getWidth() + GAP;
		avatar.setPosition(avatarX, (height - avatar.getHeight()) / 2f);
		float textX = avatarX + avatar.getWidth() + GAP;
		name.pack();
		money.pack();
		name.setPosition(textX, height / 2f - name.getHeight());
		money.setPosition(textX, height / 2f);
	}

	@Override
	public float getPrefWidth() {
		return background.getWidth();
	}

	@Override
	public float getPrefHeight() {
		return background.getHeight();
	}
}
