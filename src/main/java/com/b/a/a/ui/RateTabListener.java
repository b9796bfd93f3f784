/*
 * Shows the rate tab and rebuilds its list. denominationTable becomes the only visible table, and
 * denominationListTable is cleared and refilled with one row per denomination from UserSession.
 * Each row layers a background image, the card value in VNĐ, and the matching amount in
 * GameConfig.currency.
 */
package com.b.a.a.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.core.GameConfig;
import com.valtavik.core.UserSession;
import java.text.NumberFormat;

class RateTabListener extends ClickListener {
	final LobbyScreen screen;

	RateTabListener(LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		this.screen.cardInputTable.setVisible(false);
		this.screen.exchangeCardsTable.setVisible(false);
		this.screen.creditTable.setVisible(false);
		this.screen.denominationTable.setVisible(true);
		// Clearing first keeps repeated clicks from stacking duplicate rows.
		this.screen.denominationListTable.clear();
		Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getBodyFont(), Color.WHITE);
		// Rows are built only for indexes both arrays have; with 5 types and 4 values, 4 rows are
		// built.
		int count = Math.min(UserSession.cardTypes.length, UserSession.cardValues.length);
		for (int i = 0; i < count; i++) {
			// Even indexes use exchangeRow1 and odd ones exchangeRow2, so row backgrounds
			// alternate.
			Image rowImage = new Image(i % 2 == 0 ? this.screen.exchangeRow1 : this.screen.exchangeRow2);
			Table row = new Table();
			// The row is sized to its image because its children are placed with addActor at fixed
			// positions rather than laid out as cells.
			row.setSize(rowImage.getWidth(), rowImage.getHeight());
			row.addActor(rowImage);
			// NumberFormat.getInstance groups digits by the device's default locale, so 10000 may
			// appear as 10,000 or 10.000.
			Label valueLabel = new Label(NumberFormat.getInstance().format(Integer.valueOf(UserSession.cardTypes[i])) + "VNĐ", labelStyle);
			// The y value centres the label in the row: a 60-pixel row with a 20-pixel label gives
			// (60 - 20) / 2 = 20. Value labels sit at x 20 and amounts at x 200.
			valueLabel.setPosition(20f, (rowImage.getHeight() - valueLabel.getHeight()) / 2f);
			row.addActor(valueLabel);
			Label moneyLabel = new Label(NumberFormat.getInstance().format(Integer.valueOf(UserSession.cardValues[i])) + GameConfig.currency, labelStyle);
			moneyLabel.setPosition(200f, (rowImage.getHeight() - moneyLabel.getHeight()) / 2f);
			row.addActor(moneyLabel);
			this.screen.denominationListTable.add(row).size(rowImage.getWidth(), rowImage.getHeight());
			this.screen.denominationListTable.row();
		}
	}
}
